/*
 * Fixed app settings: the raw sound ids played for right and wrong answers, and the languages the
 * language screen offers as buttons.
 */
package app.config;

import com.mividor.jalilko.games.math.R;

import java.util.Arrays;
import java.util.List;

import lib.game.core.text.AppLanguage;

public final class AppConfig {
    public static final int[] correctSounds = {R.raw.correct};
    public static final int[] wrongSounds = {R.raw.wrong};
    public static final List<AppLanguage> supportedLanguages = Arrays.asList(AppLanguage.ENGLISH, AppLanguage.TURKISH);
    public static final boolean languageSelectable = true;
}
