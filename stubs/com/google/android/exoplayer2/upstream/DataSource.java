// Stand-in for ExoPlayer 2.11's DataSource (not served by any registry here): only its Factory type is used.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    /**
     * Lacks ExoPlayer's createDataSource.
     */
    interface Factory {
    }
}
