// Stand-in for ExoPlayer 2.11's AdsMediaSource (not served by any registry here): an ad from the ads loader followed by the content; lasts as long as both.
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;

public final class AdsMediaSource implements MediaSource {
    private final MediaSource contentMediaSource;
    private final DataSource.Factory dataSourceFactory;
    private final AdsLoader adsLoader;
    private final AdsLoader.AdViewProvider adViewProvider;

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory,
            AdsLoader adsLoader, AdsLoader.AdViewProvider adViewProvider) {
        this.contentMediaSource = contentMediaSource;
        this.dataSourceFactory = dataSourceFactory;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }

    /** Ad duration plus content duration; content of unknown length adds nothing. Throws when there is no ad. */
    @Override
    public long loadDurationMs() throws IOException {
        long adMs = adsLoader.getAdDurationMs();
        if (adMs == C.TIME_UNSET || adMs < 0) {
            // ExoPlayer skips failed ads and plays the content; this stub fails instead.
            throw new IOException("ads loader has no ad with a duration");
        }
        long contentMs = contentMediaSource.loadDurationMs();
        return contentMs == C.TIME_UNSET || contentMs < 0 ? adMs : adMs + contentMs;
    }
}
