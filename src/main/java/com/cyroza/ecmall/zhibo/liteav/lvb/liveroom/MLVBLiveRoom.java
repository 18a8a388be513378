/*
 * Abstract facade of a live-streaming room. Its three static methods hand out, destroy or clear a
 * shared instance, and all three delegate to GomeMLVBLiveRoomImpl. The abstract methods cover IM
 * login and room entry, anchor preview and push, audience playback and floating windows, link-mic
 * and PK requests, beauty, audio effects and BGM, custom room fields and messaging. Asynchronous
 * operations take a nested interface from IMLVBLiveRoomListener for their result. Unsolicited
 * events go to the listeners passed to setListener, setLinkmicListener and setPKListener.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;

import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Callers only see MLVBLiveRoom, yet several signatures use types nested in MLVBLiveRoomImpl
 * (StandardCallback, PKStreamData, StreamUIData), so any code calling those methods depends on
 * that class.
 */
abstract public class MLVBLiveRoom {
	// 视频分辨率
	public enum VideoResoltion
	{
		/**
		 * The constants are not sorted by size, so ordinal() says nothing about resolution order;
		 * the names mix X and x and are used as they stand.
		 */
		VR_640X480,
		VR_480X480,
		VR_480X360,
		VR_270X270,
		VR_960X540,
		VR_640x360,
		VR_1280x720,
		VR_1920x1080
	}
	
	// 获取单实例对象、销毁单实例对象、清除单实例对象内容
	public static MLVBLiveRoom sharedInstance(Context context) {
		// The concrete class is chosen in GomeMLVBLiveRoomImpl, not here, so swapping the
		// implementation means changing these three delegations.
		return GomeMLVBLiveRoomImpl.sharedInstance(context);
	}
	
	public static void destroySharedInstance() {
		GomeMLVBLiveRoomImpl.destroySharedInstance();
	}
	
	public static void clearSharedInstance()
	{
        GomeMLVBLiveRoomImpl.clearSharedInstance();
	}
	/***********************************互动直播连麦（主播）接口定义 begin => ********************************************/
	public abstract void setLinkmicListener(IMLVBLiveRoomLinkMicListener listener);
	// 连麦
	public abstract void requestLinkMic(String aimId, final boolean isOpenCamera, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);
	//连麦c2zb
	public abstract void reqFriendLinkMic(String toId,String reason,IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);
	/**
	 * Unlike reqFriendLinkMic, the caller names both the sender and the target of the request.
	 */
	public abstract void reqRoomUserLinkMic(String fromId, String toId, String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);
	/**
	 * Answers with fromId only, while resLineLinkMic and reszb2cLinkMic below take both IDs.
	 */
	public abstract void resc2zbLinkMic(String fromId, boolean accext, final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);
	//连麦zb2c
	public abstract void reqLineLinkMic(String toId, String reason, final IMLVBLiveRoomListener.RequestLineLinkMicJoinAnchorCallback callback);
	/**
	 * Same parameter shape as reszb2cLinkMic, except that the text argument is named refuse
	 * instead of notice.
	 */
	public abstract void resLineLinkMic(String fromId,String toId, boolean accept, String refuse, final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);
	public abstract void reszb2cLinkMic(String fromId, String toId, boolean accept, String notice, final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);
    /**
     * Counterpart of closeLinkMic for the line mode; only revertLineLinkMic below takes a user ID.
     */
    public abstract void closeLineLinkMic(final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);
    public abstract void revertLineLinkMic(String fromId,final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);
	// 退原右边的连麦的人
	public abstract void kickOutUserLinkMic(String sUserId, IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);
	// 断开连麦
	public abstract void closeLinkMic(final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);

	// 切换连麦
	public abstract void revertLinkMic(final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);

	// 改变静音
	public abstract void changeUserMicrophone(String userID, boolean mute);

	// 改变分辨率（通过viewer分辨率）
	public abstract boolean changeResolutionByUrl(String playUrl);
	// 改变视频分辨率
	public abstract void changeVideoResoltion(VideoResoltion resoltion);
	/**
	 * Takes no arguments, returns nothing and has no callback, so any outcome shows only through
	 * listener events.
	 */
	public abstract void sendLastSeiMessage();
	//重新登陆
	public abstract void reLoginTencentIM(final IMLVBLiveRoomListener.EnterRoomCallback callback);
	//推流端重新登陆
	public abstract void rePusherLoginTencentIM(final IMLVBLiveRoomListener.CreateRoomCallback callback);

