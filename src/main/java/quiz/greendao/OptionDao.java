/*
 * Persists Option rows, each tied to a question by QUESTION_ID, ordered by SEQUENCE and carrying
 * an optional TEXT. Writes go through bindValues in column order, reads through readEntity at a
 * cursor offset, and every attached Option receives the DaoSession and its optionDao through
 * attachEntity. The key is AUTOINCREMENT, so the row id that updateKeyAfterInsert stores is never
 * one SQLite reuses from a deleted row.
 */
package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OPTION".
*/
public class OptionDao extends AbstractDao<Option, Long> {

    public static final String TABLENAME = "OPTION";

    /**
     * Properties of entity Option.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset and one less than the bind index: QuestionId is
         * read at offset + 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, long.class, "questionId", false, "QUESTION_ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Sequence = new Property(3, long.class, "sequence", false, "SEQUENCE");
    };

    /**
     * Stored for attachEntity; if it is null, attached Options get a null myDao.
     */
    private DaoSession session;

    public OptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER NOT NULL ," + // 1: questionId
                "'TEXT' TEXT," + // 2: text
                "'SEQUENCE' INTEGER NOT NULL );"); // 3: sequence
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Option entity) {
        // Without clearing, an Option with null text bound after one with text would reuse that
        // text.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.questionId);
 
        String text = entity.text;
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.sequence);
    }

    /** Attaches the entity to this DAO's session. */
    @Override
    protected final void attachEntity(Option entity) {
        super.attachEntity(entity);
        entity.daoSession = session;
        // Both links are set on every attach, so each Option loaded or inserted through this DAO
        // holds its session and this DAO.
        entity.myDao = session != null ? session.optionDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Option readEntity(Cursor cursor, int offset) {
        // questionId and sequence are read without isNull checks because their columns are NOT
        // NULL; id and text may be NULL and then become null.
        Option entity = new Option( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.getLong(offset + 3) // sequence
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Option entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.questionId = cursor.getLong(offset + 1);
        entity.text = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sequence = cursor.getLong(offset + 3);
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long updateKeyAfterInsert(Option entity, long rowId) {
        // With AUTOINCREMENT, the new id is always above any id the table has held; for example,
        // after rows 1 to 4 exist and row 4 is deleted, the next insert gets 5.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Option entity) {
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
