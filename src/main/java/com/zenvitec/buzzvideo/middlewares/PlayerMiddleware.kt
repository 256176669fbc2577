/*
 * Sends player actions to an injected VideoPlayer and turns the replay button and auto-play
 * requests into further actions, only for a logged-in user and a click VideoClickChecker allows.
 * Each matched VideoAction except AutoPlay maps to one direct player call made before the action
 * goes to next. AutoPlay instead reads config, campaign and video state and may dispatch
 * FetchVideoItemAndPlay.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker

import javax.inject.Inject

class PlayerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val player: VideoPlayer,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager,
    private val autoPlayChecker: AutoPlayChecker
) : Middleware<T> {
    override fun invoke(
        store: Store<T>,
        action: Action,
        next: DispatchFunction
    ) {
        // Same gate as in LandingFullscreenMiddleware: if either check fails, the method returns
        // without calling next, so the player is not touched and the action goes no further.
        if (!videoAuthManager.isLogin) return
        if (!videoClickChecker.canClick()) return

        when (action) {
            is ScreenAction.ClickReplayBtn -> {
                // The replay button only dispatches a Replay action built with its default
                // arguments; the player call itself happens in the VideoAction.Replay case.
                store.dispatch(VideoAction.Replay())
            }
            is VideoAction.AutoPlay -> {
                // All five inputs are read from the state at the moment AutoPlay arrives, and
                // isAutoPlayAvailable alone decides. If it returns false, for example because the
                // video is finished or the campaign is participated, AutoPlay is passed on with
                // nothing dispatched.
                val autoPlayType =
                    store.state.buzzVideoState().configState.autoPlayType
                val autoPlayEnabled =
                    store.state.buzzVideoState().configState.autoPlayEnabled
                val participated =
                    store.state.buzzVideoState().campaignState.isParticipated
                val finished =
                    store.state.buzzVideoState().videoState.isFinished
                val visible =
                    store.state.buzzVideoState().visible

                if (autoPlayChecker.isAutoPlayAvailable(
                        context,
                        autoPlayEnabled, autoPlayType, participated, finished, visible
                    )
                ) {
                    // 자동 재생이 가능하면 영상 정보를 받아 재생한다.
                    store.dispatch(VideoAction.FetchVideoItemAndPlay)
                }
            }
            is VideoAction.Play -> {
                player.play()
            }
            is VideoAction.Pause -> {
                player.pause()
            }
            is VideoAction.Stop -> {
                player.stop()
            }
            is VideoAction.Finish -> {
                player.finish()
            }
            is VideoAction.Replay -> {
                player.replay(action.callbackNeeded)
            }
            is VideoAction.Init -> {
                player.init()
            }
            is VideoAction.SetVideoView -> {
                player.setVideoView(action.textureView)
            }
            is VideoAction.Release -> {
                player.release()
            }
            is VideoAction.LoadFromTag -> {
                player.loadVideoFromTag(action.vastTag)
            }
            is VideoAction.LoadFromUrl -> {
                player.loadVideoFromUrl(action.url)
            }
            is VideoAction.SetVolume -> {
                player.setVolume(action.volume)
            }
        }
        // Reached by every action that passed the gate, after any player call above.
        return next.dispatch(action)
    }
}
