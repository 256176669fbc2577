// Stand-in for ExoPlayer 2.11's MediaSource (not served by any registry here): a playable item that can tell the stand-in player its duration.
package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * Has none of ExoPlayer's preparation or period methods.
 */
public interface MediaSource {
    /**
     * Stand-in's own member (not in ExoPlayer): what preparing the source yields, the duration in ms,
     * or C.TIME_UNSET when the length is not known. Throws when the source cannot be prepared.
     */
    long loadDurationMs() throws IOException;
}
