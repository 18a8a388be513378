/*
 * Serializable event holding the list position of an item to remove, set once by its constructor.
 */
package cn.cyroza.staff.buss.push.bean;

import java.io.Serializable;

/**
 * 移除列表项事件
 */

public class RemoveItemEvent implements Serializable {
    public int updatePosition;

    public RemoveItemEvent(int updatePosition) {
        this.updatePosition = updatePosition;
    }
}
