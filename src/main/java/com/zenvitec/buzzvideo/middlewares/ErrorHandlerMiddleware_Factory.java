/*
 * Builds ErrorHandlerMiddleware objects for any BuzzVideoAppStateContainer state type, giving each
 * the Android Context obtained from a Provider.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<ErrorHandlerMiddleware<T>> {
  private final Provider<Context> contextProvider;

  public ErrorHandlerMiddleware_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandlerMiddleware<T> get() {
    // The Context is fetched on each get call rather than at construction, so building the factory
    // itself does not touch the Context.
    return newInstance(contextProvider.get());
  }

  public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware_Factory<T> create(
      Provider<Context> contextProvider) {
    return new ErrorHandlerMiddleware_Factory<T>(contextProvider);
  }

  public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware<T> newInstance(
      Context context) {
    return new ErrorHandlerMiddleware<T>(context);
  }
}
