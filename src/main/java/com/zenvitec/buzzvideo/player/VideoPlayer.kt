/*
 * Declares the contract for a video player: callers create it with init, attach a texture view,
 * load a source by URL or tag, control playback and volume, and follow its state through the
 * playerEvents subject.
 */
package com.zenvitec.buzzvideo.player

import android.view.TextureView
import android.view.View
import androidx.annotation.FloatRange
import com.zenvitec.buzzvideo.redux.PlayerEvents
import io.reactivex.subjects.Subject

interface VideoPlayer {
  fun init()

  fun setVideoView(textureView: TextureView)

  fun release()

  fun getPlayerView(): View?

  fun loadVideoFromUrl(url: String)

  fun loadVideoFromTag(tag: String)

  fun prepareIfNotLoaded()

  fun getDurationInMs(): Long

  fun play()

  fun pause()

  fun stop()

  fun finish()

  /**
   * @param callbackNeeded  set true if replay event is needed, set false otherwise
   */
  fun replay(callbackNeeded: Boolean = true)

  fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float)

  val playerEvents: Subject<PlayerEvents>
}
