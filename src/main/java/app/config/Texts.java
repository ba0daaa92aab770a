/*
 * Holds one process-wide language that every get call reads; it is English until setLanguage runs,
 * and a change affects all later lookups.
 */
package app.config;

import lib.game.core.text.AppLanguage;
import lib.game.core.text.TextKey;

/** The game's texts in the language set by the activity. */
public final class Texts {
    private static AppLanguage language = AppLanguage.ENGLISH;

    public static void setLanguage(AppLanguage language) {
        Texts.language = language;
    }

    public static String get(TextKey key) {
        return key.text(language);
    }
}
