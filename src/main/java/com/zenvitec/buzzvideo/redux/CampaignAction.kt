/*
 * Actions that each set one campaign field: participation flag, id, click beacons, extra string
 * map, payload or video item.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoItem

sealed class CampaignAction : BuzzVideoAction {
    data class SetIsParticipated(val isParticipated: Boolean) : CampaignAction()

    data class SetId(val id: Long) : CampaignAction()

    data class SetClickBeacons(val clickBeacons: Collection<String>) : CampaignAction()

    data class SetExtra(val extra: Map<String, String>) : CampaignAction()

    data class SetPayload(val payload: String) : CampaignAction()

    /**
     * Carries a whole VideoItem instead of a single field.
     */
    data class UpdateVideoItem(val videoItem: VideoItem) : CampaignAction()
}
