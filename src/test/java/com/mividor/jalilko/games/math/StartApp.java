/*
 * Builds the quiz activity under Robolectric, waits for its background start-up to put up either
 * the main menu or the language screen, then prints each non-empty text view that is shown,
 * ordered by its top edge on screen. awaitStartUp must run first, or the printed list may hold
 * only what the activity showed before start-up finished. visibleTexts gets its views from
 * shownTextViews, which walks the whole view tree from the decor view through collect and then
 * sorts by top.
 */
package com.mividor.jalilko.games.math;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the game as the launcher does and prints what its screen shows once the start-up is
 * done: `mvn -q test -Dtest=StartApp`. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // setup() takes the activity through creation, start and resume and makes it visible, so
        // its views exist before the wait begins.
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        awaitStartUp(activity);
        System.out.println("The screen shows, top to bottom:");
        for (String text : visibleTexts(activity))
            System.out.println("  " + text);
    }

    /** Idles the main looper until the start-up thread has shown the main menu or the language screen. */
    static void awaitStartUp(QuizActivity activity) throws InterruptedException {
        // At most 600 rounds of 50 ms each, so the wait gives up after about 30 seconds without
        // failing, and the test then prints whatever the screen shows.
        for (int i = 0; i < 600 && activity.findViewById(R.id.screenMain) == null
                && activity.findViewById(R.id.languageLayout) == null; i++) {
            // The sleep gives the start-up thread time to run; idling then runs the tasks it has
            // posted to the main looper, which this test thread must drain itself.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the shown text views, ordered by their place on the screen. */
    static List<String> visibleTexts(QuizActivity activity) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : shownTextViews(activity))
            texts.add(view.getText().toString());
        return texts;
    }

    /** The shown text views that have a text, top to bottom. */
    static List<TextView> shownTextViews(QuizActivity activity) {
        List<TextView> views = new ArrayList<TextView>();
        collect(activity.getWindow().getDecorView(), views);
        // List.sort is stable, so views with the same top edge, such as side-by-side labels, keep
        // their tree order.
        views.sort(Comparator.comparingInt(v -> top(v)));
        return views;
    }

    private static int top(View view) {
        Rect rect = new Rect();
        // The rect holds window coordinates of the visible part, so views under different parents
        // can be compared.
        view.getGlobalVisibleRect(rect);
        return rect.top;
    }

    private static void collect(View view, List<TextView> views) {
        // isShown is false when the view or any ancestor is not visible, so returning here skips
        // the whole subtree.
        if (!view.isShown())
            return;
        // Buttons and other TextView subclasses are collected too, while text views with empty
        // text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            views.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
