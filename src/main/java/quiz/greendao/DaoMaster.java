package quiz.greendao;

import android.database.sqlite.SQLiteDatabase;

/** Master of DAO: knows all DAOs. */
public class DaoMaster extends b.a.a.b_2 {

    public DaoMaster(SQLiteDatabase db) {
        super(db);
        // DaoSession looks up a config for each of these seven classes, and a missing one makes
        // its constructor throw.
        a(LanguageDao.class);
        a(CategoryDao.class);
        a(LevelDao.class);
        a(ScoreDao.class);
        a(QuestionDao.class);
        a(OptionDao.class);
        a(TranslationDao.class);
    }

    public final DaoSession newSession() {
        return new DaoSession(a, b.a.a.a.d.Session, c_3);
    }

}
