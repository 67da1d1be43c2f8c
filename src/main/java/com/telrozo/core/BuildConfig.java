package com.telrozo.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "english.premier.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "EPL";
  public static final int VERSION_CODE = 8158;
  public static final String VERSION_NAME = "8.1.58";
}
