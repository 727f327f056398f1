package com.galderex.ageofembattle;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.game.rydg.huawei";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 250;
  public static final String VERSION_NAME = "6.1";
}
