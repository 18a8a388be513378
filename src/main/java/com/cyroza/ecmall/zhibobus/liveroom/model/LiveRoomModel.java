/*
 * Declares the live-room data operations the rest of the app calls, with a divider separating the
 * anchor-side actions above it from the audience-side ones below. Every method returns void and
 * hands its outcome to a DataLoadCallback, so callers get results only through that callback and
 * never from the call itself. Many methods line up with a LiveRoomHttp endpoint: some take the
 * same request beans, while others take bare IDs or flags where that endpoint expects a request
 * object. The callback type is raw in most signatures and generic only for the anchor live and
 * video lists.
 */
package com.cyroza.ecmall.zhibobus.liveroom.model;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CheckConfigProductRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CommentsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CouponRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LabelListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveAudienceRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBadgeRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBlackUserRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LivingStateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.MatchVoteRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.UpdateLiveResolutionRatioRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboGoodsPoolRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdHandleAdvertisingRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdvertisingListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPCreateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPInfoRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorLiveResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorVideoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.ChooseMatchRequest;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest;
import okhttp3.MultipartBody;

/**
 * Because no method returns a value, the supplied callback is the only channel through which an
 * implementation can deliver data or failure.
 */
public interface LiveRoomModel {

    /**
     * 添加禁言
     */
    public void addForBiddenSpeak(String liveId, String userId, DataLoadCallback mDataLoadCallback);

    /**
     * Takes the live ID as a string, whereas LiveRoomHttp.queryLiveData expects a
     * ZhuBoliveDataRequest.
     */
    public void queryLiveData(String liveId, DataLoadCallback mDataLoadCallback);

    /**
     * 封禁列表信息
     */
    public void enterGroup(String liveId, DataLoadCallback mDataLoadCallback);

    /**
     * Takes the same LivingStateRequest type as LiveRoomHttp.updateLiveState.
     */
    public void updateLiveState(LivingStateRequest updateReq, DataLoadCallback callback);

    /**
     * 主播视图购物袋信息
     */
    public void getZhuboShoppingbagInfo(String liveId, DataLoadCallback mDataLoadCallback);

    /**
     * Uses the same ZhiboGoodsPoolRequest type as the LiveRoomHttp pool listing.
     */
    public void getZhuboGoodsPoolInfo(ZhiboGoodsPoolRequest mRequest, DataLoadCallback mDataLoadCallback);

    /**
     * Unlike the other methods, this one reports through DataLoadCallback rather than
     * DataLoadCallback.
     */
    public void createLiveRoom(LiveRoomRequest mRequest, DataLoadCallback mDataLoadCallback);


    /**
     * 主播视图购物袋操作
     *
     * @param mOperationType 操作类型
     */
    public void shoppingbagOperation(String liveId, ZhuboShoppingbagBean mShoppingbagBean, String mOperationType, DataLoadCallback mDataLoadCallback);

    /**
     * The final modifiers on these parameters bind nothing in an implementing class, since Java
     * does not carry parameter finality from an interface to its implementations.
     */
    public void handleAdvertising(final ZhuboAdHandleAdvertisingRequest mRequest, final DataLoadCallback mDataLoadCallback);

    public void advertisingList(final ZhuboAdvertisingListRequest mRequest, final DataLoadCallback mDataLoadCallback);

    /**
     * Takes the LiveBlackUserRequest type used by the blacklist endpoint in LiveRoomHttp.
     */
    public void liveRoomBlackUser(LiveBlackUserRequest liveBlackReq, DataLoadCallback callback);

    public void liveAudienceList(LiveAudienceRequest liveAudienceRequest, DataLoadCallback callback);

    public void sendBadge(LiveBadgeRequest liveBadgeRequest, DataLoadCallback callback);

    /**
     * At the LiveRoomHttp level, the matching endpoint yields an ArrayList of LabelInfoResult.
     */
    public void labelList(LabelListRequest request, DataLoadCallback callback);

