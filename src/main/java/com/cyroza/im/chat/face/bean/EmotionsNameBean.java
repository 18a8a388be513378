/*
 * Response body carrying the list of display names for a sticker set.
 */
package com.cyroza.im.chat.face.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

public class EmotionsNameBean extends MResponse {
    public List<String> names;
}
