package quiz.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see b.a.a.c_2
 */
public final class DaoSession extends b.a.a.c_2 {

    private final b.a.a.b.a_2 languageIdentityScope;
    private final b.a.a.b.a_2 categoryIdentityScope;
    private final b.a.a.b.a_2 levelIdentityScope;
    private final b.a.a.b.a_2 scoreIdentityScope;
    private final b.a.a.b.a_2 questionIdentityScope;
    private final b.a.a.b.a_2 optionIdentityScope;
    private final b.a.a.b.a_2 translationIdentityScope;

    private final LanguageDao languageDao;
    private final CategoryDao categoryDao;
    /**
     * ScoreDao reads scoreDao from the session to set an attached entity's myDao.
     */
    public final LevelDao levelDao;
    public final ScoreDao scoreDao;
    public final QuestionDao questionDao;
    public final OptionDao optionDao;
    final TranslationDao translationDao;

    public DaoSession(SQLiteDatabase db, b.a.a.a.d type, Map<Class<? extends b.a.a.a_2<?, ?>>, b.a.a.b.a_2> daoConfigMap) {
        super(db);

        // If the map has no entry for a DAO class, get returns null and the a() call throws
        // NullPointerException.
        languageIdentityScope = daoConfigMap.get(LanguageDao.class).a();
        languageIdentityScope.a(type);

        categoryIdentityScope = daoConfigMap.get(CategoryDao.class).a();
        categoryIdentityScope.a(type);

        levelIdentityScope = daoConfigMap.get(LevelDao.class).a();
        levelIdentityScope.a(type);

        scoreIdentityScope = daoConfigMap.get(ScoreDao.class).a();
        scoreIdentityScope.a(type);

        questionIdentityScope = daoConfigMap.get(QuestionDao.class).a();
        questionIdentityScope.a(type);

        optionIdentityScope = daoConfigMap.get(OptionDao.class).a();
        optionIdentityScope.a(type);

        translationIdentityScope = daoConfigMap.get(TranslationDao.class).a();
        translationIdentityScope.a(type);

        // The DAOs are built only after every scope is set, and each one gets this session so it
        // can attach entities to it.
        languageDao = new LanguageDao(languageIdentityScope, this);
        categoryDao = new CategoryDao(categoryIdentityScope, this);
        levelDao = new LevelDao(levelIdentityScope, this);
        scoreDao = new ScoreDao(scoreIdentityScope, this);
        questionDao = new QuestionDao(questionIdentityScope, this);
        optionDao = new OptionDao(optionIdentityScope, this);
        translationDao = new TranslationDao(translationIdentityScope, this);

        // Each entity class must be paired with its own DAO, e.g. Score with scoreDao.
        a(Language.class, languageDao);        a(Category.class, categoryDao);        a(Level.class, levelDao);        a(Score.class, scoreDao);        a(Question.class, questionDao);        a(Option.class, optionDao);        a(Translation.class, translationDao);    }

}
