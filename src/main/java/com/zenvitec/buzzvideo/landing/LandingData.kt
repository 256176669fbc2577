package com.zenvitec.buzzvideo.landing

import com.zenvitec.buzzvideo.di.BuzzVideoComponent

/**
 * What the landing screen needs to join the calling view's graph.
 */
data class LandingData(val buzzVideoComponent: BuzzVideoComponent)
