/*
 * Holds the app's navigation state; history starts null and must be assigned before use.
 */
package lib.ui;

import java.util.List;

import lib.game.core.state.Screen;

/** The screen on display and the screens visited before it. */
public class ScreenManager {
    public Screen current;
    public List<Screen> history;
}
