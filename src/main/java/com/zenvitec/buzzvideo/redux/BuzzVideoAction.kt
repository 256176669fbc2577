package com.zenvitec.buzzvideo.redux

/**
 * Base of every action the video library dispatches.
 */
interface BuzzVideoAction : Action
