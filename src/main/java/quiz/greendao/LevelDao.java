/*
 * Persists Level rows with eight columns: key, category reference, name, position, two optional
 * flags, a required score and a point value. bindValues and readEntity both walk the columns in
 * the Properties ordinal order. attachEntity stores the session and this DAO on each Level the
 * base class attaches. Nullable fields (id, name, unlocked, finished) are bound only when set and
 * read through isNull checks; the rest are NOT NULL and read directly.
 */
package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LEVEL".
*/
public class LevelDao extends AbstractDao<Level, Long> {

    public static final String TABLENAME = "LEVEL";

    /**
     * Properties of entity Level.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are also the cursor offsets in readEntity, and each bind index is the
         * ordinal plus one; for example, Point, ordinal 7, binds at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        // Column CATEGORY, not CATEGORY_ID: raw SQL elsewhere filters on "category".
        public final static Property CategoryId = new Property(1, long.class, "categoryId", false, "CATEGORY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(3, long.class, "sequence", false, "SEQUENCE");
        public final static Property Unlocked = new Property(4, Boolean.class, "unlocked", false, "UNLOCKED");
        public final static Property Finished = new Property(5, Boolean.class, "finished", false, "FINISHED");
        public final static Property RequiredScore = new Property(6, long.class, "requiredScore", false, "REQUIRED_SCORE");
        public final static Property Point = new Property(7, double.class, "point", false, "POINT");
    };

    /**
     * Kept so attachEntity can give entities the session and its levelDao; attachEntity handles it
     * being null.
     */
    private DaoSession session;

    public LevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // Primitive long and double fields map to NOT NULL columns, while NAME and the two Boolean
        // flags may be NULL.
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CATEGORY' INTEGER NOT NULL ," + // 1: categoryId
                "'NAME' TEXT," + // 2: name
                "'SEQUENCE' INTEGER NOT NULL ," + // 3: sequence
                "'UNLOCKED' INTEGER," + // 4: unlocked
                "'FINISHED' INTEGER," + // 5: finished
                "'REQUIRED_SCORE' INTEGER NOT NULL ," + // 6: requiredScore
                "'POINT' REAL NOT NULL );"); // 7: point
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Level entity) {
        // Clearing the reused statement makes every skipped nullable column bind as NULL instead
        // of keeping the previous Level's value.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.categoryId);
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.sequence);
 
        Boolean unlocked = entity.unlocked;
        if (unlocked != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column; a null Boolean stays NULL, which
            // readEntity turns back into null, not false.
            stmt.bindLong(5, unlocked ? 1L : 0L);
        }
 
        Boolean finished = entity.finished;
        if (finished != null) {
            stmt.bindLong(6, finished ? 1L : 0L);
        }
        stmt.bindLong(7, entity.requiredScore);
        stmt.bindDouble(8, entity.point);
    }

    /** Attaches the entity to this DAO's session. */
    @Override
    protected final void attachEntity(Level entity) {
        // The base call runs first, then the session fields are set; with a null session myDao is
        // also null rather than failing.
        super.attachEntity(entity);
        entity.daoSession = session;
        entity.myDao = session != null ? session.levelDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Level readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. A stored 0 or 1 flag becomes false or
        // true through getShort != 0, and a NULL flag becomes null.
        Level entity = new Level( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sequence
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // unlocked
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // finished
            cursor.getLong(offset + 6) // requiredScore
        );
        // The constructor has no point parameter.
        entity.point = cursor.getDouble(offset + 7);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Level entity, int offset) {
        // Refills an existing Level in place in the same column order, including point, which the
        // two-argument form sets after construction.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.categoryId = cursor.getLong(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sequence = cursor.getLong(offset + 3);
        entity.unlocked = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.finished = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
        entity.requiredScore = cursor.getLong(offset + 6);
        entity.point = cursor.getDouble(offset + 7);
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long updateKeyAfterInsert(Level entity, long rowId) {
        // After an insert with a null id, the row id SQLite chose, for example 12, becomes
        // entity.id and the returned key.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Level entity) {
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
