package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SCORE".
*/
public class ScoreDao extends AbstractDao<Score, Long> {

    /**
     * The Properties ordinals 0 to 3 must match the column positions in createTable and in the
     * cursor reads in readEntity.
     */
    public static final String TABLENAME = "SCORE";

    /**
     * Properties of entity Score.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property score = new Property(1, double.class, "score", false, "SCORE");
        public final static Property date = new Property(2, Date.class, "date", false, "DATE");
        public final static Property levelId = new Property(3, long.class, "levelId", false, "LEVEL_ID");
    };

    private DaoSession session;

    public ScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // With no IF NOT EXISTS, execSQL throws if a SCORE table already exists.
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCORE' REAL NOT NULL ," + // 1: score
                "'DATE' INTEGER," + // 2: date
                "'LEVEL_ID' INTEGER NOT NULL );"); // 3: levelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLENAME + "'");
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Score entity) {
        // Null id or date leaves its parameter unbound, so clearing is needed to stop a reused
        // statement keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id binds NULL, letting the AUTOINCREMENT key assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.score);
 
        Date date = entity.date;
        if (date != null) {
            // Dates are stored as epoch milliseconds, e.g. new Date(1000) is stored as 1000.
            stmt.bindLong(3, date.getTime());
        }
        stmt.bindLong(4, entity.levelId);
    }

    /** Attaches the entity to this DAO's session. */
    @Override
    protected final void attachEntity(Score entity) {
        super.attachEntity(entity);
        entity.daoSession = session;
        // Without a session the entity gets no DAO reference.
        entity.myDao = session != null ? session.scoreDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Score readEntity(Cursor cursor, int offset) {
        // SCORE and LEVEL_ID are NOT NULL, so only id and date need null checks.
        Score entity = new Score( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // score
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // date
            cursor.getLong(offset + 3) // levelId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Score entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.score = cursor.getDouble(offset + 1);
        entity.date = cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2));
        entity.levelId = cursor.getLong(offset + 3);
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long updateKeyAfterInsert(Score entity, long rowId) {
        // The entity takes the new row id after insert, so later updates find the same row.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(Score entity) {
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
