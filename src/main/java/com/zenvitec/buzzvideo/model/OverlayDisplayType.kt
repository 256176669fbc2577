/*
 * Names three overlay layouts as plain constants with no behavior.
 */
package com.zenvitec.buzzvideo.model

enum class OverlayDisplayType {
    LandscapeInPortrait,
    LandscapeFullscreen,
    PortraitFullscreen
}
