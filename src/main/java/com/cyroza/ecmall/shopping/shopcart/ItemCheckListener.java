/*
 * Callback taking an item position and its new checked state.
 */
package com.cyroza.ecmall.shopping.shopcart;

public interface ItemCheckListener {

    public void onItemCheckChanged(int position, boolean ischeck);

}
