/*
 * Holds drawable resource ids for the video player's controls; each field defaults to a bundled
 * drawable and stays mutable after construction.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.zenvitec.buzzvideo.R
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoUiConfig(
    @DrawableRes
    var fullscreenBtnResId: Int = R.drawable.bz_video_ico_video_fullscreen,
    @DrawableRes
    var soundVolumeSelectorResId: Int = R.drawable.bz_video_sound_volume_selector,
    @DrawableRes
    var playBtnResId: Int = R.drawable.bz_video_btn_video_play,
    @DrawableRes
    var pauseBtnResId: Int = R.drawable.bz_video_btn_video_pause,
    @DrawableRes
    var moreBtnResId: Int = R.drawable.bz_video_btn_video_more,
    @DrawableRes
    var replayBtnResId: Int = R.drawable.bz_video_btn_video_restart,
    @DrawableRes
    var rewardProgressInnerTextResId: Int = R.drawable.bz_video_bg_circle_gray
) : Parcelable