    public void searchMatch(ChooseMatchRequest mChooseMatchRequest, DataLoadCallback callback);

    public void sendMatchVote(MatchVoteRequest mMatchVoteRequest, DataLoadCallback callback);

    /**
     * This and explainOperation take the same RecordOperationRequest type, matching the
     * LiveRoomHttp calls.
     */
    public void deleteExplain(RecordOperationRequest deleteExplainRequest, DataLoadCallback callback);

    public void explainOperation(RecordOperationRequest explainOperationRequest, DataLoadCallback callback);

    /**
     * Takes an already built multipart part, so its form name, file name and media type are set by
     * the caller.
     */
    public void uploadImg(MultipartBody.Part file, DataLoadCallback callback);

    /**
     * page is a boxed Integer and may be null, while pageSize is a primitive int and always has a
     * value; the callback is typed to ZBAnchorLiveResponse.
     */
    public void reqLiveList(String anchorId, Integer page, String type, int pageSize, DataLoadCallback<ZBAnchorLiveResponse> callback);
    /**
     * Unlike reqLiveList, this takes no page or page size, and its callback is typed to
     * ZBAnchorVideoResponse.
     */
    public void reqVideoList(String anchorId, String type, DataLoadCallback<ZBAnchorVideoResponse> callback);

    /**
     * 按ID查询红包信息
     */
    public void queryRedpacketById(ZhuboRedPInfoRequest mRequest, DataLoadCallback mDataLoadCallback);

    /**
     * Red packet creation takes the same ZhuboRedPCreateRequest type as the LiveRoomHttp endpoint.
     */
    public void createNotAtiveRedpacket(ZhuboRedPCreateRequest mRequest, DataLoadCallback mDataLoadCallback);

    /**
     * Keyed by an anchor ID string, while the LiveRoomHttp account call takes an
     * AnchorAccountRequest.
     */
    public void loadAnchorAccountInfo(String anchorId, DataLoadCallback callback);

    /**
     * 上报分辨率
     */
    public void updateLiveResolutionRatio(final UpdateLiveResolutionRatioRequest mRequest, final DataLoadCallback mDataLoadCallback);

    /**
     * Takes the same CheckConfigProductRequest type as LiveRoomHttp.checkConfigProduct.
     */
    public void checkConfigProduct(CheckConfigProductRequest request, DataLoadCallback mDataLoadCallback);

    //===============================观众视图================

    /**
     * 进入直播间图片背景和标题
     */
    public void getLiveRoomInfo(String mLiveRoomId, DataLoadCallback mDataLoadCallback);

    /**
     * 热度送花 热度商家 直播热门
     */
    public void getLiveRankList(String liveRoomId, int liveRankType, DataLoadCallback mDataLoadCallback);

    /**
     * 获取直播榜首的用户信息
     */
    public void getLiveRankAccount(String liveRoomId, DataLoadCallback mDataLoadCallback);

    /**
     * 添加关注
     */
    public void addFollow(String liveRoomId, @Nullable String followSource, DataLoadCallback mDataLoadCallback);

    /**
     * 取消关注
     */
    public void cancelFollow(String liveRoomId, DataLoadCallback mDataLoadCallback);

    /**
     * 获取优惠券
     */
    public void getCoupon(CouponRequest couponRequest, DataLoadCallback mDataLoadCallback);

    /**
     * 获取评论和系统消息
     */
    public void getCommentsInfo(CommentsRequest commentsRequest, DataLoadCallback mDataLoadCallback);

    /**
     * 获取购物袋信息
     */
    public void getShoppingbagInfo(String liveId, boolean showLiveRoomPrice, DataLoadCallback mDataLoadCallback);

    /**
     * 测评推荐
     */
    public void reqGoodsGuide(String liveRoomId, String goodsId, DataLoadCallback mDataLoadCallback);


}
