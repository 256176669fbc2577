package com.zenvitec.buzzvideo.components

import android.view.ViewGroup

/**
 * A view that a component drives: it adds itself to the container and shows or hides as told.
 */
abstract class UiView(protected val container: ViewGroup) {
    /**
     * The id of the view added to container, used to constrain it.
     */
    abstract fun getContainerId(): Int

    abstract fun show()

    abstract fun hide()
}
