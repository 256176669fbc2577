/*
 * Tracker actions; the only one shown is TrackClickBeacons.
 */
package com.zenvitec.buzzvideo.redux

sealed class TrackerAction: BuzzVideoAction {
    object TrackClickBeacons: TrackerAction()
}
