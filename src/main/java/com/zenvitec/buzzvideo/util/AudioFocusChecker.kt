/*
 * Wraps the system audio manager so that one stored listener hears focus changes as gain, duck or
 * lose. requestAudioFocus stores the listener before it asks for music-stream focus, so any
 * callbacks that follow reach that listener. abandonAudioFocus releases focus but leaves the
 * listener in place.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.media.AudioManager
import javax.inject.Inject

class AudioFocusChecker @Inject constructor(context: Context) {
    interface AudioFocusListener {
        fun onGain()
        fun onDuck()
        fun onLose()
    }

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        listener?.let {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> it.onGain()
                // Permanent and transient losses both map to onLose. Other focus codes are
                // ignored, and nothing is called while no listener is set.
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> it.onLose()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> it.onDuck()
            }
        }
    }
    private var listener: AudioFocusListener? = null

    fun requestAudioFocus(listener: AudioFocusListener?) {
        this.listener = listener
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(focusChangeListener)
    }
}
