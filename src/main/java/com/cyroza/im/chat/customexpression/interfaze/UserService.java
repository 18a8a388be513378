/*
 * Sends the caller's contact bean to the contact-list endpoint asynchronously and reports
 * recommended contacts through a listener. requestRecommendContacts fills in the request's
 * identity fields, enqueues the call through MApi, and maps each outcome onto the listener's two
 * methods. onSuccess gets the server's recommends list only when the body, its data and that list
 * are all present and non-empty. Otherwise onFailure gets one fixed network message. A null
 * listener does not stop the request; its result is simply dropped.
 */
package com.cyroza.im.chat.customexpression.interfaze;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.chat.customexpression.model.PhoneContactBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserService {

    public static void requestRecommendContacts(PhoneContactBean bean, OnReqbackListener listener) {
        // Writes into the caller's bean, so the nickName and type values it held before the call
        // are overwritten.
        bean.nickName = CommonConfig.getToken();
        bean.type = "1";
        MApi.instance().getServiceV2(ContactListApi.class).queryContactList(bean).enqueue(new MCallback<PhoneContactsResultBean>() {
            @Override
            protected void onSuccess(Response<PhoneContactsResultBean> response, Call<PhoneContactsResultBean> call) {
                if (listener != null) {
                    // A missing body, missing data or a list that ListUtils reports empty all fall
                    // to onFailure, so onSuccess is not reached with an empty recommends list.
                    if (response.body() != null && response.body().data != null && !ListUtils.isEmpty(response.body().data.recommends)) {
                        listener.onSuccess(response.body().data.recommends);
                    } else {
                        listener.onFailure("亲，您的手机网络不太顺畅噢~");
                    }
                }
            }

            // When the server answers with an error code, the listener receives onFailure with the
            // same network message.
            @Override
            protected void onError(int code, String message, Call<PhoneContactsResultBean> call) {
                if (listener != null) {
                    listener.onFailure("亲，您的手机网络不太顺畅噢~");
                }
            }

            // Transport failures end here with the same message as server error codes, so the
            // listener cannot tell the two apart.
            @Override
            public void onFailure(Call<PhoneContactsResultBean> call, Throwable e) {
                if (listener != null) {
                    listener.onFailure("亲，您的手机网络不太顺畅噢~");
                }
            }
        });
    }


    /**
     * onFailure always receives the same fixed string from this class, so it suits display but not
     * branching on the cause.
     */
    public interface OnReqbackListener {

        public void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> recommendContactList);
        public void onFailure(String str);
    }
}
