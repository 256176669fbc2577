/*
 * Builds LandingFullscreenMiddleware objects from six collaborators, each held behind its own
 * Provider: an Android Context, the click-and-fetch and landing-browser use cases, a landing
 * caller, a click checker and an auth manager. Unlike most of the middleware factories here, it
 * has no type parameter, because the landing caller is fixed to BuzzVideoAppState. get resolves
 * all six providers and passes the values to newInstance, which calls the constructor with the
 * same argument order.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingFullscreenMiddleware_Factory implements Factory<LandingFullscreenMiddleware> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  private final Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

  /**
   * This field is typed to BuzzVideoAppState, which ties this middleware to that one state class
   * rather than to any container type.
   */
  private final Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider;

  private final Provider<VideoClickChecker> videoClickCheckerProvider;

  private final Provider<VideoAuthManager> videoAuthManagerProvider;

  public LandingFullscreenMiddleware_Factory(Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider,
      Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
    this.landingBrowserUsecaseProvider = landingBrowserUsecaseProvider;
    this.videoLandingCallerProvider = videoLandingCallerProvider;
    this.videoClickCheckerProvider = videoClickCheckerProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
  }

  @Override
  public LandingFullscreenMiddleware get() {
    // The six providers are called left to right on every get, so each call yields a new
    // middleware. If one get throws, the providers after it are not called and nothing is built.
    return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), landingBrowserUsecaseProvider.get(), videoLandingCallerProvider.get(), videoClickCheckerProvider.get(), videoAuthManagerProvider.get());
  }

  public static LandingFullscreenMiddleware_Factory create(Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider,
      Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider,
      Provider<VideoClickChecker> videoClickCheckerProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    return new LandingFullscreenMiddleware_Factory(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, landingBrowserUsecaseProvider, videoLandingCallerProvider, videoClickCheckerProvider, videoAuthManagerProvider);
  }

  /**
   * All six parameter types differ, so swapping two arguments fails to compile. Adding a
   * dependency means changing the fields, both constructors, get, create and this method together.
   */
  public static LandingFullscreenMiddleware newInstance(Context context,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      LandingBrowserUsecase landingBrowserUsecase,
      VideoLandingCaller<BuzzVideoAppState> videoLandingCaller, VideoClickChecker videoClickChecker,
      VideoAuthManager videoAuthManager) {
    return new LandingFullscreenMiddleware(context, requestClickAndFetchVideoItemUsecase, landingBrowserUsecase, videoLandingCaller, videoClickChecker, videoAuthManager);
  }
}
