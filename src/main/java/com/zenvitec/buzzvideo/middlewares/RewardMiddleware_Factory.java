/*
 * Builds RewardMiddleware objects for any BuzzVideoAppStateContainer state type, each given a
 * Context, a RequestRewardPostbackUsecase and a VideoRewardEventListener taken from three
 * Providers. Both create and the public constructor only store the providers, and nothing is
 * resolved until get.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The three provider fields are final and set only in the constructor, so one factory always
 * resolves from the same providers.
 */
public final class RewardMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<RewardMiddleware<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

  private final Provider<VideoRewardEventListener> videoRewardEventListenerProvider;

  public RewardMiddleware_Factory(Provider<Context> contextProvider,
      Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider,
      Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
    this.contextProvider = contextProvider;
    this.requestRewardPostbackUsecaseProvider = requestRewardPostbackUsecaseProvider;
    this.videoRewardEventListenerProvider = videoRewardEventListenerProvider;
  }

  @Override
  public RewardMiddleware<T> get() {
    // Resolves the context, the postback use case and the listener in that order on each call, and
    // returns a fresh middleware built from them.
    return newInstance(contextProvider.get(), requestRewardPostbackUsecaseProvider.get(), videoRewardEventListenerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> RewardMiddleware_Factory<T> create(
      Provider<Context> contextProvider,
      Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider,
      Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
    return new RewardMiddleware_Factory<T>(contextProvider, requestRewardPostbackUsecaseProvider, videoRewardEventListenerProvider);
  }

  /**
   * Takes the three values directly for callers that already hold them. The argument order matches
   * the constructor.
   */
  public static <T extends BuzzVideoAppStateContainer> RewardMiddleware<T> newInstance(
      Context context, RequestRewardPostbackUsecase requestRewardPostbackUsecase,
      VideoRewardEventListener videoRewardEventListener) {
    return new RewardMiddleware<T>(context, requestRewardPostbackUsecase, videoRewardEventListener);
  }
}
