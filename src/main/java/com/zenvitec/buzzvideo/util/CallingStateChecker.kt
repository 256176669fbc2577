/*
 * Reports the phone's call state to one listener as either calling (ringing or off-hook) or idle.
 * start registers a telephony listener; if registration throws a RuntimeException, it polls the
 * call state every 500 ms on a Handler instead. stop undoes either path and clears the listener.
 * Both paths go through dispatchCallState, so the listener can hear the same state repeatedly,
 * especially while polling.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import javax.inject.Inject

class CallingStateChecker @Inject constructor(context: Context) {
    interface OnCallingStateChangedListener {
        fun onStateCalling()
        fun onStateIdle()
    }

    private val context = context.applicationContext
    /**
     * Handler() binds to the looper of the thread that constructs this object, so the poll
     * callbacks run on that thread.
     */
    private val handler = Handler()
    private var listener: OnCallingStateChangedListener? = null
    private val pollRunnable = object : Runnable {
        override fun run() {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            dispatchCallState(telephonyManager.callState)
            // Reschedules itself, so polling continues until stop removes all callbacks.
            handler.postDelayed(this, 500)
        }
    }

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            dispatchCallState(state)
            super.onCallStateChanged(state, incomingNumber)
        }
    }

    private fun listenToPhoneState(context: Context, state: Int) {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, state)
    }

    private fun dispatchCallState(state: Int) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            listener?.onStateIdle()
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
            listener?.onStateCalling()
        }
    }

    fun start(listener: OnCallingStateChangedListener) {
        this.listener = listener

        try {
            listenToPhoneState(context, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: RuntimeException) {
            // Fall back to polling the call state when listening fails
            handler.post(pollRunnable)
        }
    }

    fun stop() {
        try {
            listenToPhoneState(context, PhoneStateListener.LISTEN_NONE)
            handler.removeCallbacksAndMessages(null)
        } catch (e: RuntimeException) {
            // Callbacks are cleared even if unregistering throws, so the poll loop cannot keep
            // running after stop.
            handler.removeCallbacksAndMessages(null)
        }

        listener = null
    }
}
