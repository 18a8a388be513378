/*
 * Describes the live-room REST endpoints as a Retrofit service interface, each method mapping one
 * POST path, relative to the Retrofit base URL, to a typed response. Every method except the image
 * upload is form-encoded and takes a single request bean marked @GObject, while uploadImg is
 * multipart and takes a prepared file part. Calling a method only builds a Call, and no request
 * goes out until the caller runs execute() or enqueue() on it. Replies are parsed into the generic
 * DataBaseResponse wrapper, into ZhiboBaseResponse, or into a class specific to the endpoint.
 */
package com.cyroza.ecmall.zhibobus.liveroom.model;

import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.AnchorAccountRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CheckConfigProductRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CommentsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CouponRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.FollowRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.GoodsGuideRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LabelListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveAudienceRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBadgeRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBlackUserRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveRankAccountRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveRankListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveroomInfoRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LivingStateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.MatchVoteRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ShoppingbagRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.UpdateLiveResolutionRatioRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBAnchorLiveReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBAnchorVideoReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboGoodsPoolRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboLiveIDRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboLiveOperaGoodsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuBoliveDataRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdHandleAdvertisingRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAddForbiddenSpeakRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdvertisingListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPCreateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPInfoRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CheckConfigProductBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CommentsResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CreateLiveRoomResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.DataBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GetCouponResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceList;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveBadgeResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankListInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.UploadImgResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorAccountInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorLiveResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorVideoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboEnterGroupResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboGoodsPoolResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboRedPCreateResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboRequestADListResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboVideoRecordResponse;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.ChooseMatchRequest;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest;
import com.cyroza.ecmall.zhibobus.zhubo.bean.response.ChooseMatchResponse;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit generates the implementation from these annotations through Retrofit.create, so the
 * path string and HTTP annotation on each method are the whole contract with the server.
 */
public interface LiveRoomHttp {

    /**
     * Anchor account details arrive inside DataBaseResponse, so callers read ZBAnchorAccountInfo
     * out of that envelope.
     */
    @FormUrlEncoded
    @POST("live/room/account/accInfo")
    Call<DataBaseResponse<ZBAnchorAccountInfo>> anchorAccountInfo(@GObject AnchorAccountRequest mRequest);

    /**
     * Room creation takes LiveRoomRequest from the zhubo package rather than a liveroom bean, and
     * returns CreateLiveRoomResult inside the wrapper.
     */
    @FormUrlEncoded
    @POST("live/room/createLiveRoom")
    Call<DataBaseResponse<CreateLiveRoomResult>> createLiveRoom(@GObject LiveRoomRequest mRequest);

    /**
     * Shares ZhuBoliveDataRequest with getZhuboEnterGroupl below; the two calls differ only in
     * path and in the response class parsed.
     */
    @FormUrlEncoded
    @POST("live/room/queryLiveData")
    Call<ZhuboQueryLiveDataResponse> queryLiveData(@GObject ZhuBoliveDataRequest mRequest);

    /**
     * Uses the same request bean as queryLiveData, posted under the forbid path group that
     * addForbidden also uses.
     */
    @FormUrlEncoded
    @POST("live/room/forbid/enterGroup")
    Call<ZhuboEnterGroupResponse> getZhuboEnterGroupl(@GObject ZhuBoliveDataRequest mRequest);

    @FormUrlEncoded
    @POST("live/room/forbid/add")
    Call<ZhiboBaseResponse> addForbidden(@GObject ZhuboAddForbiddenSpeakRequest mRequest);

    /**
     * The advertisement list comes back inside DataBaseResponse as ZhuboRequestADListResponse;
     * handleAdvertising below is the matching write call.
     */
    @FormUrlEncoded
    @POST("live/room/advertisingList")
    Call<DataBaseResponse<ZhuboRequestADListResponse>> advertisingList(@GObject ZhuboAdvertisingListRequest mRequest);

    /**
     * No type argument is given to the wrapper, so only its envelope fields, not a typed data
     * payload, are available to callers.
     */
    @FormUrlEncoded
    @POST("live/room/handleAdvertising")
    Call<DataBaseResponse> handleAdvertising(@GObject ZhuboAdHandleAdvertisingRequest mRequest);

