package quiz;

import android.view.View;

/** The change-language button: opens the language screen. */
public class SettingsScreen$1 implements View.OnClickListener {
    private final SettingsScreen screen;

    public SettingsScreen$1(SettingsScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        screen.activity.showLanguageScreen();
    }
}
