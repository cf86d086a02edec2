package com.zq.util;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.zq.R;

/**
 * Keys of the app's default preferences and their defaults.
 */
public class Preferences {
    /** Interval of location updates in milliseconds. */
    public static final String PREFERENCE_LOCATION_INTERVAL = "location_interval";

    /**
     * Writes each default that the preferences don't hold yet; a value already there is kept.
     */
    public static void setupDefaults(SharedPreferences preferences, Resources resources) {
        // Checked by presence, not value, so any stored interval, even 0, is never overwritten.
        if (!preferences.contains(PREFERENCE_LOCATION_INTERVAL)) {
            // commit writes before returning.
            preferences.edit()
                    .putInt(PREFERENCE_LOCATION_INTERVAL, resources.getInteger(R.integer.location_interval))
                    .commit();
        }
    }
}
