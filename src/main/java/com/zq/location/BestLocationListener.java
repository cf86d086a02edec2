package com.zq.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps the most accurate fix it is given.
 */
public class BestLocationListener implements LocationListener {
    private Location mLastLocation;

    /** Takes the fix when none is held or when it is at least as accurate as the held one. */
    @Override
    public synchronized void onLocationChanged(Location location) {
        // A fix of equal accuracy replaces the held one, so of two equal fixes the later is kept.
        if (mLastLocation == null || location.getAccuracy() <= mLastLocation.getAccuracy()) {
            mLastLocation = location;
        }
    }

    /**
     * Null until a first fix arrives.
     */
    public synchronized Location getLastKnownLocation() {
        return mLastLocation;
    }
}
