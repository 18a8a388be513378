/*
 * Lets a view report whether a pull-down or pull-up gesture may start.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

public interface Pullable {
    public boolean canPullDown();
    public boolean canPullUp();
}
