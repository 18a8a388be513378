package com.cyroza.mobile.frame.router;

import android.app.Activity;
import android.content.Context;

/**
 * The router under its other name: every call goes to GRouter.
 */
public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return GRouter.getInstance().build(path);
    }

    public boolean hasRoute(String path) {
        return GRouter.getInstance().exists(path);
    }

    public void navigation(Context context, String path) {
        GRouter.getInstance().navigation(context, path);
    }

    public void navigate(Context context, String path) {
        navigation(context, path);
    }

    public void open(Activity activity, String path) {
        navigation(activity, path);
    }

    public void openForResult(Activity activity, String path, int requestCode) {
        build(path).navigation(activity, requestCode);
    }
}
