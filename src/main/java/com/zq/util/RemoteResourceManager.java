package com.zq.util;

import android.content.Context;

/**
 * Keeps the app's remote resources in a DiskCache.
 */
public class RemoteResourceManager {
    private final DiskCache mDiskCache;

    /**
     * Uses a cache folder named by dirPath and name inside the external cache dir.
     *
     * @throws IllegalStateException when that folder can't be set up.
     */
    public RemoteResourceManager(Context context, String dirPath, String name) {
        // Throws when the external cache dir is null or the folder fails; the other constructor
        // can then take a NullDiskCache.
        this(new BaseDiskCache(context.getExternalCacheDir(), dirPath, name));
    }

    public RemoteResourceManager(DiskCache cache) {
        mDiskCache = cache;
    }
}
