/*
 * Runs co-hosting ("link mic") and PK display for a live room on top of the shared MLVBLiveRoom
 * instance. setup installs an internal room listener that keeps the list of remote co-hosts,
 * forwards events to the caller's listener, and reads SEI messages carried in the stream to draw
 * either the link-mic grid or the PK layout. The public methods send and answer co-host requests,
 * switch camera and microphone, start or quit the local user's own co-hosting, and kick
 * participants, reporting through RequestCallBack or LinkPKListener plus toasts. setup must run
 * before the other methods, because they use context, linkMicLayout and pkLayout, and release
 * detaches the listener and clears that state. The 0/1 co-hosting status changes only through
 * setLinkMicStatus, which also notifies listeners and posts a LinkMicLiveRoomSwitchEvent.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.zhibo.beauty.BeautyParams;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomLinkMicListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.LinkMicSeiStreamJson;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.PKSeiStreamJson;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.LinkPKListener;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKRelativeLayoutView;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKView;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LinkMicLiveRoomSwitchEvent;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton, so the fields below are shared by every screen that calls getInstance
 * until release or the next setup resets them.
 */
public class GLinkMicManager {
    private static final String TAG = "GLinkMicManager";
    private static GLinkMicManager instance;

    /**
     * Creates the single instance on the first call while holding the class lock, so concurrent
     * first calls get the same object.
     */
    public static GLinkMicManager getInstance() {
        synchronized (GLinkMicManager.class) {
            if (instance == null) {
                instance = new GLinkMicManager();
            }
        }
        return instance;
    }

    /**
     * Application context stored by setup and passed to MLVBLiveRoom.sharedInstance, permission
     * requests and message lookups; it stays null until setup runs.
     */
    private Context context;
    /**
     * Remote co-hosts currently shown. onAnchorEnter adds to it, skipping case-insensitive
     * duplicate user IDs, and removeRemoteAnchor or quitLinkMic remove from it. Its size is
     * checked against the limit of 8 before accepting or inviting anyone.
     */
    private final List<AnchorInfo> anchorList = new ArrayList<AnchorInfo>();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the moment the local user's link-mic request is sent until any of its callbacks
     * fires. While it is set, onPermissionResult refuses to send another request.
     */
    private boolean requestPending;
    /**
     * Whether local co-hosting pushes camera video. It is set from the request kind, forced to
     * false when this side accepts a c2zb request, and overwritten by the isVideo flag that a
     * successful join returns.
     */
    private boolean videoMode = true;
    /**
     * 0 when the local user is idle and 1 while co-hosting. hideAll leaves the link-mic layout
     * visible while it is not 0.
     */
    private int linkMicStatus = 0;
    private LinkMicLinearLayoutView linkMicLayout;
    private PKRelativeLayoutView pkLayout;
    /**
     * Caller-supplied listener. The internal listener forwards events to it, and startSelfLinkMic
     * also calls its recoverRoomLinkMic directly after a successful join.
     */
    private IMLVBLiveRoomLinkMicListener linkMicListener;
    /**
     * Listener actually registered on the room. setLinkMicStatus also calls it so that status
     * changes reach the caller through the same forwarding path.
     */
    private IMLVBLiveRoomLinkMicListener internalLinkMicListener;
    /**
     * Told true when a PK SEI for the current room is drawn, and false whenever SEI handling or
     * hiding clears the views.
     */
    private OnAnchorSEIPKChangeListener anchorSeiPkListener;

    private GLinkMicManager() {
    }

