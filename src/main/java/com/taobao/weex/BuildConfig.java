package com.taobao.weex;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.taobao.weex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final long ARMEABIV7_Size = 0L;
  public static final long ARMEABI_Size = 0L;
  public static final long X86_Size = 0L;
  public static final boolean DEBUG = false;
  public static final boolean ENABLE_TRACE = false;
  public static final String buildJavascriptFrameworkVersion = "null";
  public static final String buildVersion = "0.20.0.2";
}
