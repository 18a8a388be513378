package com.cyroza.mobile.frame.router.intf;

import android.content.Intent;

/**
 * Receives the result of an activity that a RouteService started for a result.
 */
public interface Result {
    void onResult(int requestCode, int resultCode, Intent data);
}
