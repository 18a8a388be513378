/*
 * Reports the outcome of adding content to the user's collection as a toast, using the context
 * field of the ChatWatchImageUtils it is given, which is why it must stay in the same package.
 */
package com.cyroza.im.chat.utils;

import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

class CollectionCallback implements ContentCollectModel.ContentCollectionCallback<AddCollectionResponse> {
    final ChatWatchImageUtils watchImageUtils;

    CollectionCallback(ChatWatchImageUtils chatWatchImageUtils) {
        this.watchImageUtils = chatWatchImageUtils;
    }

    @Override
    public void onSuccess(AddCollectionResponse object) {
        // The response body is not read; any success shows the same toast.
        ToastUtils.showText(this.watchImageUtils.context, "已收藏");
    }

    @Override
    public void onError(int code, String msg) {
        // The error code and message are ignored in favour of a fixed failure toast.
        ToastUtils.showText(this.watchImageUtils.context, "收藏失败");
    }
}
