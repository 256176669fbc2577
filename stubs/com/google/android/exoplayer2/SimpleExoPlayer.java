// Stand-in for ExoPlayer 2.11's SimpleExoPlayer (not served by any registry here): a player without decoders whose
// state, position and events follow its media source's duration and the main looper's clock.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class SimpleExoPlayer implements Player {
    /**
     * Kept but never read in this stub, unlike the library, where the load control decides how
     * much media is buffered before playback starts.
     */
    private final DefaultLoadControl loadControl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    // Events wait here so that callbacks calling back into the player are told of their changes
    // only after every listener has had the current event.
    private final ArrayDeque<Runnable> pendingEvents = new ArrayDeque<>();
    private boolean deliveringEvents;

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private boolean playing;
    private boolean released;
    private float volume = 1f;
    private TextureView textureView;

    private MediaSource mediaSource;
    private long durationMs = C.TIME_UNSET;
    private boolean firstFrameRendered;
    // While playing, position = positionMs + (uptime - startUptimeMs); otherwise positionMs.
    private long positionMs;
    private long startUptimeMs;

    private Runnable pendingPrepare;
    private Runnable pendingEnd;

    protected SimpleExoPlayer(DefaultLoadControl loadControl) {
        this.loadControl = loadControl;
    }

    public static final class Builder {
        /**
         * The context is kept but unused here, unlike the library's builder, which makes its
         * default renderers from it.
         */
        private final Context context;
        private DefaultLoadControl loadControl = new DefaultLoadControl.Builder().createDefaultLoadControl();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(loadControl);
        }
    }

    public void addListener(Player.EventListener listener) {
        if (!released) {
            listeners.addIfAbsent(listener);
        }
    }

    public void addVideoListener(VideoListener listener) {
        if (!released) {
            videoListeners.addIfAbsent(listener);
        }
    }

    public void setVideoTextureView(TextureView textureView) {
        if (released) {
            return;
        }
        this.textureView = textureView;
        maybeRenderFirstFrame();
        deliverEvents();
    }

    /** BUFFERING now; READY (or an error and IDLE) from a message on the main looper. */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        if (mediaSource == null) {
            throw new NullPointerException("mediaSource");
        }
        cancelMessages();
        int oldState = state;
        boolean wasLoading = loading;
        this.mediaSource = mediaSource;
        durationMs = C.TIME_UNSET;
        positionMs = 0;
        firstFrameRendered = false;
        state = STATE_BUFFERING;
        loading = true;
        boolean playingChanged = updatePlaying();
        // In this stub READY comes from a single main-looper message that reads the source's
        // duration, unlike the library, which gets there only once its playback thread has
        // buffered enough media.
        Runnable prepareMessage = new Runnable() {
            @Override
            public void run() {
                if (pendingPrepare == this) {
                    pendingPrepare = null;
                    finishPreparing();
                }
            }
        };
        pendingPrepare = prepareMessage;
        handler.post(prepareMessage);

        if (oldState != state) {
            queueStateChanged();
        }
        if (playingChanged) {
            queueIsPlayingChanged();
        }
        if (!wasLoading) {
            queueLoadingChanged();
        }
        deliverEvents();
    }

    private void finishPreparing() {
        if (released || state != STATE_BUFFERING || mediaSource == null) {
            return;
        }
        long loadedDurationMs;
        try {
            loadedDurationMs = mediaSource.loadDurationMs();
        } catch (IOException e) {
            ExoPlaybackException error = ExoPlaybackException.createForSource(e);
            loading = false;
            state = STATE_IDLE;
            queue(listener -> listener.onPlayerError(error));
            queueLoadingChanged();
            queueStateChanged();
            deliverEvents();
            return;
        }
        durationMs = loadedDurationMs < 0 ? C.TIME_UNSET : loadedDurationMs;
        loading = false;
        state = STATE_READY;
        boolean playingChanged = updatePlaying();
        queueLoadingChanged();
        queueTracksChanged();
        queueStateChanged();
        if (playingChanged) {
            queueIsPlayingChanged();
        }
        maybeRenderFirstFrame();
        deliverEvents();
    }

    /** Resets to IDLE; with reset the media source, duration and position are dropped too. */
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        cancelMessages();
        int oldState = state;
        boolean wasLoading = loading;
        state = STATE_IDLE;
        loading = false;
        boolean playingChanged = updatePlaying();
        if (reset) {
            mediaSource = null;
            durationMs = C.TIME_UNSET;
            positionMs = 0;
        }
        if (wasLoading) {
            queueLoadingChanged();
        }
        if (oldState != state) {
            queueStateChanged();
        }
        if (playingChanged) {
            queueIsPlayingChanged();
        }
        deliverEvents();
    }

    /** Drops every pending message, listener and event; the player says nothing afterwards. */
    public void release() {
        if (released) {
            return;
        }
        positionMs = getCurrentPosition();
        released = true;
        handler.removeCallbacksAndMessages(null);
        pendingPrepare = null;
        pendingEnd = null;
        listeners.clear();
        videoListeners.clear();
        pendingEvents.clear();
        state = STATE_IDLE;
        loading = false;
        playing = false;
        mediaSource = null;
        textureView = null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        long position = positionMs + Math.max(0, SystemClock.uptimeMillis() - startUptimeMs);
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        boolean playingChanged = updatePlaying();
        queueStateChanged();
        if (playingChanged) {
            queueIsPlayingChanged();
        }
        maybeRenderFirstFrame();
        deliverEvents();
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    // Starts or stops the clock after a change of state or playWhenReady; true if isPlaying changed.
    private boolean updatePlaying() {
        boolean nowPlaying = isPlaying();
        if (nowPlaying == playing) {
            return false;
        }
        if (nowPlaying) {
            playing = true;
            startUptimeMs = SystemClock.uptimeMillis();
            scheduleEnd();
        } else {
            positionMs = getCurrentPosition();
            playing = false;
            cancelEnd();
        }
        return true;
    }

    private void scheduleEnd() {
        cancelEnd();
        if (durationMs == C.TIME_UNSET) {
            return; // a stream of unknown length plays on
        }
        Runnable endMessage = new Runnable() {
            @Override
            public void run() {
                if (pendingEnd == this) {
                    pendingEnd = null;
                    reachEnd();
                }
            }
        };
        pendingEnd = endMessage;
        handler.postDelayed(endMessage, Math.max(0, durationMs - positionMs));
    }

    private void reachEnd() {
        if (released || !playing) {
            return;
        }
        positionMs = durationMs;
        playing = false;
        state = STATE_ENDED;
        if (mediaSource instanceof AdsMediaSource) {
            queueTracksChanged(); // from the ad period to the content period
        }
        queueStateChanged();
        queueIsPlayingChanged();
        deliverEvents();
    }

    private void cancelEnd() {
        if (pendingEnd != null) {
            handler.removeCallbacks(pendingEnd);
            pendingEnd = null;
        }
    }

    private void cancelMessages() {
        if (pendingPrepare != null) {
            handler.removeCallbacks(pendingPrepare);
            pendingPrepare = null;
        }
        cancelEnd();
    }

    /**
     * Reports the first frame as soon as the player plays with a texture view set, with nothing
     * drawn, unlike the library, which reports it once a decoded frame has been rendered to the
     * surface.
     */
    private void maybeRenderFirstFrame() {
        if (playing && textureView != null && !firstFrameRendered) {
            firstFrameRendered = true;
            List<VideoListener> snapshot = new ArrayList<>(videoListeners);
            pendingEvents.add(() -> {
                for (VideoListener listener : snapshot) {
                    if (!released) {
                        listener.onRenderedFirstFrame();
                    }
                }
            });
        }
    }

    private void queueStateChanged() {
        boolean pwr = playWhenReady;
        int playbackState = state;
        queue(listener -> listener.onPlayerStateChanged(pwr, playbackState));
    }

    private void queueIsPlayingChanged() {
        boolean isPlaying = playing;
        queue(listener -> listener.onIsPlayingChanged(isPlaying));
    }

    private void queueLoadingChanged() {
        boolean isLoading = loading;
        queue(listener -> listener.onLoadingChanged(isLoading));
    }

    private void queueTracksChanged() {
        queue(listener -> listener.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY));
    }

    private void queue(Consumer<Player.EventListener> event) {
        List<Player.EventListener> snapshot = new ArrayList<>(listeners);
        pendingEvents.add(() -> {
            for (Player.EventListener listener : snapshot) {
                if (!released) {
                    event.accept(listener);
                }
            }
        });
    }

    // Delivers queued events in order; a call made from inside a callback only adds to the queue.
    private void deliverEvents() {
        if (deliveringEvents) {
            return;
        }
        deliveringEvents = true;
        boolean completed = false;
        try {
            while (!released && !pendingEvents.isEmpty()) {
                pendingEvents.poll().run();
            }
            completed = true;
        } finally {
            deliveringEvents = false;
            if (!completed || released) {
                pendingEvents.clear(); // never deliver stale events later
            }
        }
    }
}
