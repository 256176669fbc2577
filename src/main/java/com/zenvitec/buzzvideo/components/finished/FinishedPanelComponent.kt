/*
 * Inflates the end-of-video panel, adds it to the container, and maps three buttons to replay,
 * landing and reward-alert actions on the store. On each new state, newState shows the panel only
 * when the video has finished. It also chooses between the landing and alert buttons from the
 * current error, and shows replay only if the campaign allows it.
 */
package com.zenvitec.buzzvideo.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class FinishedPanelComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private val rootView: View
    private val replayButton: LinearLayout
    private val gotoButton: LinearLayout
    private val alertButton: LinearLayout

    init {
        rootView = LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_finished_panel, container, false)
        replayButton = rootView.findViewById(R.id.finishedPanelReplayButton)
        gotoButton = rootView.findViewById(R.id.finishedPanelGotoButton)
        alertButton = rootView.findViewById(R.id.finishedPanelAlertButton)

        container.addView(rootView)
        replayButton.setOnClickListener {
            store.dispatch(ScreenAction.ClickReplayBtn)
        }
        gotoButton.setOnClickListener {
            store.dispatch(ScreenAction.ClickLandingBtn)
        }
        alertButton.setOnClickListener {
            store.dispatch(ScreenAction.ClickRewardAlertBtn)
        }
    }

    override fun getContainerId(): Int {
        return rootView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * The three checks are independent and run even while the panel is GONE, so the buttons are
     * already set when it appears.
     */
    override fun newState(state: T) {
        if (state.buzzVideoState().videoState.isFinished) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }

        val currentError = state.buzzVideoState().errorState.currentError
        // Landing and alert are never shown together. For example, isFinished true, a
        // reward-postback error and allowReplay false leave only the alert button visible.
        if (VideoError.isRewardPostbackError(currentError)) {
            gotoButton.visibility = View.GONE
            alertButton.visibility = View.VISIBLE
        } else {
            gotoButton.visibility = View.VISIBLE
            alertButton.visibility = View.GONE
        }

        if (state.buzzVideoState().campaignState.allowReplay) {
            replayButton.visibility = View.VISIBLE
        } else {
            replayButton.visibility = View.GONE
        }
    }
}
