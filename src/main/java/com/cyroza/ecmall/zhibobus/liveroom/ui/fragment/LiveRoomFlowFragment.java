/*
 * Builds and drives the interactive overlay that sits above a live room's video, for three modes
 * read from inherited flags: ongoing live, playback replay, or not yet started. onViewCreated
 * first reads the badge flag, then initView finds the views and wires each mode's widgets, then
 * init creates the presenters and calls bindData to fill the header. The fragment is the view for
 * several presenters, which push comments, likes, push cards, coupons, room-state changes and
 * gifts back through the interface methods. Clicks go through onClick, and EventBus events from
 * other screens drive follow, orientation, seek and dialog changes. Timed UI runs on IntervalTask
 * objects registered with the shared TimerManager.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.dialog.BVGiftDialog;
import com.cyroza.business.view.dialog.BVRedPacketDialog;
import com.cyroza.business.view.presenter.RedPacketInfoPresenter;
import com.cyroza.business.view.view.BVRedPacketView;
import com.cyroza.business.view.view.RedPacketInfoListener;
import com.cyroza.ecmall.business.event.FollowEvent;
import com.cyroza.ecmall.router.im.bean.ShareExtra;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.GomeMLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomLinkMicListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.widget.like.TCHeartLayout;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.LinkPKListener;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicLinearLayoutView;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicView;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkInviteDialog;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkMicDialog;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkStatusDialog;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkUserInfoDialog;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkWithdrawDialog;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.PermissionCallback;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.util.PermissionHelper;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKRelativeLayoutView;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.AnimGiftShowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.CloseEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GetCouponEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GoodsClickSeekEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveAudienceClickEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveAudienceFollowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveBlackListEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveRoomOrientationEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenShoppingBagEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenWindowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.PlayStateEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.RankFollowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBlackUserRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveBadgeResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankListInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomTaskInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.IntervalTask;
import com.cyroza.ecmall.zhibobus.liveroom.listener.PlayStatusListener;
import com.cyroza.ecmall.zhibobus.liveroom.listener.PlayerControl;
import com.cyroza.ecmall.zhibobus.liveroom.listener.ShoppingBagListener;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerManager;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.StatusCallback;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.CommentPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.ImPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveBadgePresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRankPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.MatchVotePresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.CommentAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.CouponAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.PlaybackShoppingBagAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.share.LiveRoomFollowBottomSheetFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.share.bean.LiveRoomFollowBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.FlyCurtainView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.FollowButton;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.InputLandscapeMsgDialog;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.InputTextMsgDialog;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveAudienceView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRankItemView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomAdView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomBadgeDialog;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomFlyGiftView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomGiftAnimView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.RecycleViewDivider;
import com.cyroza.ecmall.zhibobus.liveroom.utils.PriceTextHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ShareHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TrackingUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ZBFollowManager;
import com.cyroza.ecmall.zhibobus.liveroom.view.CommentListView;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveBadgeView;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRankView;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomMessageView;
import com.cyroza.ecmall.zhibobus.liveroom.view.PlaybackView;
import com.cyroza.ecmall.zhibobus.liveroom.view.VoteView;
import com.cyroza.ecmall.zhibobus.liveroom.view.likeview.LikeRelativeLayout;
import com.cyroza.ecmall.zhibobus.liveroom.view.likeview.listener.OnDoubleClickListener;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.utils.WapDialogFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ShoppingBagAnimationUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间上层交互fragment
 */
