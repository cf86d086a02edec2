package com.zq.location;

import android.content.Context;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.zq.R;
import com.zq.util.Preferences;
import com.zq.widget.StApp;

/**
 * One per process: asks the system for location updates, from GPS when StApp.IS_GPS is true and
 * else from the network, at the interval in the default preferences.
 */
public class StLocationManager {
    private static StLocationManager mInstance;

    private final BestLocationListener mBestLocationListener = new BestLocationListener();

    private StLocationManager(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Read as an int in milliseconds; the resource value is used when the key is absent.
        long interval = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                Preferences.PREFERENCE_LOCATION_INTERVAL, context.getResources().getInteger(R.integer.location_interval));
        String provider = StApp.IS_GPS ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // A minimum distance of 0 limits updates by the interval alone.
        locationManager.requestLocationUpdates(provider, interval, 0, mBestLocationListener);
    }

    public static synchronized StLocationManager getInstance(Context context) {
        if (mInstance == null) {
            // Only the first call registers for updates; later calls return this instance even if
            // the interval or IS_GPS has changed.
            mInstance = new StLocationManager(context.getApplicationContext());
        }
        return mInstance;
    }
}
