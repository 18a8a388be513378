/*
 * Sends info and error messages to android.util.Log behind one switch. Level 1 turns output on and
 * 0 turns it off. The default, -1, follows whether the SDK environment is PRE, and any other value
 * turns output off.
 */
package com.prirora.dalmevan.ad.util;

import android.util.Log;

import com.prirora.dalmevan.ad.manger.Environment;
import com.prirora.dalmevan.ad.manger.MXAdsInstance;

public class AdLog {

  private static int level = -1;

  public static int info(String tag, String msg) {

    if (!isEnabled()) {
      return 0;
    }

    // A null tag or message becomes an empty string.
    return Log.i(tag == null ? "" : tag, msg == null ? "" : msg);
  }

  public static void setLevel(int level) {
    AdLog.level = level;
  }

  private static boolean isEnabled() {
    if (-1 == level) {
      return MXAdsInstance.envir == Environment.PRE;
    } else if (0 == level) {
      return false;
    } else if (1 == level) {
      return true;
    }
    return false;
  }


  public static int error(String tag, String msg) {

    if (!isEnabled()) {
      return 0;
    }

    return Log.e(tag == null ? "" : tag, msg == null ? "" : msg);
  }
}
