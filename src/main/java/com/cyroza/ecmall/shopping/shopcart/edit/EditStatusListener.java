/*
 * Callback that receives the status value passed to EditObserverHub.notifyCartModeStatusChange.
 */
package com.cyroza.ecmall.shopping.shopcart.edit;

public interface EditStatusListener {

    public void onCartModeStatusChange(int status);
}
