package com.zenvitec.buzzvideo.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MinimumTime(
    val type: Type,
    val value: Int
) : Parcelable {

    /**
     * Returns the required-watch duration in seconds, or -1 if the duration is <= 0.
     *
     * - PlayEnd      -> requires full watch (result = durationSec)
     * - PlayStart    -> requires at least the first 1 second (result = 1)
     * - Time         -> clamp configured value to [1, durationSec]
     * - Percentage   -> durationSec * value / 100 (rounded down), then clamp to [1, durationSec]
     * - Unknown      -> fallback to full watch (durationSec)
     */
    fun makeMinimumTimeInSecond(duration: Long): Long {
        // Guard: invalid or empty duration
        if (duration <= 0) return -1

        // Input is milliseconds; integer division floors, so 1999 ms gives 1 second and anything
        // under 1000 ms gives 0.
        val durationSec = duration / 1000

        val result = when (type) {
            Type.PlayEnd, Type.Unknown -> durationSec
            Type.PlayStart -> 1L
            // Integer math rounds down: 45 s at 30 gives 1350 / 100 = 13 seconds.
            Type.Percentage -> {
                (durationSec * value) / 100
            }
            // A configured value above the video length is cut back to durationSec by the clamp
            // below.
            Type.Time -> value.toLong()
        }
        // Clamp to (1..duration)
        return result.coerceAtMost(durationSec).coerceAtLeast(1L)
    }

    /**
     * Unknown is treated the same as PlayEnd, requiring the full duration.
     */
    enum class Type {
        PlayEnd, PlayStart, Percentage, Time, Unknown
    }
}
