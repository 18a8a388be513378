/*
 * Holds one lazily created registry of SchemeHandlers, kept in their compareTo order. dispatch
 * offers a scheme to each handler in that order and stops at the first that accepts it.
 */
package com.cyroza.ecmall.business.scheme;

import android.content.Context;
import android.os.Bundle;

import java.util.PriorityQueue;

public class SchemeRegistry {

    private static SchemeRegistry instance;

    PriorityQueue<SchemeHandler> handlers = new PriorityQueue<SchemeHandler>();

    public static SchemeRegistry getInstance() {
        if (instance == null) {
            instance = new SchemeRegistry();
        }
        return instance;
    }


    public boolean dispatch(Context context, String scheme, Bundle bundle, String style) {
        if (!handlers.isEmpty()) {
            // Polls a copy so the registered handlers stay in place. Iterating the original queue
            // would not follow priority order, and polling it would empty it.
            PriorityQueue<SchemeHandler> ordered = new PriorityQueue<SchemeHandler>(handlers);
            while (!ordered.isEmpty()) {
                SchemeHandler handler = ordered.poll();
                if (handler.handle(context, scheme, bundle, style)) {
                    return true;
                }
            }
        }
        return false;
    }

}
