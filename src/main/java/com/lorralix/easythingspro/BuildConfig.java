package com.lorralix.easythingspro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.mericher.srbus_homeelife";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "newHomeelife";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.1.3";
  public static final String AppName = "HomeeLife";
}
