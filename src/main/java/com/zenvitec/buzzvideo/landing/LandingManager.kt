package com.zenvitec.buzzvideo.landing

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzvideo.di.Injections

object LandingManager {
    /**
     * Registers the data under the view's key, which VideoLandingActivity reads back from its
     * intent.
     */
    fun startLandingActivity(context: Context, viewHashCode: Int, landingData: LandingData) {
        // Registered before the start, because VideoLandingActivity looks the data up by this key
        // from its intent while it is created. The same key is passed as the intent extra.
        Injections.registerLandingData(viewHashCode, landingData)
        val intent = Intent(context, VideoLandingActivity::class.java)
            .putExtra(VideoLandingActivity.EXTRA_LANDING_KEY, viewHashCode)
        // Outside an activity there is no task to start it in.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
