package com.zenvitec.buzzvideo.redux

import android.app.Activity
import android.content.Context

/**
 * Taps on the library's views.
 */
sealed class ScreenAction : BuzzVideoAction {
    object ClickFullscreenBtn : ScreenAction()

    /**
     * Carries the screen the tap came from, so the back handler can close it.
     */
    data class ClickBackBtn(val activity: Activity) : ScreenAction()

    /**
     * Carries a Context, unlike the other taps, for whoever handles the call to action.
     */
    data class ClickCallToActionOnProgress(val context: Context) : ScreenAction()
    object ClickAdChoiceOnProgress : ScreenAction()
    object ClickReplayBtn : ScreenAction()
    object ClickLandingBtn : ScreenAction()
    /**
     * The reward alert button retries a failed reward postback, as ErrorEvents.Error notes.
     */
    object ClickRewardAlertBtn : ScreenAction()
    /**
     * BenefitControllerMiddleware turns this into FetchVideoItemAndPlay, so the first play fetches
     * the item.
     */
    object ClickPlayBtn : ScreenAction()
    object ClickPauseBtn : ScreenAction()
    object ClickSurface : ScreenAction()
    object ClickCloseBtn : ScreenAction()
}
