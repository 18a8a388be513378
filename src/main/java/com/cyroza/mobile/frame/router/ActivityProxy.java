/*
 * Package-private hook that a RouteService delegates activity starts to, with or without a result
 * callback, and from which it gets a Context.
 */
package com.cyroza.mobile.frame.router;

import android.content.Context;
import android.content.Intent;

import com.cyroza.mobile.frame.router.intf.Result;

/**
 * <p/>
 * Description : Activity启动代理
 */
interface ActivityProxy {
    Context getContext();
    void startActivity(RouteService service, Intent intent);
    void startActivityForResult(RouteService service, Intent intent, int requestCode, Result result);
}
