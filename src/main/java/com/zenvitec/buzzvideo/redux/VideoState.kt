/*
 * Holds one video's mutable playback state: position, duration, a volume annotated to the range 0
 * to 1, and flags for loading, playing, started, finished and player readiness.
 */
package com.zenvitec.buzzvideo.redux

import androidx.annotation.FloatRange

data class VideoState(
        var currentPosition: Long = 0L,
        var totalDuration: Long = 0L,
        @FloatRange(from = 0.0, to = 1.0)
        var volume: Float = 1f,
        var isLoading: Boolean = false,
        var isPlaying: Boolean = false,
        var isStarted: Boolean = false,
        var isFinished: Boolean = false,
        var isPlayerReady: Boolean = false)
