/*
 * Click handler that flips the playBgSound preference, which defaults to off. It then starts the
 * activity's background music if the sound is now on, or stops the shared player if it is off.
 */
package quiz;

import android.view.View;

import lib.game.core.util.Utils;

/** The music button: turns the background music on or off, at once. */
public class MusicClickListener implements View.OnClickListener {
    private final SettingsScreen screen;

    public MusicClickListener(SettingsScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        if (screen.toggle("playBgSound", false))
            screen.activity.playBackgroundMusic();
        else
            Utils.stopMusic();
    }
}
