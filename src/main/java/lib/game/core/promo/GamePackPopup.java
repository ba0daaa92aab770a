/*
 * Holds what is needed to build and run a popup promoting one other package, and keeps a
 * per-package exit counter in the shared settings preferences. The constructor reads the current
 * count and the screen orientation once, so later onExit calls do not change shownCount on an
 * existing instance. Static helpers seed the counters, raise them on exit, check whether the
 * package is installed and find an image for a language in assets. The two click listeners and
 * AutoCloseTask all act on the same instance through hide and openStorePage.
 */
package lib.game.core.promo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.promo.popup.R;

import java.io.IOException;
import java.util.Arrays;

import lib.game.core.text.AppLanguage;
import lib.game.core.util.Utils;

/**
 * The popup that promotes another app when the player leaves the game. Its shown-count
 * preference counts the exits; the activity builds and shows the popup from these fields.
 */
public class GamePackPopup {
    /**
     * Store page prefix; openStorePage appends the full package name unchanged.
     */
    private static final String STORE_URL = "http://apps.samsung.com/appquery/appDetail.as?appId=";

    public final Activity activity;
    public final Context context;
    public final String packageName;
    public final int languageId;
    public final ViewGroup parent;
    public final String preferenceKey;
    public final int maxShowCount = 3;
    /**
     * Read once in the constructor; later onExit calls do not update it.
     */
    public final int shownCount;
    public final boolean portrait;
    public boolean showPopup = true;
    public boolean animate = true;
    public int animationResId = R.anim.slide_in_left;
    public boolean autoClose = true;
    public ViewGroup popupLayout;
    public View.OnClickListener imageClickListener;
    public View.OnClickListener closeClickListener;
    public AutoCloseTask autoCloseTask;

    public GamePackPopup(Activity activity, String packageName, int languageId, ViewGroup parent) {
        this.activity = activity;
        this.context = activity;
        this.packageName = packageName;
        this.languageId = languageId;
        this.parent = parent;
        // The key comes from the package name's last segment, so two packages ending in the same
        // segment share one counter.
        this.preferenceKey = preferenceKey(packageName);
        this.shownCount = Utils.getInt(context, preferenceKey, 0);
        int[] screenSize = Utils.getScreenSize(activity);
        // A square screen counts as portrait.
        this.portrait = screenSize[1] >= screenSize[0];
    }

    private static String preferenceKey(String packageName) {
        // Takes the last dot-separated segment, so a.b.game gives game; a name with no dot is used
        // whole, since lastIndexOf then returns -1 and substring starts at 0.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public ImageView getCloseButton() {
        // Null until popupLayout is assigned by the code that builds the popup.
        return popupLayout == null ? null : (ImageView) popupLayout.findViewById(R.id.popupClose);
    }

    public ImageView getAdImage() {
        return popupLayout == null ? null : (ImageView) popupLayout.findViewById(R.id.popupImage);
    }

    public void hide() {
        // Does nothing before the layout exists; repeated calls have no further effect.
        if (popupLayout != null)
            popupLayout.setVisibility(View.GONE);
    }

    public void openStorePage() {
        Utils.openUrl(context, STORE_URL + packageName);
    }

    /** True while the promoted app is not installed. */
    public static boolean isEnabled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Starts the count of each package at 0 where it has none yet. */
    public static void init(Activity activity, int languageId, String[] packageNames) {
        for (String packageName : packageNames) {
            String key = preferenceKey(packageName);
            // Existing counts are left alone, so calling init on every start does not reset them.
            if (Utils.isPreferenceMissing(activity, key))
                Utils.savePreference(activity, key, Utils.PrefType.INTEGER, 0);
        }
    }

    public static void onExit(Context context, String packageName) {
        String key = preferenceKey(packageName);
        // Reads the current count, 0 when missing, and stores one more; apply writes to disk after
        // returning.
        Utils.savePreference(context, key, Utils.PrefType.INTEGER, Utils.getInt(context, key, 0) + 1);
    }

    /** The asset path of the promo image in that language, or null when there is none. */
    public static String getImagePath(Context context, int languageId, String key) {
        AppLanguage language = AppLanguage.fromId(languageId);
        // An unknown id, such as the 0 that getDeviceLanguageId returns, yields no image.
        if (language == null)
            return null;
        // Key game with Turkish gives game_tr.png, looked for in the promo assets folder.
        String name = key + "_" + language.code + ".png";
        try {
            // A file absent from the listing and a folder that cannot be listed both give null.
            return Arrays.asList(context.getAssets().list("promo")).contains(name) ? "promo/" + name : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Closes the popup after a few seconds. */
    public class AutoCloseTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Waits 8 s off the UI thread; an interrupt ends the wait early, and hide still
            // follows.
            Utils.sleep(8000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, where changing the view's visibility is allowed.
            hide();
        }
    }
}
