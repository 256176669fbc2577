/*
 * Supplies BackMiddleware objects, which need no dependencies, through one shared factory
 * instance.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

public final class BackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<BackMiddleware<T>> {
  @Override
  public BackMiddleware<T> get() {
    return newInstance();
  }

  public static <T extends BuzzVideoAppStateContainer> BackMiddleware_Factory<T> create() {
    // One raw instance serves every T: generic types are erased at runtime and the factory keeps
    // no T-typed state, so the unchecked cast cannot fail.
    @SuppressWarnings("rawtypes")
    BackMiddleware_Factory INSTANCE = InstanceHolder.INSTANCE;
    return (BackMiddleware_Factory<T>) INSTANCE;
  }

  public static <T extends BuzzVideoAppStateContainer> BackMiddleware<T> newInstance() {
    return new BackMiddleware<T>();
  }

  /**
   * The holder is loaded, and the instance built, only when create first reads it.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("rawtypes")
    private static final BackMiddleware_Factory INSTANCE = new BackMiddleware_Factory();
  }
}
