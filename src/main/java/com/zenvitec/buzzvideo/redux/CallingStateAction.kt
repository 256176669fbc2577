/*
 * Two argument-free singleton actions that start or stop the calling-state checker.
 */
package com.zenvitec.buzzvideo.redux

sealed class CallingStateAction : BuzzVideoAction {
    object StartCallingStateChecker : CallingStateAction()
    object StopCallingStateChecker : CallingStateAction()
}
