/*
 * Lazily builds one shared request queue and image loader for the ad code, and hands requests to
 * that queue. getInstance keeps the first Context passed to it for the life of the process and
 * ignores the contexts given on later calls.
 */
package com.prirora.dalmevan.ad.util;

import android.content.Context;

import com.prirora.dalmevan.ad.volley.Request;
import com.prirora.dalmevan.ad.volley.RequestQueue;
import com.prirora.dalmevan.ad.volley.toolbox.ImageLoader;
import com.prirora.dalmevan.ad.volley.toolbox.Volley;

/**
 * Description: 网络库管理类
 */
public class VolleyManager {

    private volatile RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static volatile VolleyManager instance;
    private Context context;


    private VolleyManager(Context context){
        this.context = context;
    }

    public static VolleyManager getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking on the volatile field creates the instance at most once, even
            // when threads race.
            synchronized (VolleyManager.class) {
                if(instance == null) {
                    instance = new VolleyManager(context);
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            synchronized (VolleyManager.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request sent through here carries the same tag, so the tag cannot tell them apart.
        req.setTag("VolleyController");
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect: it makes sure requestQueue exists before the loader is built
        // on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new BitmapCache2(context));
        }
        return this.imageLoader;
    }
}
