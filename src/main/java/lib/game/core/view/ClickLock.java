/*
 * Process-wide flag that click handlers check and set to ignore repeated taps; it has no timeout,
 * so whoever sets it must clear it.
 */
package lib.game.core.view;

/** One lock for the whole app, so that a tap is taken only once. */
public final class ClickLock {
    private static boolean locked;

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean locked) {
        ClickLock.locked = locked;
    }
}
