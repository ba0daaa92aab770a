/*
 * Writes a JSON array as text into a named private preferences file, under the SHA-256 hex digest
 * of the caller's key rather than the key itself; a reader must hash the same key to find the
 * entry.
 */
package lib.game.core.storage;

import android.content.Context;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class JsonPrefs {

    /** Stores the array's text in the named preferences file under the encoded key. */
    public static void saveJsonArray(Context context, String file, String key, JSONArray array) {
        // apply returns before the write reaches disk; a second save under the same key replaces
        // the first.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putString(encodeKey(key), array.toString()).apply();
    }

    /** The key's SHA-256 digest in hex: one way, the same for the same key. */
    public static String encodeKey(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            // The key is encoded as UTF-8 before hashing, so the same text always gives the same
            // 64-character result.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
