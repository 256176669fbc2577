// Stand-in for ExoPlayer 2.11's C (not served by any registry here): the one constant the stand-ins use.
package com.google.android.exoplayer2;

public final class C {
    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