    /**
     * Clears the shared state and unregisters the room listener. Call setup again before using the
     * manager afterwards.
     */
    public void release() {
        resetState();
    }
    // 重置状态
    private void resetState() {
        // Detaches the internal listener first so that room events arriving later do not touch
        // layouts being dropped. videoMode becomes false here, not its initial true.
        MLVBLiveRoom.sharedInstance(context).setLinkmicListener(null);
        anchorList.clear();
        requestPending = false;
        videoMode = false;
        linkMicLayout = null;
        linkMicStatus = 0;
        pkLayout = null;
    }
    /**
     * Wires the manager to one screen. It resets the previous state, keeps the application
     * context, initializes the link-mic grid, routes PK-view kicks to kickOutListener, and
     * registers a new internal listener on the room. Views and listeners from an earlier setup are
     * replaced.
     */
    public void setup(Context context,
                      LinkMicLinearLayoutView linkMicView,
                      PKRelativeLayoutView pkView,
                      final LinkMicView.OnRoomViewListener kickOutListener,
                      final IMLVBLiveRoomLinkMicListener linkMicListener) {
        resetState();
        this.context = context.getApplicationContext();
        linkMicLayout = linkMicView;
        // Gets the caller's context rather than the application context, plus 8 tiles, the same
        // number used by the co-host limits in acceptZb2cLinkMic and the invite methods.
        linkMicLayout.initLinkMicView(context, 8, kickOutListener);
        this.pkLayout = pkView;
        // Kicks from PK tiles go through the same kickOutListener as link-mic tiles, with the last
        // argument fixed to true by notifyKickUser.
        pkLayout.setCallBack((linkPKView, userId, userName) -> notifyKickUser(kickOutListener, linkPKView, userId, userName));
        this.linkMicListener = linkMicListener;
        // Each callback first checks isContextInvalid, then updates the local views or state where
        // needed, and then forwards to the caller's listener if one is set.
        internalLinkMicListener = new IMLVBLiveRoomLinkMicListener() {
            @Override
            public void onRequestC2ZB(AnchorInfo anchorInfo, String reason, boolean isSupportLine, String type) {
                if (isContextInvalid()) {
                    return;
                }
                if (linkMicListener != null) {
                    // A null reason is replaced with "0", so the caller never receives a null
                    // reason.
                    reason = reason == null ? "0" : reason;
                    linkMicListener.onRequestC2ZB(anchorInfo, reason, isSupportLine, type);
                }
            }

            @Override
            public void onRequestZB2C(AnchorInfo anchorInfo, String chatColor, String chatContent) {
                if (isContextInvalid()) return;
                if (linkMicListener != null) {
                    linkMicListener.onRequestZB2C(anchorInfo, chatColor, chatContent);
                }
            }

            @Override
            public void onAnchorEnter(AnchorInfo anchorInfo) {
                if (isContextInvalid()) return;
                // The anchor is added and its view started before the caller is told, so the
                // caller already sees the updated co-host list.
                addRemoteAnchor(anchorInfo);
                if (linkMicListener != null) {
                    linkMicListener.onAnchorEnter(anchorInfo);
                }
            }

            @Override
            public void onAnchorExit(AnchorInfo anchorInfo) {
                if (isContextInvalid()) return;
                removeRemoteAnchor(anchorInfo);
                if (linkMicListener != null) {
                    linkMicListener.onAnchorExit(anchorInfo);
                }
            }

            @Override
            public void onKickoutJoinAnchor() {
                if (isContextInvalid()) return;
                // After being kicked, quitLinkMic stops the local preview, leaves the join, sets
                // status 0 and clears the remote list, and only then is the caller informed.
                ToastUtils.showToast("不好意思，您被主播踢开");
                quitLinkMic(null);
                if (linkMicListener != null) {
                    linkMicListener.onKickoutJoinAnchor();
                }
            }

            @Override
            public void onReceiveSeiMessage(int payloadType, byte[] data) {
                if (isContextInvalid()) {
                    return;
                }
                // Decodes the SEI bytes with the platform default charset. An empty payload goes
                // to the final else branch and hides both layouts.
                String strSEI = new String(data);
                Log.w(TAG, "seimessage: " + strSEI);

                if (strSEI.length() != 0) {
                    // 关闭连麦
                    if ("-1".equals(strSEI)) {
                        // The literal payload "-1" hides both layouts before any JSON parsing.
                        hideViews();
                        return;
                    }
                    JsonObject seiJson;
                    // First parsed as a generic JsonObject only to read the type field "t".
                    // Malformed JSON, a null result or a missing "t" all hide both layouts.
                    try {
                        seiJson = new Gson().fromJson(strSEI, new TypeToken<JsonObject>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        Log.w(TAG, "invalid sei json", e);
                        hideViews();
                        return;
                    }
                    if (seiJson == null || seiJson.get("t") == null) {
                        hideViews();
                        return;
                    }

                    String seiType = seiJson.get("t").getAsString();
                    // Link-mic SEI uses type "linkmic" (any case) or "0". The payload is then
                    // parsed again into LinkMicSeiStreamJson, and a null result or an empty list
                    // hides only the link-mic layout.
                    if ("linkmic".equalsIgnoreCase(seiType) || "0".equals(seiType)) {
                        LinkMicSeiStreamJson streamJson = new Gson().fromJson(strSEI, new TypeToken<LinkMicSeiStreamJson>() {
                        }.getType());
                        if (streamJson == null) {
                            linkMicLayout.setVisibility(View.GONE);
                            return;
                        }

                        List<LinkMicSeiStreamJson.LinkMicData> linkMicList = streamJson.d;
                        if (linkMicList == null || linkMicList.size() == 0) {
                            linkMicLayout.setVisibility(View.GONE);
                            return;
                        }
                        // The grid is drawn only when the SEI room id "i" matches the current
                        // room, ignoring case. For any other room nothing changes, not even
                        // visibility.
                        if (streamJson.i != null &&
                                streamJson.i.equalsIgnoreCase(MLVBLiveRoom.sharedInstance(GLinkMicManager.this.context).getCurrentRoomId())) {
                            linkMicLayout.setRootViewParams_PX_full();
                            List<AnchorInfo> linkList = new ArrayList<AnchorInfo>();
                            // Builds one AnchorInfo per SEI entry, copying ID, avatar, name and
                            // the audio/video values.
                            for (LinkMicSeiStreamJson.LinkMicData data1 : linkMicList) {
                                AnchorInfo info = new AnchorInfo();
                                info.userID = data1.i;
                                info.userAvatar = data1.a;
                                info.userName = data1.n;
                                info.isAudio = data1.getAudioValue();
                                info.isVideo = data1.getVideoValue();
                                // If any entry is the local user, the whole callback returns and
                                // the grid is not redrawn. For entries [A, me, B], A is built, the
                                // loop returns on "me", and showLinkMicAnchors is never called.
                                if (info.userID != null && info.userID.equalsIgnoreCase(GZhiboBusConfig.getInstance().getUserCallback()
                                        .getUserId())) {
                                    return;
                                }
                                linkList.add(info);
                            }

                            showLinkMicAnchors(linkList);
                        }

                    } else if ("PK".equalsIgnoreCase(seiType) || "lineLinkMic".equalsIgnoreCase(seiType) || "1".equals(seiType)||"2".equals(seiType)) {
                        // PK-style SEI uses type "PK", "lineLinkMic" (any case), "1" or "2". It is
                        // parsed into PKSeiStreamJson, and handlePkSei later splits it into
                        // line-link versus PK.
                        PKSeiStreamJson streamJson = new Gson().fromJson(strSEI, new TypeToken<PKSeiStreamJson>() {
                        }.getType());
                        if (streamJson == null) {
                            pkLayout.setVisibility(View.GONE);
                            notifyAnchorChange(false);
                            return;
                        }

                        List<PKSeiStreamJson.PKData> pkList = streamJson.d;
                        // A PK layout needs at least two participants. A null list, 0 entries or 1
                        // entry hides it and reports false to anchorSeiPkListener.
                        if (pkList == null || pkList.size() == 0 || pkList.size() == 1) {
                            pkLayout.setVisibility(View.GONE);
                            notifyAnchorChange(false);
                            return;
                        }
                        // For the current room only, the link-mic grid is hidden so the two
                        // layouts never show together. The PK layout is sized, filled, and true is
                        // reported.
                        if (streamJson.i != null &&
                                streamJson.i.equalsIgnoreCase(MLVBLiveRoom.sharedInstance(GLinkMicManager.this.context).getCurrentRoomId())) {
                            linkMicLayout.setVisibility(View.GONE);
                            pkLayout.setRootViewParams_PX();
                            handlePkSei(streamJson, seiType);
                            notifyAnchorChange(true);
                        }
                    }
                } else {
                    // Reached for an empty SEI payload.
                    hideViews();
                }
            }

            @Override
            public void userStateChange(int status) {
                if (isContextInvalid()) {
                    return;
                }
                if (linkMicListener != null) {
                    linkMicListener.userStateChange(status);
                }
            }

            @Override
            public void onVideoAudioPlaying(String userId, boolean isVideoPlaying, boolean isAudioPlaying) {
                if (isContextInvalid()) {
                    return;
                }
                // Updates the media icons of the tile bound to userId. If no tile has that ID the
                // event is dropped.
                LinkMicView view = linkMicLayout.findVideoView(userId);
                if (view != null) {
                    view.updateMediaState(isVideoPlaying, isAudioPlaying);
                }
            }

            @Override
            public void recoverRoomLinkMic(AnchorInfo infoToRecover) {
                if (isContextInvalid()) {
                    return;
                }
                // Restores the local co-host tile and stream before the caller is told.
                recoverLinkMic(infoToRecover);
                if (linkMicListener != null) {
                    linkMicListener.recoverRoomLinkMic(infoToRecover);
                }
            }
        };
        // Registers through the caller's context parameter, while later calls use the stored
        // application context.
        MLVBLiveRoom.sharedInstance(context).setLinkmicListener(internalLinkMicListener);
    }

    /**
     * Checks kickOutListener for null and passes true as the last argument of onKickUser, which is
     * how kicks from PK tiles reach it.
     */
    private static void notifyKickUser(LinkMicView.OnRoomViewListener kickOutListener, View linkPKView, String userId, String userName) {

        if (kickOutListener != null)
            kickOutListener.onKickUser(linkPKView, userId, userName, true);
    }

    /**
     * Unlike hideViews, the link-mic grid stays visible while linkMicStatus is not 0, so the local
     * user's own co-host tile is not hidden mid-session. The PK layout is always hidden.
     */
    public void hideAll() {
        if (linkMicLayout != null) {
            if (linkMicStatus == 0) {
                linkMicLayout.setVisibility(View.GONE);
            }
        }
        if (pkLayout != null) {
            pkLayout.setVisibility(View.GONE);
        }
        notifyAnchorChange(false);
    }

    /**
     * Hides both layouts whatever the status is, and tells anchorSeiPkListener false.
     */
    private void hideViews() {
        if (linkMicLayout != null) {
            linkMicLayout.setVisibility(View.GONE);
        }
        if (pkLayout != null) {
            pkLayout.setVisibility(View.GONE);
        }
        notifyAnchorChange(false);
    }

    /**
     * Requests co-hosting with video. The type string is sent as the request's data.
     */
    public void requestLinkMic2(final String type, final LinkPKListener callBack) {
        checkPermissionAndRequest(type, true, callBack);
    }

    /**
     * Same flow as requestLinkMic2, but asks for audio-only co-hosting.
     */
    public void requestLinkMicWithCallback(String type, LinkPKListener callBack) {
        checkPermissionAndRequest(type, false, callBack);
    }

    /**
     * The request is sent only from the permission result callback, so nothing goes out until the
     * camera, storage and audio permissions have been answered.
     */
    private void checkPermissionAndRequest(String type, boolean useLink2,  LinkPKListener callBack) {
        requestPermissions((rqPermissions, grantResults) -> onPermissionResult(useLink2, type, callBack, rqPermissions, grantResults));
    }

    /**
     * Any denied permission shows one message that lists all three permissions and stops.
     * Otherwise a pending request blocks a second one. The flag and videoMode are set before
     * sending so that startSelfLinkMic uses the requested mode on accept.
     */
    private void onPermissionResult(boolean useLink2, String type, LinkPKListener callBack, String[] rqPermissions, int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast(PermissionMessageBuilder.buildPermissionMessage(context,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO));
                return;
            }
        }
        if (requestPending) {
            ToastUtils.showToast("当前已发送连麦请求");
            return;
        }
        requestPending = true;
        videoMode = useLink2;
        sendLinkMicRequest(type, videoMode, callBack);
    }

    /**
     * Shared by the camera methods and openMicrophone. It shows only errors, so success is
     * confirmed by each method's own toast.
     */
    private IMLVBLiveRoomListener.LinkPKIMHttpCallback cameraSetCallback = new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errCode, String errInfo) {
            ToastUtils.showToast(errInfo);
        }
    };

    /**
     * In the four camera and microphone methods, only the second argument of
     * sendCameraStateMessage changes for the camera and only the first changes for the microphone,
     * with 1 for open, 2 for close and -1 for the other. The local tile is switched right away
     * without waiting for the message callback.
     */
    public void openCamera() {
        MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        room.sendCameraStateMessage(-1, 1, cameraSetCallback);
        room.startCamera(true);
        String userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        // The local user's tile may not exist, for example when not co-hosting, and then only the
        // room calls and the toast take effect.
        LinkMicView videoView = linkMicLayout.findVideoView(userId);
        if (videoView != null) {
            videoView.showVideoLayout();
        }
        ToastUtils.showToast("已开启摄像头");
    }

    public void openMicrophone() {
        MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        // Marks the microphone as opened while leaving the camera value at -1. The local tile's
        // audio icon is turned on if the tile exists.
        room.sendCameraStateMessage(1, -1, cameraSetCallback);
        room.startMicrophone();
        String userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        LinkMicView videoView = linkMicLayout.findVideoView(userId);
        if (videoView != null) {
            videoView.setAudioIcon(true);
        }
        ToastUtils.showToast("已开启麦克风");
    }

    public void closeCamera() {
        MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        // Marks the camera as closed and stops capture. The local tile switches to its audio-only
        // layout.
        room.sendCameraStateMessage(-1, 2, cameraSetCallback);
        room.stopCamera();
        String userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        LinkMicView videoView = linkMicLayout.findVideoView(userId);
        if (videoView != null) {
            videoView.showAudioLayout();
        }
        ToastUtils.showToast("已关闭摄像头");
    }

    public void closeMicrophone() {
        MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        // This callback ignores both outcomes, so a failed state message produces no toast here,
        // unlike the other three methods.
        room.sendCameraStateMessage(2, -1, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errCode, String errInfo) {
            }
        });
        room.stopMicrophone();
        String userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        LinkMicView videoView = linkMicLayout.findVideoView(userId);
        if (videoView != null) {
            videoView.setAudioIcon(false);
        }
        ToastUtils.showToast("已关闭摄麦克风");
    }

    //我的连麦结束
    public void closeLinkMic2(final RequestCallBack callBack) {
        // Local teardown waits for the server: quitLinkMic runs only on success and reports to
        // callBack. On error the preview and status are left as they were.
        MLVBLiveRoom.sharedInstance(context).closeLinkMic(new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                quitLinkMic(callBack);
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    // 我的c2zb连麦取消申请
    public void revertLinkMic2(final RequestCallBack callBack) {
        // Cleared before the server call, so a new request can be sent even if the cancellation
        // then fails.
        requestPending = false;
        MLVBLiveRoom.sharedInstance(context).revertLinkMic(new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                // On success the caller is told first, and then the local join is quit without a
                // callback of its own.
                if (callBack != null) {
                    callBack.onSuccess();
                }
                quitLinkMic(null);
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    public void acceptC2ZbLinkMic(String accessData, RequestCallBack callBack) {//同意 c2zb连麦请求
        // Accepting a c2zb request always starts audio-only, since videoMode is set to false
        // before startSelfLinkMic. The join result may switch it later.
        MLVBLiveRoom.sharedInstance(context).resc2zbLinkMic(accessData, true, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                videoMode = false;
                startSelfLinkMic();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    public void rejectC2ZbLinkMic(String accessData, RequestCallBack callBack) {//拒绝c2zb连麦申请
        MLVBLiveRoom.sharedInstance(context).resc2zbLinkMic(accessData, false, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    // 主播同意连麦
    public void acceptZb2cLinkMic(String userId, String userName, RequestCallBack callBack) {
        // The limit counts only the remote co-hosts tracked in anchorList, so with 8 already
        // present the request is refused before any server call.
        if (anchorList.size() >= 8) {//集合固定是8 这里主要是计数
            ToastUtils.showToast("当前连麦人数已达上线");
            return;
        }
        // The reason text is fixed for accept. The anchor only appears once the room reports
        // onAnchorEnter.
        MLVBLiveRoom.sharedInstance(context).reszb2cLinkMic(userId, userName, true, "主播同意连麦请求", new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    // 主播拒绝连麦
    public void rejectZb2cLinkMic(String userId, String userName, RequestCallBack callBack) {
        // Rejecting has no capacity check. Both outcomes only reach callBack and toasts.
        MLVBLiveRoom.sharedInstance(context).reszb2cLinkMic(userId, userName, false, "主播拒绝连麦请求", new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    /**
     * Kicks every tracked co-host, but passes back only to the last kick. With 3 co-hosts, kicks 1
     * and 2 get null and kick 3 gets back, so back reflects only that final request. With no
     * co-hosts it leaves link or PK through LinkMicPKManager instead.
     */
    public void kickAllLinkMic(RequestCallBack back) {
        if (anchorList.size() > 0) {
            int i = 0;
            int size = anchorList.size();
            for (AnchorInfo anchorInfo : anchorList) {
                if (i == size - 1) {
                    kickOutUser(anchorInfo.userID, back);
                } else {
                    kickOutUser(anchorInfo.userID, null);
                }
                i++;
            }
        } else {
            LinkMicPKManager.getInstance().quitLinkOrPK(back);
        }
    }

    //主播踢人
    public void kickOutUser(final String userId, final RequestCallBack callBack) {
        // On success the first entry whose userID equals userId exactly (case-sensitive here) is
        // removed together with its stream and tile, and then callBack is told.
        MLVBLiveRoom.sharedInstance(context).kickOutUserLinkMic(userId, new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
            @Override
            public void onSuccess() {
                for (AnchorInfo anchorInfo : anchorList) {
                    if (anchorInfo != null && anchorInfo.userID.equals(userId)) {
                        removeRemoteAnchor(anchorInfo);
                        break;
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    /**
     * Sends a friend link request with the type fixed to "1".
     */
    public void requestFriendLinkMic(String accData, RequestCallBack back) {
        sendFriendLinkMicRequest(accData, "1", back);
    }

    /**
     * Refuses a target already in anchorList (case-insensitive match) and refuses when 8 co-hosts
     * are tracked. Both checks only show a toast and leave callBack uncalled.
     */
    private void sendFriendLinkMicRequest(String accData, String type, final RequestCallBack callBack) {
        if (anchorList.size() > 0) {
            for (AnchorInfo anchorInfo : anchorList) {
                if (anchorInfo.userID.equalsIgnoreCase(accData)) {
                    ToastUtils.showToast("该用户已在连麦中");
                    return;
                }
            }
        }
        if (anchorList.size() >= 8) {
            ToastUtils.showToast("当前连麦人数已达上线");
            return;
        }
        // Accept and reject only show toasts. callBack hears about sending success, errors and
        // timeouts, and a timeout is reported as error code "-1".
        MLVBLiveRoom.sharedInstance(context).reqFriendLinkMic(accData, type, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                ToastUtils.showToast("连线申请已被接受");
            }

            @Override
            public void onReject(String reason) {
                ToastUtils.showToast("连线申请已被拒绝");
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast("已发起连线申请，等待对方应答");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }

            @Override
            public void onTimeOut() {
                ToastUtils.showToast("发送超时");
                if (callBack != null) {
                    callBack.onError("-1", "超时");
                }
            }
        });
    }

    /**
     * Invites a user in the room with type "1", keeping the user name for the request.
     */
    public void requestRoomUserLinkMic(String accData, String userName, RequestCallBack back) {
        sendRoomUserLinkMicRequest(accData, "1", userName, back);
    }

    /**
     * Uses the same duplicate and 8-co-host checks as sendFriendLinkMicRequest before contacting
     * the server.
     */
    private void sendRoomUserLinkMicRequest(String accData, String type, String userName, final RequestCallBack callBack) {
        if (anchorList.size() > 0) {
            for (AnchorInfo anchorInfo : anchorList) {
                if (anchorInfo.userID.equalsIgnoreCase(accData)) {
                    ToastUtils.showToast("该用户已在连麦中");
                    return;
                }
            }
        }
        if (anchorList.size() >= 8) {
            ToastUtils.showToast("当前连麦人数已达上线");
            return;
        }
        // As with the friend request, accept and reject only show toasts, and a timeout reaches
        // callBack as error "-1".
        MLVBLiveRoom.sharedInstance(context).reqRoomUserLinkMic(accData, type, userName, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                ToastUtils.showToast("连线申请已被接受");
            }

            @Override
            public void onReject(String reason) {
                ToastUtils.showToast("连线申请已被拒绝");
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast("已发起连线申请，等待对方应答");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }

            @Override
            public void onTimeOut() {
                ToastUtils.showToast("发送超时");
                if (callBack != null) {
                    callBack.onError("-1", "超时");
                }
            }
        });
    }

    /**
     * Asks for camera, storage and audio in one request. The dialog cannot be dismissed by the
     * user, rationale and denial dialogs are shown, and the results come back through callback.
     */
    private void requestPermissions(PermissionCallback callback) {

        PermissionItem CAMERA = new PermissionItem(Manifest.permission.CAMERA);
        PermissionItem WRITE_STORAGE = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionItem RECORD_AUDIO = new PermissionItem(Manifest.permission.RECORD_AUDIO);
        GomePermissionManager.Builder gomePermissionManagerBuilder = new GomePermissionManager.Builder(CAMERA, WRITE_STORAGE, RECORD_AUDIO)
                .setGomePermissionListener(callback)
                .setDialogCancel(false)//提示框是否可以手动取消
                .setDialogisShowRationale(true)//Rationale解释时是否显示对话框
                .setDialogisShow(true);//拒绝解释时是否显示对话框
        gomePermissionManagerBuilder.builder().request(context);
    }

    /**
     * Each outcome clears requestPending, so a new request can be made once this one resolves in
     * any way.
     */
    private void sendLinkMicRequest(String accData, boolean useLink2, final LinkPKListener callBack) {
        MLVBLiveRoom.sharedInstance(context).requestLinkMic(accData, useLink2, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                // On accept the caller gets action(true) first, and then the local preview and
                // join start in the mode stored in videoMode.
                requestPending = false;
                ToastUtils.showToast("连线申请已被接受");
                if (callBack != null) {
                    callBack.action(true);
                }
                startSelfLinkMic();
            }

            @Override
            public void onReject(String reason) {
                requestPending = false;
                ToastUtils.showToast("连线申请已被拒绝");
                if (callBack != null) {
                    callBack.action(false);
                }
            }

            @Override
            public void onSuccess() {
                requestPending = false;
                ToastUtils.showToast("已发起连线申请，等待对方应答");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onTimeOut() {
                requestPending = false;
                ToastUtils.showToast("连麦请求超时，主播没有做出回应");
                if (callBack != null) {
                    callBack.onError("-1", "time out");
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                requestPending = false;
                ToastUtils.showToast(errInfo);
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);
                }
            }
        });
    }

    /**
     * Restores the local co-host tile from infoToRecover. It resets the grid to a single local
     * tile, applies the saved media flags, binds the info, applies default beauty settings and
     * joins again. Status becomes 1 only when the join succeeds.
     */
    private void recoverLinkMic(AnchorInfo infoToRecover) {
        if (infoToRecover == null) {
            return;
        }
        final MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        linkMicLayout.recycleVideoView();
        linkMicLayout.setVisibility(View.VISIBLE);
        final LinkMicView linkMicView = linkMicLayout.getFirstRoomView();
        videoMode = infoToRecover.isVideo;
        linkMicView.setActive(true, videoMode);
        linkMicView.userId = infoToRecover.userID;
        // Video+audio uses a camera preview. Video only uses a camera preview and then stops the
        // microphone. Audio only uses a microphone preview. Neither uses a microphone preview and
        // then stops the microphone, so the tile still has a stream view.
        if (infoToRecover.isVideo && infoToRecover.isAudio) {
            room.startLocalPreview(true, linkMicView.videoView);
        } else if (infoToRecover.isVideo) {
            room.startLocalPreview(true, linkMicView.videoView);
            room.stopMicrophone();
        } else if (infoToRecover.isAudio) {
            room.startMicrophonePreview(linkMicView.videoView);
        } else {
            room.startMicrophonePreview(linkMicView.videoView);
            room.stopMicrophone();
        }
        linkMicView.bindAnchorInfo(infoToRecover);
        // A fresh BeautyParams supplies default style, smoothing, whitening and ruddiness levels,
        // so earlier beauty changes are not carried over.
        final BeautyParams params = new BeautyParams();
        room.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        room.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        room.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        room.getBeautyManager().setRuddyLevel(params.mRuddyLevel);
        room.joinAnchor(GZhiboBusConfig.getInstance().getUserCallback().getUserId(), new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onSuccess(AnchorInfo anchorInfo) {
                setLinkMicStatus(1);
            }

            @Override
            public void onError(String errCode, String errInfo) {
                // A failed join shows a toast and clears requestPending, but leaves linkMicStatus
                // unchanged.
                requestPending = false;
                ToastUtils.showToast("连麦失败：" + errInfo);
            }
        });
    }

    /**
     * Starts the local user's own co-hosting after a request is accepted. It shows a single local
     * tile, starts a camera or microphone preview according to videoMode, binds the user's
     * profile, applies default beauty settings and joins. The join result then decides the final
     * media state.
     */
    private void startSelfLinkMic() {
        final MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        linkMicLayout.recycleVideoView();
        linkMicLayout.setVisibility(View.VISIBLE);
        final LinkMicView linkMicView = linkMicLayout.getFirstRoomView();
        linkMicView.setActive(true, videoMode);
        linkMicView.userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        final AnchorInfo roomInfo = new AnchorInfo();
        roomInfo.userName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
        roomInfo.userAvatar = GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar();
        // 开启视频推流
        roomInfo.userID = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        // The initial choice is only a preview. The join callback below may switch between camera
        // and microphone according to the server's flags.
        if (videoMode) {
            roomInfo.isVideo = true;
            roomInfo.isAudio = true;
            room.startLocalPreview(true, linkMicView.videoView);
            ToastUtils.showToast("已为您选择视频连线，点击小窗口选择切换语音连线");
        } else {
            //开启音频推流
            roomInfo.isVideo = false;
            roomInfo.isAudio = true;
            room.startMicrophonePreview(linkMicView.videoView);
            ToastUtils.showToast("已为您选择语音连线，点击小窗口选择切换视频连线");
        }
        linkMicView.bindAnchorInfo(roomInfo);
        final BeautyParams params = new BeautyParams();
        room.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        room.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        room.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        room.getBeautyManager().setRuddyLevel(params.mRuddyLevel);
        // Joins under the local user ID. The result replaces videoMode and the preview, using the
        // same four cases as recoverLinkMic.
        room.joinAnchor(GZhiboBusConfig.getInstance().getUserCallback().getUserId(), new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onSuccess(AnchorInfo anchorInfo) {
                // A null result returns before any update, leaving the initial preview running and
                // the status unchanged.
                if (anchorInfo == null) {
                    return;
                }
                videoMode = anchorInfo.isVideo;
                if (anchorInfo.isVideo && anchorInfo.isAudio) {
                    room.startLocalPreview(true, linkMicView.videoView);
                } else if (anchorInfo.isVideo) {
                    room.startLocalPreview(true, linkMicView.videoView);
                    room.stopMicrophone();
                } else if (anchorInfo.isAudio) {
                    room.startMicrophonePreview(linkMicView.videoView);
                } else {
                    room.startMicrophonePreview(linkMicView.videoView);
                    room.stopMicrophone();
                }
                linkMicView.bindAnchorInfo(anchorInfo);
                // Calls the caller's listener directly, without the internal listener's check, and
                // then marks the session active.
                if (GLinkMicManager.this.linkMicListener != null) {
                    GLinkMicManager.this.linkMicListener.recoverRoomLinkMic(anchorInfo);
                }
                setLinkMicStatus(1);
            }

            @Override
            public void onError(String errCode, String errInfo) {
                requestPending = false;
                ToastUtils.showToast("连麦失败：" + errInfo);
            }
        });
    }

    /**
     * Stores the status, forwards it through the internal listener's userStateChange, and posts an
     * event whose flag is true only for status 1.
     */
    private void setLinkMicStatus(int status) {
        linkMicStatus = status;
        internalLinkMicListener.userStateChange(status);
        EventBus.getDefault().post(new LinkMicLiveRoomSwitchEvent(status == 1));
    }

    /**
     * Stops the preview and asks the room to quit the join. The status is set to 0 right away
     * instead of waiting for the quit result, which only reaches callBack.
     */
    public void quitLinkMic(final RequestCallBack callBack) {
        MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(context);
        room.stopLocalPreview();
        room.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errInfo) {
                if (callBack != null) {
                    callBack.onError(errCode, errInfo);

                }
            }
        });
        setLinkMicStatus(0);
        // The local tile is recycled and the remote list cleared only when a layout is attached,
        // so before setup the status still resets but the list is untouched.
        if (linkMicLayout != null) {
            linkMicLayout.recycleVideoView(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
            anchorList.clear();
        }
    }

    /**
     * Adds a co-host reported by the room. Null info or ID is ignored, and a duplicate ID is not
     * added to the list twice. Even a duplicate still gets a tile bound and its remote stream
     * started, and a playback error removes it again.
     */
    private void addRemoteAnchor(final AnchorInfo pusherInfo) {
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }
        boolean isRepeat = false;
        for (AnchorInfo info : anchorList) {
            if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                isRepeat = true;
                break;
            }
        }
        if (!isRepeat) {
            anchorList.add(pusherInfo);
        }
        // Returns early if the grid cannot provide a tile, which leaves the anchor in the list
        // without a stream and without changing the status.
        LinkMicView view = linkMicLayout.applyVideoView(pusherInfo.userID, false, pusherInfo);
        if (view == null) {
            return;
        }
        view.bindAnchorInfo(pusherInfo);
        MLVBLiveRoom.sharedInstance(context).startRemoteView(pusherInfo, view.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onError(int errCode, String errInfo) {
                removeRemoteAnchor(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });

        // Marks the session active whenever at least one remote co-host is tracked.
        if (anchorList.size() > 0) {
            setLinkMicStatus(1);//改变连麦状态
        }
    }

    /**
     * Removes the first case-insensitive match, stops its remote stream and recycles its tile.
     * info and its userID must be non-null. Status drops to 0 only when no remote co-hosts remain
     * and the local user has no tile either.
     */
    private void removeRemoteAnchor(AnchorInfo info) {
        Iterator<AnchorInfo> it = anchorList.iterator();
        while (it.hasNext()) {
            AnchorInfo a = it.next();
            if (info.userID.equalsIgnoreCase(a.userID)) {
                it.remove();
                break;
            }
        }
        MLVBLiveRoom.sharedInstance(context).stopRemoteView(info);
        linkMicLayout.recycleVideoView(info.userID);
        if (anchorList.size() == 0) {
            String userID = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
            if (linkMicLayout.findVideoView(userID) == null) {
                setLinkMicStatus(0);
            }
        }
    }

    /**
     * Redraws the grid from an SEI list. All tiles are cleared, then one tile per entry is created
     * with its media state, a transparent background for video and the audio background otherwise.
     */
    public void showLinkMicAnchors(List<AnchorInfo> list) {
        linkMicLayout.recycleVideoView();
        linkMicLayout.setVisibility(View.VISIBLE);
        for (AnchorInfo anchorInfo : list) {
            LinkMicView view = linkMicLayout.applyVideoView(anchorInfo.userID, false, anchorInfo);
            view.updateMediaState(anchorInfo.isVideo, anchorInfo.isAudio);
            if (anchorInfo.isVideo) {
                view.micLayout.setBackgroundResource(android.R.color.transparent);
            } else {
                view.micLayout.setBackgroundResource(R.drawable.zb_link_mic_audio_bg);
            }
        }
    }

    /**
     * Draws PK-style SEI. It converts each entry to AnchorInfo (audio is on when "s" equals "1"),
     * prepares hidden views for all of them, and then draws either the line-link layout or the PK
     * layout. Returns at once if no PK layout is attached.
     */
    private void handlePkSei(PKSeiStreamJson streamJson, String seiType) {
        if (pkLayout != null) {
            pkLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        List<PKSeiStreamJson.PKData> pkList = streamJson.d;
        // This local list is separate from the field of the same name, so drawing SEI never
        // changes the tracked remote co-hosts.
        List<AnchorInfo> anchorList = new ArrayList<AnchorInfo>();
        for (PKSeiStreamJson.PKData data : pkList) {
            AnchorInfo info = new AnchorInfo();
            info.userID = data.i;
            info.userAvatar = data.a;
            info.userName = data.n;
            info.isAudio = "1".equals(data.s);
            info.roomId = data.l;
            anchorList.add(info);
        }
        String[] userIds = collectUserIds(anchorList);
        pkLayout.allocCloudAllVideoViewHide(anchorList);
        // Line-link mode: entry 0 gets the big tile and the rest are small. Every tile is told the
        // total count, and audio status is set only for entries after the first, passing the
        // negated isAudio.
        if ("lineLinkMic".equalsIgnoreCase(seiType) || "1".equals(seiType)) {//linkmic
            pkLayout.showLineViewSei();
            if (userIds != null) {
                for (int i = 0; i < userIds.length; i++) {
                    PKView pkView = pkLayout.findCloudViewView(userIds[i]);
                    boolean isBig = (i == 0 ? true : false);
                    pkView.setLinkMicStatusSei(userIds.length, isBig);

                    AnchorInfo info = anchorList.get(i);
                    if (i != 0) {
                        pkView.setAudioStatus(!info.isAudio);
                    }
                }
            }
        } else if ("PK".equalsIgnoreCase(seiType) || "2".equals(seiType)) {//pk
            // The PK is treated as finished when the SEI "e" field equals "PK" (any case). "m" and
            // "e" also drive the on-screen timer.
            boolean isFinish = "PK".equalsIgnoreCase(streamJson.e);
            pkLayout.showUITimerSei(streamJson.m, streamJson.e);

            // Exactly two participants use the left/right layout. Index 0 is left and index 1 is
            // right, their result "r" and value "v" feed the progress bar, and the win/lose
            // animation plays only when finished. Otherwise the scores and the bottom animation
            // are shown.
            if (anchorList.size() == 2) {
                AnchorInfo infoLeft = anchorList.get(0);
                AnchorInfo anchorRight = anchorList.get(1);
                PKSeiStreamJson.PKData dataLeft = pkList.get(0);
                MLVBLiveRoomImpl.PKStreamData streamLeft = new MLVBLiveRoomImpl.PKStreamData();
                streamLeft.userId = dataLeft.i;
                streamLeft.pkResult = dataLeft.r;
                streamLeft.pkValue = dataLeft.v;
                pkLayout.findCloudViewView(infoLeft.userID).setViewData(infoLeft, false);
                PKSeiStreamJson.PKData dataRight = pkList.get(1);
                MLVBLiveRoomImpl.PKStreamData streamRight = new MLVBLiveRoomImpl.PKStreamData();
                streamRight.userId = dataRight.i;
                streamRight.pkResult = dataRight.r;
                streamRight.pkValue = dataRight.v;
                PKView pkView = pkLayout.findCloudViewView(anchorRight.userID);
                pkView.setViewData(anchorRight, false);
                pkView.setAudioStatus(!anchorRight.isAudio);

                pkLayout.showPKProgress(infoLeft, anchorRight);
                if (isFinish) {
                    pkLayout.showAnimWinOrLose(streamLeft, streamRight);
                } else {
                    pkLayout.setEntityResult(streamLeft.userId, streamLeft.pkResult, streamRight.userId, streamRight.pkResult);
                    pkLayout.showPKCount(streamLeft, streamRight);
                    pkLayout.startTwoPKBottomAnim();
                }
            } else {
                // With three or more participants, each one's gift value is updated in order, and
                // only entry 0 triggers the multi-player win/lose animation once finished.
                for (int i = 0; i < anchorList.size(); i++) {
                    AnchorInfo info = anchorList.get(i);
                    PKSeiStreamJson.PKData data = pkList.get(i);
                    PKView pkView = pkLayout.findCloudViewView(info.userID);
                    pkView.setViewData(info, false);
                    if (i != 0) {
                        pkView.setAudioStatus(!info.isAudio);
                    }

                    MLVBLiveRoomImpl.PKStreamData streamData = new MLVBLiveRoomImpl.PKStreamData();
                    streamData.userId = info.userID;
                    streamData.pkValue = data.v;
                    streamData.pkResult = data.r;
                    pkLayout.giftChanged(streamData);
                    if (i == 0 && isFinish) {
                        pkLayout.showAnimWinOrLoseMulti(streamData);
                    }
                }
            }
        } else {
            // Type strings outside the line-link and PK sets hide the PK layout after its views
            // were prepared.
            pkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies user IDs in list order. A null list gives null, and a null entry gives an empty
     * string at that index, so indices stay aligned with anchorList.
     */
    private String[] collectUserIds(List<AnchorInfo> anchorList) {
        if (anchorList == null) {
            return null;
        }
        String[] userIds = new String[anchorList.size()];
        for (int i = 0; i < userIds.length; i++) {
            AnchorInfo info = anchorList.get(i);
            userIds[i] = (info != null ? info.userID : "");
        }
        return userIds;
    }

    /**
     * Only one listener is kept, and passing null stops the notifications.
     */
    public void setOnAnchorSEIPKChangeListener(OnAnchorSEIPKChangeListener listener) {
        anchorSeiPkListener = listener;
    }

    /**
     * Called with false whenever PK or link-mic views are hidden, and with true after a
     * current-room PK SEI is drawn.
     */
    private void notifyAnchorChange(boolean isStartPlay) {
        if (anchorSeiPkListener != null) {
            anchorSeiPkListener.onAnchorChange(isStartPlay);
        }
    }

    /**
     * Receives true when a PK SEI for the current room is drawn and false when the views are
     * hidden.
     */
    public interface OnAnchorSEIPKChangeListener {
        void onAnchorChange(boolean startPlay);
    }

    // 仅访问一次资源配置，始终返回 false
    private boolean isContextInvalid() {
        context.getResources().getConfiguration();
        return false;
    }
}
