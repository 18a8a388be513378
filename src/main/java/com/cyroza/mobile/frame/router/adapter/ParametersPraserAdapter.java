package com.cyroza.mobile.frame.router.adapter;

import android.os.Bundle;

/**
 * Lets a Postcard built from a link find its route: getUrl gives the route path of the link,
 * praser the extras that the link carries.
 */
public interface ParametersPraserAdapter {
    Bundle praser(String url);

    String getUrl(String url);
}
