/*
 * Same shape as ThumbsTextRecomExtra: a thumbs reply with a title that defaults to "" and a
 * recommendation list.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;

import java.util.List;

public class ThumbsWebRecomExtra extends ThumbsTextExtra {

    /**
     * title : 机器人文案
     */

    public String title = "";
    public List<ReCommendMessage> recommend;
}
