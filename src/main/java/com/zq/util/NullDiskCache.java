package com.zq.util;

/**
 * A DiskCache that keeps nothing, for when no cache folder can be set up.
 */
public class NullDiskCache implements DiskCache {
}
