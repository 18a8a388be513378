/*
 * Serializable bot reply with a like/dislike option and an exact message; the click and thumbs
 * state start at false and -1.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ExactMessage;

import java.io.Serializable;

public class ThumbsTextExtra implements Serializable {

    /**
     * showlike : 1是否展示点赞踩
     * exact : {"name":"机器人文案","docid":"","opertype":"0","url":""}
     */

    public int showlike;
    public boolean isOnClick = false;
    /**
     * -1 is the starting value, before any thumb is recorded.
     */
    public int thumbsType = -1;
    public ExactMessage exact;

    /**
     * True only when showlike is exactly 1.
     */
    public boolean isShowLike() {
        return showlike == 1;
    }
}
