/*
 * Sets the active network and screen state through Robolectric shadows of ConnectivityManager and
 * PowerManager. It then calls isAutoPlayAvailable with one argument at a time changed from an
 * all-permitting default. The first test shows that each caller flag and a screen that is off
 * block auto play on Wi-Fi. The second shows that Disabled blocks even on Wi-Fi, EnabledOnWifi
 * needs Wi-Fi, and EnabledAlways plays on mobile too.
 */
@file:Suppress("DEPRECATION") // NetworkInfo is what Utils.isWifi reads.

package com.zenvitec.buzzvideo.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.PowerManager
import com.zenvitec.buzzvideo.redux.AutoPlayType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Guards when auto play may start: caller flags, auto play type, Wi-Fi and screen state. */
@RunWith(RobolectricTestRunner::class)
class AutoPlayCheckerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val checker = AutoPlayChecker()

    private fun environment(networkType: Int, screenOn: Boolean = true) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Replaces the active network with a connected one of the given type, so each call
        // overrides the last.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED)
        )
        // setIsInteractive stands for the screen being on or off.
        shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(screenOn)
    }

    /**
     * The defaults allow auto play, so a false result pins the block on the one changed argument.
     */
    private fun available(
        type: AutoPlayType = AutoPlayType.EnabledAlways,
        enabled: Boolean = true,
        participated: Boolean = false,
        finished: Boolean = false,
        visible: Boolean = true
    ) = checker.isAutoPlayAvailable(context, enabled, type, participated, finished, visible)

    @Test
    fun eachFlagAndAScreenOffBlockAutoPlay() {
        environment(ConnectivityManager.TYPE_WIFI)
        assertEquals(true, available())
        assertEquals(false, available(enabled = false))
        assertEquals(false, available(participated = true))
        assertEquals(false, available(finished = true))
        assertEquals(false, available(visible = false))
        environment(ConnectivityManager.TYPE_WIFI, screenOn = false)
        assertEquals(false, available())
    }

    @Test
    fun typeDecidesByNetwork() {
        environment(ConnectivityManager.TYPE_WIFI)
        assertEquals(false, available(AutoPlayType.Disabled))
        assertEquals(true, available(AutoPlayType.EnabledOnWifi))
        environment(ConnectivityManager.TYPE_MOBILE)
        assertEquals(false, available(AutoPlayType.EnabledOnWifi))
        assertEquals(true, available(AutoPlayType.EnabledAlways))
    }
}
