/*
 * Builds AudioFocusMiddleware objects for any state type that extends BuzzVideoAppStateContainer,
 * with the AudioFocusChecker taken from a Provider.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.AudioFocusChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<AudioFocusMiddleware<T>> {
  private final Provider<AudioFocusChecker> audioFocusCheckerProvider;

  public AudioFocusMiddleware_Factory(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
    this.audioFocusCheckerProvider = audioFocusCheckerProvider;
  }

  @Override
  public AudioFocusMiddleware<T> get() {
    // Each get call asks the provider again and returns a new middleware, so whether two
    // middlewares share one checker depends on the provider.
    return newInstance(audioFocusCheckerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware_Factory<T> create(
      Provider<AudioFocusChecker> audioFocusCheckerProvider) {
    return new AudioFocusMiddleware_Factory<T>(audioFocusCheckerProvider);
  }

  /**
   * Builds directly from a checker the caller already holds, with no provider involved.
   */
  public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware<T> newInstance(
      AudioFocusChecker audioFocusChecker) {
    return new AudioFocusMiddleware<T>(audioFocusChecker);
  }
}
