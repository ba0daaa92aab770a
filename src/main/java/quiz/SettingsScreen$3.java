package quiz;

import android.view.View;

import lib.game.core.util.Utils;

/** The music button: turns the background music on or off, at once. */
public class SettingsScreen$3 implements View.OnClickListener {
    private final SettingsScreen screen;

    public SettingsScreen$3(SettingsScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        if (screen.toggle("playBgSound", false))
            screen.activity.playBackgroundMusic();
        else
            Utils.stopMusic();
    }
}
