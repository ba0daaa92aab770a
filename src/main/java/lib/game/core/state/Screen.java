/*
 * Screens the app can show; ScreenManager records the current one.
 */
package lib.game.core.state;

public enum Screen {
    LOAD, MAIN, GRAPH, SETTINGS, GAME, INFO, LANGUAGE
}
