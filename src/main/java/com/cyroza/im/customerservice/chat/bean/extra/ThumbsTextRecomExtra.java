/*
 * Thumbs reply adding a title, which defaults to "", and a list of recommended messages.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;

import java.util.List;

public class ThumbsTextRecomExtra extends ThumbsTextExtra {

    /**
     * title : 机器人文案
     */

    public String title = "";
    public List<ReCommendMessage> recommend;
}
