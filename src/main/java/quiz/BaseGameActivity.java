/*
 * Base activity that opens the quiz database session when created, restores the chosen language
 * from preferences and applies it to the shared Texts, and offers a language picker screen.
 * Subclasses supply the screens. A language button calls showMainMenu after storing the choice and
 * calling initialize, so a subclass menu should read its texts from Texts. Ads go through one
 * Interstitial per activity, and purchase checks go through Billing.
 */
package quiz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividor.jalilko.games.math.R;

import ads.Interstitial;
import app.config.AppConfig;
import app.config.Texts;
import billing.Billing;
import lib.game.core.ads.AdType;
import lib.game.core.state.Screen;
import lib.game.core.text.AppLanguage;
import lib.game.core.util.Utils;
import lib.game.core.view.ViewUtils;
import lib.ui.ScreenManager;
import quiz.greendao.DaoMaster;
import quiz.greendao.DaoSession;
import quiz.greendao.Language;

/** What every game screen shares: the database, the language, the screens, ads and purchases. */
public abstract class BaseGameActivity extends Activity {
    private static final String LANGUAGE = "LANGUAGE";
    /**
     * Only the presence of this key matters, not its value: it marks that first-start setup has
     * run.
     */
    private static final String SET_UP = "gamePackSetUp";

    protected Context context;
    protected Language language;
    protected final ScreenManager screenManager = new ScreenManager();
    private DaoSession daoSession;
    private final Interstitial interstitial = new Interstitial();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Opens one writable database and one session per activity instance, kept for
        // getDaoSession.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "quiz.db", null).getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The stored language, or null when none has been chosen. */
    protected Language loadLanguage() {
        if (Utils.isPreferenceMissing(context, LANGUAGE))
            return null;
        // The English default is not expected to apply here, since the key was just found.
        return new Language((long) Utils.getInt(context, LANGUAGE, AppLanguage.ENGLISH.id));
    }

    /** Shows the texts in the activity's language, English when it has none. */
    protected void initialize() {
        // A stored id that matches no AppLanguage also falls back to English.
        AppLanguage appLanguage = language == null ? null : AppLanguage.fromId(language.id.intValue());
        Texts.setLanguage(appLanguage != null ? appLanguage : AppLanguage.ENGLISH);
    }

    /** One button per language; a tap stores it and shows the main menu in it. */
    protected void showLanguageScreen() {
        setContentView(R.layout.activity_language);
        screenManager.current = Screen.LANGUAGE;
        LinearLayout languageLayout = (LinearLayout) findViewById(R.id.languageLayout);
        // Only the languages in AppConfig get a button, in that list's order.
        for (final AppLanguage appLanguage : AppConfig.supportedLanguages) {
            TextView button = ViewUtils.createButton(context, appLanguage.nativeName, R.drawable.btn_blue, R.dimen.d15);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Utils.savePreference(context, LANGUAGE, Utils.PrefType.INTEGER, appLanguage.id);
                    // Reloads from preferences instead of using appLanguage directly, so the field
                    // matches what a later start will read.
                    language = loadLanguage();
                    initialize();
                    showMainMenu();
                }
            });
            languageLayout.addView(button);
        }
    }

    /** Loads an interstitial ad, or shows the loaded one: true when one was shown. */
    protected boolean requestAd(AdType type, String unitId) {
        if (type == AdType.LOAD) {
            interstitial.load(unitId);
            // LOAD reports true at once, whatever happens to the load.
            return true;
        }
        return interstitial.show();
    }

    public boolean checkPurchase(boolean restore) {
        return Billing.isPurchased(restore);
    }

    /** True on the game's first start on this device, which it records. */
    public boolean checkGamePack() {
        // Any stored value means setup has already run.
        if (!Utils.isPreferenceMissing(context, SET_UP))
            return false;
        // Stored before returning, so only the first call on a device returns true.
        Utils.savePreference(context, SET_UP, Utils.PrefType.BOOLEAN, true);
        return true;
    }

    public abstract void onFirstLoad();

    protected abstract void showMainMenu();

    protected abstract void showSettings();

    protected abstract void showGameScreen();

    protected abstract void showInfoScreen();

    public abstract void shareApp();
}
