package com.lanlarex.learning;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanlarex.learning";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "alpha";
  public static final int VERSION_CODE = 270;
  public static final String VERSION_NAME = "2.7.0";
  public static final boolean DEBUG_ENABLE = false;
}
