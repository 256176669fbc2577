/*
 * Supplies the scoped player and store for a video component. The store is built from a reducer,
 * the initial state and every middleware that MiddlewareBindModule contributes to the multibound
 * set, plus an optional middleware from the custom overlay provider. Player events are then piped
 * into the store as dispatched actions. Both provider methods are scoped, so the player that feeds
 * the store is the same instance that anything else injecting VideoPlayer in that component
 * receives.
 */
package com.zenvitec.buzzvideo.di

import android.content.Context
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware
import com.zenvitec.buzzvideo.middlewares.BackMiddleware
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.android.schedulers.AndroidSchedulers

@Module(includes = [BuzzVideoModule.MiddlewareBindModule::class])
object BuzzVideoModule {
    const val TAG = "BuzzVideoModule"

    /**
     * Scoped, so there is one ExoVideoPlayer per component, built with the AdViewProvider bound in
     * the component factory.
     */
    @BuzzVideoScope
    @Provides
    fun providesPlayer(context: Context, adsViewProvider: ExoVideoPlayer.AdViewProvider): VideoPlayer {
        return ExoVideoPlayer(context, adViewProvider = adsViewProvider)
    }

    @BuzzVideoScope
    @Provides
    fun providesStore(
        player: VideoPlayer,
        middlewareSet: Set<@JvmSuppressWildcards Middleware<BuzzVideoAppState>>,
        initialBuzzVideoAppState: BuzzVideoAppState,
        customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?
    ): Store<BuzzVideoAppState> {
        val reducer = BuzzVideoAppReducer()
        // Copied into a mutable list so the overlay middleware can be appended, which puts it
        // after all the set entries.
        val middlewares: MutableList<Middleware<BuzzVideoAppState>> =
            middlewareSet.toMutableList()

        // Skipped when there is no provider or when the provider returns no middleware.
        customOverlayProvider?.provideMiddleware()?.let {
            middlewares.add(it)
        }

        // The store has to exist before the player subscription below, which dispatches each
        // player event into it. An error from playerEvents is only logged, and under RxJava that
        // error ends the stream, so no later player events reach the store.
        val store =
            Store(
                reducer = reducer,
                middlewareList = middlewares,
                initState = initialBuzzVideoAppState
            )

        // Forward player events into the store
        player.playerEvents
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                store.dispatch(event)
            }, { e ->
                BuzzLog.e(TAG, e)
            })
        return store
    }

    /**
     * Each Binds/IntoSet method adds one middleware to the set injected into providesStore. Dagger
     * constructs each bound implementation, so each one must be injectable in this component.
     */
    @Module
    abstract class MiddlewareBindModule {
        @Binds
        @IntoSet
        abstract fun bindsPlayerMiddleware(playerMiddleware: PlayerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsRewardMiddleware(rewardMiddleware: RewardMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsVideoLoaderMiddleware(videoLoaderMiddleware: VideoLoaderMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsTrackerMiddleware(trackerMiddleware: TrackerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsLandingFullscreenMiddleware(landingFullscreenMiddleware: LandingFullscreenMiddleware): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsBenefitControllerMiddleware(benefitControllerMiddleware: BenefitControllerMiddleware): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsAudioFocusMiddleware(audioFocusMiddleware: AudioFocusMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsCallingStateMiddleware(callingStateMiddleware: CallingStateMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsEventCallbackMiddleware(eventCallbackMiddleware: EventCallbackMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsErrorHandlerMiddleware(errorHandlerMiddleware: ErrorHandlerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsBackMiddleware(backMiddleware: BackMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>
    }
}
