package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

/**
 * Handed in by the caller: opens the click-through URL outside the library.
 */
interface LandingBrowserUsecase {
    /**
     * ExampleActivity's version only logs the URL and completes.
     */
    fun landing(url: String): Completable
}
