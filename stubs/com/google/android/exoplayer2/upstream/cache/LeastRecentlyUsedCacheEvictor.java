// Stand-in for ExoPlayer 2.11's LeastRecentlyUsedCacheEvictor (not served by any registry here): holds its size cap, evicts nothing.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
