/*
 * Declares the callback used when the user picks a different person for a service.
 */
package com.cyroza.rtc.ui.callback;

import android.content.Context;

public interface ChangePersonServiceCallback {
    void changePersonServiceClick(Context context,String id,String userId,int position);
}
