/*
 * Row model contract: getType returns the RecyclerView view type used to pick the holder for this
 * element.
 */
package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model;

public interface RecyclerBaseType {
    public int getType();
}
