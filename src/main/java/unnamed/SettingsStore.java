package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store ("videoshare"): the server settings that AdConfig writes and the
 * connectivity dialog's flags. A missing string reads as "defValue".
 */
public class SettingsStore {

    public static Context appContext;

    public static SharedPreferences prefs() {
        return appContext.getSharedPreferences("videoshare", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "defValue");
    }
}
