/*
 * Response type whose data field holds a FaceSetListBean, the wrapped list of sticker sets.
 */
package com.cyroza.im.chat.face.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

public class FaceSetListResponse extends MResponse {
    private FaceSetListBean data;

    public FaceSetListBean getData() {
        return data;
    }

    public void setData(FaceSetListBean data) {
        this.data = data;
    }
}
