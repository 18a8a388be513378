/*
 * Tag card: tappable items such as the sample's HUMAN and ROBOT entries, an exact message, and a
 * click flag.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ExactMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;

import java.io.Serializable;
import java.util.List;

public class CommendTagExtra implements Serializable {
    /**
     * items : [{"name":"走人工文案","type":"HUMAN"},{"name":"有机器人节点 是否需要说明现在物流状态 否","type":"ROBOT"}]
     */

    public List<ItemMessage> items;
    /**
     * exact : {"to":"走人工文案"}
     */

    public ExactMessage exact;
    /**
     * Starts false for each new card.
     */
    public boolean isOnClick = false;

}
