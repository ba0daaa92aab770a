/*
 * Shows the two sound preferences on the settings buttons and flips them for the click listeners,
 * which reach the activity through the public activity field. The static instance field lets other
 * code share one screen object, but nothing here assigns it.
 */
package quiz;

import android.widget.ImageView;

import com.mividor.jalilko.games.math.QuizActivity;
import com.mividor.jalilko.games.math.R;

import lib.game.core.util.Utils;

/**
 * The settings screen's state; its buttons' listeners are LanguageClickListener,
 * EffectsClickListener and MusicClickListener.
 */
public class SettingsScreen {
    public static SettingsScreen instance;
    public final QuizActivity activity;

    public SettingsScreen(QuizActivity activity) {
        this.activity = activity;
    }

    /** Each sound button shows whether its sound is on. */
    public void updateButtons() {
        showState(R.id.btnEffectsSound, Utils.getBoolean(activity, "playEffectSound", true));
        showState(R.id.btnBgSound, Utils.getBoolean(activity, "playBgSound", false));
    }

    private void showState(int id, boolean on) {
        ImageView button = (ImageView) activity.findViewById(id);
        // A button absent from the current layout is skipped.
        if (button != null)
            button.setImageResource(on ? R.drawable.btn_green : R.drawable.btn_red);
    }

    /** Turns the preference over, shows it and returns its new value. */
    boolean toggle(String key, boolean defaultValue) {
        // The defaults must match those in updateButtons, effects on and music off; otherwise the
        // first toggle would show a state different from the one stored.
        boolean on = !Utils.getBoolean(activity, key, defaultValue);
        Utils.savePreference(activity, key, Utils.PrefType.BOOLEAN, on);
        updateButtons();
        return on;
    }
}
