/*
 * Gathers the room-wide event methods of the live room together with the one-shot callback
 * interfaces its operations take. Each nested interface pairs a success method with an error
 * method, and the request-style ones add accept, reject and timeout outcomes. Error codes are int
 * in the login, room, play, message, custom-info and PK response or quit callbacks. They are
 * String in the link-mic, join, quit-anchor and PK request callbacks, so an error handler written
 * for one group does not fit the other. The outer methods are the events delivered to the listener
 * passed to MLVBLiveRoom.setListener.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom;

import android.os.Bundle;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoReqPKRes;

import java.util.Map;

public interface IMLVBLiveRoomListener {
	interface LoginCallback
	{
		void onSuccess();

		void onError(int errCode, String errInfo);
	}

	/**
	 * onSuccess hands back the room ID; the enter and exit callbacks report success without data.
	 */
	interface CreateRoomCallback
	{
		void onSuccess(String roomID);

		void onError(int errCode, String errInfo);
	}

	interface EnterRoomCallback
	{
		void onSuccess();

		void onError(int errCode, String errInfo);
	}

	interface ExitRoomCallback
	{
		void onSuccess();

		void onError(int errCode, String errInfo);
    }

    /**
     * Taken by requestLinkMic, reqFriendLinkMic and reqRoomUserLinkMic; onAccept, onReject with a
     * reason and onTimeOut are kept apart from the onSuccess and onError pair.
     */
    interface RequestJoinAnchorCallback
    {
        void onAccept();
        void onReject(String reason);
        void onTimeOut();

        void onSuccess();
        void onError(String errCode, String errInfo);

    }

	/**
	 * Taken by reqLineLinkMic; unlike RequestJoinAnchorCallback, its accept and reject methods
	 * also carry the AnchorInfo and user ID they concern.
	 */
	interface RequestLineLinkMicJoinAnchorCallback
	{
		void onAccept(AnchorInfo anchorInfo, String userID);
		void onReject(AnchorInfo anchorInfo, String userID, String reason);
		void onTimeOut();

		void onSuccess();
		void onError(String errCode, String errInfo);

	}

	interface JoinAnchorCallback
	{
		void onSuccess(AnchorInfo anchorInfo);
		void onError(String errCode, String errInfo);
	}

    /**
     * Taken by requestRoomPK; a successful call delivers a ZhiBoReqPKRes.ZhiboReqPKData.
     */
    interface RequestPKIMHttpCallback
    {
        void onSuccess(ZhiBoReqPKRes.ZhiboReqPKData pkData);
        void onError(String errCode, String errInfo);
    }

    /**
     * Taken by the reply, close, revert, kick-out, camera-state, quit-PK, respond-PK and cancel-PK
     * commands of MLVBLiveRoom; onSuccess carries no data.
     */
    interface LinkPKIMHttpCallback
    {
        void onSuccess();
        void onError(String errCode, String errInfo);
    }


	interface QuitAnchorCallback
	{
		void onSuccess();
		void onError(String errCode, String errInfo);

	}


	/**
	 * requestRoomPK takes an array of these, together with arrays of room IDs and own info.
	 */
	interface RequestRoomPKCallback
	{
		void onAccept(AnchorInfo anchorInfo, String userID);
		void onReject(AnchorInfo anchorInfo, String userID, String reason);
		void onTimeOut();

		void onSuccess();
		void onError(String errCode, String errInfo);
	}

	/**
	 * The only callback here whose methods are named onIMResultSuccess and onIMResultError; its
	 * error code is int.
	 */
	interface ResponseRoomPKCallback
	{
		void onIMResultSuccess();

		void onIMResultError(int errCode, String errInfo);
	}

	interface QuitRoomPKCallback
	{
		void onSuccess();
		void onError(int errCode, String errInfo);
	}

	// 回调事件
	void onAudienceEnter(AudienceInfo audienceInfo);
	void onAudienceExit(AudienceInfo audienceInfo);
	// 回调消息
	@Deprecated
	void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);
	@Deprecated
	void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);
	/**
	 * GVBIMGroupMemberInfo is nested in MLVBLiveRoomImpl, so any implementer of this listener
	 * depends on that class.
	 */
	void onGomeRecvRoomTextCustomMsg(String userID, MLVBLiveRoomImpl.GVBIMGroupMemberInfo model,String message);
	void onGomeRecvRoomCustomMsg(String userID, MLVBLiveRoomImpl.GVBIMGroupMemberInfo model,String message);
	void onGomeMessageNotContinous(String userID,long continue_seq);
	// 回调事件（状态）
	void onRoomDestroy(String roomID);
	// 回调事件（错误回调）
	void onError(int errorCode, String errorMsg, Bundle extraInfo);
	void onWarning(int warningCode, String warningMsg, Bundle extraInfo);
	void onDebugLog(String log);
	void onEvent(int event, Bundle param);

	/**
	 * Taken by startRemoteView, startPusherPlayUrl and startPlayUrl; onEvent passes the event ID
	 * with a Bundle of parameters.
	 */
	interface PlayCallback
	{
		void onBegin();
		void onError(int errCode, String errInfo);
		void onEvent(int evtID, Bundle param);
	}

	/**
	 * Repeats PlayCallback's three methods and adds resetfull, permission and close; openWindow
	 * and openPlaybackWindow take it.
	 */
	interface WindowPlayCallback
	{
		void resetfull();
		void permission();
		void close();
		void onBegin();
		void onError(int errCode, String errInfo);
		void onEvent(int evtID, Bundle param);
	}
	// 发送消息
	interface SendRoomTextMsgCallback
	{
		void onSuccess();
		void onError(int errCode, String errInfo);
	}
	interface SendRoomCustomMsgCallback
	{
		void onSuccess();
		void onError(int errCode, String errInfo);
	}
	/**
	 * Answers MLVBLiveRoom.getCustomInfo, while SetCustomInfoCallback below answers setCustomInfo.
	 */
	interface GetCustomInfoCallback
	{
		// 如果 Map 为空，说明没有获取到任何自定义字段
		void onGetCustomInfo(Map<String, Object> roomCustomInfo);
		void onError(int errCode, String errInfo);
	}
	interface SetCustomInfoCallback
	{
		void onSuccess();
		void onError(int errCode, String errInfo);
	}
}
