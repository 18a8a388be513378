package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.XMessage;

import java.util.List;

/**
 * Messages loaded from the store or the server.
 */
public interface ILoadMessageCallBack {
    void onSuccess(List<XMessage> messages, boolean hasMore);

    void onFail(int code, String message);
}
