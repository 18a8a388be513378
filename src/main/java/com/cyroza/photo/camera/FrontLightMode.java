/*
 * Three front light modes: on, automatic or off.
 */
package com.cyroza.photo.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

  ON,
  AUTO,
  OFF;

  public static FrontLightMode fromPreferences(SharedPreferences sharedPrefs) {
    return null;
  }

}
