/*
 * Search result holding TotalCount and the GomeNumber list meihaoModel; it also inherits the appId
 * and userType defaults.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.im.chat.goodnum.data.GomeNumber;

import java.util.List;

public class SearchSubscribeGomeNumberResponse extends IMBaseParams {

    /**
     * 关注号码数量
     */
    public int TotalCount;

    public List<GomeNumber> meihaoModel;

}
