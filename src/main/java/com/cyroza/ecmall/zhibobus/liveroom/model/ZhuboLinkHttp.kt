/*
 * Retrofit interface with seven form-encoded POST endpoints for the live room's link (connect-mic)
 * screens: audience applications, a do-not-disturb setting, anchor lists (mutual follows, past PK
 * opponents, search) and audience lists (recent visitors, gift friends). Each method takes one
 * request object marked @GObject and returns an RxJava Observable wrapping BaseLinkResponse. As
 * with any Retrofit Observable, the HTTP call runs only when a caller subscribes.
 */
package com.cyroza.ecmall.zhibobus.liveroom.model

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ConnectMicApplyRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LinkAnchorRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LinkAudienceRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.BaseLinkResponse
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAnchorResult
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAudienceResult
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * The three anchor-list endpoints share LinkAnchorRequest and LinkAnchorResult, and the three
 * audience-list endpoints share LinkAudienceRequest and LinkAudienceResult. createConnectMicApply
 * returns BaseLinkResponse<Any>, so callers get no typed payload from it.
 */
interface ZhuboLinkHttp {

    /**
     *
     * 我的连麦页
     */
    @FormUrlEncoded
    @POST("live/room/anchor/audienceApply")
    fun audienceApply(@GObject request: LinkAudienceRequest): Observable<BaseLinkResponse<LinkAudienceResult>>

    /**
     * 1,我的连麦页:设置不被打扰创建连麦申请:
     */
    @FormUrlEncoded
    @POST("live/room/anchor/audienceNotDisturb")
    fun createConnectMicApply(@GObject request: ConnectMicApplyRequest): Observable<BaseLinkResponse<Any>>

    /**
     * 2.请求互关主播列表
     */
    @FormUrlEncoded
    @POST("live/room/anchor/pageMutualFollows")
    fun pageMutualFollows(@GObject request: LinkAnchorRequest): Observable<BaseLinkResponse<LinkAnchorResult>>

    /**
     * 3，以前PK过的主播
     */
    @FormUrlEncoded
    @POST("live/room/anchor/hisAnchorPK")
    fun hisAnchorPK(@GObject request: LinkAnchorRequest): Observable<BaseLinkResponse<LinkAnchorResult>>

    /**
     * 4，  搜索主播
     */
    @FormUrlEncoded
    @POST("live/room/anchor/anchorSearch")
    fun anchorSearch(@GObject request: LinkAnchorRequest): Observable<BaseLinkResponse<LinkAnchorResult>>

    /**
     * 5.最近进房的人
     */
    @FormUrlEncoded
    @POST("live/room/anchor/pageAudience")
    fun pageAudience(@GObject request: LinkAudienceRequest): Observable<BaseLinkResponse<LinkAudienceResult>>

    /**
     * 6.获取推荐的送礼好友
     */
    @FormUrlEncoded
    @POST("live/room/anchor/friendList")
    fun friendList(@GObject request: LinkAudienceRequest): Observable<BaseLinkResponse<LinkAudienceResult>>

}
