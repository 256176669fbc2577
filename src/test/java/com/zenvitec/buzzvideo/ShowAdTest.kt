package com.zenvitec.buzzvideo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowAdTest {
    @Test
    fun playTapRunsTheAdToTheEnd() {
        val harness = VideoHarness()
        harness.showAndPlay()
        harness.advance(10_500)
        assertEquals(listOf("onVolumeChanged(1.0)", "onStarted", "onRequested", "onSuccess", "onFinished"), harness.events)
        assertTrue(harness.state.videoState.isFinished)
        assertEquals(10_000L, harness.state.videoState.totalDuration)
    }
}
