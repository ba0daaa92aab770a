/*
 * Wraps an Android CountDownTimer that fires every 100 ms, together with an optional looping asset
 * sound. start and cancel own both the timer and the sound, so each start first clears the
 * previous run. The listeners are public fields read at every callback, so they can be swapped
 * while the ticker runs. duration is not read here; callers turn it into milliseconds.
 */
package lib.game.core.ticker;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import lib.game.core.util.Utils;

/** A countdown of duration seconds that reports its ticks and its end. */
public class Ticker {
    private static final long TICK_MS = 100;

    public int duration;
    public TickerListener tickListener;
    public TickerListener finishListener;

    private final Context context;
    private final String tickSound;
    private CountDownTimer timer;
    private MediaPlayer tickPlayer;

    /** tickSound is the asset path of the sound played while the ticker runs, or null for none. */
    public Ticker(Context context, String name, String tickSound) {
        this.context = context;
        this.tickSound = tickSound;
    }

    public void start(long millis) {
        // Stops and releases any earlier run first, so a restart never leaves two timers or two
        // sounds going.
        cancel();
        if (tickSound != null)
            tickPlayer = Utils.playLooping(context, tickSound);
        timer = new CountDownTimer(millis, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickListener != null)
                    tickListener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                cancel();
                if (finishListener != null)
                    finishListener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null)
            timer.cancel();
        // Cleared so that a second cancel finds nothing left to stop.
        timer = null;
        if (tickPlayer != null)
            tickPlayer.release();
        tickPlayer = null;
    }
}
