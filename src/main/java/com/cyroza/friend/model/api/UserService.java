package com.cyroza.friend.model.api;

import com.cyroza.friend.model.bean.PhoneContactRequestBean;
import com.cyroza.friend.model.bean.PhoneContactsBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Matches the phone's contacts with the users: which are registered, which are friends already and
 * which wait for verification.
 */
public interface UserService {

    @POST("ext/user/phoneContacts")
    Call<PhoneContactsBean> getPhoneContacts(@Body PhoneContactRequestBean request);
}
