package com.cyroza.ecmall.zhibobus.utils

import android.app.Activity

/**
 * Whether the activity is still there to show something (see ActivityUtils.isActivityAlive).
 */
fun Activity.isActivityAlive(): Boolean = ActivityUtils.isActivityAlive(this)
