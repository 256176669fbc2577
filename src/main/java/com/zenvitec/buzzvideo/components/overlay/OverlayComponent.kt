/*
 * Builds the video overlay. It inflates a ConstraintLayout, attaches it to the given container,
 * creates each child component inside it and then places the children with a ConstraintSet. The
 * children are kept in typed fields, which are read for their container ids during placement, and
 * also in a list that fans registerStore and releaseStore out to all of them. The overlay
 * subscribes itself as well, but its newState does nothing, so all state-driven drawing happens in
 * the children.
 */
package com.zenvitec.buzzvideo.components.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.back.BackButtonComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.fullscreen.FullscreenButtonComponent
import com.zenvitec.buzzvideo.components.landing.LandingButtonComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.reward.RewardProgressContainerComponent
import com.zenvitec.buzzvideo.components.sound.SoundComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class OverlayComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    companion object {
        const val TAG = "OverlayComponent"

        /**
         * Margins in dp; dpToPx turns them into pixels before they reach ConstraintSet.connect.
         */
        const val REWARD_PROGRESS_MARGIN_DP = 8
        const val SOUND_BUTTON_MARGIN_DP = 8
        const val FULLSCREEN_BUTTON_MARGIN_DP = 8
        const val BACK_BUTTON_MARGIN_DP = 8
        const val LANDING_BUTTON_MARGIN_DP = 8
    }

    /**
     * Every created child, in creation order. LoadingComponent lives only here because no
     * constraint needs its id.
     */
    private val components = ArrayList<UiComponent>()
    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    private lateinit var controllerComponent: ControllerComponent<T>
    private lateinit var soundComponent: SoundComponent<T>
    private lateinit var fullscreenButtonComponent: FullscreenButtonComponent<T>
    private lateinit var rewardProgressContainerComponent: RewardProgressContainerComponent<T>
    private lateinit var backButtonComponent: BackButtonComponent<T>
    private lateinit var landingButtonComponent: LandingButtonComponent<T>

    private val layout = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_component_overlay, container, false) as ConstraintLayout

    /**
     * createComponents must run before applyConstraints, which reads the lateinit child fields;
     * reading one before it is assigned throws UninitializedPropertyAccessException.
     * ConstraintSet.applyTo also affects only views already in the layout.
     */
    init {
        container.addView(layout)
        createComponents(layout)
        applyConstraints(layout)
    }

    /**
     * Children built this way, like LoadingComponent, add their view to container on construction.
     * Under default drawing order, later-added views draw over earlier ones.
     */
    private fun createComponents(container: ViewGroup) {
        thumbnailComponent = ThumbnailComponent(container, store)
        components.add(thumbnailComponent)

        controllerComponent = ControllerComponent(container, store)
        components.add(controllerComponent)

        // Sound button
        soundComponent = SoundComponent(container, store)
        components.add(soundComponent)

        fullscreenButtonComponent = FullscreenButtonComponent(container, store)
        components.add(fullscreenButtonComponent)

        components.add(LoadingComponent(container, store))
        rewardProgressContainerComponent = RewardProgressContainerComponent(container, store)
        components.add(rewardProgressContainerComponent)

        backButtonComponent = BackButtonComponent(container, store)
        components.add(backButtonComponent)

        landingButtonComponent = LandingButtonComponent(container, store)
        components.add(landingButtonComponent)
    }

    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        // clone copies the constraints and sizes the children already have, so the connects below
        // add to them; applyTo writes the merged set back.
        ConstraintSet().apply {
            clone(rootViewContainer)

            // Thumbnail
            connect(thumbnailComponent.containerId, START, PARENT_ID, START)
            connect(thumbnailComponent.containerId, END, PARENT_ID, END)
            connect(thumbnailComponent.containerId, TOP, PARENT_ID, TOP)
            connect(thumbnailComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)

            // Controller
            connect(controllerComponent.containerId, START, PARENT_ID, START)
            connect(controllerComponent.containerId, END, PARENT_ID, END)
            connect(controllerComponent.containerId, TOP, PARENT_ID, TOP)
            connect(controllerComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)
            // MATCH_CONSTRAINT stretches the controller to all four parent edges. The thumbnail
            // and reward container get the same edges without this, so they keep the size clone
            // copied; if that is wrap_content, they are centered.
            constrainWidth(controllerComponent.containerId, MATCH_CONSTRAINT)
            constrainHeight(controllerComponent.containerId, MATCH_CONSTRAINT)

            // Sound component
            connect(soundComponent.containerId, BOTTOM, PARENT_ID, BOTTOM, dpToPx(SOUND_BUTTON_MARGIN_DP))
            connect(soundComponent.containerId, START, PARENT_ID, START, dpToPx(SOUND_BUTTON_MARGIN_DP))

            // Fullscreen button
            connect(fullscreenButtonComponent.containerId, BOTTOM, PARENT_ID, BOTTOM, dpToPx(FULLSCREEN_BUTTON_MARGIN_DP))
            connect(fullscreenButtonComponent.containerId, END, PARENT_ID, END, dpToPx(FULLSCREEN_BUTTON_MARGIN_DP))

            // RewardProgressContainerComponent
            connect(rewardProgressContainerComponent.containerId, START, PARENT_ID, START)
            connect(rewardProgressContainerComponent.containerId, END, PARENT_ID, END)
            connect(rewardProgressContainerComponent.containerId, TOP, PARENT_ID, TOP)
            connect(rewardProgressContainerComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)

            // Back button
            connect(backButtonComponent.containerId, TOP, PARENT_ID, TOP, dpToPx(BACK_BUTTON_MARGIN_DP))
            connect(backButtonComponent.containerId, START, PARENT_ID, START, dpToPx(BACK_BUTTON_MARGIN_DP))

            // Landing button
            connect(landingButtonComponent.containerId, END, PARENT_ID, END, dpToPx(LANDING_BUTTON_MARGIN_DP))
            connect(landingButtonComponent.containerId, BOTTOM, PARENT_ID, BOTTOM, dpToPx(LANDING_BUTTON_MARGIN_DP))

        }.applyTo(rootViewContainer)
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 8 dp at density 1.33125 is
     * 10.65 + 0.5 = 11.15, which gives 11.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = layout.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    override fun getContainerId() = layout.id

    /**
     * Subscribes the overlay, then each child in creation order. releaseStore undoes both steps,
     * so the two calls must be paired or children stay subscribed.
     */
    override fun registerStore() {
        store.subscribe(this)
        components.forEach { it.registerStore() }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        components.forEach { it.releaseStore() }
    }

    /**
     * Empty: the overlay has no view state of its own, and each child responds through its own
     * subscription.
     */
    override fun newState(state: T) {
    }
}
