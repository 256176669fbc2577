/*
 * Wraps the bottom-text progress layout: it inflates the view, adds it to the given container and
 * offers setters for the bar's progress and max, the left-time text, and the visibility of the
 * bar, text, check mark and whole view.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store

class RewardProgressWithBottomTextView<T: BuzzVideoAppStateContainer>(container: ViewGroup, store: Store<T>) : UiView(container) {
    private val rootView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_reward_progress_with_bottom_text, container, false)
    private val progressBar: ProgressBar
    private val leftTimeText: TextView
    private val rewardedCheck: ImageView
    private val rootViewId: Int

    init {
        progressBar = rootView.findViewById(R.id.rewardProgress)
        leftTimeText = rootView.findViewById(R.id.rewardProgressLeftTime)
        rewardedCheck = rootView.findViewById(R.id.rewardProgressCheck)

        container.addView(rootView)
        // id is captured once, after the view is attached
        rootViewId = rootView.id
    }

    override fun getContainerId() = rootViewId

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }

    /**
     * ProgressBar clamps values outside 0..max, so callers set the max first.
     */
    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setMaxInProgress(max: Int) {
        progressBar.max = max
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * The parts here use GONE, so a hidden bar, text or check mark gives up its space and its
     * neighbours may shift; the inner-text view keeps that space with INVISIBLE.
     */
    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun setLeftTime(text: String) {
        leftTimeText.text = text
    }

    fun showLeftTime() {
        leftTimeText.visibility = View.VISIBLE
    }

    fun hideLeftTime() {
        leftTimeText.visibility = View.GONE
    }

    fun showRewardedCheck() {
        rewardedCheck.visibility = View.VISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheck.visibility = View.GONE
    }
}
