/*
 * Video actions for loading from a tag or URL, playback control, attaching a TextureView, volume,
 * replay and release.
 */
package com.zenvitec.buzzvideo.redux

import android.view.TextureView
import androidx.annotation.FloatRange

sealed class VideoAction : BuzzVideoAction {
    data class LoadFromTag(val vastTag: String) : VideoAction()

    data class LoadFromUrl(val url: String) : VideoAction()

    object AutoPlay : VideoAction()

    object FetchVideoItemAndPlay : VideoAction()

    object Play : VideoAction()

    object Pause : VideoAction()

    object Stop : VideoAction()

    object Finish : VideoAction()

    object Init : VideoAction()

    data class SetVideoView(val textureView: TextureView) : VideoAction()

    object Release : VideoAction()

    data class Replay(val callbackNeeded: Boolean = true) : VideoAction()

    /**
     * FloatRange is a lint hint only and does not enforce 0.0 to 1.0 at runtime.
     */
    data class SetVolume(@FloatRange(from = 0.0, to = 1.0) val volume: Float) : VideoAction()
}
