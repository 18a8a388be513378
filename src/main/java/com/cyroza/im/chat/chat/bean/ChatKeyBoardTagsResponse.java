package com.cyroza.im.chat.chat.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * Response to getKeyboardTags: the group's keyboard tags shown above the chat's input.
 */
public class ChatKeyBoardTagsResponse extends MResponse {
    private List<ChartKeyBoardTagBean> data;

    public List<ChartKeyBoardTagBean> getData() {
        return data;
    }

    /** One tag: its id (sent back by saveKeyboardTags when tapped) and the name shown. */
    public static class ChartKeyBoardTagBean extends com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel {
        private int tagId;
        private String name;

        public int getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }
}
