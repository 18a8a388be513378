package com.cyroza.mobile.frame.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.mobile.frame.router.intf.Result;

/**
 * Base of the services that GRouter.navigationService hands out (classes annotated with
 * IService). It starts activities from the context it was asked for with, or through the
 * installed ActivityProxy.
 */
public class BaseRouteService implements RouteService {
    private Context context;
    private ActivityProxy activityProxy;

    /** Called by GRouter with the caller's context each time the service is asked for. */
    void attach(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    public Context getContext() {
        return activityProxy != null ? activityProxy.getContext() : context;
    }

    @Override
    public void startActivity(Intent intent) {
        if (activityProxy != null) {
            activityProxy.startActivity(this, intent);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Result result) {
        if (activityProxy != null) {
            activityProxy.startActivityForResult(this, intent, requestCode, result);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void setActivityProxy(ActivityProxy proxy) {
        this.activityProxy = proxy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result onResult) {
        if (onResult != null) {
            onResult.onResult(requestCode, resultCode, data);
        }
    }
}
