/*
 * Holds the permission names declared for the app as string constants in the nested permission
 * class; six carry the application id as their prefix, while STATUS_BAR_SERVICE names the
 * platform's own android.permission entry.
 */
package cn.cyroza.staff;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String MESSAGE = "cn.cyroza.staff.push.permission.MESSAGE";

    public static final String STATUS_BAR_SERVICE = "android.permission.STATUS_BAR_SERVICE";

    public static final String MIPUSH_RECEIVE = "cn.cyroza.staff.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "cn.cyroza.staff.permission.PROCESS_PUSH_MSG";

    public static final String C2D_MESSAGE = "cn.cyroza.staff.permission.C2D_MESSAGE";

    public static final String PUSH_PROVIDER = "cn.cyroza.staff.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "cn.cyroza.staff.permission.PUSH_WRITE_PROVIDER";
  }
}
