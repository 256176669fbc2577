/*
 * Static helpers that read the connectivity, telephony and power services. getNetworkType sorts
 * the active connection into Wi-Fi or a cellular generation, and isWifi and getNetworkTypeName are
 * derived from it. isScreenOn chooses which screen check to use based on the SDK level.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager

object Utils {
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // Null active network info means there is no default network, which counts as
        // disconnected.
        return activeNetwork != null && activeNetwork.isConnected
    }

    enum class NetworkType(val typeName: String) {
        NETWORK_TYPE_WIFI("wifi"),
        NETWORK_TYPE_2G("2G"),
        NETWORK_TYPE_3G("3G"),
        NETWORK_TYPE_4G("4G"),
        Unknown("Unknown")
    }

    fun getNetworkType(context: Context): NetworkType {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = connectivityManager.activeNetworkInfo


        // A missing or disconnected network skips the telephony lookup and falls through to
        // Unknown.
        if (active != null && active.isConnected) {
            if (active.type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_TYPE_WIFI
            }
            // If reading the telephony network type throws SecurityException, the exception is
            // swallowed and the method returns Unknown.
            try {// Cellular Network Types
                @Suppress("DEPRECATION")
                return when (manager.networkType) {
                                // For example, a connected EDGE network maps to 2G, HSPAP to 3G
                                // and LTE to 4G; any type not listed here gives Unknown.
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EDGE,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_GPRS
                                -> NetworkType.NETWORK_TYPE_2G
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_UMTS
                                -> NetworkType.NETWORK_TYPE_3G
                                TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.NETWORK_TYPE_4G
                    else -> NetworkType.Unknown
                }
            } catch (exception: SecurityException) {

            }
        }
        return NetworkType.Unknown
    }

    fun getNetworkTypeName(context: Context): String {
        // Returns the enum constant's name, such as NETWORK_TYPE_WIFI, not its typeName value such
        // as wifi.
        return getNetworkType(context).name
    }

    /**
     * Mobile data, an unknown type and no connection all give false.
     */
    fun isWifi(context: Context): Boolean {
        return getNetworkType(context) == NetworkType.NETWORK_TYPE_WIFI
    }


    fun isScreenOn(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return isScreenOn(pm)
    }

    fun isScreenOn(pm: PowerManager): Boolean {
        // isInteractive exists from API 20 (KITKAT_WATCH); older devices fall back to the
        // deprecated isScreenOn.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            pm.isInteractive
        } else {
            @Suppress("DEPRECATION")
            pm.isScreenOn
        }
    }
}
