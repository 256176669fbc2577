package com.zenvitec.buzzvideo

/**
 * Handed in by the caller: while it says false, the player and landing middlewares drop every
 * action.
 */
interface VideoClickChecker {
    /**
     * ExampleActivity always returns true, so its actions are never dropped here.
     */
    fun canClick(): Boolean
}
