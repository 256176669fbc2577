/*
 * Supplies new BenefitControllerMiddleware objects, which take no constructor arguments, from a
 * single lazily built factory.
 */
package com.zenvitec.buzzvideo.middlewares;

import dagger.internal.Factory;

public final class BenefitControllerMiddleware_Factory implements Factory<BenefitControllerMiddleware> {
  @Override
  public BenefitControllerMiddleware get() {
    return newInstance();
  }

  public static BenefitControllerMiddleware_Factory create() {
    // Every call returns the same factory, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static BenefitControllerMiddleware newInstance() {
    return new BenefitControllerMiddleware();
  }

  private static final class InstanceHolder {
    private static final BenefitControllerMiddleware_Factory INSTANCE = new BenefitControllerMiddleware_Factory();
  }
}
