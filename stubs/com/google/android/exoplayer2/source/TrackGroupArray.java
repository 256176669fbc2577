// Stand-in for ExoPlayer 2.11's TrackGroupArray (not served by any registry here): an always-empty set of track groups.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /**
     * Takes no track groups, unlike ExoPlayer's constructor.
     */
    public TrackGroupArray() {
    }
}
