// Stand-in for ExoPlayer 2.11's IMA extension ImaAdsLoader (not served by any registry here): reads the linear ad's Duration from a VAST ads response.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.util.Xml;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the Duration inside a VAST Linear element into ms once, at construction, and reports it
 * through getAdDurationMs. Unlike the IMA extension, whose loader hands the response to the IMA
 * SDK, it requests, shows and plays no ads.
 */
public final class ImaAdsLoader implements AdsLoader {
    // HH:MM:SS or HH:MM:SS.mmm
    private static final Pattern DURATION = Pattern.compile("(\\d{1,6}):([0-5]\\d):([0-5]\\d)(?:\\.(\\d{1,3}))?");

    private final long adDurationMs;
    private Player player;

    private ImaAdsLoader(String adsResponse) {
        this.adDurationMs = parseLinearDurationMs(adsResponse);
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    @Override
    public long getAdDurationMs() {
        return adDurationMs;
    }

    /** C.TIME_UNSET unless the response is well-formed VAST with a valid Duration inside Linear. */
    static long parseLinearDurationMs(String adsResponse) {
        if (adsResponse == null) {
            return C.TIME_UNSET;
        }
        String durationText = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(adsResponse));
            ArrayDeque<String> open = new ArrayDeque<>();
            StringBuilder text = null;
            boolean root = true;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (root && !"VAST".equals(parser.getName())) {
                        return C.TIME_UNSET;
                    }
                    root = false;
                    if (durationText == null && text == null && "Duration".equals(parser.getName())
                            && "Linear".equals(open.peek())) {
                        text = new StringBuilder();
                    }
                    open.push(parser.getName());
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                    if (text != null && "Duration".equals(parser.getName()) && "Linear".equals(open.peek())) {
                        durationText = text.toString();
                        text = null;
                    }
                }
            }
            if (root) {
                return C.TIME_UNSET;
            }
        } catch (Exception e) {
            // Not well-formed XML: no duration.
            return C.TIME_UNSET;
        }
        return durationText == null ? C.TIME_UNSET : toMs(durationText.trim());
    }

    private static long toMs(String value) {
        Matcher m = DURATION.matcher(value);
        if (!m.matches()) {
            return C.TIME_UNSET;
        }
        long ms = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Long.parseLong(m.group(3))) * 1000;
        String fraction = m.group(4);
        if (fraction != null) {
            // ".5" is 500 ms, ".05" is 50 ms
            ms += Long.parseLong((fraction + "00").substring(0, 3));
        }
        return ms;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            // The context is stored but never read here, whereas the real builder passes it on to
            // set up the IMA SDK.
            this.context = context;
        }

        public ImaAdsLoader buildForAdsResponse(String adsResponse) {
            return new ImaAdsLoader(adsResponse);
        }
    }
}