    /**
     * Anchor-side bag listing keyed by a live ID request; the audience-side listing is
     * getShoppingbagInfo, on a different path with a different response class.
     */
    @FormUrlEncoded
    @POST("live/room/shoppingBag/list")
    Call<ZhuboShoppingBagResponse> getZhuboShoppingbagInfo(@GObject ZhiboLiveIDRequest mRequest);

    /**
     * The five goods actions, covering delete, top and push here and put-on and pool delete below,
     * all post ZhiboLiveOperaGoodsRequest, so only the path tells the server which action to
     * perform.
     */
    @FormUrlEncoded
    @POST("live/room/shoppingBag/deleteGoods")
    Call<ZhiboBaseResponse> shoppingbagDeleteGoods(@GObject ZhiboLiveOperaGoodsRequest mRequest);

    @FormUrlEncoded
    @POST("live/room/shoppingBag/top")
    Call<ZhiboBaseResponse> shoppingbagTop(@GObject ZhiboLiveOperaGoodsRequest mRequest);

    @FormUrlEncoded
    @POST("live/room/shoppingBag/push")
    Call<ZhiboBaseResponse> shoppingbagPush(@GObject ZhiboLiveOperaGoodsRequest mRequest);

    /**
     * The pool listing uses its own ZhiboGoodsPoolRequest, unlike the two pool write calls that
     * follow it.
     */
    @FormUrlEncoded
    @POST("live/room/pool/list")
    Call<ZhuboGoodsPoolResponse> getZhuboGoodsPool(@GObject ZhiboGoodsPoolRequest mRequest);

    @FormUrlEncoded
    @POST("live/room/pool/putOnGoods")
    Call<ZhiboBaseResponse> shoppingbagPutOnGoods(@GObject ZhiboLiveOperaGoodsRequest mRequest);

    @FormUrlEncoded
    @POST("live/room/pool/delete")
    Call<ZhiboBaseResponse> shoppingbagPoolDelete(@GObject ZhiboLiveOperaGoodsRequest mRequest);

    /**
     * Audience-side room info is parsed straight into LiveRoomInfoResponse, without the
     * DataBaseResponse envelope.
     */
    @FormUrlEncoded
    @POST("live/room/baseInfo")
    Call<LiveRoomInfoResponse> getLiveRoomInfo(@GObject LiveroomInfoRequest mRequest);

    /**
     * Ranking list and top-ranked account below are separate endpoints, each returning its result
     * inside DataBaseResponse.
     */
    @FormUrlEncoded
    @POST("live/room/liveRanking")
    Call<DataBaseResponse<LiveRankListInfo>> getLiveRankList(@GObject LiveRankListRequest mRequest);

    @FormUrlEncoded
    @POST("live/room/liveAccountRanking")
    Call<DataBaseResponse<LiveRankAccount>> getLiveRankAccount(@GObject LiveRankAccountRequest mRequest);

    /**
     * The follow result is a boxed Boolean inside the wrapper, so a reply without data gives null
     * rather than false.
     */
    @FormUrlEncoded
    @POST("live/room/account/addFollow")
    Call<DataBaseResponse<Boolean>> addFollow(@GObject FollowRequest mRequest);

    /**
     * This path sits under promotion/ and ends in .jsp, outside the live/room group, but it still
     * resolves against the same base URL.
     */
    @FormUrlEncoded
    @POST("promotion/takeUpAllCoupon.jsp")
    Call<GetCouponResponse> getCoupon(@GObject CouponRequest couponRequest);

    @FormUrlEncoded
    @POST("live/room/comments")
    Call<CommentsResponse> getCommentsInfo(@GObject CommentsRequest commentsRequest);

    /**
     * Audience cart listing; compare getZhuboShoppingbagInfo for the anchor view.
     */
    @FormUrlEncoded
    @POST("live/room/cart")
    Call<ShoppingBagResponse> getShoppingbagInfo(@GObject ShoppingbagRequest shoppingbagRequest);

    @FormUrlEncoded
    @POST("live/room/goodsGuide/asking")
    Call<ZhiboBaseResponse> reqGoodsGuide(@GObject GoodsGuideRequest goodsGuideRequest);

    /**
     * The anchor's live list and video list below come from different path roots,
     * live/room/account and vod/profile.
     */
    @FormUrlEncoded
    @POST("live/room/account/liveList")
    Call<DataBaseResponse<ZBAnchorLiveResponse>> reqLiveList(@GObject ZBAnchorLiveReq liveReq);

