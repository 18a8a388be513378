package com.cyroza.mobile.frame.router;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyroza.mobile.frame.gutils.ProcessUtils;
import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The router: opens the activity registered (IActivity) under a path or a link's page name,
 * hands out the service registered (IService) under a path, runs the modules' initializers and
 * delivers route events to registered objects. The routes are read from the annotations of the
 * app's classes (see RouteTable) the first time they are needed.
 */
public class GRouter {
    private static final String TAG = "GRouter";
    private static final GRouter INSTANCE = new GRouter();

    private RouteTable table;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final EventManager eventManager = new EventManager();

    public static GRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the routes and calls dispatcher on each initializer (App) of the app, highest
     * RouteLevel first, with the running application.
     */
    public void init() {
        RouteTable routes = table();
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        boolean isMainProcess = ProcessUtils.isMainProcess(app);
        for (Class<? extends App> clazz : routes.initializers) {
            try {
                clazz.newInstance().dispatcher(app, isMainProcess);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("initializer " + clazz.getName(), e);
            }
        }
    }

    synchronized RouteTable table() {
        if (table == null) {
            table = RouteTable.load(GRouter.class.getClassLoader());
        }
        return table;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Whether an activity is registered under the path or page name. */
    public boolean exists(String path) {
        return path != null && table().activities.containsKey(path);
    }

    public void navigation(Context context, String path) {
        build(path).navigation(context);
    }

    public void navigation(View view, String path) {
        build(path).navigation(view);
    }

    public void navigation(Fragment fragment, String path, int requestCode) {
        build(path).navigation(fragment, requestCode);
    }

    /**
     * Opens the activity of the postcard's route. A requestCode of 0 or more starts it for a
     * result, from the fragment when there is one. Without a route nothing opens.
     */
    void navigation(Context context, Fragment fragment, Postcard postcard, int requestCode) {
        String path = postcard.getPath();
        ParametersPraserAdapter praser = postcard.getPraser();
        if (praser != null) {
            Bundle extras = praser.praser(path);
            if (extras != null) {
                postcard.getExtras().putAll(extras);
            }
            path = praser.getUrl(path);
        }
        Class<?> target = path == null ? null : table().activities.get(path);
        if (target == null || context == null) {
            Log.w(TAG, "no route to " + path);
            return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(postcard.getExtras());
        intent.addFlags(postcard.getFlags());
        if (fragment != null && requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** The service registered under the path, one instance per class; null without one. */
    public Object navigationService(Context context, String path) {
        Class<?> clazz = path == null ? null : table().services.get(path);
        if (clazz == null) {
            return null;
        }
        Object service;
        synchronized (services) {
            service = services.get(clazz);
            if (service == null) {
                try {
                    service = clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("service " + clazz.getName(), e);
                }
                services.put(clazz, service);
            }
        }
        if (service instanceof BaseRouteService) {
            ((BaseRouteService) service).attach(context);
        }
        return service;
    }

    public Object navigationService(String path) {
        return navigationService((Context) null, path);
    }

    public Object navigationService(Fragment fragment, String path) {
        return navigationService(fragment == null ? null : fragment.getActivity(), path);
    }

    /** Registers the object's RouteEvent methods. */
    public void register(Object receiver) {
        eventManager.register(receiver);
    }

    public void unregister(Object receiver) {
        eventManager.unregister(receiver);
    }
}
