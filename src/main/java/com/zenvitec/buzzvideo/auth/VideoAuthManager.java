package com.zenvitec.buzzvideo.auth;

/**
 * Tells whether the user is signed in; while not, the player and landing middlewares drop every
 * action. Java, so Kotlin callers may read it as isLogin() or as the property isLogin.
 */
public interface VideoAuthManager {
    /**
     * A Java primitive boolean, so an implementation cannot hand null to Kotlin.
     */
    boolean isLogin();
}