    @FormUrlEncoded
    @POST("vod/profile/vodList")
    Call<DataBaseResponse<ZBAnchorVideoResponse>> reqVideoList(@GObject ZBAnchorVideoReq videoReq);

    /**
     * Blacklist changes go to a profile .jsp path rather than a live/room path, and return only
     * the plain base response.
     */
    @FormUrlEncoded
    @POST("profile/memberNewRequire/homepage/blackUser/blackUserOperate.jsp")
    Call<ZhiboBaseResponse> liveRoomBlackUserOperate(@GObject LiveBlackUserRequest liveRoomBlackReq);

    @FormUrlEncoded
    @POST("live/room/badge/sendBadge")
    Call<DataBaseResponse<LiveBadgeResponse>> liveSendBadge(@GObject LiveBadgeRequest liveBadgeRequest);

    /**
     * Audience list is returned inside DataBaseResponse as LiveAudienceList.
     */
    @FormUrlEncoded
    @POST("live/room/audienceList")
    Call<DataBaseResponse<LiveAudienceList>> liveAudienceList(@GObject LiveAudienceRequest liveAudienceRequest);

    /**
     * 主播发起红包
     */
    @FormUrlEncoded
    @POST("live/room/redPacket/createNotAtiveRedpacket")
    Call<DataBaseResponse<ZhuboRedPCreateResponse>> createNotAtiveRedpacket(@GObject ZhuboRedPCreateRequest mRequest
    );

    /**
     * 按ID查询红包信息
     */
    @FormUrlEncoded
    @POST("live/room/redPacket/queryRedpacketById")
    Call<BVRedPacketInfoResponse> queryRedpacketById(@GObject ZhuboRedPInfoRequest mRequest
    );

    /**
     * 上传图片
     */
    @Multipart
    @POST("vod/common/uploadImg")
    Call<DataBaseResponse<UploadImgResult>> uploadImg(@Part MultipartBody.Part file);

    /**
     * Labels arrive as an ArrayList inside the wrapper, so an empty list and a null data field are
     * separate outcomes for callers.
     */
    @FormUrlEncoded
    @POST("vod/video/labelList")
    Call<DataBaseResponse<ArrayList<LabelInfoResult>>> getLabelList(@GObject LabelListRequest request);

    /**
     * Match search pairs ChooseMatchRequest and ChooseMatchResponse, both from the zhubo package,
     * on a content .jsp path.
     */
    @FormUrlEncoded
    @POST("content/note/contestSuggest.jsp")
    Call<ChooseMatchResponse> searchMatch(@GObject ChooseMatchRequest mChooseMatchRequest);

    @FormUrlEncoded
    @POST("content/note/games/vote.jsp")
    Call<ZhiboBaseResponse> sendMatchVote(@GObject MatchVoteRequest matchVoteRequest);

    /**
     * Shares RecordOperationRequest with explainOperation; the delete reply has no typed payload,
     * while explainOperation returns ZhuboVideoRecordResponse.
     */
    @FormUrlEncoded
    @POST("live/room/goodsExplain/deleteExplain")
    Call<DataBaseResponse> deleteExplain(@GObject RecordOperationRequest deleteExplainRequest);

    @FormUrlEncoded
    @POST("live/room/goodsExplain/explainOperation")
    Call<DataBaseResponse<ZhuboVideoRecordResponse>> explainOperation(
            @GObject RecordOperationRequest explainOperationRequest
    );

    /**
     * Live state changes return only the plain ZhiboBaseResponse, with no data payload.
     */
    @FormUrlEncoded
    @POST("live/room/updateLiveState")
    Call<ZhiboBaseResponse> updateLiveState(@GObject LivingStateRequest updateReq);

    @FormUrlEncoded
    @POST("live/room/updateLiveResolutionRatio  ")
    Call<ZhiboBaseResponse> updateLiveResolutionRatio(@GObject UpdateLiveResolutionRatioRequest  request);

    /**
     * Configured-product check returns CheckConfigProductBean inside the wrapper.
     */
    @FormUrlEncoded
    @POST("live/room/checkConfigProduct")
    Call<DataBaseResponse<CheckConfigProductBean>> checkConfigProduct(@GObject CheckConfigProductRequest request);

}
