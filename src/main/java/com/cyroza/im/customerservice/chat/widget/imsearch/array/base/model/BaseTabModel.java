/*
 * Serializable model whose int type the adapter reads as each column's view type.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model;

import java.io.Serializable;

public class BaseTabModel implements Serializable{
    private int mImProTabType;

    public int getType() {
        return this.mImProTabType;
    }

    public void setType(int type) {
        mImProTabType = type;
    }
}
