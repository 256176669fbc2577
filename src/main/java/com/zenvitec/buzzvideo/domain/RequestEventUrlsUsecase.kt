package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

/**
 * Handed in by the caller: calls tracking beacons.
 */
interface RequestEventUrlsUsecase {
    /**
     * Takes a Collection, so all of an event's beacons go out in one call.
     */
    fun requestEventUrls(urls: Collection<String>): Completable
}
