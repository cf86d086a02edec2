/*
 * Checks what the app does when it starts, under Robolectric. It writes the default preferences,
 * makes its cache folder and RemoteResourceManager, and asks for location updates from the
 * provider that StApp.IS_GPS picks, at the stored interval. The StLocationManager singleton is
 * cleared by reflection and IS_GPS is set back to true before the class runs and after each test,
 * so each onCreate can register updates again. Only the first listener and request for a provider
 * are checked. The last test drives BestLocationListener directly.
 */
package com.zq.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zq.location.BestLocationListener;
import com.zq.location.StLocationManager;
import com.zq.util.Preferences;
import com.zq.util.RemoteResourceManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StAppTest {
    private final StApp mApp = (StApp) RuntimeEnvironment.getApplication();
    private final ShadowLocationManager mLocationManager =
            shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE));

    /** Robolectric keeps static fields from test to test, so each test's app needs its own instance. */
    @BeforeClass
    public static void resetLocationManager() throws Exception {
        Field instance = StLocationManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        StApp.IS_GPS = true;
    }

    @After
    public void tearDown() throws Exception {
        resetLocationManager();
    }

    private void assertUpdates(String provider, int interval) {
        // Passes only when the first listener registered for the provider is a
        // BestLocationListener and its request asks for the given interval in milliseconds.
        assertTrue(mLocationManager.getLocationUpdateListeners(provider).get(0) instanceof BestLocationListener);
        assertEquals(interval, mLocationManager.getLocationRequests(provider).get(0).getIntervalMillis());
    }

    @Test
    public void startSetsDefaultsCacheAndGpsUpdates() {
        // No interval was set beforehand, so 60000 is the default written at start-up as this test
        // expects it.
        assertEquals(60000, mApp.getPreferences().getInt(Preferences.PREFERENCE_LOCATION_INTERVAL, 0));
        assertTrue(new File(mApp.getExternalCacheDir(), StApp.APP_NAME).isDirectory());
        assertNotNull(mApp.getRemoteResourceManager());
        assertUpdates(LocationManager.GPS_PROVIDER, 60000);
    }

    @Test
    public void startKeepsSetIntervalAndUsesNetworkWhenGpsIsOff() throws Exception {
        // Without this reset, getInstance would return the manager built at app start, and no
        // network request would be made.
        resetLocationManager();
        StApp.IS_GPS = false;
        // Stored before onCreate, and the assert below checks that start-up keeps 5000 rather than
        // putting the default back.
        mApp.getPreferences().edit().putInt(Preferences.PREFERENCE_LOCATION_INTERVAL, 5000).commit();
        mApp.onCreate();
        assertEquals(5000, mApp.getPreferences().getInt(Preferences.PREFERENCE_LOCATION_INTERVAL, 0));
        assertUpdates(LocationManager.NETWORK_PROVIDER, 5000);
    }

    @Test
    public void startWithoutCacheFolderStillSetsManager() throws Exception {
        File folder = new File(mApp.getExternalCacheDir(), StApp.APP_NAME);
        // Replaces the cache folder with a plain file. isDirectory is then false and mkdirs fails,
        // so BaseDiskCache throws IllegalStateException, as the next assert confirms.
        assertTrue(folder.delete() && folder.createNewFile());
        assertThrows(IllegalStateException.class, () -> new RemoteResourceManager(mApp, StApp.APP_NAME, ""));
        RemoteResourceManager before = mApp.getRemoteResourceManager();
        // onCreate must finish in spite of that failure and still set a new RemoteResourceManager,
        // not the one from before.
        mApp.onCreate();
        assertNotNull(mApp.getRemoteResourceManager());
        assertNotSame(before, mApp.getRemoteResourceManager());
    }

    @Test
    public void bestLocationListenerKeepsTheMoreAccurateFix() {
        BestLocationListener listener = new BestLocationListener();
        Location[] fixes = { new Location("gps"), new Location("gps"), new Location("gps") };
        fixes[0].setAccuracy(10);
        fixes[1].setAccuracy(50);
        fixes[2].setAccuracy(10);
        // Trace: the fix with accuracy 10 is held, and the one with 50 is rejected because 50 >
        // 10. The second fix with 10 then replaces the first, because the listener compares with
        // <= and so takes equal accuracy.
        listener.onLocationChanged(fixes[0]);
        listener.onLocationChanged(fixes[1]);
        assertSame(fixes[0], listener.getLastKnownLocation());
        listener.onLocationChanged(fixes[2]);
        assertSame(fixes[2], listener.getLastKnownLocation());
    }
}
