/*
 * Process-wide registry of LandingData keyed by integer; registering a used key replaces its
 * entry, and entries stay until released.
 */
package com.zenvitec.buzzvideo.di

import com.zenvitec.buzzvideo.landing.LandingData

object Injections {
    val landingDataMap: MutableMap<Int, LandingData> = mutableMapOf()

    fun registerLandingData(landingKey: Int, landingData: LandingData) {
        landingDataMap[landingKey] = landingData
    }

    fun releaseLandingData(landingKey: Int) {
        landingDataMap.remove(landingKey)
    }
}
