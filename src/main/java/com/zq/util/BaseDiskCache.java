package com.zq.util;

import java.io.File;

/**
 * A DiskCache kept in a folder, which is made when the cache is created.
 */
public class BaseDiskCache implements DiskCache {
    private final File mStorageDirectory;

    /**
     * @throws IllegalStateException when there is no root or the folder can't be made.
     */
    public BaseDiskCache(File root, String dirPath, String name) {
        if (root == null) {
            throw new IllegalStateException("No external cache directory");
        }
        mStorageDirectory = new File(new File(root, dirPath), name);
        // An existing folder is reused and missing parents are made; a plain file at this path
        // fails both checks.
        if (!mStorageDirectory.isDirectory() && !mStorageDirectory.mkdirs()) {
            throw new IllegalStateException("Unable to create cache directory " + mStorageDirectory);
        }
    }
}
