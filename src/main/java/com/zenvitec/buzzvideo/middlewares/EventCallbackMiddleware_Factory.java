/*
 * Builds EventCallbackMiddleware objects for any BuzzVideoAppStateContainer state type, wiring
 * each to the VideoEventListener that a Provider returns.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventCallbackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<EventCallbackMiddleware<T>> {
  private final Provider<VideoEventListener> videoEventListenerProvider;

  public EventCallbackMiddleware_Factory(
      Provider<VideoEventListener> videoEventListenerProvider) {
    this.videoEventListenerProvider = videoEventListenerProvider;
  }

  @Override
  public EventCallbackMiddleware<T> get() {
    // Each get returns a new middleware. The listener is read from the provider at that moment,
    // not once when the factory was made.
    return newInstance(videoEventListenerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> EventCallbackMiddleware_Factory<T> create(
      Provider<VideoEventListener> videoEventListenerProvider) {
    return new EventCallbackMiddleware_Factory<T>(videoEventListenerProvider);
  }

  /**
   * Use this when the listener is already known and no provider is wanted.
   */
  public static <T extends BuzzVideoAppStateContainer> EventCallbackMiddleware<T> newInstance(
      VideoEventListener videoEventListener) {
    return new EventCallbackMiddleware<T>(videoEventListener);
  }
}
