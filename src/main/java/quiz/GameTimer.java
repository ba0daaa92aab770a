/*
 * Thin wrapper that starts the ticker fresh or from a saved remaining time; ticker must be
 * assigned before start or stop is called.
 */
package quiz;

import android.app.Activity;

import lib.game.core.ticker.Ticker;

/** The game screen's countdown for one question. */
public class GameTimer {
    public Ticker ticker;

    public GameTimer(Activity activity) {
    }

    /** Starts the countdown with timeLeft ms, or the ticker's whole duration when it is 0. */
    public void start(long timeLeft) {
        // A duration of 30 gives 30000 ms; the long literal makes the product a long, so it cannot
        // overflow int.
        ticker.start(timeLeft == 0 ? ticker.duration * 1000L : timeLeft);
    }

    public void stop() {
        ticker.cancel();
    }
}
