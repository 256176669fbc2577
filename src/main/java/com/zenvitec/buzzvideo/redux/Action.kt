package com.zenvitec.buzzvideo.redux

/**
 * Marker for anything the store can dispatch.
 */
interface Action
