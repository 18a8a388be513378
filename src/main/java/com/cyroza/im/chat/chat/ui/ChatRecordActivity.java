/*
 * Shows the messages inside a merged, forwarded chat bundle as a scrolling list and lets the user
 * open or forward entries. Intent extras are read into fields first. The referenced messages are
 * then fetched by id through ImManager and turned into ChatRecordBean rows, headed by a date-range
 * row, for ChatRecordAdapter. Each row's sender avatar is resolved asynchronously: group member
 * data first, then the local user table, then a remote fetch, cached per sender, with the adapter
 * refreshed as each arrives. Taps dispatch by record type, and file download progress reaches row
 * views through a listener registered in onCreate and removed in onDestroy.
 */
package com.cyroza.im.chat.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.chat.provider.ChatRecordProvider;
import com.cyroza.im.chat.listener.RecordItemClickListener;
import com.cyroza.im.chat.chat.adapter.ChatRecordAdapter;
import com.cyroza.im.chat.chat.bean.ChatRecordBean;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.pelrivio.remark.RemarkManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 聊天记录详情界面
 */

public class ChatRecordActivity extends GBaseActivity implements View.OnClickListener, RecordItemClickListener {
    /**
     * Holds the title, the message ids, the source group id and the sender display names that
     * drive both the fetch and the row labels; set from the intent extras in getBundleData.
     */
    private MultiFwdMsgExtra mMergeMessage;
    private GCommonTitleBar mChatRecordTitleBar;
    private ChatRecordAdapter mAdapter;
    public final String TAG = getClass().getSimpleName();
    /**
     * Avatar URL per sender id, filled by handlerUseIcon and loadUserInfo so that later messages
     * from the same sender skip the member and user lookups; only non-empty or member-supplied
     * URLs are stored.
     */
    private Map<Long, String> cacheMap = new ArrayMap<>();
    /**
     * Sender display names keyed by the sender id as a string; getBundleData replaces this map
     * with the merged message's own list, so lookups must use "" + senderId.
     */
    private Map<String, String> mShowNameMap = new ArrayMap<>();
    public static final String MSG_MERGE = "msg_merge";
    public static final String CURRENT_MSG_ID = "current_msg_id";
    public static final String CURRENT_GROUP_ID = "current_group_id";
    private String mCurrentMsgId;
    private String mCurrentGroupId;
    /**
     * Created in onCreate and registered with ImManager so file-transfer progress can be routed to
     * the progress views of tapped file rows.
     */
    private DownLoadFileTask mDownLoadFileTask;

    public static final String JUMP_TYPE = "jump_type";
    /**
     * Empty when the extra is absent; the value Type.TYPE_COLLECTION hides the forward button, and
     * it is passed on unchanged when a nested record is opened.
     */
    private String jumpType;

    /**
     * Used as the request code for ChatMsgForwardActivity and checked again in onActivityResult.
     */
    public static final int RESULT_CODE_FORWARD = 1;

