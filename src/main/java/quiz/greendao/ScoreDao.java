package quiz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/** 
 * DAO for table "SCORE".
*/
public class ScoreDao extends b.a.a.a_2<Score, Long> {

    /**
     * The Properties ordinals 0 to 3 must match the column positions in createTable and in the
     * cursor reads in b(Cursor).
     */
    public static final String TABLENAME = "SCORE";

    /**
     * Properties of entity Score.
     */
    public static class Properties {
        public final static b.a.a.f id = new b.a.a.f(0, Long.class, "id", true, "_id");
        public final static b.a.a.f score = new b.a.a.f(1, double.class, "score", false, "SCORE");
        public final static b.a.a.f date = new b.a.a.f(2, Date.class, "date", false, "DATE");
        public final static b.a.a.f levelId = new b.a.a.f(3, long.class, "levelId", false, "LEVEL_ID");
    };

    private DaoSession session;

    public ScoreDao(b.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // With no IF NOT EXISTS, execSQL throws if a SCORE table already exists.
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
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
    protected final void a(SQLiteStatement stmt, Score entity) {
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
    protected final void c(Score entity) {
        super.c(entity);
        DaoSession daoSession = session;
        entity.daoSession = daoSession;
        // Without a session the entity gets no DAO reference.
        entity.myDao = daoSession != null ? daoSession.scoreDao : null;
    }

    /** @inheritdoc */
    @Override
    public final Long c(Cursor cursor) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** @inheritdoc */
    @Override
    public final Score b(Cursor cursor) {
        // SCORE and LEVEL_ID are NOT NULL, so only id and date need null checks.
        Score entity = new Score( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.getDouble(1), // score
            cursor.isNull(2) ? null : new Date(cursor.getLong(2)), // date
            cursor.getLong(3) // levelId
        );
        return entity;
    }
    
    /** Stores the row id of the inserted entity as its key. */
    @Override
    protected final Long a(Score entity, long rowId) {
        // The entity takes the new row id after insert, so later updates find the same row.
        entity.id = rowId;
        return rowId;
    }
    
}
