/*
 * Dagger factory for the dependency-free AutoPlayChecker; one shared factory serves all callers,
 * yet each get builds a new checker.
 */
package com.zenvitec.buzzvideo.util;

import dagger.internal.Factory;

public final class AutoPlayChecker_Factory implements Factory<AutoPlayChecker> {
  @Override
  public AutoPlayChecker get() {
    return newInstance();
  }

  public static AutoPlayChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoPlayChecker newInstance() {
    return new AutoPlayChecker();
  }

  /**
   * Holder class defers creating the shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final AutoPlayChecker_Factory INSTANCE = new AutoPlayChecker_Factory();
  }
}
