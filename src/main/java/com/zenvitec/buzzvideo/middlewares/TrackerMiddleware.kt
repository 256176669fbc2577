/*
 * Fires tracking beacon requests for two actions: the campaign's click beacons on
 * TrackClickBeacons, and the VAST click trackings plus the video item's final landing beacon on
 * LandingToBrowser. Success is ignored and failures are logged by the shared callback singletons,
 * and every action is then passed on to next.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.lib.BuzzLog

import java.util.ArrayList

import javax.inject.Inject

class TrackerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is TrackerAction.TrackClickBeacons) {
            val clickBeacons = store.state.buzzVideoState().campaignState.clickBeacons
            BuzzLog.d(TAG, "TrackClickBeacons. clickBeacons : $clickBeacons")
            requestEventUrlsUsecase.requestEventUrls(clickBeacons)
                .subscribe(ClickBeaconNoOpAction.INSTANCE, ClickBeaconErrorLogger.INSTANCE)
        } else if (action is LandingAction.LandingToBrowser) {
            // Copied into a new list so that appending the landing beacon leaves the campaign
            // state's list unchanged; with no video item only the click trackings are requested.
            val landingUrls = ArrayList(store.state.buzzVideoState().campaignState.vastClickTrackings)
            val videoItem = store.state.buzzVideoState().campaignState.videoItem

            if (videoItem != null) {
                landingUrls.add(videoItem.finalLandingBeacon)
            }
            BuzzLog.d(TAG, "LandingToBrowser. landingUrls : $landingUrls")
            requestEventUrlsUsecase.requestEventUrls(landingUrls)
                .subscribe(LandingNoOpAction.INSTANCE, LandingErrorLogger.INSTANCE)
        }

        next.dispatch(action)
    }

    companion object {
        const val TAG = "TrackerMiddleware"
    }
}