public class LiveRoomFlowFragment extends ZhiboBaseFragment implements View.OnClickListener,
        BVGiftDialog.OnGiftBigAnimListener, RedPacketInfoListener,
        CommentListView, LiveRoomMessageView, LiveBadgeView, LiveRankView, VoteView, PlaybackView {

    /**
     * Badge flag from the "badge" argument. Only "1" lets initLiveBadge schedule the badge
     * request, and addLiveBadgeTimer resets it to "0". A later initLiveBadge call, such as the one
     * made when the room goes live, then finds it disabled, so the badge is requested at most once
     * per fragment.
     */
    private String mBadgeId = "0";

    //缓存点赞消息,之后统一发送
    private List<String> likeMsgList = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler that posts the staggered heart animations queued by showAddFavor.
     * Because it is bound to the main looper, the delayed runnables touch mHeartLayout on the UI
     * thread whatever thread schedules them.
     */
    private Handler likeHandler = new Handler(Looper.getMainLooper());
    /**
     * How many staggered hearts are still to be shown by showAddFavor. showLikeAnimation sets it,
     * capped at 5, and each posted step decrements it until it reaches zero.
     */
    private int limitCount;

    int redColor = Color.parseColor("#FC2059");
    int blackColor = Color.parseColor("#000014");

    private ImageView ivBack;//返回
    private ImageView mIvRoomLiving;//直播图标
    private NiceImageView ivRoomIcon;//房间头像
    private TextView tvRoomName;//房间昵称
    private FollowButton tvFollowButton;//关注按钮
    private TextView tvAudienceCount;//直播间人数
    private TextView tvLikeCount;//直播间点赞数
    private ImageView mIvGift;//礼物图标
    private ImageView mIvShoppingBagSwitch;//回放购物袋
    private LinearLayout mLlLiveTitleTop;//直播间头部布局
    private ImageView mIvShare;//分享图标

    private TCHeartLayout mHeartLayout;
    private ImageView ivLike;//点赞
    public View viSwitchToLiving;//跳转正在直播间
    private View mViMatch;//赛事入口
    private TextView mTvMatch;//赛事名称
    private TextView mTvMatchStatus;//赛事状态

    private View mMatchVoteView;//赛事投票
    private TextView mTvVoteNum;
    private TextView mTvVoteStatus;

    private View mViOnGoingLeftEmpty;//无购物车占位
    private RelativeLayout rlShoppingbag;
    private TextView tvShoppingbagCount;//购物袋数量

    private LottieAnimationView mShoppingbagLottie;//购物袋提示
    private View rlBbBtnView;
    private TextView tvBtnTip;
    private TextView tvBtnPrice;
    private View mViLikeCount;//点赞数量区
    private View mViLeftBottomBar;//bottombar左侧空白区
    private View mViRightBottomBar;//bottombar右侧空白区
    private RecyclerView mCommentRecycleView;//评论集合

    private View mAtViewView;
    private TextView tvAtViewContent;
    private FlyCurtainView mCurtainView;
    private View mBottomBarRootView;
    private View mHorizontalShoppingBagTitle;
    private RecyclerView rvHorizontalShoppingBag;
    private PlaybackShoppingBagAdapter mShoppingBagAdapterAdapter;
    private ImageView mIvLandscape;//横屏按钮
    private ImageView mIvPortrait;//竖屏按钮
    private View mViPushCardEmpty;//推卡占位view

    private LiveAudienceView mViAudience;//观众头像区
    private View mViTask;//任务区
    private ImageView mIvTaskShop;//购物任务icon
    private TextView mTvTaskShop;//购物任务标题
    private View mViTaskShop;//购物区
    private ImageView mIvTaskActivity;//活动任务icon
    private TextView mTvTaskActivity;//活动任务标题
    private View mViTaskActivity;//活动区

    private BVRedPacketView mRedPacketView;//观众红包
    private LiveRoomAdView mLiveRoomAdView;//广告

    private ViewFlipper mVfRanking;//排行榜

    private CommentAdapter mCommentAdapter;

    /**
     * Display density (px per dp) read in onViewCreated before initView. initCommentView, the
     * coupon dialog and the push card use it to turn dp sizes into pixels by hand, so it must be
     * set before any of them runs.
     */
    private float density;
    /**
     * Width of the push card in pixels, set once as 240 * density when the card views are first
     * looked up in showRecomendCardInfo.
     */
    private int pushcardWidth;
    /**
     * Height of the comment list as set in the layout, captured in initCommentView.
     * addPushCardTimer shrinks the list to 110dp in portrait while a push card shows, and the
     * timer's onFinish and setPushCardStatusWhenOrientationChanged restore it from this value.
     */
    private int commentListHeight;
    /**
     * Seconds left on the coupon dialog countdown. showCouponCard sets it, with 0 replaced by 5,
     * and each tick of couponDialogTimer decrements it before updating the label.
     */
    private int timeDuring;//弹框倒计时

    private LiveRoomFlyGiftView mFlyGiftView;

    private LiveRoomGiftAnimView mGiftAnimView;

    private LiveRoomFollowBottomSheetFragment mLiveRoomFollowBottomSheetFragment;
    private WapDialogFragmentBase mLiveRoomRankListDialog;//直播间排行榜
    private BVGiftDialog mGiftDialog;
    private InputTextMsgDialog mInputTextMsgDialog;
    private InputLandscapeMsgDialog mInputLandscapeMsgDialog;
    private BVRedPacketDialog mBVRedPacketDialog;

    private View mPushCard;//推送卡片
    private NiceImageView mCardImage;//推送卡片图片
    private TextView mCardName;//推送卡片标题
    private TextView mCardPrice;//推送卡片现价
    private View mCardShopcart;//促卡片购物车
    private View ivPriceIcon;//商品素材活动icon标识
    private TextView mTvGoodsExplain; //商品讲解
    private TextView tvBasePrice;//商品基础划线价格

    private View mRootView;

    WapDialogFragmentBase mBottomFragmentHolder;//功能fargment


    /**
     * Local copy of the viewer's microphone and camera state during a link-mic session. It is
     * passed into LinkStatusDialog so the switches open in the right position. Apply success, the
     * dialog toggles, accepting an invite and recoverRoomLinkMic all update it.
     */
    private boolean mIsOpenMic;
    private boolean mIsOpenCamera;

    //翻转方向
    private boolean mIsLandscape;//判断当前是否横屏
    /**
     * Set by the anchor SEI listener registered in initLinkMic. While it is true the ad view is
     * hidden, and setLiveAdStatus keeps it hidden.
     */
    private boolean mIsAnchorLinkMicOrPKIng;
    /**
     * Whether the last ad list held any entries. setLiveRoomPortrait re-shows the ad only when
     * this is true, because landscape hides it without clearing the list.
     */
    private boolean mIsHadAd;

    //点赞
    private ScaleAnimation likeScaleAnimation;

    /**
     * When false, big gift animations from other users are skipped in liveRoomAnimGift; the
     * current user's own gifts still play. AnimGiftShowEvent toggles it.
     */
    private boolean mIsAnimGiftShow = true;
    /**
     * True while userStateChange last reported status 1. It makes a click on the link button open
     * the status-switch dialog instead of a new request.
     */
    private boolean mIsLinkMicIng = false;

    private PlayerControl mPlaybackListener; // 播放控制器
    private ShoppingBagListener mShoppingbagListener;//购物袋监听
    private TextView tvPlayRate;//回放倍数
    private ImageView mIvPlay;//播放
    private TextView mTvProgress;//播放当前时间
    private TextView tvTotalTime;//直播间总播放时间
    private SeekBar mSbProgress;//播放进度
    /**
     * isStartPlaying says whether playback has begun, and mVideoPause whether it is paused. The
     * play button shows the pause icon only when started and not paused, and onClick uses both
     * flags to choose between start, pause and resume.
     */
    private boolean isStartPlaying; //正在播放
    private boolean mVideoPause;//暂停
    private TextView tvTextInput;//评论
    private RedPacketInfoPresenter mRedPacketPresenter;
    private LiveBadgePresenterImpl mBadgePresenter;

    //横屏
    private int mLandscapeLeftMargin;

    //直播中
    private StatusCallback mCommentsPresenter;
    private ImPresenterImpl mImPresenter;
    private LiveRankPresenterImpl mRankPresenter;//头部排行榜
    private MatchVotePresenterImpl mVotePresenter;
    /**
     * Open or closed state of the horizontal playback shopping bag. Each click on its title flips
     * it.
     */
    private boolean isShoppingBagOpen;

    //上传点赞数任务
    IntervalTask likeTimer = new IntervalTask(1, true, new TimerCallback() {
        // Fires every tick while registered, because the task is created with interval 1 and
        // repeat set. Queued like entries are flushed as one sendLike with their count, so three
        // taps between ticks produce sendLike(3) and an empty list. A tick with nothing queued
        // sends nothing.
        @Override
        public void onTick(long tick) {
            if (likeMsgList.size() == 0) {
                return;
            }
            mImPresenter.sendLike(likeMsgList.size());
            likeMsgList.clear();
        }

        // When the task finishes it takes itself off the shared TimerManager, so it stops ticking
        // until bindData registers it again.
        @Override
        public void onFinish() {
            TimerManager.getInstance().removeListener(likeTimer);
        }
    });
    /**
     * Null when no push card is showing. addPushCardTimer creates it, and the timer's onFinish or
     * a rotation drops it back to null.
     */
    private IntervalTask pushCardViewTimer;//推卡定时器
    private IntervalTask flyAtViewTimer;//@消息弹幕
    private IntervalTask flycurtainViewTimer;//进入用户弹幕
    private IntervalTask couponDialogTimer;//优惠券弹框定时器
    private IntervalTask mLiveBadgeTimer;
    /**
     * Gate flags for the floating curtain and @ message. While one is true, a new message of that
     * kind is dropped instead of replacing the one on screen; the matching timer clears it when it
     * fades the view out.
     */
    private boolean isShowFlyCurtainView;
    private boolean isShowFlyAtView;
    private CouponAdapter mCouponAdapter;
    private RecyclerView rvCouponList;
    private Dialog couponCardDialog;
    /**
     * Set by refreshShoppingbag when the server-side count differs from the local bag, or when a
     * refresh is forced. showShoppingBag reloads bag data only when it is set.
     */
    private boolean needRefreshShoppingBag;//是否需要根据购物袋集合状态,更新icon实时状态
    //视图初始化前缓存的购物袋数量
    private int mShoppingbagCount;

    private TextView tvCouponTimer;
    /**
     * Error dialog built on the first liveRoomError and reused after that. The "end" state message
     * (202) dismisses it before leaving the room.
     */
    private Dialog roomErrorDialog;
    /**
     * Audience count from the room info or the latest audience message. setLiveRoomPortrait
     * re-shows the audience strip only when it is non-zero.
     */
    private int mAudienceCount;
    /**
     * Whether the audience red packet was visible in portrait. Landscape hides the view without
     * touching this flag, so setLiveRoomPortrait can restore it. hideAudienceRedPacketView clears
     * it.
     */
    private boolean mIsRedPacketShowed;
    /**
     * Latest count passed to updateShoppingbagCount. Rotation uses it to recompute the bottom-bar
     * spacer. The similarly named mShoppingbagCount only caches a count that arrives before the
     * views exist.
     */
    private int mShoppingBagCount;
    /**
     * Time in milliseconds when the shopping bag Lottie animation last ended. It is handed to
     * ShoppingBagAnimationUtils on the next push card.
     */
    long preAnimationTime = 0;
    /**
     * Latest push card message. It is drawn when the shopping bag animation ends or when the
     * animation helper invokes its callback, so a newer message replaces an older one that has not
     * been drawn yet.
     */
    private CustomMessageData mPushCarInfo;

    /**
     * True after a link-mic request succeeds and until it is withdrawn, rejected, errors or the
     * user state changes. While it is true, the link button opens the withdraw dialog.
     */
    private boolean mIsLinkMicApplying = false;

    private ImageView mIvLink;
    /**
     * Time in milliseconds when init ran. addHeartDataUploadTimer reports it with every
     * view-tracking call.
     */
    private long mStartTime;

    /**
     * The room number, the room info (Serializable) and the badge flag go into the argument
     * Bundle. The player controller is only held in a field through setPlaybackListener and is not
     * part of the arguments. A null controller leaves mPlaybackListener unset, which the playback
     * paths mostly check for.
     */
    public static LiveRoomFlowFragment newInstance(String liveRoomNo, LiveRoomInfoResponse.LiveRoomData liveRoomInfo, PlayerControl controller, String badgeId) {
        Bundle args = new Bundle();
        args.putSerializable("liveRoomInfo", liveRoomInfo);
        args.putString("roomid", liveRoomNo);
        args.putString("badge", badgeId);
        LiveRoomFlowFragment flowFragment = new LiveRoomFlowFragment();
        flowFragment.setArguments(args);
        if (controller != null) {
            flowFragment.setPlaybackListener(controller);
        }
        return flowFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_liveroom_flow_view, container, false);
    }

    /**
     * The order of steps matters here. Density and mBadgeId are read first because initView uses
     * both (comment divider, initLiveBadge). initView must run before init, because init and
     * bindData write into the views it finds. The EventBus registration is guarded so a recreated
     * view does not register twice. The 5-unit view-tracking task starts last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        density = mContext.getResources().getDisplayMetrics().density;
        if (mRootView != null) {
            if (getArguments() != null) {
                mBadgeId = getArguments().getString("badge");
            }
            initView(view);
            init();

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            addHeartDataUploadTimer();
        }
    }

    /**
     * Unregisters from EventBus together with the view, so subscriber methods that touch views are
     * no longer called after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 横竖屏切换
     */
    private void rotateScreenOrientation() {
        // Without a host activity there is nothing to rotate, so the toggle does nothing at all.
        if (getActivity() == null) {
            return;
        }
        // The target orientation comes from the current configuration, not from mIsLandscape:
        // landscape switches to portrait, and any other orientation switches to landscape.
        // mIsLandscape is updated before the dependent steps read it.
        if (mContext.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLandscape = false;
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mIsLandscape = true;
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The IM presenter receives the new landscape flag through setActive, and the gift
        // animation view receives the same flag.
        if (mImPresenter != null) {
            mImPresenter.setActive(mIsLandscape);
        }
        if (mGiftAnimView != null) {
            mGiftAnimView.setScreenOrientationStatus(mIsLandscape);
        }
        // The orientation event is posted from the main thread, and this fragment subscribes to it
        // in MAIN mode, so the portrait case is also handled at once by
        // onLiveRoomFlowOrientationEvent here. The layout calls below then run again with the same
        // state.
        EventBus.getDefault().post(new LiveRoomOrientationEvent(mIsLandscape));
        setLiveRoomLayoutElement();
        setPushCardStatusWhenOrientationChanged();

    }


    private void setScreenPortrait() {
        // Requests portrait only when the current configuration is landscape, so calling it in
        // portrait changes nothing.
        if (mContext.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards every configuration change to the shared MLVBLiveRoom instance through
        // changeScreenOrientation.
        MLVBLiveRoom.sharedInstance(getContext()).changeScreenOrientation(newConfig);
    }

    private void initView(View view) {
        // Finds the header views and wires the back and title-bar clicks. The helpers then run in
        // turn: screen switch, bottom bar, comments, playback bag and badge. Parts that exist only
        // during a live show are set up last, under mIsOngoing.
        ivBack = view.findViewById(R.id.zb_back);
        mIvRoomLiving = view.findViewById(R.id.zb_live_room_living);
        ivRoomIcon = view.findViewById(R.id.zb_room_icon);
        tvRoomName = view.findViewById(R.id.zb_room_name);
        tvFollowButton = view.findViewById(R.id.zb_room_follow_btn);
        tvFollowButton.setPad(5);
        tvAudienceCount = view.findViewById(R.id.zb_room_audience);
        ivBack.setOnClickListener(this);
        view.findViewById(R.id.zb_room_titlebar).setOnClickListener(this);
        //屏幕切换
        initScreenSwitchButton(view);
        //底部底栏
        initBottomBarView(view);
        //公屏信息
        initCommentView(view);
        //回放商品
        initPlaybackHorizontalView(view);
        //直播间中标
        initLiveBadge();
        // In a live room, the current user's own greeting curtain is shown, with the name cut to
        // five characters plus "...". For example, "abcdefgh" becomes "abcde..." and then
        // "abcde... 来了". It is posted 300 ms later: the slide-in in addFlycurtainDismissTimer
        // starts at minus the view's measured width, which is zero before layout. userType 0
        // selects the newcomer icon and background.
        if (mIsOngoing) {
            String idName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
            if (!TextUtils.isEmpty(idName) && idName.length() > 5) {
                idName = idName.substring(0, 5) + "...";
            }
            final String finalIdName = idName;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFlyingCurtain(finalIdName + " 来了", 0
                    );
                }
            }, 300);
            //头部排行
            initRanking(view);
            //观众红包
            initRedPacket(view);
            //直播间广告
            initLiveAdView(view);
        }
    }

    //广告位
    private void initLiveAdView(View view) {
        // Shows the ads from the initial room info. Later ad pushes arrive through getLiveRoomAd
        // and go through the same setLiveAdStatus.
        mLiveRoomAdView = view.findViewById(R.id.zb_live_room_ad_view);
        if (mLiveRoomInfo != null) {
            setLiveAdStatus(mLiveRoomInfo.advertisingList);
        }
    }

    //红包
    private void initRedPacket(View view) {
        // Tapping the packet opens the grab dialog with the remaining countdown. The anchor-side
        // callback does nothing for a viewer. The hide callback clears mIsRedPacketShowed as well
        // as the view, so a later switch back to portrait does not bring it back.
        mRedPacketView = view.findViewById(R.id.zb_live_room_red_packet_view);
        mRedPacketView.setOnRedPacketClickListener(new BVRedPacketView.OnRedPacketClickListener() {
            @Override
            public void redPacketClick(BVRedPacketInfoResponse.BVRedPacketInfoBean bean,
                                       long countDownTime) {
                showRedPacketDialog(bean, countDownTime);
            }

            @Override
            public void showAnchorRedPacketDialog(BVRedPacketInfoResponse.BVRedPacketInfoBean bean,
                                                  long countDownTime) {

            }

            @Override
            public void hideAudienceRedPacketView(BVRedPacketInfoResponse.BVRedPacketInfoBean bean) {
                if (mRedPacketView != null) {
                    mIsRedPacketShowed = false;
                    mRedPacketView.setVisibility(View.GONE);
                }
            }
        });
    }

    //头部排行
    private void initRanking(View view) {
        // Only looks up the flipper. Rank items are added when showRankAccount receives data from
        // the rank presenter.
        mVfRanking = view.findViewById(R.id.zb_room_ranking);
    }

    //直播间中标
    private void initLiveBadge() {
        // Schedules the badge request only when all three hold: the room state is 1, the badge
        // status is 1, and the "badge" argument was "1". It is called from initView and again when
        // a 201 message starts the live show. addLiveBadgeTimer clears mBadgeId, so only the first
        // qualifying call schedules anything.
        if (mLiveRoomInfo != null && mLiveRoomInfo.badgeInfo != null) {
            if (1 == mLiveRoomState && mLiveRoomInfo.badgeInfo.badgeStatus == 1 && "1".equals(mBadgeId)) {
                if (mBadgePresenter == null) {
                    mBadgePresenter = new LiveBadgePresenterImpl(mContext, this);
                }
                addLiveBadgeTimer(mLiveRoomInfo.badgeInfo.duration);
            }
        }
    }

    private void initPlaybackHorizontalView(View view) {
        // Sets up the horizontal product strip used in playback. The adapter takes the room number
        // and the playback flag. It is exposed through getShoppingBagAdapter and the title view
        // through getShoppingBagTitleLayout, so other code can fill and position them.
        mHorizontalShoppingBagTitle = view.findViewById(R.id.zb_playback_horizontal_shopping_bag_title);
        mIvShoppingBagSwitch = view.findViewById(R.id.zb_playback_shopping_iv);
        rvHorizontalShoppingBag = view.findViewById(R.id.zb_playback_horizontal_shopping_bag_rv);
        mShoppingBagAdapterAdapter = new PlaybackShoppingBagAdapter(mContext, mLiveRoomNo, mIsPlayback);
        rvHorizontalShoppingBag.setAdapter(mShoppingBagAdapterAdapter);
        rvHorizontalShoppingBag.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
        rvHorizontalShoppingBag.setHasFixedSize(true);
        mHorizontalShoppingBagTitle.setOnClickListener(this);
    }

    public PlaybackShoppingBagAdapter getShoppingBagAdapter() {
        return mShoppingBagAdapterAdapter;
    }

    public View getShoppingBagTitleLayout() {
        return mHorizontalShoppingBagTitle;
    }

    private void initCommentView(View view) {
        // The comment list uses a vertical layout with a transparent 4dp gap between items (4 *
        // density px). Its layout height is stored in commentListHeight so it can be restored
        // after a push card shrinks it.
        mCommentAdapter = new CommentAdapter(mContext);
        mCommentRecycleView = view.findViewById(R.id.zb_lv_im_msg);
        mCommentRecycleView.setAdapter(mCommentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCommentRecycleView.setLayoutManager(layoutManager);
        mCommentRecycleView.setHasFixedSize(true);
        mCommentRecycleView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, (int) (4 * density), getResources().getColor(R.color.zb_transparent)));
        commentListHeight = mCommentRecycleView.getLayoutParams().height;
    }

    private void initBottomBarView(View view) {
        // Finds the shared bottom-bar views, then shows the bar for the current mode. A live room
        // shows the live bar and like count and runs initOngoing. Playback shows its own bar
        // without the like count. A room that has not started shows neither bar but keeps the like
        // count.
        mBottomBarRootView = view.findViewById(R.id.zb_home_bottombar);
        View playbackBottomBar = view.findViewById(R.id.rl_playback_bottombar);
        View ongoingBottomBar = view.findViewById(R.id.rl_ongoing_bottombar);
        tvShoppingbagCount = view.findViewById(R.id.zb_shoppingbag_count);
        mShoppingbagLottie = view.findViewById(R.id.zb_shoppingbag_lottie_view);
        initShoppingbagLottieView(mShoppingbagLottie);
        mViOnGoingLeftEmpty = view.findViewById(R.id.zb_live_room_going_empty);
        rlShoppingbag = view.findViewById(R.id.rl_shoppingbag);
        rlShoppingbag.setOnClickListener(this);
        mViLikeCount = view.findViewById(R.id.zb_live_room_like_count);
        mViLeftBottomBar = view.findViewById(R.id.zb_left_bottom_empty_bar);
        mViRightBottomBar = view.findViewById(R.id.zb_right_bottom_empty_bar);
        mViPushCardEmpty = view.findViewById(R.id.zb_live_room_landscape_push_card);

        // Left offset used in landscape: screen width plus the configured type value minus 375dp.
        // For example, a 1170 px wide screen with type 0 at density 3 gives 1170 + 0 - 1125 = 45
        // px. Landscape uses it for the shopping bag margin, the push card margin and the left
        // spacer width.
        mLandscapeLeftMargin = DensityUtils2.getScreenWidth(mContext) + GZhiboBusConfig.getInstance().getType() - DensityUtils2.dp2px(mContext, 375);

        //初始化不同状态下底部bar UI
        if (mIsOngoing) {
            //直播
            ongoingBottomBar.setVisibility(View.VISIBLE);
            playbackBottomBar.setVisibility(View.GONE);
            mViLikeCount.setVisibility(View.VISIBLE);
            initOngoing(view);
        } else if (mIsPlayback) {
            //回放
            playbackBottomBar.setVisibility(View.VISIBLE);
            ongoingBottomBar.setVisibility(View.GONE);
            mViLikeCount.setVisibility(View.GONE);
            initPlaybackBottomView(view);
        } else {
            //未开播
            playbackBottomBar.setVisibility(View.GONE);
            ongoingBottomBar.setVisibility(View.GONE);
            mViLikeCount.setVisibility(View.VISIBLE);
        }

        //恢复之前缓存的购物袋数量
        if (mShoppingbagCount > 0) {
            // Replays a count that updateShoppingbagCount cached before tvShoppingbagCount
            // existed, now that the badge views have been found.
            updateShoppingbagCount(mShoppingbagCount);
        }
    }


    private void initOngoing(View view) {
        // Wires every widget that exists only during a live show: input, like, match, gifts, title
        // bar at 38dp, share, double-tap like, vote, audience, tasks and link mic. It finishes by
        // building both comment input dialogs.
        tvTextInput = view.findViewById(R.id.zb_tv_textinput);
        ivLike = view.findViewById(R.id.zb_like);
        tvLikeCount = view.findViewById(R.id.zb_like_count);
        tvTextInput.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        //初始化赛事信息
        initMatchView(view);
        //初始化切换回直播间按钮
        initSwitchToLiving(view);
        //初始化直播间礼物
        initLiveGiftAnim(view);
        //初始化点赞
        initLikeView(view);
        //初始化发送礼物按钮
        initSendGiftView(view);
        //初始化飞行礼物
        initFlyGiftView(view);
        //初始化礼物弹框
        initGiftDialog();
        //初始化标题栏
        initTitleBar(view, DensityUtils2.dp2px(mContext, 38));
        //初始化底部分享
        initBottomShareView(view);
        //双击点赞
        initHeartLikeView(view);

        //初始化赛事投票
        initMatchVoteView(view);

        //初始化观众模块
        initAudienceView(view);
        //初始化任务
        initTaskView(view);
        //初始化连麦
        initLinkMic(view);

        //评论输入框
        mInputTextMsgDialog = new InputTextMsgDialog();
        // The same check applies to each sent comment. Empty text shows a toast, more than 30
        // characters shows a different toast, and anything else goes to the IM presenter. The
        // tracking call runs in all three cases.
        mInputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(View v, String msg, boolean tanmuOpen) {
                if (msg.length() == 0) {
                    showToast("您还没有输入评论哦");
                } else if (msg.length() > 30) {
                    showToast("最多只能输入30个字哦");
                } else {
                    mImPresenter.sendComment(msg);
                }
                TrackingUtils.trackElementClick(v, mLiveRoomNo);
            }
        });
        // Landscape twin of the portrait input dialog, with the same 30-character check and send
        // path. onClick picks between the two by mIsLandscape.
        mInputLandscapeMsgDialog = new InputLandscapeMsgDialog();
        mInputLandscapeMsgDialog.setOnTextSendListener(new InputLandscapeMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(View v, String msg, boolean tanmuOpen) {
                if (msg.length() == 0) {
                    showToast("您还没有输入评论哦");
                } else if (msg.length() > 30) {
                    showToast("最多只能输入30个字哦");
                } else {
                    mImPresenter.sendComment(msg);
                }
                TrackingUtils.trackElementClick(v, mLiveRoomNo);
            }
        });
    }

    private void initTaskView(View view) {
        mViTask = view.findViewById(R.id.zb_live_room_task_layout);
        // The task strip is hidden when the room info or its task list is missing or empty. The
        // shop and activity slots below decide their own visibility.
        mViTask.setVisibility(mLiveRoomInfo == null || ListUtils.isEmpty(mLiveRoomInfo.taskInfos) ? View.GONE : View.VISIBLE);
        initTaskShopView(view);
        initTaskActivityView(view);
    }

    private void initAudienceView(View view) {
        // Fills the audience strip from the initial room info and records the count for the
        // portrait restore. Clicking the strip opens the full audience list.
        mViAudience = view.findViewById(R.id.zb_live_audience_layout);

        if (mLiveRoomInfo != null) {
            mAudienceCount = mLiveRoomInfo.audienceCount;
            mViAudience.setData(mLiveRoomInfo.audienceCount,
                    mLiveRoomInfo.audienceList);
        }


        mViAudience.setOnClickListener(this);
    }

    private void initMatchVoteView(View view) {
        // Only finds the vote views. updateVoteView, called from init, decides what they show.
        mMatchVoteView = view.findViewById(R.id.zb_vote_layout);
        mTvVoteNum = view.findViewById(R.id.zb_vote_num_tv);
        mTvVoteStatus = view.findViewById(R.id.zb_vote_status_tv);
        mTvVoteStatus.setOnClickListener(this);

    }

    //titlebar初始化
    private void initTitleBar(View view, int marginTop) {
        // Sets the header's top margin: 38dp in live portrait, 0dp in playback and in landscape.
        // The margin is written into the existing layout params and set again so the change is
        // laid out.
        mLlLiveTitleTop = view.findViewById(R.id.zb_room_title_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlLiveTitleTop.getLayoutParams();
        params.topMargin = marginTop;
        mLlLiveTitleTop.setLayoutParams(params);
    }

    //切换至直播初始化
    private void initSwitchToLiving(View view) {
        // Loads the animated drawable with ARGB_8888 set as the GIF decode format on the request
        // manager's default options.
        viSwitchToLiving = view.findViewById(R.id.zb_switch_to_living_layout);
        ImageView mIvSwitch = view.findViewById(R.id.zb_switch_to_living_iv);
        Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                .set(GifOptions.DECODE_FORMAT,
                        DecodeFormat.PREFER_ARGB_8888))
                .load(R.drawable.zb_label_explain_white).into(mIvSwitch);
    }

    //礼物弹框初始化
    private void initGiftDialog() {
        // The gift dialog is created once per fragment from the room creator's account and pusher
        // ids, then reloaded on every call. This needs mLiveRoomInfo.liveRoom to be non-null.
        if (mGiftDialog == null) {
            mGiftDialog = BVGiftDialog.newInstance(2,
                    mLiveRoomInfo.liveRoom.createLiveAccountId,
                    mLiveRoomInfo.liveRoom.pusherGomeId,
                    mLiveRoomNo);
        }
        mGiftDialog.reload();
        mGiftDialog.setOnGiftBigAnimListener(this);
    }

    //礼物动画初始化
    private void initLiveGiftAnim(View view) {
        mGiftAnimView = view.findViewById(R.id.zb_live_room_anim_view);
    }

    //礼物购买按钮初始化
    private void initSendGiftView(View view) {
        mIvGift = view.findViewById(R.id.zb_gift);
        mIvGift.setOnClickListener(this);
        // The gift button follows the audience config's gift switch. setLiveRoomPortrait applies
        // the same rule again after landscape hides it.
        mIvGift.setVisibility(GZhiboBusConfig.getInstance().getAudienceConfig().isGiftEnabled() ? View.VISIBLE :
                View.GONE);
    }


    //礼物飞屏view初始化
    private void initFlyGiftView(View view) {
        mFlyGiftView = view.findViewById(R.id.zb_live_room_fly_gift_view);
    }

    //赛事入口初始化
    private void initMatchView(View view) {
        // Only the first match entry is shown, and its status label appears only when matchState
        // is 2. With no matches, mViMatch stays null, and the later null checks rely on that.
        if (mLiveRoomInfo == null || mLiveRoomInfo.liveRoom == null) {
            return;
        }
        if (!ListUtils.isEmpty(mLiveRoomInfo.liveRoom.matchInfo)) {
            mViMatch = view.findViewById(R.id.rl_title_match);
            mTvMatch = view.findViewById(R.id.tv_title_match);
            mTvMatchStatus = view.findViewById(R.id.tv_match_status);
            mTvMatch.setText(mLiveRoomInfo.liveRoom.matchInfo.get(0).matchName);
            mViMatch.setVisibility(View.VISIBLE);
            mViMatch.setOnClickListener(this);
            mTvMatchStatus.setVisibility(mLiveRoomInfo.liveRoom.matchInfo.get(0).matchState ==
                    2 ? View.VISIBLE : View.GONE);
        }
    }


    //底部分享按钮初始化
    private void initBottomShareView(View view) {
        mIvShare = view.findViewById(R.id.zb_bottom_share);
        mIvShare.setOnClickListener(this);
    }

    //点赞view初始化
    private void initLikeView(View view) {
        mHeartLayout = view.findViewById(R.id.zb_heart_layout);
        // Ten heart drawables handed to the heart layout, which draws from them when addFavor is
        // called.
        int[] likeSou = new int[10];
        likeSou[0] = R.drawable.zb_like_1;
        likeSou[1] = R.drawable.zb_like_2;
        likeSou[2] = R.drawable.zb_like_3;
        likeSou[3] = R.drawable.zb_like_4;
        likeSou[4] = R.drawable.zb_like_5;
        likeSou[5] = R.drawable.zb_like_6;
        likeSou[6] = R.drawable.zb_like_7;
        likeSou[7] = R.drawable.zb_like_8;
        likeSou[8] = R.drawable.zb_like_9;
        likeSou[9] = R.drawable.zb_like_10;
        mHeartLayout.setDrawables(likeSou);
    }

    /**
     * A double tap counts as one like. It shows a single heart, queues one entry for the like
     * timer's next flush, and shows the locally incremented total. Long press is wired only when
     * the audience id is not 2.
     */
    private void initHeartLikeView(View view) {
        LikeRelativeLayout mLikeRelativeLayout =
                view.findViewById(R.id.zb_live_room_heart_view);
        mLikeRelativeLayout.setOnDoubleClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                showLikeAnimation(1);
                if (likeMsgList != null) {
                    likeMsgList.add("1");
                }
                if (mImPresenter != null) {
                    updateLikeCount(TimeFormatUtils.formatCount(mImPresenter.incrementLikeCount()));
                }
                TrackingUtils.trackElementClick(v, mLiveRoomNo);
            }
        });
        if (GZhiboBusConfig.getInstance().getAudienceId() != 2) {
            mLikeRelativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The follow sheet opens only in a live room, for a viewer who is not the
                    // pusher, in portrait. In every other case the long press returns false and is
                    // not consumed.
                    if (mIsOngoing && !isSelfFollow() && !mIsLandscape) {
                        showFollowDialog();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    //初始化回放底部按钮view
    private void initPlaybackBottomView(View view) {
        // Gives the playback bar its background and wires the seek bar, play button and rate
        // button to the player controller. The header is placed with a 0dp top margin.
        mBottomBarRootView.setBackgroundResource(R.drawable.zb_playback_bottom_bg);
        mViLeftBottomBar.setBackgroundResource(R.drawable.zb_playback_bottom_bg);
        mIvPlay = view.findViewById(R.id.zb_playback_play);
        mTvProgress = view.findViewById(R.id.zb_progress_time);
        tvTotalTime = view.findViewById(R.id.zb_total_time);
        tvPlayRate = view.findViewById(R.id.zb_playback_rate);
        mSbProgress = view.findViewById(R.id.zb_playback_progress);
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //SeekBar滑动控制时间
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mTvProgress != null) {
                    // Progress and max are formatted as seconds in hh:mm:ss/hh:mm:ss. For example,
                    // progress 3725 with max 7200 gives "01:02:05/02:00:00".
                    mTvProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600,
                            (progress % 3600) / 60, (progress % 3600) % 60,
                            seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Tells the controller a user drag has begun. The matching onSeekHandle(false) is
                // sent when the drag ends.
                if (mPlaybackListener != null) {
                    mPlaybackListener.onSeekHandle(true);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, the order is: set the seek target, apply it with
                // setCurrentTime, end the seek state, then reload comments for the new position.
                // mCommentsPresenter is created in init after initView, but this only runs on a
                // user drag, by which time it exists.
                if (mPlaybackListener != null) {
                    mPlaybackListener.setSeekProgress(seekBar.getProgress());
                    mPlaybackListener.setCurrentTime();
                    mPlaybackListener.onSeekHandle(false);
                }
                mCommentsPresenter.onStatusChanged(mLiveRoomNo, mIsPlayback, seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mIvPlay.setOnClickListener(this);
        tvPlayRate.setOnClickListener(this);

        //播放器播放状态回调
        if (mPlaybackListener != null) {
            // Player status changes keep the two play flags and the button icon in step. The
            // current status is also read once at setup; mVideoPause starts false, so a playing
            // player shows the pause icon straight away.
            mPlaybackListener.setPlayStatusListener(new PlayStatusListener() {
                @Override
                public void updatePlayStatus(boolean isPlaying, boolean isPause) {
                    isStartPlaying = isPlaying;
                    mVideoPause = isPause;
                    updatePlayButton(isStartPlaying && !mVideoPause);
                }
            });
            isStartPlaying = mPlaybackListener.getPlayStatus();
        }
        updatePlayButton(isStartPlaying && !mVideoPause);

        //初始化标题信息
        initTitleBar(view, DensityUtils2.dp2px(mContext, 0));
    }

    //初始化回放屏幕切换按钮
    private void initScreenSwitchButton(View view) {
        // The landscape button is shown only for a live (state 1) or playback room whose playMode
        // is 1. In other states its layout visibility is left as it is. The portrait button's icon
        // depends on the mode.
        mIvLandscape = view.findViewById(R.id.zb_live_room_landscape_switch_ic);
        mIvPortrait = view.findViewById(R.id.zb_live_room_portrait_switch_ic);
        mIvLandscape.setOnClickListener(this);
        mIvPortrait.setOnClickListener(this);

        if (1 == mLiveRoomState || mIsPlayback) {
            if (mLiveRoomInfo.liveRoom.playMode == 1) {
                //显示全屏按钮
                mIvLandscape.setVisibility(View.VISIBLE);
            } else {
                mIvLandscape.setVisibility(View.GONE);
            }
        }
        if (mIsPlayback) {
            mIvPortrait.setImageResource(R.drawable.zb_live_room_portrait_switch_ic);
        } else {
            mIvPortrait.setImageResource(R.drawable.zb_live_room_portrait_ongoing_switch_ic);
        }
    }


    //数据初始化
    private void init() {
        // Creates the comment presenter for every mode, starting at position 0. In a live room it
        // also binds the IM presenter to the shared live room with the initial like and watch
        // totals, loads the creator's rank, fills the vote view and loads red packet info.
        // bindData runs last so the header shows the room info.
        mStartTime = System.currentTimeMillis();

        mCommentsPresenter = new CommentPresenterImpl(this);
        mCommentsPresenter.onStatusChanged(mLiveRoomNo, mIsPlayback, 0);

        if (mIsOngoing) {
            MLVBLiveRoom mlvbLiveRoom = GomeMLVBLiveRoomImpl.sharedInstance(mContext);
            mImPresenter = new ImPresenterImpl(this, mContext);
            mImPresenter.bindRoom(mlvbLiveRoom, mLiveRoomInfo.totalPraiserNum, mLiveRoomInfo.totalWatcherNum);
            mRankPresenter = new LiveRankPresenterImpl(mContext, this);
            mRankPresenter.loadRankAccount(mLiveRoomInfo.liveRoom.createLiveAccountId);
            mVotePresenter = new MatchVotePresenterImpl(mContext, this);
            updateVoteView();
            mRedPacketPresenter = new RedPacketInfoPresenter(this);
            mRedPacketPresenter.loadRedPacketInfo(mLiveRoomNo, "", "");
        } else if (mIsPlayback) {

        }
        bindData();
    }

    private void initTaskShopView(View view) {
        // The first task with type "1" and non-empty display text fills the shop slot; its icon
        // falls back to a local drawable, and a tap opens its H5 link when there is one. The loop
        // stops there. Entries before it hide the slot, so the slot stays hidden when nothing
        // matches.
        mViTaskShop = view.findViewById(R.id.zb_live_room_task_shop_layout);
        mIvTaskShop = view.findViewById(R.id.zb_live_room_task_shop_iv);
        mTvTaskShop = view.findViewById(R.id.zb_live_room_task_shop_tv);
        if (mLiveRoomInfo != null &&
                !ListUtils.isEmpty(mLiveRoomInfo.taskInfos)) {
            for (final LiveRoomTaskInfo taskInfo : mLiveRoomInfo.taskInfos) {
                if (taskInfo != null && "1".equals(taskInfo.getType()) && !TextUtils.isEmpty(taskInfo.getDisplayText())) {
                    mViTaskShop.setVisibility(View.VISIBLE);
                    ImageManager.getInstance()
                            .with(mContext)
                            .load(taskInfo.getIconUrl())
                            .error(R.drawable.zb_live_room_task_shop_icon)
                            .into(mIvTaskShop);
                    mTvTaskShop.setText(taskInfo.getDisplayText());
                    mViTaskShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(taskInfo.getH5Url())) {
                                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, taskInfo.getH5Url());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                } else {
                    mViTaskShop.setVisibility(View.GONE);
                }
            }
        } else {
            mViTaskShop.setVisibility(View.GONE);
        }

    }

    private void initTaskActivityView(View view) {
        // Same selection as the shop slot, but for type "3" tasks, with its own fallback icon.
        mViTaskActivity = view.findViewById(R.id.zb_live_room_task_activity_layout);
        mIvTaskActivity = view.findViewById(R.id.zb_live_room_task_activity_iv);
        mTvTaskActivity = view.findViewById(R.id.zb_live_room_task_activity_tv);
        if (mLiveRoomInfo != null &&
                !ListUtils.isEmpty(mLiveRoomInfo.taskInfos)) {
            for (final LiveRoomTaskInfo taskInfo : mLiveRoomInfo.taskInfos) {
                if (taskInfo != null && "3".equals(taskInfo.getType()) && !TextUtils.isEmpty(taskInfo.getDisplayText())) {
                    mViTaskActivity.setVisibility(View.VISIBLE);
                    ImageManager.getInstance()
                            .with(mContext)
                            .load(taskInfo.getIconUrl())
                            .error(R.drawable.zb_live_room_task_activity_icon)
                            .into(mIvTaskActivity);
                    mTvTaskActivity.setText(taskInfo.getDisplayText());
                    mViTaskActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(taskInfo.getH5Url())) {
                                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, taskInfo.getH5Url());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                } else {
                    mViTaskActivity.setVisibility(View.GONE);
                }
            }
        } else {
            mViTaskActivity.setVisibility(View.GONE);
        }
    }

    //数据绑定
    private void bindData() {
        // Fills the header from the room info: pusher avatar and name, the formatted watch count,
        // and the notice as the first comment when present. Only a live room shows the like total
        // and registers the like timer.
        ImageManager.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.pusherFaceUrl).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(ivRoomIcon);
        tvRoomName.setText(mLiveRoomInfo.liveRoom.pusherName);
        updateWatchCount(TimeFormatUtils.formatCount(mLiveRoomInfo.totalWatcherNum));
        if (!TextUtils.isEmpty(mLiveRoomInfo.liveRoom.notice)) addNotice(mLiveRoomInfo.liveRoom.notice);
        if (mIsOngoing) {
            updateLikeCount(TimeFormatUtils.formatCount(mLiveRoomInfo.totalPraiserNum));
            TimerManager.getInstance().addListener(likeTimer);

        } else if (mIsPlayback) {
        }
        // The follow button is hidden when the viewer already follows the room or is the pusher.
        // Otherwise showFollowBtn binds a follow manager to it.
        if (mLiveRoomInfo.isFollow || isSelfFollow()) {
            tvFollowButton.setVisibility(View.GONE);
        } else {
            showFollowBtn();
        }
        // The "living" badge appears only when the room's liveState is 1.
        if (1 == mLiveRoomInfo.liveRoom.liveState) {
            ImageManager.getInstance().with(mContext).placeholder(R.drawable.zb_living_icon)
                    .error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(mIvRoomLiving);
            mIvRoomLiving.setVisibility(View.VISIBLE);
        } else {
            mIvRoomLiving.setVisibility(View.GONE);
        }
    }

    /**
     * 更新观看人数展示：乐享号:xxxxx | xxxx观看
     *
     * @param count
     */
    public void updateWatchCount(String count) {
        // When the text equals the explain string resource, it is shown unchanged. Any other value
        // is wrapped with the creator account id, as "…:<id> | <count>观看".
        if (getString(R.string.zh_shopping_bag_watch_explain).equals(count)) {
            tvAudienceCount.setText(count);
        } else {
            tvAudienceCount.setText(String.format("乐享号:%s | %s观看", mLiveRoomInfo.liveRoom.createLiveAccountId, count));
        }
    }

    public void updateLikeCount(String count) {
        tvLikeCount.setText(count);
    }

    //添加公告消息
    private void addNotice( String content) {
        // Notices go into the comment list as messages of type 100, set both through the
        // constructor and through msgType.
        CustomMessageData message = new CustomMessageData(100);
        message.content = content;
        message.msgType = 100;
        mCommentAdapter.addMessage(message);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The analytics click tracking at the end runs for
        // every branch except the title bar with audience id 2, which tracks and returns early
        // without opening anything.
        if (v.getId() == R.id.zb_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.zb_room_titlebar) {
            if (GZhiboBusConfig.getInstance().getAudienceId() == 2) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Opens the pusher's personal page by posting an OpenWindowEvent with the pusher id
            // appended as the userId query parameter.
            String url = "https://m.shop.example/ent/person_home.html?userId=" + mLiveRoomInfo.liveRoom.pusherGomeId;
            EventBus.getDefault().post(new OpenWindowEvent(url));
        } else if (v.getId() == R.id.rl_shoppingbag) {
            showShoppingBag();
        } else if (v.getId() == R.id.zb_like) {
            // Same effect as a double tap, plus a short press-scale on the like icon. Unlike the
            // double-tap path, it calls mImPresenter without a null check.
            showLikePressAnimation();
            showLikeAnimation(1);
            likeMsgList.add("1");
            updateLikeCount(TimeFormatUtils.formatCount(mImPresenter.incrementLikeCount()));
            TrackingUtils.trackElementClick(v, mLiveRoomNo);

        } else if (v.getId() == R.id.zb_tv_textinput) {  //显示评论输入框
            if (mIsLandscape) {
                showInputLandscapeMsgDialog();
            } else {
                showInputMsgDialog();
            }
        } else if (v.getId() == R.id.zb_playback_play) {
            // Once playback has started, each click flips between pause and resume and keeps
            // mVideoPause in step. Before that, a click starts playback and shows the pause icon.
            if (isStartPlaying) {
                if (mVideoPause) {
                    mPlaybackListener.resumePlayer();
                    mIvPlay.setBackgroundResource(R.drawable.zb_playback_pause);
                } else {
                    mPlaybackListener.pausePlayer();
                    mIvPlay.setBackgroundResource(R.drawable.zb_playback_play);
                }
                mVideoPause = !mVideoPause;
            } else {
                mIvPlay.setBackgroundResource(R.drawable.zb_playback_pause);
                mPlaybackListener.startPlay();
            }
        } else if (v.getId() == R.id.zb_playback_rate) {
            // Rates cycle 1.5X → 2.0X → 1.0X. The initial "倍速" label counts as 1.0X, and any other
            // label text leaves the rate unchanged.
            if ("1.0X".equals(tvPlayRate.getText())
                    || "倍速".equals(tvPlayRate.getText())) {
                tvPlayRate.setText("1.5X");
                mPlaybackListener.setPlayRate(1.5f);
            } else if ("1.5X".equals(tvPlayRate.getText())) {
                tvPlayRate.setText("2.0X");
                mPlaybackListener.setPlayRate(2.0f);
            } else if ("2.0X".equals(tvPlayRate.getText())) {
                tvPlayRate.setText("1.0X");
                mPlaybackListener.setPlayRate(1.0f);
            }
        } else if (v.getId() == R.id.zb_playback_horizontal_shopping_bag_title) {
            // Opening the bag shows the product strip, hides the comments and @ view, and lifts
            // the title to 125dp above the bottom. Closing makes the strip INVISIBLE, brings the
            // comments back, and drops the title to 8dp.
            if (isShoppingBagOpen) {
                isShoppingBagOpen = false;
                mIvShoppingBagSwitch.setImageResource(R.drawable.zb_playback_shopping_down);
                rvHorizontalShoppingBag.setVisibility(View.INVISIBLE);
                setCommentViewIfPlaybackShoppingBagShow(View.VISIBLE);
                setTitleLayoutParams(8);
            } else {
                isShoppingBagOpen = true;
                mIvShoppingBagSwitch.setImageResource(R.drawable.zb_playback_shopping_up);
                rvHorizontalShoppingBag.setVisibility(View.VISIBLE);
                setCommentViewIfPlaybackShoppingBagShow(View.GONE);
                setTitleLayoutParams(125);
            }
        } else if (v.getId() == R.id.zb_gift) {
            showLiveGiftDialog();

        } else if (v.getId() == R.id.rl_title_match) {
            if (mLiveRoomInfo != null && mLiveRoomInfo.liveRoom != null && !ListUtils.isEmpty(mLiveRoomInfo.liveRoom.matchInfo)) {
                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, mLiveRoomInfo.liveRoom.matchInfo.get(0).scheme);
            }
        } else if (v.getId() == R.id.zb_bottom_share) {
            // Sharing uses the room's share images, mini-program and app links, pusher name, id
            // and live state, all read from the room info at click time.
            String sourceIcon = mLiveRoomInfo.liveRoom.shareCardPicUrl;
            String title = mLiveRoomInfo.liveRoom.title;
            String shareImg = mLiveRoomInfo.liveRoom.sharePaperPicUrl;
            String simpleUrl = mLiveRoomInfo.liveRoom.miniProgramUrl;
            String shareUrl = mLiveRoomInfo.liveRoom.appFinalUrl;
            String name = mLiveRoomInfo.liveRoom.pusherName;
            String liveRoomId = String.valueOf(mLiveRoomInfo.liveRoom.id);
            String liveState = String.valueOf(mLiveRoomInfo.liveRoom.liveState);
            ShareHelper.shareLiveRoom(mContext,
                    title,
                    shareImg,
                    sourceIcon,
                    simpleUrl,
                    shareUrl,
                    name,
                    liveRoomId,
                    liveState);
        } else if (v.getId() == R.id.zb_vote_status_tv) {
            if (mVotePresenter != null && mLiveRoomInfo != null &&
                    mLiveRoomInfo.liveRoom != null && mLiveRoomInfo.liveRoom.matchVoteInfo != null &&
                    mLiveRoomInfo.liveRoom.matchVoteInfo.matchId != null) {
                // Votes for the room's match with the fixed "games" type and "0" argument. The
                // presenter reports success through sendVoteSuccess.
                mVotePresenter.sendVote("games", mLiveRoomInfo.liveRoom
                        .matchVoteInfo.matchId, "0", mLiveRoomNo);
            }
        } else if (v.getId() == R.id.zb_bottom_link) {
            // After the permission check, the link state decides the dialog: a pending request
            // opens withdraw, an active link opens the mic/camera switches, and anything else
            // opens a new request.
            PermissionHelper.requestPermission(mContext, new PermissionCallback() {
                @Override
                public void hasPermission() {
                    if (mIsLinkMicApplying) {
                        showLinkWithdrawDialog();
                    } else if (mIsLinkMicIng) {
                        showLinkStatusSwitchDialog();
                    } else {
                        showLinkMicDialog();
                    }
                }
            });
        } else if (v.getId() == R.id.zb_live_audience_layout) {
            showLiveAudienceDialog();
        } else if (v.getId() == R.id.zb_live_room_landscape_switch_ic) {
            // Rotates, then swaps the two switch buttons so only the one leading to the other
            // orientation stays visible.
            rotateScreenOrientation();
            mIvPortrait.setVisibility(View.VISIBLE);
            mIvLandscape.setVisibility(View.GONE);
        } else if (v.getId() == R.id.zb_live_room_portrait_switch_ic) {
            rotateScreenOrientation();
            mIvLandscape.setVisibility(View.VISIBLE);
            mIvPortrait.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showShoppingBag() {
        // Shows the bag first, then reloads its data only when refreshShoppingbag marked it stale.
        // Nothing happens without a shopping bag listener.
        if (mShoppingbagListener != null) {
            mShoppingbagListener.showShoppingBagView();
            if (needRefreshShoppingBag) {
                mShoppingbagListener.loadShoppingBagData();
            }
        }
    }

    private void setTitleLayoutParams(int dp) {
        //调整标题View的布局位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHorizontalShoppingBagTitle.getLayoutParams();
        // Converts dp to pixels and sets it as the bottom margin of the playback bag title.
        params.bottomMargin = (int) DensityUtils2.dp2pxFloat(mContext, dp);
        mHorizontalShoppingBagTitle.setLayoutParams(params);
    }

    //回放购物袋展示是否隐藏公屏
    private void setCommentViewIfPlaybackShoppingBagShow(int visibility) {
        // Used by the playback bag toggle to hide or show the comment list and the floating @ view
        // together. Either view may still be null.
        if (mAtViewView != null) {
            mAtViewView.setVisibility(visibility);
        }
        if (mCommentRecycleView != null) {
            mCommentRecycleView.setVisibility(visibility);
        }
    }

    /**
     * @param likeCount 显示动画数量
     */
    //动画展示
    private void showLikeAnimation(int likeCount) {
        // An increment above 1 plays up to 5 staggered hearts instead of one per like; for
        // example, an increment of 12 plays 5 hearts 200 ms apart. An increment of 1 or less adds
        // one heart at once.
        if (likeCount > 1) {
            limitCount = likeCount > 5 ? 5 : likeCount;
            showAddFavor();
        } else if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
    }

    //1秒只显示5个动画
    private void showAddFavor() {

        // Post-decrement: starting at 5, the check passes for 5, 4, 3, 2 and 1. Each pass posts a
        // heart 200 ms later and then recurses, and the sixth check sees 0 and stops.
        if (limitCount-- > 0) {

            likeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHeartLayout != null) {
                        mHeartLayout.addFavor();
                    }
                    showAddFavor();
                }
            }, 200);
        }
    }

    private void showLikePressAnimation() {
        // Created once and reused: a 200 ms scale from 1.0 to 1.1 around the icon's centre, played
        // once per tap.
        if (likeScaleAnimation == null) {
            likeScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            likeScaleAnimation.setDuration(200);
            likeScaleAnimation.setInterpolator(new DecelerateInterpolator());
            likeScaleAnimation.setRepeatCount(0);
        }
        ivLike.startAnimation(likeScaleAnimation);
    }

    //显示评论输入框
    private void showInputMsgDialog() {
        // The isAdded check stops the same dialog instance from being shown again while it is
        // already attached. The landscape dialog below does the same.
        if (mInputTextMsgDialog != null && !mInputTextMsgDialog.isAdded()) {
            mInputTextMsgDialog.show(getChildFragmentManager(), "InputTextMsgDialog");
        }
    }

    //显示评论-横屏输入框
    private void showInputLandscapeMsgDialog() {
        if (mInputLandscapeMsgDialog != null && !mInputLandscapeMsgDialog.isAdded()) {
            mInputLandscapeMsgDialog.show(getChildFragmentManager(), "InputLandscapeMsgDialog");
        }
    }

    /**
     * Public wrapper so outside code can ask whether this fragment is attached.
     */
    public boolean isAdd() {
        return isAdded();
    }


    /**
     * 显示抢红包弹窗
     */
    private void showRedPacketDialog(BVRedPacketInfoResponse.BVRedPacketInfoBean mBvRedPacketInfo,
                                     long countDownTime) {
        // A new dialog is built for each tap, with the room's follow state and the pusher avatar.
        // Its follow button calls the follow API directly. On success it marks the dialog as
        // followed and posts a FollowEvent, which onFollowEvent uses to hide the header button.
        if (getActivity() == null) {
            return;
        }
        mBVRedPacketDialog = new
                BVRedPacketDialog(getActivity(), 2, mBvRedPacketInfo, countDownTime,
                mLiveRoomInfo.isFollow,
                mLiveRoomInfo.liveRoom.pusherFaceUrl);
        mBVRedPacketDialog.setFollowListener(new BVRedPacketDialog.OnBVRedPacketFollowListener() {
            @Override
            public void onFollowClick() {
                //请求关注主播
                LiveRoomModelImpl model = new LiveRoomModelImpl();
                model.addFollow(mLiveRoomInfo.liveRoom.createLiveAccountId, mLiveRoomNo, new DataLoadCallback<Boolean>() {
                    @Override
                    public void loadDataSuccess(Boolean success) {
                        if (success && mBVRedPacketDialog != null && mBVRedPacketDialog.isShowing()) {
                            mBVRedPacketDialog.setFollowed();
                            ToastUtils.showText("关注成功");
                            EventBus.getDefault().post(new FollowEvent(true,
                                    mLiveRoomInfo.liveRoom.createLiveAccountId));
                        }
                    }

                    @Override
                    public void loadDataFail(String code, String msg) {
                        ToastUtils.showText(msg);
                    }
                });
            }
        });

        mBVRedPacketDialog.show();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showText(content);
    }

    @Override
    public void addComment(CustomMessageData message) {
        // Appends one message and scrolls to the adapter's item count, so the list follows new
        // comments.
        mCommentAdapter.addMessage(message);
        mCommentRecycleView.smoothScrollToPosition(mCommentAdapter.getItemCount());
    }

    @Override
    public void showRecomendCard(final CustomMessageData message) {
        // Stores the card and starts the shopping bag animation. The card itself is drawn from
        // mPushCarInfo later, by the Lottie end listener or the helper's callback. A null message
        // is stored but not animated.
        mPushCarInfo = message;
        if (mPushCarInfo != null) {
            showShoppingBagAnimation();
        }
    }

    private void showRecomendCardInfo(final CustomMessageData message) {
        if (message == null) {
            return;
        }
        // Only the first entry of dataInfo is shown. Its type picks the layout: 0 is a product, 1
        // is an activity, and any other type returns without drawing.
        List<ShoppingbagBean> recomendCard = message.dataInfo;

        //type 0:商品，1：活动
        final ShoppingbagBean goodCard = recomendCard.get(0);
        if (goodCard.type != 0 &&
                goodCard.type != 1) {
            return;
        }

        // The card views are looked up the first time a card is shown. Audience id 2 also reveals
        // the share button area and its tip and price labels, which later branches use only for
        // that audience.
        if (mPushCard == null) {
            mPushCard = mRootView.findViewById(R.id.zb_liveroom_push_card);
            mCardImage = mRootView.findViewById(R.id.zb_card_image);
            mCardName = mRootView.findViewById(R.id.zb_car_name);
            mCardShopcart = mRootView.findViewById(R.id.zb_shopcart);
            mCardPrice = mRootView.findViewById(R.id.zb_product_price);
            ivPriceIcon = mRootView.findViewById(R.id.zb_shoppingbag_price_icon);
            tvBasePrice = mRootView.findViewById(R.id.zb_shoppingbag_original_price);
            mTvGoodsExplain = mRootView.findViewById(R.id.zb_push_card_explain_status_tv);
            if (GZhiboBusConfig.getInstance().getAudienceId() ==
                    2) {
                rlBbBtnView = mRootView.findViewById(R.id.rl_btn_view);
                rlBbBtnView.setVisibility(View.VISIBLE);
                tvBtnTip = mRootView.findViewById(R.id.zb_btn_tip);
                tvBtnPrice = mRootView.findViewById(R.id.zb_btn_price);
            }
            pushcardWidth = (int) (240 * density);
        }
        // Places the card for the current orientation before its contents are filled.
        setPushCardLayoutParams();
        ImageManager.getInstance().with(mContext).load(goodCard.pic).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(mCardImage);
        mCardName.setText(goodCard.name);

        String gotoUrl = "";
        boolean isGoodSource = false;
        // Product card: one title line, the price shown, and the product app link as the target.
        // For audience id 2 the cart is hidden and the share button shows "最高赚" with maxCD when
        // that is set, otherwise "一键分享".
        if (goodCard.type == 0) {//商品
            mCardName.setMaxLines(1);
            mCardPrice.setVisibility(View.VISIBLE);
            PriceTextHelper.setPriceText(mContext, mCardPrice, goodCard.priceDesc, 14, 10);
            gotoUrl = goodCard.appLink;
            if (GZhiboBusConfig.getInstance().getAudienceId() ==
                    2) {
                mCardShopcart.setVisibility(View.GONE);
                //最高赚
                if (!TextUtils.isEmpty(goodCard.maxCD)) {
                    tvBtnTip.setText("最高赚");
                    tvBtnPrice.setVisibility(View.VISIBLE);
                    tvBtnPrice.setText(goodCard.maxCD);
                } else {
                    tvBtnPrice.setVisibility(View.GONE);
                    tvBtnTip.setText("一键分享");
                }

            } else {
                mCardShopcart.setVisibility(View.VISIBLE);
            }

            //判断是否是活动素材
            if ("ZP44".equals(goodCard.priceType) && !TextUtils.isEmpty(goodCard.livePriceDesc)) {
                ivPriceIcon.setVisibility(View.VISIBLE);
                tvBasePrice.setVisibility(View.VISIBLE);
                tvBasePrice.setText(goodCard.priceDesc);
                PriceTextHelper.setPriceText(mContext, mCardPrice, goodCard.livePriceDesc, 14, 10);
                mCardShopcart.setVisibility(View.GONE);
            } else {
                ivPriceIcon.setVisibility(View.GONE);
                tvBasePrice.setVisibility(View.GONE);
                mCardShopcart.setVisibility(View.VISIBLE);
            }
            isGoodSource = true;
        } else if (goodCard.type == 1) {//活动
            // Activity card: two title lines, no price or cart, and the activity link as the
            // target. For audience id 2 the share button shows "一键分享" without a price.
            ivPriceIcon.setVisibility(View.GONE);
            tvBasePrice.setVisibility(View.GONE);
            mCardName.setMaxLines(2);
            mCardShopcart.setVisibility(View.GONE);
            mCardPrice.setVisibility(View.GONE);
            gotoUrl = goodCard.activityLink;
            if (GZhiboBusConfig.getInstance().getAudienceId() ==
                    2) {
                tvBtnPrice.setVisibility(View.GONE);
                tvBtnTip.setText("一键分享");
            }
        } else {
            mCardName.setMaxLines(1);
            mCardShopcart.setVisibility(View.GONE);
            mCardPrice.setVisibility(View.GONE);
            ivPriceIcon.setVisibility(View.GONE);
            tvBasePrice.setVisibility(View.GONE);
        }
        final String url = gotoUrl;
        final boolean finalIsGoodSource = isGoodSource;

        // A card tap posts a SendMsgEvent: kind 0 for a product, 1 for an activity, only when a
        // link is present. The click is tracked at position -1 either way.
        mPushCard.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    EventBus.getDefault().post(new SendMsgEvent(
                            finalIsGoodSource ? 0 : 1, url));
                }
                TrackingUtils.trackElementPosition(v, -1, mLiveRoomNo, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs the show/hide cycle, using the message content as the display duration.
        addPushCardTimer(message.content);
        if (GZhiboBusConfig.getInstance().getAudienceId() ==
                2) {
            // For audience id 2 the share button shares the product by sku, product and shop ids,
            // or shares the activity link. The card captured here is the one just drawn.
            rlBbBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (goodCard.type == 0) {
                        ShareHelper.shareProduct(mContext, goodCard.skuId, goodCard
                                        .productId, goodCard.shopId,
                                goodCard.name, goodCard.pic, goodCard.appletLink, goodCard.appLink);
                    } else if (goodCard.type == 1) {
                        ShareHelper.shareLink(mContext, goodCard.name, goodCard.pic,
                                goodCard.activityLink, goodCard.activityLink);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        setGoodsExplainStatus(goodCard);
    }

    private void setGoodsExplainStatus(ShoppingbagBean bean) {
        // The explain label shows only when explainStatus is 1 or 2. Any other status, or a
        // missing bean or explain block, hides it.
        if (mTvGoodsExplain == null) {
            return;
        }

        if (bean != null && bean.goodsExplain != null) {
            int status = bean.goodsExplain.explainStatus;
            if (1 == status || 2 == status) {
                mTvGoodsExplain.setText(getString(R.string.zh_living_room_goods_card_explain_status));
                mTvGoodsExplain.setVisibility(View.VISIBLE);
            }else {
                mTvGoodsExplain.setVisibility(View.GONE);
            }
        } else {
            mTvGoodsExplain.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLikeCount(int count, int increment, boolean showAnim) {
        // Always shows the formatted total. Heart animations play only when the presenter asks for
        // them, sized by the increment.
        updateLikeCount(TimeFormatUtils.formatCount(count));
        if (showAnim) {
            showLikeAnimation(increment);
        }
    }

    @Override
    public void showWatchCount(String count) {
        // Parses the pushed count and formats it again through formatCount before passing it to
        // updateWatchCount.
        int counts = TimeFormatUtils.parseIntSafe(count);
        updateWatchCount(TimeFormatUtils.formatCount(counts));
    }

    @Override
    public void showFlyingCurtain(String content, int userType) {
        // While a curtain is showing, new ones are dropped. userType 1 uses the purchase icon and
        // background, and 0 the newcomer ones. Any other type keeps whatever the view last showed
        // but still plays the show animation.
        if (isShowFlyCurtainView) {
            return;
        }
        if (mCurtainView == null) {
            mCurtainView = mRootView.findViewById(R.id.zb_flycurtain);
        }
        if (userType == 1) {
            mCurtainView.setIconAndContent(R.drawable.zb_msg_buy, content, R.drawable.zb_fly_curtain_bg_yellow);
        } else if (userType == 0) {
            mCurtainView.setIconAndContent(R.drawable.zb_msg_newcomer, content, R.drawable.zb_fly_curtain_bg_green);
        }
        addFlycurtainDismissTimer();
    }

    @Override
    public void showFlyingAtView(CustomMessageData message) {
        if (isShowFlyAtView) {
            return;
        }
        // The first call reuses a comment-item layout as the floating @ view, giving it a white
        // background and hiding its icon.
        if (mAtViewView == null) {
            mAtViewView = mRootView.findViewById(R.id.zb_comment_item);
            mRootView.findViewById(R.id.zb_ll_comment).setBackgroundResource(R.drawable.zb_comment_item_white_bg);
            mRootView.findViewById(R.id.zb_comment_item_icon).setVisibility(View.GONE);
            tvAtViewContent = mRootView.findViewById(R.id.zb_comment_item_content);
        }
        // Builds "sender@target: content", cutting the target to five characters plus "...". For
        // example, sender "Li", target "abcdefg" and content "hi" give "Li@abcde...: hi".
        // redLength is then 13, so those 13 characters take redColor and "hi" takes blackColor.
        // Without a target it is just "sender: content".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(message.userName);
        String atContent = message.atInfo.userName;
        if (!TextUtils.isEmpty(atContent)) {
            stringBuilder.append("@");
            if (atContent.length() > 5) {
                atContent = atContent.substring(0, 5);
                stringBuilder.append(atContent).append("...");
            } else {
                stringBuilder.append(atContent);
            }
        }
        stringBuilder.append(": ");
        int redLength = stringBuilder.length();
        stringBuilder.append(message.content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(stringBuilder);
        ssb.setSpan(new ForegroundColorSpan(redColor), 0, redLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(blackColor), redLength, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAtViewContent.setText(ssb);

        addFlyAtViewDismissTimer();
    }

    @Override
    public void updateShoppingBag(CustomMessageData message) {
        // Lets the listener update its bag first, then reads its new count back for the badge and
        // layout. Needs a shopping bag listener.
        mShoppingbagListener.updateShoppingBag(message);
        updateShoppingbagCount(mShoppingbagListener.getShoppingBagCount());

    }

    @Override
    public void refreshShoppingbag(boolean force, int shoppingCount) {
        // Without force, the bag is marked stale only when the pushed count differs from the local
        // one, for example 5 against 4. With force it is always marked stale.
        if (!force) {
            needRefreshShoppingBag = shoppingCount == mShoppingbagListener
                    .getShoppingBagCount() ? false : true;
        } else {
            needRefreshShoppingBag = true;
        }

    }

    private void initShoppingbagLottieView(LottieAnimationView shoppingbagIcon) {
        // When the bag animation ends, and the activity is still alive, the end time is recorded
        // and the pending push card is drawn.
        shoppingbagIcon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ActivityUtils.isActivityAlive(getActivity())) {
                    preAnimationTime = System.currentTimeMillis();
                    showRecomendCardInfo(mPushCarInfo);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }


    private void showShoppingBagAnimation() {
        // The Kotlin helper receives the last end time and a callback that draws mPushCarInfo.
        // Returning null from Java is how this Function0<Unit> completes.
        ShoppingBagAnimationUtils.Companion.animation(mShoppingbagLottie, preAnimationTime, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showRecomendCardInfo(mPushCarInfo);
                return null;
            }
        });
    }

    private TextView tvGetCoupon;

    @Override
    public void showCouponCard(CustomMessageData message) {
        // The dialog and its list are built once and kept: it cannot be cancelled with back, and
        // its close button dismisses it. Each call refits the list height, points the fetch button
        // at the new coupons, and restarts the countdown.
        final List<CouponBean> couponBeans = message.couponInfo;
        if (couponCardDialog == null) {
            couponCardDialog = new Dialog(mContext, R.style.couponDialog);
            couponCardDialog.setCancelable(false);
            View couponView = LayoutInflater.from(mContext).inflate(R.layout.zb_card_coupon_dialog, null, false);
            couponCardDialog.setContentView(couponView);
            View closeCardCoupon = couponView.findViewById(R.id.zb_card_coupon_close);
            closeCardCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    couponCardDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvGetCoupon = couponView.findViewById(R.id.zb_card_coupon_fetch);
            tvCouponTimer = couponView.findViewById(R.id.zb_card_coupon_timer);
            rvCouponList = couponView.findViewById(R.id.zb_card_coupon_list);
            mCouponAdapter = new CouponAdapter(mContext);
            rvCouponList.setAdapter(mCouponAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            rvCouponList.setLayoutManager(layoutManager);
            rvCouponList.setHasFixedSize(true);
            rvCouponList.addItemDecoration(new RecycleViewDivider(mContext,
                    LinearLayoutManager.VERTICAL, (int) (5 * density), getResources().getColor(R.color.zb_transparent)));

        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvCouponList.getLayoutParams();
        // Two or more coupons get a list 150dp tall (75 * 2 * density), and a single coupon gets
        // 84dp.
        if (couponBeans.size() > 1) {
            params.height = (int) (75 * 2 * density);
        } else {
            params.height = (int) (84 * density);
        }
        tvGetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The fetch button posts the first coupon's parameter only, whatever the list
                // holds.
                EventBus.getDefault().post(new GetCouponEvent(couponBeans.get(0).couponParam));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCouponAdapter.setCoupons(couponBeans);
        couponCardDialog.show();
        // The countdown length comes from the message content. A parsed 0 falls back to 5, so the
        // label starts at "5秒后自动关闭".
        timeDuring = TimeFormatUtils.parseIntSafe(message.content);
        timeDuring = timeDuring == 0 ? 5 : timeDuring;
        tvCouponTimer.setText(timeDuring + "秒后自动关闭");
        addCouponDialogTimer();
    }

    @Override
    public void updateCoupon(CustomMessageData message) {
        // Coupon updates go straight to the shopping bag listener; this overlay draws nothing for
        // them.
        mShoppingbagListener.updateCoupon(message);
    }

    /**
     * Lets the host read and reset the flag that showShoppingBag uses to decide on a reload.
     */
    public boolean isNeedRefreshShoppingBag() {
        return needRefreshShoppingBag;
    }

    public void setNeedRefreshShoppingBag(boolean needRefreshShoppingBag) {
        this.needRefreshShoppingBag = needRefreshShoppingBag;
    }

    @Override
    public void updateLiveRoomState(CustomMessageData message) {
        int subType = message.msgType;
        String subContent = message.content;
        // Each case writes the new state to both the inherited field and the room info, then posts
        // a matching PlayStateEvent and sets the audience config's living flag and debugEnabled.
        // Other message types are ignored.
        switch (subType) {
            case 201: //开播
                // Going live (state 1) shows the landscape button when playMode is 1 and gives
                // initLiveBadge another chance to schedule the badge.
                mLiveRoomState = mLiveRoomInfo.liveRoom.liveState = 1;
                EventBus.getDefault().post(new PlayStateEvent(PlayStateEvent.STATE_START));
                GZhiboBusConfig.getInstance().getAudienceConfig().setLiving(true);
                GZhiboBusConfig.getInstance().debugEnabled = true;
                if (mIvLandscape != null) {
                    mIvLandscape.setVisibility(mLiveRoomInfo.liveRoom.playMode == 1 ? View
                            .VISIBLE : View.GONE);
                }
                initLiveBadge();
                break;
            case 203: //暂停
                // Pause (state 2) quits any link-mic, forces portrait through the orientation
                // event, and sends an error event that carries the message content.
                GLinkMicManager.getInstance().quitLinkMic(null);
                EventBus.getDefault().post(new LiveRoomOrientationEvent(false));
                mLiveRoomState = mLiveRoomInfo.liveRoom.liveState = 2;
                PlayStateEvent event = new PlayStateEvent(PlayStateEvent.STATE_ERROR);
                event.content = subContent;
                EventBus.getDefault().post(event);
                GZhiboBusConfig.getInstance().getAudienceConfig().setLiving(false);
                GZhiboBusConfig.getInstance().debugEnabled = false;
                break;
            case 202: //结束
                // End (state 3) closes any error dialog, forces portrait, opens the inherited
                // scheme with a finish-type parameter, and unregisters the IM presenter.
                if (roomErrorDialog != null) {
                    roomErrorDialog.dismiss();
                }
                EventBus.getDefault().post(new LiveRoomOrientationEvent(false));
                mLiveRoomState = mLiveRoomInfo.liveRoom.liveState = 3;
                EventBus.getDefault().post(new PlayStateEvent(PlayStateEvent.STATE_END));
                String url = scheme + "&freshType=freshTypeFinish";
                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, url);
                GZhiboBusConfig.getInstance().getAudienceConfig().setLiving(false);
                GZhiboBusConfig.getInstance().debugEnabled = false;
                mImPresenter.unregister();
                break;
            default:
                break;
        }
    }

    @Override
    public void liveRoomError(int code, String msg) {
        // The dialog is built only on the first error, so later errors re-show the first text.
        // Code -7 always uses the logged-in-elsewhere text, and an empty message uses the generic
        // text. The code is appended in brackets, as "… [-7]". OK dismisses and finishes.
        if (roomErrorDialog == null) {
            if (TextUtils.isEmpty(msg)) {
                msg = "直播间异常，请稍后重试";
            }
            if (code == -7) {
                msg = "您已在其他渠道乐享客户端登录";
            }
            CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(mContext);
            roomErrorDialog = dialogBuilder.setCancelable(false).setContent(msg + " [" + code + "]").setTitle("提示").setPositiveText("好的").
                    setPositiveTextColor(R.color.zb_btn_ok).setPositiveCallback(new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).build();
        }
        roomErrorDialog.show();
    }


    @Override
    public void liveRoomFlyGift(CustomMessageData message) {
        // Fly-in gifts are passed to the fly view as they arrive.
        if (mFlyGiftView != null) {
            mFlyGiftView.updateFlyGiftView(message);
        }
    }

    @Override
    public void liveRoomAnimGift(String giftUrl, String weight) {
        String currentGomeId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        // The part of weight before the first "_" is compared with the current user id; "123_9"
        // gives "123". The big animation plays when other users' effects are allowed, or when that
        // id is the current user's.
        String broadcastGomeId = weight.split("_")[0];
        if (mGiftAnimView != null && (mIsAnimGiftShow || currentGomeId.equals(broadcastGomeId))) {
            mGiftAnimView.playGiftAnim(giftUrl);
        }
    }

    private void showLiveGiftDialog() {
        // The fast-click guard stops double taps from showing the dialog twice.
        if (!CheckFastClick.isFastClick() && mGiftDialog != null) {
            mGiftDialog.show(getChildFragmentManager(), "gift");
        }
    }

    //连麦弹框区
    private void showLinkMicDialog() {
        // Offers audio-only or video linking. A successful request marks the application pending,
        // with the camera flag set only for video. action() overrides the pending flag and an
        // error clears it. The picker closes as soon as the request is sent, without waiting for
        // the result.
        if (!CheckFastClick.isFastClick()) {
            final LinkMicDialog linkMicDialog = LinkMicDialog.newInstance();
            linkMicDialog.setOnLinkMicClickListener(new LinkMicDialog.OnLinkMicClickListener() {
                @Override
                public void onStartLinkByMic(String roomId) {
                    GLinkMicManager.getInstance().requestLinkMicWithCallback(roomId, new LinkPKListener() {
                        @Override
                        public void onSuccess() {
                            mIsOpenMic = true;
                            mIsOpenCamera = false;
                            mIsLinkMicApplying = true;
                        }

                        @Override
                        public void action(boolean isLinkMic) {
                            mIsLinkMicApplying = isLinkMic;
                        }

                        @Override
                        public void onError(String errorRequest, String str) {
                            mIsLinkMicApplying = false;
                        }
                    });
                    linkMicDialog.dismissAllowingStateLoss();
                }

                @Override
                public void onStartLinkByVideo(String roomId) {
                    GLinkMicManager.getInstance().requestLinkMic2(roomId, new LinkPKListener() {
                        @Override
                        public void onSuccess() {
                            mIsOpenMic = true;
                            mIsOpenCamera = true;
                            mIsLinkMicApplying = true;
                        }

                        @Override
                        public void action(boolean isLinkMic) {
                            mIsLinkMicApplying = isLinkMic;

                        }

                        @Override
                        public void onError(String errorRequest, String str) {
                            mIsLinkMicApplying = false;
                        }
                    });
                    linkMicDialog.dismissAllowingStateLoss();
                }

            });
            linkMicDialog.show(getChildFragmentManager(), "link");
        }
    }

    private void showLinkStatusSwitchDialog() {
        // The switches open in the current mic/camera state, and each toggle calls the manager and
        // toasts the result. Disconnecting closes the dialog only after success; on error the
        // dialog stays open.
        if (!CheckFastClick.isFastClick()) {
            final LinkStatusDialog linkStatusDialog = LinkStatusDialog.newInstance(mIsOpenMic, mIsOpenCamera);
            linkStatusDialog.setOnLinkStatusClickListener(new LinkStatusDialog.OnLinkStatusClickListener() {
                @Override
                public void onMicStatusClick(boolean isChecked) {
                    mIsOpenMic = isChecked;
                    if (isChecked) {
                        GLinkMicManager.getInstance().openMicrophone();
                    } else {
                        GLinkMicManager.getInstance().closeMicrophone();
                    }
                    ToastUtils.showWithGravity(isChecked ? "已打开麦克风" : "已关闭麦克风", Gravity.CENTER, 0, 0);
                }

                @Override
                public void onCameraStatusClick(boolean isChecked) {
                    mIsOpenCamera = isChecked;
                    if (isChecked) {
                        GLinkMicManager.getInstance().openCamera();
                    } else {
                        GLinkMicManager.getInstance().closeCamera();
                    }
                    ToastUtils.showWithGravity(isChecked ? "已开启摄像头" : "已关闭摄像头", Gravity.CENTER, 0, 0);
                }

                @Override
                public void onOfflineClick() {
                    GLinkMicManager.getInstance().closeLinkMic2(new RequestCallBack() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showWithGravity("连线已断开", Gravity.CENTER, 0, 0);
                            linkStatusDialog.dismiss();
                        }

                        @Override
                        public void onError(String errorRequest, String str) {

                        }
                    });
                }
            });
            linkStatusDialog.show(getChildFragmentManager(), "linkStatus");
        }
    }

    private void showLinkWithdrawDialog() {
        // Withdrawing a pending application clears mIsLinkMicApplying only on success. The dialog
        // closes on success and on failure, with a toast for each.
        if (!CheckFastClick.isFastClick()) {
            final LinkWithdrawDialog linkWithdrawDialog = LinkWithdrawDialog.newInstance();
            linkWithdrawDialog.setWithdrawClickListener(new LinkWithdrawDialog.OnLinkWithdrawClickListener() {
                @Override
                public void onWithdrawClick() {
                    GLinkMicManager.getInstance().revertLinkMic2(new RequestCallBack() {
                        @Override
                        public void onSuccess() {
                            mIsLinkMicApplying = false;
                            ToastUtils.showWithGravity("已断开连线申请", Gravity.CENTER, 0, 0);
                            linkWithdrawDialog.dismiss();
                        }

                        @Override
                        public void onError(String errorRequest, String str) {
                            ToastUtils.showWithGravity("撤回连线申请失败，请稍后再试", Gravity.CENTER, 0, 0);
                            linkWithdrawDialog.dismiss();
                        }
                    });
                }
            });
            linkWithdrawDialog.show(getChildFragmentManager(), "withdraw");
        }
    }

    /**
     * Shows a linked user's info with the given role: 1 for a user in another room, 0 for one in
     * this room.
     */
    private void showLinkUserInfoDialog(String userId, int userRole, String roomId) {
        if (!CheckFastClick.isFastClick()) {
            final LinkUserInfoDialog linkUserInfoDialog = LinkUserInfoDialog.newInstance(userRole, userId, roomId);
            linkUserInfoDialog.show(getChildFragmentManager(), "userInfo");
        }
    }


    @Override
    public void updateAudienceView(CustomMessageData message) {
        // Updates the audience strip and the stored count from a pushed message. A null message or
        // a missing strip is ignored.
        if (mViAudience != null && message != null) {
            mAudienceCount = message.audienceCount;
            mViAudience.setData(message.audienceCount,
                    message.audienceList);
        }
    }

    @Override
    public void getRedPacketInfoSuccess(BVRedPacketInfoResponse.BVRedPacketInfoBean
                                                redPacketInfoBean) {
        // Only a packet in state 1 is applied. In landscape the data is set but the view stays
        // hidden, and mIsRedPacketShowed stays false, so returning to portrait does not reveal it.
        if (redPacketInfoBean != null && redPacketInfoBean.state == 1 && mRedPacketView != null) {
            mRedPacketView.setParams(redPacketInfoBean);
            if (!mIsLandscape) {
                mIsRedPacketShowed = true;
                mRedPacketView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void getRedPacketInfoFailed(String code, String msg) {

    }

    @Override
    public void rankListFailed() {

    }

    @Override
    public void getRedPacketResult(CustomMessageData message) {
        // A red-packet result message triggers a fresh load of red packet info for this room.
        if (message != null && mRedPacketPresenter != null) {
            mRedPacketPresenter.loadRedPacketInfo(mLiveRoomNo, "", "");
        }
    }

    @Override
    public void getLiveRoomAd(CustomMessageData message) {
        // Pushed ads replace the current list through setLiveAdStatus.
        if (message != null) {
            setLiveAdStatus(message.advertisingList);
        }
    }

    @Override
    public void sendRedPacketResult(boolean isSuccess, IMRedPacketBean imRedPacketBean) {

    }

    private void showLinkInviteDialog(AnchorInfo info, final String applyId) {
        if (!CheckFastClick.isFastClick()) {
            // For an anchor's invite, reject and accept both close the dialog whether the request
            // succeeds or fails. Accepting first checks permissions, and on success marks the mic
            // on and camera off.
            final LinkInviteDialog linkInviteDialog = LinkInviteDialog.newInstance(info);
            linkInviteDialog.setClickListener(new LinkInviteDialog.OnLinkInviteClickListener() {
                @Override
                public void onCancelClick() {
                    GLinkMicManager.getInstance().rejectC2ZbLinkMic(applyId, new RequestCallBack() {
                        @Override
                        public void onSuccess() {
                            linkInviteDialog.dismiss();
                        }

                        @Override
                        public void onError(String errorRequest, String str) {
                            linkInviteDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onConfirmClick() {
                    PermissionHelper.requestPermission(mContext, new PermissionCallback() {
                        @Override
                        public void hasPermission() {
                            GLinkMicManager.getInstance().acceptC2ZbLinkMic(applyId, new RequestCallBack() {
                                @Override
                                public void onSuccess() {
                                    mIsOpenMic = true;
                                    mIsOpenCamera = false;
                                    linkInviteDialog.dismiss();
                                }

                                @Override
                                public void onError(String errorRequest, String str) {
                                    linkInviteDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            linkInviteDialog.show(getChildFragmentManager(), "invite");
        }
    }

    /**
     * Kept so that LiveAudienceClickEvent can close the audience list after opening a profile.
     */
    private LiveAudienceFragment mAudienceFragment;

    private void showLiveAudienceDialog() {
        if (!CheckFastClick.isFastClick()) {
            // A new audience list with mode 2 is created and shown on each non-repeated tap.
            mAudienceFragment = LiveAudienceFragment.newInstance(
                    2, mLiveRoomNo);
            mAudienceFragment.show(getChildFragmentManager(), "audience");
        }
    }

    @Override
    public void refreshComments(List<CustomMessageData> messageDatas) {
        // Replaces the comment list and scrolls to the end.
        mCommentAdapter.setMessages(messageDatas);
        mCommentRecycleView.smoothScrollToPosition(messageDatas.size());
    }

    @Override
    public void addComments(final List<CustomMessageData> messageDatas) {

        // The batch is appended one second later. new Handler() binds to the calling thread's
        // looper, so this must be called on a thread with a looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommentAdapter.appendMessages(messageDatas);
                mCommentRecycleView.smoothScrollToPosition(mCommentAdapter.getItemCount());
            }
        }, 1000);
    }


    private void showCommentHeightChangeAnimation(boolean isVisitor) {
        ScaleAnimation scaleAnimation;
        if (isVisitor) {
            scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.573f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.05f);
        } else {
            scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.573f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.05f);
        }
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        mCommentRecycleView.startAnimation(scaleAnimation);
    }


    @Override
    public void onDestroy() {
        // Unregisters the IM presenter, drops the other presenters, calls release on the shared
        // TimerManager and releases the gift animation view.
        super.onDestroy();
        if (mImPresenter != null) {
            mImPresenter.unregister();
        }
        if (mRankPresenter != null) {
            mRankPresenter = null;
        }
        if (mVotePresenter != null) {
            mVotePresenter = null;
        }
        if (mRedPacketPresenter != null) {
            mRedPacketPresenter = null;
        }
        if (mBadgePresenter != null) {
            mBadgePresenter = null;
        }
        TimerManager.getInstance().release();
        if (mGiftAnimView != null) {
            mGiftAnimView.release();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Runs the same teardown as onDestroy, without the gift view release, before passing the
        // back press to the base class.
        if (mImPresenter != null) {
            mImPresenter.unregister();
        }
        if (mRankPresenter != null) {
            mRankPresenter = null;
        }
        if (mVotePresenter != null) {
            mVotePresenter = null;
        }
        if (mRedPacketPresenter != null) {
            mRedPacketPresenter = null;
        }
        if (mBadgePresenter != null) {
            mBadgePresenter = null;
        }
        TimerManager.getInstance().release();
        return super.onBackPressed();
    }

    public void setPlaybackListener(PlayerControl listener) {
        // The controller is used for playback seeking, rate and pausing. initPlaybackBottomView
        // reads it, so it has to be set before the view is created.
        mPlaybackListener = listener;
    }

    public void setShoppingbagListener(ShoppingBagListener listener) {
        // The bag listener owns the product list. Several methods here call it without a null
        // check, so it must be set before bag or coupon messages arrive.
        mShoppingbagListener = listener;
    }


    public void updateShoppingbagCount(int count) {
        // Records the count and resizes the left spacer before the views are checked. When called
        // before the badge view exists, for example with 3, it caches 3 for initBottomBarView to
        // replay. A count of 0 shows the empty placeholder and hides the bag and badge text.
        mShoppingBagCount = count;
        setBottomBarLeftMargin(mIsLandscape, count);
        if (mViOnGoingLeftEmpty != null) {
            mViOnGoingLeftEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        }
        if (rlShoppingbag != null) {
            rlShoppingbag.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        if (tvShoppingbagCount == null) {
            mShoppingbagCount = count;
            return;
        }

        if (count > 0) {
            tvShoppingbagCount.setVisibility(View.VISIBLE);
            tvShoppingbagCount.setText(String.valueOf(count));
        } else {
            tvShoppingbagCount.setVisibility(View.GONE);
            tvShoppingbagCount.setText("");
        }
    }

    @Override
    public void showForegroundImg(boolean isForeground) {
    }

    @Override
    public void showPlaybackError(String error) {
    }

    @Override
    public void showRankList(LiveRankListInfo liveRankListInfo) {
    }

    private void addFlycurtainDismissTimer() {
        // Shows the curtain at full alpha and slides it in over 500 ms from minus its width.
        mCurtainView.setVisibility(View.VISIBLE);
        mCurtainView.clearAnimation();
        ObjectAnimator.ofFloat(mCurtainView, "alpha", 0, 1.0f).setDuration(0).start();
        ObjectAnimator.ofFloat(mCurtainView, "translationX", -mCurtainView.getWidth(), 0.0f)
                .setDuration(500).start();
        // The timer is created once and reused; setting tickCount to 0 restarts its period. The
        // first tick (interval 2) fades the curtain out over 300 ms and clears the gate. onFinish
        // fades it if it is still showing and unregisters the timer.
        if (flycurtainViewTimer == null) {
            flycurtainViewTimer = new IntervalTask(2, new TimerCallback() {
                @Override
                public void onTick(long tick) {
                    if (isShowFlyCurtainView) {
                        ObjectAnimator.ofFloat(mCurtainView, "alpha", 1.0f, 0f)
                                .setDuration(300).start();
                        isShowFlyCurtainView = false;
                    }
                }

                @Override
                public void onFinish() {
                    if (isShowFlyCurtainView) {
                        ObjectAnimator.ofFloat(mCurtainView, "alpha", 1.0f, 0f)
                                .setDuration(500).start();
                        isShowFlyCurtainView = false;
                    }
                    TimerManager.getInstance().removeListener(flycurtainViewTimer);
                }
            });
        }
        flycurtainViewTimer.tickCount = 0;
        TimerManager.getInstance().addListener(flycurtainViewTimer);
        isShowFlyCurtainView = true;
    }

    private void addFlyAtViewDismissTimer() {
        // Same show-and-fade cycle as the curtain, for the floating @ message, with an interval of
        // 5 before it fades.
        mAtViewView.setVisibility(View.VISIBLE);
        mAtViewView.clearAnimation();
        ObjectAnimator.ofFloat(mAtViewView, "alpha", 0, 1.0f).setDuration(0).start();
        ObjectAnimator.ofFloat(mAtViewView, "translationX", -mAtViewView.getWidth(), 0.0f)
                .setDuration(500).start();
        if (flyAtViewTimer == null) {
            flyAtViewTimer = new IntervalTask(5, new TimerCallback() {
                @Override
                public void onTick(long tick) {
                    if (isShowFlyAtView) {
                        ObjectAnimator.ofFloat(mAtViewView, "alpha", 1.0f, 0f)
                                .setDuration(300).start();
                        isShowFlyAtView = false;
                    }
                }

                @Override
                public void onFinish() {
                    if (isShowFlyAtView) {
                        ObjectAnimator.ofFloat(mAtViewView, "alpha", 1.0f, 0f)
                                .setDuration(500).start();
                        isShowFlyAtView = false;
                    }
                    TimerManager.getInstance().removeListener(flyAtViewTimer);
                }
            });
        }
        flyAtViewTimer.tickCount = 0;
        TimerManager.getInstance().addListener(flyAtViewTimer);
        isShowFlyAtView = true;
    }

    private void addPushCardTimer(String time) {
        // Shows the placeholder and the card, growing the card from its bottom-left corner (pivot
        // 5%, 100%) over 500 ms.
        mViPushCardEmpty.setVisibility(View.VISIBLE);

        mPushCard.setVisibility(View.VISIBLE);
        mPushCard.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.05f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setRepeatCount(0);
        mPushCard.startAnimation(scaleAnimation);
        // The duration comes from the message, with 0 meaning 60. If a timer already exists, only
        // its tickCount is reset, so the card stays up for the existing timer's original duration
        // and the new duration is not used.
        int duration = TimeFormatUtils.parseIntSafe(time);
        if (pushCardViewTimer != null) {
            pushCardViewTimer.tickCount = 0;
        } else {
            pushCardViewTimer = new IntervalTask(duration == 0 ? 60 : duration, new TimerCallback() {
                @Override
                public void onTick(long tick) {

                }

                @Override
                public void onFinish() {
                    // On finish the card shrinks back into the same corner, the card and
                    // placeholder are hidden, and the timer is removed and cleared. In portrait,
                    // the comment list gets its original height back 400 ms later.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.05f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setInterpolator(new DecelerateInterpolator());
                    scaleAnimation.setRepeatCount(0);
                    mPushCard.startAnimation(scaleAnimation);
                    mPushCard.setVisibility(View.GONE);
                    mViPushCardEmpty.setVisibility(View.GONE);
                    TimerManager.getInstance().removeListener(pushCardViewTimer);
                    pushCardViewTimer = null;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!mIsLandscape) {
                                ViewGroup.LayoutParams params = mCommentRecycleView.getLayoutParams();
                                params.height = commentListHeight;
                                mCommentRecycleView.setLayoutParams(params);
                            }
                        }
                    }, 400);
                }
            });
            TimerManager.getInstance().addListener(pushCardViewTimer);
        }
        // In portrait the comment list shrinks to 110dp while the card shows, then scrolls to the
        // newest message.
        if(!mIsLandscape) {
            ViewGroup.LayoutParams commentParams = mCommentRecycleView.getLayoutParams();
            commentParams.height = (int) (110 * density);
            mCommentRecycleView.setLayoutParams(commentParams);
            mCommentRecycleView.smoothScrollToPosition(mCommentAdapter.getItemCount());
        }
    }

    private void addCouponDialogTimer() {
        // Replaces any running countdown with a new one-unit repeating task. Each tick decrements
        // before writing the label, so starting at 5 shows 4, 3, 2, 1 and 0. At 0 it stops
        // repeating, dismisses the dialog and unregisters.
        if (couponDialogTimer != null) {
            TimerManager.getInstance().removeListener(couponDialogTimer);
        }
        couponDialogTimer = new IntervalTask(1, true, new TimerCallback() {
            @Override
            public void onTick(long tick) {
                tvCouponTimer.setText(--timeDuring + "秒后自动关闭");
                if (timeDuring == 0) {
                    couponDialogTimer.repeat = false;
                    couponCardDialog.dismiss();
                    TimerManager.getInstance().removeListener(couponDialogTimer);
                }
            }

            @Override
            public void onFinish() {
                couponCardDialog.dismiss();
            }
        });
        TimerManager.getInstance().addListener(couponDialogTimer);
    }

    private void addLiveBadgeTimer(int duration) {
        // The flag is cleared first so no later call schedules the badge again. The timer is
        // created once with the badge duration. On finish it sends the badge only when a presenter
        // exists, the screen is portrait, and the room is in state 1 or 2.
        mBadgeId = "0";//只发放一次直播间中标
        if (mLiveBadgeTimer == null) {
            mLiveBadgeTimer = new IntervalTask(duration, new TimerCallback() {
                @Override
                public void onTick(long tick) {
                }

                @Override
                public void onFinish() {
                    if (mBadgePresenter != null && !mIsLandscape &&
                            (1 == mLiveRoomState ||
                                    2 == mLiveRoomState)) {
                        mBadgePresenter.sendBadge(mLiveRoomInfo.liveSiteId);
                    }
                    TimerManager.getInstance().removeListener(mLiveBadgeTimer);
                }
            });
        }
        TimerManager.getInstance().addListener(mLiveBadgeTimer);
    }

    private void addHeartDataUploadTimer() {
        // Every 5 units it reports a room view with the room number, current state and start time.
        // The task is not kept in a field, so only the TimerManager holds it.
        IntervalTask task = new IntervalTask(5, true, new TimerCallback() {
            @Override
            public void onTick(long tick) {
                TrackingUtils.trackViewRoom(mContext, mLiveRoomNo,
                        String.valueOf(mLiveRoomState), String.valueOf(mStartTime));
            }

            @Override
            public void onFinish() {

            }
        });
        TimerManager.getInstance().addListener(task);
    }

    private void showFollowBtn() {
        // Each call creates a new follow manager bound to the button for the room creator. A
        // successful follow hides the button, posts a FollowEvent and records an attention event;
        // unfollow and failures change nothing here.
        tvFollowButton.setVisibility(View.VISIBLE);
        ZBFollowManager followManager = ZBFollowManager.create(mContext, tvFollowButton);
        followManager.setAccountId(mLiveRoomInfo.liveRoom.createLiveAccountId);
        followManager.setAnchorId(mLiveRoomNo);
        followManager.setFollowListener(new ZBFollowManager.OnFollowListener() {
            @Override
            public void followSuccess(ZBFollowManager.OperationType type) {
                if (type == ZBFollowManager.OperationType.Add) {
                    tvFollowButton.setVisibility(View.GONE);
                    EventBus.getDefault().post(new FollowEvent(true, mLiveRoomInfo.liveRoom.createLiveAccountId));
                    //关注埋点
                    TrackingUtils.trackAttention(getActivity(), mLiveRoomNo, mLiveRoomInfo.liveRoom.createLiveAccountId);
                }
            }

            @Override
            public void followFailed(ZBFollowManager.OperationType type) {
            }
        });
    }

    @Override
    public void updatePlayProgress(int progress, int max, String text) {
        // The player pushes the position, the formatted time text and the duration in one call.
        // The overload below leaves the max unchanged.
        if (mSbProgress != null) {
            mSbProgress.setProgress(progress);
        }
        if (mTvProgress != null) {
            mTvProgress.setText(text);
        }
        if (mSbProgress != null) {
            mSbProgress.setMax(max);
        }
    }

    @Override
    public void updatePlayProgress(int progress, String text) {
        if (mSbProgress != null) {
            mSbProgress.setProgress(progress);
        }
        if (mTvProgress != null) {
            mTvProgress.setText(text);
        }
    }

    @Override
    public void updatePlayStatusUI(boolean isPlaying, boolean isPause) {
        // Keeps the play flags in step with the player and redraws the button.
        isStartPlaying = isPlaying;
        mVideoPause = isPause;
        updatePlayButton(isStartPlaying && !mVideoPause);
    }


    private void updatePlayButton(boolean isPlaying) {
        // Shows the pause icon while playing and the play icon otherwise. Rooms without playback
        // controls have no button, and the call then does nothing.
        if (mIvPlay != null) {
            mIvPlay.setBackgroundResource(isPlaying ? R.drawable.zb_playback_pause : R.drawable.zb_playback_play);
        }
    }

    @Override
    public void setTotalPlayTime(String text) {
        if (tvTotalTime != null) {
            tvTotalTime.setText(text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        // Only close events of type 102 dismiss the bottom fragment holder.
        if (event.getEventType() == 102) {
            mBottomFragmentHolder.dismissAllowingStateLoss();
        }
    }

    /**
     * 更新关注按钮状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Only events for this room's creator matter. The button and the cached follow state are
        // updated. Following also sends an IM follow message in a live room and hides the button,
        // while unfollowing binds a fresh follow manager. An open follow sheet's header is updated
        // to match.
        if (event != null && event.liveAccountId.equals(mLiveRoomInfo.liveRoom.createLiveAccountId)) {
            tvFollowButton.setFollowed(event.isState());
            mLiveRoomInfo.isFollow = event.isState();
            if (event.isState()) {
                if (mIsOngoing) {
                    mImPresenter.sendFollowMessage(mContext);
                }
                tvFollowButton.setVisibility(View.GONE);
            } else {
                showFollowBtn();
            }
            if (mLiveRoomFollowBottomSheetFragment != null) {
                mLiveRoomFollowBottomSheetFragment.setHeaderSelected(mLiveRoomInfo.isFollow);
            }
        }
    }

    private void setVideoPlayStatusByGoodsExplain() {
        // After a seek, playback is made to run. A paused video resumes, a video that has not
        // started begins, and one already playing is left alone.
        if (isStartPlaying) {
            if (mVideoPause) {
                mPlaybackListener.resumePlayer();
                mIvPlay.setBackgroundResource(R.drawable.zb_playback_pause);
                mVideoPause = !mVideoPause;
            }
        } else {
            mIvPlay.setBackgroundResource(R.drawable.zb_playback_pause);
            mPlaybackListener.startPlay();
        }
    }

    //回放商品讲解点击视频时间点跳转监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSeekTo(GoodsClickSeekEvent event) {
        try {
            // Takes the same steps as ending a seek-bar drag at the event's start time, then makes
            // sure playback is running. Any exception is printed and the event is dropped.
            if (event != null && mPlaybackListener != null && mCommentsPresenter != null) {
                int currentProgress = event.startTime;
                //开启Seek事件
                mPlaybackListener.setSeekProgress(currentProgress);
                mPlaybackListener.setCurrentTime();
                mPlaybackListener.onSeekHandle(false);
                mCommentsPresenter.onStatusChanged(mLiveRoomNo, mIsPlayback, currentProgress);
                setVideoPlayStatusByGoodsExplain();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenShoppingBag(OpenShoppingBagEvent event) {
        // Closes an open rank dialog first so the bag is not covered.
        if (event != null && event.isOpen) {
            if (mLiveRoomRankListDialog != null) {
                mLiveRoomRankListDialog.dismissAllowingStateLoss();
            }
            showShoppingBag();
        }
    }

    /**
     * 排行榜关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankFollowEvent(RankFollowEvent event) {
        // Follows the ranked account with an empty room id. A FollowEvent is posted only if it is
        // this room's creator.
        if (event != null) {
            addFollow(event.liveAccountId, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimGiftShowEvent(AnimGiftShowEvent event) {
        if (event != null) {
            // Switches the blocking of other users' gift effects and toasts the new setting.
            mIsAnimGiftShow = event.isAnimGiftShow;
            ToastUtils.showWithGravity(mIsAnimGiftShow ? "已恢复其他用户的礼物特效" : "已屏蔽其他用户的礼物特效", Gravity.CENTER, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LiveAudienceFollowEvent(LiveAudienceFollowEvent event) {
        // Follows or unfollows the audience member from the list according to the event.
        if (event != null) {
            if (event.isFollowed) {
                addFollow(event.liveAccountId, "");
            } else {
                cancelFollow(event.liveAccountId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LiveAudienceClickEvent(LiveAudienceClickEvent event) {
        // Opens the tapped user's personal page when a user id is present. The audience list is
        // closed even when the id is empty.
        if (event != null && !TextUtils.isEmpty(event.userId)) {
            String url = "https://m.shop.example/ent/person_home.html?userId=" + event.userId;
            EventBus.getDefault().post(new OpenWindowEvent(url));
        }
        if (mAudienceFragment != null) {
            mAudienceFragment.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomFlowOrientationEvent(LiveRoomOrientationEvent event) {
        // Only portrait events are handled here; landscape events are ignored. The landscape
        // button's rules are applied again, portrait is requested, the layout and push card are
        // reset, and the portrait button is hidden.
        if (event != null && !event.isLandscape) {
            mIsLandscape = false;
            if (1 == mLiveRoomState || mIsPlayback) {
                if (mIvLandscape != null) {
                    mIvLandscape.setVisibility(mLiveRoomInfo.liveRoom.playMode == 1 ?
                            View.VISIBLE : View.GONE);
                }
            } else {
                if (mIvLandscape != null) {
                    mIvLandscape.setVisibility(View.GONE);
                }
            }
            setScreenPortrait();
            //修改UI
            setLiveRoomLayoutElement();
            setPushCardStatusWhenOrientationChanged();
            if (mIvPortrait != null) {
                mIvPortrait.setVisibility(View.GONE);
            }
            if (mGiftAnimView != null) {
                mGiftAnimView.setScreenOrientationStatus(false);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveBlackListClickEvent(LiveBlackListEvent event) {
        if (event != null) {
            // Blocks this room's pusher; the event's contents are not read.
            addToBlackList();
        }
    }

    @Override
    public void showRankAccount(LiveRankAccount ranking) {
        // One rank response becomes three labels, each a flipper item. Tapping an item opens the
        // matching rank list as a bottom dialog with the pusher's face, name and account. If the
        // flipper is missing, the items are built but not added.
        List<LiveRankAccount> rankAccounts = new ArrayList<>();
        setRankLabelData(ranking, rankAccounts);
        for (final LiveRankAccount rankAccount : rankAccounts) {
            LiveRankItemView rankItemView = new LiveRankItemView(mContext);
            rankItemView.updateView(rankAccount);
            rankItemView.setOnRankItemClickListener(new LiveRankItemView.OnItemClickListener() {
                @Override
                public void itemClick(int rankType) {
                    LiveRoomRankFragment fragment = LiveRoomRankFragment.newInstance
                            (rankType,
                            mLiveRoomInfo.liveRoom.pusherFaceUrl,
                            mLiveRoomInfo.liveRoom.pusherName,
                            mLiveRoomInfo.liveRoom.createLiveAccountId);
                    mLiveRoomRankListDialog = WapDialogFragmentBase.attachBottomDialog(getActivity(), getChildFragmentManager(),
                            fragment);
                }
            });
            if (mVfRanking != null) {
                mVfRanking.addView(rankItemView);
            }
        }
        if (mVfRanking != null) {
            mVfRanking.setVisibility(View.VISIBLE);
        }


    }

    private void setRankLabelData(LiveRankAccount ranking, List<LiveRankAccount> hits) {
        // Order and types are fixed: hour rank type 0, sales rank type 1, popularity rank type 2,
        // each taking the level from the matching field of the response.
        LiveRankAccount hourRank = new LiveRankAccount();
        LiveRankAccount saleRank = new LiveRankAccount();
        LiveRankAccount heatRank = new LiveRankAccount();
        hourRank.rankName = "小时榜";
        saleRank.rankName = "带货榜";
        heatRank.rankName = "人气榜";
        hourRank.rankType = 0;
        saleRank.rankType = 1;
        heatRank.rankType = 2;
        hourRank.rankLevel = ranking.hourRanking;
        saleRank.rankLevel = ranking.commerceRanking;
        heatRank.rankLevel = ranking.popularityRanking;
        hits.add(hourRank);
        hits.add(saleRank);
        hits.add(heatRank);
    }

    private void showFollowDialog() {
        // Without a network connection only a toast shows. Otherwise the sheet gets the creator's
        // follow state and the share data. The header toggles follow and closes the sheet, and the
        // footer shares a QR card through the scheme callback.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showText(mContext, "网络问题，请稍后再试");
            return;
        }
        if (mLiveRoomInfo == null || mLiveRoomInfo.liveRoom == null) {
            return;
        }
        LiveRoomFollowBean liveRoomFollowBean = new LiveRoomFollowBean();
        liveRoomFollowBean.userId = mLiveRoomInfo.liveRoom.createLiveAccountId;
        liveRoomFollowBean.isFollowed = mLiveRoomInfo.isFollow;
        ShareExtra shareExtra = new ShareExtra();
        shareExtra.shareImg = mLiveRoomInfo.liveRoom.sharePaperPicUrl;
        shareExtra.shareUrl = mLiveRoomInfo.liveRoom.appFinalUrl;
        shareExtra.shareContent = mLiveRoomInfo.liveRoom.pusherName;
        shareExtra.sourceIcon = mLiveRoomInfo.liveRoom.shareCardPicUrl;
        shareExtra.title = mLiveRoomInfo.liveRoom.title;

        mLiveRoomFollowBottomSheetFragment = LiveRoomFollowBottomSheetFragment.newInstance(
                liveRoomFollowBean, shareExtra);
        mLiveRoomFollowBottomSheetFragment.show(getChildFragmentManager(), "");
        mLiveRoomFollowBottomSheetFragment.setOnHeaderItemClickListener(new LiveRoomFollowBottomSheetFragment.OnHeaderItemClickListener() {
            @Override
            public void onHeaderItemClick(View view) {
                if(mLiveRoomInfo.isFollow){
                    cancelFollow();
                }else {
                    addFollow(mLiveRoomInfo.liveRoom.createLiveAccountId, mLiveRoomNo);
                }
                if (mLiveRoomFollowBottomSheetFragment!=null){
                    mLiveRoomFollowBottomSheetFragment.dismiss();
                }
            }
        });
        mLiveRoomFollowBottomSheetFragment.setOnFooterListener(new LiveRoomFollowBottomSheetFragment.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                ShareRequest request = ShareHelper.buildQrCodeRequest(mLiveRoomInfo.liveRoom.title,
                        mLiveRoomInfo.liveRoom.sharePaperPicUrl,
                        mLiveRoomInfo.liveRoom.shareCardPicUrl,
                        mLiveRoomInfo.liveRoom.miniProgramUrl,
                        mLiveRoomInfo.liveRoom.appFinalUrl,
                        mLiveRoomInfo.liveRoom.pusherName);
                if (GZhiboBusConfig.getInstance().getSchemeCallback() != null) {
                    // The context is cast to Activity for the share call, so this sheet needs
                    // mContext to be an Activity.
                    GZhiboBusConfig.getInstance().getSchemeCallback().share((Activity) mContext,
                            request, null);
                }
            }
        });
    }


    /**
     * 关注主播
     *
     * @param anchorId
     */
    private void addFollow(final String anchorId, String lid) {
        // lid is passed through unchanged: the room number from the follow sheet, or an empty
        // string from rank and audience events. Only a follow of this room's creator posts a
        // FollowEvent; other accounts just get the toast.
        LiveRoomModelImpl model = new LiveRoomModelImpl();
        model.addFollow(anchorId, lid, new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean success) {
                if (success) {
                    ToastUtils.showText("关注成功");
                    if (anchorId.equals(mLiveRoomInfo.liveRoom.createLiveAccountId)) {
                        EventBus.getDefault().post(new FollowEvent(true,
                                mLiveRoomInfo.liveRoom.createLiveAccountId));
                    }
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFollow() {
        // Unfollows this room's creator and, on success, posts the FollowEvent that shows the
        // follow button again.
        LiveRoomModelImpl model = new LiveRoomModelImpl();
        model.cancelFollow(mLiveRoomInfo.liveRoom.createLiveAccountId, new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean success) {
                if (success) {
                    ToastUtils.showText("取消成功");
                    EventBus.getDefault().post(new FollowEvent(false,
                            mLiveRoomInfo.liveRoom.createLiveAccountId));
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    private void cancelFollow(final String anchorId) {
        // Unfollows any account. The FollowEvent is posted only when it is this room's creator.
        LiveRoomModelImpl model = new LiveRoomModelImpl();
        model.cancelFollow(anchorId, new DataLoadCallback<Boolean>() {
            @Override
            public void loadDataSuccess(Boolean success) {
                if (success) {
                    ToastUtils.showText("取消成功");
                    if (anchorId.equals(mLiveRoomInfo.liveRoom.createLiveAccountId)) {
                        EventBus.getDefault().post(new FollowEvent(false,
                                mLiveRoomInfo.liveRoom.createLiveAccountId));
                    }
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

    //礼物动画下载成功,缓存新的背景动画
    @Override
    public void onGiftAnimSuccess(List<String> animFileUrl) {
        // Downloads each new gift animation file through the gift view with the false flag. An
        // empty list or a missing view does nothing.
        if (mGiftAnimView != null && !ListUtils.isEmpty(animFileUrl)) {
            for (String animUrl : animFileUrl) {
                mGiftAnimView.downloadGiftAnim(animUrl, false);
            }
        }
    }

    private boolean isSelfFollow() {
        // True when the viewer's user id equals the room's pusher id. It hides the follow button
        // and blocks the long-press follow sheet.
        return mLiveRoomInfo.liveRoom.pusherGomeId.equals(GZhiboBusConfig.getInstance()
                .getUserCallback().getUserId());
    }

    private void initLinkMic(View view) {
        // Link-mic is set up only when the room is live at the time the view is created; otherwise
        // mIvLink stays null and later link code skips it. The link button follows the room's
        // isOpenMic flag.
        if (mLiveRoomState == 1) {
            mIvLink = view.findViewById(R.id.zb_bottom_link);
            mIvLink.setVisibility(mLiveRoomInfo.liveRoom.isOpenMic ? View.VISIBLE : View.GONE);
            mIvLink.setOnClickListener(this);
            LinkMicLinearLayoutView ll = view.findViewById(R.id.zb_link_mic_ll);
            PKRelativeLayoutView rl = view.findViewById(R.id.zb_link_pk_rl);
            rl.setMySelfUserId(GZhiboBusConfig.getInstance().getUserCallback().getUserId());
            GLinkMicManager.getInstance().setup(getActivity(), ll, rl,
                    new LinkMicView.OnRoomViewListener() {
                        @Override
                        public void onKickUser(View view, String userId, String roomId, boolean isInRoom) {
                            // Tapping a linked user in another room opens their info with role 1;
                            // in-room taps on this room's own id do nothing. Outside the room, a
                            // tap on yourself opens the mic/camera switches and a tap on anyone
                            // else opens info with role 0.
                            if (isInRoom) {
                                if (!mLiveRoomNo.equals(roomId)) {
                                    showLinkUserInfoDialog(userId, 1, roomId);
                                }
                            } else {
                                if (GZhiboBusConfig.getInstance().getUserCallback().getUserId().equals(userId)) {
                                    showLinkStatusSwitchDialog();
                                } else {
                                    showLinkUserInfoDialog(userId, 0, roomId);
                                }
                            }
                        }
                    },
                    new IMLVBLiveRoomLinkMicListener() {
                        @Override
                        public void onRequestZB2C(AnchorInfo userInfo, String reason, String applyId) {
                            showLinkInviteDialog(userInfo, applyId);
                        }

                        @Override
                        public void onAnchorEnter(AnchorInfo userInfo) {

                        }

                        @Override
                        public void onAnchorExit(AnchorInfo userInfo) {

                        }

                        @Override
                        public void userStateChange(int status) {
                            // Any state change ends a pending application. Status 1 means linked,
                            // which switches the button icon and routes the next tap to the status
                            // dialog.
                            mIsLinkMicIng = status == 1;
                            mIsLinkMicApplying = false;
                            if (mIvLink != null) {
                                mIvLink.setImageResource(mIsLinkMicIng ? R.drawable.zb_link_pk_ing_icon :
                                        R.drawable.zb_link_pk_icon);
                            }
                        }

                        @Override
                        public void recoverRoomLinkMic(AnchorInfo userInfo) {
                            // When a link is recovered, the mic and camera flags are taken from
                            // the restored user info.
                            mIsOpenMic = userInfo.isAudio;
                            mIsOpenCamera = userInfo.isVideo;
                        }

                        @Override
                        public void onKickoutJoinAnchor() {

                        }

                        @Override
                        public void onRequestC2ZB(AnchorInfo userInfo, String reason, boolean isMagicCard, String applyId) {

                        }

                        @Override
                        public void onReceiveSeiMessage(int payloadType, byte[] data) {

                        }

                        @Override
                        public void onVideoAudioPlaying(String id, boolean isVideoPlaying, boolean isAudioPlaying) {

                        }
                    });

            // While the anchor is linking or in a PK, the ad view is hidden, and it shows again
            // when that ends.
            GLinkMicManager.getInstance().setOnAnchorSEIPKChangeListener(isAnchorLinkMicOrPKIng -> {
                mIsAnchorLinkMicOrPKIng = isAnchorLinkMicOrPKIng;
                if (mLiveRoomAdView != null) {
                    mLiveRoomAdView.setVisibility(mIsAnchorLinkMicOrPKIng ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    private void updateVoteView() {
        // The vote strip shows only when voting is allowed. After a vote, the button reads "已投票"
        // and is disabled; before one, it offers a vote.
        if (mLiveRoomInfo != null &&
                mLiveRoomInfo.liveRoom != null &&
                mLiveRoomInfo.liveRoom.matchVoteInfo != null &&
                mLiveRoomInfo.liveRoom.matchVoteInfo.allowVote) {
            mMatchVoteView.setVisibility(View.VISIBLE);
            mTvVoteNum.setText("获得票数:" + mLiveRoomInfo.liveRoom.matchVoteInfo.votesNum);
            if (mLiveRoomInfo.liveRoom.matchVoteInfo.voteState) {
                mTvVoteStatus.setText("已投票");
                mTvVoteStatus.setEnabled(false);
            } else {
                mTvVoteStatus.setText("给TA投票");
                mTvVoteStatus.setEnabled(true);
            }
        } else {
            mMatchVoteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendVoteSuccess() {
        // The local count is updated instead of reloading: 10 votes become 11, the vote is marked
        // done, and the button is disabled.
        if (mLiveRoomInfo == null ||
                mLiveRoomInfo.liveRoom == null ||
                mLiveRoomInfo.liveRoom.matchVoteInfo == null) {
            return;
        }
        mLiveRoomInfo.liveRoom.matchVoteInfo.votesNum++;
        mLiveRoomInfo.liveRoom.matchVoteInfo.voteState = true;
        updateVoteView();
    }

    //广告展示状态：连麦PK中或横屏时不显示
    private void setLiveAdStatus(List<LiveAd> adList) {
        // An empty list hides the ad and clears mIsHadAd. Otherwise the ads are set with the value
        // 2 and shown only in portrait when no link or PK is running.
        if (mLiveRoomAdView != null) {
            if (ListUtils.isEmpty(adList)) {
                mIsHadAd = false;
                mLiveRoomAdView.setVisibility(View.GONE);
            } else {
                mIsHadAd = true;
                mLiveRoomAdView.setAdData(adList, 2);
                mLiveRoomAdView.setVisibility(!mIsAnchorLinkMicOrPKIng && !mIsLandscape ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void sendBadgeSuccess(LiveBadgeResponse response) {
        // Each badge response opens a new badge dialog.
        if (response != null) {
            new LiveRoomBadgeDialog(mContext, response).show();
        }
    }

    private void setLiveRoomLayoutElement() {
        // Chooses the layout from mIsLandscape, which has to be updated before this is called.
        if (this.mIsLandscape) {
            setLiveRoomLandscape();
        } else {
            setLiveRoomPortrait();
        }
    }

    //设置横屏数据
    private void setLiveRoomLandscape() {
        // Landscape keeps only the core overlay: gift, link, share, match, vote, audience,
        // ranking, red packet and ad are hidden. The header moves to the top, the like count gets
        // a 48dp right margin and the right spacer becomes 41dp wide. In a live room the bag
        // shifts right by mLandscapeLeftMargin.
        initTitleBar(mRootView, DensityUtils2.dp2px(mContext, 0));
        setBottomBarLeftMargin(true, mShoppingBagCount);
        if (mIvGift != null) {
            mIvGift.setVisibility(View.GONE);
        }
        if (mIvLink != null) {
            mIvLink.setVisibility(View.GONE);
        }
        if (mIvShare != null) {
            mIvShare.setVisibility(View.GONE);
        }
        if (mViLikeCount != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViLikeCount.getLayoutParams();
            params.rightMargin = DensityUtils2.dp2px(mContext, 48);
        }
        if (mViMatch != null) {
            mViMatch.setVisibility(View.GONE);
        }
        if (mMatchVoteView != null) {
            mMatchVoteView.setVisibility(View.GONE);
        }
        if (mViAudience != null) {
            mViAudience.setVisibility(View.GONE);
        }
        if (mVfRanking != null) {
            mVfRanking.setVisibility(View.GONE);
        }
        if (1 == mLiveRoomState &&
                rlShoppingbag != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlShoppingbag.getLayoutParams();
            params.leftMargin = mLandscapeLeftMargin;
        }
        if (mViRightBottomBar != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    mViRightBottomBar.getLayoutParams();
            params.width = DensityUtils2.dp2px(mContext, 41);
        }
        if (mRedPacketView != null) {
            mRedPacketView.setVisibility(View.GONE);
        }
        if (mLiveRoomAdView != null) {
            mLiveRoomAdView.setVisibility(View.GONE);
        }
    }


    //设置竖屏数据
    private void setLiveRoomPortrait() {
        // Portrait brings the header back to 38dp and restores each widget under the rule it was
        // first shown by. Audience, red packet and ad come back only if the stored count or flags
        // say they were showing.
        initTitleBar(mRootView, DensityUtils2.dp2px(mContext, 38));
        setBottomBarLeftMargin(false, mShoppingBagCount);
        if (mIvGift != null) {
            mIvGift.setVisibility(GZhiboBusConfig.getInstance().getAudienceConfig().isGiftEnabled() ? View
                    .VISIBLE : View.GONE);
        }
        if (mIvLink != null) {
            mIvLink.setVisibility(mLiveRoomInfo.liveRoom.isOpenMic ? View.VISIBLE : View.GONE);
        }
        if (mIvShare != null) {
            mIvShare.setVisibility(View.VISIBLE);
        }
        if (mViLikeCount != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViLikeCount.getLayoutParams();
            params.rightMargin = 0;
        }

        if (mViMatch != null && mLiveRoomInfo != null && mLiveRoomInfo.liveRoom != null &&
                !ListUtils.isEmpty(mLiveRoomInfo.liveRoom.matchInfo)) {
            mViMatch.setVisibility(View.VISIBLE);
        }
        if (mMatchVoteView != null &&
                mLiveRoomInfo != null && mLiveRoomInfo.liveRoom != null &&
                mLiveRoomInfo.liveRoom.matchVoteInfo != null && mLiveRoomInfo.liveRoom
                .matchVoteInfo.allowVote) {
            mMatchVoteView.setVisibility(View.VISIBLE);
        }
        if (mViAudience != null && mAudienceCount != 0) {
            mViAudience.setVisibility(View.VISIBLE);
        }
        if (mVfRanking != null) {
            mVfRanking.setVisibility(View.VISIBLE);
        }
        if (1 == mLiveRoomState && rlShoppingbag != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlShoppingbag.getLayoutParams();
            params.leftMargin = 0;
        }
        if (mViRightBottomBar != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViRightBottomBar.getLayoutParams();
            params.width = DensityUtils2.dp2px(mContext, 1);
        }
        if (mRedPacketView != null && mIsRedPacketShowed) {
            mRedPacketView.setVisibility(View.VISIBLE);
        }
        if (mLiveRoomAdView != null && mIsHadAd) {
            mLiveRoomAdView.setVisibility(View.VISIBLE);
        }
    }

    private void setBottomBarLeftMargin(boolean isLandscape, int shoppingCount) {
        // Landscape with 3 items in a live room gives a 76dp left margin, a width of
        // mLandscapeLeftMargin and a height of 0; with no items the margin is 0. Portrait with 3
        // items gives a width of 76dp and a height of 49dp, and 0 width when empty. Outside state
        // 1 the landscape width is 0.
        if (mViLeftBottomBar == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViLeftBottomBar.getLayoutParams();
        if (isLandscape) {
            if (shoppingCount > 0) {
                params.leftMargin = DensityUtils2.dp2px(mContext, 76);
            } else {
                params.leftMargin = 0;
            }
            if (1 == mLiveRoomState) {
                params.width = mLandscapeLeftMargin;
            } else {
                params.width = 0;
            }
            params.height = 0;

        } else {
            if (shoppingCount > 0) {
                params.width = DensityUtils2.dp2px(mContext, 76);
            } else {
                params.width = 0;
            }
            params.leftMargin = 0;
            params.height = DensityUtils2.dp2px(mContext, 49);
        }
    }

    private void setPushCardLayoutParams() {
        // Landscape puts the card beside the bag offset (mLandscapeLeftMargin + 12dp), 59dp up,
        // with a 1dp placeholder. Portrait uses 12dp and 10dp. The placeholder takes the card's
        // height 50 ms later, after the card has been measured.
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) mPushCard.getLayoutParams();

        final RelativeLayout.LayoutParams emptyCardParams = (RelativeLayout.LayoutParams) mViPushCardEmpty.getLayoutParams();
        if (mIsLandscape) {
            cardParams.leftMargin = mLandscapeLeftMargin + DensityUtils2.dp2px(mContext, 12);
            cardParams.bottomMargin = DensityUtils2.dp2px(mContext, 59);

            emptyCardParams.height = DensityUtils2.dp2px(mContext, 1);
        } else {
            cardParams.leftMargin = DensityUtils2.dp2px(mContext, 12);
            cardParams.bottomMargin = DensityUtils2.dp2px(mContext, 10);
            mViPushCardEmpty.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyCardParams.height = mPushCard.getHeight();
                }
            }, 50);


        }
    }


    private void setPushCardStatusWhenOrientationChanged() {
        // A rotation hides the card and placeholder and unregisters the timer without running its
        // onFinish. The comment list gets its stored height back 400 ms later.
        if (mPushCard != null) {
            mPushCard.setVisibility(View.GONE);
        }

        if (mViPushCardEmpty != null) {
            mViPushCardEmpty.setVisibility(View.GONE);
        }

        if (pushCardViewTimer != null) {
            TimerManager.getInstance().removeListener(pushCardViewTimer);
            pushCardViewTimer = null;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCommentRecycleView!= null) {
                    ViewGroup.LayoutParams params = mCommentRecycleView.getLayoutParams();
                    params.height = commentListHeight;
                    mCommentRecycleView.setLayoutParams(params);
                }
            }
        }, 400);
    }

    public void addToBlackList() {
        // Sends a block request for this room's pusher id with the value 1, and toasts the result
        // or the error message.
        LiveBlackUserRequest request = new LiveBlackUserRequest(mLiveRoomInfo.liveRoom.pusherGomeId, 1);
        LiveRoomModelImpl model = new LiveRoomModelImpl();
        model.liveRoomBlackUser(request, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse success) {
                ToastUtils.showWithGravity("操作成功", Gravity.CENTER, 0, 0);
            }

            @Override
            public void loadDataFail(String code, String msg) {
                ToastUtils.showText(msg);
            }
        });
    }

}
