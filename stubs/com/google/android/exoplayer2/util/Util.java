// Stand-in for ExoPlayer 2.11's Util (not served by any registry here): builds a user agent string from the app name and Android release.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // ExoPlayer also adds app version and library suffix.
        return applicationName + "/stand-in (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
