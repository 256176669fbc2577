package com.zenvitec.buzzvideo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzvideo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12301;
  public static final String VERSION_NAME = "1.23.1";
}
