/*
 * Callback base with empty methods, which Ticker calls on every tick and once at the end.
 */
package lib.game.core.ticker;

/** Both methods do nothing, so that each listener overrides only the one it needs. */
public class TickerListener {

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
