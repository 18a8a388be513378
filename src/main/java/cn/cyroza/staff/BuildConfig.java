package cn.cyroza.staff;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.cyroza.staff";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "1.9.8";
  // Fields from build type: release
  public static final boolean APPMEASURE = true;
  public static final boolean ASSIST = false;
  public static final boolean GDEBUG = false;
  public static final String GUPDATECODE = "98.0.1";
  public static final boolean ISHOTFIX = true;
  public static final boolean ISOPENPLUGIN = false;
  public static final boolean ISZ = false;
  public static final boolean MINI = false;
  public static final boolean STAFF = true;
}
