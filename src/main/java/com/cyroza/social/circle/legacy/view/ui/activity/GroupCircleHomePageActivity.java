/*
 * Shows the home page of one circle. It loads the circle's header data through CircleService,
 * lists its topics in two GroupCircleFragment tabs inside a ScrollableLayout, and handles joining,
 * sharing, posting, searching and opening the group chat. onCreate first resolves the group id
 * from saved state, intent extras or a deep link, then builds or restores the fragments. It
 * creates the service before calling initFragment, which sets the content view, registers the
 * dissolve receiver and starts the first initData load. initData's callbacks either fill the
 * header through initCircleInfo or switch to the empty view. Shared flags (isRefresh,
 * isRefreshOnStart, isLoadingFinish, isGroupUnapprove, isGroupDissolve, isStop) coordinate reloads
 * from pull-to-zoom, onStart, login results and dissolve broadcasts.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.ui.mine.fragment.ListViewPullRefreshListener;

import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.share.ShareBridge;
import com.cyroza.ecmall.business.share.utils.ShareUrlHelper;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.app.PlusEnvironment;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.domain.entity.im_entity.CategoryEntity;
import com.cyroza.im.business.group.callback.GroupStatusCallback;
import com.cyroza.im.business.group.listener.GroupListenerManager;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.business.bean.GroupBridgeN;
import com.cyroza.social.circle.legacy.model.bean.GroupPageEntity;
import com.cyroza.social.circle.legacy.model.bean.JoinGroupResponse;
import com.cyroza.social.circle.legacy.view.ui.fragment.GroupCircleFragment;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.view.ui.CircleShareActivity;
import com.cyroza.social.databinding.ActivityCircleHomepageBinding;
import com.cyroza.social.databinding.LayoutCircleTitleRightBinding;
import com.cyroza.social.topic.model.bean.JoinGroupRequestBody;
import com.cyroza.social.topic.view.ui.activity.PublishTopicActivity;
import com.cyroza.social.topic.view.ui.activity.TopicSearchInGroupActivity;
import com.mx.velrivex.event.CircleTopicItemChangeEvent;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.velrivex.view.MyFragmentPagerAdapter;
import com.mx.ixtero.MApi;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.view.ui.ScrollAbleFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.NewerGuideDialog;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;
import org.cyroza.widget.scrollablelayout.ScrollableLayout;
import org.cyroza.widget.xlistview.XScrollView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Also acts as the XScrollView listener, though only onRefresh does work. Public getters and
 * setters such as getIsMember, setTopicQuantity and setGroupUnapprove let other objects read or
 * adjust the header state.
 */
public class GroupCircleHomePageActivity extends GBaseActivity implements View.OnClickListener, XScrollView.IXScrollViewListener {
    /**
     * Audit state from the last header load. The send-topic button lets the user post only when it
     * equals 2.
     */
    private int mAuditState;
    /**
     * Root binding, created in initFragment. Every view access below goes through it, so nothing
     * may touch it before initFragment runs.
     */
    private ActivityCircleHomepageBinding mCircleHomepageBinding;
    private GroupDissolveReceiver mDissolveReceiver;
    /**
     * Holds the "all" tab at index 0 and the second tab at index 1, in the same order as
     * mTableBtnStrs. The scroll listener reads both indices directly.
     */
    private List<ScrollAbleFragment> mFragmentList;
    /**
     * Category name and id. They are updated only when a load returns a category, so a later load
     * without one keeps the old values.
     */
    private String mGroupClassName;
    private String mGroupIntro;
    private String mGroupName;
    private CircleService mGroupService;
    private String mIconUrl;
    /**
     * Creator id from the header data, passed to the user home route when the creator text is
     * tapped.
     */
    private long mUserId;
    private String[] mTableBtnStrs = null;
    private String mGroupId = "";
    private String mTopicId;
    private int mMemberQuantity;
    private int mTopicQuantity;
    private String mActivityId = "";
    private int mSourceType;
    /**
     * Starts at 100, which matches none of the values initCircleInfo tests for (0, 1). Until a
     * load succeeds, getIsMember therefore returns false.
     */
    private int isMember = 100;
    /**
     * False while initData is in flight and set back to true by stopRefresh. Pull-to-zoom refresh
     * starts only when it is true, so two header loads never overlap from that path.
     */
    private boolean isLoadingFinish = true;
    /**
     * True when the current load is a refresh. On 410 and 403 errors it stops the page from
     * closing itself.
     */
    private boolean isRefresh;
    private boolean isScroll;
    private long mCategoryId;
    /**
     * Tracks onStart and onStop. The dissolve receiver finishes the page for a non-initiative
     * dissolve only while it is stopped.
     */
    private boolean isStop;
    /**
     * Set by the receiver when a dissolve broadcast carries the initiative flag. From then on
     * onClick only shows the dissolved toast.
     */
    private boolean isGroupDissolve;
    /**
     * One of the conditions for the reload in onStart. onActivityResult clears it for the
     * post-login join, and every initData callback sets it back to true.
     */
    private boolean isRefreshOnStart = true;
    /**
     * User id at creation time, empty when there is none. getUserLoginState compares it with the
     * current id to detect a login change.
     */
    private String mTempUserId;
    /**
     * Set by setTitleBarWhite and cleared by getAlpha at a partial scroll. onResume reapplies the
     * white bar when it is set.
     */
    private boolean isScrollableLayoutScrollToBottom;
    /**
     * Set on a 403 from the header load or from a join. It blocks the onStart reload and is
     * returned to the caller as "group_unapprove".
     */
    private boolean isGroupUnapprove;
    private LayoutCircleTitleRightBinding mLayoutImCircleTitleRightBinding;

    /**
     * Opens the page with an empty topic id.
     */
    public static void intoCircleHomePage(Context context, String groupId) {
        intoCircleHomePage(context, groupId, "");
    }

