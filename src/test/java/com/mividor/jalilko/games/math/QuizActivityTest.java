/*
 * Drives QuizActivity under Robolectric through menus, a game's questions, saved progress,
 * statistics, links, settings and the exit popup, checking shown texts, database rows and started
 * intents. Main-looper work runs only when idle() or idleFor is called, and AsyncTask work waits
 * on the paused background executor until runAll, so each step pushes both before asserting.
 * start() builds a fresh activity and waits for its startup; calling it twice in one test
 * relaunches against the stored data.
 */
package com.mividor.jalilko.games.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.game.core.storage.JsonPrefs;
import lib.game.core.util.Utils;
import quiz.greendao.Question;
import quiz.greendao.Score;

/** The game's jobs, played through QuizActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * The expected target of the rate link and the shared text; the More apps links add "=en" to
     * it.
     */
    private static final String STORE = "http://apps.samsung.com/appquery/appDetail.as?appId=com.mividor.jalilko.games.math";

    /**
     * Paused, so queued AsyncTask work runs only when a test calls runAll.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<QuizActivity> controller;
    private QuizActivity activity;

    @Before
    public void setUp() {
        // This must happen before any activity starts, so that its AsyncTasks land on the paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Every media source reports a 1000 ms length with no preparation delay, so sound playback
        // can be prepared in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        activity = controller.get();
        StartApp.awaitStartUp(activity);
    }

    private static void idle() {
        // Runs everything the activity has posted to the main looper up to the current clock,
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String text) {
        // The first view whose whole text matches is clicked; a miss fails and lists the texts
        // that were visible.
        for (TextView view : StartApp.shownTextViews(activity)) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + StartApp.visibleTexts(activity));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A missing view counts as not visible rather than failing.
     */
    private boolean visible(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * correctOption is 1-based into this array, so option 1 is btnResourceGame1.
     */
    private static final int[] ANSWERS = {R.id.btnResourceGame1, R.id.btnResourceGame2, R.id.btnResourceGame3, R.id.btnResourceGame4};

    /** Taps the right or a wrong answer, then lets the feedback run out. */
    private void answer(boolean right) {
        int correct = activity.gameState.correctOption;
        // A wrong tap uses index correct % 4, which is never correct - 1: if correct is 4 it taps
        // the first button, and if correct is 1 it taps the second.
        tap(ANSWERS[right ? correct - 1 : correct % 4]);
        // Runs the background work and then the main-looper callbacks it posted, so the feedback
        // ends and the next question is shown.
        background.runAll();
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startUpShowsTheMainMenu() throws Exception {
        start();
        assertEquals(Arrays.asList("Settings", "Info", "Categories", "Addition", "Subtraction", "Multiplication",
                "Division", "Exponentiation (an)", "Square root", "More apps"), StartApp.visibleTexts(activity));
        // The first start stores 60 questions.
        assertEquals(60, activity.getDaoSession().questionDao.count());
        tap("More apps");
        assertEquals(STORE + "=en", nextStarted().getDataString());
    }

    @Test
    public void firstStartPicksTheDeviceLanguageAndRunsOnce() throws Exception {
        Locale device = Locale.getDefault();
        // Only the first start sees the Turkish default; the device locale is restored at once, so
        // the relaunch and later tests run with it.
        Locale.setDefault(new Locale("tr"));
        try {
            start();
        } finally {
            Locale.setDefault(device);
        }
        assertEquals("Kategoriler", text(R.id.logoText));
        List<Question> questions = activity.getDaoSession().questionDao.loadAll();
        // The relaunch must keep the language chosen earlier and must not seed the questions
        // again: the count and the id of the 60th question stay the same.
        start();
        assertEquals("Kategoriler", text(R.id.logoText));
        assertEquals(questions.size(), activity.getDaoSession().questionDao.count());
        assertEquals(questions.get(59).id, activity.getDaoSession().questionDao.loadAll().get(59).id);
    }

    @Test
    public void aCategoryShowsItsQuestionAndFourOptions() throws Exception {
        start();
        tap("Addition");
        assertEquals("1 / 15", text(R.id.questionCountText));
        String[] terms = text(R.id.questionText).split(" \\+ ");
        int sum = Integer.parseInt(terms[0]) + Integer.parseInt(terms[1]);
        // Exactly one of the four options may equal the sum of the two addends.
        int right = 0;
        for (int id : ANSWERS) {
            assertTrue(visible(id));
            if (text(id).equals(String.valueOf(sum)))
                right++;
        }
        assertEquals(1, right);
    }

    @Test
    public void rightAndWrongAnswersScoreAndAdvance() throws Exception {
        start();
        tap("Subtraction");
        // A right answer adds 10 and a wrong one takes 2: 0 + 10 = 10, then 10 - 2 = 8.
        answer(true);
        assertEquals("Points: 10", text(R.id.pointText));
        assertEquals("2 / 15", text(R.id.questionCountText));
        answer(false);
        assertEquals("Points: 8", text(R.id.pointText));
        answer(true);
        // the fourth question is the first of the second level
        assertEquals("4 / 15", text(R.id.questionCountText));
        assertEquals(7L, (long) activity.gameState.levelCounter.id);
    }

    @Test
    public void anUnansweredQuestionTimesOutAsPassed() throws Exception {
        start();
        tap("Division");
        // The expected times fit a clock that starts at 100 and drops 10 per second, so five
        // seconds show 50 and five more run it out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Time: 50", text(R.id.timeText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // a tap during the feedback that follows is not scored
        tap(ANSWERS[0]);
        background.runAll();
        idle();
        // The timeout counts as a pass and costs the same 2 points as a wrong answer.
        assertEquals(1, activity.gameState.getAnswerCount(lib.game.core.state.AnswerType.PASS));
        assertEquals("Points: -2", text(R.id.pointText));
        assertEquals("2 / 15", text(R.id.questionCountText));
    }

    @Test
    public void aFinishedCategoryIsStoredAndShowsItsResultAndTheAd() throws Exception {
        start();
        tap("Multiplication");
        // Only the first answer is wrong: 14 right answers at 10 points each, minus 2, give the
        // 138 checked below.
        for (int i = 0; i < 15; i++)
            answer(i != 0);
        assertTrue(visible(R.id.categoryStatusContainer));
        assertEquals("Total points: 138", text(R.id.categoryStatusPointText));
        assertEquals("Wrong: 1", text(R.id.categoryStatusWrongText));
        List<Score> scores = activity.getDaoSession().scoreDao.loadAll();
        assertEquals(1, scores.size());
        assertEquals(138.0, scores.get(0).score, 0);
        tap(R.id.btnCategoryMain);
        assertEquals("Categories", text(R.id.logoText));
        // Leaving the result screen for the main menu shows the ad once.
        assertEquals(1, activity.adCount);
    }

    @Test
    public void pausingOffersContinueOrRestart() throws Exception {
        start();
        tap("Addition");
        answer(true);
        // A pause and resume during a game brings up the status overlay with its continue and
        // restart buttons.
        controller.pause().resume();
        idle();
        assertTrue(visible(R.id.gameStatusContainer));
        tap(R.id.btnGameContinue);
        assertFalse(visible(R.id.gameStatusContainer));
        // After Continue the clock runs again, and one second takes it from 100 to 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Time: 90", text(R.id.timeText));

        Question first = activity.gameState.questions.get(0);
        controller.pause().resume();
        // Restart begins the category again with fresh questions, as the check that the old first
        // question is gone shows.
        tap(R.id.btnGameRestart);
        assertEquals("1 / 15", text(R.id.questionCountText));
        assertEquals("Points: 0", text(R.id.pointText));
        assertFalse(activity.gameState.questions.contains(first));
    }

    @Test
    public void aLeftGameResumesWhereItStopped() throws Exception {
        start();
        tap("Addition");
        // Nothing is stored under "ocos" while the game runs and before it is left.
        assertTrue(activity.getSharedPreferences("ocos", 0).getAll().isEmpty());
        answer(true);
        answer(false);
        String question = text(R.id.questionText);
        // Leaving after two answers keeps the game on question 3 with 8 points; reopening the
        // category offers to resume there.
        tap(R.id.btnBack);
        assertEquals("Categories", text(R.id.logoText));
        tap("Addition");
        assertTrue(visible(R.id.gameStatusContainer));
        assertEquals("3 / 15", text(R.id.questionCountText));
        assertEquals(question, text(R.id.questionText));
        assertEquals("Points: 8", text(R.id.pointText));
    }

    @Test
    public void aStaleSavedPositionIsReset() throws Exception {
        start();
        String key = "lastQuestionPosition-1";
        // The game rejects this saved array, so the category starts at question 1 and the entry is
        // rewritten as six zeros.
        JsonPrefs.saveJsonArray(activity, "ocos", key, new JSONArray("[4, 30, 999, 3, 0, 0]"));
        tap("Addition");
        assertEquals("1 / 15", text(R.id.questionCountText));
        // The preferences hold the key in its JsonPrefs-encoded form, so it is looked up through
        // encodeKey.
        assertEquals("[0,0,0,0,0,0]", activity.getSharedPreferences("ocos", 0).getString(JsonPrefs.encodeKey(key), null));
    }

    @Test
    public void statisticsDrawTheScoresOrSayThereAreNone() throws Exception {
        start();
        tap(R.id.btnInfo);
        tap(R.id.btnGraphImg);
        assertEquals("No scores yet: finish a category first", text(R.id.graphMessage));
        for (int i = 1; i <= 10; i++)
            activity.getDaoSession().scoreDao.insert(new Score(null, 10 * i, new Date(), 5));
        tap(R.id.btnBack);
        tap(R.id.btnGraphImg);
        assertTrue(((ViewGroup) activity.findViewById(R.id.graphLayout)).getChildAt(0) instanceof GraphView);
        assertEquals("Drag the graph to see all scores", text(R.id.graphMessage));
    }

    @Test
    public void infoLinksAndShareStartTheirIntents() throws Exception {
        start();
        tap(R.id.btnInfo);
        assertEquals("Options", text(R.id.logoText));
        tap(R.id.btnRateImg);
        // Each tap records its started intent, and getNextStartedActivity takes it off the queue,
        // so each check sees only the latest tap.
        assertEquals(STORE, nextStarted().getDataString());
        tap(R.id.btnWebsiteImg);
        assertEquals("http://www.examplekids.example/", nextStarted().getDataString());
        tap(R.id.btnMoreAppsImg);
        assertEquals(STORE + "=en", nextStarted().getDataString());
        tap(R.id.btnFacebookImg);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        tap(R.id.btnShareImg);
        // Share is wrapped in a chooser, and the inner send intent carries the store address as
        // its text.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsToggleTheSounds() throws Exception {
        start();
        tap(R.id.btnSettings);
        // Background music is toggled on and back off. The single tap on the effects button turns
        // effects off, and the game started afterwards picks that up.
        tap(R.id.btnBgSound);
        assertTrue(Utils.isMusicPlaying());
        tap(R.id.btnBgSound);
        assertFalse(Utils.isMusicPlaying());
        tap(R.id.btnEffectsSound);
        tap(R.id.btnHome);
        tap("Addition");
        assertFalse(activity.soundEnabled);
    }

    @Test
    public void changingTheLanguageChangesTheTexts() throws Exception {
        start();
        tap(R.id.btnSettings);
        tap(R.id.btnChangeLanguage);
        // Choosing Türkçe takes effect at once, both on the main menu and on the settings screen.
        tap("Türkçe");
        assertEquals("Kategoriler", text(R.id.logoText));
        tap(R.id.btnSettings);
        assertEquals("Ses efektleri", text(R.id.btnEffectsText));
    }

    @Test
    public void backAndHeaderButtonsMoveBetweenScreens() throws Exception {
        start();
        tap(R.id.btnInfo);
        tap(R.id.btnBack);
        assertEquals("Categories", text(R.id.logoText));
        tap(R.id.btnSettings);
        assertEquals("Settings", text(R.id.logoText));
        tap(R.id.btnHome);
        assertEquals("Categories", text(R.id.logoText));
    }

    @Test
    public void backOnTheMainMenuShowsTheExitPopupUpToItsLimit() throws Exception {
        start();
        // The first back press opens the exit popup instead of finishing; once the popup is
        // closed, the next press finishes.
        activity.onBackPressed();
        assertTrue(visible(R.id.AdPopupLayout));
        assertFalse(activity.isFinishing());
        tap(R.id.popupClose);
        assertFalse(visible(R.id.AdPopupLayout));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With 3 stored under "gamepack", the relaunched activity skips the popup and finishes on
        // the first back press.
        Utils.savePreference(activity, "gamepack", Utils.PrefType.INTEGER, 3);
        start();
        activity.onBackPressed();
        assertFalse(visible(R.id.AdPopupLayout));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePurchaseCheckAnswersUnpaid() throws Exception {
        start();
        // With no purchase recorded, checkPurchase(true) reports unpaid.
        assertFalse(activity.checkPurchase(true));
    }
}
