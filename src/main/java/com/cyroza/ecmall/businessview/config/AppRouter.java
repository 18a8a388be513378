package com.cyroza.ecmall.businessview.config;

/**
 * The signed-in user, as the host app knows it.
 */
public interface AppRouter {
    String getUserNick();

    String getUserIcon();
}