    /**
     * The extra keys "groupId" and "topicId" must match the ones onCreate reads on a fresh launch.
     */
    public static void intoCircleHomePage(Context context, String groupId, String topicId) {
        Intent intent = new Intent(context, GroupCircleHomePageActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEventBusUnregister(true);
        // Stores an empty string instead of null, so the equals call in getUserLoginState always
        // has a receiver.
        mTempUserId = TextUtils.isEmpty(CommonConfig.getUserId()) ? "" : CommonConfig.getUserId();
        // Registered here and removed in onDestroy. The listener is a field initializer, so it
        // already exists at this point.
        GroupListenerManager.getInstance().addListener(groupActionListener);
        // Recreation path: the fragments come back under the keys "fragment0" and "fragment1" that
        // onSaveInstanceState writes. A key that returns null is skipped.
        if (savedInstanceState != null) {
            mFragmentList = new ArrayList<>();
            ScrollAbleFragment f1 = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment0");
            ScrollAbleFragment f2 = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment1");
            if (null != f1) {
                mFragmentList.add(f1);
            }
            if (null != f2) {
                mFragmentList.add(f2);
            }
            mGroupId = savedInstanceState.getString("groupId");
            mTopicId = savedInstanceState.getString("topicId");
            // onSaveInstanceState does not write this key, so the default of 0 applies here.
            mSourceType = savedInstanceState.getInt("sourceType", 0);
            mActivityId = savedInstanceState.getString("activityId");
            // The restored fragment instances are new objects, so the load listeners have to be
            // attached again.
            this.setOnDataLoadListener();
        }else {
            Intent intent = getIntent();
            mGroupId = intent.getStringExtra("groupId");
            mTopicId = intent.getStringExtra("topicId");
            // activityId and sourceType keep their field defaults, "" and 0, when the extras are
            // absent.
            if(intent.hasExtra("activityId")){
                mActivityId = intent.getStringExtra("activityId");
            }
            if(intent.hasExtra("sourceType")){
                mSourceType = intent.getIntExtra("sourceType",0);
            }
            // A deep-link query parameter "p1" overrides the extra when it is non-empty. For
            // example, a uri ending in ?p1=123 makes mGroupId "123".
            Uri uri = getIntent().getData();
            if (null != uri) {
                String groupId = uri.getQueryParameter("p1");
                if (!TextUtils.isEmpty(groupId)) {
                    mGroupId = groupId;
                }
            }

            // Runs after the group id is final, because the id is copied into both fragments'
            // arguments.
            initFragmentBundle();
        }

        // Must come before initFragment, because initFragment calls initData, which uses this
        // service.
        mGroupService = MApi.instance().getServiceV2(CircleService.class);

        // Creates mCircleHomepageBinding, so every binding access after this line depends on it.
        initFragment();
        setScrollListener(mCircleHomepageBinding.scrollableLayout);
        View rightCustumView = mCircleHomepageBinding.titleBar.getRightCustomView();
        // Shows the default background, fading it from 0.1 to full alpha over 1000 ms until
        // initCircleInfo replaces it.
        ImageLoader2.loadResourceImage(mContext, mCircleHomepageBinding.circleInfoBinding.circleBackgroundImage, R.drawable.circle_home_page_default_background);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1F, 1.0F);
        alphaAnim.setDuration(1000);
        mCircleHomepageBinding.circleInfoBinding.circleBackgroundImage.setAnimation(alphaAnim);
        mLayoutImCircleTitleRightBinding = (LayoutCircleTitleRightBinding) DataBindingUtil.bind(rightCustumView);
        mLayoutImCircleTitleRightBinding.ivCircleSearch.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.getRoot().setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.addCircleButton.setOnClickListener(this);
        mCircleHomepageBinding.btnCircleSendTopic.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.circleDetailIcon.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.circleCreatorText.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.circleAvatarImage.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.circleCategoryText.setOnClickListener(this);
        mCircleHomepageBinding.btnCircleGotoChat.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.deleteInviteIcon.setOnClickListener(this);
        mCircleHomepageBinding.circleInfoBinding.circleInviteFriendLayout.setOnClickListener(this);
        mCircleHomepageBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            public void onClicked(View v, int action, String extra) {
                // Only action code 2 is handled, and it goes back. Every other action is ignored.
                switch (action) {
                    case 2:
                        GroupCircleHomePageActivity.this.onBackPressed();
                        return;
                    default:
                        return;
                }
            }
        });
        // On a title double tap, scrolls the header and every tab back to the top, then restores
        // the transparent bar. Each list entry is cast to GroupCircleFragment.
        mCircleHomepageBinding.titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            public void onClicked(View v) {
                mCircleHomepageBinding.scrollableLayout.scrollTo(0, 0);
                Iterator iterator = mFragmentList.iterator();

                while (iterator.hasNext()) {
                    ScrollAbleFragment sf = (ScrollAbleFragment) iterator.next();
                    ((GroupCircleFragment) sf).scroolToTop();
                }

                setTitleBarTransparent();
            }
        });
        setTitleBarTransparent();
        // Runs on every layout pass and is never removed, so the layout offset keeps following the
        // current title bar height.
        mCircleHomepageBinding.scrollableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int offset = mCircleHomepageBinding.titleBar.getHeight();
                mCircleHomepageBinding.scrollableLayout.setOffset(offset);
            }
        });
    }

    /**
     * Picks a per-environment group id that initGuideDialog compares with mGroupId. Environments 1
     * and 2 share a branch, and any other value falls to the default.
     */
    private String getSpecialGroupId() {
        switch (PlusEnvironment.environment) {
            case 1:
            case 2:
                return "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
            case 3:
                return "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
            case 4:
                return "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
            default:
                return "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
        }
    }

    private void initGuideDialog() {
        NewerGuideDialog newerGuideDialog = new NewerGuideDialog(this.mContext, 1, new NewerGuideDialog.OnGuideClickListener() {
            public void onClick(int whichGuide, int clickTimes) {
                // Only guide type 1 is handled. A clickTimes of 2 shows both buttons, and the 257
                // branch hides the chat button.
                if (1 == whichGuide) {
                    if (257 == clickTimes) {
                        mCircleHomepageBinding.btnCircleGotoChat.setVisibility(View.INVISIBLE);
                        mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.VISIBLE);
                    } else if (2 == clickTimes) {
                        mCircleHomepageBinding.btnCircleGotoChat.setVisibility(View.VISIBLE);
                        mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Shows the chat button and hides the send-topic button before the guide appears. The
        // guide's click callback changes them afterwards.
        mCircleHomepageBinding.btnCircleGotoChat.setVisibility(View.VISIBLE);
        mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.INVISIBLE);
        // The dialog gets true only when the current group equals the environment's id from
        // getSpecialGroupId.
        boolean isGuide = this.getSpecialGroupId().equals(this.mGroupId);
        newerGuideDialog.showCircleMainGuide(isGuide);
    }

    private void initFragment() {
        // Tab titles in the same order as mFragmentList: all topics first, then the boutique
        // topics.
        mTableBtnStrs = new String[]{this.getResources().getString(R.string.im_circle_all_topic), this.getResources().getString(R.string.im_circle_boutique_topic)};
        mCircleHomepageBinding = (ActivityCircleHomepageBinding) DataBindingUtil.setContentView(this, R.layout.activity_circle_homepage);
        IntentFilter filter = new IntentFilter();
        filter.addAction("groupId_dissolve_success");
        mDissolveReceiver = new GroupDissolveReceiver();
        // Listens for "groupId_dissolve_success", which initData also sends itself on a 410. The
        // receiver is unregistered in onDestroy.
        this.registerReceiver(mDissolveReceiver, filter);
        // Request code 1000 loads the header without auto-joining. Only 1003 makes initCircleInfo
        // call JoinGroup.
        initData(1000);
        initFragmentPager(mCircleHomepageBinding.viewPager, mCircleHomepageBinding.pagerStrip, mCircleHomepageBinding.scrollableLayout, mFragmentList, mTableBtnStrs);
    }

    /**
     * Builds the two tabs. Both get the group, topic, activity and user ids. The second also gets
     * isMaster, essenceType 1 and shopsIdentifier "1".
     */
    private void initFragmentBundle() {
        mFragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle.putString("groupId", this.mGroupId);
        bundle.putString("topicId", this.mTopicId);
        bundle.putString("activityId", mActivityId);
        // An empty user id becomes "0", so uId is 0. A non-numeric id would throw
        // NumberFormatException from Long.parseLong.
        bundle.putLong("uId", Long.parseLong(TextUtils.isEmpty(CommonConfig.getUserId()) ? "0" : CommonConfig.getUserId()));
        bundle2.putString("groupId", this.mGroupId);
        bundle2.putString("topicId", this.mTopicId);
        bundle2.putString("activityId", mActivityId);
        bundle2.putLong("uId", Long.parseLong(TextUtils.isEmpty(CommonConfig.getUserId()) ? "0" : CommonConfig.getUserId()));
        bundle2.putBoolean("isMaster", true);
        GroupCircleFragment groupCircleFragmentAll = new GroupCircleFragment();
        groupCircleFragmentAll.setArguments(bundle);
        mFragmentList.add(groupCircleFragmentAll);
        GroupCircleFragment groupCircleFragmentMerchat = new GroupCircleFragment();
        bundle2.putInt("essenceType", 1);
        bundle2.putString("shopsIdentifier", "1");
        groupCircleFragmentMerchat.setArguments(bundle2);
        mFragmentList.add(groupCircleFragmentMerchat);
        this.setOnDataLoadListener();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("groupId", this.mGroupId);
        outState.putString("activityId", mActivityId);
        outState.putString("topicId", mTopicId);

        // The "fragment"+i keys give "fragment0" and "fragment1" for the two tabs, which are the
        // names onCreate restores.
        for (int i = 0; i < mFragmentList.size(); ++i) {
            ScrollAbleFragment fragment = this.mFragmentList.get(i);
            getSupportFragmentManager().putFragment(outState, "fragment" + i, fragment);
        }

    }

    /**
     * The request code is passed through to initCircleInfo. Each callback ends by calling
     * stopRefresh (directly or through its own steps) and resetting isRefresh to false and
     * isRefreshOnStart to true.
     */
    public void initData(final int requestCode) {
        isLoadingFinish = false;
        mGroupService.getCircleHomePageInfo(mGroupId).enqueue(new CallbackV2<GroupPageEntity>() {
            protected void onSuccess(Response<GroupPageEntity> response, Retrofit retrofit) {
                // Fills the header only for HTTP 200 with a body whose message is empty. A
                // non-empty message leaves the current views as they were.
                if (200 == response.code()) {
                    if (null != response.body()) {
                        if (TextUtils.isEmpty(response.body().getMessage())) {
                            isShowEmptyView(false);
                            initCircleInfo(response, requestCode);
                        }
                    }
                }

                stopRefresh();
                isRefresh = false;
                isRefreshOnStart = true;
            }

            protected void onError(int code, String message, Retrofit retrofit) {
                isShowEmptyView(true);
                Intent intent;
                // On 410 a first load closes the page after 1000 ms and broadcasts a
                // non-initiative dissolve. A refresh only shows the toast.
                if (code == 410) {
                    ToastUtils.showResource(R.string.im_group_dissolved);
                    if (!isRefresh) {
                        postDelayedFinisHActivity(new Handler(), 1000);
                        intent = new Intent();
                        intent.setAction("groupId_dissolve_success");
                        intent.putExtra("groupId", mGroupId);
                        intent.putExtra("groupId_dissolve_initiative", false);
                        sendBroadcast(intent);
                    }
                } else if (code == 403) {
                    if (!isRefresh) {
                        postDelayedFinisHActivity(new Handler(), 1000);
                    }
                    isShowEmptyView(true);
                    isGroupUnapprove = true;
                    ToastUtils.showText(message);
                } else {
                    ToastUtils.showText(message);
                }

                stopRefresh();
                isRefresh = false;
                isRefreshOnStart = true;
            }

            public void onFailure(Throwable t) {
                t.printStackTrace();
                isShowEmptyView(true);
                stopRefresh();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                isRefresh = false;
                isRefreshOnStart = true;
            }
        });
    }

    /**
     * True hides the header, tabs and bottom buttons, shows the lost-group layout and forces the
     * white title bar. False restores the content and the title bar. The white bar also sets
     * isScrollableLayoutScrollToBottom, so onResume keeps it white.
     */
    public void isShowEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            setTitleBarWhite();
            this.mLayoutImCircleTitleRightBinding.getRoot().setVisibility(View.GONE);
            this.mCircleHomepageBinding.imGroupLostBinding.getRoot().setVisibility(View.VISIBLE);
            this.mCircleHomepageBinding.scrollableLayout.setVisibility(View.GONE);
            this.mCircleHomepageBinding.llCircleTopicOrGotoChat.setVisibility(View.GONE);
        } else {
            this.mLayoutImCircleTitleRightBinding.getRoot().setVisibility(View.VISIBLE);
            this.mCircleHomepageBinding.imGroupLostBinding.getRoot().setVisibility(View.GONE);
            this.mCircleHomepageBinding.scrollableLayout.setVisibility(View.VISIBLE);
            this.mCircleHomepageBinding.titleBar.setVisibility(View.VISIBLE);
            this.mCircleHomepageBinding.llCircleTopicOrGotoChat.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the name, intro, icon, creator, category and counts for the share methods and
     * onClick, then renders the header and picks the buttons from isMember and the login state.
     */
    private void initCircleInfo(Response<GroupPageEntity> result, int requestCode) {
        mCircleHomepageBinding.circleInfoBinding.circleInfoLayout.setVisibility(View.VISIBLE);
        mCircleHomepageBinding.circleInfoBinding.circleAvatarImage.setVisibility(View.VISIBLE);
        GroupEntity groupEntity = result.body().getData();
        mAuditState = groupEntity.getAuditState();
        String imageUrl = groupEntity.getIcon();
        mIconUrl = imageUrl;
        mGroupIntro = groupEntity.getIntroduction();
        mGroupName = groupEntity.getName();
        mUserId = groupEntity.getCreaterId();
        String intro = groupEntity.getIntroduction();
        CategoryEntity category = groupEntity.getCategory();
        isMember = groupEntity.getMemberType();
        //如何不设置群介绍，则将整个布局隐藏
        if (TextUtils.isEmpty(intro)) {
            mCircleHomepageBinding.circleInfoBinding.circleDescLayout.setVisibility(View.GONE);
        } else {
            mCircleHomepageBinding.circleInfoBinding.circleDescLayout.setVisibility(View.VISIBLE);
            mCircleHomepageBinding.circleInfoBinding.circleDescText.setText(intro);
        }
        if (category != null) {
            mGroupClassName = category.getName();
            mCategoryId = category.getId();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // With an icon, the same URL fills the avatar (1/8 width) and the full-width
            // background, behind a black overlay at alpha 0xB3 (179 of 255). Without one, the
            // overlay is fully transparent and a default avatar is shown.
            mCircleHomepageBinding.circleInfoBinding.circleBaseInfoLayout.setBackgroundColor(Color.parseColor("#B3000000"));
            ImageLoader2.loadImageByRatio(mContext, mCircleHomepageBinding.circleInfoBinding.circleAvatarImage, imageUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            ImageLoader2.loadImageByRatio(mContext, mCircleHomepageBinding.circleInfoBinding.circleBackgroundImage, imageUrl, ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_1_1);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.1F, 1.0F);
            alphaAnim.setDuration(500);
            mCircleHomepageBinding.circleInfoBinding.circleBackgroundImage.setAnimation(alphaAnim);
        } else {
            mCircleHomepageBinding.circleInfoBinding.circleBaseInfoLayout.setBackgroundColor(0x00000000);
            ImageLoader2.loadResourceImage(mContext, mCircleHomepageBinding.circleInfoBinding.circleAvatarImage, R.drawable.comm_default_group_square_avatar);
        }
        mCircleHomepageBinding.circleInfoBinding.circleCategoryText.setVisibility(TextUtils.isEmpty(mGroupClassName) ? View.GONE : View.VISIBLE);
        mCircleHomepageBinding.circleInfoBinding.circleCategoryText.setText(mGroupClassName);
        UserEntity user = groupEntity.getUser();
        if (user != null) {
            mCircleHomepageBinding.circleInfoBinding.circleCreatorText.setText("by " + user.getNickname());
        }

        mMemberQuantity = groupEntity.getMemberQuantity();
        mCircleHomepageBinding.circleInfoBinding.circleMemberCountText.setText(mMemberQuantity + "");
        mTopicQuantity = groupEntity.getTopicQuantity();
        mCircleHomepageBinding.circleInfoBinding.circleTopicCountText.setText(mTopicQuantity + "");
        mCircleHomepageBinding.titleBar.getCenterTextView().setText(groupEntity.getName());
        mCircleHomepageBinding.circleInfoBinding.homePageGroupNameText.setText(groupEntity.getName());
        mCircleHomepageBinding.circleInfoBinding.officialFlagText.setVisibility(groupEntity.isOfficial() ? View.VISIBLE : View.GONE);
        mLayoutImCircleTitleRightBinding.ivCircleShare.setOnClickListener(this);
        // isMember 0 while logged in shows the member controls. Any value other than 1 while
        // logged in shows the non-clickable pending label. The else branch covers value 1 and any
        // logged-out user, and offers the join button.
        if (isMember == 0 && CommonConfig.isLoggedIn()) {
            mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.VISIBLE);
            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.GONE);
            mCircleHomepageBinding.circleInfoBinding.circleDetailIcon.setVisibility(View.VISIBLE);
            // The invite layout stays hidden once the user has closed it for this group, because
            // isShowInviteView reads the flag stored by that close button.
            mCircleHomepageBinding.circleInfoBinding.circleInviteLayout.setVisibility(isShowInviteView() ? View.GONE : View.VISIBLE);
        } else if (isMember != 1 && CommonConfig.isLoggedIn()) {
            mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.GONE);
            mCircleHomepageBinding.circleInfoBinding.circleDetailIcon.setVisibility(View.GONE);
            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.VISIBLE);
            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setBackgroundResource(0);
            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setText("申请已发送");
            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setOnClickListener(null);
            mCircleHomepageBinding.circleInfoBinding.circleInviteLayout.setVisibility(View.GONE);
        } else {
            mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.GONE);
            mCircleHomepageBinding.circleInfoBinding.circleDetailIcon.setVisibility(View.GONE);
            mCircleHomepageBinding.circleInfoBinding.circleInviteLayout.setVisibility(View.GONE);
            //大于1000w的话，加入按钮就不显示了
            if (mMemberQuantity < 10000000) {
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.VISIBLE);
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setBackgroundResource(R.drawable.shape_homepage_join_black);
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setText("加入");
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setOnClickListener(this);
            } else {
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.GONE);
            }
        }
        mCircleHomepageBinding.btnCircleGotoChat.setVisibility(View.VISIBLE);
        // After a login started by the join button, the reload arrives with 1003 and joins
        // automatically, but only if the group still reports 1.
        if (requestCode == 1003 && isMember == 1) {
            JoinGroup();
        }
    }

    /**
     * Called by the initData callbacks and by the fragments' loadFinish. Either caller re-enables
     * pull-to-zoom refresh and hides the progress bar.
     */
    private void stopRefresh() {
        isLoadingFinish = true;
        mCircleHomepageBinding.circleInfoBinding.homePageProgressBar.setVisibility(View.GONE);
    }

    public void initFragmentPager(ViewPager pager, PagerSlidingTabStrip indicator, final ScrollableLayout mScrollLayout, final List<ScrollAbleFragment> fragmentList, String[] titles) {
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        // The scroll layout must track the visible tab's list. It starts on index 0 and follows
        // onPageSelected, so the list must not be empty.
        mScrollLayout.getHelper().setScrollableContainer(fragmentList.get(0));
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                mScrollLayout.getHelper().setScrollableContainer(fragmentList.get(position));
            }
        });
        pager.setCurrentItem(0);
    }

    private void setScrollListener(ScrollableLayout mScrollLayout) {
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            public void onScroll(int currentY, int maxY) {
                // Reads indices 0 and 1 directly. The scroll flag (true until currentY reaches
                // maxY) is pushed to both tabs only when both have a pull-refresh listener.
                ListViewPullRefreshListener allListener = mFragmentList.get(0).getListViewPullRefreshListener();
                ListViewPullRefreshListener merchatLister = mFragmentList.get(1).getListViewPullRefreshListener();
                if (null != allListener && null != merchatLister) {
                    isScroll = maxY != currentY;
                    allListener.isScrool(isScroll);
                    merchatLister.isScrool(isScroll);
                }
            }
        });
        mScrollLayout.setOnHeightChangeListener(new ScrollableLayout.OnHeightChangeListener() {
            public void onHeightChangeListener(int nowHeight, int totalHeight) {
                // Turns the header scroll into a two-digit hex alpha for the title background and
                // text. For example, 50 of 200 gives 63, so "3F" produces "#3Fffffff". An alpha of
                // 5 becomes "5" and is padded to "05".
                int alpha = getAlpha(nowHeight, totalHeight);
                String tw = Integer.toString(alpha, 16).toUpperCase();
                if (tw.length() == 1) {
                    tw = "0" + tw;
                }

                String title = "#" + tw + "ffffff";
                String news = "#" + tw + "333333";
                mCircleHomepageBinding.titleBar.setBackgroundColor(Color.parseColor(title));
                mCircleHomepageBinding.titleBar.getCenterTextView().setTextColor(Color.parseColor(news));
                mCircleHomepageBinding.titleBar.getButtomLine().setAlpha(alpha / 255.0F);
            }

            // Position 1 restores the transparent bar. Every other position, including 2, sets the
            // white bar.
            public void onScrollTopOrBottom(int position) {
                if (position == 1) {
                    setTitleBarTransparent();
                } else if (position == 2) {
                    setTitleBarWhite();
                } else {
                    setTitleBarWhite();
                }

            }
        });
        mScrollLayout.setPullZoomListener(new ScrollableLayout.OnPullZoomListener() {
            public void onPullZoom(int nowHeight, int totalHeight) {
                super.onPullZoom(nowHeight, totalHeight);
            }

            // A pull released at the bottom starts onRefresh, unless a header load is still
            // running according to isLoadingFinish.
            public void onZoomFinish(boolean bottom) {
                super.onZoomFinish(bottom);
                if (bottom) {
                    if (isLoadingFinish) {
                        mCircleHomepageBinding.circleInfoBinding.homePageProgressBar.setVisibility(View.VISIBLE);
                        onRefresh();
                    }
                } else {
                    LogUtils.logDebug("GroupCircleHomePageActi", "取消了数据加载");
                }

            }
        });
        mScrollLayout.setZoom(true);
    }

    /**
     * While the group is marked dissolved, every click only shows a toast. Each exit path calls
     * the click tracker, including the early returns.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent();
        if (isGroupDissolve) {
            ToastUtils.showResource(R.string.im_group_dissolved);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_circle_share) {
            share();
        } else if (id == R.id.tv_circle_creator) {
            Router.getDefault().newRoute().from(this.mContext).uri("user/userHomePagerOpen").appendParameter("userId", this.mUserId).buildAndRoute();
        } else if (id == R.id.tv_circle_category) {
            intent.setClass(this, GroupSameCategoryActivity.class);
            // The long category id is cast to int for the extra, so values outside the int range
            // would be truncated.
            intent.putExtra("categoryId", (int) this.mCategoryId);
            intent.putExtra("className", this.mGroupClassName);
            this.startActivity(intent);
        } else if (id == R.id.btn_add_circle) {
            // Logged-out users go to login with 1003. onActivityResult then reloads with that
            // code, and initCircleInfo may join.
            if (CommonConfig.isLoggedIn()) {
                JoinGroup();
            } else {
                gotoLogin(1003);
            }
        } else if (id == R.id.btn_circle_goto_chat) {
            // Requires login (otherwise login with 1002, which opens the chat room on return) and
            // a network. It then notifies GroupListenerManager. groupActionListener, registered
            // with that manager, opens the chat room or the group info page in checkGroupStatus.
            if (CommonConfig.isLoggedIn()) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mCircleHomepageBinding.btnCircleGotoChat.setEnabled(true);
                GroupListenerManager.getInstance().notifyGroupInfoLoad(mGroupId);
            } else {
                gotoLogin(1002);
            }
        } else if (id == R.id.btn_circle_send_topic) {
            // The audit check comes before the login check. Login code 0 has no case in
            // onActivityResult, so nothing resumes after that login.
            if (mAuditState != 2) {
                ToastUtils.showText("该圈子审核未通过");
            } else {
                if (CommonConfig.isLoggedIn()) {
                    selectPhoto();
                } else {
                    gotoLogin(0);
                }
            }
        } else if (id == R.id.circle_detail) {
            intent.setClass(mContext, GroupDetailActivity.class);
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("activityId", mActivityId);
            startActivity(intent);
        } else if (id == R.id.rl_circle_page_invite_friend) {
            shareCircle();

        } else if (id == R.id.iv_circle_page_delete_invite_layout) {
            // Hides the invite bar and stores true under the group id as the preference key, so
            // later loads keep it hidden.
            mCircleHomepageBinding.circleInfoBinding.circleInviteLayout.setVisibility(View.GONE);
            AppConfig3.putPreference(mGroupId, true);

        } else if (id == R.id.iv_circle_search) {
            intent.setClass(mContext, TopicSearchInGroupActivity.class);
            intent.putExtra("groupId", mGroupId);
            this.mContext.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void finish() {
        super.finish();
    }

    private void gotoLogin(int requestCode) {
        LoginBridge.jumpToLogin(mContext, requestCode);
    }

    private void share() {
        // The link is the type 5 base URL plus "circle-", the group id, ".html?" and the IM id.
        // For example, group 42 gives base + "circle-42.html?imId=" + the id.
        String circleHomeShareUrl = ShareUrlHelper.buildUrlForType(5);
        String urlstr = new StringBuilder(circleHomeShareUrl).append("circle-").append(mGroupId).append(".html?").append("imId=" + IMSDKManager.getInstance().getIMid()).toString();
        ShareRequest shareRequest = new ShareRequest();
        UniversalParam universalParam = new UniversalParam();
        ArrayList<TemplateParam> mTemplateParams = new ArrayList<>();
        ChannelSelect channelSelect = new ChannelSelect();
        // Lists the channels offered in the share sheet. Scene code "01" and source fields "1" and
        // "circle" go into the request unchanged.
        channelSelect.setChannelList(ChannelName.createChannelNameBuild().addWeibo().addWcFriend().addWcMoments().addQQ().addQZone().addGfriend().addGmoments().addCopyLink().getChannelNames());
        channelSelect.setScenceCode("01");
        universalParam.setChannelSelect(channelSelect);
        Source source = new Source();
        source.setUid(CommonConfig.getUserId());
        source.setSource("1");
        source.setType("circle");
        source.setWapShareUrl(urlstr);
        universalParam.setSource(source);
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(mGroupName);
        // An empty intro is replaced by a fixed invitation sentence.
        if (TextUtils.isEmpty(mGroupIntro)) {
            targetMessage.setContent("这儿有我们志趣相投的小伙伴，快加入我们吧！");
        } else {
            targetMessage.setContent(mGroupIntro);
        }
        // The icon is built at 1/8 width with no fixed ratio. The same URL is the only entry in
        // the big-image list.
        targetMessage.setIconImage(ImageUrlBuilder.buildUrl(this, mIconUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED, null));
        List<String> bigImageList  = new ArrayList<>();
        bigImageList.add(ImageUrlBuilder.buildUrl(this, mIconUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED, null));
        targetMessage.setBigImage(bigImageList);
        targetMessage.setWapShareUrl(urlstr);
        universalParam.setTargetMessage(targetMessage);
        Analysis analysis = new Analysis();
        universalParam.setAnalysis(analysis);
        shareRequest.setUniversalParam(universalParam);
        shareRequest.setTemplateParam(mTemplateParams);
        ShareBridge.startShare(mContext, shareRequest);
    }

    /**
     * Builds the same link message as share, but passes it to CircleShareActivity as the
     * "extra_req" extra instead of through ShareBridge.
     */
    private void shareCircle() {
        String circleHomeShareUrl = ShareUrlHelper.buildUrlForType(5);
        String urlstr = new StringBuilder(circleHomeShareUrl).append("circle-").append(mGroupId).append(".html?").append("imId=" + IMSDKManager.getInstance().getIMid()).toString();
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        targetMessage.setTitle(mGroupName);
        if (TextUtils.isEmpty(mGroupIntro)) {
            targetMessage.setContent("这儿有我们志趣相投的小伙伴，快加入我们吧！");
        } else {
            targetMessage.setContent(mGroupIntro);
        }
        targetMessage.setIconImage(ImageUrlBuilder.buildUrl(this, mIconUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED, null));
        List<String> bigImageList  = new ArrayList<>();
        bigImageList.add(ImageUrlBuilder.buildUrl(this, mIconUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED, null));
        targetMessage.setBigImage(bigImageList);
        targetMessage.setWapShareUrl(urlstr);
        Intent intent = new Intent(this, CircleShareActivity.class);
        intent.putExtra("extra_req",targetMessage);
        startActivity(intent);

    }

    /**
     * Sends the join request with the group, activity and source type. The join button is disabled
     * until a callback re-enables it, and the loading dialog is shown after enqueue. Each of the
     * four callbacks re-enables the button and dismisses the dialog.
     */
    private void JoinGroup() {
        mCircleHomepageBinding.circleInfoBinding.addCircleButton.setEnabled(false);
        JoinGroupRequestBody data = new JoinGroupRequestBody();
        data.setGroupId(mGroupId);
        data.setActivityId(mActivityId);
        data.setSourceType(mSourceType);
        mGroupService.JoinGroup(data).enqueue(new CallbackV2<JoinGroupResponse>(JoinGroupResponse.class) {
            protected void onSuccess(Response<JoinGroupResponse> response, Retrofit retrofit) {
                if (response.isSuccessful() && TextUtils.isEmpty(response.body().getMessage())) {
                    JoinGroupResponse.JoinGroupData data = response.body().getData();
                    if (null != data) {
                        int status = data.getStatus();
                        // Status 0 means joined. The page switches to the member controls, marks
                        // the group tab for refresh and adds one to the member count locally, with
                        // no reload. Any other status shows the pending label and removes the
                        // click listener.
                        if (status == 0) {
                            mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.VISIBLE);
                            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.GONE);
                            mCircleHomepageBinding.circleInfoBinding.circleDetailIcon.setVisibility(View.VISIBLE);
                            mCircleHomepageBinding.circleInfoBinding.circleInviteLayout.setVisibility(isShowInviteView() ? View.GONE : View.VISIBLE);
                            ToastUtils.showText("加入成功");
                            IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 2, IMSDKHelper.MemberStatus.JoinIn);
                            AppConfig3.putPreference("refresh_group_tab", true);
                            mCircleHomepageBinding.circleInfoBinding.circleMemberCountText.setText("" + ++mMemberQuantity);

                            // The first-use guide is shown only when NewerGuideDialog reports it
                            // is still due.
                            if (NewerGuideDialog.ShowCircleMainGuide()) {
                                initGuideDialog();
                            }
                        } else {
                            mCircleHomepageBinding.btnCircleSendTopic.setVisibility(View.GONE);
                            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.VISIBLE);
                            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setBackgroundColor(getResources().getColor(R.color.plus_transparent));
                            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setText("申请已发送");
                            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setOnClickListener(null);
                            ToastUtils.showText("申请成功");
                        }
                    }
                }
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setEnabled(true);
                dismissLoadingDialog();
            }

            protected void onError(int code, String message, Retrofit retrofit) {
                ToastUtils.showText(message);
                dismissLoadingDialog();
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setEnabled(true);
            }

            public void onFailure(Throwable t) {
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setEnabled(true);
                t.printStackTrace();
                dismissLoadingDialog();
                ToastUtils.showText("申请失败");
            }

            protected void onResponseWithCode400(Response<JoinGroupResponse> response, String message, Retrofit retrofit) {
                // A 403 with error code "1" marks the group unapproved and shows the empty view. A
                // 409 with code "1" hides the join button and shows the detail icon. The server
                // message is shown in every case.
                if (response.code() == 403) {
                    if (response.body() != null && response.body().getError() != null) {
                        String errorCode = response.body().getError().getCode();
                        if ("1".equals(errorCode)) {
                            isGroupUnapprove = true;
                            isShowEmptyView(true);
                        }
                    }
                } else if (response.code() == 409) {
                    if (response.body() != null && response.body().getError() != null) {
                        String errorCode = response.body().getError().getCode();
                        if ("1".equals(errorCode)) {
                            mCircleHomepageBinding.circleInfoBinding.addCircleButton.setVisibility(View.GONE);
                            mCircleHomepageBinding.circleInfoBinding.circleDetailIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                ToastUtils.showText(message);
                dismissLoadingDialog();
                mCircleHomepageBinding.circleInfoBinding.addCircleButton.setEnabled(true);
            }
        });
        this.showLoadingDialog();
    }

    /**
     * True only for member type 0, so it is false before the first load and for every other value.
     */
    public boolean getIsMember() {
        return isMember == 0;
    }

    public boolean getIsGroupDissolve() {
        return isGroupDissolve;
    }

    public void onLoadMore() {
    }

    /**
     * Reloads the header as a refresh, so errors do not close the page. It also refreshes only the
     * tabs currently shown.
     */
    public void onRefresh() {
        isRefresh = true;
        initData(1000);
        reFreshFragmentData();
    }

    protected void onDestroy() {
        super.onDestroy();

        // The receiver is registered in initFragment. The exception is ignored so that
        // unregistering cannot break destruction.
        try {
            mContext.unregisterReceiver(mDissolveReceiver);
        } catch (Exception e) {
        }
        GroupListenerManager.getInstance().removeListener(groupActionListener);
    }

    protected void onStart() {
        super.onStart();
        // Because && binds tighter than ||, this reloads when a topic-published flag is set, or
        // when the user id differs from the one at creation and isRefreshOnStart is true. An
        // unapproved group never reloads here. The flag is cleared after use.
        if (!isGroupUnapprove && (AppConfig3.getPreference("startTopicSucceedgroupmain", Boolean.valueOf(false)).booleanValue() || !getUserLoginState() && isRefreshOnStart)) {
            isRefresh = true;
            initData(1000);
            AppConfig3.putPreference("startTopicSucceedgroupmain", false);
        }

        isStop = false;
    }

    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Returns the group id and unapproved flag to the caller, the same extras
     * postDelayedFinisHActivity sends.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("groupId", mGroupId);
        intent.putExtra("group_unapprove", isGroupUnapprove);
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the user is now logged in. Code 1002 opens the chat room.
        // Code 1003 reloads with that code, so initCircleInfo can auto-join.
        if (CommonConfig.isLoggedIn()) {
            switch (requestCode) {
                case 1002:
                    ChatRoomLauncher.openGroupChatRoom(this, 2, mGroupId);
                    break;
                case 1003:
                    isRefresh = true;
                    isRefreshOnStart = false;
                    initData(1003);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, and forwarded to every GroupCircleFragment in the list.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void receiveEvent(CircleTopicItemChangeEvent event) {
        Iterator iterator = mFragmentList.iterator();

        while (iterator.hasNext()) {
            ScrollAbleFragment sf = (ScrollAbleFragment) iterator.next();
            if (null != sf && sf instanceof GroupCircleFragment) {
                ((GroupCircleFragment) sf).setDataFromEvent(event);
            }
        }
    }

    /**
     * Attaches the same load listener to each tab. loadFinish ends the refresh state. An empty
     * result sends the pager to the first tab, hides the tab strip and disables swiping after 500
     * ms. Data on a later load shows the strip and enables swiping again.
     */
    public void setOnDataLoadListener() {
        Iterator iterator = mFragmentList.iterator();

        while (iterator.hasNext()) {
            ScrollAbleFragment sf = (ScrollAbleFragment) iterator.next();
            if (null != sf && sf instanceof GroupCircleFragment) {
                ((GroupCircleFragment) sf).setLoadDataListener(new GroupCircleFragment.LoadDataListener() {
                    public void loadFinish() {
                        stopRefresh();
                    }

                    public void dataEmpty(boolean isEmpty) {
                        if (isEmpty) {
                            mCircleHomepageBinding.viewPager.setCurrentItem(0);
                            mCircleHomepageBinding.pagerStrip.setVisibility(View.GONE);
                            (new Handler()).postDelayed(new Runnable() {
                                public void run() {
                                    mCircleHomepageBinding.viewPager.setCanScroll(false);
                                    mCircleHomepageBinding.viewPager.requestDisallowInterceptTouchEvent(false);
                                }
                            }, 500L);
                        } else {
                            mCircleHomepageBinding.pagerStrip.setVisibility(View.VISIBLE);
                            mCircleHomepageBinding.viewPager.setCanScroll(true);
                            mCircleHomepageBinding.viewPager.requestDisallowInterceptTouchEvent(true);
                        }

                    }

                    public void essenceDataEmpty(boolean isEmpty) {
                        LogUtils.logDebug("GroupCircleHomePageActi", "isEmpty:" + isEmpty);
                    }
                });
            }
        }

    }

    /**
     * Only fragments reporting themselves as shown are refreshed. Hidden tabs keep their data.
     */
    public void reFreshFragmentData() {
        Iterator iterator = mFragmentList.iterator();

        while (iterator.hasNext()) {
            ScrollAbleFragment sf = (ScrollAbleFragment) iterator.next();
            if (null != sf && sf instanceof GroupCircleFragment && sf.getFragmentIsShow()) {
                ((GroupCircleFragment) sf).onRefresh();
            }
        }

    }

    /**
     * Maps header progress to 0-255. 0 gives 0, a full scroll gives 255 and sets the white bar,
     * and anything between scales linearly, so 50 of 200 gives 63. A partial value also clears the
     * scroll-to-bottom flag.
     */
    private int getAlpha(int toY, int totalY) {
        if (toY == 0) {
            LogUtils.logDebug("GroupCircleHomePageActi", "toY:" + toY);
            return 0;
        } else if (toY == totalY) {
            setTitleBarWhite();
            return 255;
        } else {
            if (isScrollableLayoutScrollToBottom) {
                isScrollableLayoutScrollToBottom = false;
            }

            return (int) ((float) toY / (float) totalY * 255.0F);
        }
    }

    private void setTitleBarTransparent() {
        // setBackground exists only from API 16, so older devices keep the button's own
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            mCircleHomepageBinding.titleBar.getLeftImageButton().setBackground(new ColorDrawable(0));
        }

        mCircleHomepageBinding.titleBar.getButtomLine().setAlpha(0.0F);
        // Both the text and the background have alpha 00, so the bar is invisible and its icons
        // switch to white.
        mCircleHomepageBinding.titleBar.getCenterTextView().setTextColor(Color.parseColor("#00333333"));
        mCircleHomepageBinding.titleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
        mLayoutImCircleTitleRightBinding.ivCircleShare.setImageResource(R.drawable.comm_titlebar_share_white);
        mCircleHomepageBinding.titleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_white);
        mLayoutImCircleTitleRightBinding.ivCircleSearch.setImageResource(R.drawable.group_search_white);
    }

    private void setTitleBarWhite() {
        mCircleHomepageBinding.titleBar.getButtomLine().setAlpha(1.0F);
        mCircleHomepageBinding.titleBar.getCenterTextView().setTextColor(Color.parseColor("#ff333333"));
        mCircleHomepageBinding.titleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
        mLayoutImCircleTitleRightBinding.ivCircleSearch.setImageResource(R.drawable.im_group_search);
        mLayoutImCircleTitleRightBinding.ivCircleShare.setImageResource(R.drawable.comm_titlebar_share_black);
        mCircleHomepageBinding.titleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_back_normal);
        // Remembered so that onResume can reapply the white bar after the page returns to the
        // front.
        isScrollableLayoutScrollToBottom = true;
    }

    protected void onResume() {
        super.onResume();
        if (isScrollableLayoutScrollToBottom) {
            setTitleBarWhite();
        }

    }

    /**
     * Closes the page after the delay. It sets the same result extras as onBackPressed, reading
     * isGroupUnapprove when the delay ends.
     */
    private void postDelayedFinisHActivity(Handler handler, int delayed) {
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("groupId", mGroupId);
                intent.putExtra("group_unapprove", isGroupUnapprove);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, (long) delayed);
    }

    /**
     * True when the current user id equals the one cached in onCreate. A null current id never
     * equals it.
     */
    private boolean getUserLoginState() {
        return this.mTempUserId.equals(CommonConfig.getUserId());
    }

    /**
     * Returns the flag stored when the invite bar was closed for this group. False means the bar
     * may still be shown.
     */
    public boolean isShowInviteView() {
        return AppConfig3.getPreference(mGroupId, Boolean.valueOf(false)).booleanValue();
    }

    /**
     * Decrements first, then displays the result, so 5 shows 4. There is no lower bound.
     */
    public void setTopicQuantity() {
        this.mCircleHomepageBinding.circleInfoBinding.circleTopicCountText.setText(--mTopicQuantity + "");
    }

    public void setGroupUnapprove(boolean unapprove) {
        this.isGroupUnapprove = unapprove;
    }

    public void setCurrentItemToFirst() {
        if (null != this.mCircleHomepageBinding.viewPager && this.mCircleHomepageBinding.viewPager.getCurrentItem() != 0) {
            this.mCircleHomepageBinding.viewPager.setCurrentItem(0);
        }
    }

    private void selectPhoto() {
        // Picks up to 9 images, with the camera and numbered selection on, and allows finishing
        // with no images selected.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder().setMaxCount(9)
                .setShowCamera(true)
                .setIsAllowEmpty(true)
                .setSupportNumber(true)
                .builder();
        PhotoPickerLauncher.getInstance().pick(getContext(), pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean success, List<String> selectList, boolean isOricinal) {
                if (!success) {
                    PublishTopicActivity.startWithPicUrl(GroupCircleHomePageActivity.this, mGroupId, mGroupName,(ArrayList<String>) (selectList));
                }
            }

            @Override
            public void onPhotoVedio(String picUrl, long time) {

            }

            public void onPhotoCamer(String picUrl) {

            }

            @Override
            public void onPhotoCrop(String picUrl) {

            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it.
     * checkGroupStatus opens the chat room when isMe is true, and the group info join page when it
     * is false.
     */
    GroupStatusCallback groupActionListener = new GroupStatusCallback() {
        public void loadGroupInfo(String groupId) {
        }

        public void checkGroupStatus(boolean isMe) {
            if (!isMe) {
                GroupBridgeN.jumpToGroupInfoAdd(mContext, mGroupId);
            } else {
                ChatRoomLauncher.openGroupChatRoom(mContext, 2, mGroupId);
            }
        }
    };

    /**
     * Holds the view and resources only through weak references, so a pending task does not keep
     * them alive. The bitmap itself is held strongly.
     */
    public static class BitmapCompressTask extends AsyncTask<Void, String, Bitmap> {
        private final WeakReference<ImageView> wrView;
        private final WeakReference<Resources> wrResources;
        private final Bitmap bitmap;

        public BitmapCompressTask(Bitmap bm, ImageView imageView, Resources resources) {
            this.bitmap = bm;
            this.wrView = new WeakReference(imageView);
            this.wrResources = new WeakReference(resources);
        }

        @NonNull
        private Bitmap getBitmap(Bitmap bitmap) {
            Bitmap rotaBitmap = bitmap;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            float zoom = (float)Math.sqrt(10240.0F / (float)out.toByteArray().length);
            if(zoom > 1.0F){
                return  rotaBitmap;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(zoom, zoom);
            rotaBitmap = Bitmap.createBitmap(rotaBitmap, 0, 0, rotaBitmap.getWidth(), rotaBitmap.getHeight(), matrix, true);
            out.reset();
            rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            while (out.toByteArray().length > 10240){
                System.out.println(out.toByteArray().length);
                matrix.setScale(0.5F, 0.5F);
                rotaBitmap = Bitmap.createBitmap(rotaBitmap, 0, 0, rotaBitmap.getWidth(), rotaBitmap.getHeight(), matrix, true);
                out.reset();
                rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            }
            return rotaBitmap;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return getBitmap(bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Blurs with radius 20 and fades in over 500 ms, but stops if the view or resources
            // were already collected.
            if (bitmap == null) {
                return;
            } else {
                Bitmap blurBitmap = com.cyroza.mobile.frame.util.BlurUtil.blur(bitmap, 20, true);

                AlphaAnimation alphaAnim = new AlphaAnimation(0.1F, 1.0F);
                alphaAnim.setDuration(500);
                ImageView imageView = this.wrView.get();
                Resources resources = this.wrResources.get();
                if (imageView == null || resources == null) {
                    return;
                }
                imageView.setAnimation(alphaAnim);
                imageView.setImageDrawable(new BitmapDrawable(resources, blurBitmap));
            }
        }
    }

    /**
     * An inner class, so it can read mGroupId and isStop and call finish.
     */
    public class GroupDissolveReceiver extends BroadcastReceiver {
        public GroupDissolveReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("groupId")) {
                String groupId = intent.getStringExtra("groupId");
                boolean initiativeDissolve = intent.getBooleanExtra("groupId_dissolve_initiative", false);
                // Broadcasts for other groups, or arriving while mGroupId is empty, are ignored.
                // An initiative dissolve only blocks clicks. Otherwise the page finishes only
                // while it is stopped.
                if (!TextUtils.isEmpty(mGroupId) && mGroupId.equals(groupId)) {
                    if (initiativeDissolve) {
                        isGroupDissolve = true;
                    } else if (isStop) {
                        finish();
                    }
                }
            }

        }
    }
}
