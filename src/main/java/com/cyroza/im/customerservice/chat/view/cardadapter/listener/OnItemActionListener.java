/*
 * Argument-less callback that the tag adapters pass to each item holder.
 */
package com.cyroza.im.customerservice.chat.view.cardadapter.listener;

public interface OnItemActionListener {

	void onAction();

}
