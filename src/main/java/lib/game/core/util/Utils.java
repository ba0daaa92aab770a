/*
 * Static helpers for typed access to one private preferences file, matching the device language,
 * playing sounds, reading the screen size, loading asset images and starting intents for links and
 * sharing. Background music is the only shared state: one static MediaPlayer that playMusic
 * replaces and stopMusic releases. Effect sounds release their own player when they finish.
 * Looping players from playLooping must be released by whoever holds them.
 */
package lib.game.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import lib.game.core.text.AppLanguage;
import lib.game.core.text.TextKey;

public final class Utils {
    private static final String PREFERENCES = "settings";
    private static MediaPlayer music;

    public enum PrefType {
        INTEGER, BOOLEAN
    }

    private static SharedPreferences preferences(Context context) {
        // Every helper uses this one file, which also holds the GamePackPopup counters and the
        // BaseGameActivity settings.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void savePreference(Context context, String key, PrefType type, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (type == PrefType.INTEGER)
            editor.putInt(key, (Integer) value);
        else
            editor.putBoolean(key, (Boolean) value);
        // apply writes to disk later, while reads through the same preferences see the new value
        // at once.
        editor.apply();
    }

    public static boolean isPreferenceMissing(Context context, String key) {
        return !preferences(context).contains(key);
    }

    /** The id of the device's language, or 0 when the game has no texts in it. */
    public static int getDeviceLanguageId() {
        // Only the bare language code is compared, so a tr-TR locale and a plain tr locale both
        // match Turkish.
        String code = Locale.getDefault().getLanguage();
        for (AppLanguage language : AppLanguage.values()) {
            if (language.code.equals(code))
                return language.id;
        }
        // 0 matches no AppLanguage id, so fromId on it returns null.
        return 0;
    }

    public static String getLanguageCode(int id) {
        AppLanguage language = AppLanguage.fromId(id);
        // Unknown ids fall back to English, so id 7 gives en.
        return (language != null ? language : AppLanguage.ENGLISH).code;
    }

    public static void playSound(Context context, int rawId) {
        // create returns null when the resource cannot be played, and then nothing happens.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Each effect frees its own player when it finishes, so overlapping effects
                    // each keep their own.
                    mp.release();
                }
            });
            player.start();
        }
    }

    /** Plays the asset over and over until the player is released; null when it can't be read. */
    public static MediaPlayer playLooping(Context context, String assetPath) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // MediaPlayer lets the caller close the descriptor once setDataSource has returned.
            fd.close();
            player.setLooping(true);
            player.prepare();
            player.start();
            return player;
        } catch (IOException e) {
            // Frees the half-built player when the asset fails, so callers get null and must check
            // for it.
            player.release();
            return null;
        }
    }

    public static void playMusic(Context context, String assetPath) {
        // Only one background track plays at a time: the old player is released before the new one
        // starts.
        stopMusic();
        music = playLooping(context, assetPath);
    }

    public static boolean isMusicPlaying() {
        // Also false after a failed load, since music is then null.
        return music != null && music.isPlaying();
    }

    public static void stopMusic() {
        if (music != null)
            music.release();
        music = null;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so that callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The values follow the current orientation, so width and height swap when the device
        // turns.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void loadImage(Context context, String assetPath, ImageView imageView) {
        // try-with-resources closes the stream after decoding.
        try (InputStream in = context.getAssets().open(assetPath)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing image clears the view instead of leaving the previous picture.
            imageView.setImageDrawable(null);
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Offers the text to the apps that take it, under a title in the given language. */
    public static void shareText(Context context, String subject, String text, AppLanguage language) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser title is TextKey.share in the given language.
        Intent chooser = Intent.createChooser(send, TextKey.share.text(language));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
