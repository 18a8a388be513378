/*
 * Drives the broadcaster's overlay in a live room: the pre-live room form, the buttons for
 * starting and ending, comments, the product card, the fly curtain, red packets, beauty settings,
 * clarity and link-mic/PK dialogs. The fragment builds a ZhuBoPresenter and hands itself to it as
 * view and callback, so UI actions go out through mIZhuBoPrensenter and results come back through
 * the overridden BroadcasterView, LiveRoomMessageView and shopping-bag methods. The host must call
 * setMLVBLiveRoom, deliverLayout, setContainerMargin, setIVideoViewControl and
 * setZhuBoRoomFragment before the view is created or started, because onViewCreated and onStart
 * read those fields. After permissions are granted, the fragment either resumes an existing room
 * id or shows the creation form. createLiveRoomSuccess then moves it into the living state.
 * EventBus events for foreground changes, play state and PK invites are handled on the main thread
 * while the view exists.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.widgets.LoadingDialogBuilder;
import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.dialog.BVGiftDialog;
import com.cyroza.business.view.dialog.BVRedPacketDialog;
import com.cyroza.business.view.dialog.BVRedPacketListDialog;
import com.cyroza.business.view.presenter.RedPacketInfoPresenter;
import com.cyroza.business.view.view.BVRedPacketView;
import com.cyroza.business.view.view.RedPacketInfoListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibo.beauty.model.ItemInfo;
import com.cyroza.ecmall.zhibo.beauty.model.TabInfo;
import com.cyroza.ecmall.zhibo.beauty.utils.BeautyConfigResUtils;
import com.cyroza.ecmall.zhibo.beauty.view.BeautyPanel;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.utils.TCUtils;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicLinearLayoutView;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKRelativeLayoutView;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboRoomInfoConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.PlayStateEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.UpdateLiveResolutionRatioRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomTaskInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.IntervalTask;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerManager;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.CommentAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveAudienceFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.FlyCurtainView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveAudienceView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomFlyGiftView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomGiftAnimView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.RecycleViewDivider;
import com.cyroza.ecmall.zhibobus.liveroom.utils.NumberUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.PriceUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomMessageView;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase;
import com.cyroza.ecmall.zhibobus.utils.ForegroundEvent;
import com.cyroza.ecmall.zhibobus.utils.InviteAnchorHolder;
import com.cyroza.ecmall.zhibobus.utils.InviteIdCarrier;
import com.cyroza.ecmall.zhibobus.utils.InviteIdHolder;
import com.cyroza.ecmall.zhibobus.utils.Spanny;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.utils.WapDialogFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoFinishData;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboControlHelperBean;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboInfo;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest;
import com.cyroza.ecmall.zhibobus.zhubo.callback.ResConfigProvider;
import com.cyroza.ecmall.zhibobus.zhubo.callback.ZhuboFunctionVisibilityType0;
import com.cyroza.ecmall.zhibobus.zhubo.callback.ZhuboFunctionVisibilityType1;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.RoomIdCallback;
import com.cyroza.ecmall.zhibobus.zhubo.listener.ShoppingbagInfoProvider;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.ZhuboFunctionVisibility;
import com.cyroza.ecmall.zhibobus.zhubo.constant.ZhuboOpenLiveType;
import com.cyroza.ecmall.zhibobus.zhubo.presenter.LiveRoomControl;
import com.cyroza.ecmall.zhibobus.zhubo.view.BroadcasterView;
import com.cyroza.ecmall.zhibobus.zhubo.view.VideoViewControl;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;
import com.cyroza.ecmall.zhibobus.zhubo.presenter.impl.ZhuBoPresenter;
import com.cyroza.ecmall.zhibobus.zhubo.router.ZhuBoRouter;
import com.cyroza.ecmall.zhibobus.zhubo.ui.ZhuboShoppingbagActivity;
import com.cyroza.ecmall.zhibobus.zhubo.ui.activity.ZhuBoLiveDataActivity;
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.BeautyDialog;
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboRoomClariySelectDialog;
import com.cyroza.ecmall.zhibobus.zhubo.utils.PreferenceHelper;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ShareRequestUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.TimeUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.WeakHostHandler;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.frame.util.DateUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen controller for the broadcaster's live room; it owns the overlay views and forwards user
 * actions to the presenter. State is kept in plain fields that the presenter callbacks and the
 * click handlers both read and write, so calls in this class are assumed to happen on the main
 * thread.
 */
