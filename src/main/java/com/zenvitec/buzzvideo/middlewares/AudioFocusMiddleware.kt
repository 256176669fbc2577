/*
 * Requests audio focus on each Playing(true) and abandons it on Release, passing every action on
 * after that handling. The listeners it registers share volumeBeforeDuck: a duck stores the
 * current volume and sets 20% of it, and the next gain restores that volume and clears the field.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AudioFocusChecker

import javax.inject.Inject

/**
 * Holds audio focus while the video plays: a loss pauses it, a can-duck loss lowers the volume,
 * and the gain that follows brings the volume from before the duck back.
 */
class AudioFocusMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val audioFocusChecker: AudioFocusChecker
) : Middleware<T> {

    /**
     * Set only while ducked.
     */
    private var volumeBeforeDuck: Float? = null

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.Playing -> {
                if (action.isPlaying) {
                    audioFocusChecker.requestAudioFocus(object : AudioFocusChecker.AudioFocusListener {
                        override fun onGain() {
                            volumeBeforeDuck?.let { store.dispatch(VideoAction.SetVolume(it)) }
                            volumeBeforeDuck = null
                        }

                        override fun onDuck() {
                            // Only the first duck stores the volume, so a second duck before a
                            // gain keeps the original. For example, 1.0 becomes 0.2 and stays 0.2
                            // rather than dropping to 0.04.
                            if (volumeBeforeDuck == null) {
                                val volume = store.state.buzzVideoState().videoState.volume
                                volumeBeforeDuck = volume
                                store.dispatch(VideoAction.SetVolume(volume * DUCK_VOLUME_RATIO))
                            }
                        }

                        override fun onLose() {
                            // A loss pauses the video but keeps any stored volume, which comes
                            // back only on a later gain.
                            store.dispatch(VideoAction.Pause)
                        }
                    })
                }
            }
            is VideoAction.Release -> {
                audioFocusChecker.abandonAudioFocus()
            }
        }
        // Runs for every action, so the reducer still sees Playing and Release after focus is
        // handled.
        next.dispatch(action)
    }

    companion object {
        const val DUCK_VOLUME_RATIO = 0.2f
    }
}
