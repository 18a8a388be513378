/*
 * Drives a social-feed list screen. It shows the locally cached feed first, then pages through the
 * server feed ten rows at a time, writes each page to the local database and rebuilds the visible
 * list from the database. Praise, comment, reply and delete actions arrive as EventBus events, go
 * to the server through mUseCase, are mirrored into the database on success, and end in
 * refreshDynamicList, which also dismisses the loading dialog. The class also tracks the unread
 * reminder count and its sender avatar, and lets the user replace the header background by camera
 * or gallery, crop, upload and a saved URL. onCreate must run first, since it creates mUseCase,
 * items and the helpers the other methods use.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.common.image.Drawee;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.friendcircle.BR;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.event.FriendCircleCollectEvent;
import com.cyroza.ecmall.friendcircle.event.NotifyChangeDateChangeEvent;
import com.cyroza.ecmall.friendcircle.event.OnDelReplayDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnDeleteDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnDynamicReplayClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnHeaderClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnPraiseDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.ecmall.friendcircle.model.bean.FriendDynamicMainListBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicBackgroudImage;
import com.cyroza.ecmall.friendcircle.model.bean.ReplyBean;
import com.cyroza.ecmall.friendcircle.model.bean.SendFriendDynamicBackgroundImageRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicPraiseRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplayRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplaySomeOneRequestBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleRealmProvider;
import com.cyroza.ecmall.friendcircle.utils.ContextSparseManager;
import com.cyroza.ecmall.friendcircle.utils.FriendDynamicConverter;
import com.cyroza.ecmall.friendcircle.view.activity.DynamicMsgActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.translatestrategy.FriendCircleListTranslateStrategy;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.cyroza.ecmall.friendcircle.widget.BubblePopup;
import com.cyroza.ecmall.friendcircle.widget.FriendCircleReplyKeyBoard;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.FriendCircleRemindHelper;
import com.cyroza.im.message.MessageListener;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.compress.CropFiles;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.utils.CropLauncher;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.command.OnLoadMoreCommand;
import com.mx.brivevel.viewmodel.command.OnScrollCommand;
import com.mx.brivevel.viewmodel.command.OnStartRefreshingCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendCircleListViewModel extends GBaseLifecycleViewModel {

    // 双击拦截
    private static long lastClickTimeOn;
    /**
     * Debounce window in milliseconds for isDoubleClick. lastClickTimeOn above is static, so the
     * window is shared by every instance. It starts at 0, so the first tap is never treated as a
     * repeat.
     */
    private static final int SPACE_TIME = 5000;

    /**
     * Holds the pull-to-refresh list's mode, lazy-load setting and commands. setProxy configures
     * it once, and refreshEnd changes its mode after each load.
     */
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    /**
     * Paging cursor sent with each feed request. A value of 0 asks for the first page.
     * refreshDynamicList sets it to the createTime of the last cached row, so the next load-more
     * continues from there.
     */
    private long mLastCreateTime = 0; //数据接口分页标志

    /**
     * Set by the refresh and load-more commands before loadData runs. loadData and its callback
     * read it to choose between storing a first page and appending a later one.
     */
    private boolean isRefresh = true;//下拉 true 上拉 false
    private String msgCountText;
    private Drawee msgFaceUrl;
    private Drawee headerImageUrl;
    private String nickName;
    @Bindable
    private GomeDrawee faceUrl;// 用户头像
    /**
     * Created in onCreate and afterwards only cleared and refilled in place, so the bound list
     * keeps the same instance.
     */
    private ArrayList<DynamicBaseViewBean> items;
    private boolean isShowDefault;
    private boolean isShowNewMsg;//有无新消息
    /**
     * Guards praise requests. It is set when a praise or unpraise request starts and cleared in
     * every callback of that request, so taps that arrive while one is in flight are dropped.
     */
    private boolean isPraiseLoading;
    private FriendCircleUseCase mUseCase;// 数据处理类
    private TakePhotoManager mTakePhotoManager;
    private Uri mImageUri;//拍照地址
    private File mTempFile;//图片本地位置
    //适配数据结构的转换
    private FriendCircleListTranslateStrategy mFriendCircleListTranslateStrategy;

    //一个消息接口，用于数据变化的刷新用
    MessageListener friendCircleListener = new MessageListener() {

        // Registered in onCreate and removed in onDetachedFromView. The two dynamic callbacks are
        // empty, and only onRemindMe does any work.
        @Override
        public void onReadDynamic() {
        }

        @Override
        public void onNewDynamicPublished() {
        }

        @Override
        public void onRemindMe() {
            //提醒我的新消息数量变化
            long unreadCount = ChatUnreadHelper
                    .getInstance().getSystemUnreadCount();
            // The callback carries no count, so the system unread count is read again and passed
            // to newMsg, which updates the prompt text, the avatar and the visibility.
            newMsg(unreadCount);
        }

    };

    /**
     * 最新消息
     * @return
     */
    public String getMsgCountText() {
        // Not @Bindable. The view picks up new text through the notifyChange call in newMsg.
        return msgCountText;
    }

    /**
     * 消息头像
     * @return
     */
    @Bindable
    public Drawee getMsgFaceUrl() {
        return msgFaceUrl;
    }

    /**
     * 背景图片
     * @return
     */
    @Bindable
    public Drawee getHeaderImageUrl() {
        return headerImageUrl;
    }

    /**
     * 获取昵称
     * @return
     */
    @Bindable
    public String getNickName() {
        return nickName;
    }

    /**
     * 获取头像
     * @return
     */
    @Bindable
    public GomeDrawee getFaceUrl() {
        return faceUrl;
    }

    /**
     * 获取item 集合
     * @return ArrayList<>
     */
    @Bindable
    public ArrayList<DynamicBaseViewBean> getItems() {
        return items;
    }

    /**
     * 是否展示默认图
     * @return
     */
    @Bindable
    public boolean isShowDefault() {
        return isShowDefault;
    }

    /**
     * 获取列表控件代理代理
     * @return
     */
    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /**
     * 是否显示最新消息
     * @return
     */
    public boolean isShowNewMsg() {
        // Not @Bindable either. newMsg calls notifyChange whenever it changes this flag.
        return isShowNewMsg;
    }

    /**
     * ActivityCreate 回调
     *            初始化 代理
     *            初始化背景背景图片
     *            初始化个人头像和个人昵称
     *            添加监听
     *            请求消息列表数量
     * @param bundle
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Obtained first, because loadBackgroundImageData and initDataFromDB below both send
        // requests through it.
        mUseCase = obtainUseCase(FriendCircleUseCase.class);
        mFriendCircleListTranslateStrategy = new FriendCircleListTranslateStrategy(getContext().getApplicationContext());
        // The reply keyboard is a singleton. It receives this screen's context here and again in
        // onRestart.
        FriendCircleReplyKeyBoard.getInstance().initView(getContext());
        getNewMsg();
        // The URL cached in SharedPreferences is shown at once. When nothing was saved, the header
        // stays unset until loadBackgroundImageData answers.
        if (!"".equals(getBackgroundImageUrl())) {
            headerImageUrl = Drawee.builder().setUrl(getBackgroundImageUrl()).build();
        }
        // Fetches the server's background for the current user and replaces the cached one only
        // when the URL differs.
        loadBackgroundImageData();
        // setProxy starts in TOP mode, so load-more stays off until a refresh returns a full page.
        setProxy();
        // Must exist before initDataFromDB runs, because its callback appends the cached rows to
        // this list.
        items = new ArrayList<>();
        // Reset so the first network request asks for the first page.
        mLastCreateTime = 0;
        nickName = CommonConfig.getToken();
        // nickName and faceUrl are read once from CommonConfig here. Nothing else in this class
        // updates them.
        faceUrl = GomeDrawee.newBuilder().setUrl(CommonConfig.getSessionId()).setImageWidth(ImageWidth.
                IMAGE_WIDTH_1_2).setAspectRatio(AspectRatio.
                RATIO_1_1).isOnLineSpecialUrl(true).build();
        // Shows the cached feed and then starts the first network load from its callback.
        initDataFromDB();
        mTakePhotoManager = new TakePhotoManager(getContext());
        // Registers friendCircleListener so reminder changes update the unread prompt.
        // onDetachedFromView removes it again.
        FriendCircleRemindHelper.getInstance().init();
        FriendCircleRemindHelper.getInstance().addListener(friendCircleListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread prompt every time the screen returns to the foreground.
        getNewMsg();
    }

    /**
     * Activity Restart回调
     *              刷新  动态列表
     *              刷新 回复键盘的Context
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the list from the database so that rows written in the meantime show up, then
        // points the shared reply keyboard at the current context.
        refreshDynamicList();
        FriendCircleReplyKeyBoard.getInstance().updateContext(getContext());
    }



    /**
     * darch 回调
     *       移除 监听
     *       释放 操作监听
     *       移除im消息监听
     */
    @Override
    protected void onDetachedFromView() {
        super.onDetachedFromView();
        // BubblePopup and FriendCircleRemindHelper are singletons. Their listeners are cleared
        // here so they no longer call into this detached view model.
        BubblePopup.getInstance().setOnClickListener((View.OnClickListener) null);
        BubblePopup.getInstance().setCopyListener(null);
        BubblePopup.getInstance().setCollectListener(null);
        FriendCircleRemindHelper.getInstance().removeListener(friendCircleListener);
    }

    /**
     * 初始化 代理
     *       设置 触发模式
     *       添加 上拉回调
     *       添加 下拉回调
     */
    private void setProxy() {
        // Pull-down only at start. refreshEnd switches to BOTH once a refresh returns a full page
        // of 10 rows.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
        ptrRecyclerViewProxy.setFrescoLazyLoad(false, true);
        // Load-more keeps the current cursor and appends. Pull-down goes through reRefreshData,
        // which resets the cursor.
        ptrRecyclerViewProxy.setOnLoadMoreCommand(new OnLoadMoreCommand() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                loadData();
            }
        });

        ptrRecyclerViewProxy.setOnStartRefreshingCommand(new OnStartRefreshingCommand() {
            @Override
            public void onStartRefreshing() {
                isRefresh = true;
                reRefreshData();
            }
        });
        // Any scroll closes the shared BubblePopup so it does not stay over a row that has moved.
        ptrRecyclerViewProxy.setOnScrollCommand(new OnScrollCommand() {

            @Override
            public void onScrollStateChanged(int i, int i1) {

            }

            @Override
            public void onScrolled(int i, int i1, int i2, int i3, int i4) {
                BubblePopup.getInstance().dismiss();
            }
        });
    }

    /**
     * Full refresh: it resets the paging cursor, re-reads the unread count and requests page one,
     * then clears the SparseBooleanArray that ContextSparseManager holds for this context.
     * loadData still reads isRefresh, so that flag decides whether page one is stored as the
     * latest list or appended.
     */
    public void reRefreshData() {
        mLastCreateTime = 0;
        getNewMsg();
        loadData();
        if (ContextSparseManager.getInstance().getSparseBooleanArray(getContext()) != null) {
            ContextSparseManager.getInstance().getSparseBooleanArray(getContext()).clear();
        }
    }

    /**
     * 刷新 结束
     *      恢复 模式
     *      延时结束刷新
     * @param ptrMode
     */
    private void refreshEnd(PTRRecyclerViewProxy.PTRMode ptrMode) {
        // The caller picks the mode: TOP turns load-more off (last page, empty page or error) and
        // BOTH keeps it on. The new mode applies at once, while the spinner and the load-more
        // footer stop 300 ms later on the main thread.
        ptrRecyclerViewProxy.setPtrMode(ptrMode);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrRecyclerViewProxy.setRefresh(false);
                ptrRecyclerViewProxy.setLoadMoreComplete(true);
            }
        }, 300);
    }

    // 以下是Eventbus 接收事件的地方


    /**
     * 动态删除事件
     * @param event 动态删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnDeleteDynamicClickEvent event) {
        // Deletes on the server first. delDynamicFromBS removes the local row only after the
        // server confirms.
        delDynamicFromBS(event.getId());
    }

    /**
     * 收藏事件
     * @param event 收藏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(FriendCircleCollectEvent event) {
        // Events without a collect payload are ignored. The result of the collect request is not
        // observed here.
        DynamicCollect collect = event.getCollect();
        if (collect != null) {
            mUseCase.collectionFriendCircle(collect);
        }
    }

    /**
     * 点赞事件
     * @param event 点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnPraiseDynamicClickEvent event) {
        // Taps that arrive while a praise request is running are dropped.
        if (!isPraiseLoading) {
            isPraiseLoading = true;
            // isPraise means the item is already praised, so the tap removes the praise. Otherwise
            // the tap adds one.
            if (event.isPraise()) {
                delPraise(event);
            } else {
                praise(event);
            }
        }
    }

    /**
     * 回复动态的回复
     * @param replayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(final OnDynamicReplayClickEvent replayEvent) {
        // Builds the keyboard hint. For a reply it is "回复:" plus the target name. A name longer
        // than 15 characters is cut to its first 14 plus "...", so a 20-character name shows 14
        // characters and "...", while a 15-character name shows in full. A missing name leaves
        // only "回复:". A comment on the dynamic itself shows "评论".
        String text = replayEvent.isReplay() ? "回复:" + (TextUtils.isEmpty(replayEvent.getReName()) ? "" : replayEvent.getReName().length() > 15 ?
                replayEvent.getReName().substring(0, 14) + "..." : replayEvent.getReName()) : "评论";
        //展示回复键盘
        FriendCircleReplyKeyBoard.getInstance().showReply(text, new FriendCircleReplyKeyBoard.DataSendListener() {
            @Override
            public void onSend(String content) {
                //根据情景进行操作
                if (replayEvent.isReplay()) {
                    // Replying to a person also sends the replied-to user's id. A plain comment
                    // sends only the dynamic id, converted to a string.
                    replaySomeOne(content, replayEvent.getId() + "", replayEvent.getBeReplyedUserId());
                } else {
                    replay(content, replayEvent.getId() + "");
                }
            }
        });
    }

    /**
     * 用户头像点击
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnHeaderClickEvent event) {
        // Opens the homepage of the user whose avatar was tapped in a row.
        FriendCircleNavigator.openUserHomepage(getContext(), event.userId);
    }

    /**
     * 获取创建信息列表
     *      是否登录 ?读数据库获取 未读信息的数量 : 0
     */
    public void getNewMsg() {
        // A logged-out user gets a count of 0, which hides the prompt if it is showing.
        newMsg(IMSDKManager.getInstance().isLogin() == true ? ChatUnreadHelper
                .getInstance().getSystemUnreadCount() : 0);
    }

    /**
     * 新消息
     *      动态显示 信息时  需要刷新页面
     *      没有信息数量时  则隐藏信息
     * @param unreadCount
     */
    private void newMsg(long unreadCount) {
        // With a positive count the text becomes, for example, "3条新消息" for 3, the prompt is shown
        // and the sender avatar is looked up. A count of 0 or less only hides a visible prompt.
        if (unreadCount > 0) {
            //消息数提示
            msgCountText = unreadCount + "条新消息";
            isShowNewMsg = true;
            //设置头像提示
            String systemGroupKey = ChatUnreadHelper.getInstance()
                    .toGroupKey(2711678124L, Constant.GroupChatType.SYSTEM.getGroupChatType());
            // The system conversation is found by a key built from a fixed id and the SYSTEM chat
            // type. If that conversation is missing, the prompt is hidden even though the count is
            // positive.
            Conversation systemConversation = ChatUnreadHelper.getInstance()
                    .getConversation(systemGroupKey, Constant.GroupChatType.SYSTEM.getGroupChatType());
            if (systemConversation != null) {
                XMessage message = systemConversation.getLastMessage();
                // The last system message's extra is JSON whose userId selects a cached UserRealm,
                // and that user's picture becomes the prompt avatar. If the user is not cached,
                // the previous avatar stays.
                if (message != null && !TextUtils.isEmpty(message.getExtra())) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getExtra());
                        UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class)
                                .equalTo("userId", "" + jsonObject.getLong("userId")).findFirst();
                        if (userRealm != null) {
                            msgFaceUrl = Drawee.builder().setUrl(userRealm.getUserPic())
                                    .setImageWidth(ImageWidth.
                                            IMAGE_WIDTH_1_8).setAspectRatio(AspectRatio.RATIO_1_1).build();
                        }
                    } catch (JSONException e) {
                        // A malformed extra is only logged. The count text and the visibility set
                        // above still apply.
                        e.printStackTrace();
                    }
                }
            } else {
                isShowNewMsg = false;
            }
            // notifyChange refreshes every binding, including the text and flag that have no
            // @Bindable getter.
            notifyChange();
        } else {
            // Notifies only when the prompt actually goes from shown to hidden, so a repeated zero
            // count does not rebind the whole view.
            if (isShowNewMsg) {
                isShowNewMsg = false;
                notifyChange();
            }
        }
    }

    /**
     * 刷新数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(NotifyChangeDateChangeEvent event) {
        // Re-renders every binding from the current fields without touching the database or the
        // server.
        notifyChange();
    }


    /**
     * 回复的动态的动态回复
     *      请求data 数据
     *         如果成功 则从 数据库删除回复评论 Id
     *      否则 弹出错误
     * @param deleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(final OnDelReplayDynamicClickEvent deleteEvent) {
        // The server delete comes first. The local copy is removed only after the server reports
        // success, and delReplyFromDB then rebuilds the list.
        mUseCase.delReplyDynamic(deleteEvent.getId(), new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                long dynamicId = deleteEvent.getDynamicId();
                long replayId = deleteEvent.getId();
                //从本地删除回复
                delReplyFromDB(dynamicId, replayId);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showText(errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 5 is the camera capture started in checkCameraPermission. The photo path
            // comes from mTakePhotoManager and goes to the crop screen as request 4, with the same
            // 600x600 PNG settings as the gallery path.
            if (requestCode == 5) {
                String mPhotoPath = mTakePhotoManager.getPhotoPath();
                if (!TextUtils.isEmpty(mPhotoPath)) {
                    Intent cropIntent = CropLauncher.buildCropIntent(mPhotoPath, getPickBuild(), getContext());
                    startActivityForResult(cropIntent, 4);
                }
            }
        } else if (requestCode == 4) {
            // Request 4 is the crop result. Its output path is read from the "crop_path" extra,
            // and a missing Intent or an empty path ends the flow quietly.
            if (data == null) {
                return;
            }
            String resultPath = "";
            if (data.getExtras() != null) {
                resultPath = data.getExtras().getString("crop_path");
            }
            Log.d("FriendCircleListViewMod", resultPath);
            if (!TextUtils.isEmpty(resultPath)) {
                // The crop path is resolved through getRealPathFromURI and uploaded 500 ms later
                // on the UI thread, the same way selectPhoto handles a gallery crop.
                final File file = new File(getRealPathFromURI(getContext(), Uri.parse(resultPath)));
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadImage(file);
                    }
                }, 500);
            }
        }
    }

    /**
     * message命令
     *       防重点击
     *       开启一个 分支activity
     * @return
     */
    public OnClickCommand msgCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Repeat taps within SPACE_TIME are ignored. The message screen is opened with
                // isShowAll set to false.
                if(isDoubleClick()){
                    return ;
                }
                Intent intent = new Intent(getContext(), DynamicMsgActivity.class);
                intent.putExtra("isShowAll", false);
                getContext().startActivity(intent);
            }
        };
    }

    /**
     * 防重点击
     * @return
     */
    public synchronized boolean isDoubleClick() {
        // A tap at 13000 ms after one at 10000 ms gives 3000, which is at most 5000, so it counts
        // as a double click. A tap at 16000 ms after one at 10000 ms gives 6000, so it does not.
        // The time is stored even for a blocked tap, so steady tapping every few seconds keeps
        // every tap blocked.
        long timeD = System.currentTimeMillis();
        boolean isDouble;
        isDouble = (timeD - lastClickTimeOn) <= SPACE_TIME;
        lastClickTimeOn = timeD;
        return isDouble;
    }

    /**
     * 头像命令
     *       直接跳转到用户主页
     * @return
     */
    public OnClickCommand OnHeaderCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Opens the current user's own homepage. An empty stored user id is sent as 0.
                FriendCircleNavigator.openUserHomepage(getContext(), Long.parseLong((TextUtils.isEmpty(CommonConfig.getUserId())) ? "0" : CommonConfig.getUserId()));
            }
        };
    }

    /**
     * 头像点击命令
     *      创建 本地临时File
     *      弹出选择图片的对话框
     * @return
     */
    public OnClickCommand OnHeaderImageCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                mTempFile = new File(Environment.getExternalStorageDirectory(), "friend_circle_background.png");
                mImageUri = Uri.fromFile(mTempFile);
                showPopChangeHead();
            }
        };
    }

    /**
     * 更新数据：刷新时保存为最新列表，否则追加到数据库
     * @param list
     * @param isRefresh
     */
    private void updateData(List<DynamicDBBean> list, boolean isRefresh) {
        // Page one goes through refreshLastDynamicList and later pages through updateDynamic2DB.
        // Both rebuild the list from the database on success, so what is shown always comes from
        // the cache.
        if (isRefresh) {
            refreshLastDynamicList(list);
        } else {
            updateDynamic2DB(list);
        }
    }

    /**
     * 上传图片
     * @param file
     */
    private void upLoadImage(final File file) {
        // Makes two requests in a row: it uploads the file to get its remote URL, then saves that
        // URL as the user's background. The header changes only when both succeed, and any failure
        // shows the same upload-error toast.
        mUseCase.uploadFile(file, new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final String url = result;
                        SendFriendDynamicBackgroundImageRequestBean bean = new SendFriendDynamicBackgroundImageRequestBean();
                        bean.backgroundImage = result;
                        mUseCase.putFriendDynamicBackgroudImage(new ResultSubscriber<MBean>() {
                            @Override
                            public void onSuccess(MBean result) {
                                // The header shows the local file immediately, while the
                                // preference keeps the remote URL, which the next onCreate
                                // displays.
                                headerImageUrl = Drawee.builder().setUrl("file://" + file.getAbsolutePath()).build();
                                storeBackgroundImageData(url);
                                notifyChange();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.showResource(R.string.error_upload_file_toast);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                t.printStackTrace();
                                ToastUtils.showResource(R.string.error_upload_file_toast);
                            }
                        }, bean);

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtils.showResource(R.string.error_upload_file_toast);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        ToastUtils.showResource(R.string.error_upload_file_toast);
                    }
                }
        );
    }

    /**
     * 保存背景图片地址
     * @param backgroundImageData
     */
    private void storeBackgroundImageData(String backgroundImageData) {
        // Uses the same preferences file and key as getBackgroundImageUrl. apply writes
        // asynchronously.
        SharedPreferences preferences = getContext().getSharedPreferences("BackgroundImageDataPregerences", getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("BackgroundImageData", backgroundImageData);
        editor.apply();
    }

    /**
     * 获取 背景图片
     * @return
     */
    private String getBackgroundImageUrl() {
        SharedPreferences preferences = getContext().getSharedPreferences("BackgroundImageDataPregerences", getContext().MODE_PRIVATE);
        // Returns the default when nothing has been saved. onCreate and loadBackgroundImageData
        // compare against that value.
        return preferences.getString("BackgroundImageData", "");
    }

    /**
     * 加载背景图片
     */
    private void loadBackgroundImageData() {
        // Loads the server background for the current user id, or 0 when no id is stored. Errors
        // are ignored, so the cached image stays.
        mUseCase.getFriendDynamicBackgroudImage(new ResultSubscriber<FriendMynamicBackgroudImage>() {
                                                    @Override
                                                    public void onSuccess(FriendMynamicBackgroudImage result) {
                                                        // Only a changed URL is stored and re-rendered, and
                                                        // only the headerImageUrl binding is notified, so an
                                                        // unchanged background causes no redraw.
                                                        if (!getBackgroundImageUrl().equals(result.data.backgroundImage)) {
                                                            storeBackgroundImageData(result.data.backgroundImage);
                                                            headerImageUrl = Drawee.builder().setUrl(result.data.backgroundImage).build();
                                                            notifyPropertyChanged(BR.headerImageUrl);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(int errorCode, String errorMsg) {

                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t) {

                                                    }
                                                }, Long.parseLong((TextUtils.isEmpty(CommonConfig.getUserId())) ? "0" : CommonConfig.getUserId())
        );
    }

    /**
     * 加载数据
     *      初始化Create时间
     *      获取 好友动态 Main 列表 这里传了 LastCreateTime 和 每页数量
     *      成功回调
     *      如果刷新
     *          Item != null
     *          isShowDefault = true 展示默认布局
     *         不刷新
     *             如果获取Item 大于0 则加载更多
     *             否则提示已加载所有 也就是没有更多的数据可以拉取了
     *     失败回调
     *     错误信息弹窗
     */
    private void loadData() {
        // A refresh always asks for page one. A load-more keeps mLastCreateTime, which
        // refreshDynamicList set from the last cached row. The page size is 10.
        if (isRefresh) {
            mLastCreateTime = 0;
        }
        mUseCase.getFriendMynamicMainList(new ResultSubscriber<FriendDynamicMainListBean>() {
                                              @Override
                                              public void onSuccess(FriendDynamicMainListBean result) {
                                                  // A response without rows counts as empty. A refresh
                                                  // then shows the default view, and in both cases
                                                  // load-more is switched off.
                                                  if (result != null && result.data != null && result.data.rows != null) {
                                                      if (isRefresh) {//刷新成功
                                                          if (result.data.rows != null) {
                                                              updateData(FriendDynamicConverter.convertMainListBean(result), true);
                                                              // Fewer than 10 rows means no further page, so
                                                              // load-more stays off (TOP). A full page enables it
                                                              // (BOTH). For example, 7 rows gives TOP and 10 rows
                                                              // gives BOTH.
                                                              if (result.data.rows.size() < 10) {
                                                                  refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                                              } else {
                                                                  refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTH);
                                                              }
                                                          } else {
                                                              isShowDefault = true;
                                                              refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                                          }
                                                      } else {//加载更多
                                                          // An empty load-more page ends paging with a toast
                                                          // and switches back to TOP.
                                                          if (result.data.rows.size() > 0) {
                                                              //分页
                                                              refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTH);
                                                              updateData(FriendDynamicConverter.convertMainListBean(result), false);
                                                          } else {//加载完毕
                                                              ToastUtils.showResource(R.string.im_circle_no_more_data);
                                                              refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                                          }
                                                      }
                                                  } else {
                                                      if (isRefresh) {
                                                          isShowDefault = true;
                                                          notifyChange();
                                                      }
                                                      refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                                  }
                                              }

                                              @Override
                                              public void onError(int errorCode, String errorMsg) {
                                                  // Both error paths turn load-more off, so the user
                                                  // must pull down before paging works again.
                                                  ToastUtils.showText(errorMsg);
                                                  refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                              }

                                              @Override
                                              public void onFailure(Throwable t) {
                                                  ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                                                  refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                              }
                                          }, mLastCreateTime, 10
        );
    }

    /**
     * 从数据库初始化数据
     *      加载所有的 动态信息
     *      成功后
     *           items 非空 更新一次列表
     *           通知一次更新
     *           加载数据
     */
    private void initDataFromDB() {
        // Passes null as the user filter, while refreshDynamicList passes the current user id or
        // "". DynamicDbHelper decides which rows each of these returns.
        DynamicDbHelper.getInstance().loadAllDynamics((String) null, (ResultSubscriber) new ResultSubscriber<List<DynamicDBBean>>() {
            @Override
            public void onSuccess(List<DynamicDBBean> result) {
                // The cached list is shown first, then the network load starts. A failed read of
                // the cache starts it too.
                if (null != items) {
                    items.addAll(mFriendCircleListTranslateStrategy.translateDB2UI(result));
                    notifyPropertyChanged(BR.items);
                }
                loadData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loadData();
            }

            @Override
            public void onFailure(Throwable t) {
                // Unlike onError, this path does not call loadData. It only logs and shows a
                // toast.
                t.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * 本地的动态删除
     * @param id
     */
    private void delDynamic(long id) {
        // Local half of a confirmed server delete: it removes the row from the database, then
        // rebuilds the list through refreshDynamicList, which dismisses the loading dialog. On
        // failure only the dialog is dismissed, and the list stays as it was.
        DynamicDbHelper.getInstance().deleteDynamic(id, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * 添加赞
     * @param id
     */
    private void addPraise(final long id) {
        // Runs after the server accepted the praise and uses the same pattern as delDynamic: a
        // database write, then a list rebuild that dismisses the dialog.
        DynamicDbHelper.getInstance().addPraise(id, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * 删除赞
     * @param id
     */
    private void delPraise(long id) {
        // Overload that takes the id. The event overload below calls it after the server has
        // removed the praise.
        DynamicDbHelper.getInstance().cancelPraise(id, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * 刷新 动态列表
     *       如果非空不为0
     *              刷新一次分页标志
     *              用数据库数据替换列表
     *       否则展示默认图
     */
    private void refreshDynamicList() {
        // Reads the cached rows for the current user, or for "" when no id is stored. If there are
        // rows, the cursor moves, items are replaced in place and the default view is hidden. If
        // there are none, the default view is shown. Every success ends with notifyChange and with
        // dismissing the loading dialog opened by the delete, praise and reply flows.
        DynamicDbHelper.getInstance().loadAllDynamics((TextUtils.isEmpty(CommonConfig.getUserId())) ? "" : CommonConfig.getUserId(), new ResultSubscriber<List<DynamicDBBean>>() {
            @Override
            public void onSuccess(List<DynamicDBBean> dynamicDBBeen) {
                if (dynamicDBBeen.size() > 0) {
                    Log.d("FriendCircleListViewMod", "dynamicDBBeen.size():" + dynamicDBBeen.size());

                    // The last row's createTime becomes the cursor the next load-more sends. For
                    // rows with createTime 300, 200 and 100, the cursor becomes 100.
                    mLastCreateTime = dynamicDBBeen.get(dynamicDBBeen.size() - 1).getCreateTime();
                    if (null != items) {
                        items.clear();
                        items.addAll(mFriendCircleListTranslateStrategy.translateDB2UI(dynamicDBBeen));
                        isShowDefault = false;
                    }
                } else {
                    isShowDefault = true;
                }
                notifyChange();
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * 从数据库刷新最后的动态列表
     * @param dynamicDBBeen
     */
    private void refreshLastDynamicList(List<DynamicDBBean> dynamicDBBeen) {
        // Stores page one through saveDynamicList, then rebuilds the list from the database.
        // Failures are silent, and the list keeps its previous contents.
        DynamicDbHelper.getInstance().saveDynamicList(dynamicDBBeen, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 更新一次DB
     * @param dynamicDBBeen
     */
    private void updateDynamic2DB(List<DynamicDBBean> dynamicDBBeen) {
        // Appends a load-more page through saveDynamicsAsync, using a Realm from
        // FriendCircleRealmProvider, then rebuilds the list. Failures are silent.
        DynamicDbHelper.getInstance().saveDynamicsAsync(FriendCircleRealmProvider.openFriendCircleRealm(), dynamicDBBeen, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 删除从回复的动态的回复
     * @param dynamicId
     * @param replyId
     */
    private void delReplyFromDB(long dynamicId, long replyId) {
        // deleteReply takes the reply id first and the dynamic id second. A failure leaves the
        // list unchanged.
        DynamicDbHelper.getInstance().deleteReply(replyId, dynamicId, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 回复单个好友动态
     * @param content
     * @param id
     * @param beReplyedUserId
     */
    private void replaySomeOne(String content, String id, String beReplyedUserId) {

        // Reply to a person: entryId is the dynamic id and beReplyedUserId is the user being
        // answered.
        DynamicReplaySomeOneRequestBean bean = new DynamicReplaySomeOneRequestBean();
        bean.entryId = id;
        bean.contents = content;
        bean.beReplyedUserId = beReplyedUserId;

        mUseCase.replaySomeOneDynamic(bean, new ResultSubscriber<ReplyBean>() {
            @Override
            public void onSuccess(ReplyBean result) {
                // The server returns the stored reply, and addReplyDB writes it to the local
                // database.
                addReplyDB(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showText(errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
                t.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
        // The dialog is shown after the request is issued. Every callback path dismisses it, and
        // the success path does so through addReplyDB and refreshDynamicList.
        getActivityProxy().showLoadingDialog();
    }

    /**
     * 保存回复到数据库
     * @param bean
     */
    private void addReplyDB(ReplyBean bean) {
        // The server's reply data is written to the database, and only then is the keyboard input
        // cleared and the list rebuilt. When sending fails, this code does not clear the input.
        DynamicDbHelper.getInstance().addReply(bean.getData(), new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                FriendCircleReplyKeyBoard.getInstance().clearInput();
                refreshDynamicList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * 回复
     * @param content
     * @param id
     */
    private void replay(String content, String id) {
        // Plain comment on the dynamic: only entryId and contents are set, and the result follows
        // the same addReplyDB path.
        DynamicReplayRequestBean bean = new DynamicReplayRequestBean();
        bean.entryId = id;
        bean.contents = content;
        mUseCase.replayDynamic(bean, new ResultSubscriber<ReplyBean>() {
            @Override
            public void onSuccess(ReplyBean result) {
                addReplyDB(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showText(errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
                t.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });

        getActivityProxy().showLoadingDialog();
    }

    /**
     * 删除赞
     * @param praiseEvent
     */
    private void delPraise(final OnPraiseDynamicClickEvent praiseEvent) {
        // Removes the praise on the server, then locally through delPraise(long). isPraiseLoading
        // is cleared in every callback so the next tap is accepted.
        mUseCase.delPraiseDynamic(praiseEvent.getId() + "", new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                long id = praiseEvent.getId();
                delPraise(id);//删除点赞
                isPraiseLoading = false;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showText(errorMsg);
                isPraiseLoading = false;
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                isPraiseLoading = false;
                getActivityProxy().dismissLoadingDialog();
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    /**
     * 添加赞
     * @param praiseEvent
     */
    private void praise(final OnPraiseDynamicClickEvent praiseEvent) {
        // The id goes both into the path argument and into the request bean's entryId. On success
        // addPraise records the praise locally.
        DynamicPraiseRequestBean bean = new DynamicPraiseRequestBean();
        bean.entryId = praiseEvent.getId() + "";
        mUseCase.praiseDynamic(praiseEvent.getId() + "", bean, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                addPraise(praiseEvent.getId());
                isPraiseLoading = false;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showText(errorMsg);
                isPraiseLoading = false;
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                isPraiseLoading = false;
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    /**
     * 删除动态
     * @param id
     */
    private void delDynamicFromBS(final long id) {
        // Server delete first. delDynamic then removes the local row and rebuilds the list, which
        // dismisses the dialog.
        mUseCase.deleteDynamic(id, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                delDynamic(id);//删除本地数据
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showText(errorMsg);
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                getActivityProxy().dismissLoadingDialog();
            }
        });
        getActivityProxy().showLoadingDialog();
    }


    /**
     * 选择照片
     *     拍照需要申请 android.permission.CAMERA 权限
     */
    private void showPopChangeHead() {
        // 得到一个窗口添加选择头像的布局
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(1);
        // The dialog offers camera, gallery and cancel. The camera option goes through
        // checkCameraPermission, while the gallery option goes straight to selectPhoto.
        dialog.setContentView(R.layout.dialog_select_friend_circle_photo);
        TextView takePhotoView = (TextView) dialog.findViewById(R.id.tv_dialog_take_photo);// 拍照
        TextView photoView = (TextView) dialog.findViewById(R.id.tv_dialog_photo);// 从相册中
        TextView cancleView = (TextView) dialog.findViewById(R.id.tv_dialog_cancle);// 取消按钮
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {// 点击取消按钮操作

                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {// 点击"从相册选择"的操作
                selectPhoto();
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {// 点击拍照按钮操作

                checkCameraPermission(v.getContext());
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Anchors the dialog to the bottom of the screen, full width and as tall as its content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽度
        dialog.show();
    }

    /**
     * 获取文件实际Path
     * @param context
     * @param contentUri
     * @return
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        // When the resolver returns no cursor for the Uri, the Uri's own path is returned.
        // Otherwise the first row's MediaStore DATA column is read and the cursor is closed.
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.getString(idx);
            cursor.close();
            return filePath;
        }
    }

    /**
     * 图片选择器配置
     * @return
     */
    private PickerBuilder getPickBuild() {
        // One image, cropped to 600x600 and saved as PNG into the crop directory. The camera crop
        // and the gallery picker share this configuration, so both produce the same kind of file.
        PickerBuilder pickeBuild = new PickerBuilder.Builder().setMaxCount(1).setCrop(true).setHeight(600).setWidth(600).setCompressFormat(Bitmap.CompressFormat.PNG).setDestinationDirectoryPath(CropFiles
                .getCropDirectory(getContext()).getAbsolutePath()).builder();
        return pickeBuild;
    }

    /**
     * 图片选择器
     */
    private void selectPhoto() {
        // Only onPhotoCrop does work. A cropped gallery image is resolved to a file path and
        // uploaded after 500 ms on the UI thread, as in the camera path of onActivityResult.
        PhotoPickerLauncher.getInstance().pick(getContext(), getPickBuild(), new OnPhotoPickListener() {
            @Override
            public void onPhotoCrop(String resultPath) {
                Log.d("FriendCircleListViewMod", resultPath);
                if (!TextUtils.isEmpty(resultPath)) {
                    final File file = new File(getRealPathFromURI(getContext(), Uri.parse(resultPath)));
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadImage(file);
                        }
                    }, 500);
                }
            }

            public void onPhotoCamer(String mPhotoPath) {
            }

            @Override
            public void onPhotoPick(boolean isCamera, List<String> photos, boolean b) {
            }

            @Override
            public void onPhotoVedio(String videoPath, long videoLenght) {
            }
        });
    }

    /**
     * 申请照片授权
     * @param context
     */
    private void checkCameraPermission(final Context context) {
        // Camera and external-storage write are requested together. The callback checks ints[0]
        // and ints[1] as these two permissions, in this order.
        PermissionItem[] permissions = new PermissionItem[]{new PermissionItem(Manifest.permission.CAMERA), new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissions);
        GomePermissionManager permissionManager = builder.setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] strings, @NonNull int[] ints) {
                // Both permissions must be granted before the capture intent starts with request
                // code 5, which onActivityResult handles. A missing manager or a null intent does
                // nothing.
                if (ints.length >= 2 && ints[0] == PackageManager.PERMISSION_GRANTED && ints[1] == PackageManager.PERMISSION_GRANTED) {//获取权限成功
                    if (mTakePhotoManager != null) {
                        Intent intent = mTakePhotoManager.getCaptureIntent();
                        if (intent != null) {
                            startActivityForResult(intent, 5);
                        }
                    }
                } else {
                    // If either permission is denied, a toast explains both. A result with fewer
                    // than two entries produces no message.
                    if (ints != null && ints.length > 1 && (PackageManager.PERMISSION_DENIED == ints[0] || PackageManager.PERMISSION_DENIED == ints[1])) {//权限被拒绝
                        String message = PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        ToastUtils.showText(message);
                    }
                }
            }
        }).builder();
        permissionManager.request(context);
    }
}
