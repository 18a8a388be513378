/*
 * Declares the comment endpoints used by CommentService: praising a reply, fetching first-level
 * and second-level replies, deleting a reply and creating one. Every method is a form-encoded POST
 * whose fields come from a single request object marked @GObject. Each returns a Retrofit Call
 * that CommentService enqueues.
 */
package com.cyroza.business.view.service;

import com.cyroza.business.view.bean.BVCommentReq;
import com.cyroza.business.view.bean.BVCommentRes;
import com.cyroza.business.view.bean.BVCreateCommentReq;
import com.cyroza.business.view.bean.BVCreateCommentRes;
import com.cyroza.business.view.bean.BVDelCommentReq;
import com.cyroza.business.view.bean.BVLikeReq;
import com.cyroza.business.view.bean.BVLikeRes;
import com.cyroza.business.view.bean.BVSecondCommentReq;
import com.cyroza.business.view.bean.BVSecondCommentRes;
import com.cyroza.business.view.bean.base.BVBaseCommentResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface CommentApi {

    @FormUrlEncoded
    @POST("content/note/praise")
    Call<BVLikeRes> praiseReply(@GObject BVLikeReq likeReq);

    @FormUrlEncoded
    @POST("content/note/firstReplys")
    Call<BVCommentRes> fetchFirstReplies(@GObject BVCommentReq commentReq);

    @FormUrlEncoded
    @POST("content/note/secondReplys")
    Call<BVSecondCommentRes> fetchSecondReplies(@GObject BVSecondCommentReq secondReq);

    /**
     * Deletion returns only the shared base response, so success carries no payload beyond
     * isSuccess and msg.
     */
    @FormUrlEncoded
    @POST("content/note/deleteReply")
    Call<BVBaseCommentResponse> deleteReply(@GObject BVDelCommentReq delCommentReq);

    @FormUrlEncoded
    @POST("content/note/createReply")
    Call<BVCreateCommentRes> createReply(@GObject BVCreateCommentReq createCommentReq);

}
