/*
 * Each language carries a numeric id stored in preferences, a language code matched against the
 * device locale and used in image names, and its own name for the language buttons. TextKey picks
 * translations by ordinal, so the order of constants matters.
 */
package lib.game.core.text;

/** The languages that the game's texts are written in, each under its own name. */
public enum AppLanguage {
    ENGLISH(1, "en", "English"),
    TURKISH(2, "tr", "Türkçe");

    public final int id;
    public final String code;
    public final String nativeName;

    AppLanguage(int id, String code, String nativeName) {
        this.id = id;
        this.code = code;
        this.nativeName = nativeName;
    }

    /** The language with that id, or null when there is none. */
    public static AppLanguage fromId(int id) {
        for (AppLanguage language : values()) {
            if (language.id == id)
                return language;
        }
        return null;
    }
}
