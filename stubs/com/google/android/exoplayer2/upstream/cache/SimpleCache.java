// Stand-in for ExoPlayer 2.11's SimpleCache (not served by any registry here): holds its directory and evictor, caches nothing.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache {
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    /**
     * No folder lock; ExoPlayer throws on a second.
     */
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}
