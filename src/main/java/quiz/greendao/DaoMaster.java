/*
 * Creates the schema and hands out sessions over one SQLite database. OpenHelper.onCreate builds
 * all seven tables through createAllTables and then seeds the LEVEL rows. The constructor
 * registers each DAO class so its configuration lands in daoConfigMap, which newSession passes on
 * to every DaoSession it makes. DaoSession needs a map entry for each of its DAOs, so a new DAO
 * needs entries in both createAllTables and the constructor.
 */
package quiz.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO: knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes SQLiteOpenHelper
     * call onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db) {
        LanguageDao.createTable(db);
        CategoryDao.createTable(db);
        LevelDao.createTable(db);
        ScoreDao.createTable(db);
        QuestionDao.createTable(db);
        OptionDao.createTable(db);
        TranslationDao.createTable(db);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db);
            // Category c owns levels 5c-4 to 5c; only the first level of each category is unlocked.
            for (int c = 1; c <= 7; c++) {
                for (int k = 1; k <= 5; k++) {
                    // For c = 2 and k = 3 the row gets _id 8, CATEGORY 2, SEQUENCE 3 and UNLOCKED
                    // 0; FINISHED and REQUIRED_SCORE start at 0 and POINT at 10.0. These inserts
                    // must come after createAllTables, which makes the LEVEL table.
                    db.execSQL("INSERT INTO LEVEL (_id, CATEGORY, SEQUENCE, UNLOCKED, FINISHED, REQUIRED_SCORE, POINT) VALUES (?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{5 * c - 5 + k, c, k, k == 1 ? 1 : 0, 0, 0, 10.0});
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SCHEMA_VERSION 1 is the only version so far, so there is nothing to migrate.
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LanguageDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(LevelDao.class);
        registerDaoClass(ScoreDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(OptionDao.class);
        registerDaoClass(TranslationDao.class);
    }

    public final DaoSession newSession() {
        // With IdentityScopeType.Session, loading the same key twice in one session returns the
        // same entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
