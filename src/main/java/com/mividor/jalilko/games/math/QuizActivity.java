/*
 * Runs a timed arithmetic quiz. At startup a background thread generates questions and answer
 * options for categories 1 to 4 into the database. The main menu then lists category buttons, and
 * picking one loads that category's levels and opens the game screen. startLevel builds a
 * GameState, resumeLevel can restore a saved position from shared preferences, and
 * showNextQuestion draws each question, saves the position and starts the timer. A tap or a
 * timeout goes through onAnswerSelected or the ticker into playFeedback, which scores the question
 * and then calls showNextQuestion again. That loop moves through the levels until the category
 * total is reached and a Score is stored. Screen changes go through switchScreen, whose history
 * list drives onBackPressed.
 */
package com.mividor.jalilko.games.math;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.Texts;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lib.game.core.ads.AdType;
import lib.game.core.promo.CloseClickListener;
import lib.game.core.promo.GamePackPopup;
import lib.game.core.promo.ImageClickListener;
import lib.game.core.state.AnswerType;
import lib.game.core.state.Screen;
import lib.game.core.storage.JsonPrefs;
import lib.game.core.text.AppLanguage;
import lib.game.core.text.TextKey;
import lib.game.core.ticker.Ticker;
import lib.game.core.ticker.TickerListener;
import lib.game.core.util.Utils;
import lib.game.core.view.ClickLock;
import lib.game.core.view.ViewUtils;
import lib.game.util.ListUtils;
import lib.ui.ScreenManager;

import org.json.JSONArray;
import org.json.JSONException;

import quiz.AnswerItem;
import quiz.BaseGameActivity;
import quiz.EffectsClickListener;
import quiz.GameState;
import quiz.GameTimer;
import quiz.LanguageClickListener;
import quiz.MusicClickListener;
import quiz.SettingsScreen;
import quiz.greendao.Category;
import quiz.greendao.Language;
import quiz.greendao.LevelDao;
import quiz.greendao.Level;
import quiz.greendao.Option;
import quiz.greendao.OptionDao;
import quiz.greendao.Question;
import quiz.greendao.QuestionDao;
import quiz.greendao.Score;

public final class QuizActivity extends BaseGameActivity {
    private static final String TAG = QuizActivity.class.getSimpleName();
    /**
     * Reference to this activity, used where anonymous listeners and runnables need the activity
     * rather than themselves.
     */
    private QuizActivity self = this;

    /**
     * Read from the "playEffectSound" preference (default true) each time the game screen opens;
     * it picks the ticking sound and gates the answer sounds in playFeedback.
     */
    protected boolean soundEnabled = false;
    private Animation slideInAnimation;
    /**
     * Set by startLevel when a saved position exists; resumeLevel consumes it and clears it after
     * showing the continue prompt.
     */
    private boolean hasSavedProgress;
    /**
     * Levels of the chosen category, filled by the category button; showNextQuestion searches it
     * to find the level after the one just finished.
     */
    private List<Level> levels;
    /**
     * First level of the chosen category; startLevel and restartCategory always begin a game here.
     */
    private Level currentLevel;
    /**
     * Id given to the temporary Language that onCreate holds while it generates questions.
     */
    private long firstId = 1;
    /**
     * Counts ad shows requested from the summary buttons; a request that fails is taken back, and
     * no request is made once the count reaches 10000.
     */
    int adCount = 0;

    // Game screen items
    private TextView questionCountText;
    /**
     * Rebuilt for every question in showNextQuestion, in button order 1 to 4, so answer number n
     * maps to index n - 1.
     */
    private List<TextView> answerButtons;
    private TextView questionText;
    /**
     * Cache of question totals per category id, so the count query runs once per category; a 0
     * entry forces regeneration on the next start.
     */
    HashMap<Long, Integer> questionCounts;
    /**
     * Running sequence number shared by all generateQuestions calls; every time it is a multiple
     * of 3 before a question is added, levelCounter moves to a new level.
     */
    int questionCounter = 0;
    /**
     * Level id given to newly generated questions; resetLevelProgress positions it just below the
     * category's first level.
     */
    int levelCounter = 0;

    /**
     * False after pauseTimer and at start, which makes startLevel look for saved progress;
     * choseGameStatus and showNextQuestion set it true so later levels skip that lookup.
     */
    private boolean statusDismissed;

    /**
     * The current category being played
     */
    Category currentCategory;

    /**
     * Current state of the question user is facing
     */
    GameState gameState;

    boolean answered;

    /**
     * Countdown timer of the game screen
     */
    GameTimer gameTimer;

    /**
     * Text for the timer of the game screen
     */
    TextView timerText;

    /**
     * Text for points user have collected so far in the game
     */
    private TextView pointText;

    /**
     * Prefixes the localized "point" label and ": " to the value, e.g. "Point: 12" for 12.
     */
    private void setPointText(String value) {
        pointText.setText(Texts.get(TextKey.point) + ": " + value);
    }

    /**
     * Numbers the options from 1 in list order and records the first one flagged with questionId 1
     * as the correct answer; generateQuestions uses that flag. For example, options 7, 9, 12, 5
     * with 12 flagged give correctOption 3. If several options are flagged, the last one wins. If
     * none is flagged, correctOption keeps its previous value.
     */
    private void showAnswers(List<Option> options) {
        int buttonCount = answerButtons.size();
        List<AnswerItem> answerItems = new ArrayList<AnswerItem>();

        int i = 0;
        for (Option option : options) {
            i++;
            if (option.questionId == 1L)
                gameState.correctOption = i;
            AnswerItem item = new AnswerItem();
            item.text = option.text;
            answerItems.add(item);
        }

        // Copies the option texts onto the buttons in the same order, so button n shows option n
        // and correctOption lines up with the button index.
        int j = 0;
        for (AnswerItem item : answerItems) {
            TextView button = answerButtons.get(j++);
            button.setText(item.text);
            button.setVisibility(View.VISIBLE);
            // Stops once every button is filled, so any option beyond the fourth is never shown
            // and the button list is never overrun.
            if (j == buttonCount)
                break; // break out when option specific views are all setup
        }
    }

