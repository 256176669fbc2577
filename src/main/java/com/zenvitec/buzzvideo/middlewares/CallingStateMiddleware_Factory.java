/*
 * Builds CallingStateMiddleware objects for any state type extending BuzzVideoAppStateContainer,
 * passing each one the CallingStateChecker that a stored Provider yields.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.CallingStateChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallingStateMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<CallingStateMiddleware<T>> {
  private final Provider<CallingStateChecker> callingStateCheckerProvider;

  public CallingStateMiddleware_Factory(Provider<CallingStateChecker> callingStateCheckerProvider) {
    this.callingStateCheckerProvider = callingStateCheckerProvider;
  }

  @Override
  public CallingStateMiddleware<T> get() {
    // The provider is called again on every get, so each middleware is new, while the checker may
    // or may not be shared depending on the provider.
    return newInstance(callingStateCheckerProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware_Factory<T> create(
      Provider<CallingStateChecker> callingStateCheckerProvider) {
    return new CallingStateMiddleware_Factory<T>(callingStateCheckerProvider);
  }

  /**
   * Skips the provider for callers that already hold a checker.
   */
  public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware<T> newInstance(
      CallingStateChecker callingStateChecker) {
    return new CallingStateMiddleware<T>(callingStateChecker);
  }
}
