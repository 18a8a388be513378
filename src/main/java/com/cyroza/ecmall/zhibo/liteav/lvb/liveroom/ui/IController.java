/*
 * Lets a live room UI controller receive a callback for its events.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui;

public interface IController {
    void setCallback(IControllerCallback callback);
}
