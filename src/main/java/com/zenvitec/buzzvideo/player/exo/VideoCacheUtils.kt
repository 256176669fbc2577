/*
 * Builds ExoPlayer data source factories that read media through one shared, size-capped disk
 * cache. The first call to makeCacheDataSourceFactory creates the process-wide SimpleCache in a
 * buzz-videos folder, which getVideoCacheDir gets from resolveCacheDir. Every later call wraps a
 * new upstream factory around that same cache, so all players share its cached bytes and its
 * eviction budget.
 */
package com.zenvitec.buzzvideo.player.exo

import android.content.Context

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

import java.io.File

object VideoCacheUtils {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), which still fits in an Int before toLong.
     */
    private val DEFAULT_CACHE_SIZE = (50 * 1024 * 1024).toLong()

    @Volatile
    private var cache: SimpleCache? = null

    private fun getVideoCacheDir(context: Context, preferExternal: Boolean): File {
        // The !! assumes some folder resolved. Null comes back only when context.cacheDir is null
        // and no writable external dir is picked.
        val file = resolveCacheDir(context, "buzz-videos", preferExternal)!!
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }

    private fun resolveCacheDir(context: Context, diskCacheName: String?, preferExternal: Boolean): File? {
        val internalDir = resolveInternalCacheDir(context, diskCacheName)
        // An existing internal buzz-videos folder wins even when external is preferred, so once it
        // exists, later calls keep using it.
        if (internalDir?.exists() == true) {
            return internalDir
        } else if (!preferExternal) {
            return internalDir
        } else {
            val externalDir = context.externalCacheDir
            return if (externalDir?.canWrite() == true) {
                if (diskCacheName != null) {
                    File(externalDir, diskCacheName)
                } else {
                    externalDir
                }
            } else internalDir
        }
    }

    private fun resolveInternalCacheDir(context: Context, diskCacheName: String?): File? = context.cacheDir?.let { cacheDir ->
        if (diskCacheName != null) {
            File(cacheDir, diskCacheName)
        } else {
            cacheDir
        }
    }

    fun makeCacheDataSourceFactory(context: Context): CacheDataSourceFactory {
        val applicationContext = context.applicationContext
        val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext).build()
        val defaultDataSourceFactory = DefaultDataSourceFactory(
                applicationContext,
                Util.getUserAgent(applicationContext, applicationContext.packageName),
                bandwidthMeter
        )

        if (cache == null) {
            // Double-checked locking keeps one SimpleCache per process, because SimpleCache
            // rejects a second instance on a folder already in use.
            synchronized(VideoCacheUtils::class.java) {
                if (cache == null) {
                    val evictor = LeastRecentlyUsedCacheEvictor(DEFAULT_CACHE_SIZE)
                    cache = SimpleCache(getVideoCacheDir(applicationContext, true), evictor)
                }
            }
        }

        // FLAG_IGNORE_CACHE_ON_ERROR falls back to the upstream when the cache fails.
        // FLAG_BLOCK_ON_CACHE waits for a span locked by another source instead of bypassing the
        // cache.
        return CacheDataSourceFactory(cache, defaultDataSourceFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE)
    }
}
