/*
 * Persists Question rows: difficulty, position, an unordered flag, a type code, an optional
 * resource path, the owning level and a point value. bindValues writes the fields in Properties
 * order, and readEntity rebuilds a Question from the constructor plus a separate point assignment.
 * attachEntity links each attached Question to the DaoSession and its questionDao. Only id and
 * resourcePath may be NULL; every other field is a primitive, bound and read without null checks.
 */
package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QUESTION".
*/
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "QUESTION";

    /**
     * Properties of entity Question.
     */
    public static class Properties {
        /**
         * Ordinals fix the layout shared by createTable, the cursor offsets and the bind indexes
         * (ordinal plus one); for example, LevelId is offset 6 and bind index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Difficulty = new Property(1, double.class, "difficulty", false, "DIFFICULTY");
        public final static Property Sequence = new Property(2, int.class, "sequence", false, "SEQUENCE");
        public final static Property Unordered = new Property(3, boolean.class, "unordered", false, "UNORDERED");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property ResourcePath = new Property(5, String.class, "resourcePath", false, "RESOURCE_PATH");
        public final static Property LevelId = new Property(6, long.class, "levelId", false, "LEVEL_ID");
        public final static Property Point = new Property(7, double.class, "point", false, "POINT");
    };

    /**
     * Held for attachEntity, which copies it and its questionDao onto each Question.
     */
    private DaoSession session;

    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from handing a deleted question's id to a new row.
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DIFFICULTY' REAL NOT NULL ," + // 1: difficulty
                "'SEQUENCE' INTEGER NOT NULL ," + // 2: sequence
                "'UNORDERED' INTEGER NOT NULL ," + // 3: unordered
                "'TYPE' INTEGER NOT NULL ," + // 4: type
                "'RESOURCE_PATH' TEXT," + // 5: resourcePath
                "'LEVEL_ID' INTEGER NOT NULL ," + // 6: levelId
                "'POINT' REAL NOT NULL );"); // 7: point
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Question entity) {
        // Only id and resourcePath can be skipped below, so clearing matters for them: a skipped
        // one binds NULL rather than the prior Question's value.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.difficulty);
        stmt.bindLong(3, entity.sequence);
        // The primitive unordered flag is always written, as 1 for true and 0 for false, into a
        // NOT NULL column.
        stmt.bindLong(4, entity.unordered ? 1L : 0L);
        stmt.bindLong(5, entity.type);
 
        String resourcePath = entity.resourcePath;
        if (resourcePath != null) {
            stmt.bindString(6, resourcePath);
        }
        stmt.bindLong(7, entity.levelId);
        stmt.bindDouble(8, entity.point);
    }

    /** Attaches the entity to this DAO's session. */
    @Override
    protected final void attachEntity(Question entity) {
        super.attachEntity(entity);
        entity.daoSession = session;
        // A null session leaves both fields null instead of throwing.
        entity.myDao = session != null ? session.questionDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Question readEntity(Cursor cursor, int offset) {
        // sequence and type are read with getInt because the fields are int, and unordered is true
        // for any non-zero stored value.
        Question entity = new Question( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // difficulty
            cursor.getInt(offset + 2), // sequence
            cursor.getShort(offset + 3) != 0, // unordered
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resourcePath
            cursor.getLong(offset + 6) // levelId
        );
        // The constructor has no point parameter.
        entity.point = cursor.getDouble(offset + 7);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Question entity, int offset) {
        // Refreshes every field of an existing Question in place; unlike the Level flags,
        // unordered is never null here, since its column is NOT NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.difficulty = cursor.getDouble(offset + 1);
        entity.sequence = cursor.getInt(offset + 2);
        entity.unordered = cursor.getShort(offset + 3) != 0;
        entity.type = cursor.getInt(offset + 4);
        entity.resourcePath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.levelId = cursor.getLong(offset + 6);
        entity.point = cursor.getDouble(offset + 7);
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long updateKeyAfterInsert(Question entity, long rowId) {
        // The row id from the insert becomes the Question's id; for example, it is 61 after 60
        // stored questions with no gaps.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Question entity) {
        // A null entity, or one not yet inserted, gives a null key.
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
