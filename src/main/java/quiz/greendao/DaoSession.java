/*
 * Gives each of the seven DAOs its own copy of the configuration registered by DaoMaster and binds
 * them to this session. The constructor clones each DaoConfig from the shared map, sets up its
 * identity scope with the requested type, builds the DAO on that copy and registers it under its
 * entity class. As a result, sessions made from one DaoMaster do not share identity caches.
 * Entities attached by a DAO keep a reference back to this session, as ScoreDao.attachEntity shows
 * by reading scoreDao here.
 */
package quiz.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public final class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO; cloning keeps initIdentityScope from changing the map entry that
     * other sessions clone from.
     */
    private final DaoConfig languageIdentityScope;
    private final DaoConfig categoryIdentityScope;
    private final DaoConfig levelIdentityScope;
    private final DaoConfig scoreIdentityScope;
    private final DaoConfig questionIdentityScope;
    private final DaoConfig optionIdentityScope;
    private final DaoConfig translationIdentityScope;

    private final LanguageDao languageDao;
    private final CategoryDao categoryDao;
    /**
     * The level, score, question and option DAOs are public so callers and attachEntity can read
     * them directly. languageDao and categoryDao are private with no getter here, and
     * translationDao is package-private.
     */
    public final LevelDao levelDao;
    public final ScoreDao scoreDao;
    public final QuestionDao questionDao;
    public final OptionDao optionDao;
    final TranslationDao translationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // If the map has no entry for a DAO class, get returns null and the clone() call throws
        // NullPointerException.
        languageIdentityScope = daoConfigMap.get(LanguageDao.class).clone();
        languageIdentityScope.initIdentityScope(type);

        categoryIdentityScope = daoConfigMap.get(CategoryDao.class).clone();
        categoryIdentityScope.initIdentityScope(type);

        levelIdentityScope = daoConfigMap.get(LevelDao.class).clone();
        levelIdentityScope.initIdentityScope(type);

        scoreIdentityScope = daoConfigMap.get(ScoreDao.class).clone();
        scoreIdentityScope.initIdentityScope(type);

        questionIdentityScope = daoConfigMap.get(QuestionDao.class).clone();
        questionIdentityScope.initIdentityScope(type);

        optionIdentityScope = daoConfigMap.get(OptionDao.class).clone();
        optionIdentityScope.initIdentityScope(type);

        translationIdentityScope = daoConfigMap.get(TranslationDao.class).clone();
        translationIdentityScope.initIdentityScope(type);

        // DAOs are built only after every scope is set up, each on its own cloned config.
        languageDao = new LanguageDao(languageIdentityScope, this);
        categoryDao = new CategoryDao(categoryIdentityScope, this);
        levelDao = new LevelDao(levelIdentityScope, this);
        scoreDao = new ScoreDao(scoreIdentityScope, this);
        questionDao = new QuestionDao(questionIdentityScope, this);
        optionDao = new OptionDao(optionIdentityScope, this);
        translationDao = new TranslationDao(translationIdentityScope, this);

        // registerDao maps each entity class to its DAO so the session's generic entity methods
        // can find it.
        registerDao(Language.class, languageDao);
        registerDao(Category.class, categoryDao);
        registerDao(Level.class, levelDao);
        registerDao(Score.class, scoreDao);
        registerDao(Question.class, questionDao);
        registerDao(Option.class, optionDao);
        registerDao(Translation.class, translationDao);
    }

}
