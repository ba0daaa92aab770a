/*
 * Click handler that flips the playEffectSound preference, which defaults to on, and refreshes the
 * settings buttons; no sound starts or stops here.
 */
package quiz;

import android.view.View;

/** The sound-effects button: turns the effect sounds on or off. */
public class EffectsClickListener implements View.OnClickListener {
    private final SettingsScreen screen;

    public EffectsClickListener(SettingsScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        screen.toggle("playEffectSound", true);
    }
}
