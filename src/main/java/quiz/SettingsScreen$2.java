package quiz;

import android.view.View;

/** The sound-effects button: turns the effect sounds on or off. */
public class SettingsScreen$2 implements View.OnClickListener {
    private final SettingsScreen screen;

    public SettingsScreen$2(SettingsScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        screen.toggle("playEffectSound", true);
    }
}
