/*
 * Recommended-product payload extended with tappable items, each shaped as shown, with a name and
 * a type such as HUMAN or ROBOT.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;

import java.io.Serializable;
import java.util.List;

public class CommendProductTagExtra extends CommendProductExtra implements Serializable {
    /**
     * items : [{"name":"走人工文案","type":"HUMAN"},{"name":"有机器人节点 是否需要说明现在物流状态 否","type":"ROBOT"}]
     */

    public List<ItemMessage> items;

    /**
     * Starts false on every new instance.
     */
    public boolean isOnClick = false;

}
