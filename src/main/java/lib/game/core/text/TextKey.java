/*
 * Table of every string the game shows, with one translation per language, chosen by the
 * language's ordinal. Adding a language to AppLanguage means adding a translation to every
 * constant here, in the same position. Otherwise text throws ArrayIndexOutOfBoundsException for
 * the new language.
 */
package lib.game.core.text;

/** Every text the game shows, in English and Turkish, in AppLanguage's order. */
public enum TextKey {
    point("Points", "Puan"),
    timer("Time", "Süre"),
    CATEGORIES("Categories", "Kategoriler"),
    ADDITION("Addition", "Toplama"),
    SUBTRACTION("Subtraction", "Çıkarma"),
    MULTIPLICATION("Multiplication", "Çarpma"),
    DIVISION("Division", "Bölme"),
    MIX("Mixed", "Karışık"),
    /**
     * The sup tags are HTML and show as a superscript only when the text is rendered as HTML.
     */
    EXPONENTIATION("Exponentiation (a<sup>n</sup>)", "Üs alma (a<sup>n</sup>)"),
    SQUARE_ROOT("Square root", "Karekök"),
    moreApps("More apps", "Diğer uygulamalar"),
    settings("Settings", "Ayarlar"),
    soundEffects("Sound effects", "Ses efektleri"),
    backgroundMusic("Background music", "Arka plan müziği"),
    changeLanguage("Change language", "Dili değiştir"),
    continueGame("Do you want to continue the game?", "Oyuna devam etmek ister misin?"),
    continueYes("Continue", "Devam et"),
    restart("Restart", "Yeniden başla"),
    categoryFinished("Category finished!", "Kategori bitti!"),
    categoryFinishedAdditional("Well done!", "Aferin!"),
    categoryTotal("Total points", "Toplam puan"),
    correctAnswer("Correct", "Doğru"),
    wrongAnswer("Wrong", "Yanlış"),
    passAnswer("Passed", "Pas"),
    categoryGotoMain("Back to main", "Ana menüye dön"),
    categoryRestart("Restart", "Yeniden başla"),
    SCORE_TABLE("Score table", "Puan tablosu"),
    yourScores("Your scores", "Puanların"),
    canDragGraph("Drag the graph to see all scores", "Tüm puanları görmek için grafiği kaydır"),
    noGraphData("No scores yet: finish a category first", "Henüz puan yok: önce bir kategoriyi bitir"),
    OPTIONS("Options", "Seçenekler"),
    statistics("Statistics", "İstatistikler"),
    rate("Rate the app", "Uygulamayı değerlendir"),
    website("Website", "Web sitesi"),
    share("Share", "Paylaş"),
    facebook("Facebook", "Facebook");

    private final String[] texts;

    TextKey(String... texts) {
        this.texts = texts;
    }

    public String text(AppLanguage language) {
        // ENGLISH is ordinal 0 and TURKISH ordinal 1, matching the order of each constant's
        // arguments.
        return texts[language.ordinal()];
    }
}
