package com.cyroza.ecmall.shopping.app;

import com.cyroza.ecmall.shopcart.ShopcartCallback;

/**
 * What the host app handed to the shopping cart module when it launched it: the user.
 */
public class GShopcartInitConfig {

    private static final GShopcartInitConfig INSTANCE = new GShopcartInitConfig();

    ShopcartCallback.UserCallBack userCallBack;

    public static GShopcartInitConfig getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, as the host app knows it; null before launch. */
    public ShopcartCallback.UserCallBack getUserProvider() {
        return userCallBack;
    }
}
