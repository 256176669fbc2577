/*
 * Bundles one video's watch rule, beacon and postback URLs and session id, made Parcelable through
 * @Parcelize.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoItem(
    val minimumTime: MinimumTime,
    val finalLandingBeacon: String,
    val postbackUrl: String,
    val sessionId: String,
    val showLandingPageOnOverlay: Boolean,
) : Parcelable
