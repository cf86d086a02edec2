package com.zq.util;

/**
 * A cache that RemoteResourceManager keeps its resources in.
 */
public interface DiskCache {
}