public class ZhuBoRoomControlFragment extends Fragment implements View.OnClickListener, RedPacketInfoListener, LiveRoomMessageView,
        ShoppingbagInfoProvider, BroadcasterView, ShoppingbagOperationListener {
    private String TAG = ZhuBoRoomControlFragment.class.getSimpleName();
    /**
     * UI控件
     */
    private ImageView mZHubBoHeadIcon;
    private TextView mZhubBoBroadcastingTime;
    private TextView mWatcherMemverCounts;
    private View mLiveAnchorContainer;
    private TextView mRoomIdTv;

    private TextView mStartZhiBo;//开始直播
    private TextView mCreateRoomtv;
    private TextView mReleaseHerald;

    private TextView mMsgControl;
    private View mBottomBar;
    private TextView tvShoppingbagCount;
    private LinearLayout mZhuboContainer;
    private FrameLayout mZhuboFrameRoomInfo;
    private RelativeLayout mZhuBoInfoLayout;
    private RelativeLayout mErrorLayout;

    private NiceImageView mCardImage;
    private TextView mCardName;
    private TextView mCardPrice;
    private TextView mCardSubPrice;
    private ImageView mCardSale;
    private View mPushCard;
    private ImageView mZbBackground;
    private ImageView mImgTask;
    private RelativeLayout mRlTask;
    private TextView mTvTask;
    private TextView tvBeginSoonTip;
    private LinearLayout mSlideLayout;

    private CommentAdapter mCommentAdapter;
    private RecyclerView mCommentRecycleView;
    /**
     * Remembers whether the comment list was visible when the beauty panel opened, so that closing
     * the panel can restore it; it is cleared once restored.
     */
    private boolean mMsgShowStateWhenOpenBeautyPannel;
    /**
     * Mirrors the comment list's visibility; it is seeded from the view in initCommentView and
     * flipped only by setLiuyanViewVisiable, so other calls to setCommentViewVisiable do not
     * update it.
     */
    private boolean mMsgShow = true;
    private boolean isShowingBeautyPannel;

    /**
     * Seconds already spent live, computed from the room data in initZhiBoTime and pushed once
     * into the time label.
     */
    private long mAddUpZhiboTime = 0;
    protected String mStoreId;
    /**
     * Passed into the shop cart fragment only when that fragment is first built, so changes made
     * later by drawTaskInfo or notifyGameID reach it only if the cart has not been opened yet.
     */
    private boolean mOfficialConfigGoods = false;

    private ZhuBoRoomFragment mZhuBoRoomFragment;//直播间主页面Fragment
    private ZhuboShopCartFragment mZhuboShopCartFragment;//商品列表Fragment

    /**
     * 直播间头部信息Fragment
     */
    private ZhuboRoomInfoFragment zhuboRoomInfoFragment;
    /**
     * 直播间之控制器
     */
    public LiveRoomControl mIZhuBoPrensenter;
    /**
     * Chosen in initZhuBoInfo from the room type: type 0 and type 1 get their own implementation,
     * and any other type keeps the previous value, which starts as null.
     */
    private ZhuboFunctionVisibility mIZhuboFunctionVisibility;
    /**
     * Supplies the TXCloudVideoView used for preview binding and receives page switches and the
     * start-live notification; it is injected by setIVideoViewControl.
     */
    private VideoViewControl mIZhiBoViewParent;//直播ViewPageFragment

    private FlyCurtainView mCurtainView;

    /**
     * The value is read in createLiveRoomSuccess to choose between finishing a herald and going
     * live at once.
     */
    private int mZhuboRoomState = -1;//默认为-1；请求新建房间，则为0；请求预告，则为1
    private ZhuBoParams mZhuBoParams; //用来盛放主播信息
    private String mBackgroundPicUrl;
    /**
     * Built in initZhuboRoomControllHelper; link-mic, PK, advertising, network tip, clarity saving
     * and red packet enabling are all delegated to this helper.
     */
    private ZhuboRoomControllHelper mControlHelp;
    /**
     * Shared parameter object for the helper; updateControlHelperLiveRoomInfo later fills in the
     * anchor info and function visibility on this same instance.
     */
    private ZhuboControlHelperBean mHelperBean;

    /**
     * Notified with the new room id in createLiveRoomSuccess when the host has set one.
     */
    private RoomIdCallback mIGetRoomIDCallBack;
    private Context mContext;
    /**
     * Set in onStart; setUserVisibleHint refreshes the slide guide only after this is true.
     */
    private boolean mInit;
    /**
     * Starts false and is flipped by switchCamera; every bindVideoView and unbindVideoView call
     * passes it.
     */
    private boolean mFrontCamera = false;
    /**
     * Stays null until setZhuboClarity runs after going live or after a clarity change succeeds;
     * while it is null showClarityFragment does nothing.
     */
    private ZhuboClarityBean mSelectedClarityBean;
    /**
     * Set by stopPushStream when it released a live stream, and consumed once by resumePushStream.
     */
    private boolean mIsPausePushStream;

    public boolean ismMsgShow() {
        return mMsgShow;
    }

    /**
     * 美颜工具
     */
    private BeautyPanel mBeautyControl;
    /**
     * Created in initBeautyPannel; showBeautyDialog shows it and the panel's onClose dismisses it.
     */
    private BeautyDialog zhuboBeautyDialog;
    /**
     * 逻辑判断
     */
    private boolean canForbidUserSpeak;
    /**
     * Once the server-end dialog has been shown, this flag makes showLivingError return without a
     * second dialog; only initBaseParam resets it.
     */
    private boolean isShowDialogForServerCloseZhibo;
    /**
     * Boxed flag that is true when the arguments carried an empty room id; it stays null if there
     * were no arguments or no params.
     */
    private Boolean mIsNeedCreateLiveRoom;
    /**
     * EventBus string that makes onSendMsgEvent(String) show a toast.
     */
    public static final String EVENCLOSETMSG = "evenClosetMsg";

    /**
     * Dialog
     */
    private Dialog dialog;
    private Dialog roomErrorDialog;

    private LinkMicLinearLayoutView mLinkMicLinearLayoutView;
    private PKRelativeLayoutView mPKRelativeLayoutView;
    /**
     * 观看数，点赞数
     */
    private int mWatchCount, mLikeCount;

    private float density;

    /**
     * Reused across fly curtain displays; it is created once and re-added to TimerManager each
     * time a curtain is shown.
     */
    private IntervalTask flycurtainViewTimer;
    /**
     * The comment list's layout height as read once in initCommentView; it is the baseline for the
     * 80 percent shrink while a product card is shown.
     */
    private int commentListHeight;
    /**
     * Non-null only while a product card countdown is running; onFinish sets it back to null so
     * that the next card builds a new timer.
     */
    private IntervalTask pushCardViewTimer;
    /**
     * True from the moment a curtain is shown until a timer tick or finish fades it out; while
     * true, new curtain messages are dropped.
     */
    private boolean isShowFlyCurtainView;
    /**
     * Helper page URL taken from the room data in initZhuBoInfo; it is null until that data
     * arrives.
     */
    private String mXiaoZhuShouURL;//小助手URL
    /**
     * VIEW
     */
    private View mRootView;//自己的view

    private BVRedPacketView mRedPacketView;
    private BVRedPacketDialog mBVRedPacketDialog;

    private Space mTopSpace;
    private RedPacketInfoPresenter mRedPacketPresenter;

    private LiveRoomGiftAnimView mGiftAnimView;
    private LiveRoomFlyGiftView mFlyGiftView;

    /**
     * A negative value hides the badge; the count is stored even when the badge view does not
     * exist yet, and initBottomBarView shows it later.
     */
    private int mShoppingbagCount = 0;
    /**
     * The only message code MyHandler acts on; it carries the elapsed seconds as a boxed Long.
     */
    private final int MSG_WHAT_UPDATETIME = 1;
    /**
     * Created with the fragment as its weak host; onBroadcasterTimeUpdate sends time messages
     * through it so the label update runs in the handler.
     */
    private MyHandler myHandler = new MyHandler(this);
    private LiveAudienceView mViAudience;

    /**
     * 推流直播方式
     */
    public ZhuboOpenLiveType mZhuboOpenLiveType = ZhuboOpenLiveType.PHONE;
    /**
     * Must be set before onViewCreated, because initPresenter passes it straight into the
     * ZhuBoPresenter constructor.
     */
    private MLVBLiveRoom mMLVBLiveRoom;

    /**
     * The params travel in the arguments under the key "liveParams", which initBaseParam reads
     * back.
     */
    public static ZhuBoRoomControlFragment newInstance(ZhuBoParams zhuBoParams) {
        Bundle args = new Bundle();
        args.putParcelable("liveParams", zhuBoParams);

        ZhuBoRoomControlFragment fragment = new ZhuBoRoomControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host injects the video container; without it, preview binding and start-live
     * notifications are skipped.
     */
    public void setIVideoViewControl(VideoViewControl videoViewControl) {
        this.mIZhiBoViewParent = videoViewControl;
    }

    public void setMLVBLiveRoom(MLVBLiveRoom mlvbLiveRoom) {
        this.mMLVBLiveRoom = mlvbLiveRoom;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_zhub_control_fragment, container, false);
    }

    /**
     * Order matters here: initBaseParam reads the params before initPresenter builds the
     * presenter, and initView needs the presenter for the beauty manager and the slide guide.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mRootView = view;
        // The guard keeps EventBus from being asked to register the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        density = mContext.getResources().getDisplayMetrics().density;
        initBaseParam();
        initPresenter();
        initView(view);
        // Posted to the root view so that the notch margin is applied after the current layout
        // work.
        dealNotchScreen();
    }

    /**
     * Fills the helper bean with this fragment in each of its roles plus the link-mic and PK
     * views, so deliverLayout must have run first or the helper receives nulls.
     */
    private void initZhuboRoomControllHelper() {
        mHelperBean = new ZhuboControlHelperBean();
        mHelperBean.setRootView(mRootView);
        mHelperBean.setZhuboViewControl(this);
        mHelperBean.setShoppingbagInfo(this);
        mHelperBean.setMIView(this);
        mHelperBean.setMControlFragment(this);
        mHelperBean.setMLinkMicLinearLayoutView(mLinkMicLinearLayoutView);
        mHelperBean.setMPKRelativeLayoutView(mPKRelativeLayoutView);
        mControlHelp = new ZhuboRoomControllHelper(mHelperBean);
        //初始化一些个view
        mControlHelp.initView();
        //连线
        mControlHelp.setup();
        //PK
        mControlHelp.initPkView();
        //切换绿幕
        mControlHelp.loadGreenScreen();
    }

    /**
     * Walks through the start-live callbacks with empty ids: it fakes a successful creation, sends
     * the start-live notification, hides the start button and then calls finishLive.
     */
    private void mockBeginLiviingScene() {
        createLiveRoomSuccess("", "");
        startZhiBoNotify();
        hideStartView(true);
        mIZhuBoPrensenter.finishLive();
    }

    /**
     * Shows the room creation form and embeds ZhuboRoomInfoFragment with two callbacks: the first
     * stops the preview, and the second records the chosen open-live type and reshapes the create
     * and herald buttons.
     */
    private void initRoomInfo() {
        setNoLiveRoomView();
        zhuboRoomInfoFragment = ZhuboRoomInfoFragment.newInstance(
                () -> {
                    mIZhuBoPrensenter.stopPreview();
                    return null;
                },
                openLiveType -> {
                    // The chosen type is later passed to getRoomInfo in preStart, so it decides
                    // the request that is sent.
                    mZhuboOpenLiveType = openLiveType;
                    // PHONE shows the create-room button and gives the herald button a dark
                    // rounded background; TUILIU hides create-room and gives the herald button the
                    // theme background.
                    switch (openLiveType) {
                        case PHONE: {
                            mCreateRoomtv.setVisibility(View.VISIBLE);
                            mReleaseHerald.setBackgroundResource(R.drawable.zb_shape_bg_translate_black_corner_27dp);
                        }
                        break;
                        case TUILIU: {
                            mCreateRoomtv.setVisibility(View.GONE);
                            ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(mReleaseHerald);
                        }
                        break;
                        default:
                            break;
                    }
                    return null;
                },
                mZhuBoParams);
        // commitAllowingStateLoss lets the replace go through even after the state was saved, at
        // the cost of losing the transaction if the state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.zb_frame_room_info, zhuboRoomInfoFragment).commitAllowingStateLoss();

    }


    private void initEnterGroupServer() {
        // Starting the preview is the first step of beginLiving, before setCameraState is called.
        mIZhuBoPrensenter.startPreview();
    }

    private void initShoppingcarBagInfo() {
        //开启购物袋消息
        mIZhuBoPrensenter.setMuted(false);
    }

    /**
     * Lazy creation: the cart captures the params, mOfficialConfigGoods and this fragment as
     * listener at the time it is built, and only the store id is refreshed later by initZhuBoInfo.
     */
    private void initShopCartFragment() {
        if (null == mZhuboShopCartFragment) {
            mZhuboShopCartFragment = ZhuboShopCartFragment.newInstance(mZhuBoParams, true, true,
                    mOfficialConfigGoods, R.drawable.zb_shoppingbag_bg, this);
            mZhuboShopCartFragment.setStoreId(mStoreId);
            mZhuboShopCartFragment.setmIShoppingbagOperation(this);
            mZhuboShopCartFragment.setIUpdateShoppingbagCount(this);
        }
    }

    /**
     * Builds a gift dialog for this room and reloads it; the dialog instance is not stored or
     * shown here, and its big-animation callback only passes each URL to
     * mGiftAnimView.downloadGiftAnim with false.
     */
    private void initGiftDialog(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo == null) {
            return;
        }
        BVGiftDialog giftDialog = BVGiftDialog.newInstance(2, liveRoomInfo.createLiveAccountId, liveRoomInfo.pusherGomeId, String.valueOf(liveRoomInfo.id));
        giftDialog.reload();
        giftDialog.setOnGiftBigAnimListener(bigAnimCosList -> {
            // A null animation view or an empty list ends the callback without downloading
            // anything.
            if (mGiftAnimView == null || ListUtils.isEmpty(bigAnimCosList)) {
                return;
            }
            for (String url : bigAnimCosList) {
                mGiftAnimView.downloadGiftAnim(url, false);
            }
        });
    }

    /**
     * 刘海屏适配
     */
    private void dealNotchScreen() {
        mRootView.post(() -> {
            // The config type is used directly as the top margin in pixels and applies only when
            // it is greater than zero; for example, a type of 88 pushes the top space down 88px.
            if (GZhiboBusConfig.getInstance().getType() > 0) {
                setTopViewMargin(GZhiboBusConfig.getInstance().getType());
            }
        });
    }

    /**
     * Assumes that the top space sits in a RelativeLayout, because its params are cast to
     * RelativeLayout.LayoutParams.
     */
    private void setTopViewMargin(int topMargin) {
        if (mTopSpace != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopSpace.getLayoutParams();
            params.topMargin = topMargin;
            mTopSpace.setLayoutParams(params);
        }
    }

    private void initPresenter() {
        // The same fragment is passed three times, once for each callback role the presenter uses.
        mIZhuBoPrensenter = new ZhuBoPresenter(mMLVBLiveRoom, this, this, this);
        mRedPacketPresenter = new RedPacketInfoPresenter(this);

    }

    /**
     * 初始化一些标志和获取直播参数
     */
    private void initBaseParam() {
        // Without arguments or params, mZhuBoParams and mIsNeedCreateLiveRoom stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mZhuBoParams = bundle.getParcelable("liveParams");
            if (null != mZhuBoParams) {
                // An empty or null room id means a new room has to be created; a non-empty id
                // means an existing room is resumed.
                mIsNeedCreateLiveRoom = TextUtils.isEmpty(mZhuBoParams.liveRoomId);
            }
        }
        isShowDialogForServerCloseZhibo = false;
    }

    private void initView(View view) {
        mZhuBoInfoLayout = (RelativeLayout) view.findViewById(R.id.zb_zhub_layout_live_pusher_info);
        // Kept invisible until initZhuBoInfo receives room data and shows it.
        mZhuBoInfoLayout.setVisibility(View.INVISIBLE);

        mTopSpace = view.findViewById(R.id.topSpace);

        mZHubBoHeadIcon = (ImageView) view.findViewById(R.id.zb_zhub_zbj_iv_head_icon);
        mZhubBoBroadcastingTime = (TextView) view.findViewById(R.id.zb_zhub_zbj_tv_broadcasting_time);
        mWatcherMemverCounts = (TextView) view.findViewById(R.id.zb_zhub_anchor_tv_member_counts);

        //左滑引导布局
        mSlideLayout = (LinearLayout) view.findViewById(R.id.zb_zhub_slide_layout);
        // Called before the presenter has reported anything, so the slide guide starts hidden.
        setSlideLayout();

        view.findViewById(R.id.zb_zhub_bt_close).setOnClickListener(this);

        mStartZhiBo = (TextView) view.findViewById(R.id.zb_zhub_start);
        mMsgControl = (TextView) view.findViewById(R.id.zb_zhub_bt_msg_control);
        mLiveAnchorContainer = view.findViewById(R.id.zb_zhubo_roomid_container);
        mRoomIdTv = (TextView) view.findViewById(R.id.zb_tv_title_roomid);
        mCreateRoomtv = view.findViewById(R.id.zb_zhub_room_start);
        mCreateRoomtv.setOnClickListener(this);
        mReleaseHerald = view.findViewById(R.id.zb_zhub_room_pre_start);
        mReleaseHerald.setOnClickListener(this);
        mZhuboContainer = view.findViewById(R.id.zb_zhub_container);
        // Reads marginSize, so setContainerMargin must be called before the view is created for it
        // to take effect.
        setZhuboContainerMargin();

        //底部两个操作按钮
        view.findViewById(R.id.zb_zhub_bt_reverse_camera).setOnClickListener(this);
        view.findViewById(R.id.zb_zhub_bt_lvjing).setOnClickListener(this);
        mZhuboFrameRoomInfo = (FrameLayout) view.findViewById(R.id.zb_frame_room_info);

        mMsgControl.setOnClickListener(this);
        mStartZhiBo.setOnClickListener(this);
        mFlyGiftView = view.findViewById(R.id.zb_anchor_fly_gift_view);
        mGiftAnimView = view.findViewById(R.id.zb_anchor_anim_view);
        mRlTask = view.findViewById(R.id.zb_zhub_liveroom_rl_task);
        mImgTask = view.findViewById(R.id.zb_zhub_liveroom_img_task_icon);
        mTvTask = view.findViewById(R.id.zb_zhub_liveroom_tv_task_name);
        // The beauty panel is set up first because its BeautyDialog callbacks capture the
        // presenter; it must also come after initPresenter in onViewCreated.
        initBeautyPannel();
        initCommentView(view);
        initBottomBarView(view);//底部控制按钮
        // Runs after the comment and bottom bar views exist, and relies on deliverLayout having
        // supplied the link-mic and PK views.
        initZhuboRoomControllHelper();
        initAudienceView(view);
        initRedPacket(view);
        //初始化
        confitTheme();
    }

    /**
     * A size in dp that is added to the container's bottom margin; 0 leaves the margin untouched.
     */
    private int marginSize;

    public void setContainerMargin(int size) {
        this.marginSize = size;
    }

    /**
     * Adds to the existing margin rather than replacing it, e.g. a marginSize of 10 at density 3
     * adds 30px to whatever margin the layout defined.
     */
    private void setZhuboContainerMargin() {
        if (marginSize == 0) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mZhuboContainer.getLayoutParams();
        lp.bottomMargin += DensityUtils2.dp2px(mContext, marginSize);
        mZhuboContainer.setLayoutParams(lp);
    }

    private void confitTheme() {
        ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(mStartZhiBo);
        ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(mCreateRoomtv);
    }

    /**
     * Shows the container with the text "直播号:" followed by the id, e.g. "123" becomes "直播号:123";
     * an empty id or a null TextView hides the container but keeps its space.
     */
    private void setLiveAnchorID(View container, TextView tv, String rId) {
        if (tv != null && (!TextUtils.isEmpty(rId))) {
            String s = String.format("直播号:%s", rId);
            tv.setText(s);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }


    private void initBottomBarView(View view) {
        mBottomBar = view.findViewById(R.id.zb_zhub_bottombar);
        view.findViewById(R.id.zb_zhub_rl_shoppingbag).setOnClickListener(this);
        tvShoppingbagCount = (TextView) view.findViewById(R.id.zb_zhub_shoppingbag_count);
        // The count starts at 0, so the badge first shows "0" unless updateShoppingbagCount stored
        // a negative value earlier.
        if (mShoppingbagCount >= 0) {
            updateShoppingbagCount(mShoppingbagCount);
        }
    }

    private void initAudienceView(View view) {
        mViAudience = view.findViewById(R.id.zb_zhub_audience_layout);
        mViAudience.setOnClickListener(this);
    }

    /**
     * Wires the floating red packet view: one callback opens the grab dialog and hides the view,
     * another opens the recipient list and re-enables red packets through the helper, and the
     * plain click callback does nothing.
     */
    private void initRedPacket(View view) {
        mRedPacketView = view.findViewById(R.id.zb_anchor_red_packet_view);
        mRedPacketView.setOnRedPacketClickListener(new BVRedPacketView.OnRedPacketClickListener() {
            @Override
            public void showAnchorRedPacketDialog(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfo, long countDownSecond) {
                // Ignored once the activity is no longer alive, so no dialog is attached to a
                // finishing window.
                if (isAlive()) {
                    showRedPacketDialog(redPacketInfo, countDownSecond);
                    if (null != mRedPacketView) {
                        mRedPacketView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void hideAudienceRedPacketView(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfoEntity) {
                if (isAlive()) {
                    showRedPacketListDialog(redPacketInfoEntity);
                    // Passing true re-enables red packet sending in the helper;
                    // getRedPacketInfoSuccess passes false while a packet is active.
                    setRedPacketState(true);
                }
            }

            @Override
            public void redPacketClick(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfoEntity, long countDownSecond) {

            }

        });
    }

    /**
     * Registers the resource provider and builds the beauty dialog; the first callback hands out
     * the panel, the second hides the overlays' beauty mode and applies the panel's info through
     * the presenter, and the third does nothing.
     */
    private void initBeautyPannel() {
        BeautyConfigResUtils.setMIGetResConfig(new ResConfigProvider()); //设置获取资源配置接口
        zhuboBeautyDialog = new BeautyDialog(mContext, panel -> {
            mBeautyControl = panel;
            return Unit.INSTANCE;
        }, () -> {
            setViewVisiableForBeauyView(false);
            mIZhuBoPrensenter.applyBeautyInfo(mBeautyControl.getBeautyInfo());
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);

        // Dereferences mBeautyControl right away, so this relies on BeautyDialog calling the first
        // callback while it is being constructed.
        mBeautyControl.setBeautyManager(mIZhuBoPrensenter.getLiveRoom().getBeautyManager());
        mBeautyControl.setOnBeautyListener(new BeautyPanel.OnBeautyListener() {

            @Override
            public void onTabChange(TabInfo tabInfo, int beautyId) {

            }

            @Override
            public boolean onClick(TabInfo tabInfo, int beautyId, ItemInfo itemInfo, int itenPosition) {
                return false;
            }

            @Override
            public boolean onLevelChanged(TabInfo tabInfo, int beautyId, ItemInfo itemInfo, int itenPosition, int value) {
                return false;
            }

            // Returning true tells the panel that the close was handled here by dismissing the
            // dialog and clearing the showing flag.
            @Override
            public boolean onClose() {
                zhuboBeautyDialog.dismiss();
                isShowingBeautyPannel = false;
                return true;
            }
        });
    }

    /**
     * 初始化评论布局
     */
    private void initCommentView(View view) {
        // Sets up the comment list with a vertical layout manager, a transparent 8dp divider and a
        // tap handler for muting a user.
        mCommentAdapter = new CommentAdapter(mContext);
        mCommentRecycleView = (RecyclerView) view.findViewById(R.id.zb_lv_im_msg);
        mCommentRecycleView.setAdapter(mCommentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCommentRecycleView.setLayoutManager(layoutManager);
        mCommentRecycleView.setHasFixedSize(true);

        float density = mContext.getResources().getDisplayMetrics().density;
        // The divider height is density times 8, truncated, e.g. 24px at density 3 or 21px at
        // density 2.75.
        mCommentRecycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) (density * 8), getResources().getColor(R.color.zb_transparent)));

        // This reads the height from the layout params, so a match or wrap value is stored as its
        // negative constant rather than a pixel count.
        commentListHeight = mCommentRecycleView.getLayoutParams().height;
        // Seeds the toggle state from the XML visibility so that the first tap on the message
        // button flips it the right way.
        mMsgShow = mCommentRecycleView.getVisibility() == View.VISIBLE;
        mCommentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomMessageData customMessageData, int position) {
                // Only messages of type 101 open the mute dialog, and only after the presenter has
                // allowed muting through canForbidUserSpeak.
                if (customMessageData != null && 101 == customMessageData.msgType) {
                    if (canForbidUserSpeak) {
                        forbiddenUserSpeak(customMessageData);
                    }
                }
            }
        });

        // Starts with the bottom margin used when no product card is visible.
        notifyPushCardVisiable(false);
    }

    /**
     * 获取默认的评论列表高度
     */
    private int getCommentListHeight() {
        // Once the helper has adjusted the comment list, its height wins over the value read at
        // init.
        if (mControlHelp != null && mControlHelp.isCommentListAdjusted()) {
            return mControlHelp.getCommentListHeight();
        }
        return commentListHeight;
    }

    /**
     * Needs mZhuBoParams to be non-null; the beauty visibility helpers call this on every panel
     * open and close.
     */
    private boolean isHaveLiveRoomId() {
        return !TextUtils.isEmpty(mZhuBoParams.liveRoomId);
    }

    /**
     * 屏蔽用户
     *
     * @param customMessageData:用户的数据
     */
    private void forbiddenUserSpeak(CustomMessageData customMessageData) {
        // A message without a user name shows no dialog.
        if (null != customMessageData) {
            if (TextUtils.isEmpty(customMessageData.userName)) {
                return;
            }
        }
        // Builds "屏蔽用户" in the confirm color followed by the quoted user name in the theme color,
        // e.g. a user named Ann gives 屏蔽用户 “Ann”.
        Spanny spanny = new Spanny();
        spanny.appendSpan("屏蔽用户", new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.zb_btn_ok)));
        String message = String.format(" “%s”", customMessageData.userName);
        spanny.appendSpan(message, new ForegroundColorSpan(ZhuboConfigThemeUtils.getThemeColor(mContext)));
        // Confirming hands the message data to the presenter's addCustomMessage; cancelling only
        // closes the dialog.
        DialogBuilder builder = new CommonDialogBuilder(mContext).setTitle("").setCancelable(true).
                setCanceledOnTouchOutside(true).setPositiveText("确定").setPositiveTextColor(ZhuboConfigThemeUtils.getThemeColor(mContext)).setNegativeText("取消").setMessage(spanny).
                setPositiveListener((dialog, which) -> {
                    if (mIZhuBoPrensenter != null) {
                        mIZhuBoPrensenter.addCustomMessage(customMessageData);
                    }
                });
        builder.build().show();
    }

    private boolean isAlive() {
        if (ActivityUtils.isActivityAlive(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click within 1200ms of the previous one is dropped for every button, before the id
        // is checked.
        if (CheckFastClick.isFastClick(1200)) {
            return;
        }
        VLog2.info(TAG, "onclick time = " + DateUtils.currentTime());
        if (v.getId() == R.id.zb_zhub_bt_close) {//关闭按钮
            judgeZhiboState();
        } else if (v.getId() == R.id.zb_zhub_start) {//开始直播按钮
            // The start button hides itself first and then flags the presenter as playing.
            hideStartView(true);
            mIZhuBoPrensenter.setPlaying(true);
        } else if (v.getId() == R.id.zb_zhub_bt_reverse_camera) {//切换画面
            switchCamera();
        } else if (v.getId() == R.id.zb_zhub_bt_lvjing) {
            showBeautyDialog();
        } else if (v.getId() == R.id.zb_zhub_bt_msg_control) {
            setLiuyanViewVisiable();
        } else if (v.getId() == R.id.zb_zhub_rl_shoppingbag) {
            showShopCartFragment();
        } else if (v.getId() == R.id.zb_zhub_room_pre_start) {//预告直播
            // The herald button also has a second double-click check on top of the 1200ms guard.
            if (CheckFastClick.isFastDoubleClick()) return;
            if (ZhuBoRouter.isZhuboAvailable(getContext())) {
                // State 1 tells createLiveRoomSuccess to finish the host flow instead of going
                // live; it is set only after isZhuboAvailable allows it.
                mZhuboRoomState = 1;
                preStart(mZhuboRoomState);
            }
        } else if (v.getId() == R.id.zb_zhub_room_start) {//新建房间直播
            if (ZhuBoRouter.isZhuboAvailable(getContext())) {
                // State 0 makes createLiveRoomSuccess go live as soon as the room exists.
                mZhuboRoomState = 0;
                preStart(mZhuboRoomState);
            }
        } else if (v.getId() == R.id.zb_zhub_audience_layout) {//在线用户
            showLiveAudienceDialog();
        }
    }

    /**
     * Asks the helper to show the network tip popup.
     */
    private void mockShowNetTipPopup() {
        sendShowNetPopupWindowMsg();
    }

    /**
     * Opens the live data page with the fixed extra "123" under "liveParams".
     */
    private void mockJumpLiveDataPage() {
        Intent intent = new Intent(getActivity(), ZhuBoLiveDataActivity.class);
        intent.putExtra("liveParams", "123");
        startActivity(intent);
    }

    /**
     * Opens the shopping bag page with the fixed room id "123"; the params object built here is
     * not passed anywhere.
     */
    private void mockJumpGoodsPoolList() {
        ZhuBoParams params = new ZhuBoParams();
        String roomid = "123";
        params.liveRoomId = roomid;
        Intent intent = new Intent(getActivity(), ZhuboShoppingbagActivity.class);
        intent.putExtra("roomid", roomid);
        startActivity(intent);
    }

    /**
     * Fills a finish-data object with fixed placeholder values and opens the finish detail page
     * with it.
     */
    private void mockJumpFinish() {

        ZhuBoFinishData zhuBoFinishData = new ZhuBoFinishData();
        zhuBoFinishData.imageUrl = "https://www.mall.example/";
        zhuBoFinishData.title = "12";
        zhuBoFinishData.content = "123";
        zhuBoFinishData.subTitle = "12";
        zhuBoFinishData.status = 123;
        zhuBoFinishData.imageUrl = "123";
        zhuBoFinishData.shareUrl = "6胜1负1平";
        zhuBoFinishData.count = 8;
        zhuBoFinishData.tips = "9999";
        enterZhiBoFinishDetailPage(zhuBoFinishData);
    }

    private void preStart(int state) {
        // Stops when the form reports missing fields for this state, so no loading dialog appears
        // in that case.
        if (!zhuboRoomInfoFragment.isRoomInfoFull(state)) {
            return;
        }
        LiveRoomRequest request = zhuboRoomInfoFragment.getRoomInfo(state, mZhuboOpenLiveType);
        String url = request.getLivePicUrl();
        showLoadDialog(getPageContext().getString(R.string.zb_loading));
        if (isUrl(url)) {
            mIZhuBoPrensenter.enterLiveRoom(request);
        } else {
            mIZhuBoPrensenter.createLiveRoom(request);
        }
    }

    private void showShopCartFragment() {
        if (null == mZhuboShopCartFragment) {
            initShopCartFragment();
        }
        // The cart is built on first use and then shown as a bottom dialog in the child fragment
        // manager.
        DialogFragmentBase.attachBottomDialog(getActivity(), getChildFragmentManager(), mZhuboShopCartFragment);
    }

    /**
     * 弹出小助手
     */
    @Override
    public void jumpXiaoZhuShouFragment() {
        // Null until initZhuBoInfo has stored the helper URL from the room data.
        String url = mXiaoZhuShouURL;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isShowTitlebar", false);
        // The web fragment comes from the host's scheme callback, and findOrAttachDialog is given
        // the tag "wapFragment".
        Fragment xzsFragment = GZhiboBusConfig.getInstance().getSchemeCallback().createWapFragment(bundle);
        WapDialogFragmentBase.findOrAttachDialog(getActivity(), getChildFragmentManager(), xzsFragment, "wapFragment");

    }

    @Override
    public void showBeautyDialog() {
        // Puts the other overlays into beauty mode before showing the dialog; the flag also
        // suppresses fly curtains while the panel is open.
        setViewVisiableForBeauyView(true);
        zhuboBeautyDialog.show();
        isShowingBeautyPannel = true;
    }

    /**
     * 显示隐藏右侧评论列表
     * {@link ZhuBoRoomControlFragment#setViewVisiableForBeauyView}
     */
    @Override
    public void setLiuyanViewVisiable() {
        // The field is flipped after the view so that setCommentViewVisiable receives the new
        // state.
        setCommentViewVisiable(!mMsgShow);
        mMsgShow = !mMsgShow;
    }

    @Override
    public void setViewPagerCurrentItem(int position, boolean isTaskIn) {
        // Does nothing when no video container has been injected.
        if (mIZhiBoViewParent != null) {
            mIZhiBoViewParent.setViewPagerCurrentItem(position, isTaskIn);
        }
    }

    private void showLiveAudienceDialog() {
        if (CheckFastClick.isFastDoubleClick()) {
            return;
        }
        // Opens the online audience list for the current room under the tag "audience", with a
        // double-click guard.
        LiveAudienceFragment.newInstance(1, mZhuBoParams.liveRoomId).show(getChildFragmentManager(), "audience");

    }

    public void setZhuBoRoomFragment(ZhuBoRoomFragment zhuBoRoomFragment) {
        mZhuBoRoomFragment = zhuBoRoomFragment;
    }

    /**
     * 关闭美颜pannel的时候，把右侧的聊天界面复原
     */
    private void reStoreCommentViewVisiable(boolean mMsgShowStateWhenOpenBeautyPannel) {
        // Only re-shows the list; a saved state of false leaves the list hidden and the field
        // unchanged.
        if (mMsgShowStateWhenOpenBeautyPannel) {
            setCommentViewVisiable(true);
            this.mMsgShowStateWhenOpenBeautyPannel = false;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout; the message button icon is
     * swapped to match, and mMsgShow is left alone.
     */
    private void setCommentViewVisiable(boolean vis) {
        if (vis) {
            mCommentRecycleView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.zb_zhub_open_msg);
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMsgControl.setCompoundDrawables(null, drawable, null, null);
        } else {
            mCommentRecycleView.setVisibility(View.INVISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.zb_zhub_close_msg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMsgControl.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private boolean isBeautyPannelShow() {
        return mBeautyControl.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onStart() {
        // Permissions are checked on every start; setZhuBoRoomFragment must have been called, and
        // its isExecOnstop value decides whether the grant does any setup.
        super.onStart();
        mInit = true;
        VLog2.info(TAG, TAG + " onStart");
        checkPermission(mZhuBoRoomFragment.isExecOnstop());
    }

    private void stopPushStream() {
        // Acts only while the presenter reports living; it releases the presenter and remembers
        // the pause for resumePushStream.
        if (mIZhuBoPrensenter != null && mIZhuBoPrensenter.isLiving()) {
            VLog2.info(TAG, TAG + " stopPushStream");
            mIZhuBoPrensenter.release();
            mIsPausePushStream = true;
        }
    }

    public void openPreView() {
        // Rebinds the preview with the current camera side when both the container and its video
        // view exist.
        if (mIZhiBoViewParent != null && mIZhuBoPrensenter != null && mIZhiBoViewParent.getTxCloudVideoView() != null) {
            mIZhuBoPrensenter.bindVideoView(mFrontCamera, mIZhiBoViewParent.getTxCloudVideoView());
        }
    }

    public void closePreView() {
        if (mIZhuBoPrensenter != null) {
            // The presenter's onStartLive is the only call made here.
            mIZhuBoPrensenter.onStartLive();
        }
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /**
     * Requests camera, microphone and storage permission together; a denial of any of the three
     * finishes the activity, and a full grant runs grantedPermission.
     */
    private void checkPermission(boolean isExecOnstop) {

        PermissionItem[] permissionItems = new PermissionItem[]{
                new PermissionItem(Manifest.permission.CAMERA),
                new PermissionItem(Manifest.permission.RECORD_AUDIO),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        };
        GomePermissionManager.Builder permission = new GomePermissionManager.Builder(permissionItems);
        permission.setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] result) {
                if (result != null && result.length > 0) {
                    // Indexes 0 to 2 follow the order of permissionItems above.
                    if (result[0] == PackageManager.PERMISSION_DENIED || result[1] == PackageManager.PERMISSION_DENIED || result[2] == PackageManager.PERMISSION_DENIED) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        grantedPermission(isExecOnstop);
                    }
                }
            }
        }).builder().request(getContext());

    }

    /**
     * When the room fragment says onStop already ran, a grant changes nothing; otherwise it binds
     * the preview and then either resumes the existing room or shows the creation form.
     */
    private void grantedPermission(boolean isExecOnstop) {
        if (!isExecOnstop) {
            if (mIZhiBoViewParent != null
                    && mIZhiBoViewParent.getTxCloudVideoView() != null) {
                mIZhuBoPrensenter.bindVideoView(mFrontCamera, mIZhiBoViewParent.getTxCloudVideoView());
            }

            // False means the arguments carried a room id, so the fragment skips the form and
            // enters that room directly.
            if (mIsNeedCreateLiveRoom == false) {//如果已有直播房间号
                hideStartView(true);
                requestZhiBoInfo();
            } else {
                initRoomInfo();
            }
        }
    }

    /**
     * Hides the form, shares the room id with the presenter and the global room config, then
     * enters the room as an existing one (isCreate false) that is already playing.
     */
    private void requestZhiBoInfo() {

        mZhuboFrameRoomInfo.setVisibility(View.GONE);
        mZhuboContainer.setVisibility(View.GONE);
        mIZhuBoPrensenter.showAlert(mZhuBoParams.liveRoomId);
        GZhiboRoomInfoConfig.getInstance().setLiveRoomId(mZhuBoParams.liveRoomId);
        beginLiving(mZhuBoParams.liveRoomId, false, true);
    }

    /**
     * Hides the start button, starts the preview through initEnterGroupServer, then sets the
     * camera state; createLiveRoomSuccess passes isCreate true here.
     */
    private void beginLiving(String roomid, boolean isCreate, boolean isPlaying) {
        hideStartView(true);
        mIZhuBoPrensenter.showAlert(roomid);
        initEnterGroupServer();
        mIZhuBoPrensenter.setCameraState(isCreate, isPlaying);
    }

    private void resumePushStream() {
        // Runs only after stopPushStream has set the pause flag, and clears it so that a second
        // background event does nothing.
        if (mIZhuBoPrensenter != null && mIsPausePushStream) {
            mIZhuBoPrensenter.pauseLive();
            mIsPausePushStream = false;
        }
    }

    /**
     * The positive button is labelled "结束直播" and calls setFlashState(true, true); cancelling only
     * closes the dialog.
     */
    private void showExitInfoDialog(String tips) {
        DialogBuilder builder = new CommonDialogBuilder(mContext).setTitle("").setCancelable(true).
                setCanceledOnTouchOutside(true).setPositiveText("结束直播").setPositiveTextColor(ZhuboConfigThemeUtils.getThemeColor(mContext)).setNegativeText("取消").setMessage(tips).
                setPositiveListener((dialog, which) -> {
                    mIZhuBoPrensenter.setFlashState(true, true);
                });
        builder.build().show();
    }

    @Override
    public Context getPageContext() {
        return getContext();
    }

    @Override
    public Activity getPageActivity() {
        return getActivity();
    }


    @Override
    public void showCameraWidget() {
        if (mIZhiBoViewParent != null) {
            mIZhiBoViewParent.setVideoViewVisible();
        }
    }

    /**
     * 控制开始按钮显示问题
     *
     * @param isHide
     */
    @Override
    public void hideStartView(boolean isHide) {
        // true hides the start-live button with GONE; false shows it.
        mStartZhiBo.setVisibility((isHide) ? View.GONE : View.VISIBLE);
    }

    @Override
    public TXCloudVideoView getTxCloudVideoView() {
        // Returns null until a video container has been injected.
        if (mIZhiBoViewParent != null) {
            return mIZhiBoViewParent.getTxCloudVideoView();
        }
        return null;
    }

    public boolean isAdd() {
        return isAdded();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void addComment(CustomMessageData customMessageData) {
        // Appends the message and scrolls toward the new end of the list.
        mCommentAdapter.addMessage(customMessageData);

        mCommentRecycleView.smoothScrollToPosition(mCommentAdapter.getItemCount());
    }

    @Override
    public void showRecomendCard(final CustomMessageData customMessageData) {
        if (customMessageData != null) {
            // Delegates the product push to the helper's shopping bag animation.
            mControlHelp.showShoppingBagAnimation(customMessageData);
        }
    }

    @Override
    public void showCouponCard(final CustomMessageData customMessageData) {
    }

    @Override
    public void showFlyingAtView(CustomMessageData customMessageData) {
    }

    @Override
    public void updateCoupon(CustomMessageData customMessageData) {
    }

    /**
     * 更新购物袋信息
     *
     * @param customMessageData
     */
    @Override
    public void updateShoppingBag(CustomMessageData customMessageData) {
        // An IM notice refreshes the bag without the animation by passing false.
        VLog2.info(TAG, "IM 通知更新购物袋 updateShoppingBag ");
        requestShoppingbagInfo(false);
    }

    /**
     * 显示推荐卡片
     *
     * @param entity
     */
    public void showRecomendCardInfo(final CustomMessageData entity) {
        // Uses only the first product in dataInfo, and only types 0 and 1 produce a card; the card
        // views are looked up on the first call.
        final ShoppingbagBean shoppingbagBean = entity.dataInfo.get(0);
        if (shoppingbagBean.type == 0 || shoppingbagBean.type == 1) {
            if (null == mPushCard) {
                mPushCard = mRootView.findViewById(R.id.zb_zhub_liveroom_push_card);
                mCardImage = (NiceImageView) mRootView.findViewById(R.id.zb_zhub_card_image);
                mCardName = (TextView) mRootView.findViewById(R.id.zb_zhub_car_name);
                mCardPrice = (TextView) mRootView.findViewById(R.id.zb_zhub_product_price);
                mCardSubPrice = (TextView) mRootView.findViewById(R.id.zb_zhub_product_sub_price);
                mCardSale = (ImageView) mRootView.findViewById(R.id.zb_zhub_product_sale);
            }
            // The theme price color is applied on every call, and the image falls back to the
            // theme's default image if loading fails.
            ZhuboConfigThemeUtils.configPriceTextViewThemeColor(mCardPrice);
            ImageManager.getInstance().with(mContext).load(shoppingbagBean.pic).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(mCardImage);
            String name = shoppingbagBean.name;
            mCardName.setText(name);
            // Type 0 is a priced product shown on one line; when its price type matches the
            // special code, the sale icon appears and the live price is shown above the base
            // price.
            if (shoppingbagBean.type == 0) {
                mCardName.setMaxLines(1);
                mCardPrice.setVisibility(View.VISIBLE);
                if (isPriceType(shoppingbagBean.priceType)) {
                    mCardSale.setVisibility(View.VISIBLE);
                    setGoodsPrices(mCardPrice, shoppingbagBean.livePriceDesc);
                    setBasePrices(mCardSubPrice, shoppingbagBean.priceDesc);
                } else {
                    mCardSale.setVisibility(View.GONE);
                    mCardSubPrice.setVisibility(View.GONE);
                    setGoodsPrices(mCardPrice, shoppingbagBean.priceDesc);
                }

            } else if (shoppingbagBean.type == 1) {//推荐商品
                // Type 1 is a recommendation with a two-line name and no price views.
                mCardName.setMaxLines(2);
                mCardPrice.setVisibility(View.GONE);
                mCardSubPrice.setVisibility(View.GONE);
                mCardSale.setVisibility(View.GONE);
            } else {
                mCardName.setMaxLines(1);
                mCardPrice.setVisibility(View.GONE);
                mCardSubPrice.setVisibility(View.GONE);
                mCardSale.setVisibility(View.GONE);
            }
            // The message content is passed on as the card's display duration.
            addPushCardTimer(mPushCard, entity.content);
        }
    }

    private boolean isPriceType(String priceType) {
        // Compares against a fixed price-type code; null or any other value returns false.
        return "ZP44".equals(priceType);
    }

    /**
     * 价格显示
     *
     * @param textView
     * @param price
     */
    private void setGoodsPrices(TextView textView, String price) {
        // An empty price shows "暂无售价"; otherwise PriceUtils formats it with the values 14 and 10.
        if (!TextUtils.isEmpty(price)) {
            PriceUtils.setPriceText(mContext, textView, price, 14, 10);
        } else {
            textView.setText("暂无售价");
        }
    }

    private void setBasePrices(TextView textView, String basePrice) {
        // An empty base price hides the view instead of showing blank text.
        if (!TextUtils.isEmpty(basePrice)) {
            textView.setText(basePrice);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the card with a scale-in animation, starts or extends its countdown, and shrinks the
     * comment list to make room.
     */
    private void addPushCardTimer(final View pushCard, String liveTime) {
        notifyPushCardVisiable(true);
        pushCard.setVisibility(View.VISIBLE);
        pushCard.clearAnimation();
        // Scales from 0 to full size over 500ms around a pivot at 5 percent of the width and at
        // the bottom edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.05f
                , Animation.RELATIVE_TO_SELF, 1);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setRepeatCount(0);
        pushCard.startAnimation(scaleAnimation);
        // A duration that parses to 0 falls back to 60, e.g. "" or "0" becomes 60 while "30" stays
        // 30.
        int tmpTime = NumberUtils.parseIntSafe(liveTime);
        // A card that arrives while a countdown is running only resets the tick count, so the old
        // duration is kept and the new one is ignored.
        if (null != pushCardViewTimer) {
            pushCardViewTimer.tickCount = 0;
        } else {
            pushCardViewTimer = new IntervalTask(tmpTime == 0 ? 60 : tmpTime, new TimerCallback() {

                @Override
                public void onTick(long tickCount) {
                }

                @Override
                public void onFinish() {
                    // Reverses the scale, removes the timer and clears the field so that the next
                    // card builds a new timer with its own duration.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.05f, Animation.RELATIVE_TO_SELF, 1);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setInterpolator(new DecelerateInterpolator());
                    scaleAnimation.setRepeatCount(0);
                    pushCard.startAnimation(scaleAnimation);
                    TimerManager.getInstance().removeListener(pushCardViewTimer);
                    pushCardViewTimer = null;
                    // After 400ms the comment list gets its full height back and the card is
                    // hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommentRecycleView.getLayoutParams();
                            VLog2.info(TAG, "pushcard onFinish = " + getCommentListHeight());
                            layoutParams.height = getCommentListHeight();
                            mCommentRecycleView.setLayoutParams(layoutParams);
                            pushCard.setVisibility(View.GONE);
                            notifyPushCardVisiable(false);
                        }
                    }, 400);

                }
            });
            TimerManager.getInstance().addListener(pushCardViewTimer);
        }

        // Always computed from the base height rather than the current one, so repeated cards do
        // not compound, e.g. 500px becomes 400px every time.
        ViewGroup.LayoutParams params = mCommentRecycleView.getLayoutParams();
        int height = (int) (getCommentListHeight() * 0.8);
        params.height = height;
        mCommentRecycleView.setLayoutParams(params);
        mCommentRecycleView.smoothScrollToPosition(mCommentAdapter.getItemCount());

    }

    /**
     * 根据pushcard是否显示调整评论列表的bottomMargin
     *
     * @param isShow
     */
    public void notifyPushCardVisiable(boolean isShow) {
        // 20dp while the card is visible and -12dp otherwise, e.g. 40px and -24px at density 2.
        int bottomLength = 0;
        if (isShow) {
            bottomLength = DensityUtils2.dp2px(mContext, 20);
        } else {
            bottomLength = DensityUtils2.dp2px(mContext, -12);
        }
        setCommentListMarginBottom(bottomLength);

    }

    private void setCommentListMarginBottom(int length) {
        // Any exception from the cast or the layout update is printed and ignored.
        try {
            if (null != mCommentRecycleView) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommentRecycleView.getLayoutParams();
                layoutParams.bottomMargin = length;
                mCommentRecycleView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 美颜面板显示时不展示飞屏
     */
    private boolean isShowFlyView() {
        // Returns true while the beauty panel is shown, which makes showFlyingCurtain drop the
        // message.
        if (isShowingBeautyPannel) {
            return true;
        }
        return false;
    }

    @Override
    public void showLikeCount(int totalLikeNum, int likeCount, boolean isTotalLikeNum) {
        // Only the total is kept; getLikeCount returns it, and the other two arguments are
        // ignored.
        mLikeCount = totalLikeNum;
    }

    @Override
    public void showWatchCount(String audienceCount) {
        // The audience count arrives as text and is parsed before updating the label.
        updateWatchCount(NumberUtils.parseIntLogged(audienceCount));
    }

    /**
     * 飞屏
     *
     * @param content
     */
    @Override
    public void showFlyingCurtain(String content, int role) {
        // Messages are dropped while the beauty panel is open or while another curtain is still
        // showing, so they are not queued.
        if (isShowFlyView())
            return;
        if (isShowFlyCurtainView)
            return;
        if (mCurtainView == null) {
            mCurtainView = (FlyCurtainView) mRootView.findViewById(R.id.zb_zhub_flycurtain);
        }
        // Role 1 gets the purchase icon on yellow and role 0 the newcomer icon on green; any other
        // role keeps the previous content but still shows the curtain.
        if (role == 1) {
            mCurtainView.setIconAndContent(R.drawable.zb_msg_buy, content, R.drawable.zb_fly_curtain_bg_yellow);
        } else if (role == 0) {
            mCurtainView.setIconAndContent(R.drawable.zb_msg_newcomer, content, R.drawable.zb_fly_curtain_bg_green);
        }
        addFlycurtainDismissTimer();
    }

    public void updateShoppingbagCount(int shoppingbagCount) {
        // Stored first so that initBottomBarView can show it once the badge exists.
        this.mShoppingbagCount = shoppingbagCount;
        if (tvShoppingbagCount == null) {
            return;
        }
        if (shoppingbagCount >= 0) {
            tvShoppingbagCount.setVisibility(View.VISIBLE);
            tvShoppingbagCount.setText(String.valueOf(shoppingbagCount));
        } else {
            tvShoppingbagCount.setVisibility(View.GONE);
            tvShoppingbagCount.setText("");
        }
    }

    /**
     * 请求商品库
     */
    @Override
    public void requestShoppingbagInfo(boolean isPlayAnim) {
        // The flag is passed straight to the presenter's setMuted; updateShoppingBag passes false
        // and initShoppingcarBagInfo also uses false.
        mIZhuBoPrensenter.setMuted(isPlayAnim);
    }

    @Override
    public void updateLiveRoomState(CustomMessageData customMessageData) {
        // Dispatches on the message type: 202 may end the live, 203 posts an error play state and
        // 201 posts a start play state; other types are only logged.
        int msgType = customMessageData.msgType;
        String contentInfo = customMessageData.content;
        VLog2.error(TAG, "updateLiveRoomState msgType = " + msgType + "  content = " + contentInfo);
        if (msgType == 202) {
            // A server-side end shows the dialog only while the activity is alive and the
            // presenter's getWatchCount returns 1; an empty reason falls back to a default text.
            if (getActivity() != null && ActivityUtils.isActivityAlive(getActivity()) && mIZhuBoPrensenter != null
                    && 1 == mIZhuBoPrensenter.getWatchCount()) {
                String hintInfo = TextUtils.isEmpty(customMessageData.reason) ? "直播流异常，直播已自动结束" : customMessageData.reason;
                showZhuBoInfoServerEndDialog(hintInfo);
            }
        } else if (msgType == 203) {
            EventBus.getDefault().post(new PlayStateEvent(PlayStateEvent.STATE_ERROR));
        } else if (msgType == 201) {
            PlayStateEvent playstate = new PlayStateEvent(PlayStateEvent.STATE_START);
            // Tagged "2" to tell this start event apart from the one onZBPlayhideLiveBg posts with
            // "1".
            playstate.from = "2";
            EventBus.getDefault().post(playstate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZBPlayhideLiveBg(String event) {
        // This handler and onSendMsgEvent(String) both receive every posted String; this one
        // reacts only to "zbHideLiveBg", ignoring case.
        if ("zbHideLiveBg".equalsIgnoreCase(event)) {
            PlayStateEvent playstate = new PlayStateEvent(PlayStateEvent.STATE_START);
            playstate.from = "1";
            EventBus.getDefault().post(playstate);
        }
    }

    /**
     * 设置错误相关信息
     *
     * @param isShow
     * @param hintInfo
     */
    @Override
    public void setErrorLayoutInfo(boolean isShow, String hintInfo) {
        // mErrorLayout comes from deliverLayout; its background and tip views are looked up on the
        // first show, and an empty hint falls back to "推流数据异常".
        if (isShow) {
            mErrorLayout.setVisibility(View.VISIBLE);
            if (mZbBackground == null) {
                mZbBackground = mErrorLayout.findViewById(R.id.zb_zhub_error_background);
                tvBeginSoonTip = mErrorLayout.findViewById(R.id.zb_zhub_error_tip);
            }
            String errorHint = TextUtils.isEmpty(hintInfo) ? "推流数据异常" : hintInfo;
            tvBeginSoonTip.setText(errorHint);
            // The background uses the room picture from initZhuBoInfo, with a fixed error image
            // when it is missing or fails to load.
            ImageManager.getInstance().with(mContext).load(mBackgroundPicUrl).error(R.drawable.zb_bg_error).into(mZbBackground);
        } else {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求清晰度
     */
    @Override
    public void showClarityFragment() {
        // Opens the picker only after a clarity has been set; the choice is sent to the server,
        // and the UI changes only when notifyServerChangeVideoResoltionSuccess arrives.
        ZhuboClarityBean currentClarity = getSelecedClarityBean();
        if (null != currentClarity) {
            ZhuboRoomClariySelectDialog clarityDialog = ZhuboRoomClariySelectDialog.Companion.newInstance(currentClarity, select -> {
                UpdateLiveResolutionRatioRequest request = new UpdateLiveResolutionRatioRequest(select.clarityID, mZhuBoParams.liveRoomId);
                mIZhuBoPrensenter.updateLiveResolution(request);
                return Unit.INSTANCE;
            });
            DialogFragmentBase.findOrAttachDialog(getActivity(), getChildFragmentManager(), clarityDialog, "clarityDialog");
        }

    }

    /**
     * 获取当前的清晰度
     */
    @Override
    public ZhuboClarityBean getSelecedClarityBean() {
        return mSelectedClarityBean;
    }

    public void sendShowNetPopupWindowMsg() {
        mControlHelp.requestShowNetTipPopup();
    }

    /**
     * 刷新网络状态标签
     *
     * @param netStatus
     */
    public void showNetState(boolean netStatus) {
        mControlHelp.updateNetStatus(netStatus);
    }

    /**
     * 画面质量修改成功回调
     *
     * @param clarity
     */
    @Override
    public void notifyServerChangeVideoResoltionSuccess(int clarity) {
        // The helper saves the new clarity and the encoder resolution follows, but only while the
        // activity is alive.
        if (isAlive()) {
            mControlHelp.saveClarity(getContext(),clarity);
            setZhuboClarity(clarity);
        }
    }

    @Override
    public void liveRoomError(int errCode, String errInfo) {
        VLog2.error(TAG, "liveRoomError errCode = " + errCode + "  errInfo = " + errInfo);
        // Only error code -7 stops the live; all other codes are just logged.
        if (errCode == -7) {
            //停止推流
            mIZhuBoPrensenter.stopLive();
        }
    }

    @Override
    public void liveRoomFlyGift(CustomMessageData data) {
        if (mFlyGiftView != null)
            mFlyGiftView.updateFlyGiftView(data);
    }

    @Override
    public void liveRoomAnimGift(String giftAnim, String senderId) {
        if (mGiftAnimView != null)
            mGiftAnimView.playGiftAnim(giftAnim);

    }

    @Override
    public void updateAudienceView(CustomMessageData customMessageData) {
        if (mViAudience != null && customMessageData != null)
            mViAudience.setData(customMessageData.audienceCount, customMessageData.audienceList);
    }

    @Override
    public void sendRedPacketResult(boolean isSuccess, IMRedPacketBean imRedPacketBean) {
        // After a successful send, the room's packet info is reloaded, and getRedPacketInfoSuccess
        // then shows the floating view.
        if (isSuccess && imRedPacketBean != null) {
            if (null != mRedPacketPresenter)
                mRedPacketPresenter.loadRedPacketInfo(mZhuBoParams.liveRoomId, "", "");
        }
    }

    @Override
    public void getRedPacketResult(CustomMessageData data) {
    }

    @Override
    public void getRedPacketInfoFailed(String errorCode, String errorMessage) {
    }

    @Override
    public void getLiveRoomAd(CustomMessageData customMessageData) {
        // The advertising list from the message replaces the helper's ads.
        if (customMessageData != null && mControlHelp != null) {
            mControlHelp.updateAdvertising(customMessageData.advertisingList);
        }
    }

    @Override
    public void showLoadDialog(String tips) {
        // The dialog is built once with the first tips text, so later calls only reshow it and
        // ignore their tips; it cannot be cancelled by the user.
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialogBuilder(getActivity()).setCancelable(false).setMessage(tips).create();
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void hideLoadDialog() {
        // Dismisses only a showing dialog, and does nothing once the activity is gone.
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void initZhuBoInfo(LiveRoomInfoResponse.LiveRoomData liveDataInfo) {
        // Copies room data into the UI: helper URL, background, function visibility by room type,
        // anchor id, avatar, elapsed time, watch and audience counts, store id, link states,
        // helper data and gift preload.
        if (liveDataInfo == null || liveDataInfo.liveRoom == null) {
            return;
        }
        mXiaoZhuShouURL = liveDataInfo.liveRoom.heperUrl;
        mBackgroundPicUrl = liveDataInfo.liveRoom.backgroundPicUrl;
        // The helper entry counts as shown only when the assistant flag is on and the URL is
        // non-empty.
        boolean isShowXiaoZhuShou = liveDataInfo.liveRoom.isOpenAssistant && !TextUtils.isEmpty(mXiaoZhuShouURL);
        if (liveDataInfo.liveRoom.type == 0) {
            mIZhuboFunctionVisibility = new ZhuboFunctionVisibilityType0(isShowXiaoZhuShou);
        } else if (1 == liveDataInfo.liveRoom.type) {
            mIZhuboFunctionVisibility = new ZhuboFunctionVisibilityType1(isShowXiaoZhuShou);
        }
        mZhuBoInfoLayout.setVisibility(View.VISIBLE);
        // The label shows createLiveAccountId as the broadcast number.
        setLiveAnchorID(mLiveAnchorContainer, mRoomIdTv, liveDataInfo.liveRoom.createLiveAccountId);
        if (liveDataInfo.liveRoom != null
                && !TextUtils.isEmpty(liveDataInfo.liveRoom.pusherFaceUrl)) {
            int userDefaultImgRes = ZhuboConfigThemeUtils.getUserDefaultImgRes();
            ImageManager.getInstance().with(mContext).load(liveDataInfo.liveRoom.pusherFaceUrl).error(userDefaultImgRes).fitCenter().into(mZHubBoHeadIcon);
        }
        initZhiBoTime(liveDataInfo);
        updateWatchCount(liveDataInfo.totalWatcherNum);
        updateAudienceCount(liveDataInfo);
        // The store id also reaches the cart if it already exists; a cart built later reads it in
        // initShopCartFragment.
        mStoreId = liveDataInfo.liveRoom.stid;
        if (mZhuboShopCartFragment != null) {
            mZhuboShopCartFragment.setStoreId(mStoreId);
        }
        mControlHelp.setLinkStates(liveDataInfo.liveRoom.isAudienceDisturb, liveDataInfo.liveRoom.isPusherDisturb);
        updateControlHelperLiveRoomInfo(liveDataInfo, mIZhuboFunctionVisibility);
        initGiftDialog(liveDataInfo.liveRoom);
    }

    /**
     * Returns early when there is no room data or no helper bean; otherwise it passes anchor info
     * and visibility into the shared bean before the helper refreshes and the task entry is drawn.
     */
    private void updateControlHelperLiveRoomInfo(LiveRoomInfoResponse.LiveRoomData liveInfo, ZhuboFunctionVisibility mIZhuboFunctionVisibility) {
        if (liveInfo == null || liveInfo.liveRoom == null || null == mHelperBean) {
            return;
        }
        ZhuboInfo zhuboInfo = new ZhuboInfo();
        zhuboInfo.setPusherName(liveInfo.liveRoom.pusherName);
        zhuboInfo.setPusherFaceUrl(liveInfo.liveRoom.pusherFaceUrl);
        zhuboInfo.setPusherId(liveInfo.liveRoom.createLiveAccountId);
        mHelperBean.setMZhuboInfo(zhuboInfo);
        mHelperBean.setMIZhuboFunctionVisibility(mIZhuboFunctionVisibility);
        if (mControlHelp != null) {
            mControlHelp.updateLiveRoomData(liveInfo);
        }
        drawTaskInfo(liveInfo.taskInfos);
    }

    /**
     * 显示直播任务信息
     *
     * @param taskInfos
     */
    private void drawTaskInfo(List<LiveRoomTaskInfo> taskInfos) {
        // Only tasks of type "2" affect the entry, and a later match overwrites an earlier one; a
        // non-empty list with no such task leaves the entry as it was.
        if (!ListUtils.isEmpty(taskInfos)) {
            for (LiveRoomTaskInfo info : taskInfos) {
                if ("2".equals(info.getType())) {
                    if (TextUtils.isEmpty(info.getTaskNo()) || TextUtils.isEmpty(info.getDisplayText())) {
                        mRlTask.setVisibility(View.GONE);
                    } else {
                        mRlTask.setVisibility(View.VISIBLE);
                        ImageManager.getInstance().with(mContext).load(info.getIconUrl()).error(R.drawable.zb_icon_live_room_task).into(mImgTask);
                        mTvTask.setText(info.getDisplayText());
                        // The task number and name are written into the shared params that the
                        // cart fragment also received.
                        mZhuBoParams.setTaskNo(info.getTaskNo());
                        mZhuBoParams.setTaskName(info.getDisplayText());
                        mOfficialConfigGoods = info.isConfigProduct();//是否开启上层商品开关
                    }
                }
            }
        } else {
            mRlTask.setVisibility(View.GONE);
        }
    }

    private void initZhiBoTime(LiveRoomInfoResponse.LiveRoomData liveDataInfo) {
        // The elapsed seconds come from the room data, e.g. 3725 is passed on as 3725 and then
        // formatted by TCUtils in updateWatchTime.
        mAddUpZhiboTime = TimeUtils.getLivingDurationSeconds(liveDataInfo);
        onBroadcasterTimeUpdate(mAddUpZhiboTime);
    }

    @Override
    public void onBroadcasterTimeUpdate(long time) {
        // The update goes through myHandler, so the label text is set in handleMessageWhenServive
        // rather than directly; a dead activity drops the update.
        if (getActivity() == null || !ActivityUtils.isActivityAlive(getActivity()) || null == myHandler) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_UPDATETIME;
        msg.obj = time;
        myHandler.sendMessage(msg);

    }

    @Override
    public void addComments(List<CustomMessageData> customMessageData) {
        // Adds a batch of messages and scrolls toward the end once.
        mCommentAdapter.appendMessages(customMessageData);
        mCommentRecycleView.smoothScrollToPosition(mCommentAdapter.getItemCount());
    }

    @Override
    public void getRedPacketInfoSuccess(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfoBean) {

        // Only state 1 shows the floating packet and disables sending another one through the
        // helper.
        if (redPacketInfoBean != null && redPacketInfoBean.state == 1) {
            if (mRedPacketView != null) {
                mRedPacketView.setParams(redPacketInfoBean);
                mRedPacketView.setVisibility(View.VISIBLE);
                setRedPacketState(false);
            }
        }
    }

    /**
     * 分享直播间
     */
    @Override
    public void shareLiveRoom() {
        // Shares the presenter's current room data and does nothing if it is not loaded; mContext
        // is cast to Activity for the share call.
        LiveRoomInfoResponse.LiveRoomData data = mIZhuBoPrensenter.getLiveRoomData();
        if (data == null || data.liveRoom == null) {
            return;
        }
        LiveRoomInfo shareBean = data.liveRoom;
        ShareRequest shareInfo = ShareRequestUtils.createShareRequest(String.valueOf(shareBean.id),
                shareBean.title,
                shareBean.sharePaperPicUrl,
                shareBean.shareCardPicUrl,
                shareBean.miniProgramUrl,
                shareBean.appFinalUrl,
                shareBean.pusherName);
        GZhiboBusConfig.getInstance().getSchemeCallback().share((Activity) mContext, shareInfo, null);

    }

    @Override
    public int getWatchCount() {
        return mWatchCount;
    }

    @Override
    public int getLikeCount() {
        return mLikeCount;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the slide guide only after onStart has run at least once.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mInit) {
            setSlideLayout();
        }

    }

    /**
     * Both branches leave the slide guide hidden, whatever the presenter reports.
     */
    private void setSlideLayout() {
        if (mIZhuBoPrensenter != null && mIZhuBoPrensenter.getWatchCount() == 1) {
            PreferenceHelper.getInstance().getPreferences(getActivity()).getBoolean("ISSLIDED", false);
            mSlideLayout.setVisibility(View.GONE);
        } else {
            mSlideLayout.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(ForegroundEvent event) {
        if (event != null) {
            // A true foreground flag stops the push stream and false resumes it, following the
            // event's own meaning.
            if (event.isForeground()) {
                stopPushStream();
            } else {
                resumePushStream();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(String event) {
        // Shows a toast only for the EVENCLOSETMSG string.
        if (event != null && EVENCLOSETMSG.equals(event)) {
            ToastUtils.showText("关闭wapfragment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(InviteAnchorHolder event) {
        // A null event, a null invite id or a dead activity is ignored.
        if (event == null || !isAlive()) {
            return;
        }
        if (null == event.getInviteId()) {
            return;
        }
        // The ids "0" and "-1" close the triggered PK invite dialog; any other id opens it with
        // the event.
        switch (event.getInviteId()) {
            case "0":
            case "-1":
                mControlHelp.dismissTriggerPkInviteDialog(event);
                break;
            default:
                mControlHelp.showTriggerPkInviteDialog(event);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(InviteIdHolder event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(InviteIdCarrier event) {
        if (event == null || !isAlive()) {
            return;
        }
        // The same "0" or "-1" rule applies to the random PK dialog.
        switch (event.getInviteId()) {
            case "0":
            case "-1":
                mControlHelp.dismissRandomPkDialog();
                break;
            default:
                mControlHelp.showRandomPkDialog(event);
                break;
        }
    }


    @Override
    public void enterZhiBoFinishDetailPage(ZhuBoFinishData zhuBoFinishData) {
        // The finish data is shown in a dialog fragment on the parent fragment manager under the
        // tag "ZhuBoFinishDetailFragment".
        ZhuBoFinishDetailFragment zhuBoFinishDetailFragment = ZhuBoFinishDetailFragment.newInstance(zhuBoFinishData);
        if (zhuBoFinishDetailFragment.isAdded()) {
            zhuBoFinishDetailFragment.dismiss();
        } else {
            zhuBoFinishDetailFragment.show(getFragmentManager(), "ZhuBoFinishDetailFragment");
        }
    }

    @Override
    public void initZhuboLiveAccountId(String accountId) {
        // An empty account id leaves the current label unchanged.
        if (!TextUtils.isEmpty(accountId)) {
            setLiveAnchorID(mLiveAnchorContainer, mRoomIdTv, accountId);
        }
    }

    @Override
    public void getLabelListSuccess(ArrayList<LabelInfoResult> labelList) {
        // The labels go to the room form's type picker; this needs zhuboRoomInfoFragment to have
        // been created by initRoomInfo.
        zhuboRoomInfoFragment.showSelectTypeDialog(labelList);
    }

    @Override
    public void createLiveRoomSuccess(String roomId, String gameID) {
        // Saves the form's clarity, stores the new room and game ids, notifies the host and
        // switches to the room view; the room state then decides whether to finish the herald flow
        // or go live.
        zhuboRoomInfoFragment.saveClarityToPreference();
        mZhuBoParams.liveRoomId = roomId;
        mZhuBoParams.setGameID(gameID);
        if (getIGetRoomIDCallBack() != null) {
            getIGetRoomIDCallBack().getRoomID(roomId);
        }
        setHaveLiveRoomView();
        // A herald (state 1) ends here through the host config's finishHost with the query map,
        // and nothing goes live.
        if (mZhuboRoomState == 1) {
            //预告
            if (ZhuboConfigUtils.getIGetCreateZhiboRoomConfig() != null) {
                ZhuboConfigUtils.getIGetCreateZhiboRoomConfig().finishHost(getPageActivity(), mZhuBoParams.qParamsMap);
            }
        } else if (mZhuboRoomState == 0) {
            // A new room (state 0) is shared with the presenter and the global config, and then
            // goes live with isCreate true.
            mIZhuBoPrensenter.showAlert(roomId);
            GZhiboRoomInfoConfig.getInstance().setLiveRoomId(mZhuBoParams.liveRoomId);
            beginLiving(roomId, true, true);
        }
    }

    @Override
    public void notPermissionStatus() {
        // The availability check is called only for its own effect; its result is not used.
        ZhuBoRouter.isZhuboAvailable(getContext());
    }

    @Override
    public void notifyGameID(String gameID, boolean mOfficialConfigGoods) {
        if (mZhuBoParams != null) {
            mZhuBoParams.setGameID(gameID);
        }
        // Takes effect for the cart only if the cart has not been built yet.
        this.mOfficialConfigGoods = mOfficialConfigGoods;
    }

    @Override
    public void switchCamera() {
        // The camera flag is flipped after the presenter call, so bindVideoView calls that follow
        // use the new side.
        mIZhuBoPrensenter.resumeLive();
        mFrontCamera = !mFrontCamera;
    }

    @Override
    public void notifyHaveLivingRoom(String roomId, String hint) {
        // "继续直播" treats the existing room as newly created with state 0 and goes live; "关闭直播"
        // passes the room id to the presenter's showToastMessage.
        DialogBuilder builder = new CommonDialogBuilder(mContext).setTitle("").setCancelable(true).
                setCanceledOnTouchOutside(true).setPositiveText("继续直播").setPositiveTextColor(ZhuboConfigThemeUtils.getThemeColor(mContext)).setNegativeText("关闭直播").setMessage(hint).
                setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    mIsNeedCreateLiveRoom = false;
                    mZhuboRoomState = 0;
                    createLiveRoomSuccess(roomId, "");
                }).
                setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    mIZhuBoPrensenter.showToastMessage(roomId);
                });

        builder.create().show();
    }

    @Override
    public void reStartLocalPreview() {
        // Unbinds the preview with the current camera side from the container's video view.
        mIZhuBoPrensenter.unbindVideoView(mFrontCamera, mIZhiBoViewParent.getTxCloudVideoView());
    }

    @Override
    public boolean isXuBo() {
        // True when the arguments already carried a room id.
        return !mIsNeedCreateLiveRoom;
    }

    @Override
    public void showADFragment() {
        // Delegates the ad page to the helper.
        mControlHelp.showADFragment();
    }

    @Override
    public void setRedPacketState(boolean isShow) {
        if (mControlHelp != null) {
            // Ignored until the helper exists.
            mControlHelp.setRedPacketEnabled(isShow);
        }
    }

    @Override
    public void resumeADList(List<LiveAd> liveAds) {
        if (mControlHelp != null) {
            // Replaces the helper's ad list with the restored one.
            mControlHelp.updateAdvertising(liveAds);
        }
    }

    private void updateWatchCount(int audienceCount) {
        // The raw count is kept for getWatchCount, and the label shows the formatted number
        // followed by "观看".
        mWatchCount = audienceCount;
        String watchDescritpion = NumberUtils.formatCount(audienceCount);
        mWatcherMemverCounts.setText(MessageFormat.format("{0}观看", watchDescritpion));
    }


    private void updateAudienceCount(LiveRoomInfoResponse.LiveRoomData liveDataInfo) {
        // Needs both the audience view and room data; otherwise the audience strip is left
        // unchanged.
        if (mViAudience != null && liveDataInfo != null && liveDataInfo.liveRoom != null) {
            mViAudience.setData(liveDataInfo.audienceCount, liveDataInfo.audienceList);
        }
    }

    private void updateWatchTime(long second) {
        VLog2.info(TAG, "更新观看时间 second = " + TCUtils.formattedTime(second));
        //更新观看时间
        mZhubBoBroadcastingTime.setText(TCUtils.formattedTime(second));
    }

    /**
     * Makes the curtain fully opaque at once, slides it in from its own width to the left over
     * 500ms, then restarts the shared timer that fades it out.
     */
    private void addFlycurtainDismissTimer() {
        mCurtainView.setVisibility(View.VISIBLE);
        mCurtainView.clearAnimation();
        ObjectAnimator.ofFloat(mCurtainView, "alpha", 0.0F, 1.0F).setDuration(0).start();
        ObjectAnimator.ofFloat(mCurtainView, "translationX", -(mCurtainView.getWidth()), 0).setDuration(500).start();

        if (null == flycurtainViewTimer) {
            flycurtainViewTimer = new IntervalTask(2, new TimerCallback() {
                @Override
                public void onTick(long tickCount) {
                    // The first tick after showing fades the curtain over 300ms; the flag stops
                    // later ticks from repeating the fade.
                    if (isShowFlyCurtainView) {
                        ObjectAnimator.ofFloat(mCurtainView, "alpha", 1.0F, 0F).setDuration(300).start();
                        isShowFlyCurtainView = false;
                    }
                }

                @Override
                public void onFinish() {
                    if (isShowFlyCurtainView) {
                        ObjectAnimator.ofFloat(mCurtainView, "alpha", 1.0F, 0F).setDuration(500).start();
                        isShowFlyCurtainView = false;
                    }
                    // The timer is removed from TimerManager but kept, so the next curtain re-adds
                    // the same instance.
                    TimerManager.getInstance().removeListener(flycurtainViewTimer);
                }
            });
        }
        // Resetting the tick count before re-adding gives every curtain a fresh countdown.
        flycurtainViewTimer.tickCount = 0;
        TimerManager.getInstance().addListener(flycurtainViewTimer);
        isShowFlyCurtainView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VLog2.info(TAG, " onDestroy ");
        // TimerManager is shared across the app, so releasing it here also ends any other timers
        // it holds.
        TimerManager.getInstance().release();
        if (mIZhuBoPrensenter != null) {
            // setFlashState(false, false) is the same call the "返回主页" button makes.
            mIZhuBoPrensenter.setFlashState(false, false);
        }
        //退出连线
        GLinkMicManager.getInstance().release();
        //退出PK
        LinkMicPKManager.getInstance().release();
        // Unregistering here matches the registration in onViewCreated, so no EventBus events
        // reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mGiftAnimView != null)
            mGiftAnimView.release();
    }

    /**
     * The host forwards key events here; back runs the exit check and returns false, and every
     * other key returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VLog2.info(TAG, " onKeyDown 点击了返回键 ");
            judgeZhiboState();
            return false;
        }
        return true;
    }

    /**
     * 判断停止直播的状态
     */
    private void judgeZhiboState() {
        // When the presenter's getWatchCount returns 1, the user has to confirm ending the live;
        // otherwise the activity just finishes.
        if (mIZhuBoPrensenter != null && 1 == mIZhuBoPrensenter.getWatchCount()) {
            String hintInfo = "结束后本场直播将不可恢复";
            showExitInfoDialog(hintInfo);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showLivingError(String hintInfo) {
        // Suppressed once the server-end dialog has shown; the dialog cannot be cancelled, so the
        // user must pick "结束直播" or "返回主页".
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (isShowDialogForServerCloseZhibo) {
            return;
        }
        DialogBuilder builder = new CommonDialogBuilder(mContext).setTitle("").setCancelable(false).
                setCanceledOnTouchOutside(false).setPositiveText("结束直播").setPositiveTextColor(ZhuboConfigThemeUtils.getThemeColor(mContext)).setNegativeText("返回主页").setMessage(hintInfo).
                setPositiveListener((dialog, which) -> {
                    mIZhuBoPrensenter.setFlashState(true, true);
                }).
                setNegativeListener((dialog, which) -> {
                    mIZhuBoPrensenter.setFlashState(false, false);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
        builder.build().show();
    }

    public void showZhuBoInfoServerEndDialog(String hintInfo) {
        if (!ActivityUtils.isActivityAlive(getActivity()))
            return;
        // The flag is set before the dialog is built, so any showLivingError call that follows is
        // blocked.
        isShowDialogForServerCloseZhibo = true;
        DialogBuilder builder = new CommonDialogBuilder(getActivity()).setTitle("")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveText("确定")
                .setPositiveTextColor(ZhuboConfigThemeUtils.getThemeColor(mContext))
                .setMessage(hintInfo)
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    mIZhuBoPrensenter.setFlashState(true, true);
                });

        builder.build().show();
    }

    @Override
    public void showZhuBoInfoError(String hintInfo) {
        // Only option is to finish the activity, and the dialog cannot be cancelled.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        DialogBuilder builder = new CommonDialogBuilder(getActivity()).setTitle("").setCancelable(false).setCanceledOnTouchOutside(false).
                setPositiveText("确定").setPositiveTextColor(ZhuboConfigThemeUtils.getThemeColor(mContext)).setMessage(hintInfo).setPositiveListener((dialog, which) ->
        {
            getActivity().finish();
        });
        builder.build().show();
    }

    @Override
    public void loadDefaultBeautyParams() {
        VLog2.info(TAG, "加载默认美颜");
        // Applies the panel's default beauty info back to the panel; does nothing before the panel
        // exists.
        if (mBeautyControl != null) {
            BeautyInfo beautyInfo = mBeautyControl.getDefaultBeautyInfo();
            mBeautyControl.setBeautyInfo(beautyInfo);
        }
    }

    /**
     * 设置mBeautyControl的TXBeautyManager
     *
     * @param txBeautyManager
     */
    @Override
    public void setBeautyManager(TXBeautyManager txBeautyManager) {
        // Replaces the panel's beauty manager with the one the presenter supplies.
        if (mBeautyControl != null) {
            mBeautyControl.setBeautyManager(txBeautyManager);
        }
    }

    /**
     * 加载本地美颜参数
     *
     * @param beautyInfo
     */
    @Override
    public boolean loadLocalBeautyParams(BeautyInfo beautyInfo) {
        VLog2.info(TAG, "加载本地美颜");
        // Returns true only when both the panel and the info exist and the restore does not throw;
        // the info's background is set to a fixed ARGB color first.
        if (mBeautyControl != null && beautyInfo != null) {
            try {
                beautyInfo.setBeautyBg("#CC000000");
                mBeautyControl.restoreBeauty(beautyInfo);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 开始直播之后的处理逻辑加载
     */
    @Override
    public void startZhiBoNotify() {
        // Runs once the live has started: it notifies the container, shows the bottom bar and
        // message button, turns on shopping bag updates, keeps the screen on, updates the helper
        // controls and applies the room's clarity.
        if (mIZhiBoViewParent != null) {
            mIZhiBoViewParent.startZhiBoNotify();
        }
        ZhuBoRouter.openHomeAdd(getContext());
        mBottomBar.setVisibility(View.VISIBLE);
        mMsgControl.setVisibility(View.VISIBLE);
        setSlideLayout();
        initShoppingcarBagInfo();
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mControlHelp.updateRoomControls(false);
        LiveRoomInfoResponse.LiveRoomData liveRoomData = mIZhuBoPrensenter.getLiveRoomData();
        // Clarity is applied only after going live, and only when the presenter already holds room
        // data.
        if (null != liveRoomData && null != liveRoomData.liveRoom) {
            //设置清晰度在开播了，再设置参数
            setZhuboClarity(liveRoomData.liveRoom.resolutionRatio);
        }

    }

    private void setZhuboClarity(int clarity) {
        // Maps the server clarity to a label and an encoder resolution: 0 is 480x360, 1 is
        // 960x540, 2 is 1280x720 and 3 is 1920x1080; any other value, e.g. 5, falls back to 720P.
        switch (clarity) {
            case 0:
                mSelectedClarityBean = new ZhuboClarityBean("标清", 0, "标清 360P");
                mIZhuBoPrensenter.setVideoResolution(MLVBLiveRoom.VideoResoltion.VR_480X360);
                break;
            case 1:
                mSelectedClarityBean = new ZhuboClarityBean("高清", 1, "高清 540P");
                mIZhuBoPrensenter.setVideoResolution(MLVBLiveRoom.VideoResoltion.VR_960X540);
                break;
            case 2:
                mSelectedClarityBean = new ZhuboClarityBean("超清", 2, "超清 720P");
                mIZhuBoPrensenter.setVideoResolution(MLVBLiveRoom.VideoResoltion.VR_1280x720);
                break;
            case 3:
                mSelectedClarityBean = new ZhuboClarityBean("蓝光", 3, "蓝光 1080P");
                mIZhuBoPrensenter.setVideoResolution(MLVBLiveRoom.VideoResoltion.VR_1920x1080);
                break;
            default:
                mSelectedClarityBean = new ZhuboClarityBean("超清", 2, "超清 720P");
                mIZhuBoPrensenter.setVideoResolution(MLVBLiveRoom.VideoResoltion.VR_1280x720);
                break;
        }

    }

    /**
     * 按钮跳转
     */
    @Override
    public void bottomBarCallback() {
        // Opens the home add page through the router.
        ZhuBoRouter.openHomeAdd(getContext());
    }

    @Override
    public void updateShoppingbagInfoByServer(List<ZhuboShoppingbagBean> shoppingbagList) {
        // A null list keeps the old badge count but still reaches the cart, which is refreshed
        // only once it reports that it was inited.
        if (shoppingbagList != null) {
            updateShoppingbagCount(shoppingbagList.size());
        }
        if (null != mZhuboShopCartFragment && mZhuboShopCartFragment.isInited()) {
            mZhuboShopCartFragment.refreshShoppingBagDataByServer(shoppingbagList);
        }
    }

    @Override
    public void canForbidUserSpeak(boolean canForbid) {
        // Read by the comment tap handler before the mute dialog is offered.
        canForbidUserSpeak = canForbid;
    }

    @Override
    public void showRecordGoodsConflictDialog(final RecordOperationRequest exceptRecordInfo, final RecordOperationRequest shouldEndRecordInfo) {
        // Confirming passes both the wanted and the ongoing record requests to the presenter;
        // cancelling only closes the dialog.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        DialogBuilder builder = new CommonDialogBuilder(getActivity()).setTitle("")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setMessage("当前有商品正在进行讲解\n是否结束上一录制？")
                .setPositiveListener((dialog1, which) -> {
                    dialog1.dismiss();
                    if (null != mIZhuBoPrensenter) {
                        mIZhuBoPrensenter.showRecordConflict(exceptRecordInfo, shouldEndRecordInfo);
                    }
                })
                .setNegativeListener((dialog, which) -> dialog.dismiss());
        builder.build().show();
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void shoppingbagOperation(String operateType, ZhuboShoppingbagBean shoppingbagBean) {
        // Cart actions are forwarded unchanged to the presenter.
        mIZhuBoPrensenter.updateShoppingbag(operateType, shoppingbagBean);
    }

    @Override
    public void refreshShoppingbag(boolean isRefresh, int position) {
    }

    private Boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Room ready: shows the start button and comments and hides the creation form and room info.
     */
    private void setHaveLiveRoomView() {
        mStartZhiBo.setVisibility(View.VISIBLE);
        setCommentViewVisiable(true);
        mZhuboContainer.setVisibility(View.GONE);
        mZhuboFrameRoomInfo.setVisibility(View.GONE);
    }

    /**
     * No room yet: hides the start button and comments and shows the creation form and room info.
     */
    private void setNoLiveRoomView() {
        mStartZhiBo.setVisibility(View.GONE);
        setCommentViewVisiable(false);
        mZhuboContainer.setVisibility(View.VISIBLE);
        mZhuboFrameRoomInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 美颜面板打开/关闭时调整其他控件的显示
     */
    private void setViewVisiableForBeauyView(boolean isShowBeauty) {
        // Each helper takes the same flag and checks the room id on its own, so the form stays
        // hidden once a room exists.
        setStartZhiBoVisiable(isShowBeauty);
        setCommentViewVisiable2(isShowBeauty);
        setZhuboContainerVisiable(isShowBeauty);
        setRoomInfoVisiable(isShowBeauty);
    }

    /**
     * Without a room id the start button is always hidden.
     */
    private void setStartZhiBoVisiable(boolean isShowBeauty) {
        if (isHaveLiveRoomId()) {
            setStartBtnVisibility(isShowBeauty);
        } else {
            mStartZhiBo.setVisibility(View.GONE);
        }
    }

    private void setStartBtnVisibility(boolean isShowBeauty) {
        // The start button comes back after the beauty panel closes only if the presenter is not
        // yet living.
        if (!isShowBeauty && !mIZhuBoPrensenter.isLiving()) {
            mStartZhiBo.setVisibility(View.VISIBLE);
        } else {
            mStartZhiBo.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the panel saves and hides the comments; closing restores them only if they were
     * visible before; without a room id the comments stay hidden.
     */
    private void setCommentViewVisiable2(boolean isShowBeauty) {
        if (isHaveLiveRoomId()) {
            if (isShowBeauty) {
                mMsgShowStateWhenOpenBeautyPannel = mMsgShow;
                if (mMsgShowStateWhenOpenBeautyPannel) {
                    setCommentViewVisiable(false);
                }
            } else {
                reStoreCommentViewVisiable(mMsgShowStateWhenOpenBeautyPannel);
            }
        } else {
            setCommentViewVisiable(false);
        }
    }

    /**
     * With a room id the creation form stays GONE; otherwise it hides only while the beauty panel
     * is open.
     */
    private void setZhuboContainerVisiable(boolean isShowBeauty) {
        if (isHaveLiveRoomId()) {
            mZhuboContainer.setVisibility(View.GONE);
        } else {
            mZhuboContainer.setVisibility(isShowBeauty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same rule as the creation form, applied to the room info frame.
     */
    private void setRoomInfoVisiable(boolean isShowBeauty) {
        if (isHaveLiveRoomId()) {
            mZhuboFrameRoomInfo.setVisibility(View.GONE);
        } else {
            mZhuboFrameRoomInfo.setVisibility(isShowBeauty ? View.GONE : View.VISIBLE);
        }
    }

    public RoomIdCallback getIGetRoomIDCallBack() {
        return mIGetRoomIDCallBack;
    }

    public void setIGetRoomIDCallBack(RoomIdCallback IGetRoomIDCallBack) {
        mIGetRoomIDCallBack = IGetRoomIDCallBack;
    }

    //记录布局，方便处理直播布局
    public void deliverLayout(LinkMicLinearLayoutView linkMicLinearLayoutView,
                              PKRelativeLayoutView pkRelativeLayoutView, RelativeLayout errorLayout) {
        // Has to be called before onViewCreated so that the helper gets these views; the error
        // layout is used later by setErrorLayoutInfo.
        mLinkMicLinearLayoutView = linkMicLinearLayoutView;
        mPKRelativeLayoutView = pkRelativeLayoutView;
        mErrorLayout = errorLayout;
    }

    private void showRedPacketDialog(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfoBean, long countDownSecond) {
        // Builds a new grab dialog for each call with the packet and its countdown; the last one
        // is kept so that the list dialog can close it.
        if (null == redPacketInfoBean || getActivity() == null) {
            return;
        }
        mBVRedPacketDialog = new BVRedPacketDialog(getActivity(), 1, redPacketInfoBean, countDownSecond, false, "");
        mBVRedPacketDialog.show();
    }

    //观看红包列表
    private void showRedPacketListDialog(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfoBean) {
        // Closes a grab dialog that is still showing before opening the recipient list for the
        // current user.
        if (redPacketInfoBean == null || getActivity() == null) {
            return;
        }
        if (mBVRedPacketDialog != null && mBVRedPacketDialog.isShowing()) {
            mBVRedPacketDialog.dismiss();
        }
        String userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        BVRedPacketListDialog bvRedPacketListDialog = new BVRedPacketListDialog(getActivity(), 1, redPacketInfoBean.packetId, userId, null);
        bvRedPacketListDialog.show();
    }

    /**
     * Inner handler that holds the fragment weakly through WeakHostHandler; time messages update
     * the label through the enclosing fragment.
     */
    class MyHandler extends WeakHostHandler<ZhuBoRoomControlFragment> {

        public MyHandler(ZhuBoRoomControlFragment host) {
            super(host);
        }

        @Override
        public void handleMessageWhenServive(Message msg, ZhuBoRoomControlFragment host) {
            // Ignores any message code other than the time update; the object is unboxed from the
            // Long that onBroadcasterTimeUpdate set.
            if (msg != null && msg.what == MSG_WHAT_UPDATETIME) {
                updateWatchTime((Long) msg.obj);
            }
        }

    }
}