	/**
	 * model and resume are plain ints with no constants declared here; their valid values come
	 * from the implementation.
	 */
	public abstract void sendCameraStateMessage(int model, int resume, final IMLVBLiveRoomListener.LinkPKIMHttpCallback callback);

	/**
	 * Takes no callback, unlike the PK request and response methods at the end of the class.
	 */
	public abstract void resetPkData();


	/***********************************互动直播连麦（主播）接口定义 end <= ****************************************/
	/***********************************互动直播（房间列表）接口定义 begin => *********************************************/

	// 设置监听
	public abstract void setListener(IMLVBLiveRoomListener listener);
	// 设置监听回调所在的线程
	public abstract void setListenerHandler(Handler handler);
	// TRTC+IM： 创建房间（创建后房间变为准备态）
	public abstract void pusherEnterRoom(LoginInfo loginInfo, String userAvatar, final IMLVBLiveRoomListener.CreateRoomCallback callback);
	// TRTC+IM： 进入房间
	public abstract void enterRoom(LoginInfo loginInfo, String roomID, final IMLVBLiveRoomListener.EnterRoomCallback callback);
	// TRTC+IM： 退出房间
	public abstract void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback);
	// TRTC+IM： 退出房间,不停止播放当前url
	public abstract void exitRoomKeepPlayer(final IMLVBLiveRoomListener.ExitRoomCallback callback);
	//IM: 登陆IM
	public abstract void loginTencentIM(LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback);
	//IM: 退出IM
	public abstract void logoutTencentIM();
	//RANDOM CHAT 直播间对方拉取本主播主页
	public abstract void setSelfProfile(String name,String imgurl);
	public abstract String getCurrentRoomId();
	/***********************************互动直播（房间列表）接口定义 end <= **********************************************/
	
	/***********************************互动直播（观众）接口定义 begin => *************************************************/
	// TRTC: 开始视频流
	public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView renderView, IMLVBLiveRoomListener.PlayCallback callback);
	// TRTC：停止视频流
	public abstract void stopRemoteView(AnchorInfo anchorInfo);
	// TRTC: 静音、解除静音视频流
	public abstract void muteRemoteAudio(String userID, boolean mute);
	// TRTC: 静音、解除视频流
	public abstract void muteAllRemoteAudio(boolean mute);
	// 设置渲染画面的旋转角度
	public abstract void changeRenderRotation(int rotation);
	//画面窗口
    public abstract void openWindow(String playUrl, IMLVBLiveRoomListener.WindowPlayCallback callback);
	/**
	 * resetWindow and closeWindow take no callback, so the WindowPlayCallback given to openWindow
	 * is the only channel for window events.
	 */
	public abstract void resetWindow();
	public abstract void closeWindow();
	public abstract void muteLocalAudio(boolean mute);




	/***********************************互动直播（观众）接口定义 end <= **************************************************/
	
	/***********************************互动直播（主播）接口定义 begin => *************************************************/
	// TRTC: 开始摄像头采集并渲染本地预览画面，默认开启前置摄像头，具体可参考 isFrontCamera
	abstract public void startLocalPreview(boolean isFrontCamera, TXCloudVideoView renderView);

	// TRTC: 停止渲染预览画面
	abstract public void stopLocalPreview();

	// TRTC：本地画面暂停
	abstract public void pausePusher();

	// TRTC：本地画面恢复
	abstract public void resumePusher();

	// 我的环境：开关闪光灯
	abstract public boolean enableTorch(boolean enable);

	// 屏幕方向变化
	abstract public void changeScreenOrientation(Configuration newConfig);
	// TRTC: 静音、解除自己的声音
	abstract public void setMute(boolean enable);
	
	// TRTC+IM：get last timeMessage
	abstract public void getLastTimMessage();
	
	// TRTC: 用户手动发起连麦
	abstract public void joinAnchor(String userID, IMLVBLiveRoomListener.JoinAnchorCallback callback);
	/**
	 * Unlike joinAnchor it takes no user ID; both report through JoinAnchorCallback, whose
	 * onSuccess returns an AnchorInfo.
	 */
	abstract public void joinLineAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback );
	// TRTC: 用户手动下麦
	abstract public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);
	
	// 主播：推流信息变更
	@Deprecated
	abstract public void setFilter(final Bitmap bmp);
	/**
	 * The deprecated beauty setter takes four int levels with no range stated in this class.
	 */
	@Deprecated
	abstract public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel);
	/**
	 * Returns a BeautyInfo, the same type that saveBeautyInfo accepts, so a caller can take the
	 * settings, change them and pass them back.
	 */
	abstract public BeautyInfo setLocalBeauty();
	abstract public void saveBeautyInfo(BeautyInfo beautyInfo);
	@Deprecated
	abstract public void setMotionTmpl(String tmplName);
	@Deprecated
    abstract public boolean setGreenScreenFile(String path);
	/**
	 * Takes a float exposure value; no range is defined here.
	 */
	abstract public void setExposureCompensation(float value);
	//设置页面is切到后台运行（关闭 camera 采集，同时推静态图片），还是切回前台运行（恢复 camera 采集）
	abstract public void setAppBackground(boolean isAppBackground); // 是否切到后台
    /**
     * Each deprecated face-shape setter below takes a single int level; TXBeautyManager from
     * getBeautyManager is the other route to beauty settings.
     */
    @Deprecated
	abstract public void setFilterConcentration(float concentration); // 设置滤镜浓度
    @Deprecated
	abstract public void setFaceSlimLevel(int faceSlimLevel);//美型，瘦脸
    @Deprecated
	abstract public void setFaceVLevel(int faceVLevel);//美型，V脸
    @Deprecated
	abstract public void setFaceShortLevel(int faceShortLevel);//美型，小脸
    @Deprecated
	abstract public void setEyeScaleLevel(int eyeScaleLevel);//美型，大眼
    @Deprecated
	abstract public void setChinLevel(int chinLevel);//美型，下巴
    @Deprecated
	abstract public void setNoseSlimLevel(int noseSlimLevel);//美型，瘦鼻
	/**
	 * The watermark is placed by x, y and width only; no height parameter exists.
	 */
	abstract public void setWatermark(Bitmap mWatermark, float x, float y, float width);//设置水印
	/**
	 * Reverb here and the voice changer below both take TXAudioEffectManager enum types.
	 */
	abstract public void setReverbType(TXAudioEffectManager.TXVoiceReverbType type);

	/**
	 * Exposes TXBeautyManager and TXAudioEffectManager so callers can use their full API alongside
	 * the setters in this class.
	 */
	abstract public TXBeautyManager getBeautyManager();
	abstract public TXAudioEffectManager getAudioEffectManager();
	
	// 开始摄像头采集
	abstract public void startCamera(boolean customModeType);
	/**
	 * Pairs with startCamera, which takes a boolean mode while stopCamera takes none.
	 */
	abstract public void stopCamera();
	
	// TRTC: 切换前后置摄像头
	abstract public void switchCamera();
	
	// TRTC: 设置变焦
	abstract public boolean setZoom(int distance);
	
	abstract public void setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType type);
	
	/**
	 * The observer is a TXAudioEffectManager.TXMusicPlayObserver, the audio manager's
	 * music-playback callback type.
	 */
	abstract public void setBGMNofify(TXAudioEffectManager.TXMusicPlayObserver notify);
	
	/**
	 * playBGM and setBGMPosition return booleans, while pause, resume, stop and the volume and
	 * pitch setters return nothing and report no failure.
	 */
	abstract public boolean playBGM(String path);
	
	abstract public void pauseBGM();
	
	abstract public void resumeBGM();
	
	abstract public void stopBGM();
	
	/**
	 * Pitch is a float, while both volume setters below take ints; no ranges are given here.
	 */
	abstract public void setBGMPitch(float pitch);
	
	abstract public void setMicVolumeOnMixing(int volume);
	
	abstract public void setBGMVolume(int volume);
	
	abstract public boolean setBGMPosition(int position);
	
	/**
	 * Takes a path rather than reading the playing track, so the duration of any file can be
	 * requested.
	 */
	abstract public long getBGMDuration(String path);


	// 设置界面
	abstract public void setCameraMuteImage(int rid);
	/**
	 * Overload of the method above: the mute image comes either from a resource ID or from a
	 * Bitmap.
	 */
	abstract public void setCameraMuteImage(Bitmap bmp);

	/**
	 * Microphone and screen capture each have a matching start and stop method with no arguments
	 * or callback.
	 */
	abstract public void startMicrophone();
	abstract public void stopMicrophone();
	abstract public void startScreenCapture();
	abstract public void stopScreenCapture();

	/**
	 * The only push method that reports through MLVBLiveRoomImpl.StandardCallback rather than an
	 * IMLVBLiveRoomListener callback.
	 */
	abstract public void startPushUrl(String url, String streamid, TXCloudVideoView renderView, MLVBLiveRoomImpl.StandardCallback callback);
	abstract public void startMicrophonePreview(TXCloudVideoView renderView);
	/**
	 * The boolean now has no counterpart in any other stop method here.
	 */
	abstract public void stopPushUrl(boolean now);
	/**
	 * startPusherPlayUrl also takes a streamid, whereas startPlayUrl takes only a URL; both report
	 * through PlayCallback, and stopPlayUrl takes no arguments.
	 */
	abstract public void startPusherPlayUrl(String url, String streamid, TXCloudVideoView renderView, IMLVBLiveRoomListener.PlayCallback callback);
    abstract public void startPlayUrl(String url, TXCloudVideoView renderView, IMLVBLiveRoomListener.PlayCallback callback);
    abstract public void stopPlayUrl();
	/**
	 * resumePlayer is given the view to render into again, while pausePlayer takes none.
	 */
	abstract public void resumePlayer(TXCloudVideoView videoView);
	abstract public void pausePlayer();
	/**
	 * Takes a TXVodPlayer supplied by the caller, whereas openWindow takes a play URL.
	 */
	abstract public void openPlaybackWindow(TXVodPlayer m_vodPlayer, IMLVBLiveRoomListener.WindowPlayCallback callback);
	/**
	 * op is an MLVBCommonDef.CustomFieldOp and value an Object, so the accepted value types are
	 * decided by the implementation.
	 */
	abstract public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String field, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);
	abstract public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);
	/**
	 * Both dimensions of the video view are returned as floats.
	 */
	abstract public float getTXCloudViewWidth();
	abstract public float getTXCloudViewHeight();
	/**
	 * Takes only the target ID and returns no result or callback.
	 */
	abstract public void kickoutJoinAnchor(String toId);

	// 发送消息
	public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);
	/**
	 * Overload choice is made at compile time: an argument typed String picks the String version,
	 * and anything else, including a String held in an Object variable, picks this one.
	 */
	public abstract void sendRoomTextMsg(Object message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

	/**
	 * The same compile-time rule chooses between the cmd-and-message version and the Object bean
	 * version.
	 */
	public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);
	public abstract void sendRoomCustomMsg(Object bean, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

	/*********************************互动直播（主播）接口定义 end <= **************************************************/

	public abstract void sendPKSEIMixChangeList(List<MLVBLiveRoomImpl.PKStreamData> pkDataList, MLVBLiveRoomImpl.StreamUIData streamUIData);
	/**
	 * Single-entry form of sendPKSEIMixChangeList; both pair the stream data with one
	 * StreamUIData.
	 */
	public abstract void sendPKSEIMixChange(MLVBLiveRoomImpl.PKStreamData pkStreamData,MLVBLiveRoomImpl.StreamUIData streamUIData);

	/**
	 * Takes only a room ID and returns nothing.
	 */
	public abstract void sendPKMixStreamSeiMessage(String roomId);

	/**
	 * Both lengths are returned as long, with no unit stated here.
	 */
	public abstract long getSurplusLength();

	public abstract long getTotalLength();

	// PK 相关函数的定义
	abstract public void setPKListener(IMLVBLiveRoomPKListener listener);
	/**
	 * Takes arrays of room IDs, own info and RequestRoomPKCallback, plus one
	 * RequestPKIMHttpCallback whose onSuccess delivers ZhiboReqPKData.
	 */
	abstract public void requestRoomPK(String roomID[], String ownInfo[], String reason, final IMLVBLiveRoomListener.RequestRoomPKCallback[] timeCount, final IMLVBLiveRoomListener.RequestPKIMHttpCallback requestPKIMHttpCallback);
	/**
	 * Identifies the PK to leave by a single userRoom string and answers through
	 * LinkPKIMHttpCallback.
	 */
	abstract public void quitRoomPK(String userRoom, IMLVBLiveRoomListener.LinkPKIMHttpCallback callback );
	//an接受拒绝其他请求
	abstract public void  responseRoomPK(String fromID, String toID, boolean agree, String reason, String avtion, final IMLVBLiveRoomListener.LinkPKIMHttpCallback httpCallbacks);
    //an 取消邀请
    abstract public void  requestCancelPK(String fromID, final IMLVBLiveRoomListener.LinkPKIMHttpCallback rPKIMHttpCallbacks);

}
