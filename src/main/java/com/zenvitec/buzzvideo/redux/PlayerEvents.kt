/*
 * Events reported by the player: objects mark one-off moments, and data classes carry a flag, a
 * position and duration, or an error.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.PlayerError

/**
 * What the player reports; the store receives them from VideoPlayer.playerEvents.
 */
sealed class PlayerEvents : BuzzVideoAction {
    object PlayerReady : PlayerEvents()
    object RenderedFirstFrame : PlayerEvents()
    object Replayed : PlayerEvents()
    object Resumed : PlayerEvents()
    object Paused : PlayerEvents()
    data class StartedStateChanged(val isStarted: Boolean) : PlayerEvents()
    data class FinishedStateChanged(val isFinished: Boolean) : PlayerEvents()
    /**
     * AudioFocusMiddleware requests focus on each Playing(true) and does nothing on
     * Playing(false).
     */
    data class Playing(val isPlaying: Boolean) : PlayerEvents()
    data class Loading(val isLoading: Boolean) : PlayerEvents()
    data class ProgressChanged(val currentPosition: Long, val totalDuration: Long) : PlayerEvents()
    /**
     * ErrorHandlerMiddleware maps playerError to a VideoError; exception is carried on only for a
     * SOURCE error while the network is connected.
     */
    data class Error(val playerError: PlayerError, val exception: Throwable) : PlayerEvents()
}
