package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

/**
 * Handed in by the caller: asks for the reward once the minimum time is watched.
 */
interface RequestRewardPostbackUsecase {
    /**
     * ExampleActivity's version logs both arguments and completes at once.
     */
    fun requestRewardPostback(postbackUrl: String, sessionId: String): Completable
}
