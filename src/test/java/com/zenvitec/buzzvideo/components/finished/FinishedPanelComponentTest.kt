/*
 * Drives the finished panel component through a store with the app reducer and no middleware.
 * render dispatches a whole BuzzVideoState and reads back the visibility of the panel root and its
 * replay, goto and alert buttons, in that order.
 */
package com.zenvitec.buzzvideo.components.finished

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ErrorState
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Guards the finished panel: shown at the end, alert in place of goto after a failed postback, replay only if allowed. */
@RunWith(RobolectricTestRunner::class)
class FinishedPanelComponentTest {
    private val container = ConstraintLayout(RuntimeEnvironment.getApplication())
    private val store = Store(BuzzVideoAppReducer(), emptyList(), BuzzVideoAppState())

    init {
        // Subscribes the component, whose views sit in container, before any render.
        FinishedPanelComponent(container, store).registerStore()
    }

    /**
     * Each call replaces the whole state, so nothing carries over from the previous render.
     */
    private fun render(finished: Boolean = true, error: VideoError? = null, allowReplay: Boolean = false): List<Int> {
        store.dispatch(StateAction.UpdateBuzzVideoState(BuzzVideoState(
            videoState = VideoState(isFinished = finished),
            errorState = ErrorState(error),
            campaignState = CampaignState(allowReplay = allowReplay)
        )))
        return listOf(R.id.bzVideoFinishedPanelRoot, R.id.finishedPanelReplayButton, R.id.finishedPanelGotoButton, R.id.finishedPanelAlertButton)
            .map { container.requireViewById<View>(it).visibility }
    }

    @Test
    fun postbackErrorSwapsGotoForAlertAndReplayFollowsTheCampaign() {
        val (shown, gone) = View.VISIBLE to View.GONE
        assertEquals(listOf(shown, gone, shown, gone), render())
        // A reward postback error shows alert in place of goto, and allowReplay shows replay.
        assertEquals(listOf(shown, shown, gone, shown), render(error = VideoError.NetworkDisconnected(NetworkType.RequestRewardPostback), allowReplay = true))
        // A click-and-fetch error leaves goto in place.
        assertEquals(listOf(shown, gone, shown, gone), render(error = VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)))
        // When unfinished, the root is gone though its children keep their own visibility, so it
        // hides them with it.
        assertEquals(listOf(gone, shown, shown, gone), render(finished = false, allowReplay = true))
    }
}
