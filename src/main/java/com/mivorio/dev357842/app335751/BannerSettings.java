/*
 * Reads the banner_animation flag from the default shared preferences; a missing value counts as
 * true, so animation stays on until the user turns it off.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Banner settings, read from the preferences that MivorioPreferencesActivity shows.
 */
final class BannerSettings {
    static boolean isAnimationEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("banner_animation", true);
    }
}
