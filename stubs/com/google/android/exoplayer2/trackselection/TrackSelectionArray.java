// Stand-in for ExoPlayer 2.11's TrackSelectionArray (not served by any registry here): an always-empty set of track selections.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public static final TrackSelectionArray EMPTY = new TrackSelectionArray();

    /**
     * Takes no selections, unlike ExoPlayer.
     */
    public TrackSelectionArray() {
    }
}