    /**
     * The GameState is built only when it is null. showGameScreen and restartCategory null it
     * first. Later levels of the same category reuse it, so points, answer counts and
     * questionNumber carry on across levels. The category's question total is taken from the
     * cache, or else counted in the database. When it is zero, questions are generated first.
     */
    private void startLevel(Level level) {
        if (gameState == null) {
            gameState = new GameState();
            // Each new game allows three attempts per question.
            gameState.maxAttempts = 3;
            int questionTotal;
            if (currentCategory != null) {
                // An empty cache is replaced as well as a missing one, so a fresh map is used in
                // both cases.
                if (questionCounts == null || questionCounts.isEmpty()) {
                    questionCounts = new HashMap<Long, Integer>();
                }
                if (questionCounts.containsKey(currentCategory.id)) {
                    questionTotal = questionCounts.get(currentCategory.id).intValue();
                } else {
                    // Counts the questions whose level belongs to the current category, passing
                    // the category id as a bound argument.
                    Cursor cursor = getDaoSession().getDatabase().rawQuery(
                            "select count(question._id) as counter from question join level on question.level_id = level._id where category = ?",
                            new String[]{String.valueOf(currentCategory.id)});
                    // A null or empty cursor leaves the total at 0, which sends the flow into the
                    // generation branch below.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        questionTotal = cursor.getInt(cursor.getColumnIndex("counter"));
                        questionCounts.put(currentCategory.id, questionTotal);
                        cursor.close();
                    } else {
                        questionTotal = 0;
                    }
                }
                // No questions stored for this category yet, so generate them
                if (questionTotal == 0) {
                    generateQuestions(currentCategory.id.intValue());
                    // The total is recorded as 15 without counting again. Five levels per category
                    // (see resetLevelProgress) of three questions each (see generateQuestions)
                    // gives 15.
                    questionCounts.put(currentCategory.id, 15);
                    questionTotal = 15;
                }
            } else {
                // With no category chosen the total is 0.
                questionTotal = 0;
            }
            gameState.questionTotal = questionTotal;
        }
        // Attempts restart at zero for every level start, whether the state is new or reused.
        gameState.attempts = 0;
        JSONArray lastPosition = null;
        // Saved progress is read only while the status prompt has not been dismissed, which in
        // practice means the first level of a game entered after a pause or a fresh launch.
        if (!statusDismissed) {
            lastPosition = loadSavedProgress();
            if (lastPosition != null)
                hasSavedProgress = true;
        }
        List<Question> questions = loadQuestions(level);
        resumeLevel(level, questions, lastPosition);
    }

    /**
     * The saved position is an array of six entries: question number, points, question id, and the
     * correct, wrong and pass counts. If its question still exists, play jumps to that question's
     * level. If the question is gone and a category is set, the stored position is overwritten
     * with zeros, and the continue skips the rest, so play starts at the given level. The loop
     * body runs at most once to completion, because both paths leave it.
     */
    private void resumeLevel(Level level, List<Question> questions, JSONArray lastPosition) {
        Level lev = level;
        List<Question> ques = questions;
        while (hasSavedProgress && lastPosition != null) {
            int questionCounter = 0;
            long points = 0;
            long resourceId = 0;
            int lastLevelCorrectAnswer = 0;
            int lastLevelWrongAnswer = 0;
            int lastLevelPassAnswer = 0;
            // Entries are read in order, and a missing or non-numeric entry throws, so every value
            // after it stays 0. For example, an array of length 3 restores number, points and id,
            // but all three answer counts stay 0.
            try {
                questionCounter = lastPosition.getInt(0);
                points = lastPosition.getLong(1);
                resourceId = lastPosition.getLong(2);
                lastLevelCorrectAnswer = lastPosition.getInt(3);
                lastLevelWrongAnswer = lastPosition.getInt(4);
                lastLevelPassAnswer = lastPosition.getInt(5);
            } catch (JSONException e) {
            }
            // The saved id is looked up directly; an id with no matching row gives null.
            Question question = getDaoSession().questionDao.load(resourceId);
            if (question == null && currentCategory != null) {
                // incorrect position, reset the stored one.
                long categoryId = currentCategory.id;
                JSONArray emptyPosition = new JSONArray();
                try {
                    emptyPosition.put(0, 0);
                    emptyPosition.put(1, 0);
                    emptyPosition.put(2, 0);
                    emptyPosition.put(3, 0);
                    emptyPosition.put(4, 0);
                    emptyPosition.put(5, 0);
                    JsonPrefs.saveJsonArray(context, "ocos", "lastQuestionPosition-" + categoryId, emptyPosition);
                } catch (JSONException e) {
                }
                // nothing to continue: the game starts fresh with its timer running
                hasSavedProgress = false;
                lastPosition = null;
                continue;
            }

            // The level of the saved question replaces the requested level, so resuming can land
            // in any level of the category, not only the first.
            Level lev2 = level;
            if (question != null) {
                lev2 = getDaoSession().levelDao.load(question.levelId);
            }

            ques = loadQuestions(lev2);
            if (gameState != null) {
                gameState.setAnswerCount(AnswerType.CORRECT, lastLevelCorrectAnswer);
                gameState.setAnswerCount(AnswerType.WRONG, lastLevelWrongAnswer);
                gameState.setAnswerCount(AnswerType.PASS, lastLevelPassAnswer);
            }

            // The index is set to the saved question itself. Because showNextQuestion
            // post-increments the index and adds one to the number, which was saved as number - 1,
            // the question that was on screen when saving reappears with the same number.
            int counterBeforeContinue = ques.lastIndexOf(question);
            gameState.questionIndex = counterBeforeContinue;
            gameState.questions = ques;
            gameState.questionNumber = questionCounter;
            gameState.points = points;

            setPointText(String.valueOf(points));

            // Marks the restored question as already handled.
            answered = true;

            lev = lev2;
            break;
        }
        // GameState.levelCounter holds the Level object being played; playFeedback reads its point
        // and showNextQuestion uses it to find the next level.
        gameState.levelCounter = lev;
        gameState.questions = ques;

        // The question is drawn first and its timer started. When resuming, the timer is stopped
        // right away and the continue/restart prompt is shown, so choseGameStatus decides whether
        // time runs again.
        showNextQuestion();
        if (hasSavedProgress) {
            gameTimer.stop();
            setGameStatusVisible(true);
            hasSavedProgress = false;
        }
    }

    /**
     * Returns the level's questions by ascending Sequence; generateQuestions assigns increasing
     * sequences, so play follows generation order.
     */
    private List<Question> loadQuestions(Level level) {
        return getDaoSession().questionDao.queryBuilder().where(QuestionDao.Properties.LevelId.eq(level.id))
                .orderAsc(QuestionDao.Properties.Sequence)
                .list();
    }

    /**
     * Plays the answer sound, then scores the question on the UI thread and waits 1.5 seconds
     * before showing the next question. The sound plays only when waitBeforeNext and effects are
     * on, so a timeout, which passes false, is silent.
     */
    private void playFeedback(final boolean correct, final boolean waitBeforeNext) {
        AsyncTask<Void, Void, Void> showFeedback = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (waitBeforeNext && soundEnabled) {
                    int soundId = correct ? AppConfig.correctSounds[0] : AppConfig.wrongSounds[0];
                    Utils.playSound(context, soundId);
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        // The timer is stopped before scoring so it cannot fire a timeout during
                        // the feedback pause.
                        gameTimer.stop();

                        GameState gs = gameState;
                        double catPoint = gs.levelCounter.point;
                        // questionIndex was post-incremented when the question was shown, so index
                        // - 1 is the question now on screen.
                        double qPoint = gs.questions.get(gs.questionIndex - 1).point;

                        // The base value is the level's point times the question's point, and
                        // generated questions carry 1.0.
                        double point = catPoint * qPoint;

                        long ptsGiven = 0;
                        // Attempts decide the share: 1 gives 100%, 2 gives 75%, 3 gives 50%, 4
                        // gives 25%, and anything else takes 25% off. Wrong answers and timeouts
                        // set attempts to 5. For example, a base of 10 gives +10 for a first-tap
                        // correct answer and (long)(-2.5), which truncates toward zero to -2, for
                        // a wrong answer.
                        switch (gs.attempts) {
                            case 3:
                                ptsGiven = (long) (point * 0.5);
                                break;
                            case 2:
                                ptsGiven = (long) (point * 0.75);
                                break;
                            case 4:
                                ptsGiven = (long) (point * 0.25);
                                break;
                            case 1:
                                ptsGiven = (long) (point * 1.0);
                                break;
                            default:
                                ptsGiven = (long) (point * -0.25);
                                break;
                        }

                        // Both the running game total and the level's own total change by the same
                        // amount, penalties included.
                        gs.points += ptsGiven;
                        gs.levelPoints += ptsGiven;

                        setPointText(String.valueOf(gameState.points));
                    }
                });

                // The pause keeps the green and red button colors on screen before the next
                // question replaces them.
                Utils.sleep(1500);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Advances only while the game screen is still current, so a player who left
                // during the pause does not get a question drawn over another layout.
                if (screenManager.current == Screen.GAME) {

                    showNextQuestion();
                }
            }
        };
        showFeedback.execute(new Void[]{null});
    }

    /**
     * Refuses every screen except LANGUAGE until a language is loaded, redirecting to the language
     * screen and returning false so callers stop building their layout. Leaving the game screen,
     * including re-entering it, pauses the timer first. History starts as [LOAD] on first use. A
     * screen is appended only on its first visit, so the list holds each screen once.
     */
    private boolean switchScreen(Activity activity, int layoutResId, Screen screen) {
        if (screen == Screen.LANGUAGE || loadLanguage() != null) {
            ScreenManager manager = screenManager;
            Screen previousScreen = manager.current;

            if (previousScreen == Screen.GAME)
                pauseTimer();

            activity.setContentView(layoutResId);
            if (manager.history == null) {
                manager.history = new ArrayList<Screen>();
                manager.current = Screen.LOAD;
                manager.history.add(manager.current);
            }
            if (!manager.history.contains(screen)) {
                manager.history.add(screen);
            }
            manager.current = screen;
            return true;
        } else {
            showLanguageScreen();
            return false;
        }
    }

    /**
     * Does nothing when the current layout has no logo bar.
     */
    private void setLogoText(String text) {
        LinearLayout logoLay = (LinearLayout) findViewById(R.id.layoutLogo);
        if (logoLay != null) {
            logoLay.setVisibility(View.VISIBLE);
            ViewUtils.setText(self, R.id.logoText, text);
        }
    }

    /**
     * Shows or hides the continue/restart prompt together with the shared overlay; the prompt
     * texts are refreshed each time it becomes visible so they follow the current language.
     */
    private void setGameStatusVisible(boolean visible) {
        LinearLayout statusLay = (LinearLayout) findViewById(R.id.gameStatusContainer);
        if (statusLay != null) {
            ViewUtils.setOverlayVisible(self, visible);
            statusLay.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                ViewUtils.setText(self, R.id.gameStatusText, Texts.get(TextKey.continueGame));
                ViewUtils.setButtonText(self, R.id.btnGameContinue, Texts.get(TextKey.continueYes));
                ViewUtils.setButtonText(self, R.id.btnGameRestart, Texts.get(TextKey.restart));
            }
        }
    }

    /**
     * Same overlay handling for the end-of-category summary panel, whose texts are filled by
     * showNextQuestion.
     */
    private void setCategoryStatusVisible(boolean visible) {
        LinearLayout statusLay = (LinearLayout) findViewById(R.id.categoryStatusContainer);
        if (statusLay != null) {
            ViewUtils.setOverlayVisible(self, visible);
            statusLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces a category's questions. resetLevelProgress deletes the old ones and sets
     * levelCounter just below the category's first level. Each generated question is inserted with
     * four options. For example, with questionCounter at 0 for category 1, questions 1 to 3 go to
     * level 1 and question 4 starts level 2.
     */
    private void generateQuestions(final int category) {
        resetLevelProgress(category);

        QuestionGenerator gen = new QuestionGenerator(new QuestionGenerator.Listener() {
            @Override
            public void onQuestion(String question, int answer, int[] options) {
                Question q = new Question();
                // Every generated question is worth 1.0, so its score comes from the level's point
                // alone.
                q.point = 1.0;
                q.type = 1;
                // every three questions form a new level
                if (questionCounter % 3 == 0)
                    levelCounter++;
                // The counter is checked before it is incremented, so the first question of each
                // group of three opens the new level.
                q.sequence = ++questionCounter;
                q.levelId = levelCounter;
                q.unordered = false;
                // The question text, possibly with a '^' exponent marker, is stored in
                // resourcePath, and showNextQuestion displays that field.
                q.resourcePath = question;

                // The insert assigns q.id, which the options below need.
                getDaoSession().questionDao.insert(q);

                // Options point back to their question through their sequence property, which
                // showNextQuestion queries with the question id.
                long seq = q.id;

                // Expects at least four options. Each option equal to the answer gets questionId 1
                // as the correct marker, and the others leave that field unset.
                for (int i = 0; i < 4; i++) {
                    Option option = new Option();
                    if (options[i] == answer)
                        option.questionId = 1L;
                    option.sequence = seq;
                    option.text = String.valueOf(options[i]);
                    getDaoSession().optionDao.insert(option);
                }
            }
        });

        gen.generate(category);
    }

    /**
     * The preference defaults to off; music starts only when it is enabled and nothing is already
     * playing, so repeated calls do not restart the track.
     */
    public final void playBackgroundMusic() {
        boolean playBgSoundDefault = false;
        boolean playMusic = Utils.getBoolean(context, "playBgSound", playBgSoundDefault);

        if (playMusic && !Utils.isMusicPlaying()) {
            Utils.playMusic(context, "sound/background_1.ogg");
        }
    }

    /**
     * Reads the per-category position from the "ocos" preference file. A missing key yields "[]",
     * which is treated as no progress (null), and unparsable JSON also returns null. It requires
     * currentCategory to be set.
     */
    private JSONArray loadSavedProgress() {
        JSONArray lastPosition = null;
        try {
            String preferenceName = "lastQuestionPosition-" + currentCategory.id;
            SharedPreferences prefs = context.getSharedPreferences("ocos", Context.MODE_PRIVATE);
            String str = prefs.getString(JsonPrefs.encodeKey(preferenceName), "[]");
            lastPosition = new JSONArray(str);
            if (lastPosition.length() == 0)
                lastPosition = null;
        } catch (JSONException e) {
        }
        return lastPosition;
    }

    /**
     * Removes the stored position for the current category if it exists; commit writes it
     * synchronously before returning.
     */
    private void clearSavedProgress() {
        String preferenceName = "lastQuestionPosition-" + currentCategory.id;
        SharedPreferences prefs = context.getSharedPreferences("ocos", Context.MODE_PRIVATE);
        if (prefs != null) {
            if (prefs.contains(JsonPrefs.encodeKey(preferenceName))) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.remove(JsonPrefs.encodeKey(preferenceName));
                    editor.commit();
                }
            }
        }
    }

    /**
     * Each category owns five level ids. For example, category 3 sets levelCounter to 10 and
     * deletes questions in levels 11 to 15. The next generated question then opens level 11.
     */
    public final void resetLevelProgress(int category) {
        levelCounter = (category - 1) * 5;
        int levStart = levelCounter;
        int levEnd = category * 5;

        for (Object question : ListUtils.toList(getDaoSession().questionDao.loadAll())) {
        }

        getDaoSession().getDatabase().execSQL("delete from question where question.level_id > ? AND question.level_id <= ? ", new String[]{String.valueOf(levStart), String.valueOf(levEnd)});
    }

    /**
     * Restarts only when the category has at least one level. It drops the game state, zeroes the
     * shown points, regenerates the category's questions and starts again from currentLevel with a
     * fresh total.
     */
    final void restartCategory() {
        QueryBuilder<Level> queryBuilder = getDaoSession().levelDao.queryBuilder()
                .where(LevelDao.Properties.CategoryId.eq(currentCategory.id))
                .orderAsc(LevelDao.Properties.CategoryId);
        queryBuilder.limit(1);
        List<Level> levels = queryBuilder.list();

        if (levels != null && levels.size() > 0) {
            gameState = null;
            setPointText("0");
            generateQuestions(currentCategory.id.intValue());
            startLevel(currentLevel);
        }
    }

    /**
     * "Continue" resumes the timer from the stored time left; "Restart" discards the saved
     * position and regenerates the category. Either choice hides the prompt and marks it dismissed
     * so startLevel will not offer saved progress again until the next pause.
     */
    public final void choseGameStatus(final View v) {
        int id = v.getId();

        if (id == R.id.btnGameContinue)
            gameTimer.start(gameState.timeLeft);
        else if (id == R.id.btnGameRestart) {
            clearSavedProgress();
            restartCategory();
        }

        setGameStatusVisible(false);
        statusDismissed = true;
    }

    /**
     * Besides stopping the timer, clears the dismissed flag so returning to the game offers the
     * saved position again.
     */
    private void pauseTimer() {
        if (gameTimer != null)
            gameTimer.stop();
        statusDismissed = false;
    }

    /**
     * Stores the device language id, or English when the app does not support the device language.
     */
    final void initLanguage() {
        int languageId = Utils.getDeviceLanguageId();
        if (!AppConfig.supportedLanguages.contains(AppLanguage.fromId(languageId)))
            languageId = AppLanguage.ENGLISH.id;
        Utils.savePreference(context, "LANGUAGE", Utils.PrefType.INTEGER, languageId);
    }

    /**
     * num is the 1-based button number. The click lock makes every tap after the first ignored
     * until showNextQuestion unlocks the next question. A correct first tap leaves attempts at 1
     * for full points. A wrong tap marks both buttons and forces attempts to 5, so playFeedback
     * applies the penalty.
     */
    public final void onAnswerSelected(int num) {
        if (ClickLock.isLocked())
            return;

        ClickLock.setLocked(true);

        gameState.attempts++;

        if (gameState.correctOption == num) {
            gameState.addAnswer(AnswerType.CORRECT);
            answerButtons.get(num - 1).setBackgroundResource(R.drawable.btn_green);
            answerButtons.get(num - 1).setTextColor(Color.WHITE);
            playFeedback(true, true);
        } else {
            answerButtons.get(num - 1).setBackgroundResource(R.drawable.btn_red);
            answerButtons.get(num - 1).setTextColor(Color.WHITE);
            answerButtons.get(gameState.correctOption - 1).setBackgroundResource(R.drawable.btn_green);
            answerButtons.get(gameState.correctOption - 1).setTextColor(Color.WHITE);
            gameState.attempts = 5;
            gameState.addAnswer(AnswerType.WRONG);
            playFeedback(false, true);
        }
    }

    @Override
    public final boolean checkPurchase(boolean restore) {
        return super.checkPurchase(restore);
    }

    /**
     * Opens the store page for this app with the language code appended to the link.
     */
    public final void openStoreListing(int languageId) {
        Utils.openUrl(context, "http://apps.samsung.com/appquery/appDetail.as?appId=com.mividor.jalilko.games.math=" + Utils.getLanguageCode(languageId));
    }

    /**
     * The game pack popup is prepared only when the base check passes; onCreate also uses this
     * result to decide whether to generate questions.
     */
    @Override
    public final boolean checkGamePack() {
        boolean ok = super.checkGamePack();
        if (ok) {
            GamePackPopup.init(self, Utils.getDeviceLanguageId(), new String[]{"com.miniklerogreniyor.gamepack"});
        }
        return ok;
    }

    /**
     * Loads the language before the menu is built, since switchScreen redirects to the language
     * screen when none is loaded.
     */
    @Override
    public final void onFirstLoad() {
        language = loadLanguage();
        initialize();
        showMainMenu();
        playBackgroundMusic();
    }

    /**
     * Builds buttons for category ids 1 to 7 with their localized names. Id 5 is never added to
     * the layout, and id 6 is rendered as HTML. A tap loads the category's levels and opens the
     * game at its first level, and nothing happens when the category has no levels. A final button
     * opens the store listing.
     */
    @Override
    protected final void showMainMenu() {
        if (!switchScreen(self, R.layout.activity_main, Screen.MAIN))
            return;
        setLogoText(Texts.get(TextKey.CATEGORIES));

        LinearLayout categoryLay = (LinearLayout) findViewById(R.id.categoryLayout);
        if (categoryLay != null) {
            int catCount = 7;
            List<Category> categories = new ArrayList<Category>(catCount);

            for (long i = 1; i < catCount + 1; i++)
                categories.add(new Category(i));

            for (final Category category : categories) {
                if (category != null) {
                    int catId = category.id.intValue();
                    String catText = "*****";
                    switch (catId) {
                        case 1:
                            catText = Texts.get(TextKey.ADDITION);
                            break;
                        case 2:
                            catText = Texts.get(TextKey.SUBTRACTION);
                            break;
                        case 3:
                            catText = Texts.get(TextKey.MULTIPLICATION);
                            break;
                        case 4:
                            catText = Texts.get(TextKey.DIVISION);
                            break;
                        case 5:
                            catText = Texts.get(TextKey.MIX);
                            break;
                        case 6:
                            catText = Texts.get(TextKey.EXPONENTIATION);
                            break;
                        case 7:
                            catText = Texts.get(TextKey.SQUARE_ROOT);
                            break;
                    }
                    TextView categoryButton = ViewUtils.createButton(context, catText, R.drawable.btn_blue, R.dimen.d15);

                    categoryButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            currentCategory = new Category(category.id);
                            levels = getDaoSession().levelDao.queryBuilder()
                                    .where(LevelDao.Properties.CategoryId.eq(category.id)).list();
                            if (levels != null && !levels.isEmpty()) {
                                Level level = levels.get(0);
                                if (level != null) {
                                    long id = level.id;

                                    currentLevel = getDaoSession().levelDao.load(id);

                                    if (currentLevel != null) {
                                        showGameScreen();
                                    }
                                }
                            }
                        }
                    });

                    // Applied after the listener is set; it only changes how the label is
                    // displayed.
                    if (catId == 6)
                        categoryButton.setText(Html.fromHtml(catText));
                    // the mixed category is not offered
                    if (catId != 5)
                        categoryLay.addView(categoryButton);
                }
            }

            TextView moreCategories = ViewUtils.createButton(context, Texts.get(TextKey.moreApps), R.drawable.btn_orange, R.dimen.categoryOptionMargin);

            moreCategories.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int defaultLang = AppLanguage.ENGLISH.id;
                    // Falls back to English when no language is loaded.
                    int lang = self.language != null ? self.language.id.intValue() : defaultLang;

                    openStoreListing(lang);
                }
            });

            categoryLay.addView(moreCategories);
        }
    }

    /**
     * The settings screen is stored in a static slot, and its buttons get listeners that act on
     * it. The language button and label are hidden when language choice is disabled, and
     * updateButtons shows the current sound states.
     */
    @Override
    protected final void showSettings() {
        SettingsScreen settingsScreen = new SettingsScreen(self);
        SettingsScreen.instance = settingsScreen;
        if (settingsScreen.activity.switchScreen(settingsScreen.activity, R.layout.activity_settings, Screen.SETTINGS)) {
            ViewUtils.setText(settingsScreen.activity, R.id.btnEffectsText, Texts.get(TextKey.soundEffects));
            ViewUtils.setText(settingsScreen.activity, R.id.btnMusicText, Texts.get(TextKey.backgroundMusic));
            TextView languageText = ViewUtils.setText(settingsScreen.activity, R.id.btnChangeLanguageText, Texts.get(TextKey.changeLanguage));
            ImageView languageBtn = (ImageView) settingsScreen.activity.findViewById(R.id.btnChangeLanguage);
            if (languageBtn != null) {
                languageBtn.setOnClickListener(new LanguageClickListener(settingsScreen));
            }
            if (!AppConfig.languageSelectable) {
                if (languageBtn != null) {
                    languageBtn.setVisibility(View.INVISIBLE);
                }
                if (languageText != null) {
                    languageText.setVisibility(View.INVISIBLE);
                }
            }
            ImageView effectsBtn = (ImageView) settingsScreen.activity.findViewById(R.id.btnEffectsSound);
            if (effectsBtn != null) {
                effectsBtn.setOnClickListener(new EffectsClickListener(settingsScreen));
            }
            ImageView musicBtn = (ImageView) settingsScreen.activity.findViewById(R.id.btnBgSound);
            if (musicBtn != null) {
                musicBtn.setOnClickListener(new MusicClickListener(settingsScreen));
            }
            settingsScreen.updateButtons();
        }
        setLogoText(Texts.get(TextKey.settings));
    }

    /**
     * Each entry fetches fresh view references, because setContentView replaced the layout. It
     * then builds a new timer with a 10-unit ticker, drops any previous game state, and starts at
     * the category's first level. Effects being off gives the ticker no sound.
     */
    @Override
    protected final void showGameScreen() {
        if (!switchScreen(self, R.layout.activity_game, Screen.GAME))
            return;

        timerText = ViewUtils.setText(self, R.id.timeText, Texts.get(TextKey.timer));
        pointText = ViewUtils.setText(self, R.id.pointText, Texts.get(TextKey.point));
        questionCountText = ViewUtils.getTextView(self, R.id.questionCountText);
        questionText = ViewUtils.getTextView(self, R.id.questionText);

        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        }

        setPointText("0");

        soundEnabled = Utils.getBoolean(context, "playEffectSound", true);

        gameTimer = new GameTimer(self);
        String tickSound = soundEnabled ? "sound/ticking.ogg" : null;
        Ticker ticker = new Ticker(context, "ticker", tickSound);
        ticker.finishListener = new TickerListener() {
            @Override
            public void onFinish() {
                // time is up: the question counts as passed, and a tap during the feedback is
                // not scored again
                ClickLock.setLocked(true);
                // The display is forced to 0, because the last tick may not have shown it.
                timerText.setText(Texts.get(TextKey.timer) + ": " + "0");
                // Attempts of 5 make playFeedback apply the penalty, and passing false skips the
                // wrong-answer sound.
                gameState.attempts = 5;
                gameState.addAnswer(AnswerType.PASS);
                playFeedback(false, false);
            }
        };
        ticker.tickListener = new TickerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining time in tenths of a second, rounded up; for example, 2350 ms
                // left displays 24.
                timerText.setText(Texts.get(TextKey.timer) + ": " + String.valueOf((int) Math.ceil(millisUntilFinished / 100.0)));
            }
        };
        ticker.duration = 10;
        gameTimer.ticker = ticker;

        gameState = null;
        answered = false;

        startLevel(currentLevel);

        requestAd(AdType.LOAD, "ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Runs on the UI thread so it can be called from any thread. While the current level has
     * questions left, it shows the next one, saves the position and starts the timer. Otherwise it
     * either finishes the category, when the shown count equals the total, or starts the next
     * level.
     */
    public final void showNextQuestion() {
        runOnUiThread(new Runnable() {
            public void run() {
                GameState state = gameState;
                boolean canDisplay;
                // Running out of questions resets the index to 0, so the next level or a restart
                // starts from its first question.
                if (state.questions != null && state.questionIndex < state.questions.size()) {
                    canDisplay = true;
                } else {
                    state.questionIndex = 0;
                    canDisplay = false;
                }

                if (canDisplay) {
                    answered = false;
                    // Once a question is shown, startLevel for later levels skips the
                    // saved-progress lookup.
                    statusDismissed = true;

                    gameState.attempts = 0;
                    Question question;
                    if (gameState.questionIndex < gameState.questions.size()) {
                        question = gameState.questions.get(gameState.questionIndex++);
                    } else {
                        question = null;
                    }
                    // The question number keeps counting across levels and is compared with the
                    // category total at the end of each level.
                    gameState.questionNumber += 1;

                    // No position is saved for the very first question. For the third question,
                    // for example, it saves counter 2 and the id of the question now on screen
                    // (index - 1 after the post-increment). resumeLevel relies on this to show the
                    // same question again.
                    boolean resuming = gameState.questionNumber > 1;
                    if (resuming) {
                        // remember the position so the category can be continued later
                        long questionCounter = gameState.questionNumber - 1;
                        long points = gameState.points;
                        long resourceId = 0;
                        JSONArray lastPosition = new JSONArray();
                        try {
                            lastPosition.put(0, questionCounter);
                            lastPosition.put(1, points);

                            int previousQuestionCounter = gameState.questionIndex - 1;
                            if (previousQuestionCounter < 0)
                                previousQuestionCounter = 0;
                            resourceId = gameState.questions.get(previousQuestionCounter).id;
                            lastPosition.put(2, resourceId);
                            lastPosition.put(3, gameState.getAnswerCount(AnswerType.CORRECT));
                            lastPosition.put(4, gameState.getAnswerCount(AnswerType.WRONG));
                            lastPosition.put(5, gameState.getAnswerCount(AnswerType.PASS));
                            String key = "lastQuestionPosition-" + currentCategory.id;
                            JsonPrefs.saveJsonArray(context, "ocos", key, lastPosition);
                        } catch (JSONException e) {
                        }
                    }

                    // question is non-null here, because this branch is entered only while the
                    // index is within the list.
                    String qText = question.resourcePath;
                    // Only the first '^' is handled, and everything after it is drawn as a smaller
                    // superscript. For example, "2^3" becomes "23" with the span from 1 to 2 over
                    // the "3".
                    if (qText.contains("^")) {
                        // show the part after '^' as an exponent
                        int posStart = qText.indexOf('^');
                        String part1 = qText.substring(0, posStart);
                        String power = qText.substring(posStart + 1);
                        int posEnd = posStart + power.length();
                        String proxyQText = part1 + power;

                        SpannableString modifiedQText = new SpannableString(proxyQText);
                        modifiedQText.setSpan(new SuperscriptSpan(), posStart, posEnd, 0);
                        modifiedQText.setSpan(new RelativeSizeSpan(0.6f), posStart, posEnd, 0);
                        questionText.setText(modifiedQText);
                    } else {
                        questionText.setText(qText);
                    }
                    // Shows progress such as "3 / 15".
                    String countText = gameState.questionNumber + " / " + gameState.questionTotal;
                    questionCountText.setText(countText);

                    List<Option> options = getDaoSession().optionDao.queryBuilder()
                            .where(OptionDao.Properties.Sequence.eq(question.id)).list();
                    // Generated questions are not unordered, so their options keep insertion
                    // order.
                    if (question.unordered)
                        Collections.shuffle(options);

                    TextView item1 = ViewUtils.getTextView(self, R.id.btnResourceGame1);
                    TextView item2 = ViewUtils.getTextView(self, R.id.btnResourceGame2);
                    TextView item3 = ViewUtils.getTextView(self, R.id.btnResourceGame3);
                    TextView item4 = ViewUtils.getTextView(self, R.id.btnResourceGame4);

                    // Listeners are set again for every question; each passes its fixed button
                    // number.
                    item1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            onAnswerSelected(1);
                        }
                    });
                    item2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            onAnswerSelected(2);
                        }
                    });
                    item3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            onAnswerSelected(3);
                        }
                    });
                    item4.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            onAnswerSelected(4);
                        }
                    });
                    // Every button is hidden and reset to the neutral look, clearing the previous
                    // question's green and red. showAnswers then shows only as many buttons as
                    // there are options.
                    item1.setVisibility(View.GONE);
                    item1.setTextColor(Color.BLACK);
                    item2.setVisibility(View.GONE);
                    item2.setTextColor(Color.BLACK);
                    item3.setVisibility(View.GONE);
                    item3.setTextColor(Color.BLACK);
                    item4.setVisibility(View.GONE);
                    item4.setTextColor(Color.BLACK);

                    item1.setBackgroundResource(R.drawable.btn_game);
                    item2.setBackgroundResource(R.drawable.btn_game);
                    item3.setBackgroundResource(R.drawable.btn_game);
                    item4.setBackgroundResource(R.drawable.btn_game);
                    item1.setEnabled(true);
                    item2.setEnabled(true);
                    item3.setEnabled(true);
                    item4.setEnabled(true);

                    answerButtons = new ArrayList<TextView>();
                    answerButtons.add(item1);
                    answerButtons.add(item2);
                    answerButtons.add(item3);
                    answerButtons.add(item4);
                    showAnswers(options);

                    // The timer and the unlocked clicks come last, after the question and answers
                    // are fully drawn.
                    gameTimer.start(gameState.timeLeft);

                    ClickLock.setLocked(false);
                } else {
                    // questionNumber counts questions shown in this game, including those restored
                    // from a saved position.
                    if (gameState.questionNumber == gameState.questionTotal) {
                        // User completed the number of questions per category
                        GameState finishedState = gameState;
                        Score entity = new Score();
                        Level lastLevel = finishedState.levelCounter;
                        if (lastLevel == null) {
                            // Refuses to store a score without a level, matching the not-null
                            // level column.
                            throw new DaoException("To-one property 'levelId' has not-null constraint; cannot set to-one to null");
                        }
                        synchronized (entity) {
                            entity.level = lastLevel;
                            entity.levelKey = lastLevel.id;
                            entity.levelId = entity.levelKey;
                        }
                        // The stored score is the running total over the whole category.
                        entity.score = finishedState.points;
                        entity.date = new Date();
                        getDaoSession().scoreDao.insert(entity);

                        // Clears the saved position so the category starts fresh next time.
                        clearSavedProgress();

                        setCategoryStatusVisible(true);

                        ViewUtils.setText(self, R.id.categoryStatusPointText,
                                Texts.get(TextKey.categoryTotal) + ": "
                                        + gameState.points);

                        ViewUtils.setText(self, R.id.categoryStatusCorrectText,
                                Texts.get(TextKey.correctAnswer)
                                        + ": "
                                        + gameState
                                        .getAnswerCount(AnswerType.CORRECT));

                        ViewUtils.setText(self, R.id.categoryStatusWrongText,
                                Texts.get(TextKey.wrongAnswer) + ": "
                                        + gameState.getAnswerCount(AnswerType.WRONG));

                        ViewUtils.setText(self, R.id.categoryStatusPassText,
                                Texts.get(TextKey.passAnswer) + ": "
                                        + gameState.getAnswerCount(AnswerType.PASS));

                        ViewUtils.setText(self, R.id.categoryStatusText, Texts.get(TextKey.categoryFinished));
                        ViewUtils.setText(self, R.id.categoryStatusTextAdditional, Texts.get(TextKey.categoryFinishedAdditional));

                        Button backToMain = ViewUtils.setButtonText(self, R.id.btnCategoryMain, Texts.get(TextKey.categoryGotoMain));
                        Button restartLevel = ViewUtils.setButtonText(self, R.id.btnCategoryRestart, Texts.get(TextKey.categoryRestart));
                        // Returning to the menu deletes this category's questions and caches a
                        // total of 0. The next start therefore regenerates them. An ad show is
                        // then requested and another ad is loaded.
                        backToMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resetLevelProgress(currentCategory.id.intValue());
                                questionCounts.put(currentCategory.id, 0);
                                showMainMenu();
                                if (adCount < 10000) {
                                    answered = true;
                                    adCount++;
                                    // A failed show request undoes the counter change.
                                    if (!requestAd(AdType.SHOW, "")) {
                                        answered = false;
                                        adCount--;
                                    }
                                    requestAd(AdType.LOAD, "ca-app-pub-0000000000000000/0000000000");
                                }
                            }
                        });
                        // Regenerates and restarts the category, then hides the summary; the same
                        // ad handling follows.
                        restartLevel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                restartCategory();
                                setCategoryStatusVisible(false);
                                if (adCount < 10000) {
                                    answered = true;
                                    adCount++;
                                    if (!requestAd(AdType.SHOW, "")) {
                                        answered = false;
                                        adCount--;
                                    }
                                    requestAd(AdType.LOAD, "ca-app-pub-0000000000000000/0000000000");
                                }
                            }
                        });
                    } else {
                        // continue with the next level of the category
                        if (levels != null) {
                            // Finds the finished level in the category's list and starts the one
                            // after it. When it was the last, no level starts and only the click
                            // lock is released.
                            int lastIndex = levels.lastIndexOf(gameState.levelCounter);

                            int next = lastIndex + 1;
                            if (next < levels.size())
                                startLevel(levels.get(next));
                        }

                        ClickLock.setLocked(false);
                    }
                }
            }
        });
    }

    /**
     * Shows the loading layout while a background thread generates categories 1 to 4, when the
     * game pack check passes, and stores the device language. onFirstLoad then runs on the UI
     * thread once that work is done.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        new Thread(new Runnable() {
            private boolean skipSetup;

            public void run() {
                skipSetup = !checkGamePack();
                if (!skipSetup) {
                    // A temporary Language is held only during generation and is cleared
                    // afterwards, so onFirstLoad loads the real one itself.
                    language = new Language(firstId);
                    generateQuestions(1);
                    generateQuestions(2);
                    generateQuestions(3);
                    generateQuestions(4);
                    language = null;
                    initLanguage();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        onFirstLoad();
                    }
                });
            }
        }).start();
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }

    /**
     * When the game screen resumes without the summary showing, it depends on the question. On the
     * first question the timer simply restarts. Otherwise the continue/restart prompt is shown,
     * and the timer stays stopped from onPause until the player chooses.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (screenManager.current != null && screenManager.current == Screen.GAME) {
            LinearLayout categoryStatus = (LinearLayout) findViewById(R.id.categoryStatusContainer);
            if (categoryStatus == null || categoryStatus.getVisibility() != View.VISIBLE) {
                if (gameState != null && gameState.questionNumber == 1) {
                    if (gameTimer != null)
                        gameTimer.start(gameState.timeLeft);
                } else {
                    setGameStatusVisible(true);
                }
            }
        }
    }

    /**
     * Stops the timer and resets the dismissed flag before the activity pauses.
     */
    @Override
    public final void onPause() {
        pauseTimer();
        super.onPause();
    }

    /**
     * Goes back to the screen before the current one in history. Both entries are removed, so
     * switchScreen adds the target back. From the main menu the target becomes LOAD, which means
     * leaving the app. With one entry or none, the app closes.
     */
    @Override
    public final void onBackPressed() {
        if (screenManager.history == null)
            return;
        int size = screenManager.history.size();
        if (size > 1) {
            // The two last entries are read and removed before switching, so the target's own
            // switchScreen call can append it again.
            Screen screen = screenManager.history.get(size - 2);
            screenManager.history.remove(size - 1);
            screenManager.history.remove(size - 2);
            if (screenManager.current == Screen.MAIN)
                screen = Screen.LOAD;

            switch (screen) {
                case LOAD: {
                    // leaving the app: show the game pack popup first if possible
                    boolean popupShown;
                    // Before leaving, the game pack popup is shown when its rules allow; if it
                    // appears, the activity stays open.
                    if (GamePackPopup.isEnabled(context, "com.miniklerogreniyor.gamepack")) {
                        int languageId = language != null ? language.id.intValue() : Utils.getDeviceLanguageId();
                        GamePackPopup popup = new GamePackPopup(self, "com.miniklerogreniyor.gamepack", languageId,
                                (ViewGroup) self.findViewById(R.id.screenMain));
                        // The popup is suppressed once it has been shown its maximum number of
                        // times.
                        if (popup.shownCount >= popup.maxShowCount) {
                            popup.showPopup = false;
                        }
                        // When the count preference is missing, it is written with maxShowCount
                        // and the popup is not shown this time.
                        if (Utils.isPreferenceMissing(popup.context, popup.preferenceKey)) {
                            Utils.savePreference(popup.context, popup.preferenceKey, Utils.PrefType.INTEGER,
                                    Integer.valueOf(popup.maxShowCount));
                            popup.showPopup = false;
                        }
                        // Without an image for the language there is nothing to show.
                        if (GamePackPopup.getImagePath(popup.context, popup.languageId, popup.preferenceKey) == null) {
                            popup.showPopup = false;
                        }
                        if (popup.showPopup) {
                            View popupView = popup.activity.getLayoutInflater()
                                    .inflate(com.promo.popup.R.layout.activity_ad_popup, popup.parent);
                            if (popupView == null) {
                                popup.showPopup = false;
                            } else {
                                popup.popupLayout = (ViewGroup) popupView.findViewById(com.promo.popup.R.id.AdPopupLayout);
                                if (popup.popupLayout != null) {
                                    popup.popupLayout.setVisibility(View.GONE);
                                    ImageView closeButton = popup.getCloseButton();
                                    if (closeButton != null) {
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                                        int[] screenSize = Utils.getScreenSize(popup.activity);
                                        int screenWidth = screenSize[0];
                                        int screenHeight = screenSize[1];
                                        // Sizes the close button from the screen: width divided by
                                        // 600 in portrait (960 otherwise) times 100, and height
                                        // with the opposite divisor. For example, a 1080x1920
                                        // portrait screen gives 180 by 200.
                                        int width = screenWidth * 100 / (popup.portrait ? 600 : 960);
                                        int height = screenHeight * 100 / (!popup.portrait ? 600 : 960);
                                        layoutParams.width = width;
                                        layoutParams.height = height;
                                        layoutParams.setMargins(screenWidth - width, 0, 0, screenHeight - height);
                                    }
                                    ImageView adImage = popup.getAdImage();
                                    if (adImage != null) {
                                        String imagePath = GamePackPopup.getImagePath(popup.context, popup.languageId, popup.preferenceKey);
                                        if (imagePath != null) {
                                            Utils.loadImage(popup.context, imagePath, adImage);
                                        } else {
                                            popup.showPopup = false;
                                        }
                                    }
                                }
                            }
                            // The close button's layout is then replaced by a square of the d60
                            // dimension pinned to the top right corner.
                            int closeSize = (int) self.getResources().getDimension(R.dimen.d60);
                            ImageView closeButton = popup.getCloseButton();
                            if (closeButton != null) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeSize, closeSize);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                closeButton.setLayoutParams(params);
                            }
                            if (popup.showPopup) {
                                // Click handlers are attached only when the popup has none yet.
                                if (popup.imageClickListener == null) {
                                    ImageView adImage = popup.getAdImage();
                                    if (adImage != null) {
                                        adImage.setOnClickListener(new ImageClickListener(popup));
                                    }
                                }
                                if (popup.closeClickListener == null) {
                                    ImageView closeView = popup.getCloseButton();
                                    if (closeView != null) {
                                        closeView.setOnClickListener(new CloseClickListener(popup));
                                    }
                                }
                                popup.popupLayout.setVisibility(View.VISIBLE);
                                if (popup.animate) {
                                    Animation animation = AnimationUtils.loadAnimation(popup.context, popup.animationResId);
                                    popup.popupLayout.startAnimation(animation);
                                }
                                // Auto-close runs as a separate task on the popup.
                                if (popup.autoClose) {
                                    popup.autoCloseTask = popup.new AutoCloseTask();
                                    popup.autoCloseTask.execute(new Void[]{null});
                                }
                                popupShown = true;
                            } else {
                                popupShown = false;
                            }
                        } else {
                            popupShown = false;
                        }
                    } else {
                        popupShown = false;
                    }
                    // A shown popup keeps the app open; otherwise the switch falls through to
                    // finish().
                    if (popupShown) return;
                    break;
                }
                // Every other target rebuilds its screen and returns, so the activity stays open.
                case MAIN:
                    showMainMenu();
                    return;
                case GRAPH:
                    showGraph();
                    return;
                case SETTINGS:
                    showSettings();
                    return;
                case GAME:
                    showGameScreen();
                    return;
                case INFO:
                    showInfoScreen();
                    return;
                default:
                    return;
            }
        } else if (GamePackPopup.isEnabled(context, "com.miniklerogreniyor.gamepack")) {
            GamePackPopup.onExit(context, "com.miniklerogreniyor.gamepack");
        }
        finish();
    }

    /**
     * Dispatches the shared header buttons by view id; the ids are distinct, so at most one branch
     * runs.
     */
    public final void onClick(final View v) {
        int id = v.getId();
        if (R.id.btnBack == id)
            onBackPressed();
        if (R.id.btnSettings == id)
            showSettings();
        if (R.id.btnInfo == id)
            showInfoScreen();
        if (R.id.btnHome == id)
            showMainMenu();
    }

    /**
     * Plots every stored score in storage order. The series starts with a (0,0) point, then uses x
     * values 1 to n. For example, three scores give four points at x 0 to 3.
     */
    private void showGraph() {
        if (!switchScreen(self, R.layout.activity_graph, Screen.GRAPH))
            return;

        setLogoText(Texts.get(TextKey.SCORE_TABLE));

        ViewUtils.setText(self, R.id.graphTitle, Texts.get(TextKey.yourScores));
        TextView graphText = ViewUtils.getTextView(self, R.id.graphMessage);

        List<Score> data = getDaoSession().scoreDao.loadAll();
        int dataSize = data.size();

        if (dataSize > 0) {
            GraphView.GraphViewData[] series = new GraphView.GraphViewData[dataSize + 1];
            series[0] = new GraphView.GraphViewData(0, 0);

            int j = 1;

            for (Score score : data) {
                series[j] = new GraphView.GraphViewData(j, score.score);
                j++;
            }

            GraphViewSeries scoreSeries = new GraphViewSeries(series);
            GraphView graph = new LineGraphView(context, "");
            scoreSeries.graphViews.add(graph);
            graph.graphSeries.add(scoreSeries);
            graph.redrawAll();

            int max = series.length;
            int maxEntry = 10;

            // With more than ten points, the graph scrolls with a ten-wide view starting at x=2,
            // labels are capped at ten, and a hint says the graph can be dragged.
            if (max > maxEntry) {
                // Show scrollable initial view to user
                graph.viewportStart = 2;
                graph.viewportSize = maxEntry;
                graph.setScrollable(true);

                graph.clampViewport();

                graphText.setText(Texts.get(TextKey.canDragGraph));
                max = maxEntry;
            }

            graph.getGraphViewStyle().gridColor = Color.GRAY;
            graph.getGraphViewStyle().labelColor = Color.MAGENTA;
            graph.getGraphViewStyle().lineColor = Color.RED;
            graph.getGraphViewStyle().textSize = getResources().getDimension(R.dimen.graphText);
            graph.getGraphViewStyle().numVerticalLabels = 5;
            graph.getGraphViewStyle().numHorizontalLabels = max;
            // A single blank label is passed as the horizontal labels.
            graph.setHorizontalLabels(new String[]{""});

            LinearLayout graphLayout = (LinearLayout) findViewById(R.id.graphLayout);
            graphLayout.addView(graph);
        } else {
            graphText.setText(Texts.get(TextKey.noGraphData));
        }
    }

    /**
     * Shares the store link in the current language, or English when none is loaded.
     */
    @Override
    public final void shareApp() {
        int defaultLang = AppLanguage.ENGLISH.id;
        int languageId = self.language != null ? self.language.id.intValue() : defaultLang;

        Utils.shareText(context, "",
                "http://apps.samsung.com/appquery/appDetail.as?appId=com.mividor.jalilko.games.math",
                AppLanguage.fromId(languageId));
    }

    /**
     * Fills the options screen labels and wires its image buttons. Only the graph button is
     * checked for null; the other five are expected in the layout.
     */
    @Override
    protected final void showInfoScreen() {
        if (!switchScreen(self, R.layout.activity_info, Screen.INFO))
            return;

        setLogoText(Texts.get(TextKey.OPTIONS));

        ViewUtils.setText(self, R.id.btnGraph, Texts.get(TextKey.statistics));
        ViewUtils.setText(self, R.id.btnRate, Texts.get(TextKey.rate));
        ViewUtils.setText(self, R.id.btnWebsite, Texts.get(TextKey.website));
        ViewUtils.setText(self, R.id.btnMoreApps, Texts.get(TextKey.moreApps));
        ViewUtils.setText(self, R.id.btnShare, Texts.get(TextKey.share));
        ViewUtils.setText(self, R.id.btnFacebook, Texts.get(TextKey.facebook));

        ImageView showGraphBtn = (ImageView) findViewById(R.id.btnGraphImg);
        ImageView moreAppsBtn = (ImageView) findViewById(R.id.btnMoreAppsImg);
        ImageView rateAppBtn = (ImageView) findViewById(R.id.btnRateImg);
        ImageView shareAppBtn = (ImageView) findViewById(R.id.btnShareImg);
        ImageView goWebsiteBtn = (ImageView) findViewById(R.id.btnWebsiteImg);
        ImageView facebookBtn = (ImageView) findViewById(R.id.btnFacebookImg);

        if (showGraphBtn != null) {
            showGraphBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    showGraph();
                }
            });
        }
        moreAppsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Passes language id 1 when no language is loaded.
                int languageId = language == null ? 1 : language.id.intValue();

                openStoreListing(languageId);
            }
        });
        rateAppBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Utils.openUrl(context, "http://apps.samsung.com/appquery/appDetail.as?appId=com.mividor.jalilko.games.math");
            }
        });
        shareAppBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                shareApp();
            }
        });
        goWebsiteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Utils.openUrl(context, "http://www.examplekids.example/");
            }
        });
        facebookBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Utils.openUrl(context, "https://www.facebook.com/examplekids");
            }
        });
    }
}
