/*
 * Holds the mutable state of one campaign: its id, participation flag, VAST click targets and
 * tracking URLs, video item, click URL, extra key/value pairs and display settings. Every field
 * has a default, so an empty instance has id -1 and empty strings and lists. Its two methods
 * derive values from these fields.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoItem
import org.json.JSONObject

data class CampaignState(
    var id: Long = -1,
    var isParticipated: Boolean = false,
    var vastClickThrough: String = "",
    var vastClickTrackings: List<String> = listOf(),
    var clickBeacons: Collection<String> = listOf(),
    var videoItem: VideoItem? = null,
    var vastTag: String = "",
    var rawClickUrl: String = "",
    var extra: Map<String, String> = mapOf(),
    var payload: String = "",
    var templateType: TemplateType = TemplateType.Landscape,
    var overlayDisplayType: OverlayDisplayType = OverlayDisplayType.LandscapeFullscreen,
    var allowReplay: Boolean = false
) {
    // Minimum watch time in milliseconds, or -1 when the video item has none
    fun getMinimumTime(duration: Long): Long {
        // A null anywhere in the chain gives -1; if the conversion yields 15 seconds, the result
        // is 15000.
        return videoItem?.minimumTime?.makeMinimumTimeInSecond(duration)?.times(1000) ?: -1L
    }

    fun getExtraByJsonString(): String {
        // Each map entry becomes a string member of a JSON object, so an empty map gives "{}".
        return JSONObject(extra).toString()
    }
}
