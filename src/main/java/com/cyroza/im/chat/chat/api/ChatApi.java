/*
 * Declares the Retrofit calls the chat screen uses. One call posts a request body to read a staff
 * status, and two form-encoded posts read and save a group's keyboard tag. Each method returns an
 * unexecuted Call that the caller must enqueue or execute.
 */
package com.cyroza.im.chat.chat.api;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsUpLoadResponse;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusRequest;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusResponse;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagRequest;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagUpLoadRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ChatApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment in the base URL.
     */
    @POST("/open/getstaffstatus")
    Call<ChatVideoGuideStatusResponse> getVideoGuideStatus(@Body ChatVideoGuideStatusRequest req);

    @FormUrlEncoded
    @POST("staffmobile/profile/guide/getGroupTagList")
    Call<ChatKeyBoardTagsResponse> getKeyboardTags(@GObject ChatkeyBoardTagRequest req);

    @FormUrlEncoded
    @POST("staffmobile/profile/guide/saveGroupTag")
    Call<ChatKeyBoardTagsUpLoadResponse> saveKeyboardTags(@GObject ChatkeyBoardTagUpLoadRequest req);
}
