/*
 * Wraps the inner-text progress layout: it inflates the view and adds it to the given container.
 * Callers can then set the progress and max, the countdown text with its background drawable and
 * size, and the visibility of the bar, text, check mark and root.
 */
package com.zenvitec.buzzvideo.components.reward

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store

class RewardProgressWithInnerTextView<T: BuzzVideoAppStateContainer>(container: ViewGroup, store: Store<T>) : UiView(container) {
    private val rootView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_reward_progress_with_inner_text, container, false)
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
     * INVISIBLE keeps the bar's space, so the text and check mark laid out around it hold their
     * positions; hideLeftTime and hideRewardedCheck do the same, while hide on the root uses GONE.
     */
    fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
    }

    fun setLeftTime(text: String) {
        leftTimeText.text = text
    }

    /**
     * Replaces the countdown text's background; resId must name a drawable resource.
     */
    fun setLeftTimeBackgroundResource(@DrawableRes resId: Int) {
        leftTimeText.setBackgroundResource(resId)
    }

    /**
     * COMPLEX_UNIT_SP makes the size follow the user's font scale, so 12f renders larger when
     * system text is enlarged.
     */
    fun setLeftTimeTextSize(sizeInSp: Float) {
        leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp)
    }

    fun showLeftTime() {
        leftTimeText.visibility = View.VISIBLE
    }

    fun hideLeftTime() {
        leftTimeText.visibility = View.INVISIBLE
    }

    fun showRewardedCheck() {
        rewardedCheck.visibility = View.VISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheck.visibility = View.INVISIBLE
    }
}
