/*
 * Pure redux reducer for BuzzVideoState: every action maps to a new state built with data class
 * copy, and the input is never mutated. invoke logs the action and hands off to reduceVideoState,
 * which picks the one sub-state the action touches and rebuilds only that field. Player, config,
 * campaign, reward, call-to-action, UI and error actions each own a separate slice. Actions with
 * no branch return the same state instance.
 */
package com.zenvitec.buzzvideo.reducers

import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallToActionOnProgressAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DescriptionAction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Reducer
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.TemplateType
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.redux.VideoState
import com.zenvitec.lib.BuzzLog

/**
 * TAG is a constructor parameter, so each instance can log under its own tag. It defaults to
 * VideoReducer.
 */
class VideoReducer(val TAG: String = "VideoReducer") : Reducer<BuzzVideoState> {

    /**
     * Each branch copies the top-level state and replaces one nested sub-state, or one flag. The
     * untouched slices are shared with the input by reference.
     */
    private fun reduceVideoState(action: Action, state: BuzzVideoState): BuzzVideoState {
        // Several branches, such as Expand/Collapse, VideoOverlayCreated/Destroyed,
        // SetControllerVisibility, SetDescriptionText, Error and SetVideoUiConfig, pass one
        // positional argument to copy. They set each sub-state's first constructor property, so
        // reordering those constructors silently changes which field is written.
        // UpdateBuzzVideoState replaces the whole state with a copy of the action's. Init and
        // Release both reset videoState to defaults but carry the volume over, so a muted player
        // stays muted for the next video. RequestedRewardOnProgress and ClickCloseBtn only ever
        // set true here, and nothing shown sets them back. UpdateVideoItem derives
        // overlayDisplayType from the templateType already in state at that moment.
        return when (action) {
            is StateAction.UpdateBuzzVideoState -> action.buzzVideoState.copy()

            is PlayerEvents.PlayerReady -> state.copy(
                    videoState = state.videoState.copy(isPlayerReady = true)
            )

            is PlayerEvents.StartedStateChanged -> state.copy(
                    videoState = state.videoState.copy(isStarted = action.isStarted)
            )

            is PlayerEvents.FinishedStateChanged -> state.copy(
                    videoState = state.videoState.copy(isFinished = action.isFinished)
            )

            is PlayerEvents.Playing -> state.copy(
                    videoState = state.videoState.copy(isPlaying = action.isPlaying)
            )

            is PlayerEvents.Loading -> state.copy(
                    videoState = state.videoState.copy(isLoading = action.isLoading)
            )

            is VideoAction.SetVolume -> state.copy(
                    videoState = state.videoState.copy(volume = action.volume)
            )

            is PlayerEvents.ProgressChanged -> state.copy(
                    videoState = state.videoState.copy(
                            currentPosition = action.currentPosition,
                            totalDuration = action.totalDuration
                    )
            )

            is VideoAction.Init -> state.copy(
                    videoState = VideoState(volume = state.videoState.volume)
            )


            is VideoAction.Release -> state.copy(
                    videoState = VideoState(volume = state.videoState.volume)
            )

            is ConfigAction.SetAutoPlayType -> state.copy(
                    configState = state.configState.copy(autoPlayType = action.autoPlayType)
            )

            is ConfigAction.SetAutoPlayEnabled -> state.copy(
                    configState = state.configState.copy(autoPlayEnabled = action.autoPlayEnabled)
            )

            is ConfigAction.SetShadowEnabled -> state.copy(
                    configState = state.configState.copy(shadowEnabled = action.shadowEnabled)
            )

            is CampaignAction.SetId -> state.copy(
                    campaignState = state.campaignState.copy(id = action.id)
            )

            is CampaignAction.SetIsParticipated -> state.copy(
                    campaignState = state.campaignState.copy(isParticipated = action.isParticipated)
            )

            is CampaignAction.SetClickBeacons -> state.copy(
                    campaignState = state.campaignState.copy(clickBeacons = action.clickBeacons)
            )

            is CampaignAction.SetExtra -> state.copy(
                    campaignState = state.campaignState.copy(extra = action.extra)
            )

            is CampaignAction.SetPayload -> state.copy(
                    campaignState = state.campaignState.copy(payload = action.payload)
            )

            is CampaignAction.UpdateVideoItem -> state.copy(
                    campaignState = state.campaignState.copy(
                            videoItem = action.videoItem,
                            overlayDisplayType = resolveOverlayDisplayType(state.campaignState.templateType, action.videoItem.showLandingPageOnOverlay)
                    )
            )

            is RewardEvents.RewardProgressLeftTimeChanged -> state.copy(
                    rewardState = state.rewardState.copy(leftTimeForReward = action.leftTime)
            )

            is RewardEvents.RequestedRewardOnProgress -> state.copy(
                    rewardState = state.rewardState.copy(requestedRewardOnProgress = true)
            )

            is CallToActionOnProgressAction.SetCallToActionData -> state.copy(
                    callToActionOnProgressState = state.callToActionOnProgressState.copy(
                            iconUrl = action.iconUrl,
                            title = action.title,
                            description = action.description,
                            callToActionText = action.callToActionText
                    )
            )

            is CallToActionOnProgressAction.SetCallToActionOnProgressVisibility -> state.copy(
                    callToActionOnProgressState = state.callToActionOnProgressState.copy(
                            callToActionOnProgressShown = action.isShown
                    )
            )

            is FullscreenAction.Expand -> state.copy(fullscreenState = state.fullscreenState.copy(true))

            is FullscreenAction.Collapse -> state.copy(fullscreenState = state.fullscreenState.copy(false))

            is LandingAction.VideoOverlayCreated -> state.copy(landingState = state.landingState.copy(true))

            is LandingAction.VideoOverlayDestroyed -> state.copy(landingState = state.landingState.copy(false))

            is ControllerAction.SetControllerVisibility -> state.copy(controllerState = state.controllerState.copy(action.shown))

            is DescriptionAction.SetDescriptionText -> state.copy(descriptionState = state.descriptionState.copy(action.text))

            is ScreenAction.ClickCloseBtn -> state.copy(closeButtonClicked = true)

            is ErrorEvents.Error -> state.copy(errorState = state.errorState.copy(action.videoError))

            is ErrorEvents.ClearRewardPostbackErrorStatus -> {
                // Reads the error before deciding, so this action can clear only one kind of
                // error.
                val currentError = state.errorState.currentError

                // Any other error, or none, is left in place, and the same state instance is
                // returned.
                if (!VideoError.isRewardPostbackError(currentError)) return state

                // Passing null to the first errorState property clears the current error.
                state.copy(errorState = state.errorState.copy(null))
            }

            is UiResourceAction.SetVideoUiConfig -> state.copy(uiResourceState = state.uiResourceState.copy(action.videoUiConfig))

            is UpdateVisibilityAction -> state.copy(visible = action.visible)

            else -> state
        }
    }

    /**
     * The when has no else, so it compiles only while TemplateType has exactly these two cases.
     * For example, Landscape with true gives LandscapeInPortrait, Landscape with false gives
     * LandscapeFullscreen, and Vertical with either value gives PortraitFullscreen.
     */
    private fun resolveOverlayDisplayType(templateType: TemplateType, showLandingPageOnOverlay: Boolean) = when (templateType) {
        TemplateType.Landscape -> if (showLandingPageOnOverlay) OverlayDisplayType.LandscapeInPortrait else OverlayDisplayType.LandscapeFullscreen
        // Vertical ignores the overlay flag.
        TemplateType.Vertical -> OverlayDisplayType.PortraitFullscreen
    }

    /**
     * Entry point called by the store and by BuzzVideoAppReducer. It logs every action's toString
     * before reducing, including actions that change nothing.
     */
    override operator fun invoke(action: Action, state: BuzzVideoState): BuzzVideoState {
        BuzzLog.d(TAG, "action is invoked. action[${action}]")

        return reduceVideoState(action, state)
    }
}
