/*
 * Defines the dependency graph for one video session. A factory takes every outside collaborator
 * and the initial app state as bound instances. The built component injects these, together with
 * what BuzzVideoModule provides, into BuzzVideoView and VideoLandingActivity. Because the
 * component carries BuzzVideoScope, each component the factory builds keeps its own single store
 * and player.
 */
package com.zenvitec.buzzvideo.di

import android.content.Context
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingActivity
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import dagger.BindsInstance
import dagger.Component

@BuzzVideoScope
@Component(modules = [BuzzVideoModule::class])
interface BuzzVideoComponent {
    /**
     * Fills the view's injectable members from this graph, so it must run before the view touches
     * any of them.
     */
    fun inject(buzzVideoView: BuzzVideoView)
    fun inject(videoLandingActivity: VideoLandingActivity)

    @Component.Factory
    interface Factory {
        // Each argument becomes a binding exactly as passed. The overlay provider may be null, so
        // anything that requests it must accept a nullable type.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance initialBuzzVideoAppState: BuzzVideoAppState,
            @BindsInstance requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
            @BindsInstance requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
            @BindsInstance requestEventUrlsUsecase: RequestEventUrlsUsecase,
            @BindsInstance landingBrowserUsecase: LandingBrowserUsecase,
            @BindsInstance customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
            @BindsInstance videoClickChecker: VideoClickChecker,
            @BindsInstance videoAuthManager: VideoAuthManager,
            @BindsInstance adsViewProvider: ExoVideoPlayer.AdViewProvider,
            @BindsInstance videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
            @BindsInstance videoEventListener : VideoEventListener,
            @BindsInstance videoRewardEventListener: VideoRewardEventListener
        ): BuzzVideoComponent
    }
}
