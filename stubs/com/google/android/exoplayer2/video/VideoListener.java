// Stand-in for ExoPlayer 2.11's VideoListener (not served by any registry here): told when the first video frame is shown.
package com.google.android.exoplayer2.video;

/**
 * Lacks ExoPlayer's size-change callbacks.
 */
public interface VideoListener {
    default void onRenderedFirstFrame() {
    }
}
