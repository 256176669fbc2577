/*
 * Implements VideoPlayer on ExoPlayer and turns ExoPlayer callbacks into PlayerEvents on a
 * ReplaySubject, so late subscribers also receive earlier events. init builds the player and its
 * listeners. The load methods only store a MediaSource, and the player is prepared later, in play
 * or prepareIfNotLoaded, when it is idle. While the player is ready and set to play, a main-thread
 * timer publishes progress and records the last values, which onTracksChanged uses to emit a final
 * progress near the end. release disposes the timer, player and ads loader and resets all state,
 * and init calls it first when a player already exists.
 */
package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.lib.BuzzLog
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * context builds the player, the data sources and the IMA loader; TAG prefixes log lines; with a
 * null adViewProvider, ads get a new FrameLayout and no overlay views.
 */
class ExoVideoPlayer constructor(
  private val context: Context,
  private val TAG: String = "ExoVideoPlayer",
  private val adViewProvider: AdViewProvider? = null
) : VideoPlayer {
  /**
   * Supplies the container and overlay views that createAdsMediaSource passes to the ads source.
   */
  interface AdViewProvider {
    fun getAdViewGroup(): ViewGroup
    fun getAdOverlayViews(): Array<View>
  }

  /**
   * Null until init and again after release; every public control method does nothing while it is
   * null.
   */
  private var player: SimpleExoPlayer? = null
  /**
   * Replaced on each tag load, and the previous loader is detached and released before the new one
   * is built.
   */
  private var adsLoader: ImaAdsLoader? = null
  private var playerView: SurfaceView? = null
  /**
   * Set by the first ready-and-playing state and cleared on IDLE, so StartedStateChanged fires
   * only on transitions.
   */
  private var started = false
  /**
   * Lets dispatchFinishedState emit FinishedStateChanged(false) only once after an ended state.
   */
  private var finished = false
  private var mediaSource: MediaSource? = null
  /**
   * Kept so replay can rebuild the ad source from the same tag.
   */
  private var lastTag: String? = null

  /**
   * -1 means nothing has been published yet; the progress timer sets both values and
   * onTracksChanged reads and resets them.
   */
  private var lastPublishedProgressPosition = -1L
  private var lastPublishedProgressTotalDuration = -1L

  /**
   * A ReplaySubject buffers every event without bound, and because it is a val it survives release
   * and init.
   */
  override val playerEvents: Subject<PlayerEvents> = ReplaySubject.create<PlayerEvents>()

  override fun init() {
    // Releasing first disposes the old progress timer and ads loader, so two players are never
    // live at once.
    if (null != player) {
      release()
    }
    // Buffers between 5 and 10 seconds of media, and uses library defaults for the amount needed
    // to start or resume.
    val loadControl = DefaultLoadControl.Builder()
      .setBufferDurationsMs(
        MIN_BUFFER_MS,
        MAX_BUFFER_MS,
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
      )
      .createDefaultLoadControl()
    val player = SimpleExoPlayer.Builder(context).setLoadControl(loadControl).build()
    player.addListener(
      object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
          BuzzLog.d(
            "$TAG[${hashCode()}][${this@ExoVideoPlayer.player}]",
            "onPlayerStateChanged(playWhenReady[$playWhenReady], playbackState[$playbackState])"
          )

          // Order matters on one callback: for READY with playWhenReady true after an end,
          // subscribers get PlayerReady, then the timer starts, then FinishedStateChanged(false),
          // then StartedStateChanged(true) or Resumed.
          dispatchPlayerReady(playbackState)
          updateProgressTimer(playWhenReady, playbackState)
          dispatchFinishedState(playbackState)
          dispatchPlayWhenReadyState(playWhenReady, playbackState)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
          // Maps each known error type to a PlayerError; any other type emits nothing.
          when (error.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
              playerEvents.onNext(
                PlayerEvents.Error(
                  PlayerError.SOURCE,
                  error
                )
              )
            }
            ExoPlaybackException.TYPE_RENDERER -> {
              playerEvents.onNext(
                PlayerEvents.Error(
                  PlayerError.RENDERER,
                  error
                )
              )
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
              playerEvents.onNext(
                PlayerEvents.Error(
                  PlayerError.UNEXPECTED,
                  error
                )
              )
            }
            ExoPlaybackException.TYPE_REMOTE -> {
              playerEvents.onNext(
                PlayerEvents.Error(
                  PlayerError.REMOTE,
                  error
                )
              )
            }
            ExoPlaybackException.TYPE_OUT_OF_MEMORY -> {
              playerEvents.onNext(
                PlayerEvents.Error(
                  PlayerError.OUT_OF_MEMORY,
                  error
                )
              )
            }
            else -> {
              // do nothing.
            }
          }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
          BuzzLog.d(TAG, "onLoadingChanged($isLoading)")
          playerEvents.onNext(PlayerEvents.Loading(isLoading))
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
          BuzzLog.d(TAG, "onIsPlayingChanged($isPlaying)")
          playerEvents.onNext(PlayerEvents.Playing(isPlaying))
        }

        override fun onTracksChanged(
          trackGroups: TrackGroupArray,
          trackSelections: TrackSelectionArray
        ) {
          BuzzLog.d(TAG, "onTracksChanged(trackGroup: $trackGroups)")
          BuzzLog.d(TAG, "onTracksChanged(trackSelections: $trackSelections)")
          BuzzLog.d(TAG, "onTracksChanged(lastPublishedProgressPosition: $lastPublishedProgressPosition)")
          BuzzLog.d(TAG, "onTracksChanged(lastPublishedProgressTotalDuration: $lastPublishedProgressTotalDuration)")

          // Example: last position 9700 and duration 10000 differ by 300, which is under 500, so
          // ProgressChanged(10000, 10000) is emitted; at 9400 the gap is 600 and nothing is sent.
          if (lastPublishedProgressPosition > 0 &&
            lastPublishedProgressTotalDuration > 0
          ) {
            if (lastPublishedProgressPosition < lastPublishedProgressTotalDuration &&
              lastPublishedProgressTotalDuration - lastPublishedProgressPosition < FINAL_PROGRESS_THRESHOLD_MS) {
              /**
               * Fake finishing progress.
               */
              playerEvents.onNext(
                PlayerEvents.ProgressChanged(
                  lastPublishedProgressTotalDuration,
                  lastPublishedProgressTotalDuration
                )
              )
            }
          }
          // Reset so that a later track change does not reuse progress from the previous media.
          lastPublishedProgressPosition = -1
          lastPublishedProgressTotalDuration = -1
        }
      }
    )
    player.addVideoListener(
      object : VideoListener {
        override fun onRenderedFirstFrame() {
          BuzzLog.d(TAG, "onRenderedFirstFrame()")
          playerEvents.onNext(PlayerEvents.RenderedFirstFrame)
        }
      }
    )
    // Assigned only after the listeners are attached, so callbacks from the new player are never
    // missed.
    this.player = player
  }

  override fun setVideoView(textureView: TextureView) {
    player?.setVideoTextureView(textureView)
  }

  private var progressDisposable: Disposable? = null

  override fun release() {
    // The timer reads the player on each tick, so it is disposed before the player is released.
    progressDisposable?.dispose()
    progressDisposable = null

    player?.release()
    player = null
    // The loader is detached from the player before it is released.
    adsLoader?.setPlayer(null)
    adsLoader?.release()
    adsLoader = null
    playerView = null
    started = false
    finished = false
    mediaSource = null
    lastTag = null

    lastPublishedProgressPosition = -1
    lastPublishedProgressTotalDuration = -1
  }

  override fun getPlayerView(): View? {
    return playerView
  }

  /**
   * Only stores the source and does not prepare it; play or prepareIfNotLoaded prepares it later.
   */
  override fun loadVideoFromUrl(url: String) {
    mediaSource = ProgressiveMediaSource.Factory(VideoCacheUtils.makeCacheDataSourceFactory(context))
      .createMediaSource(Uri.parse(url))
  }

  override fun loadVideoFromTag(tag: String) {
    mediaSource = createAdsMediaSource(tag)
    lastTag = tag
  }

  /**
   * Returns silently without a player or a source. Because stop(true) puts the player back in
   * IDLE, the next play prepares the source again.
   */
  override fun prepareIfNotLoaded() {
    val player = this.player ?: return
    val mediaSource = this.mediaSource ?: return

    if (player.playbackState != Player.STATE_IDLE) return
    player.prepare(mediaSource)
  }

  override fun getDurationInMs(): Long {
    // Returns -1 when there is no player.
    return player?.duration ?: -1
  }

  override fun play() {
    prepareIfNotLoaded()
    player?.playWhenReady = true
  }

  override fun pause() {
    player?.playWhenReady = false
  }

  override fun stop() {
    // Resetting drives the player to IDLE, and the listener then emits StartedStateChanged(false)
    // if playback had started.
    player?.stop(true)
  }

  override fun finish() {
    pause()
    // Reports completion without the player reaching its end, which sets finished, so the next
    // state change emits FinishedStateChanged(false).
    dispatchFinishedState(Player.STATE_ENDED)
  }

  override fun replay(callbackNeeded: Boolean) {
    // Works only after a tag load and with a live player; the ad source is built again from the
    // tag and prepared at once.
    lastTag?.let { tag ->
      if (player != null) {
        player?.stop(true)
        loadVideoFromTag(tag)
        player?.prepare(mediaSource!!)
        player?.playWhenReady = true

        if (callbackNeeded) {
          playerEvents.onNext(PlayerEvents.Replayed)
        }
      }
    }
  }

  private fun dispatchPlayerReady(playbackState: Int) {
    if (playbackState == Player.STATE_READY) {
      playerEvents.onNext(PlayerEvents.PlayerReady)
    }
  }

  private fun dispatchFinishedState(playbackState: Int) {
    // ENDED always emits true; any later state emits false once, then stays silent until the next
    // ENDED.
    if (playbackState == Player.STATE_ENDED) {
      finished = true
      playerEvents.onNext(PlayerEvents.FinishedStateChanged(true))
    } else if (finished) {
      finished = false
      playerEvents.onNext(PlayerEvents.FinishedStateChanged(false))
    }
  }

  private fun dispatchPlayWhenReadyState(playWhenReady: Boolean, playbackState: Int) {
    // BUFFERING and ENDED emit nothing here. READY emits StartedStateChanged(true) on the first
    // play, Resumed on later plays and Paused when not playing.
    when (playbackState) {
      Player.STATE_READY -> {
        if (playWhenReady) {
          if (!started) {
            started = true
            playerEvents.onNext(PlayerEvents.StartedStateChanged(true))
          } else {
            playerEvents.onNext(PlayerEvents.Resumed)
          }
        } else {
          playerEvents.onNext(PlayerEvents.Paused)
        }
      }
      Player.STATE_IDLE -> {
        if (started) {
          started = false
          playerEvents.onNext(PlayerEvents.StartedStateChanged(false))
        }
      }
    }
  }

  override fun setVolume(volume: Float) {
    player?.volume = volume
  }

  // [start] player control
  private fun updateProgressTimer(playWhenReady: Boolean, playbackState: Int) {
    // A paused READY state falls into the else branch, so the timer keeps ticking, and
    // distinctUntilChanged suppresses the repeated position.
    val shouldProgressTimerStart = playbackState == Player.STATE_READY && playWhenReady
    val shouldProgressTimerEnd = playbackState == Player.STATE_ENDED

    when {
      shouldProgressTimerStart -> {
        // Prevents a second interval from starting while one is still active.
        if (progressDisposable != null && progressDisposable?.isDisposed?.not() == true) return

        // Ticks every 100 ms and skips ticks until both position and duration are positive.
        // Example: two ticks that both read (1200, 10000) publish only once.
        progressDisposable = Observable.interval(PROGRESS_TICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
          .subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .filter {
            (player?.currentPosition ?: -1) > 0
          }
          .filter {
            (player?.duration ?: -1) > 0
          }
          .map {
            Pair(player?.currentPosition, player?.duration)
          }
          .distinctUntilChanged()
          .subscribe(
            { (currentTimeInMs, durationInMs) ->
              if (currentTimeInMs != null && durationInMs != null) {
                playerEvents.onNext(PlayerEvents.ProgressChanged(currentTimeInMs, durationInMs))
                /**
                 * Hasten to backup progress for fake finishing progress.
                 */
                lastPublishedProgressPosition = currentTimeInMs
                lastPublishedProgressTotalDuration = durationInMs
              }
            },
            {
              BuzzLog.e(TAG, it)
            }
          )
      }
      shouldProgressTimerEnd -> {
        // Only ENDED stops the timer here; release stops it in every other case.
        progressDisposable?.dispose()
        progressDisposable = null
      }
      else -> {
        // do nothing.
      }
    }
  }

  // [end] player control

  // [start] player initialization
  private fun createAdsMediaSource(tag: String): MediaSource {
    val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    // This user-agent factory is used only for the bundled content clip; the ad media loads
    // through the cache data source factory.
    val dataSourceFactory: DefaultDataSourceFactory =
      DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName), bandwidthMeter)
    adsLoader?.setPlayer(null)
    adsLoader?.release()
    // The tag is passed to IMA as an ads response, and the loader is bound to the current player
    // before it is wrapped.
    val imaAdsLoader = ImaAdsLoader.Builder(context).buildForAdsResponse(tag)
    BuzzLog.d(TAG, "imaAdsLoader.build. player[$player]")
    imaAdsLoader.setPlayer(player)
    adsLoader = imaAdsLoader
    // A video from the app's assets serves as the content media that the ads wrap.
    val buzzVastFadeoutVideoSource =
      ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4")))
    val cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context)
    return AdsMediaSource(
      buzzVastFadeoutVideoSource,
      cacheDataSourceFactory,
      imaAdsLoader,
      object : AdsLoader.AdViewProvider {
        // Falls back to a new, detached FrameLayout on each call when no provider view is
        // available.
        override fun getAdViewGroup(): ViewGroup {
          val adViewGroup = adViewProvider?.getAdViewGroup()
          if (adViewGroup != null) {
            return adViewGroup
          }
          return FrameLayout(context)
        }

        override fun getAdOverlayViews(): Array<View> {
          val adOverlayViews = adViewProvider?.getAdOverlayViews()
          if (adOverlayViews != null) {
            return adOverlayViews
          }
          return arrayOf()
        }
      }
    )
  }
  // [end] player initialization

  companion object {
    const val TAG = "ExoVideoPlayer"
    /**
     * Minimum and maximum buffered durations passed to the load control in init.
     */
    const val MIN_BUFFER_MS = 5000
    const val MAX_BUFFER_MS = 10000
    /**
     * Period of the progress timer.
     */
    const val PROGRESS_TICK_INTERVAL_MS = 100L
    /**
     * A gap under this value between the last published position and the duration makes
     * onTracksChanged emit a final full-progress event.
     */
    const val FINAL_PROGRESS_THRESHOLD_MS = 500L
  }
}
