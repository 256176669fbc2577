package com.zenvitec.buzzvideo.redux

/**
 * Every slice the reducer and components read; visible stays false until the caller says the view
 * is shown.
 */
data class BuzzVideoState(
    val videoState: VideoState = VideoState(),
    val configState: ConfigState = ConfigState(),
    val campaignState: CampaignState = CampaignState(),
    val rewardState: RewardState = RewardState(),
    val callToActionOnProgressState: CallToActionOnProgressState = CallToActionOnProgressState(),
    val fullscreenState: FullscreenState = FullscreenState(),
    val landingState: LandingState = LandingState(),
    val controllerState: ControllerState = ControllerState(),
    val descriptionState: DescriptionState = DescriptionState(),
    val thumbnailState: ThumbnailState = ThumbnailState(),
    val errorState: ErrorState = ErrorState(),
    val uiResourceState: UiResourceState = UiResourceState(),
    val visible: Boolean = false,
    val closeButtonClicked: Boolean = false
)
