/*
 * Calls VideoReducer directly on hand-built BuzzVideoState values, with no store or view, and
 * compares what comes out. The tests cover clearing only the reward postback error and choosing
 * the overlay display type when a video item arrives. They also cover resetting playback on init
 * and release, and a run of actions folded in order from the default state.
 */
package com.zenvitec.buzzvideo.reducers

import com.zenvitec.buzzvideo.model.MinimumTime
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallToActionOnProgressAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.ErrorState
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.TemplateType
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.redux.VideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the reducer branches that the components and middlewares read their state from. */
@RunWith(RobolectricTestRunner::class)
class VideoReducerTest {
    private val reducer = VideoReducer()

    /**
     * Only the overlay flag varies; the other VideoItem fields are placeholders.
     */
    private fun item(overlay: Boolean) = VideoItem(MinimumTime(MinimumTime.Type.Time, 10), "", "", "", overlay)

    @Test
    fun clearRewardPostbackErrorClearsOnlyThatError() {
        val boom = RuntimeException()
        // Both error forms for each type, so clearing must go by network type, not by form.
        fun errorsOf(types: List<NetworkType>) = types.flatMap { listOf(VideoError.NetworkDisconnected(it), VideoError.NetworkErrorOnConnected(it, boom)) }
        val postback = NetworkType.RequestRewardPostback
        for (error in errorsOf(listOf(postback))) {
            assertNull(reducer(ErrorEvents.ClearRewardPostbackErrorStatus, BuzzVideoState(errorState = ErrorState(error))).errorState.currentError)
        }
        // Every other network type in both forms, the non-network errors, and no error at all.
        val kept = errorsOf(NetworkType.values().filter { it != postback }) +
            listOf(VideoError.OutOfMemory, VideoError.PlayerError, VideoError.AlreadyParticipated, null)
        for (error in kept) {
            val state = BuzzVideoState(errorState = ErrorState(error))
            // === demands the very same instance back, not an equal copy, so the reducer must
            // leave these states untouched.
            assertTrue("$error kept", reducer(ErrorEvents.ClearRewardPostbackErrorStatus, state) === state)
        }
    }

    @Test
    fun videoItemSetsOverlayTypeFromTemplate() {
        fun overlayOf(template: TemplateType, overlay: Boolean): OverlayDisplayType {
            // Starts from PortraitFullscreen, so a result of any other type was set by
            // UpdateVideoItem.
            val state = BuzzVideoState(campaignState = CampaignState(templateType = template, overlayDisplayType = OverlayDisplayType.PortraitFullscreen))
            val reduced = reducer(CampaignAction.UpdateVideoItem(item(overlay)), state)
            assertEquals(item(overlay), reduced.campaignState.videoItem)
            return reduced.campaignState.overlayDisplayType
        }
        // Only Landscape with an overlay item gives LandscapeInPortrait; Vertical gives
        // PortraitFullscreen even with overlay set.
        assertEquals(OverlayDisplayType.LandscapeInPortrait, overlayOf(TemplateType.Landscape, true))
        assertEquals(OverlayDisplayType.LandscapeFullscreen, overlayOf(TemplateType.Landscape, false))
        assertEquals(OverlayDisplayType.PortraitFullscreen, overlayOf(TemplateType.Vertical, true))
    }

    @Test
    fun initAndReleaseResetPlaybackButKeepVolume() {
        val state = BuzzVideoState(videoState = VideoState(currentPosition = 5_000, volume = 0f, isPlaying = true, isStarted = true))
        // Equal to a default VideoState except for volume, so every playback field is reset and
        // the muted volume survives.
        assertEquals(VideoState(volume = 0f), reducer(VideoAction.Init, state).videoState)
        assertEquals(VideoState(volume = 0f), reducer(VideoAction.Release, state).videoState)
    }

    @Test
    fun eventsReachTheFieldsComponentsRead() {
        val replaced = BuzzVideoState(visible = true, campaignState = CampaignState(id = 3))
        val actions = listOf<Action>(
            StateAction.UpdateBuzzVideoState(replaced),
            PlayerEvents.ProgressChanged(4_000, 30_000),
            PlayerEvents.PlayerReady,
            RewardEvents.RewardProgressLeftTimeChanged(6_000),
            RewardEvents.RequestedRewardOnProgress,
            CallToActionOnProgressAction.SetCallToActionOnProgressVisibility(true)
        )
        // Each action gets the state left by the one before, so the later ones act on the state
        // that UpdateBuzzVideoState put in.
        val state = actions.fold(BuzzVideoState()) { s, a -> reducer(a, s) }
        assertEquals(true, state.visible)
        assertEquals(3L, state.campaignState.id)
        // ProgressChanged and PlayerReady land in videoState and touch nothing else there, since
        // every other field stays at its default.
        assertEquals(VideoState(currentPosition = 4_000, totalDuration = 30_000, isPlayerReady = true), state.videoState)
        assertEquals(6_000L, state.rewardState.leftTimeForReward)
        assertEquals(true, state.rewardState.requestedRewardOnProgress)
        assertEquals(true, state.callToActionOnProgressState.callToActionOnProgressShown)
    }
}