    /**
     * Setup order matters: getBundleData must run before the title bar is filled, because the
     * title comes from mMergeMessage. The list is loaded asynchronously, and the file progress
     * listener is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.im_activity_chat_record);
        // A missing network only raises a toast; loading still proceeds, because messages may be
        // served without a connection.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_unavailable);
        }
        getBundleData();
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.chatRecordRecycleView);
        mChatRecordTitleBar = (GCommonTitleBar) findViewById(R.id.chatRecordTitleBar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (mChatRecordTitleBar != null) {
            mChatRecordTitleBar.getCenterTextView().setText(mMergeMessage.getTitle());
            mChatRecordTitleBar.getLeftImageButton().setOnClickListener(this);
            mChatRecordTitleBar.getRightImageButton().setOnClickListener(this);
            // Opened from the collection flow, the forward action is hidden by removing the right
            // button from the layout.
            if (TextUtils.equals(jumpType, Type.TYPE_COLLECTION)) {
                mChatRecordTitleBar.getRightImageButton().setVisibility(View.GONE);
            }
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new ChatRecordAdapter();
            ChatRecordProvider getProvider = new ChatRecordProvider();
            mAdapter.setHolderFactory(getProvider);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setRecordClickListener(this);
        }
        // The message fetch is subscribed on the io scheduler, but map sits after
        // observeOn(mainThread), so convertToRecordList and the avatar subscriptions it starts run
        // on the main thread; the observer then hands the rows to the adapter.
        getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<List<XMessage>, List<ChatRecordBean>>() {
            @Override
            public List<ChatRecordBean> call(List<XMessage> list) {
                return convertToRecordList(list);
            }
        }).subscribe(getObserver());
        mDownLoadFileTask = new DownLoadFileTask();
        ImManager.getInstance().addFileStateListener(mDownLoadFileTask);
    }

    /**
     * Returns null for a null or empty list, which the observer passes straight to setRecords.
     * Otherwise the first row is a TIME_AXIS bean whose title spans the first and last message
     * send times: if both format to the same brief date, only that date is shown, otherwise
     * "start~end". One row per message follows, in fetch order.
     */
    private List<ChatRecordBean> convertToRecordList(List<XMessage> xMessageList) {
        if (ListUtils.isEmpty(xMessageList)) return null;
        List<ChatRecordBean> chatRecordBeans = new ArrayList<>();
        ChatRecordBean timeAxisBean = new ChatRecordBean();
        String startTime = DateFormat.getInstance().formatDateBrief(xMessageList.get(0).getSendTime());
        String endTime = DateFormat.getInstance().formatDateBrief(xMessageList.get(xMessageList.size() - 1).getSendTime());
        String timeRange = startTime.equals(endTime) ? startTime : (startTime + "~" + endTime);
        timeAxisBean.setType(ChatRecordBean.RecordType.TIME_AXIS);
        timeAxisBean.setChildViewTitle(timeRange);
        chatRecordBeans.add(timeAxisBean);
        for (XMessage message : xMessageList) {
            chatRecordBeans.add(getChatRecordBean(message));
        }
        return chatRecordBeans;
    }

