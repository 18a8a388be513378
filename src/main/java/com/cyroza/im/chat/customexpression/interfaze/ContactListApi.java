/*
 * Retrofit interface that posts a PhoneContactBean as the request body to the contact-list
 * endpoint and returns a call for PhoneContactsResultBean.
 */
package com.cyroza.im.chat.customexpression.interfaze;

import com.cyroza.im.chat.customexpression.model.PhoneContactBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactListApi {

    @POST("ext/user/contactList")
    public Call<PhoneContactsResultBean> queryContactList(@Body PhoneContactBean bean);

}
