package com.mellaro.aibot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.mellaro.digitalhuman";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "digitalhuman";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.9";
  public static final String CHANNEL = "Digital Human";
}