    /**
     * Builds one row. The sender label is the show name with any remark appended in parentheses,
     * so name "Li" with remark "Boss" gives "Li(Boss)", and a remark with no known name gives
     * "(Boss)". The avatar is filled in later by a separate subscription, so the bean is returned
     * before its icon is known. The msgType switch then picks the record type and content. For
     * msgType 2, 3 and 4, msgFuncTag 1 replaces the content with a text placeholder.
     */
    private ChatRecordBean getChatRecordBean(final XMessage message) {
        final ChatRecordBean bean = new ChatRecordBean();
        String remark = "";
        String showName = "";

        // Any exception from the remark lookup is swallowed, so remark stays empty and only the
        // show name is used.
        try {
            remark = RemarkManager.getInstance().getRemarkAsync(message.getSenderId());
        } catch (Exception e) {
        }

        if (mShowNameMap.containsKey("" + message.getSenderId())) {
            showName = mShowNameMap.get("" + message.getSenderId());
        }

        bean.setSendName(TextUtils.isEmpty(remark) ? showName : (showName + "(" + remark + ")"));
        bean.setMessage(message);

        // Subscribing on the main thread runs handlerUseIcon immediately. If the icon is cached,
        // it is set before this method returns; otherwise it arrives through the lookup callbacks.
        // onCompleted refreshes the whole adapter so the late icon is drawn, and an error leaves
        // the icon unset.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                handlerUseIcon(message, subscriber);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onCompleted() {
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String userIcon) {
                bean.setUserIcon(userIcon);
            }
        });
        bean.setMsgTime(DateFormat.getInstance().getTimeString(message.getSendTime()));
        switch (message.getMsgType()) {
            case 1:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent(getShowText(message));
                break;
            case 2:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent(message.getMsgFuncTag() == 1 ? "[阅后即焚]" : "[语音]");
                break;
            case 3:
                if (message.getMsgFuncTag() == 1) {
                    bean.setType(ChatRecordBean.RecordType.TEXT);
                    bean.setTextContent("[阅后即焚]");
                } else {
                    bean.setType(ChatRecordBean.RecordType.IMAGE);
                    bean.setThumbnail(getImageUrl(message, 3));//获取缩略图
                    bean.setOriginal(getImageUrl(message, 1));//获取原图
                }
                break;
            case 4:
                if (message.getMsgFuncTag() == 1) {
                    bean.setType(ChatRecordBean.RecordType.TEXT);
                    bean.setTextContent("[阅后即焚]");
                } else {
                    bean.setType(ChatRecordBean.RecordType.VIDEO);
                    bean.setChildViewTitle("[视频]");
                    // Minutes and seconds are each padded to two digits: a play time of 7 gives
                    // "00:07", 75 gives "01:15".
                    bean.setChildViewContent(SearchFormatUtils.formatDuration(message.getAttachPlayTime()));
                    // Own videos may point at a local file, while other senders' videos always use
                    // the server path; see getVideoIcon.
                    bean.setChildViewIcon(getVideoIcon(message));
                }
                break;
            case 5:
                bean.setLatitude(message.getAttachLatitude());
                bean.setLongitude(message.getAttachLongitude());
                bean.setType(ChatRecordBean.RecordType.LOCATION);
                bean.setChildViewTitle(message.getAttachContent());
                bean.setChildViewContent(message.getAttachDescribe());
                break;
            case 6:
                bean.setType(ChatRecordBean.RecordType.FILE);
                bean.setChildViewTitle(message.getAttachName());
                bean.setChildViewContent(FileSizeUtils.formatFileSize(message.getAttachSize()));
                // The icon key is the text after the last dot of the file name, so "report.pdf"
                // gives "pdf"; a name without a dot gives lastIndexOf -1 and therefore the whole
                // name.
                bean.setChildViewIcon(message.getAttachName().substring(message.getAttachName().lastIndexOf(".") + 1));
                break;
            case 7:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent("[红包消息]");
                break;
            case 9:
                bean.setType(ChatRecordBean.RecordType.RECORD);
                // A nested merged bundle: its extra JSON is parsed into the same MultiFwdMsgExtra
                // type this screen is built from, and tapping the row opens another instance of
                // this activity with it.
                MultiFwdMsgExtra recordExtra = new Gson().fromJson(message.getExtra(), MultiFwdMsgExtra.class);
                bean.setChildViewTitle(recordExtra.getTitle());
                bean.setChildViewContent(recordExtra.getContent());

                break;
            case 86:
            // Both message types are rendered as the same share card, built from ImShareBase
            // parsed out of the extra JSON.
            case 96:
                bean.setType(ChatRecordBean.RecordType.SHARE_CARD);
                ImShareBase shareBase = new Gson().fromJson(message.getExtra(), ImShareBase.class);
                bean.setChildViewTitle(shareBase.getTitle());
                bean.setChildViewContent(shareBase.getShareContent());
                bean.setChildViewIcon(shareBase.getShareImg());
                break;
            case 94:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent("[订单]");
                break;
            case 10:
                bean.setType(ChatRecordBean.RecordType.CUSTOM_EXPRESSION);
                bean.setTextContent(message.getMsgBody());
                break;
            case 95:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent("[商品]");
                break;
            case 87:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent("[套购商品]");
                break;
            // Any msgType not listed falls back to a text row asking the user to upgrade.
            default:
                bean.setType(ChatRecordBean.RecordType.TEXT);
                bean.setTextContent("[不支持的消息，可升级后查看]");
        }

        return bean;
    }

    /**
     * Resolves one sender's avatar and always ends the subscriber, by onNext plus onCompleted or
     * by onError from loadUserInfo. A cache hit answers synchronously. Otherwise the group member
     * record from the merged message's source group is tried, and a null member, an error code or
     * a failure all fall through to loadUserInfo. The GMemberTask is created on first use and
     * reused for every later sender.
     */
    private void handlerUseIcon(final XMessage message, final Subscriber<? super String> subscriber) {

        if (cacheMap.containsKey(message.getSenderId())) {
            subscriber.onNext(cacheMap.get(message.getSenderId()));
            subscriber.onCompleted();
        } else {
            //先查群成员信息获取头像
            if (mMemberTask == null) {
                mMemberTask = new GMemberTask(this, mMergeMessage.getFromGroupId());
            }
            mMemberTask.loadGroupMemberInfo(mMergeMessage.getFromGroupId(), message.getSenderId(), new ResultSubscriber<GroupMemberRealm>() {
                @Override
                public void onSuccess(GroupMemberRealm groupMemberRealm) {
                    if (groupMemberRealm != null) {
                        subscriber.onNext(groupMemberRealm.getUserPic());
                        cacheMap.put(message.getSenderId(), groupMemberRealm.getUserPic());
                        subscriber.onCompleted();
                    } else {
                        loadUserInfo(message, subscriber);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    loadUserInfo(message, subscriber);
                }

                @Override
                public void onFailure(Throwable e) {
                    loadUserInfo(message, subscriber);
                }
            });
        }

    }

    /**
     * The local user table is queried by userId as a string. A found user with an empty picture
     * ends in onError, and nothing is cached, so the next message from that sender repeats the
     * lookup. A user missing locally is fetched through UserInfoRepository, and only a non-empty
     * picture is emitted and cached; every other outcome becomes onError.
     */
    private void loadUserInfo(final XMessage message, final Subscriber<? super String> subscriber) {
        // 先查本地用户表，查不到再拉取用户信息
        UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", "" + message.getSenderId()).findFirst();
        if (userRealm != null) {
            String userIcon = userRealm.getUserPic();
            if (TextUtils.isEmpty(userIcon)) {
                subscriber.onError(new NullPointerException());
            } else {
                subscriber.onNext(userRealm.getUserPic());
                cacheMap.put(message.getSenderId(), userIcon);
                subscriber.onCompleted();
            }
        } else {
            UserInfoRepository.getInstance().fetchUserRealm(message.getSenderId(), new ResultSubscriber<UserRealm>() {
                @Override
                public void onSuccess(UserRealm userRealm) {
                    if (userRealm != null && !TextUtils.isEmpty(userRealm.getUserPic())) {
                        subscriber.onNext(userRealm.getUserPic());
                        cacheMap.put(message.getSenderId(), userRealm.getUserPic());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    subscriber.onError(new Exception(msg));
                }

                @Override
                public void onFailure(Throwable e) {
                    subscriber.onError(e);
                }
            });
        }
    }

    /**
     * Delegates URL building to IMSDKManager; callers pass 3 for the thumbnail and 1 for the
     * original.
     */
    private String getImageUrl(XMessage message, int imageType) {
        return IMSDKManager.getInstance().getServerImagePath(message, imageType);
    }

    private String getVideoIcon(XMessage message) {
        String videoIconUrl;
        if (message.isSelf(Long.parseLong(CommonConfig.getUserCode()))
                && !TextUtils.isEmpty(message.getOriginalPath())) {
            videoIconUrl = "file://" + IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 1);
            File file = new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 1));
            if (!file.exists()) {
                videoIconUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(message, 1);
            }
        } else {
            videoIconUrl = IMSDKManager.getInstance().getServerVideoAndPicPath(message, 1);
        }
        return videoIconUrl;
    }

    private GMemberTask mMemberTask;


    /**
     * Only when the extra is non-empty and the group type is 1 is the extra parsed as a JSON
     * object and checked for "cstype". An empty value gives "", "audiochat" gives the bracketed
     * voice-call label, and any other value gives the bracketed video-call label. Without
     * "cstype", the result is the placeholder when msgFuncTag is 1, and the raw body otherwise.
     */
    private String getShowText(XMessage message) {
        String content = message.getExtra();
        if (!TextUtils.isEmpty(content)) {//扩展字段
            if (1 == message.getGroupType()) {
                JsonObject jsonObject = new com.google.gson.JsonParser().parse(content).getAsJsonObject();
                if (jsonObject != null) {//转换为JSON对象不为空
                    JsonElement jsonElement = jsonObject.get("cstype");//判断是否为视频语音咨询
                    if (jsonElement != null) {//是音视频咨询 读取cstype的值
                        String csType = jsonElement.getAsString();
                        if (TextUtils.isEmpty(csType)) {
                            return "";
                        } else if ("audiochat".equals(csType)) {
                            return "[" + getContext().getString(R.string.im_min_voice_call) + "]";//语音咨询
                        } else {
                            return "[" + getContext().getString(R.string.im_mim_video_call) + "]";//视频咨询
                        }
                    }
                }
            }
        }
        if (message.getMsgFuncTag() == 1) {//阅后即焚
            return "[阅后即焚]";
        } else {
            return message.getMsgBody();
        }
    }

    /**
     * Rows are handed over in onNext and drawn by the refresh in onCompleted. Errors are ignored,
     * so a failed fetch leaves the list empty with no message.
     */
    private Observer<List<ChatRecordBean>> getObserver() {
        return new Observer<List<ChatRecordBean>>() {
            @Override
            public void onCompleted() {
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<ChatRecordBean> records) {
                if (mAdapter != null) mAdapter.setRecords(records);
            }
        };
    }

    /**
     * Fetches the messages listed in the merged extra from its source group, passing 0 as the
     * second argument. A successful callback emits the list once and completes. An error or an
     * absent merge message ends the stream with onError.
     */
    private Observable<List<XMessage>> getObservable() {
        return Observable.create(new Observable.OnSubscribe<List<XMessage>>() {
            @Override
            public void call(final Subscriber<? super List<XMessage>> subscriber) {
                if (mMergeMessage != null) {
                    ImManager.getInstance().getMessagesByIds(mMergeMessage.getFromGroupId(), 0, mMergeMessage.getMsgIds(), new IMCallBack<List<XMessage>>() {
                        @Override
                        public void Complete(int code, List<XMessage> xMessages) {
                            subscriber.onNext(xMessages);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void Error(int code, Object data) {
                            subscriber.onError(new Exception(data.toString()));
                        }
                    });
                } else {
                    subscriber.onError(new Exception("msg extra is not null!!!"));
                }
            }
        });
    }

    /**
     * Both title bar buttons share this listener, so the clicked view's id is compared against
     * each button's id; the tracking call runs for every click, whichever button was hit.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int leftBtnId = mChatRecordTitleBar.getLeftImageButton().getId();
        int rightBtnId = mChatRecordTitleBar.getRightImageButton().getId();
        if (leftBtnId == v.getId()) {
            onBackPressed();
        } else if (rightBtnId == v.getId()) {
            showForwardDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Dispatches a tap by record type; TEXT, TIME_AXIS and CUSTOM_EXPRESSION rows do nothing.
     */
    @Override
    public void onRecordItemClick(View view, int position, final ChatRecordBean data) {
        String filePath = null;
        switch (data.getType()) {
            // The video is played at once if its local copy (path kind 2) exists. Otherwise a
            // download is started, with progress written into this row's progress_text view, and
            // playback starts when the state equals ProgressState.SUCCESS.
            case VIDEO:
                String videoLocalPath = IMSDKManager.getInstance().getLocalVideoAndPicPath(data.getMessage(), 2);
                final File videoFile = new File(videoLocalPath);
                if (videoFile.exists()) {
                    playVideo(videoFile);
                } else {
                    final TextView textView = (TextView) view.findViewById(R.id.progress_text);
                    IMSDKManager.getInstance().downLoadVideoMessage(data.getMessage(), new IProgressCallBack() {
                        @Override
                        public void progress(int state, int progress, String error) {
                            LogUtils.logInfo(TAG, "--progress:" + progress + "--state:" + state + "--:" + error);
                            updateProgress(textView, progress);
                            if (state == ProgressState.SUCCESS.ordinal()) {
                                playVideo(videoFile);
                            }
                        }
                    });
                }

                break;
            case IMAGE:
                // The viewer receives the message id, the group id and the original-image URL
                // prepared in getChatRecordBean.
                Intent intent = new Intent(this, BigImageViewActivity.class);
                intent.putExtra("BigImageViewActivity:msgID", data.getMessage().getMsgId());
                intent.putExtra("BigImageViewActivity:groupId", data.getMessage().getGroupId());
                intent.putExtra("BigImageViewActivity:image", data.getOriginal());
                startActivity(intent);
                overridePendingTransition(R.anim.window_open_enter, R.anim.window_open_exit);
                break;
            case LOCATION:
                // Location rows only react when a map plugin is installed.
                if (IMPluginManager.getInstance().getMapPlugin() != null) {
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(getContext(), data.getLatitude(), data.getLongitude(), data.getChildViewTitle(), data.getChildViewContent());
                }
                break;
            case FILE:
                // A file whose attach status is not SUCCESS is downloaded. Otherwise the path is
                // the original path, or else the download directory plus the attach URL. The file
                // is previewed only if that path exists, and a missing file is downloaded again.
                if (data.getMessage().getAttachStatus() != ProgressState.SUCCESS.ordinal()) {
                    downLoadFile(view, data);
                } else {
                    XMessage xMessage = data.getMessage();
                    if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                        filePath = xMessage.getOriginalPath();
                    } else if (!TextUtils.isEmpty(xMessage.getAttachUrl())) {
                        filePath = MediaFileUtils.getDownloadDirPath() + xMessage.getAttachUrl();
                    }
                    if (filePath != null && new File(filePath).exists()) {
                        FilePreviewActivity.start(getContext(), filePath);
                    } else {
                        downLoadFile(view, data);
                    }
                }
                break;
            case RECORD:
                // Opens a nested record screen. jumpType is passed on so collection mode, and with
                // it the hidden forward button, carries over; the nested message's own ids become
                // that screen's forward target.
                Intent recordIntent = new Intent(getContext(), ChatRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(ChatRecordActivity.MSG_MERGE, new Gson().fromJson(data.getMessage().getExtra(), MultiFwdMsgExtra.class));
                bundle.putString(JUMP_TYPE, jumpType);
                bundle.putString(ChatRecordActivity.CURRENT_MSG_ID, data.getMessage().getMsgId());
                bundle.putString(ChatRecordActivity.CURRENT_GROUP_ID, data.getMessage().getGroupId());
                recordIntent.putExtras(bundle);
                startActivity(recordIntent);
                break;

            case SHARE_CARD:
                ImShareBase shareBase = new Gson().fromJson(data.getMessage().getExtra(), ImShareBase.class);
                WapSalesBridge.openWapSales(getContext(), shareBase.getOriginShareUrl(), "", "", null);
                break;

            case CUSTOM_EXPRESSION:
                break;
        }
    }

    /**
     * The row's progress view is registered under the message id so DownLoadFileTask.progress can
     * find it when status events arrive for that message; the message is then passed to
     * ImManager.pauseTransfer.
     */
    private void downLoadFile(View view, ChatRecordBean data) {
        TextView progressView = (TextView) view.findViewById(R.id.progress_text);
        mDownLoadFileTask.putView(data.getMessage().getMsgId(), progressView);
        ImManager.getInstance().pauseTransfer(data.getMessage());
    }

    /**
     * A null view is ignored. The text stays visible while progress is below 100 and is hidden
     * from 100 on, so 42 shows the formatted 42 and 100 hides it.
     */
    private void updateProgress(TextView textView, int progress) {
        if (textView == null) return;
        LogUtils.logInfo(TAG, "--textView:" + textView.getVisibility() + "--progress:" + progress + "--:");
        textView.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        textView.setText(getString(R.string.im_formatter_progress, progress));
    }

    /**
     * Hands the file to any activity that views video/mp4, through a file Uri, with a landscape
     * orientation extra and CLEAR_TOP set.
     */
    private void playVideo(File videoFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri vedioUri = Uri.fromFile(videoFile);
        String type = "video/mp4";
        intent.setDataAndType(vedioUri, type);
        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getContext().startActivity(intent);
    }

    /**
     * setIntent must come before getBundleData, because getBundleData reads getIntent(); the list
     * is then reloaded through the same pipeline as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        getBundleData();
        getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<List<XMessage>, List<ChatRecordBean>>() {
            @Override
            public List<ChatRecordBean> call(List<XMessage> list) {
                return convertToRecordList(list);
            }
        }).subscribe(getObserver());
    }

    /**
     * Leaves every field unchanged when there are no extras. When extras exist, mShowNameMap is
     * taken from the merged message, so MSG_MERGE is expected whenever extras are present.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMergeMessage = bundle.getParcelable(MSG_MERGE);
            mCurrentMsgId = bundle.getString(CURRENT_MSG_ID);
            mCurrentGroupId = bundle.getString(CURRENT_GROUP_ID);
            jumpType = bundle.getString(JUMP_TYPE, "");
            mShowNameMap = mMergeMessage.getShowNameList();
        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom edge. Forward closes it and starts
     * ChatMsgForwardActivity for a result, passing the id and group of the merged message this
     * screen was opened for; Cancel only closes it. The dialog is shown only when its window is
     * available.
     */
    private void showForwardDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_merge_forward_dialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelBtn);
        Button forwardButton = (Button) dialog.findViewById(R.id.msgForward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), ChatMsgForwardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("listener_type", "listener_type_for_msg_forwrad");
                bundle.putString("forward_msg_id", mCurrentMsgId);
                bundle.putString("forward_grroup_id", mCurrentGroupId);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_CODE_FORWARD);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding success is only logged; the screen itself is not changed.
        if (resultCode == RESULT_OK && requestCode == RESULT_CODE_FORWARD) {
            LogUtils.logInfo(TAG, "转发成功");
        }
    }

    /**
     * Looks up the conversation type for the current group and passes each message whose progress
     * view was registered to ImManager.resumeTransfer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        int convType = ConversationManager.getInstance().getGroupChatType2(mCurrentGroupId, 0);
        for (String msgId : mDownLoadFileTask.viewMap.keySet()) {
            XMessage message = ChatUnreadHelper.getInstance().getMessage(mCurrentGroupId, msgId, convType);
            ImManager.getInstance().resumeTransfer(message);
        }
    }

    /**
     * The listener is removed before the activity is torn down so ImManager stops calling into
     * this activity and its row views.
     */
    @Override
    protected void onDestroy() {
        if (mDownLoadFileTask != null) {
            ImManager.getInstance().removeFileStateListener(mDownLoadFileTask);
        }
        super.onDestroy();
    }

    /**
     * Routes file progress events to the progress TextView registered for each message id. Only
     * status 1 events update the view, and the update is posted with runOnUiThread so the view is
     * touched on the main thread. Messages without a registered view are looked up as null and
     * ignored by updateProgress.
     */
    private class DownLoadFileTask implements IFileProgressCallBack {
        private Map<String, TextView> viewMap = new ArrayMap<>();

        void putView(String msgId, TextView textView) {
            viewMap.put(msgId, textView);
        }

        @Override
        public void progress(int status, final int progress, final XMessage xMessage) {
            LogUtils.logInfo(TAG, "==MSG" + xMessage.getMsgId() + "---" + status + "---" + progress);
            if (status == 1) {
                ChatRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = viewMap.get(xMessage.getMsgId());
                        updateProgress(textView, progress);
                    }
                });
            }
        }
    }


    /**
     * Holds the JUMP_TYPE value compared in onCreate to hide the forward button.
     */
    public interface Type {
        String TYPE_COLLECTION = "type_collection";
    }
}
