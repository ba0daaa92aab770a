/*
 * Persists Translation rows, each holding an optional text plus a sequence, a language id and a
 * target id. bindValues and readEntity walk the five columns in the order fixed by the Properties
 * ordinals. attachEntity gives each attached Translation the DaoSession and its translationDao,
 * and updateKeyAfterInsert writes the new row id back into the entity. The key is a plain INTEGER
 * PRIMARY KEY, so a caller may insert with an explicit id or leave it null for SQLite to assign.
 */
package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TRANSLATION".
*/
public class TranslationDao extends AbstractDao<Translation, Long> {

    public static final String TABLENAME = "TRANSLATION";

    /**
     * Properties of entity Translation.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n and bind index n + 1; for example, TargetId, ordinal 4, is
         * read at offset + 4 and bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Sequence = new Property(2, int.class, "sequence", false, "SEQUENCE");
        public final static Property LanguageId = new Property(3, long.class, "languageId", false, "LANGUAGE_ID");
        public final static Property TargetId = new Property(4, long.class, "targetId", false, "TARGET_ID");
    };

    /**
     * Set once in the constructor and copied onto entities by attachEntity.
     */
    private DaoSession session;

    public TranslationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // Besides the key, only TEXT may be NULL; SEQUENCE, LANGUAGE_ID and TARGET_ID must always
        // be present.
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TEXT' TEXT," + // 1: text
                "'SEQUENCE' INTEGER NOT NULL ," + // 2: sequence
                "'LANGUAGE_ID' INTEGER NOT NULL ," + // 3: languageId
                "'TARGET_ID' INTEGER NOT NULL );"); // 4: targetId
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Translation entity) {
        // Because the statement is reused, clearing stops a null text or id from inheriting the
        // previous Translation's binding.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.text;
        if (text != null) {
            stmt.bindString(2, text);
        }
        // sequence is an int widened to long for binding; languageId and targetId are bound as
        // they are.
        stmt.bindLong(3, entity.sequence);
        stmt.bindLong(4, entity.languageId);
        stmt.bindLong(5, entity.targetId);
    }

    /** Attaches the entity to this DAO's session. */
    @Override
    protected final void attachEntity(Translation entity) {
        super.attachEntity(entity);
        entity.daoSession = session;
        entity.myDao = session != null ? session.translationDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Translation readEntity(Cursor cursor, int offset) {
        // The constructor takes all five columns, so unlike Level and Question, no field is set
        // afterwards.
        Translation entity = new Translation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.getInt(offset + 2), // sequence
            cursor.getLong(offset + 3), // languageId
            cursor.getLong(offset + 4) // targetId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Translation entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.text = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.sequence = cursor.getInt(offset + 2);
        entity.languageId = cursor.getLong(offset + 3);
        entity.targetId = cursor.getLong(offset + 4);
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long updateKeyAfterInsert(Translation entity, long rowId) {
        // When id was already set, the row id SQLite returns is that same id, so this leaves it
        // unchanged.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Translation entity) {
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
