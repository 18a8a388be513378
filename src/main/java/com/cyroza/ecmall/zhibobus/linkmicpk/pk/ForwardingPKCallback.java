/*
 * Adapts a LinkPKIMHttpCallback to a RequestCallBack. Success is passed straight through. An error
 * first shows its message as a long toast and then forwards the code and message. A null
 * RequestCallBack is allowed, and the toast is then the only effect of an error.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack;
import com.cyroza.mobile.widget.toast.ToastUtils;

class ForwardingPKCallback implements IMLVBLiveRoomListener.LinkPKIMHttpCallback {
      final LinkMicPKManager manager;
      final RequestCallBack  callBack;

      ForwardingPKCallback(LinkMicPKManager manager, RequestCallBack callBack) {
            this.manager = manager;
            this.callBack = callBack;
      }

      @Override
      public void onSuccess() {
            if (callBack != null) {
                  callBack.onSuccess();
            }
      }

      @Override
      public void onError(String errorCode, String errorMessage) {
            ToastUtils.showLong(errorMessage);
            if (callBack != null) {
                  callBack.onError(errorCode, errorMessage);
            }
      }
}
