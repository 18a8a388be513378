/*
 * Tracks which remote anchors this broadcaster is linked with (link-mic), which are in a PK, and
 * which have sent PK invites not yet answered. The tracking is kept in three userID-keyed maps. It
 * ties the MLVBLiveRoom singleton's requests and events to a PKRelativeLayoutView that owns the
 * video tiles, progress bar and timers. init must run first: it stores the context and layout and
 * registers an internal listener. That listener updates the maps and then forwards each event to
 * the caller's listener. Outgoing requests check local state, call MLVBLiveRoom, and on success
 * allocate a view, start remote playback and start timers. setPkState switches between idle (0)
 * and linked (1); dropping to 0 hides the timer and empties the linked and PK maps.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomPKListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoReqPKRes;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestPKCallBack;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LinkMicPKManager {
    /**
     * Created lazily by getInstance and never reset, so release leaves the same object in place
     * for the next init.
     */
    private static LinkMicPKManager    instance;
    /**
     * Application context stored by init and passed to every MLVBLiveRoom.sharedInstance call; it
     * stays null until init runs.
     */
    private        Context             context;
    /**
     * Set by init and nulled by detachRoom; most methods dereference it without a check, so they
     * need init to have run.
     */
    private        PKRelativeLayoutView layoutView;
    /**
     * 连麦用户
     */
    private final Map<String, AnchorInfo> linkMicAnchors   = new HashMap<>();
    /**
     * 在pk过程中的用户列表
     */
    private final Map<String, AnchorInfo> pkAnchors        = new HashMap<>();
    /**
     * 等待被pk用户
     */
    private final Map<String, AnchorInfo> pendingPkAnchors = new HashMap<>();

    /**连麦，PK 信息*/
    private IMLVBLiveRoomPKListener pkListener;

    /**状态，0 空闲，1 连麦中*/
    private int pkState = 0;

    private LinkMicPKManager() {
    }

    public static LinkMicPKManager getInstance() {
        // Locking on the class makes concurrent first calls create one instance; the return reads
        // the field after the lock is released.
        synchronized (LinkMicPKManager.class) {
            if (instance == null) {
                instance = new LinkMicPKManager();
            }
        }
        return instance;
    }

    public void release() {
        // Unregisters the room listener and drops all anchor state; context is kept, so
        // MLVBLiveRoom calls still receive it afterwards.
        detachRoom();
    }

    private void detachRoom(){
        // The listener is unregistered before the maps are cleared, so no room event can refill
        // them during teardown. On the first init, context is still null at this point.
        MLVBLiveRoom.sharedInstance(context).setPKListener(null);
        clearAnchorMaps();
        pendingPkAnchors.clear();
        layoutView = null;
    }

    /**
     * Resets pkState directly, so listeners get no userStateChange. pendingPkAnchors is left
     * untouched here.
     */
    private void clearAnchorMaps() {
        linkMicAnchors.clear();
        pkAnchors.clear();
        pkState = 0;
    }

    //初始化连麦，PK监听，layoutview回调
    public void init(Context context, PKRelativeLayoutView layoutView, PKView.LayoutCallBack callBack, IMLVBLiveRoomPKListener listener) {
        // Starts from empty maps and drops any listener registered by an earlier init, so calling
        // init again does not stack listeners.
        detachRoom();
        this.context = context.getApplicationContext();
        this.layoutView = layoutView;
        this.layoutView.setCallBack(callBack);
        // Lets the layout drive the state: callUserState forwards a state the layout chooses, and
        // finishLayout switches back to the plain link view.
        this.layoutView.setPkStateCallBack(new PKRelativeLayoutView.PKStateCallBack() {
            @Override
            public void callUserState(int stateType) {
                setPkState(stateType);
            }

            @Override
            public void finishLayout() {
                // pkAnchors is sized before showLineViewAndClearPK empties it. If opponents
                // existed, the state stays 1 and the linked anchors are kept. Otherwise the state
                // drops to 0, and setPkState also clears linkMicAnchors.
                if (pkAnchors.size() > 0) {
                    showLineViewAndClearPK();
                    setPkState(1);
                } else {
                    showLineViewAndClearPK();
                    setPkState(0);
                }
            }
        });

        // Each callback first checks isDetached and ignores events about the current user, then
        // updates the maps, then forwards to the listener passed to init.
        pkListener = new IMLVBLiveRoomPKListener() {

            @Override
            public void onRequestRoomLineLinkMic(AnchorInfo anchorInfo, String localVideoUrl, String localAudioUrl) {
                if (isDetached()){
                    return;
                }
                // The anchor is compared with the logged-in user's id; a null userID is not
                // treated as self and is forwarded.
                if (anchorInfo.userID != null && anchorInfo.userID.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())){
                    return;
                }
                if (listener != null){
                    listener.onRequestRoomLineLinkMic(anchorInfo,localVideoUrl,localAudioUrl);
                }
            }

            @Override
            public void onQuitRoomLineLinkMic(AnchorInfo anchorInfo, String localVideoUrl) {
                if (isDetached()) {
                    return;
                }
                if (anchorInfo.userID != null && anchorInfo.userID.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())){
                    return;
                }
                // Quits from anchors that are not in linkMicAnchors are dropped and not forwarded.
                // The stored AnchorInfo, not the event's, is what reaches the caller.
                AnchorInfo quitAnchorInfo = linkMicAnchors.get(anchorInfo.userID);
                if (quitAnchorInfo == null) {
                    return;
                }
                removeLinkMicAnchor(quitAnchorInfo);
                // Exactly one opponent left means the PK is now one-on-one. Example: two
                // opponents, one quits, the size becomes 1, and the progress bar is redrawn.
                if (pkAnchors.size() == 1) {
                    layoutView.refreshProgress();
                }

                if (listener != null){
                    listener.onQuitRoomLineLinkMic(quitAnchorInfo,localVideoUrl);
                }

            }

            @Override
            public void onRequestRoomPK(AnchorInfo anchorInfo, String inviteId, String extraInfo) {
                if (isDetached()) {
                    return;
                }
                if (anchorInfo.userID != null && anchorInfo.userID.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())){
                    return;
                }
                // An inviter that is already linked starts the PK timer at once, using the total
                // length as both vote time and PK time, and the event is not forwarded. Otherwise
                // the inviter is stored so acceptPK and rejectPK can find its roomId.
                if (linkMicAnchors.containsKey(anchorInfo.userID)) { // 已在连麦中的主播，直接开始PK计时
                    long voteTime = MLVBLiveRoom.sharedInstance(context).getTotalLength();
                    startPKTimer(voteTime, voteTime);
                } else {
                    if (anchorInfo.userID != null) {
                        pendingPkAnchors.put(anchorInfo.userID, anchorInfo);
                    }

                    if (listener != null){
                        listener.onRequestRoomPK(anchorInfo,inviteId,extraInfo);
                    }
                }
            }

            @Override
            public void onQuitRoomPK(AnchorInfo anchorInfo, String inviteId) {
                if (isDetached()) {
                    return;
                }
                // The toast shows the quitting anchor's name before the self check, so it appears
                // even for the current user's own quit event.
                ToastUtils.showLong("" + anchorInfo.userName + "");
                if (anchorInfo.userID != null &&  anchorInfo.userID.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())){
                    return;
                }
                // Recycles the tile, stops playback and removes the anchor from both maps; an
                // empty PK map drops the state to 0.
                removePKAnchor(anchorInfo);
                if (pkAnchors.size() == 1) {
                    layoutView.refreshProgress();
                }

                if (listener != null){
                    listener.onQuitRoomPK(anchorInfo,inviteId);
                }
            }

            /*================================连麦================================*/
            @Override
            public void onAnchorEnter(AnchorInfo anchorInfo) {
                if (isDetached()) {
                    return;
                }

                // The cap and duplicate checks inside addLinkMicAnchor do not stop the event from
                // being forwarded below.
                addLinkMicAnchor(anchorInfo);
                if (listener != null) {
                    listener.onAnchorEnter(anchorInfo);
                }
            }

            @Override
            public void onAnchorExit(AnchorInfo anchorInfo) {
                if (isDetached()) {
                    return;
                }
                removeLinkMicAnchor(anchorInfo);
                if (listener != null) {
                    listener.onAnchorExit(anchorInfo);
                }
            }

            /*================================状态改变================================*/

            @Override
            public void onPKGiftValue(MLVBLiveRoomImpl.PKgifts pkGifts) {
                if (isDetached()){
                    return;
                }
                // The gift value is copied into a PKStreamData, applied to the local progress bar,
                // then sent as an SEI mix change with no result callback.
                MLVBLiveRoomImpl.PKStreamData pkStreamData = new MLVBLiveRoomImpl.PKStreamData();
                pkStreamData.pkValue = pkGifts.pkValue;
                pkStreamData.userId = pkGifts.userId;
                layoutView.giftChanged(pkStreamData);
                MLVBLiveRoom.sharedInstance(context).sendPKSEIMixChange(pkStreamData, null);
            }

            @Override
            public void userStateChange(int state) {
                if (isDetached()){
                    return;
                }
                if (listener != null){
                    listener.userStateChange(state);
                }
            }

            @Override
            public void recoverRoomLineLinkMicPK(boolean isPK, AnchorInfo anchorInfo) {
                if (isDetached()) {
                    return;
                }

                // When a PK is recovered, the remaining (surplus) length is used as vote time and
                // the total length as PK time, with the supplied anchor as the main side. A
                // recovered link without a PK only restores the line layout.
                if (isPK) {
                    long voteTime = MLVBLiveRoom.sharedInstance(context).getSurplusLength();
                    long pkTime = MLVBLiveRoom.sharedInstance(context).getTotalLength();
                    startPKSession(voteTime, pkTime, anchorInfo);
                } else {
                    layoutView.showLineView();
                }
            }
        };

        // Registered last, so events can only arrive after layoutView and its callbacks are set.
        MLVBLiveRoom.sharedInstance(context).setPKListener(pkListener);
    }

    //更新layoutview位置
    public void updateRootViewParams(float x, float y) {
        // Null-checked because layoutView is null before init and after release.
        if (layoutView != null) {
            layoutView.setRootViewParams(x, y);
        }
    }

    public void requestLineLinkMic(String userID, String reason, RequestCallBack callBack) {
        doRequestLineLinkMic(userID, reason, callBack);
    }


    private void doRequestLineLinkMic(String userID, String reason, final RequestCallBack callBack) {
        // A null or empty userID skips the self check and is still sent.
        if (userID != null && userID.length() != 0 && userID.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())) {
            ToastUtils.showLong("禁止自己与自己连线");
            return;
        }

        // At most 8 linked anchors; with 8 already present, a further request is refused with a
        // toast.
        if (linkMicAnchors.size() >= 8) {
            ToastUtils.showLong("连线任务已达上线");
            return;
        }

        // The duplicate check ignores case, although the map keys themselves are case-sensitive.
        for (Map.Entry<String, AnchorInfo> entry : linkMicAnchors.entrySet()) {
            AnchorInfo anchorInfo = entry.getValue();
            if (anchorInfo != null && anchorInfo.userID.equalsIgnoreCase(userID)) {
                ToastUtils.showLong("此用户已在连麦中");
                return;
            }
        }

        // onSuccess only means the request was delivered; onAccept later joins the anchor and
        // shows the line layout once the join succeeds. Reject and timeout only toast; the
        // caller's callBack hears only onSuccess and onError.
        MLVBLiveRoom.sharedInstance(context).reqLineLinkMic(userID, reason, new IMLVBLiveRoomListener.RequestLineLinkMicJoinAnchorCallback() {
            @Override
            public void onAccept(AnchorInfo anchorInfo, String message) {
                // Without a context from init, the join is skipped.
                if (context == null) {
                    return;
                }
                ToastUtils.showLong("对方接受了您的连线请求，开始连线");
                MLVBLiveRoom.sharedInstance(context).joinLineAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
                    @Override
                    public void onSuccess(AnchorInfo anchorInfo) {
                        layoutView.showLineView();
                    }

                    @Override
                    public void onError(String requestId, String message) {
                        ToastUtils.showLong(message);
                    }
                });
            }

            @Override
            public void onReject(AnchorInfo anchorInfo, String reason, String message) {
                handleLineLinkMicResponse("对方拒绝了您的连线请求");
            }

            @Override
            public void onSuccess() {
                handleLineLinkMicResponse("请求发送成功，请稍后");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onTimeOut() {
                handleLineLinkMicResponse("请求发送超时");
            }

            @Override
            public void onError(String errCode, String message) {
                handleLineLinkMicResponse(message);
                if (callBack != null) {
                    callBack.onError(errCode,message);
                }
            }

            private void handleLineLinkMicResponse(String message) {
                ToastUtils.showLong(message);
            }
        });


    }


    public void acceptLineLinkMic(String anchorId, String reason, final RequestCallBack callBack) {
        // Sends an acceptance and then joins. The caller's onSuccess fires as soon as the response
        // is sent, without waiting for the join. Join errors are silent.
        MLVBLiveRoom.sharedInstance(context).resLineLinkMic(anchorId, reason, true, "", new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                MLVBLiveRoom.sharedInstance(context).joinLineAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
                    @Override
                    public void onSuccess(AnchorInfo anchorInfo) {
                        layoutView.showLineView();
                    }

                    @Override
                    public void onError(String requestId, String message) {
                    }
                });
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                ToastUtils.showLong(message);
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }

    public void rejectLineLinkMic(String anchorId, String reason, final RequestCallBack callBack) {
        // Sends a refusal; no local state changes on either outcome.
        MLVBLiveRoom.sharedInstance(context).resLineLinkMic(anchorId, reason, false, "", new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                ToastUtils.showLong(message);
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }

    //回调通用的断开连麦
    public void closeLineLinkMicSilently() {
        // Same as closeLineLinkMic2, with an empty callback so the outcome is ignored.
        closeLineLinkMic2(new RequestCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errCode, String message) {

            }
        });
    }

    public void closeLineLinkMic2(final RequestCallBack callBack) {
        // On success every linked anchor is torn down locally before the caller is told.
        MLVBLiveRoom.sharedInstance(context).closeLineLinkMic(new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                disconnectAllLineAnchors();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                ToastUtils.showLong(message);
                // Error code 2108 is handled like success: local anchors are torn down and the
                // caller receives onSuccess. Every error still shows a toast.
                if ("2108".equalsIgnoreCase(errCode)) {
                    disconnectAllLineAnchors();
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.onError(errCode, message);
                    }
                }
            }
        });
    }


    private void disconnectAllLineAnchors() {
        // Synchronized on the map. An empty map still forces state 0.
        synchronized (linkMicAnchors) {
            if (linkMicAnchors.size() == 0) {
                setPkState(0);
                return;
            }

            // iterator.remove is used so entries can be removed while iterating. setPkState(0)
            // fires once the last entry is gone.
            Iterator<Map.Entry<String, AnchorInfo>> iterator = linkMicAnchors.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AnchorInfo> entry = iterator.next();
                AnchorInfo anchorInfo = entry.getValue();

                layoutView.recyclerCloudViewView(anchorInfo.userID);
                MLVBLiveRoom.sharedInstance(context).stopRemoteView(anchorInfo);
                iterator.remove();
                if (linkMicAnchors.size() == 0) {
                    setPkState(0);
                }
            }
        }
    }


    public List<AnchorInfo> getLinkMicAnchors() {
        // Returns a fresh list copy in HashMap iteration order, which is unspecified.
        List<AnchorInfo> anchorInfoList = new ArrayList<>();
        for (Map.Entry<String, AnchorInfo> entry : linkMicAnchors.entrySet()) {
            anchorInfoList.add(entry.getValue());
        }
        return anchorInfoList;
    }

    public AnchorInfo getSelfAnchorInfo() {
        // Builds a new AnchorInfo from the current user's config on each call; pkValue and roomId
        // are not set.
        AnchorInfo anchorInfo = new AnchorInfo();
        anchorInfo.userID = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        anchorInfo.userName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
        anchorInfo.userAvatar = GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar();
        return anchorInfo;
    }

    /**
     * Invites every linked anchor to a PK. The callbacks are built with agreeEvent false, so
     * per-anchor accept and reject are ignored; the PK timer starts once the invite itself
     * succeeds.
     */
    public void requestPK(final RequestPKCallBack callBack) {
        // Both arrays are sized to the linked-anchor count and filled in the same order. Example:
        // two linked anchors give two-element arrays, with userIdList[i] matching roomIdList[i].
        String[] userIdList = new String[linkMicAnchors.size()];
        String[] roomIdList = new String[linkMicAnchors.size()];
        int k = 0;
        for (Map.Entry<String, AnchorInfo> entry : linkMicAnchors.entrySet()) {
            AnchorInfo anchorInfo = entry.getValue();
            userIdList[k] = anchorInfo.userID;
            roomIdList[k] = anchorInfo.roomId;
            ++k;
        }


        // The wrapping callback only reaches onSuccess when the server returns data. The timer
        // uses the total length for both vote time and PK time.
        sendRoomPKRequest(userIdList, roomIdList, "", buildPKCallbacks(false, userIdList, callBack), new RequestPKCallBack() {
            @Override
            public void onSuccess(String inviteId) {
                long voteTime = MLVBLiveRoom.sharedInstance(context).getTotalLength();
                startPKTimer(voteTime, voteTime);
                if (callBack != null) {
                    callBack.onSuccess(inviteId);
                }
            }

            @Override
            public void onError(String errCode, String message) {
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }


    public void requestPKWithAnchor(String userId, String reason, final RequestPKCallBack callBack) {
        // Same self check as link requests: a null or empty id is sent anyway.
        if (userId != null && userId.length() != 0 && userId.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())) {
            ToastUtils.showLong("禁止自己与自己PK");
            return;
        }

        String[] uidList = new String[]{userId};
        // agreeEvent is true, so the target's acceptance adds it as a PK opponent and its
        // rejection reports "-1".
        IMLVBLiveRoomListener.RequestRoomPKCallback[] pkCallbacks = buildPKCallbacks(true, uidList, callBack);
        sendRoomPKRequest(uidList, new String[]{}, reason, pkCallbacks, callBack);
    }

    public void requestRandomPK(final RequestPKCallBack callBack) {
        // An empty uid array yields an empty callback array, and null user and room lists are
        // sent.
        IMLVBLiveRoomListener.RequestRoomPKCallback[] pkCallbacks = buildPKCallbacks(true, new String[]{}, callBack);
        sendRoomPKRequest(null, null, "", pkCallbacks, callBack);
    }

    /**
     * Builds one room callback per target id. With agreeEvent true, the outcome goes to the caller
     * through onSuccess: "0" for accept and "-1" for reject. Errors only toast, and timeout and
     * onSuccess do nothing.
     */
    private IMLVBLiveRoomListener.RequestRoomPKCallback[] buildPKCallbacks(final boolean agreeEvent, String[] uidList, final RequestPKCallBack callBack) {
        IMLVBLiveRoomListener.RequestRoomPKCallback[] pkCallbacks = new IMLVBLiveRoomListener.RequestRoomPKCallback[uidList.length];
        for (int j = 0; j < pkCallbacks.length; ++j) {
            pkCallbacks[j] = new IMLVBLiveRoomListener.RequestRoomPKCallback() {
                @Override
                public void onAccept(AnchorInfo anchorInfo, String message) {
                    if (agreeEvent) {
                        if (callBack != null) {
                            // The caller hears "0" before the context check, so an accept is
                            // reported even when no PK view will be set up.
                            callBack.onSuccess("0");
                        }
                        if (context == null) {
                            return;
                        }
                        ToastUtils.showLong(anchorInfo.userName + "");
                        long voteTime = MLVBLiveRoom.sharedInstance(context).getTotalLength();
                        // Vote time and PK time both take the room's total length.
                        addPKAnchor(voteTime, voteTime, anchorInfo);
                    }
                }

                @Override
                public void onReject(AnchorInfo anchorInfo, String reason, String message) {
                    if (agreeEvent) {
                        if (callBack != null) {
                            callBack.onSuccess("-1");
                        }
                        String str = anchorInfo.userName + " 拒绝了您的PK请求";
                        showToast(anchorInfo.userID, str);
                    }
                }

                @Override
                public void onTimeOut() {

                }

                @Override
                public void onError(String errCode, String message) {
                    ToastUtils.showLong(message);
                }

                @Override
                public void onSuccess() {

                }
            };
        }
        return pkCallbacks;
    }

    public void acceptPK(String anchorId, final String inviteId, String reason, final RequestCallBack callBack) {
        // An id not in pendingPkAnchors returns silently and the callBack is never called.
        // Accepting does not remove the pending entry.
        final AnchorInfo anchorInfo = pendingPkAnchors.get(anchorId);
        if (anchorInfo == null) {
            return;
        }

        final String roomId = anchorInfo.roomId;
        // On a successful response the inviter becomes a PK opponent using the total length for
        // both timers.
        MLVBLiveRoom.sharedInstance(context).responseRoomPK(anchorId, roomId, true, inviteId, reason, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                long voteTime = MLVBLiveRoom.sharedInstance(context).getTotalLength();
                addPKAnchor(voteTime, voteTime, anchorInfo);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                ToastUtils.showLong(message);
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }


    public void rejectPK(String anchorId, String inviteId, String reason, final RequestCallBack callBack) {
        // As in acceptPK, an unknown anchorId returns without calling callBack.
        AnchorInfo anchorInfo = pendingPkAnchors.get(anchorId);
        if (anchorInfo == null) {
            return;
        }

        String roomId = anchorInfo.roomId;
        MLVBLiveRoom.sharedInstance(context).responseRoomPK(anchorId, roomId, false, inviteId, reason, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                ToastUtils.showLong(message);
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }


    public void quitLinkOrPK(RequestCallBack callBack) {
        // A running PK takes priority over plain linking. With neither active, nothing happens and
        // callBack is never called.
        if (pkAnchors.size() > 0) {
            quitRoomPK2(callBack);
        } else if (linkMicAnchors.size() > 0) {
            closeLineLinkMic2(callBack);
        }
    }

    public void quitPK(RequestCallBack callBack) {
        // Quits the PK even when pkAnchors is empty.
        quitRoomPK2(callBack);
    }

    public void cancelPK(String inviteId, final RequestCallBack callBack) {
        // Cancels an outgoing invite by its id and only relays the result; no local maps change.
        MLVBLiveRoom.sharedInstance(context).requestCancelPK(inviteId, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }


    public List<AnchorInfo> getPKAnchors() {
        // Fresh list copy of the current PK opponents, in unspecified order.
        List<AnchorInfo> anchorInfoList = new ArrayList<>();
        for (Map.Entry<String, AnchorInfo> entry : pkAnchors.entrySet()) {
            anchorInfoList.add(entry.getValue());
        }
        return anchorInfoList;
    }


    private void setPkState(int state) {
        // Repeated states are ignored, so listeners see one notification per change. Entering 0
        // hides the timer and empties the linked and PK maps. Because it calls pkListener, this
        // needs init to have run.
        if (pkState != state) {
            pkState = state;
            pkListener.userStateChange(state);
            if (state == 0) {
                layoutView.hideTimerControl();
                clearAnchorMaps();
            }
        }
    }


    private void sendRoomPKRequest(String[] uidList,
                                   String[] roomIdList,
                                   String reason,
                                   IMLVBLiveRoomListener.RequestRoomPKCallback[]  callbacks,
                                   final RequestPKCallBack callBack) {

        // The callBack receives the server's inviteId only when data is non-null; otherwise
        // success is silent.
        MLVBLiveRoom.sharedInstance(context).requestRoomPK(uidList, roomIdList, reason, callbacks,new IMLVBLiveRoomListener.RequestPKIMHttpCallback(){

            @Override
            public void onSuccess(ZhiBoReqPKRes.ZhiboReqPKData data) {
                if(callBack!=null && data!=null){
                    callBack.onSuccess(data.inviteId);
                }
            }

            @Override
            public void onError(String errCode, String message) {
                ToastUtils.showLong(message);
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }

    private void showToast(final String userId, final String mesg) {
        // The toast appears only once init has set a context.
        if (context != null) {
            ToastUtils.showLong(mesg);
        }
    }

    private void startPKTimer(long pkVoteTime, long pkTime) {
        // With no anchor, startPKSession uses the current user as the main side and seeds no
        // stream values.
        startPKSession(pkVoteTime, pkTime, null);
    }

    private void startPKSession(long pkVoteTime, long pkTime, AnchorInfo anchor) {
        AnchorInfo mainAnchor = anchor;
        // Without an explicit anchor, the main side is built from the current user with pkValue
        // "0", video and audio on.
        if (anchor == null) {
            mainAnchor = new AnchorInfo();
            mainAnchor.userID = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
            mainAnchor.userName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
            mainAnchor.userAvatar = GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar();
            mainAnchor.pkValue = "0";
            mainAnchor.isVideo = true;
            mainAnchor.isAudio = true;
        }
        final List<MLVBLiveRoomImpl.PKStreamData> pkStreamDataList = new ArrayList<>();

        int count = linkMicAnchors.size();
        AnchorInfo linkMicAnchorInfo = null;
        // mainAnchor 本主播, 其他为连麦主播
        for (Map.Entry<String, AnchorInfo> entry : linkMicAnchors.entrySet()) {
            AnchorInfo other = entry.getValue();
            // The single-opponent case is recorded only when exactly one anchor is linked and it
            // is not the current user.
            if (count == 1 && !other.userID.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())) {
                linkMicAnchorInfo = other;
            }

            // Every linked anchor joins pkAnchors and its tile, if found, is switched to PK
            // display.
            if (other != null) {
                pkAnchors.put(other.userID, other);
                PKView view = layoutView.findCloudViewView(other.userID);
                if (view != null) {
                    view.setViewData(other, true);
                }

            }
        }

        // Progress is shown only one-on-one. Example: in a recovery with anchor A and the single
        // linked anchor B, the stream list becomes [A's pkValue, B's pkValue] and the progress
        // shows A against B.
        if (linkMicAnchors.size() == 1) {
            if (anchor != null) {
                MLVBLiveRoomImpl.PKStreamData myStreamData = new MLVBLiveRoomImpl.PKStreamData();
                myStreamData.userId = anchor.userID;
                myStreamData.pkValue = anchor.pkValue;
                pkStreamDataList.add(myStreamData);

                MLVBLiveRoomImpl.PKStreamData linkMicStreamData = new MLVBLiveRoomImpl.PKStreamData();
                linkMicStreamData.userId = linkMicAnchorInfo.userID;
                linkMicStreamData.pkValue = linkMicAnchorInfo.pkValue;
                pkStreamDataList.add(linkMicStreamData);
            }

            layoutView.showPKProgress(mainAnchor, linkMicAnchorInfo);
        }

        // Posted to the layout so the stream values and timers apply after the view changes above
        // are processed; stream values are seeded only when an anchor was supplied.
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                if (anchor != null) {
                    layoutView.defaultPKStream(pkStreamDataList);
                }
                layoutView.startTime(pkVoteTime, pkTime, "");
            }
        });
    }

    /**
     * Only pkAnchors is cleared; linked anchors and their tiles stay.
     */
    private void showLineViewAndClearPK() {
        layoutView.showLineView();
        pkAnchors.clear();
    }

    /**
     * Ignores null, refuses a ninth anchor, and skips a case-insensitive duplicate. Otherwise it
     * switches to the line layout, records the anchor, gets a tile for it, and then starts
     * playback on the layout's queue.
     */
    private void addLinkMicAnchor(AnchorInfo anchor) {
        if (anchor == null) {
            return;
        }

        if (linkMicAnchors.size() >= 8) {
            ToastUtils.showLong("连线人数已达上线");
            return;
        }

        for (Map.Entry<String, AnchorInfo> entry : linkMicAnchors.entrySet()) {
            AnchorInfo anchorInfo = entry.getValue();
            if (anchorInfo != null && anchorInfo.userID.equalsIgnoreCase(anchor.userID)) {
                return;
            }
        }

        // 处理UI表现
        layoutView.showLineView();

        linkMicAnchors.put(anchor.userID, anchor);

        // 分配播放视图
        PKView view = layoutView.allocSingleCloudVideoView(anchor.userID, anchor);
        if (view == null) {
            return;
        }
        TXCloudVideoView txCloudVideoView = view.getVideoView();

        // Posting lets the newly allocated tile be laid out before playback is attached to its
        // video view.
        layoutView.post(() -> {
            startLinkMicVideo(anchor, txCloudVideoView, view);
        });
    }

    private void startLinkMicVideo(AnchorInfo anchor, TXCloudVideoView videoView, PKView view) {
        // Every linked tile is refreshed with the layout's current count, so the existing tiles
        // adjust to the new member.
        for (Map.Entry<String, AnchorInfo> entry : linkMicAnchors.entrySet()) {
            AnchorInfo other = entry.getValue();
            final PKView mView = layoutView.findCloudViewView(other.userID);
            if (mView != null) {
                mView.setLinkMicStatus(layoutView.mCount,false);
            }
        }

        // Playback callbacks are empty, so a failed link stream leaves the anchor recorded.
        MLVBLiveRoom.sharedInstance(context).startRemoteView(anchor, videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onEvent(int event, Bundle bundle) {
            }

        });

        // Tile data is set on the main looper, since this may run off the UI thread.
        new Handler(context.getApplicationContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setViewData(anchor, true);
            }
        });

        if (linkMicAnchors.size() > 0 ) {
            // A link in progress moves the state to 1 and notifies listeners once.
            setPkState(1);
        }
    }

    private void addPKAnchor(long pkVoteTime, long pkTime, final AnchorInfo anchor) {
        if (anchor == null) {
            return;
        }
        // The tile is allocated first; if none is available, the anchor is recorded in neither
        // map.
        PKView view = layoutView.allocSingleCloudVideoView(anchor.userID, anchor);
        if (view == null) {
            return;
        }

        // The opponent is recorded as both linked and in PK, so removing it later must clear both
        // maps.
        linkMicAnchors.put(anchor.userID, anchor);
        pkAnchors.put(anchor.userID, anchor);

        TXCloudVideoView txCloudVideoView = view.getVideoView();

        layoutView.post(() -> {
            startPKVideo(anchor, txCloudVideoView, pkVoteTime, pkTime);
        });
    }

    private void startPKVideo(final AnchorInfo anchor, TXCloudVideoView videoView, long pkVoteTime, long pkTime) {
        // A playback error removes the opponent again, which can drop the state to 0 when it was
        // the last one.
        MLVBLiveRoom.sharedInstance(context).startRemoteView(anchor, videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onError(int errCode, String errInfo) {
                removePKAnchor(anchor);
            }

            @Override
            public void onEvent(int event, Bundle param) {
            }
        });

        // 本人信息, 用于PK进度显示
        String roomId = MLVBLiveRoom.sharedInstance(context).getCurrentRoomId();
        // The current user, with the current room id, is built as the left side of the progress
        // bar.
        final AnchorInfo selfAncher = new AnchorInfo(GZhiboBusConfig.getInstance().getUserCallback().getUserId(), GZhiboBusConfig.getInstance().getUserCallback().getUserName(), GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar(), "", roomId, "");
        layoutView.showPKProgress(selfAncher, anchor);
        layoutView.startTime(pkVoteTime, pkTime, "");
    }

    private void removeLinkMicAnchor(AnchorInfo anchorInfo) {
        // Removed from both maps, because a PK opponent is also a linked anchor. The last linked
        // anchor leaving drops the state to 0.
        linkMicAnchors.remove(anchorInfo.userID);
        pkAnchors.remove(anchorInfo.userID);
        layoutView.recyclerCloudViewView(anchorInfo.userID);
        MLVBLiveRoom.sharedInstance(context).stopRemoteView(anchorInfo);
        if (linkMicAnchors.size() == 0) {
            setPkState(0);
        }
    }

    private void quitRoomPK2(RequestCallBack callBack) {
        // Only on server success are the timer cancelled and every PK opponent's tile, playback
        // and map entries removed.
        MLVBLiveRoom.sharedInstance(context).quitRoomPK("", new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                layoutView.cancelTimer();
                Iterator<Map.Entry<String, AnchorInfo>> iterator = pkAnchors.entrySet().iterator();
                while (iterator.hasNext()) {
                    AnchorInfo anchorInfo = iterator.next().getValue();
                    layoutView.recyclerCloudViewView(anchorInfo.userID);
                    MLVBLiveRoom.sharedInstance(context).stopRemoteView(anchorInfo);
                    linkMicAnchors.remove(anchorInfo.userID);
                    iterator.remove();
                    // When the last opponent is removed, setPkState(0) also empties
                    // linkMicAnchors, unless the state was already 0.
                    if (pkAnchors.size() == 0) {
                        setPkState(0);
                    }
                }
                // If pkAnchors was already empty, the loop does nothing and only the caller is
                // told.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String message) {
                if (callBack != null) {
                    callBack.onError(errCode, message);
                }
            }
        });
    }


    private void removePKAnchor(AnchorInfo anchorInfo) {
        layoutView.recyclerCloudViewView(anchorInfo.userID);
        // The stored entry is read before the maps are cleared below; removing first would pass
        // null to stopRemoteView.
        MLVBLiveRoom.sharedInstance(context).stopRemoteView(pkAnchors.get(anchorInfo.userID));
        linkMicAnchors.remove(anchorInfo.userID);
        pkAnchors.remove(anchorInfo.userID);
        // With no opponents left, the state drops to 0, which also clears the linked anchors.
        if (pkAnchors.size() == 0) {
            setPkState(0);
        }
    }

    /**
     * Every room-listener callback checks this first. It reads context, so init must have set it.
     */
    private boolean isDetached() {
        // 仅读取配置, 结果总是 false
        context.getResources().getConfiguration();
        return false;
    }
}
