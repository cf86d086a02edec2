/*
 * Application subclass that, when the process starts, publishes itself through a static field,
 * loads default preferences, builds the remote resource manager and sets up the location manager
 * singleton.
 */
package com.zq.widget;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zq.location.BestLocationListener;
import com.zq.location.StLocationManager;
import com.zq.util.NullDiskCache;
import com.zq.util.Preferences;
import com.zq.util.RemoteResourceManager;

public class StApp extends Application {
    public static boolean IS_GPS = true;
    private static final boolean DEBUG = false;
    private static final String TAG = "SituoApp";
    /**
     * Also the database name in StDBHelper and the name given to the remote resource manager.
     */
    public static String APP_NAME = "zq";

    private SharedPreferences mPrefs;
    private RemoteResourceManager mRemoteResourceManager;

    private BestLocationListener mBestLocationListener = new BestLocationListener();
    RemoteResourceManager rrm;
    public static StApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, so the instance is reachable while init runs.
        mInstance = this;
        init();
    }

    protected void init() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Preferences.setupDefaults(mPrefs, getResources());
        loadResourceManagers();

        StLocationManager.getInstance(this);

        // Copies the reference just set by loadResourceManagers; calling that afterwards would
        // leave rrm null.
        rrm = getRemoteResourceManager();
    }

    public SharedPreferences getPreferences() {
        return mPrefs;
    }

    public RemoteResourceManager getRemoteResourceManager() {
        return mRemoteResourceManager;
    }

    /**
     * Creates the remote resource manager, falling back to one without a
     * disk cache when the disk cache can't be set up.
     */
    private void loadResourceManagers() {
        try {
            mRemoteResourceManager = new RemoteResourceManager(getApplicationContext(), APP_NAME, "");
        } catch (IllegalStateException e) {

            // Only IllegalStateException triggers the fallback; other exceptions propagate out of
            // init.
            mRemoteResourceManager = new RemoteResourceManager(new NullDiskCache());
        }
    }

}
