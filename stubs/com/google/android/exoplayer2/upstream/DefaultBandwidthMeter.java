// Stand-in for ExoPlayer 2.11's DefaultBandwidthMeter (not served by any registry here): holds its context and measures nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * No BandwidthMeter interface or bitrate estimate.
 */
public final class DefaultBandwidthMeter {
    private final Context context;

    private DefaultBandwidthMeter(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(context);
        }
    }
}
