/*
 * Builds TrackerMiddleware objects for any BuzzVideoAppStateContainer state type, each holding the
 * RequestEventUrlsUsecase that a stored Provider supplies.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<TrackerMiddleware<T>> {
  private final Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider;

  public TrackerMiddleware_Factory(
      Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
    this.requestEventUrlsUsecaseProvider = requestEventUrlsUsecaseProvider;
  }

  @Override
  public TrackerMiddleware<T> get() {
    // The use case is requested from the provider on every get, so each returned middleware is new
    // even if the use case behind it is shared.
    return newInstance(requestEventUrlsUsecaseProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware_Factory<T> create(
      Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
    return new TrackerMiddleware_Factory<T>(requestEventUrlsUsecaseProvider);
  }

  /**
   * Bypasses the provider when the use case is already at hand.
   */
  public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware<T> newInstance(
      RequestEventUrlsUsecase requestEventUrlsUsecase) {
    return new TrackerMiddleware<T>(requestEventUrlsUsecase);
  }
}
