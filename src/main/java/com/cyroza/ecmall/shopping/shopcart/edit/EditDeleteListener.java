/*
 * Callback that receives the position passed to EditObserverHub.notifyGoodsDelete.
 */
package com.cyroza.ecmall.shopping.shopcart.edit;

public interface EditDeleteListener {

	public void editGoodsDelete(int itemPosition);
}
