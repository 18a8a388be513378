/*
 * Contract between the broadcaster logic and the anchor page. The logic pushes room info,
 * comments, shopping bag lists, errors, clarity and beauty state, and finish data into the page,
 * and reads the like and watch counts, the chosen clarity and the TXCloudVideoView back from it.
 * Because it extends ViewBase, an implementer also supplies toasts, the loading dialog and its
 * Activity and Context. getTxCloudVideoView, startZhiBoNotify and setViewPagerCurrentItem have the
 * same signatures as in VideoViewControl, so a class that implements both interfaces satisfies
 * each pair with a single method.
 */
package com.cyroza.ecmall.zhibobus.zhubo.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoFinishData;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import android.app.Activity;
import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean;
import com.tencent.liteav.beauty.TXBeautyManager;
import java.util.ArrayList;

public interface BroadcasterView extends ViewBase {

    /**
     * Receives a long clock value; the signature fixes neither its unit nor how often it arrives.
     */
    void onBroadcasterTimeUpdate(long clock);
    /**
     * 获取点赞数量
     *
     */
    int getLikeCount();
    /**
     * 加载默认美颜参数
     */
    void loadDefaultBeautyParams();

    /**
     * 获取视频显示view
     */
    TXCloudVideoView getTxCloudVideoView();

    /**
     * 开启直播通知
     */
    void startZhiBoNotify();

    /**
     * Hides (true) or shows again the start view shown before the broadcast.
     */
    void hideStartView(boolean isHide);

    /**
     * 获取观看人数
     *
     * @return
     */
    int getWatchCount();

    /**
     * 添加评论
     *
     * @param list
     */
    void addComments(List<CustomMessageData> list);

    /**
     * 展示直播间信息
     *
     * @param liveRoomData
     */
    void initZhuBoInfo(LiveRoomInfoResponse.LiveRoomData liveRoomData);

    /**
     * 展示直播间信息错误
     *
     * @param text
     */
    void showZhuBoInfoError(String text);

    /**
     * 展示直播错误信息
     *
     * @param text
     */
    void showLivingError(String text);

    /**
     * 进入直播结束详情页
     */
    void enterZhiBoFinishDetailPage(ZhuBoFinishData zhuBoFinishData);

    /**
     * 加载购物袋 数据
     * @param shopList
     */
    void updateShoppingbagInfoByServer(List<ZhuboShoppingbagBean> shopList);

    /**
     * 显示相机控件
     */
    void showCameraWidget();

    /**
     * 禁言  true 能禁言
     *
     * @param canForbidUserSpeak
     */
    void canForbidUserSpeak(boolean canForbidUserSpeak);

    // the other calls that the anchor page answers
    void bottomBarCallback();
    void createLiveRoomSuccess(String roomId, String gameID);
    void getLabelListSuccess(ArrayList<LabelInfoResult> labelList);
    /**
     * Reads the clarity choice back from the page, so the page holds that selection;
     * notifyServerChangeVideoResoltionSuccess passes clarity as a plain int instead.
     */
    ZhuboClarityBean getSelecedClarityBean();
    void initZhuboLiveAccountId(String accountId);
    boolean isXuBo();
    /**
     * Unlike loadDefaultBeautyParams, this takes a BeautyInfo and returns a boolean, so the caller
     * can branch on the result.
     */
    boolean loadLocalBeautyParams(BeautyInfo beautyInfo);
    void notPermissionStatus();
    void notifyGameID(String gameID, boolean mOfficialConfigGoods);
    void notifyHaveLivingRoom(String roomId, String hint);
    void notifyServerChangeVideoResoltionSuccess(int clarity);
    void reStartLocalPreview();
    /**
     * Hands the page the SDK's TXBeautyManager, through which beauty settings are applied.
     */
    void setBeautyManager(TXBeautyManager txBeautyManager);
    void setErrorLayoutInfo(boolean isShow, String hintInfo);
    void setRedPacketState(boolean isShow);
    /**
     * Carries both conflicting requests, exceptRecordInfo and shouldEndRecordInfo, so the dialog
     * can show each side.
     */
    void showRecordGoodsConflictDialog(RecordOperationRequest exceptRecordInfo, RecordOperationRequest shouldEndRecordInfo);
    void jumpXiaoZhuShouFragment();
    void showBeautyDialog();
    void setLiuyanViewVisiable();
    void setViewPagerCurrentItem(int position, boolean isTaskIn);
    void showClarityFragment();
    void shareLiveRoom();
    void showADFragment();
    void switchCamera();
    void resumeADList(List<LiveAd> liveAds);
}
