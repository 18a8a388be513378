/*
 * Contract for starting activities, with or without a result callback, through a replaceable
 * ActivityProxy, and for routing activity results back to a Result callback.
 */
package com.cyroza.mobile.frame.router;

import android.content.Context;
import android.content.Intent;

import com.cyroza.mobile.frame.router.intf.Result;

/**
 * <p/>
 * Description : 路由服务
 */
public interface RouteService {

    /**
     * These values match Android's Activity result codes: OK is -1, canceled is 0, and user codes
     * start at 1.
     */
    int RESULT_OK = -1;
    int RESULT_CANCELED = 0;
    int RESULT_FIRST_USER = 1;

    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode, Result result);

    void setActivityProxy(ActivityProxy proxy);

    void onActivityResult(int requestCode, int resultCode, Intent data, Result onResult);
}
