// Stand-in for the QQ open SDK's user profile request, which no registry serves: with no QQ server to ask, the
// request is answered as cancelled, as the SDK stand-in's other calls are.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
