package com.zenvitec.buzzvideo

import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store

/**
 * Lets the caller replace the default overlay and add a middleware of its own; a null from either
 * keeps the default.
 */
interface CustomOverlayProvider<T> {
    /**
     * T is the store's state type, so the component and middleware read the view's own state.
     */
    fun provideComponent(parent: ViewGroup, store: Store<T>): UiComponent?
    fun provideMiddleware(): Middleware<T>?
}
