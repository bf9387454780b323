package com.zallador.talsec.security;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zallador.talsec_security";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "basic";
  public static final String VERSION_NAME = "8.3.0";
  public static final String SIGNATURE = "null";

  public static final int ONE = 1;
  public static final int TWO = 2;
  public static final int THREE = 3;
  public static final int ZERO = 0;
  public static final boolean ENABLED = true;

  public static final String PLATFORM = "Cordova";

  public static final boolean TEST_FLAG = false;

  public static final Integer DEBUGGER_LEVEL = null;
  public static final Integer ROOT_LEVEL = null;
  public static final Integer HOOK_LEVEL = null;
  public static final Integer STORAGE_LEVEL = null;
  public static final Integer FILE_LEVEL = null;
  public static final Integer CLONE_LEVEL = null;
  public static final Integer NETWORK_LEVEL = null;
  public static final Integer DEVICE_LEVEL = null;
}
