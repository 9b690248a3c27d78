package unnamed;

import android.content.Context;

/**
 * The settings the app data call returns (ad ids, server URLs, version checks), kept in
 * SettingsStore.
 */
public class AdConfig {

    public AdConfig(Context context) {
        SettingsStore.appContext = context.getApplicationContext();
    }

    public static String getValue(String key) {
        return SettingsStore.getString(key);
    }

    public static void putValue(String key, String value) {
        SettingsStore.putString(key, value);
    }
}
