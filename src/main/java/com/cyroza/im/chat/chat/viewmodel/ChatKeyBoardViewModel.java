/*
 * Drives the chat screen's input bar. It covers text entry with @-mentions, hold-to-talk voice
 * notes, emoticon pages, the apps panel and, in multi-select mode, delete, forward and collect
 * actions on chosen messages. setChatKeyBoard must supply the ChatKeyBoard first, because
 * setParams loads the keyboard settings for the chat kind and then builds the panels, listeners
 * and voice recorder on that view. Typing, touches and panel clicks end in ChatUseCase send calls,
 * in other activities opened for a result, or in permission requests whose callbacks carry the
 * action on. Drafts are saved or cleared in onPause and restored in onResume, and the onAltUser
 * flag carries the @-picker round trip across those two calls. Multi-select state lives in
 * ChatActivity's selected and unsent maps, which this class reads and clears.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.member.MemberSelectBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.chat.listener.StartGroupVideoListener;
import com.cyroza.im.chat.chat.listener.MultiPanelClickListener;
import com.cyroza.im.chat.chat.adapter.KeyboardTagAdapter;
import com.cyroza.im.chat.chat.bean.AltUser;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.chat.event.EmotionChangeEvent;
import com.cyroza.im.chat.chat.event.ReeditEvent;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.chat.utils.ChatRecordUtils;
import com.cyroza.im.chat.chat.utils.IMMultiFwdCollectProcessUtils;
import com.cyroza.im.chat.chat.utils.VoiceRecorder;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.device.check.DeviceChecker;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.function.ui.FileSelectorActivity;
import com.cyroza.im.chat.function.ui.RecorderVideoActivity;
import com.cyroza.im.chat.function.ui.UserLinkmanActivity;
import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.im.chat.utils.ChatPreViewUtils;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.chat.widget.listener.AppClickListener;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.keyboardutils.AppBeanBuilder;
import com.cyroza.im.chat.widget.keyboardutils.EmoticonPageSetFactory;
import com.cyroza.im.chat.widget.keyboardutils.FuncKeyBoardView;
import com.cyroza.im.chat.widget.keyboardutils.SimpleAppsGridView;
import com.cyroza.im.common.utils.json.JsonUtils2;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.manager.KeyBoardManager;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.uikit.GroupCallHelper;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatNewFrameBinding;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.google.gson.Gson;
import com.mx.obverel.event.EventProxy;
import com.mx.framework.view.BaseActivity;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.fendarel.Router;
import com.mx.zalrefen.GCommonDialog;
import com.sj.emoji.EmojiBean;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.ChatDraweeImageView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.FuncLayout;

public class ChatKeyBoardViewModel extends ViewModel implements FuncLayout.OnFuncKeyBoardListener,
        TextWatcher, MultiPanelClickListener {
    public static int EMOTICON_CLICK_TEXT = 1;
    private List<GMVideoUserInfo> videoUsers;
    /**
     * Created anew each time initListener runs and handed the voice handler; the touch listener
     * and the handler both read its output path, AMR file name and duration from it.
     */
    private VoiceRecorder oVoiceRecorder;
    /**
     * Screen-dim wake lock held while the voice button is pressed; each end path (release, cancel,
     * other actions, a failed start, timeout) releases it only if isHeld, so no path releases a
     * lock it does not hold.
     */
    private PowerManager.WakeLock wakeLock;
    private VoiceStatusHandler oVoiceHandler;
    /**
     * Y of the most recent touch on the voice button, in the button's own coordinates, so a
     * negative value means the finger is above it. VoiceStatusHandler draws level frames only
     * while it is positive.
     */
    private float fVoiceY;

    private ImChatNewFrameBinding binding;
    private ChatKeyBoard chatKeyBoard;
    /**
     * Set when '@' is typed in a group chat and the member picker opens; onResume then keeps the
     * current text instead of reloading the draft, and clears the flag. addAltUser also reads it
     * to replace the typed '@'.
     */
    private boolean onAltUser = false;
    /**
     * Set by onResume just before it writes a stored draft into the field, so the onTextChanged
     * call that setText causes does not treat an '@' in the draft as a new mention; onTextChanged
     * resets it.
     */
    private boolean isDraft = false;
    private KeyboardTagAdapter mKeyboardTagAdapter;
    private FuncKeyBoardView funcView;
    /**
     * Built in setParams from the group id and both chat types; passed to KeyBoardManager click
     * dispatch and to GroupCallHelper when a call starts.
     */
    private ChatInfo mChatInfo;
    /**
     * Group member count as text, read from Realm when the red-envelope app opens; if no group
     * record is stored, whatever value it held before (null at first) is passed on.
     */
    private String mGroupMemberNum;
    private int mGroupChatType;
    private String groupId;
    private int chatType;
    /**
     * Emoticon page set built by initEmotionToolBar; onActivityResult refreshes its
     * custom-expression page in place rather than building a new adapter.
     */
    private PageSetAdapter pageSetAdapter;

    private AppClickListener onKeyBoardAppsClickListener;
    private GCommonDialog mWaringDialog;
    private Dialog picDialog;
    /**
     * Thumbnail view, root view and popup for the recent-image shortcut, inflated once on the
     * first showPopupWindow call that gets past its checks and reused after that.
     */
    private ChatDraweeImageView shortCutImage;
    private View shortCutView;
    private PopupWindow shortCutSendImagePop;
    StartGroupVideoListener mStartGroupVideoListener;
    /**
     * Keyboard settings for this chat kind, loaded by setParams before initChatKeyBoard reads them
     * for the app list and the voice-button visibility.
     */
    private KeyBoardSettingInfo mConfig;
    private TakePhotoManager mTakePhotoManager;

    /**
     * Stores the conversation parameters and then builds the whole keyboard. It must run after
     * setChatKeyBoard, because initChatKeyBoard works on chatKeyBoard, and mConfig is loaded
     * before that call since the app list and voice button read it.
     */
    public void setParams(String groupId, int chatType,int groupChatType,List<GMVideoUserInfo> users) {
        mGroupChatType = groupChatType;
        this.groupId = groupId;
        this.chatType = chatType;
        // The chat info and settings are created here, so a second setParams call replaces them
        // and rebuilds the panels for the new conversation.
        this.mChatInfo = new ChatInfo(groupId, chatType, groupChatType);
        this.mConfig= KeyBoardManager.getInstance().loadSettingInfo(getChatType(chatType,groupChatType));
        videoUsers = users;
        initChatKeyBoard();
    }

    /**
     * Picks the settings kind by precedence: the video-guide and shop group types win over
     * chatType; otherwise chatType 1 is a single chat, or a talk-to-self chat when the group's
     * sequence value, as a string, is the current user; 2 is a group chat and any other value
     * falls back to single chat. Example: chatType 2 with the shop group type gives
     * GroupChatTypeYdyy, not GroupChatType.
     */
    private GroupChatType getChatType(int chatType, int mGroupChatType) {
        if(mGroupChatType==Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()){
            return GroupChatType.VideoChatType;
        }
        if(mGroupChatType==Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType()){
            return GroupChatType.GroupChatTypeYdyy;
        }
        switch (chatType) {
            case 1:
                if (CommonConfig.isCurrentUser("" + ImManager.getInstance().getGroupSeq(groupId))) {
                    return GroupChatType.TalkToSelfType;
                } else {
                    return GroupChatType.SingleChatType;
                }
            case 2:
                return GroupChatType.GroupChatType;
        }
        return GroupChatType.SingleChatType;
    }

    /**
     * Keeps the view and registers this object for its multi-select panel, whose clicks arrive in
     * onDelClick, onFwdClick and onCollectClick.
     */
    public void setChatKeyBoard(ChatKeyBoard chatKeyBoard) {
        this.chatKeyBoard = chatKeyBoard;
        this.chatKeyBoard.setOnMultiPanelClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 33 both receivers are registered as not exported, so other apps cannot deliver
        // to them. onActivityDestory unregisters them.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(oLoadFaceReceiver, new IntentFilter("load_face"),
                    Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(sendFileReceiver, new IntentFilter("action_send_file"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(oLoadFaceReceiver, new IntentFilter("load_face"));
            getActivity().registerReceiver(sendFileReceiver, new IntentFilter("action_send_file"));
        }
    }
    /**
     * Switches fire mode on or off. The typed text is dropped and focus cleared first, the
     * title-bar button and keyboard layout switch, and initListener runs again so the close and
     * picture buttons get handlers when the mode is on; the panels then collapse.
     */
    public void changeFireKeyboard(boolean openFire) {
        chatKeyBoard.getEtChat().setText("");
        chatKeyBoard.getEtChat().clearFocus();
        getViewModel(ChatTitleBarViewModel.class).toggleButtonDrable(openFire);
        chatKeyBoard.changeChatKeyBoardFireMode(openFire);
        initListener();
        hideKeyBoard();
    }

    /**
     * Appends the re-edited message's content at the end of the current text, not at the cursor; a
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ReeditEvent event) {
        if (event == null)
            return;
        etAddText(event.msgContent);
    }

    public void etAddText(String msg) {
        chatKeyBoard.getEtChat().append(msg);
    }

    /**
     * Builds what setParams needs for one conversation: the wake lock and voice handler, emoticon
     * pages and filter, the apps panel, the multimedia shortcut, the tag row and the input
     * listeners. funcView is created and added to the keyboard only on the first call, while the
     * app grids are rebuilt from mConfig each time.
     */
    private void initChatKeyBoard() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dalmevan");
        oVoiceHandler = new VoiceStatusHandler();
        initEmotionToolBar();
        // The emoticon filter is attached to the input field itself, so it applies to typed and
        // inserted text alike.
        chatKeyBoard.getEtChat().addEmoticonFilter(new GomeSystemEmotionFilter());
        chatKeyBoard.addOnFuncKeyBoardListener(this);
        int appsMode = SimpleAppsGridView.APP_MODE_SIMPLE;
        if (funcView == null) {
            funcView = new FuncKeyBoardView();
            funcView.init(getContext());
            chatKeyBoard.addFuncView(funcView.getView());
        }
        // The click listener must exist before the grids are created, because createAppsGridViews
        // receives the current listener object.
        initOnKeyBoardAppsClickListener(chatType);
        List<SimpleAppsGridView> gridViewList = FuncKeyBoardView.createAppsGridViews(getContext(), getAppBeanList(), onKeyBoardAppsClickListener, appsMode);
        funcView.setAppsGridViews(gridViewList);
        chatKeyBoard.setMultimediaBtnClickListener(new ChatKeyBoard.MultimediaBtnClickListener() {
            @Override
            public void onMultimediaBtnClick() {
                // The recent-image check runs 100 ms after the multimedia button click, posted
                // through the keyboard view's message queue.
                chatKeyBoard.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();
                    }
                }, 100);
            }
        });
        // The tag row starts with no items; showKeyBoardTags later fills or hides it.
        mKeyboardTagAdapter = new KeyboardTagAdapter(null);
        chatKeyBoard.getTagLayout().setAdapter(mKeyboardTagAdapter);
        initListener();
        // Voice input is hidden when the settings for this chat kind do not allow it; the voice
        // touch listener is still installed by initListener.
        if(!mConfig.isVoiceSupport()){
            chatKeyBoard.getBtnVoiceOrText().setVisibility(View.GONE);
        }
    }

    /**
     * App icons come from the settings loaded in setParams, so the panel differs by chat kind.
     */
    private ArrayList<AppBean> getAppBeanList() {
        return new AppBeanBuilder(mConfig).build();
    }

    /**
     * Wires the input field, send button, voice button and, in fire mode, the close and picture
     * buttons. It runs again on each fire-mode switch, so the text watcher is removed before it is
     * added to keep a single registration, and a fresh VoiceRecorder replaces the previous one.
     */
    private void initListener() {
        chatKeyBoard.getEtChat().removeTextChangedListener(this);
        chatKeyBoard.getEtChat().addTextChangedListener(this);
        chatKeyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fire mode is read at click time, so a message sent right after a switch uses the
                // new mode.
                boolean isFire = chatKeyBoard.isFireModeOpen();
                String content = chatKeyBoard.getEtChat().getText().toString();
                // Whitespace-only text is refused with a toast and left in the field.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil2.showToast(getContext(), "不能发送空白消息");
                    return;
                }
                // Mentions are gathered only in group chats (chatType 2); other chats pass null.
                List<AltUser> altUsers = null;
                if (chatType == 2) {
                    altUsers = getAltUsers();
                }
                obtainUseCase(ChatUseCase.class).sendAtMessage(groupId, content, chatType, isFire, altUsers);
                // The field is cleared right after the text is handed to the use case, whatever
                // the send result.
                chatKeyBoard.getEtChat().setText("");
            }
        });
        // Makes Delete remove a whole mention at once instead of one character of it.
        chatKeyBoard.getEtChat().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            Spannable spannable = chatKeyBoard.getEtChat().getText();
                            int pos = chatKeyBoard.getEtChat().getSelectionEnd();
                            // Looks for a mention span that ends exactly at the cursor; only such
                            // a span is removed. Example: a span over 3..7 with the cursor at 7
                            // deletes those four characters, drops the span and puts the cursor at
                            // 7 - 4 = 3, clamped at 0. Returning true consumes the key so the
                            // normal single-character delete does not also run.
                            for (AltUser user : spannable.getSpans(0, pos, AltUser.class)) {
                                int end = spannable.getSpanEnd(user);
                                if (end == pos) {
                                    chatKeyBoard.getEtChat().getText().delete(spannable.getSpanStart(user), spannable.getSpanEnd(user));
                                    chatKeyBoard.getEtChat().getText().removeSpan(user);
                                    chatKeyBoard.getEtChat().setSelection(pos - user.length() > 0 ? pos - user.length() : 0);
                                    return true;
                                }
                            }
                            // With no mention ending at the cursor, the key falls through to
                            // normal editing.
                            break;
                    }
                }
                return false;
            }
        });
        // Hold-to-talk: pressing starts recording, releasing sends or discards, and sliding above
        // the button switches the indicator to the cancel image.
        chatKeyBoard.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Stored for every event, before the switch, so VoiceStatusHandler can tell
                // whether the finger is still inside the button.
                fVoiceY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press arriving while the button is already pressed is swallowed, so a
                        // second ACTION_DOWN cannot start a second recording.
                        if (v.isPressed())
                            return true;
                        try {
                            v.setPressed(true);
                            // The wake lock is taken before recording starts and is released on
                            // every path that ends the gesture.
                            wakeLock.acquire();
                            // Any voice message currently playing is stopped before the recorder
                            // starts.
                            if (VoicePlayClickListener.isPlaying)
                                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                            getViewModel(RecordingViewModel.class).recording();
                            oVoiceRecorder.startRecording(getActivity().getApplicationContext(), groupId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            v.setPressed(false);
                            if (wakeLock.isHeld())
                                wakeLock.release();
                            if (oVoiceRecorder != null)
                                oVoiceRecorder.stopRecording();
                            getViewModel(RecordingViewModel.class).stopRecording();
                            new GCommonDialog.Builder(getContext())
                                    .setContent("录音失败，请检查权限设置")
                                    .setPositiveName("确定")
                                    .build()
                                    .show();
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        // Y is relative to the button, so a release anywhere above its top edge,
                        // for example at -5, takes the discard branch.
                        if (event.getY() < 0) {
                            // discard the recorded audio.
                            oVoiceRecorder.stopRecording();
                        } else {
                            // stop recording and send voice file
                            try {
                                // The returned duration decides the outcome: a positive value
                                // sends the voice file with its path, file name and length;
                                // exactly -1011 shows the permission dialog; zero or any other
                                // negative value shows the too-short toast.
                                int length = oVoiceRecorder.stopAndGetDuration();
                                if (length > 0) {
                                    obtainUseCase(ChatUseCase.class).sendCardMessage(groupId, chatType, isFireModeOpen(), oVoiceRecorder.getOutputPath(), oVoiceRecorder.getAmrFileName(), length);
                                } else if (length == -1011) {
                                    new GCommonDialog.Builder(getContext())
                                            .setContent("录音失败，请检查权限设置")
                                            .setPositiveName("确定")
                                            .build()
                                            .show();
                                } else {
                                    ToastUtil2.showToast(getActivity(), getActivity().getString(R.string.The_recording_time_is_too_short), false, null, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    // While the finger moves, the indicator is updated through the handler: above
                    // the button it posts MsgRecordCancel, inside it posts what 0, the first level
                    // frame.
                    case MotionEvent.ACTION_MOVE:
                        try {
                            if (event.getY() < 0) {
                                getViewModel(RecordingViewModel.class).moveDown();
                                Message msg = oVoiceHandler.obtainMessage();
                                msg.what = VoiceStatusHandler.MsgRecordCancel;
                                oVoiceHandler.sendMessage(msg);
                            } else {
                                getViewModel(RecordingViewModel.class).moveUp();
                                Message msg = oVoiceHandler.obtainMessage();
                                msg.what = 0;
                                oVoiceHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    // A cancelled gesture stops the recorder and sends nothing.
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (oVoiceRecorder != null)
                            oVoiceRecorder.stopRecording();
                        return true;
                    // Any other action ends recording like a cancel but returns false, leaving the
                    // event unconsumed.
                    default:
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (oVoiceRecorder != null)
                            oVoiceRecorder.stopRecording();
                        return false;
                }
            }
        });
        oVoiceRecorder = new VoiceRecorder(oVoiceHandler);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.im_system_emotion_logo);
        // Close and picture buttons get handlers only while fire mode is on; changeFireKeyboard
        // re-runs this method after each switch.
        if (isFireModeOpen()) {
            chatKeyBoard.getCloseBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeFireKeyboard(false);
                }
            });
            chatKeyBoard.getPicSelectBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicDialog();
                }
            });
        }
    }

    /**
     * Fire-mode picture chooser: a bottom dialog built on first use and reused after, offering
     * album, video recording or cancel; each choice dismisses it before acting.
     */
    private void showPicDialog() {
        if (picDialog == null) {
            picDialog = new Dialog(getContext(), R.style.dialog_style);
            picDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            picDialog.setCanceledOnTouchOutside(true);
            picDialog.setContentView(R.layout.im_dialog_fire_send_pic);
            Button btnVideo = (Button) picDialog.findViewById(R.id.btn_vedio);
            Button btnAlbum = (Button) picDialog.findViewById(R.id.btn_album);
            Button btnCancel = (Button) picDialog.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                }
            });
            btnAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    selectPicFromLocal();
                }
            });
            btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    startVideoRecord();
                }
            });
            Window window = picDialog.getWindow();
            // 把该窗口定位到界面底部
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        picDialog.show();
    }

    public boolean isFireModeOpen() {
        return chatKeyBoard.isFireModeOpen();
    }

    /**
     * Builds the apps-panel click handler. KeyBoardManager gets the first chance at each app id
     * with the chat info; only ids it does not handle reach the switch below, and ids without a
     * case do nothing. The chatType parameter is captured for the red-envelope branch, while other
     * branches read the fields.
     */
    private void initOnKeyBoardAppsClickListener(final int chatType) {
        onKeyBoardAppsClickListener = null;
        onKeyBoardAppsClickListener = new AppClickListener() {
            @Override
            public void onAppClick(int appId) {
                boolean hasDispatched = KeyBoardManager.getInstance().dispatchClick(getContext(),appId,mChatInfo);
                if(hasDispatched){
                    return;
                }
                switch (appId) {
                    case 1:
                        selectPicFromLocal();
                        break;
                    case 2:
                        startVideoRecord();
                        break;
                    // Video or voice call: refused with a toast while the video-chat plugin
                    // reports a busy line; otherwise the panel collapses and the call-type dialog
                    // opens.
                    case 3:
                        if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                            ToastUtils.showText("视频语音通话中，暂不支持此功能");
                            return;
                        }
                        hideKeyBoard();
                        initVideoChatDialog();
                        break;
                    case 4:
                        getActivity().startActivity(new Intent(getActivity(), FaceManageActivity.class));
                        break;
                    // Red envelopes need a live IM connection and a red-envelope plugin. Single
                    // chats pass the user id parsed from the group key, group chats pass the group
                    // id and the member count.
                    case 5:
                        if (!IMSDKManager.getInstance().isConnected()) {
                            ToastUtil2.showToast(getContext(), "当前网络异常，无法操作红包");
                            return;
                        }
                        if (IMPluginManager.getInstance().getRedEnvelopePlugin() != null) {
                            if (chatType == 1) {
                                String singleUserId = "" + ChatUnreadHelper.getInstance().parseGroupKey(groupId);
                                IMPluginManager.getInstance().getRedEnvelopePlugin().jump(getContext(), null, singleUserId, "giveuser_persion", "1", 13);
                            } else {
                                // Member count comes from the local Realm copy of the group; if
                                // none is stored, mGroupMemberNum keeps its earlier value.
                                GroupInfoRealm realm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId", groupId).findFirst();
                                if(realm != null){
                                    mGroupMemberNum = String.valueOf(realm.getMemberNum());
                                }
                                IMPluginManager.getInstance().getRedEnvelopePlugin().jump(getContext(), null, groupId, "giveuser_group", mGroupMemberNum, 13);
                            }
                        }
                        break;
                    case 12:
                        tackPhoto();
                        break;
                    case 9:
                        selectLocation();
                        break;
                    // Ids 13 and 14 both post an OrderEvent; 14 sets position 3 on it first.
                    case 13:
                        EventProxy.getDefault().post(new OrderEvent());
                        break;
                    case 14:
                        OrderEvent event = new OrderEvent();
                        event.position = 3;
                        EventProxy.getDefault().post(event);
                        break;
                    case 7:
                        selectVisitCard();
                        break;
                    case 8:
                        selectGroupVisitCard();
                        break;
                    case 11:
                        selectFile();
                        break;
                    // Id 6 switches the keyboard into fire mode.
                    case 6:
                        changeFireKeyboard(true);
                        break;
                    // Group video calling is handed to the registered StartGroupVideoListener and
                    // does nothing when none is set; the busy-line check comes first, as for id 3.
                    case 15:
                        if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                            ToastUtils.showText("视频语音通话中，暂不支持此功能");
                            return;
                        }
                        if (mStartGroupVideoListener != null) {
                            mStartGroupVideoListener.startGroupVideoCalling();
                        }
                        break;
                    // Opens the collection screen by scheme with source_type from_im for result
                    // code 10; if no activity handles the intent, only an error is logged.
                    case 10:
                        Bundle bundle = new Bundle();
                        bundle.putString("source_type", "from_im");
                        try {
                            Intent intent = SchemeIntentHelper.createViewIntentLegacy(getContext(), R.string.host_mine_collect);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 10);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.logError("ERROR", "没有找到对应activity");
                        }
                        break;
                    case 16:
                        ChatNavigator.openGuide(groupId, mGroupChatType);
                        break;
                    // The member list opens only when the local group record exists and its
                    // memberType is not 1; each failing check shows its own toast.
                    case 17:
                        GroupInfoBody group = IMRealmHelper.getInstance().queryGroup(groupId);
                        if(group == null){
                            ToastUtils.showText("群信息获取失败，请稍后重试");
                            return;
                        }
                        if(group.memberType == 1){
                            ToastUtils.showText("您已不在该群聊");
                            return;
                        }
                        ChatGroupLauncher.openChatMemberList(getContext(), groupId, 0);
                        break;

                }
            }
        };
    }

    //开启视频通话功能
    public void setOnStartGroupVideoCallingListener(StartGroupVideoListener v) {
        this.mStartGroupVideoListener = v;
    }

    /**
     * Bottom dialog offering video call, voice call or cancel. Both call buttons follow the same
     * path: dismiss, require a network, request permissions, check the device, then start through
     * GroupCallHelper with true for video and false for voice. On a non-Wi-Fi network a
     * confirmation dialog starts the call; on Wi-Fi the call starts only when the phone line is
     * idle.
     */
    private void initVideoChatDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_dialog_video_chat);
        Button videoBtn = (Button) dialog.findViewById(R.id.videoChatBtn);     //视频聊天
        Button audioBtn = (Button) dialog.findViewById(R.id.audioChatBtn);     //语音聊天
        Button cancleBtn = (Button) dialog.findViewById(R.id.cancelBtn);   //取消功能
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showText(getContext(), "当前网络不可用，请检查网络设置");
                    return;
                }
                // Both permissions and both device checks must pass, so the order of the result
                // array does not matter.
                checkPermission(new PermissionItem[]{
                        new PermissionItem(Manifest.permission.RECORD_AUDIO),
                        new PermissionItem(Manifest.permission.CAMERA),
                }, new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && DeviceChecker.isCameraAvailable() && DeviceChecker.isRecordAvailable()) {
                            // The confirmation path starts the call from its positive button
                            // without reading isIdle.
                            if (!NetworkUtils.isWifi(getContext())) {
                                new GCommonDialog.Builder(getContext())
                                        .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                        .setPositiveName("确定")
                                        .setNegativeName("取消")
                                        .setAutoDismiss(true)
                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                            @Override
                                            public void onClick(View v) {
                                                GroupCallHelper helper = new GroupCallHelper(getContext(), mChatInfo);
                                                helper.startCall(true);
                                            }
                                        })
                                        .build()
                                        .show();
                            } else {
                                // isIdle is maintained by phoneStateListener between onStart and
                                // onStop.
                                if (isIdle) {
                                    GroupCallHelper helper = new GroupCallHelper(getContext(), mChatInfo);
                                    helper.startCall(true);
                                } else {
                                    ToastUtils.showText("正在电话中，请稍后重试");
                                }
                            }
                        } else {
                            ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(),
                                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
                        }
                    }
                });

            }
        });

        //放弃视频聊天
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //语音聊天
        audioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showText(getContext(), "当前网络不可用，请检查网络设置");
                    return;
                }
                checkPermission(new PermissionItem[]{
                        new PermissionItem(Manifest.permission.RECORD_AUDIO),
                }, new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        // Voice calls need only the microphone permission and a working recorder.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && DeviceChecker.isRecordAvailable()) {
                            if (!NetworkUtils.isWifi(getContext())) {
                                new GCommonDialog.Builder(getContext())
                                        .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                        .setPositiveName("确定")
                                        .setNegativeName("取消")
                                        .setAutoDismiss(true)
                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                            @Override
                                            public void onClick(View v) {
                                                GroupCallHelper helper = new GroupCallHelper(getContext(), mChatInfo);
                                                helper.startCall(false);
                                            }
                                        })
                                        .build()
                                        .show();
                            } else {
                                if (isIdle) {
                                    GroupCallHelper helper = new GroupCallHelper(getContext(), mChatInfo);
                                    helper.startCall(false);
                                } else {
                                    ToastUtils.showText("正在电话中，请稍后重试");
                                }
                            }
                        } else {
                            ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(),
                                    Manifest.permission.RECORD_AUDIO));
                        }
                    }
                });
            }
        });
        Window window = dialog.getWindow();
        // The dialog is shown only when it has a window to place at the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }

    }

    /**
     * Rebuilds the emoticon toolbar and pages from scratch; existing toolbar items and data are
     * cleared first, so repeated calls from the load_face receiver do not stack items. Video-guide
     * groups get system emoticons with extras and no manage button; other chats get a tool item
     * that opens the face manager, plus the full page set.
     */
    private void initEmotionToolBar() {
        chatKeyBoard.getEmoticonsToolBarView().removeToobarAndData();
        if (mGroupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
            pageSetAdapter = EmoticonPageSetFactory.createSystemEmoticonAdapterWithExtras(getContext(), chatKeyBoard.getEmoticonsFuncView()
                    , getCommonEmoticonClickListener(chatKeyBoard.getEtChat()), getCustomEmoticonClickListener(), getCollectionEmoticonClickListener());
        } else {
            chatKeyBoard.getEmoticonsToolBarView().addToolItemView(R.drawable.im_emotion_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FaceManageActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            pageSetAdapter = EmoticonPageSetFactory.createFullAdapter(getContext(), chatKeyBoard.getEmoticonsFuncView()
                    , getCommonEmoticonClickListener(chatKeyBoard.getEtChat()), getCustomEmoticonClickListener(), getCollectionEmoticonClickListener());
        }
        chatKeyBoard.setAdapter(pageSetAdapter);
    }

    /**
     * Opens the group member picker for request code 11 and registers activityResultListener under
     * the same code; without a group id nothing opens.
     */
    private void onAltUser() {
        if (!TextUtils.isEmpty(groupId)) {
            MemberSelectBridge.openForResult(getActivity(), groupId, 11);
            getActivity().registerActivityResultListener(11, activityResultListener);
        }
    }

    /**
     * Request 17 returns from the expression manager started by the collection listener. The
     * custom page is refreshed in place, the toolbar is rebuilt with the manage button except in
     * video-guide groups, and the function panel is toggled with -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            EmoticonPageSetFactory.refreshCustomExpressionPage(getContext(), pageSetAdapter, chatKeyBoard.getEmoticonsFuncView(), getCollectionEmoticonClickListener());
            chatKeyBoard.clearToolBarViewBeforSetAdapter(pageSetAdapter, mGroupChatType != Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FaceManageActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            chatKeyBoard.toggleFuncView(-1);
        }
    }

    /**
     * Handles the member picker result: on RESULT_OK for code 11 the at_user parcelable becomes an
     * AltUser inserted at the cursor; a cancelled pick or a missing extra changes nothing.
     */
    BaseActivity.ActivityResultListener activityResultListener = new BaseActivity.ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && requestCode == 11) {
                if (data != null) {
                    NewGroupMember user = data.getParcelableExtra("at_user");
                    if (user != null) {
                        AltUser member = new AltUser(user);
                        addAltUser(member);
                    }
                }
            }
        }
    };

    /**
     * Builds a mention from a stored user record, using the given nickname as the group nickname
     * plus the record's nickname, id and picture.
     */
    public void addAltUser(UserRealm userRealm, String nickname) {
        NewGroupMember member = new NewGroupMember();
        member.setGroupNickName(nickname);
        member.setUserName(userRealm.getNickname());
        member.setId(userRealm.getUserId());
        member.setUserPic(userRealm.getUserPic());
        addAltUser(new AltUser(member));
    }

    /**
     * Shows the tag row only when the response carries at least one tag; a null response, null
     * data or an empty list hides the row and clears the adapter. Either way the message list
     * scrolls to its end.
     */
    public void showKeyBoardTags(ChatKeyBoardTagsResponse response) {
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            chatKeyBoard.getTagLayout().setVisibility(View.VISIBLE);
            mKeyboardTagAdapter.setItems(response.getData());
        } else {
            chatKeyBoard.getTagLayout().setVisibility(View.GONE);
            mKeyboardTagAdapter.setItems((List) null);
        }
        getViewModel(ChatRecycleViewModel.class).scrollToEnd();
    }

    /**
     * Inserts the mention at the cursor and marks it with an exclusive span, so text typed at
     * either edge stays outside it. When the picker was opened by typing '@', the '@' just before
     * the cursor is removed first so the mention replaces it. Example: text 'hi @' with the cursor
     * at 4 deletes index 3, the cursor becomes 3, and a mention of length 5 gets the span 3..8.
     */
    public void addAltUser(AltUser user) {
        int start = chatKeyBoard.getEtChat().getSelectionEnd();
        // The start > 0 check keeps subSequence(start - 1, start) inside the text when the cursor
        // is at the very beginning.
        if (onAltUser && start > 0) {
            String at = chatKeyBoard.getEtChat().getText().subSequence(start - 1, start).toString();
            if ("@".equals(at)) {
                chatKeyBoard.getEtChat().getText().delete(start - 1, start);
                start = chatKeyBoard.getEtChat().getSelectionEnd();
            }
        }
        chatKeyBoard.getEtChat().getText().insert(start, user);
        chatKeyBoard.getEtChat().getText().setSpan(user, start, start + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The soft keyboard and text mode come back after the insert, because the '@' path
        // collapsed them before opening the picker.
        chatKeyBoard.showSoftKeyBoard();
        chatKeyBoard.showText();
    }

    /**
     * Collects mentions to send with a group message. Only spans overlapping the text from 0 to
     * the cursor are looked at, and a span is kept only while the text it covers still equals the
     * mention's own string, so a mention edited by hand is dropped; equal users are added once.
     * The result is an empty list, not null, when there are none.
     */
    public List<AltUser> getAltUsers() {
        List<AltUser> altUsers = new ArrayList<>();
        Spannable spannable = chatKeyBoard.getEtChat().getText();
        String msg = chatKeyBoard.getEtChat().getText().toString();
        int end = chatKeyBoard.getEtChat().getSelectionEnd();
        AltUser users[] = spannable.getSpans(0, end, AltUser.class);
        if (users != null && users.length > 0) {
            for (AltUser user : users) {
                int start = spannable.getSpanStart(user);
                int pos = spannable.getSpanEnd(user);
                String atStr = user.toString();
                if (atStr.equals(msg.substring(start, pos)) && !altUsers.contains(user))
                    altUsers.add(user);
            }
        }
        return altUsers;
    }

    /**
     * Turns recorder and touch messages into indicator updates: what 99 ends a recording that ran
     * too long and sends it when its duration is positive, what 51 shows the cancel image, and any
     * other what picks a level frame from arrIndicatorImg.
     */
    public class VoiceStatusHandler extends Handler {
        /**
         * Five level frames indexed directly by msg.what, so frame messages must carry 0 to 4.
         */
        int[] arrIndicatorImg = new int[]{
                R.drawable.record_animate_01,
                R.drawable.record_animate_02,
                R.drawable.record_animate_03,
                R.drawable.record_animate_04,
                R.drawable.record_animate_05,
        };

        /**
         * Both codes lie outside 0..4, so handleMessage can tell them apart from frame indexes.
         */
        public static final int MsgRecordCancel = 51;
        public static final int VOICE_TIME_OUT = 99;
        
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == VOICE_TIME_OUT) {
                getViewModel(RecordingViewModel.class).stopRecording();
                if (wakeLock.isHeld())
                    wakeLock.release();
                ToastUtil2.showToast(getActivity(), "说话时间过长", 0);
                // On timeout a duration of zero or below sends nothing, with no further dialog
                // beyond the too-long toast.
                int length = oVoiceRecorder.stopAndGetDuration();
                if (length > 0) obtainUseCase(ChatUseCase.class).sendCardMessage(groupId, chatType, isFireModeOpen(), oVoiceRecorder.getOutputPath(), oVoiceRecorder.getAmrFileName(), length);
            } else if (msg.what == MsgRecordCancel) {
                getViewModel(RecordingViewModel.class).setVoiceIndicatorImage(getActivity().getResources().getDrawable(R.drawable.im_cancel_sending));
            } else {
                // Frames are drawn only while the finger is inside the button; when it is above,
                // the cancel image set by MsgRecordCancel stays in place.
                if (fVoiceY > 0)
                    getViewModel(RecordingViewModel.class).setVoiceIndicatorImage(getActivity().getResources().getDrawable(arrIndicatorImg[msg.what]));
            }
        }
    }

    public void loadEmotion(EmotionChangeEvent event) {

    }

    @Override
    protected void onLoadData() {

    }

    /**
     * When a function panel opens, the message list scrolls to its end to keep the newest message
     * in view.
     */
    @Override
    public void OnFuncPop(int height) {
        getViewModel(ChatRecycleViewModel.class).scrollToEnd();
    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * Rebuilds the emoticon pages each time the load_face broadcast registered in onCreate
     * arrives.
     */
    private BroadcastReceiver oLoadFaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initEmotionToolBar();
        }
    };

    /**
     * Opens the picker for up to 9 images with camera, GIF, numbering and an original-size option.
     * Picked images go to ChatActivity.sendPics with the chosen original flag, and a camera shot
     * is sent alone as non-original. The keyboard collapses right after the picker is launched,
     * before any result.
     */
    private void selectPicFromLocal() {
        PickerBuilder builder = new PickerBuilder.Builder()
                .setRightTxt("发送")
                .setShowCamera(true)
                .setGifEnable(true)
                .setMaxCount(9)
                .setSupportNumber(true)
                .setShowOriginPic(true)
                .builder();
        PhotoPickerLauncher.getInstance().pick(getContext(), builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOriginSend, List<String> imagePaths, boolean isBoySayPic) {
                ((ChatActivity) getActivity()).sendPics(isOriginSend, imagePaths, isBoySayPic);
            }

            @Override
            public void onPhotoCrop(String path) {

            }

            public void onPhotoCamer(String path) {
                List<String> picPaths = new ArrayList<>();
                picPaths.add(path);
                ((ChatActivity) getActivity()).sendPics(false, picPaths, false);
            }

            @Override
            public void onPhotoVedio(String path, long length) {

            }
        });
        hideKeyBoard();
    }

    /**
     * All three permissions and both device checks must pass before RecorderVideoActivity opens
     * for request code 4; otherwise one toast names all three permissions.
     */
    private void startVideoRecord() {
        checkPermission(new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.RECORD_AUDIO),
                new PermissionItem(Manifest.permission.CAMERA),
        }, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && DeviceChecker.isCameraAvailable() && DeviceChecker.isRecordAvailable())
                    RecorderVideoActivity.startForResult(groupId, getActivity(), 4);
                else
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        });
    }

    /**
     * Reads permissions[0] to learn the order of the result array, then checks each grant and
     * names the first one denied. Example: results for CAMERA then storage with storage denied
     * show the storage message. With both granted, a TakePhotoEvent is posted on the event bus.
     */
    private void tackPhoto() {
        checkPermission(new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.CAMERA),
        }, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (Manifest.permission.CAMERA.equals(permissions[0])) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.CAMERA));
                        return;
                    }
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        return;
                    }
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        return;
                    }
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.CAMERA));
                        return;
                    }
                }
                EventProxy.getDefault().post(new TakePhotoEvent());

            }
        });
    }

    /**
     * Opens the map plugin's location picker for request code 7 when the plugin exists; if
     * getActivity returns null, the context is cast to BaseActivity instead.
     */
    private void selectLocation() {
        if (IMPluginManager.getInstance().getMapPlugin() != null) {
            BaseActivity activity = getActivity() == null ? (BaseActivity) getContext() : getActivity();
            IMPluginManager.getInstance().getMapPlugin().jumpLocationSelectPage(activity, 7, "my_location");
        }
    }

    /**
     * File selection needs the storage permission; without it a toast asks for it and nothing
     * opens.
     */
    private void selectFile() {
        checkPermission(new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        }, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileSelectorActivity.start(getActivity(), groupId, chatType);
                } else {
                    ToastUtils.showResource(R.string.im_get_your_storage_permission);
                }
            }
        });
    }

    /**
     * Opens the contact picker for request code 3 with the listener type for private-chat cards.
     */
    private void selectVisitCard() {
        Intent intent = new Intent(getActivity(), UserLinkmanActivity.class);
        intent.putExtra("listener_type", "listener_type_for_private_chat");
        startActivityForResult(intent, 3);
    }

    /**
     * Routes to the circle page with visitCard 100 and requestCode 2 passed as URI parameters.
     */
    private void selectGroupVisitCard() {
        Router.getDefault().newRoute().from(getActivity())
                .uri("circle/myCircleOpen")
                .appendParameter("visitCard", 100)
                .appendParameter("requestCode", 2)
                .buildAndRoute();
    }

    public void hideKeyBoard() {
        chatKeyBoard.reset();
    }

    public boolean isShowing() {
        return chatKeyBoard.isShown();
    }

    /**
     * Shared permission request: the callback receives the permissions and grant results, and the
     * explanation dialog is set cancelable.
     */
    private void checkPermission(PermissionItem[] permissionItems, PermissionCallback callback) {
        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(callback).setDialogCancel(true).builder().request(getContext());
    }

    /**
     * 草稿消息
     **/
    @Override
    protected void onPause() {
        super.onPause();
        // Empty text clears the stored draft for this conversation; any other text, even only
        // spaces, is saved, so the stored draft matches the field when the screen pauses.
        String draft = chatKeyBoard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(draft))
            IMSDKManager.getInstance().clearDraft(groupId, mGroupChatType);
        else if (!TextUtils.isEmpty(draft)) {
            createDraftMsg(draft, groupId);
        }
        // The keyboard and panels collapse after the draft is handled.
        hideKeyBoard();
    }

    /**
     * Restores the draft unless the pause came from the @-member picker; in that case the field
     * keeps its text, including the '@', and only the keyboard reopens. isDraft is set before
     * setText so onTextChanged ignores the restored text, and the cursor goes to the end. With no
     * draft the field is emptied. onAltUser is cleared on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!onAltUser) {
            String draft = IMSDKManager.getInstance().getDraft(groupId, mGroupChatType);
            if (!TextUtils.isEmpty(draft)) {
                isDraft = true;
                chatKeyBoard.getEtChat().setText(draft);
                chatKeyBoard.getEtChat().setSelection(draft.length());
                chatKeyBoard.showSoftKeyBoard();
            } else {
                chatKeyBoard.getEtChat().setText("");
            }
        } else {
            chatKeyBoard.showSoftKeyBoard();
        }
        onAltUser = false;
    }

    /**
     * Stores the draft as a text send message (type 1) carrying the chat type, group id and the
     * current user code as both sender id and sender name; the user code has to parse as a long
     * for Long.valueOf.
     */
    private XMessage createDraftMsg(String draft, String groupID) {
        XMessage message = XMessage.createSendMessage(1);
        message.setGroupType(chatType);
        message.setGroupName("1");
        message.setMsgBody(draft);
        message.setGroupId(groupID);
        message.setSenderId(Long.valueOf(CommonConfig.getUserCode()));
        message.setSenderName(CommonConfig.getUserCode());
        IMSDKManager.getInstance().setDraft(message);
        return message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Detects a typed '@' in group chats. It fires only when exactly one character was added and
     * that character, at index start, is '@'; a multi-character paste or a draft restore does not
     * open the picker. Example: typing '@' at position 5 gives start 5, before 0, count 1, so the
     * keyboard collapses and the member picker opens. isDraft is reset after each change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (chatType == 2) {
            if (count > before && !isDraft) {
                String current = s.subSequence(start, start + 1).toString();
                if (count - before == 1 && "@".equals(current)) {
                    onAltUser = true;
                    hideKeyBoard();
                    onAltUser();
                }
            }
        }
        isDraft = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Handles system and emoji pages: a delete action sends a Delete key down to the field, and a
     * text emoticon inserts its emoji or entity content at the selection start. Null items, empty
     * content and action types other than EMOTICON_CLICK_TEXT change nothing.
     */
    private EmoticonClickListener getCommonEmoticonClickListener(final EditText edit) {

        return new EmoticonClickListener() {
            private void delClick(EditText et) {
                KeyEvent delKey = new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                // Calls onKeyDown on the field directly, so the field's own Delete handling
                // removes one character before the cursor.
                et.onKeyDown(KeyEvent.KEYCODE_DEL, delKey);
            }

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDel) {
                if (isDel) {
                    delClick(edit);
                    return;
                }
                if (o == null)
                    return;
                if (actionType == EMOTICON_CLICK_TEXT) {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserting at the selection start leaves any selected text in place rather
                    // than replacing it.
                    int index = edit.getSelectionStart();
                    Editable editable = edit.getText();
                    editable.insert(index, content);
                }
            }
        };
    }

    /**
     * Sends a collected expression. The add_emotion entry opens the expression manager for request
     * code 17 instead. The entity content is parsed as JSON into CustomExpressionEntity; when it
     * is empty or parses to null, a new entity carrying only the icon URI is sent. A null item
     * shows an invalid-emoticon toast.
     */
    private EmoticonClickListener getCollectionEmoticonClickListener() {

        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDel) {
                if (o == null) {
                    ToastUtils.showText("无效的表情");
                    return;
                }
                final EmoticonEntity entity = (EmoticonEntity) o;
                if ("add_emotion".equals(entity.getContent())) {
                    ManageCustomExpressionActivity.startForResult(getActivity(), 17);
                    return;
                }
                String faceUrl = entity.getIconUri();
                CustomExpressionEntity customExpressionEntity = null;
                String faceStr = entity.getContent();
                if (!TextUtils.isEmpty(faceStr)) {
                    customExpressionEntity = JsonUtils2.parseObject(faceStr, CustomExpressionEntity.class);
                }
                if (customExpressionEntity == null) {
                    customExpressionEntity = new CustomExpressionEntity();
                    customExpressionEntity.setUrl(faceUrl);
                }
                obtainUseCase(ChatUseCase.class).sendCustomExpression(groupId, chatType, customExpressionEntity);
            }
        };
    }

    /**
     * Sends a custom face through sendTipMessage, using the storage key that FaceStorage maps from
     * the item's icon URI.
     */
    private EmoticonClickListener getCustomEmoticonClickListener() {

        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDel) {
                final EmoticonEntity entity = (EmoticonEntity) o;
                String faceUrl = entity.getIconUri();
                String faceName = FaceStorage.getInstance().toFaceKey(faceUrl);
                obtainUseCase(ChatUseCase.class).sendTipMessage(groupId, chatType, faceName);
            }
        };
    }

    /**
     * Sends the file paths delivered by the action_send_file broadcast to this conversation.
     */
    private void sendAttach(List<String> paths) {
        obtainUseCase(ChatUseCase.class).sendToGroupMembersSimple(groupId, chatType, paths);
    }

    /**
     * Listens to call state while the screen is started, so isIdle tells whether the phone line is
     * busy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Stops the call-state listener; isIdle keeps its last value until the next onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneStateListener != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private boolean isIdle = true;
    /**
     * Idle sets isIdle; off-hook and ringing clear it; any other state leaves it unchanged.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    isIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    isIdle = false;
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Unregisters both receivers from onCreate; an exception from either call is caught and
     * ignored.
     */
    public void onActivityDestory() {
        try {
            getActivity().unregisterReceiver(oLoadFaceReceiver);
            getActivity().unregisterReceiver(sendFileReceiver);
        } catch (Exception e){

        }
    }

    /**
     * Columns read by showPopupWindow; with SORT_ORDER descending on DATE_ADDED, the first row is
     * the newest image.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
    };
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";

    /**
     * Offers a one-tap send for an image added moments ago. It reads only the newest image in the
     * media store. The popup appears only when that image is under 60 seconds old, is outside any
     * "/dalmevan" path, still exists on disk and has not been offered before. Any exception,
     * including one from the query, means no popup.
     */
    private void showPopupWindow() {
        final String finalPath;
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, SORT_ORDER);

            // No rows or a null cursor means there is nothing to offer.
            if (cursor == null || !cursor.moveToFirst()) return;
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            finalPath = cursor.getString(pathIndex);
            if (finalPath == null || finalPath.contains("/dalmevan"))
                return;
            int dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            long dateAdded = cursor.getLong(dateAddedIndex);
            long current = System.currentTimeMillis();
            // DATE_ADDED is in seconds, so the clock is divided by 1000 first. Example: a clock of
            // 10,000,000 ms gives 10,000 s; an image added at 9,950 s is 50 s old and continues,
            // one added at 9,930 s is 70 s old and stops.
            if (current / 1000 - dateAdded > 60)
                return;

            File file = new File(finalPath);
            if (!file.exists())
                return;
            if(hasShow(finalPath))
                return;

            // The path is recorded before the popup is shown, so the same image is offered once
            // even if the popup is dismissed at once.
            saveHasShow(finalPath);

        } catch (Exception e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The popup is 68 by 100 dp, focusable and outside-touchable; setting a background
        // drawable together with setOutsideTouchable lets a touch outside dismiss it.
        if (shortCutSendImagePop == null) {
            shortCutView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_shortcut_send_image_layout, null);
            shortCutImage = (ChatDraweeImageView) shortCutView.findViewById(R.id.iv_shortcut_send_image);
            int width = DensityUtils.dipTopx(getContext(), 68);
            int height = DensityUtils.dipTopx(getContext(), 100);
            shortCutSendImagePop = new PopupWindow(shortCutView, width, height, true);
            shortCutSendImagePop.setAnimationStyle(R.style.AnimFade);
            shortCutSendImagePop.setFocusable(true);
            shortCutSendImagePop.setOutsideTouchable(true);
            shortCutSendImagePop.setBackgroundDrawable(new BitmapDrawable());
        }

        String uri = "file://" + finalPath;
        shortCutImage.displayImage(uri, false, ChatDraweeImageView.ViewType.Image);
        // Tapping the thumbnail opens a preview whose send action sends that path to this
        // conversation with the preview's original-size choice; the popup closes right away.
        shortCutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatPreViewUtils.showImagePreview(getContext(), finalPath, new ChatPreViewUtils.PicSendListener() {
                    @Override
                    public void onPicSend(String path, boolean isOriginSend) {
                        List<String> paths = new ArrayList<>();
                        paths.add(path);
                        IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class).sendToGroupMembers(groupId, chatType, paths, isOriginSend);
                    }
                });
                shortCutSendImagePop.dismiss();
            }
        });

        int[] location = new int[2];
        chatKeyBoard.getBtnMultimedia().getLocationOnScreen(location);
        // The popup sits above the multimedia button at y = button top - popup height - 20 dp.
        // Example: button top 1800 px, popup height 300 px and 20 dp = 60 px give y = 1440.
        shortCutSendImagePop.showAtLocation(chatKeyBoard.getBtnMultimedia(), Gravity.NO_GRAVITY, location[0], location[1] - shortCutSendImagePop.getHeight() - DensityUtils.dipTopx(getContext(), 20));
        // Closes itself after 5 seconds if it is still showing.
        chatKeyBoard.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shortCutSendImagePop.isShowing())
                    shortCutSendImagePop.dismiss();
            }
        }, 5000);

    }

    /**
     * A path counts as already offered when an OriginalImage holding it in its messageId field
     * exists in the IM Realm.
     */
    private boolean hasShow(String path) {
        Realm instance = IMDBHelper.getIMRealmInstance();
        OriginalImage entity = instance.where(OriginalImage.class).equalTo("messageId", path).findFirst();
        return entity != null;
    }
    /**
     * Writes the marker inside a transaction; copyToRealmOrUpdate overwrites a row with the same
     * primary key instead of failing on it.
     */
    private void saveHasShow(String path) {
        OriginalImage entity = new OriginalImage(path);
        Realm instance = IMDBHelper.getIMRealmInstance();
        instance.beginTransaction();
        instance.copyToRealmOrUpdate(entity);
        instance.commitTransaction();
    }

    /**
     * Each action_send_file broadcast passes its filePaths list straight to sendAttach.
     */
    private BroadcastReceiver sendFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> paths = intent.getStringArrayListExtra("filePaths");
            sendAttach(paths);
        }
    };

    /**
     * Action flag -1 restores the normal input bar and 1 switches to the multi-select bar; other
     * flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatMultiEvent event) {
        if (event == null)
            return;
        switch (event.getActionFlag()) {
            case -1:
                showDefaultView();
                break;
            case 1:
                showMultiView();
                break;
        }
    }

    /**
     * Shows the input views and hides the multi-select panel; showMultiView does the reverse.
     */
    public void showDefaultView() {
        toggleKeyBoardView(true);
        chatKeyBoard.hideMultiView();
    }

    public void showMultiView() {
        toggleKeyBoardView(false);
        chatKeyBoard.showMultiView();
    }

    /**
     * Does nothing until setChatKeyBoard has supplied the view.
     */
    public void toggleKeyBoardView(boolean isShow) {
        if (chatKeyBoard != null) {
            chatKeyBoard.showKeyBoardView(isShow);
        }
    }

    /**
     * Delete in multi-select asks for confirmation in a bottom dialog before anything is removed.
     */
    @Override
    public void onDelClick(View v) {
        LogUtils.logInfo("multi", "==del" + v.getId());
        showOperateDialog(R.layout.im_dialog_delete);
    }

    /**
     * Collects the selected messages. An empty selection does nothing; any unsent message among
     * them blocks it with a warning whose button ends multi-select. getCollectType then decides: 0
     * does nothing, 1 collects at once, 2 warns that the types cannot be collected and ends
     * multi-select, and 3 asks for confirmation first, where cancel also ends multi-select.
     */
    @Override
    public void onCollectClick(View v) {
        ChatActivity activity = (ChatActivity) getActivity();
        if (activity.mSelectedMap == null || activity.mSelectedMap.isEmpty()) {
            return;
        }
        if (activity.mUnSuccessMsgMap != null && !activity.mUnSuccessMsgMap.isEmpty()) {
            showWaringDialog("已选消息中，未发送成功的消息不可收藏", new GCommonDialog.PositiveCallBack() {
                @Override
                public void onClick(View v) {
                    cancelMultiState();
                }
            });
            return;
        }
        switch (IMMultiFwdCollectProcessUtils.getCollectType(activity.mSelectedMap)) {
            case 0:
                break;
            case 1:
                executeMultiFwdCollect();
                break;
            case 2:
                showWaringDialog("选择的消息类型不能收藏", new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        cancelMultiState();
                    }
                });
                break;
            case 3:
                new GCommonDialog.Builder(getActivity())
                        .setContent("已选消息中，表情、阅后即焚、支付等特殊消息，收藏后无法查看详情")
                        .setCancelable(false)
                        .setNegativeName("取消")
                        .setPositiveName("收藏")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                executeMultiFwdCollect();
                            }
                        })
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                                cancelMultiState();
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Sorts the selection by message sequence, builds one collection request titled with the chat
     * title, and sends it. A null request or no network stops before the loading dialog appears.
     * Each callback returns early once the activity is finishing; success shows a toast and leaves
     * multi-select, failure shows a toast and keeps the selection.
     */
    private void executeMultiFwdCollect() {
        Map<String, BaseViewBean> beanMap = ((ChatActivity) getActivity()).mSelectedMap;
        Map<String, BaseViewBean> sorted = ChatRecordUtils.sortByMessageSeq(beanMap);
        final AddCollectionRequest request = IMMultiFwdCollectProcessUtils.buildCollectionRequest(getContext(), chatType, groupId, getViewModel(ChatTitleBarViewModel.class).mTitle, sorted);
        if (request == null) {
            LogUtils.logError("collect ", "chat type is not support");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showText(getContext(), "当前网络不可用，请检查网络设置");
            return;
        }
        getActivity().showLoadingDialog();
        ContentCollectModel.addCollection(request, new ContentCollectModel.ContentCollectionCallback<AddCollectionResponse>() {
            @Override
            public void onSuccess(AddCollectionResponse resp) {
                if(getActivity().isFinishing()){
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showText(getContext(), "已收藏");
                cancelMultiState();
            }

            @Override
            public void onError(int code, String message) {
                if(getActivity().isFinishing()){
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showText(getContext(), "收藏失败");
            }
        });
    }

    /**
     * Clears both selection maps in ChatActivity and posts a ChatMultiEvent with flag -1, the flag
     * receiveEvent maps to showDefaultView, tagged with this class's name.
     */
    private void cancelMultiState() {
        ((ChatActivity) getActivity()).mSelectedMap.clear();
        ((ChatActivity) getActivity()).mUnSuccessMsgMap.clear();
        ChatMultiEvent event = new ChatMultiEvent();
        event.setActionFlag(-1);
        event.setClassName(getClass().getName());
        postEvent(event);
    }

    /**
     * Forwarding offers one-by-one or merged forwarding in a bottom dialog.
     */
    @Override
    public void onFwdClick(View v) {
        LogUtils.logInfo("multi", "==fwd" + v.getId());
        showOperateDialog(R.layout.im_dialog_multi_fwd);
    }

    public void setMultiViewEnable(boolean enable) {
        chatKeyBoard.setMultiViewEnable(enable);
    }

    /**
     * Builds a bottom dialog from the given layout and wires buttons by layout id: the delete
     * layout gets delete and cancel, the forward layout gets one-by-one, merge and cancel; any
     * other layout is shown with no handlers. Each action runs before the dialog is dismissed.
     */
    private void showOperateDialog(int layoutId) {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layoutId);
        Button cancelBtn = null;
        if (layoutId == R.layout.im_dialog_delete) {
            Button deleteBtn = (Button) dialog.findViewById(R.id.msgDelete);
            cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelectedMsg();
                    dialog.dismiss();
                }
            });
        } else if (layoutId == R.layout.im_dialog_multi_fwd) {
            Button oneByone = (Button) dialog.findViewById(R.id.oneByOneFwd);
            Button merge = (Button) dialog.findViewById(R.id.mergeFwd);
            cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);

            oneByone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneByOneFwdMsg();
                    dialog.dismiss();
                }
            });
            merge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mergeMsgAndForward();
                    dialog.dismiss();
                }
            });

        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * Forwards each selected message separately by passing the ids, in the selection map's key
     * order, and the group id to ChatMsgForwardActivity for request code 16. An empty selection
     * does nothing; any unsent message shows a warning instead, and multi-select stays on.
     */
    private void oneByOneFwdMsg() {
        Map<String, BaseViewBean> beanMap = ((ChatActivity) getActivity()).mSelectedMap;
        if (beanMap == null || beanMap.isEmpty()) {
            return;
        }
        if (((ChatActivity) getActivity()).mUnSuccessMsgMap != null && !((ChatActivity) getActivity()).mUnSuccessMsgMap.isEmpty()) {
            showWaringDialog("已选消息中，未发送成功的消息不可转发", null);
            return;
        }
        Intent intent = new Intent(getActivity(), ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        bundle.putStringArrayList("forward_msg_ids", new ArrayList<>(beanMap.keySet()));
        bundle.putString("forward_grroup_id", groupId);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 16);
    }

    /**
     * Removes the selected messages from the list view model first, then deletes each one the SDK
     * still finds in this conversation; ids it cannot find are skipped. Multi-select ends
     * afterwards.
     */
    private void deleteSelectedMsg() {
        Map<String, BaseViewBean> beanMap = ((ChatActivity) getActivity()).mSelectedMap;
        if (beanMap == null || beanMap.isEmpty()) {
            return;
        }
        List<String> messageIdList = new ArrayList<>(beanMap.keySet());
        getViewModel(ChatRecycleViewModel.class).deleteMessages(messageIdList);
        for (String messageId : messageIdList) {
            XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(groupId, messageId);
            if (xMessage != null) {
                IMSDKManager.getInstance().delMessage(xMessage);
            }
        }
        cancelMultiState();
    }

    /**
     * Merges the selection into one forward. It uses the same empty and unsent checks as
     * one-by-one forwarding; the messages are sorted by sequence, wrapped in a MultiFwdMsgExtra
     * with the chat title, typed merge_forward and passed as Gson JSON under listener_extra for
     * request code 15.
     */
    private void mergeMsgAndForward() {
        if (((ChatActivity) getActivity()).mSelectedMap == null || ((ChatActivity) getActivity()).mSelectedMap.isEmpty()) {
            return;
        }
        if (((ChatActivity) getActivity()).mUnSuccessMsgMap != null && !((ChatActivity) getActivity()).mUnSuccessMsgMap.isEmpty()) {
            showWaringDialog("已选消息中，未发送成功的消息不可转发", null);
            return;
        }
        Map<String, BaseViewBean> beanMap = ((ChatActivity) getActivity()).mSelectedMap;
        Map<String, BaseViewBean> sorted = ChatRecordUtils.sortByMessageSeq(beanMap);
        MultiFwdMsgExtra multiFwdMsgExtra = ChatRecordUtils.createMultiForwardExtra(getContext(), chatType, getViewModel(ChatTitleBarViewModel.class).mTitle, groupId, sorted);
        Intent intent = new Intent(getActivity(), ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        ForwardMsgExtra extra = new ForwardMsgExtra();
        extra.setMultiFwdMsgExtra(multiFwdMsgExtra);
        extra.setType("merge_forward");
        bundle.putString("listener_extra", new Gson().toJson(extra));
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 15);
    }

    /**
     * Keeps at most one warning dialog: any earlier one is dismissed and replaced. Its button runs
     * the optional callback first, then dismisses the dialog.
     */
    private void showWaringDialog(String msg, final GCommonDialog.PositiveCallBack callBack) {
        if (mWaringDialog != null) {
            if (mWaringDialog.isShowing()) {
                mWaringDialog.dismiss();
            }
            mWaringDialog = null;
        }
        mWaringDialog = new GCommonDialog.Builder(getContext())
                .setContent(msg)
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onClick(v);
                        }
                        mWaringDialog.dismiss();
                    }
                })
                .build();
        mWaringDialog.show();
    }
}
