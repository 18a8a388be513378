/*
 * Loads chat history pages through ImManager. loadAllTypeMessage returns raw XMessage lists and
 * picks the loader by the current app id. loadMessage always uses loadHistoryMessages and converts
 * the result into BaseViewBean rows for display. Paging is anchored on firstMessage with pageSize
 * items per page.
 */
package com.cyroza.im.customerservice.chat.model;

import com.cyroza.im.chat.chat.utils.ChatMessageFactory;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.mobile.core.callback.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MessageModel {
    private static MessageModel instance;

    public static MessageModel getInstance() {
        if (instance == null) {
            synchronized (MessageModel.class) {
                if (instance == null) {
                    instance = new MessageModel();
                }
            }
        }
        return instance;
    }

    public void loadAllTypeMessage(final String groupId,
                                   final int groupChatType,
                                   XMessage firstMessage,
                                   int pageSize,
                                   final ILoadMessageCallBack callBack) {
        // App ids 7 and 8 go to loadMessagesBefore through pullCusMsgByGroupId. Every other id
        // uses loadHistoryMessages. Both receive the same arguments and callback.
        if (IMConfigManager.getInstance().getCurrentApp() == 7 || IMConfigManager.getInstance().getCurrentApp() == 8) {
            pullCusMsgByGroupId(groupId, groupChatType, firstMessage, pageSize, callBack);
        } else {
            ImManager.getInstance().loadHistoryMessages(groupId, groupChatType, firstMessage, pageSize, callBack);
        }

    }

    public void loadMessage(String groupId,
                            int groupChatType,
                            XMessage firstMessage,
                            int pageSize,
                            final ResultSubscriber<List<BaseViewBean>> subscriberResult) {
        // The hasMore flag from the loader is not passed on; callers only receive the converted
        // list.
        ImManager.getInstance().loadHistoryMessages(groupId, groupChatType, firstMessage, pageSize, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> data, boolean hasMore) {
                // A null list is reported as onFailure with a null throwable, so subscribers must
                // accept a null argument.
                if (data == null) {
                    subscriberResult.onFailure(null);
                    return;
                }
                // The data is copied into an ArrayList before it is handed to the factory, so the
                // loader's list is not passed to it directly.
                ArrayList<XMessage> tempData = new ArrayList<>(data);
                List<BaseViewBean> baseViewBeans = ChatMessageFactory.getInstance().buildViewBeans(0L, tempData);
                // A null or empty conversion result is still delivered through onSuccess. Both
                // branches give the same call, so callers must handle null and empty lists.
                if (baseViewBeans == null || baseViewBeans.size() == 0) {
                    subscriberResult.onSuccess(baseViewBeans);
                    return;
                }
                subscriberResult.onSuccess(baseViewBeans);

            }

            @Override
            public void onFail(int errorCode, String msg) {
                // errorCode and msg are dropped, and failure is signalled with a null throwable.
                subscriberResult.onFailure(null);
            }
        });
    }

    /**
     * 获取群聊消息
     */
    public void pullCusMsgByGroupId(final String groupId,
                                    final int groupChatType,
                                    XMessage firstMessage,
                                    int pageSize,
                                    final ILoadMessageCallBack callBack) {
        ImManager.getInstance().loadMessagesBefore(groupId, groupChatType, firstMessage, pageSize, callBack);
    }
}
