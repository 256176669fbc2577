package com.zenvitec.buzzvideo.player.exo

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

object VideoUtils {

    /**
     * @return true: ended and position reached the duration, false: null player, playing, ready or etc
     */
    fun isVideoFinished(player: Player?): Boolean = player?.run {
        // Both conditions must hold, so STATE_ENDED with a position short of the duration still
        // counts as not finished.
        playbackState == Player.STATE_ENDED && currentPosition >= duration
    } ?: false

    /**
     * A null player counts as muted; a non-null player that is not a SimpleExoPlayer counts as not
     * muted.
     */
    fun isMuted(player: Player?): Boolean = player?.run {
        if (player is SimpleExoPlayer) {
            player.volume == 0.0f
        } else {
            false
        }
    } ?: true
}
