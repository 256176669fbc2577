/*
 * Builds VideoLoaderMiddleware objects for any BuzzVideoAppStateContainer state type from a
 * Context, the click-and-fetch video use case and the auth manager, each reached through its own
 * Provider. get resolves all three and forwards them to newInstance, which calls the constructor
 * in the same order.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLoaderMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<VideoLoaderMiddleware<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  private final Provider<VideoAuthManager> videoAuthManagerProvider;

  public VideoLoaderMiddleware_Factory(Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
    this.videoAuthManagerProvider = videoAuthManagerProvider;
  }

  @Override
  public VideoLoaderMiddleware<T> get() {
    // The providers are called in the order context, use case, auth manager on every get, and a
    // new middleware is returned each time. An exception from one provider stops the rest.
    return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), videoAuthManagerProvider.get());
  }

  /**
   * Only stores the providers, so nothing is asked of them until get is first called.
   */
  public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider,
      Provider<VideoAuthManager> videoAuthManagerProvider) {
    return new VideoLoaderMiddleware_Factory<T>(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, videoAuthManagerProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware<T> newInstance(
      Context context, RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      VideoAuthManager videoAuthManager) {
    return new VideoLoaderMiddleware<T>(context, requestClickAndFetchVideoItemUsecase, videoAuthManager);
  }
}
