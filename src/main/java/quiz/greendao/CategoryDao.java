/*
 * Maps Category objects to the one-column CATEGORY table through greenDAO's AbstractDao hooks.
 * createTable builds the table, bindValues fills insert and update statements, readKey and both
 * readEntity forms turn cursor rows back into objects, and updateKeyAfterInsert copies the new row
 * id into the entity. Column 0 is the only column, so every offset + 0 read is the id.
 */
package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match column position 0 in createTable and in the cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // The statement is reused between entities, so clearing first leaves a null id unbound.
        // SQLite then stores NULL, and the INTEGER PRIMARY KEY fills it with a fresh rowid instead
        // of keeping the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Category readEntity(Cursor cursor, int offset) {
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Category entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // For example, inserting a Category with a null id that SQLite stores as row 5 leaves
        // entity.id at 5, so getKey returns 5 afterwards.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Category entity) {
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
