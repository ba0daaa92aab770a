/*
 * Click handler that moves from settings to the language picker through the activity; the new
 * language is stored only when a language button is tapped.
 */
package quiz;

import android.view.View;

/** The change-language button: opens the language screen. */
public class LanguageClickListener implements View.OnClickListener {
    private final SettingsScreen screen;

    public LanguageClickListener(SettingsScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        screen.activity.showLanguageScreen();
    }
}
