/*
 * State holding the video UI config, which defaults to a new VideoUiConfig().
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

data class UiResourceState(
          var videoUiConfig: VideoUiConfig = VideoUiConfig()
)
