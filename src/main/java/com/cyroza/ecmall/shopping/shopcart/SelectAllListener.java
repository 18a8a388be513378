/*
 * Callback told whether every item in a scope is now selected; CartSelectionModel and
 * GroupCheckListener call it.
 */
package com.cyroza.ecmall.shopping.shopcart;

public interface SelectAllListener {

    public void onAllItemSelected(boolean selected);
}
