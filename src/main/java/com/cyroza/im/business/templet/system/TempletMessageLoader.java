/*
 * Loads a page of system-template messages for a chat session and passes them to a MessageView.
 * The source depends on businessType: a non-zero value goes to the TempleteApi HTTP endpoint, and
 * zero goes to IMSDKManager's paged message query. The setters must run before loadMessages,
 * because the session id, page size, start index and business type are all read there. HTTP paging
 * is tracked in the single TempleteRequest's pageIndex and in the noMore flag. IM results are
 * converted to a MessageModel in the SDK callback and then posted to the main thread through
 * mainHandler, and release detaches the view so late callbacks do nothing.
 */
package com.cyroza.im.business.templet.system;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.templet.system.api.TempleteApi;
import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.im.business.templet.system.model.request.TempleteRequest;
import com.cyroza.im.business.templet.system.model.response.TempleteResponse;
import com.cyroza.im.business.templet.system.view.MessageView;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.mx.ixtero.MApiEmall;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempletMessageLoader {
    private MessageView view;
    private TempleteApi   templeteApi;
    private TempleteRequest request;
    private String           sessionId;
    private int              businessType;
    private int pageSize;
    private int startIndex;
    /**
     * Set once the server returns an empty list after at least one non-empty page; from then on
     * loadMessages makes no more HTTP requests for this loader.
     */
    private boolean noMore;

    public TempletMessageLoader(MessageView view) {
        this.view = view;
    }

    public void init() {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Entry point for each page. The message argument and startIndex are only passed to the IM
     * SDK; the template path pages with request.pageIndex instead.
     */
    public void loadMessages(XMessage message) {
        //将未读清零
        ChatUnreadHelper.getInstance().markGroupRead(sessionId, pageSize);
        // The API service and the request are built lazily on the first template load and reused
        // afterwards. The request keeps the businessType seen at that moment, so a later
        // setBusinessType does not change it.
        if (businessType != 0) {
            if (templeteApi == null) {
                templeteApi = MApiEmall.instance().getService(TempleteApi.class, ServerUrls.yyApiUrl);
            }
            if (request == null) {
                request = new TempleteRequest();
                request.businessType = businessType;
            }

            // This check comes after the lazy setup so the objects exist even when no request is
            // sent.
            if (noMore) {
                return;
            }
            requestTemplet();
        } else {
            // The result arrives through messageCallback rather than as a return value, so the
            // view is updated later, in onSuccess or onFail.
            IMSDKManager.getInstance().getListMessageFromPage(sessionId, pageSize, message, startIndex, messageCallback);
        }
    }

    /**
     * Sends the shared request and maps the outcome onto the view: a non-empty list gives
     * refreshUI, an empty list on a later page gives showNoMore and sets noMore, an empty first
     * page gives showEmptyView, and an unsuccessful body, HTTP failure or network error gives
     * showErrorView.
     */
    private void requestTemplet() {
        templeteApi.fetchMessageList(request).enqueue(new Callback<TempleteResponse>() {
            @Override
            public void onResponse(Call<TempleteResponse> call, Response<TempleteResponse> response) {
                if (view == null) {
                    return;
                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    TempleteResponse data = response.body();
                    if (data.isSuccess()) {
                        if (data.msgList != null && data.msgList.size() > 0) {
                            // The page index only advances on a non-empty result. For example,
                            // after pages 0 and 1 return data, pageIndex is 2; if page 2 is empty,
                            // the next branch fires because pageIndex is not 0.
                            request.pageIndex ++;
                            view.refreshUI(data.msgList);
                        } else if (request.pageIndex != 0) {
                            if (view != null) {
                                view.showNoMore("没有更多了");
                            }
                            noMore = true;
                        } else {
                            if (view != null) {
                                view.showEmptyView();
                            }
                        }
                    } else {
                        if (view != null) {
                            view.showErrorView();
                        }
                    }

                } else {
                    if (view != null) {
                        view.showErrorView();
                    }
                }
            }

            @Override
            public void onFailure(Call<TempleteResponse> call, Throwable t) {
                //如果用户还在当前页面
                if (view != null) {
                    view.showErrorView();
                }
            }
        });
    }

    /**
     * Converts the SDK's XMessage list into a MessageModel. Entries for which transferMessage
     * returns null are skipped, so model.messages can be shorter than the input, while hasMore is
     * copied unchanged.
     */
    private ILoadMessageCallBack messageCallback = new ILoadMessageCallBack() {
        @Override
        public void onSuccess(List<XMessage> xMessages, boolean hasMore) {
            LogUtils.logError("loadMessage", xMessages.size() + "=== " + hasMore);
            final MessageModel model = new MessageModel();
            model.hasMore = hasMore;
            List<MessageModel.Message> details = new ArrayList<>();
            int size = xMessages.size();
            for (int i = 0; i < size; i++) {
               MessageModel.Message message = model.transferMessage(xMessages.get(i));
               if (message != null) {
                   details.add(message);
               }
            }
            model.messages = details;

            // Only the view call is posted to the main thread; the conversion above runs on
            // whatever thread the SDK calls back on. The null check runs inside the Runnable so a
            // release that happens between posting and running is respected.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.refreshUI(model);
                    }
                }
            });
        }

        @Override
        public void onFail(int errorCode, String reason) {

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.showErrorView();
                    }
                }
            });
        }
    };

    /**
     * Bound to the main Looper at construction, so posts from any thread run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Clears the view so pending HTTP or IM callbacks skip their UI work. It also clears
     * messageCallback, so the IM path of loadMessages would pass null to the SDK after this call.
     */
    public void release() {
        view = null;
        messageCallback = null;
    }

}
