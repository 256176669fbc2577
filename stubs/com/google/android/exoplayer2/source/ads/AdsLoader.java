// Stand-in for ExoPlayer 2.11's AdsLoader (not served by any registry here): the ad loader an AdsMediaSource takes its ad from.
package com.google.android.exoplayer2.source.ads;

import android.view.View;
import android.view.ViewGroup;
import com.google.android.exoplayer2.Player;

/**
 * Lacks ExoPlayer's start, stop and setSupportedContentTypes.
 */
public interface AdsLoader {
    void setPlayer(Player player);

    void release();

    /** Stand-in's own member (not in ExoPlayer): the ad's duration in ms, or C.TIME_UNSET when there is no ad. */
    long getAdDurationMs();

    interface AdViewProvider {
        ViewGroup getAdViewGroup();

        View[] getAdOverlayViews();
    }
}
