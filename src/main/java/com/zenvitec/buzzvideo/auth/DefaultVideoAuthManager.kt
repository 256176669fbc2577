package com.zenvitec.buzzvideo.auth

/**
 * The default for a caller with no sign-in of its own: always signed in.
 */
class DefaultVideoAuthManager : VideoAuthManager {
    /**
     * Always true, so signing in never holds back a player or landing action.
     */
    override fun isLogin() = true
}
