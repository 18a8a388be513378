/*
 * Shows a user's profile page, either someone else's or the signed-in user's own. The page has a
 * header with background, avatar, names, expert badge and signature, an optional shop product
 * grid, and a bottom button that either adds a friend or sends a message. Below the collapsing
 * header sits a tab pager of two or three list fragments. onCreate reads the target user id, then
 * starts separate requests for the friendship state, the background image, and the remark plus
 * profile. The friendship result decides whether the friend-circle tab is included, and the router
 * then delivers the tab fragments one by one. Profile data is cached per user id and reloaded from
 * that cache when the network request fails, while observers, pull-to-zoom refresh and activity
 * results keep the tabs and header current.
 */
package com.cyroza.ecmall.friendcircle.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.api.response.MResponseV2;
import cn.com.cyroza.dalmevan.ui.mine.fragment.ListViewPullRefreshListener;
import cn.com.cyroza.dalmevan.utils.FriendWatchImageUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.adapter.MShopInfoAdapter;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendCircleSearchProductV2Bean;
import com.cyroza.ecmall.friendcircle.homepage.bean.UserInfoRealm;
import com.cyroza.ecmall.friendcircle.homepage.fragement.UserCircleListFragment;
import com.cyroza.ecmall.friendcircle.homepage.fragement.UserDynamicFragment;
import com.cyroza.ecmall.friendcircle.homepage.fragement.UserTopicListFragment;
import com.cyroza.ecmall.friendcircle.homepage.util.UserInfoCacheUtil;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicBackgroudImage;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleRealmProvider;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCirclePermissonDetailBean;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCircleSearchProductItem;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.user.bean.ExpertInfoEntity;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.im.user.bean.UserInfoEntity;
import com.cyroza.im.user.bean.UserInfoResponse;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mx.brivevel.model.UseCaseHolder;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.fendarel.Callback;
import com.mx.fendarel.Route;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.view.ui.ScrollAbleFragment;
import com.mx.velrivex.view.MyFragmentPagerAdapter;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.NoScollowViewPager;
import org.cyroza.widget.scrollablelayout.HomeTitleBean;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;
import org.cyroza.widget.scrollablelayout.ScrollableHelper;
import org.cyroza.widget.scrollablelayout.ScrollableLayout;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserHomePageActivity extends GBaseActivity implements View.OnClickListener,
        UseCaseHolder, Callback<Object>, ScrollableHelper.OnRecyclerViewIsTopListener {

    /**
     * Window in milliseconds used by isDoubleClick: a call within 2000 ms of the previous one
     * counts as a double click.
     */
    private static final int SPACE_TIME = 2000;

    /**
     * Set when the header has fully collapsed and the title bar turned white; onResume uses it to
     * restore the white bar, and the transparent path clears it.
     */
    private boolean isScrollableLayoutScrollToBottom;
    /**
     * Time of the previous isDoubleClick call, 0 until the first call, so the first call never
     * counts as a double click.
     */
    private long lastClickTimeOn;
    /**
     * Last value handed to the first two tab lists by the scroll listener: false only while the
     * header is fully collapsed.
     */
    private boolean isScroll;

    /**
     * Request codes for onActivityResult. The two login codes are matched with result code 1,
     * while the remark and add-friend codes are matched with RESULT_OK.
     */
    private static final int REQUEST_ADD_FRIEND_FOR_LOGIN = 1000;//登录加好友

    private static final int REQUEST_SEND_MESSAGE = 1001;//发消息
    private static final int REQUEST_REMARK = 1004;//备注
    private static final int REQUEST_ADD_FRIEND = 1005;//添加好友请求成功后

    private PagerSlidingTabStrip mTabStrip;
    private String nickName;
    /**
     * Avatar URL passed to the add-friend screen; it is filled from mUserInfo only when the
     * add-friend button is tapped while logged in.
     */
    private String headeUrl;

    private FriendCircleService circleService;
    /**
     * Id of the profile being shown. It is set from the intent in initIntentData and may be
     * replaced from the saved state in initTab. It is the key for every request, the cache lookups
     * and the observer checks.
     */
    private long userId;
    /**
     * Whether the friend-circle tab is part of the pager; it decides the title array and how many
     * fragments the pager waits for. It is set by the friendship lookups, the observers and the
     * saved state, and it is forced true on the user's own profile.
     */
    private boolean isShowFriendCircleTab;

    private NoScollowViewPager mViewPaper;
    private MyFragmentPagerAdapter adapter;
    /**
     * Tab titles in the same order as fragmentList: the friend-circle page comes first only when
     * isShowFriendCircleTab is true, then topics, then circles.
     */
    private String[] tableFriend = {"朋友圈", "话题", "圈子"};
    private String[] tableOther = {"话题", "圈子"};
    /**
     * Shop id parsed from the profile; it is sent as the shop with each product click.
     */
    private int shopId;
    /**
     * trId from the last product search, handed to the product page only for items marked offline.
     */
    private String storId;
    /**
     * Pages of the pager, in tab order. Filled by onRouteSuccess or from the saved state,
     * reordered by tabChange, and read by index in the scroll and page listeners.
     */
    private List<ScrollAbleFragment> fragmentList = new ArrayList<>();

    private SimpleDraweeView mBackGround;
    private RecyclerView mShopRecycleview;
    private TextView mUserNickName;
    private TextView mUserName;
    private RelativeLayout mNickNameLayout;
    private ImageView mUserSex;
    private SimpleDraweeView mUserAvatar;
    private TextView mUserSign;
    private TextView mUserExpert;
    private TextView mShopName, mEnterShop;
    private ImageView mNoWatch, mForidWatch;
    /**
     * Last profile received from the network; the add-friend tap reads its nickname and avatar.
     * Profiles rendered from the cache do not set it.
     */
    private UserInfoEntity mUserInfo;
    private LinearLayout mShopLayout;
    private LinearLayout mShopLayoutTitle;
    private RelativeLayout mBottomMessage;
    private TextView mBottomTvMessage;
    private LinearLayout mSignLayout;
    private GCommonDefaultView mDefaultView;
    /**
     * False while a user-info request is in flight; pull-to-zoom only triggers a refresh while it
     * is true.
     */
    private boolean isLoadingFinish = true;//是否加载完成
    /**
     * Backing list shared with mShopGridViewAdapter; responseData replaces its contents in place
     * so the adapter sees the new items.
     */
    private List<FriendCircleSearchProductItem> itemList = new ArrayList<>();
    private ImageView mHomePageSet;

    /**
     * Both values are read once, when the activity object is constructed. An empty id gives 0;
     * otherwise Long.parseLong throws unless the stored user id is a decimal number at that moment.
     */
    final String ProfileId = CommonConfig.getUserId();
    final long mUserId = TextUtils.isEmpty(ProfileId) ? 0 : Long.parseLong(ProfileId);
    /**
     * Type values passed with every getFriendship call.
     */
    final int userType = CommonConfig.getIntConfig();
    final int relatedUseType = 0;
    /**
     * Keeps the tab set in step with friendship events for this profile. An accepted request sets
     * the friend-circle flag and a deletion clears it, each followed by onRefresh, which rebuilds
     * the tabs and reloads the profile. Events for other users are ignored.
     */
    FriendsManager.OnFriendShipChangedObserver observer = new FriendsManager.OnFriendShipChangedObserver() {

        @Override
        public void agreeFriendRequest(FriendInfoRealm realm) {
            Log.d("UserHomePageActivity", "agreeFriendRequest");
            // The id from the event is compared against userId turned into a string.
            if(realm.getUserId().equals(""+userId)){
                isShowFriendCircleTab = true;
                onRefresh();
            }
            // 好友申请通过，刷新界面
        }

        @Override
        public void newFriendRequest(NewFriendBean bean) {
        }

        @Override
        public void onDelFriend(long delUserId) {
            if (userId == delUserId) {
                isShowFriendCircleTab = false;
                onRefresh();
            }
        }
    };
    /**
     * Created by initShop, which runs on every render of a profile that has a shop; responseData
     * does nothing while this is null.
     */
    private MShopInfoAdapter mShopGridViewAdapter;
    GCommonTitleBar mCommonTitleBar;
    private ScrollableLayout mScrollLayout;
    /**
     * Privacy settings from getFriendCirclePession, null until that request succeeds; passed to
     * the settings screen from the header button.
     */
    private FriendCirclePermissonDetailBean detailBean;
    /**
     * Topic and circle counts for the tab titles, rebuilt from empty on each profile render.
     */
    private ArrayList<HomeTitleBean> homeTitleBeenlist = new ArrayList<>();
    /**
     * User object of the last rendered profile, set by initBasicInfo and read by the remark
     * observer and the settings screen.
     */
    private UserEntity user;
    /**
     * Applies a remark set elsewhere to the header when it belongs to this profile. The remark is
     * kept in the nickName field and on user. A non-empty remark becomes the main name with the
     * account nickname in the label below; an empty one shows the nickname alone. Nothing changes
     * on screen before initBasicInfo has set user.
     */
    private RemarkManager.OnRemarkChangedObserver remarkChangedObserver = new RemarkManager.OnRemarkChangedObserver() {
        @Override
        public void remarkChanged(long userId, String remark) {
            if (UserHomePageActivity.this.userId == userId) {
                UserHomePageActivity.this.nickName = remark;
                if (user != null) {
                    user.setReMarkName(nickName);
                    // This local holds the account's own nickname and hides the field of the same
                    // name, which is why the remark is read through UserHomePageActivity.this.
                    String nickName = user.getNickname();
                    if (!TextUtils.isEmpty(UserHomePageActivity.this.nickName)) {
                        mUserNickName.setVisibility(View.VISIBLE);
                        mUserNickName.setText("昵称:" + nickName);
                        mUserName.setText(UserHomePageActivity.this.nickName);
                        mNickNameLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNickNameLayout.setVisibility(View.GONE);
                        mUserName.setText(nickName);
                    }
                }
            }
        }
    };

    /**
     * The order matters: initIntentData sets userId before any request uses it, initView finds the
     * views that initListener attaches to, and initData creates circleService before the first
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_minehomepage);
        showLoadingDialog("", true);
        initIntentData();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    /**
     * The three requests run independently of each other; only getFriendRelation leads to building
     * the tabs, while getFriendInfo fills the header.
     */
    private void initData(Bundle savedInstanceState) {
        circleService = MApi.instance().getServiceV2(FriendCircleService.class);
        setTitleBarTransparent();
        getFriendRelation(savedInstanceState);
        getFriendDynamicBackgroundImg();
        getFriendInfo();
    }


    /**
     * Later sources win: the String extra, then the URI's p1 query parameter or, when that is
     * empty, its userId parameter, then a uId long extra. With none of them, userId stays 0.
     * Long.parseLong throws on any non-numeric string.
     */
    private void initIntentData() {
        // The friends lists' navigator hands the id on as a String extra.
        String extraUserId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(extraUserId)) {
            userId = Long.parseLong(extraUserId);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String s = SchemeHandler.getQueryParam(uri, "p1");
            if (TextUtils.isEmpty(s)) {
                s = SchemeHandler.getQueryParam(uri, "userId");
            }
            if (!TextUtils.isEmpty(s)) {
                userId = Long.parseLong(s);
            }
        }

        // When a "uId" extra is present, its value replaces the one from the URI.
        if (getIntent().hasExtra("uId")) {
            userId = getIntent().getLongExtra("uId", 0);
        }
    }

    private void initView() {

        mCommonTitleBar = (GCommonTitleBar) findViewById(R.id.titlebar);
        // Starts in the transparent look; setTitleBraWhite later restores the bottom line when the
        // header collapses.
        mCommonTitleBar.getButtomLine().setAlpha(0);
        mCommonTitleBar.getLeftImageButton().setBackgroundResource(0);
        mHomePageSet = (ImageView) findViewById(R.id.iv_home_page_more);
        // Hidden until initBasicInfo finds that the viewer is a friend or the owner.
        mHomePageSet.setVisibility(View.GONE);
        mViewPaper = (NoScollowViewPager) findViewById(R.id.viewpager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        mBackGround = (SimpleDraweeView) findViewById(R.id.iv_user_background);
        mShopRecycleview = (RecyclerView) findViewById(R.id.rv_user_shop);
        mNoWatch = (ImageView) findViewById(R.id.iv_user_nowatchhim);
        mForidWatch = (ImageView) findViewById(R.id.iv_user_forbidhim);
        mUserNickName = (TextView) findViewById(R.id.tv_user_nick_name);
        mUserName = (TextView) findViewById(R.id.tv_user_name);
        mNickNameLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        mUserSex = (ImageView) findViewById(R.id.iv_user_sex);
        mUserAvatar = (SimpleDraweeView) findViewById(R.id.iv_user_avatar);
        mUserSign = (TextView) findViewById(R.id.tv_user_sign);
        mSignLayout = (LinearLayout) findViewById(R.id.layout1);
        mUserExpert = (TextView) findViewById(R.id.tv_user_expert);
        mShopName = (TextView) findViewById(R.id.tv_mshop_name);
        mEnterShop = (TextView) findViewById(R.id.tv_enter_shop);
        mBottomMessage = (RelativeLayout) findViewById(R.id.rl_bottom_message);
        mBottomTvMessage = (TextView) findViewById(R.id.tv_bottom_message);
        mShopLayout = (LinearLayout) findViewById(R.id.layout3);
        mShopLayoutTitle = (LinearLayout) findViewById(R.id.layout4);
        mDefaultView = (GCommonDefaultView) findViewById(R.id.view_empty_user_home_page);
    }

    private void initListener() {
        mCommonTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled, and it acts as back; other actions are ignored.
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        mHomePageSet.setOnClickListener(this);
        mEnterShop.setOnClickListener(this);
        mBottomMessage.setOnClickListener(this);
        // Both observers are registered once per activity; onDestroy unregisters the friendship
        // observer.
        RemarkManager.getInstance().registerRemarkChangObserver(remarkChangedObserver);
        FriendsManager.getInstance().registerFriendShipChangedObserver(observer);
    }

    /**
     * Loads the viewer's friend-circle privacy settings toward this user and shows two badges:
     * mNoWatch when isShielded, mForidWatch when isNotShare. The bean is kept in detailBean for
     * the settings screen. Nothing is requested when no one is logged in, and any error hides both
     * badges.
     */
    private void getFriendCirclePession() {
        String userIds = CommonConfig.getUserId();
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        // The early return above guarantees the id is non-empty here, so it is always parsed.
        long currentUserId = !TextUtils.isEmpty(CommonConfig.getUserId()) ? Long.parseLong(CommonConfig.getUserId()) : 0;
        circleService.getFriendCirclePerssion(currentUserId, userId)
                .enqueue(new CallbackV2<MResponseV2<FriendCirclePermissonDetailBean>>() {
                    @Override
                    protected void onSuccess(Response<MResponseV2<FriendCirclePermissonDetailBean>> response, Retrofit retrofit) {
                        if (response.body().getData() != null) {
                            UserHomePageActivity.this.detailBean = response.body().getData();
                            if (detailBean.isShielded) {
                                mNoWatch.setVisibility(View.VISIBLE);
                            } else {
                                mNoWatch.setVisibility(View.GONE);
                            }
                            if (detailBean.isNotShare) {
                                mForidWatch.setVisibility(View.VISIBLE);
                            } else {
                                mForidWatch.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onError(int i, String errorMessage, Retrofit retrofit) {
                        permissonShowNetError();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        permissonShowNetError();
                    }
                });
    }

    private void permissonShowNetError() {
        mForidWatch.setVisibility(View.GONE);
        mNoWatch.setVisibility(View.GONE);
    }

    private void getFriendDynamicBackgroundImg() {
        // The bundled default image is shown first and stays if the request fails or returns no
        // URL; only a non-empty backgroundImage replaces it.
        ImageLoader2.loadResourceImage(this,mBackGround, R.drawable.userinfo_background);
        circleService.getFriendDynamicBackgroudImage(userId).enqueue(new MCallback<FriendMynamicBackgroudImage>() {
            @Override
            protected void onSuccess(Response<FriendMynamicBackgroudImage> response, Call<FriendMynamicBackgroudImage> call) {
                if (!(response.body().data == null || TextUtils.isEmpty(response.body().data.backgroundImage))) {
                    mBackGround.setImageURI(response.body().data.backgroundImage);
                }
            }

            @Override
            protected void onError(int i, String s, Call<FriendMynamicBackgroudImage> call) {
            }

            @Override
            public void onFailure(Call<FriendMynamicBackgroudImage> call, Throwable t) {
            }
        });

    }

    /**
     * Decides whether the friend-circle tab is shown, then builds the tabs. A user counts as a
     * friend when isFriend is set or status is 1. initTab runs on success, error and failure
     * alike, so the pager is always built. When the lookup fails or no one is logged in, the flag
     * keeps its current value and only initTab's own-profile check can turn it on.
     */
    private void getFriendRelation(final Bundle savedInstanceState) {
        if (CommonConfig.isLoggedIn()) {
            FriendsManager.getInstance().getFriendship(mUserId, userId, userType, relatedUseType, new ResultSubscriber<FriendshipBean.Friendship>() {
                @Override
                public void onSuccess(FriendshipBean.Friendship friendship) {
                    isShowFriendCircleTab = friendship.isFriend || friendship.status == 1;
                    initTab(savedInstanceState);
                }

                @Override
                public void onError(int code, String desc) {
                    initTab(savedInstanceState);
                }

                @Override
                public void onFailure(Throwable t) {
                    initTab(savedInstanceState);
                }
            });
        } else {
            initTab(savedInstanceState);
        }
    }

    private void initShop() {
        // Sets up the two-column product grid over the shared itemList.
        GridLayoutManager grid = new GridLayoutManager(this, 2);
        mShopRecycleview.setLayoutManager(grid);
        mShopGridViewAdapter = new MShopInfoAdapter(this,itemList);
        mShopRecycleview.setAdapter(mShopGridViewAdapter);
        mShopGridViewAdapter.setOnRecyclerViewItemListener(new MShopInfoAdapter.OnRecyclerViewItemListener() {

            // Opens the product page for the tapped item. The item's getShopId is passed as the
            // commerce item id and the activity's shopId as the shop. The last search's storId is
            // passed as trId only when the item's identification is offline; other items pass an
            // empty trId.
            @Override
            public void onItemClickListener(View view, int position) {
                //跳转到商详
                String productId = itemList.get(position).getId();
                String shopId = UserHomePageActivity.this.shopId + "";
                String skuId = itemList.get(position).getSkuId();
                String commerceItemId = itemList.get(position).getShopId();
                String trId = "";
                if ("offline".equals(itemList.get(position).getIdentification())) {
                    trId = storId;
                }
                ProductDetailJump.openProductDetail(UserHomePageActivity.this, productId, shopId, skuId, commerceItemId, trId);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });
    }

    /**
     * Fetches this shop's products for the user's location and shows them in the grid. The second
     * parameter receives shopId and hides the mUserId field inside this method. On a non-empty
     * result, the trId is kept, the items are attached to the profile, and the profile is cached
     * again with them. On error or failure, the grid is filled from that cache instead.
     */
    private void loadMShopData(final UserInfoEntity data, int mUserId) {
        String divisionCode = LocationHelper.getInstance(this).getParentDivisionCode();
        // Falls back to an empty string when the inventory division, its parent, or the parent's
        // code is missing.
        String inventoryParentCode = LocationHelper.getInstance(this).getInventoryDivision()!=null&&
                LocationHelper.getInstance(this).getInventoryDivision().parentDivision!=null&&
                LocationHelper.getInstance(this).getInventoryDivision().parentDivision.divisionCode!=null?
                LocationHelper.getInstance(this).getInventoryDivision().parentDivision.divisionCode:"";
        circleService.requestShopBeautySearchProductListV2("", "3", "1", 1,mUserId,divisionCode,inventoryParentCode).enqueue(new CallbackV2<FriendCircleSearchProductV2Bean>() {
            @Override
            protected void onSuccess(Response<FriendCircleSearchProductV2Bean> response, Retrofit retrofit) {
                if (response.body() != null) {
                    // An empty item list leaves the grid showing whatever it held before.
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        mShopLayout.setVisibility(View.GONE);
                        List<FriendCircleSearchProductItem>items  = response.body().getData().getItems();
                        storId = response.body().getData().getTrId();
                        if(items!=null&&items.size()>0){
                            data.setMshopData(items);
                            UserInfoCacheUtil.cacheUserInfo(new Gson().toJson(data),userId);
                            responseData(items);
                        }
                    } else {
                        mShopLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onError(int i, String errorMessage, Retrofit retrofit) {
                mshopShowNetError();
            }

            @Override
            public void onFailure(Throwable t) {
                mshopShowNetError();
            }
        });
    }
    /**
     * Fills the product grid from the profile JSON cached for userId; nothing is shown when no
     * cached row exists or it has no items. The view work is posted with runOnUiThread so it runs
     * on the main thread. The Realm opened here is closed in both transaction callbacks.
     */
    private void mshopShowNetError(){

        final Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                    UserInfoRealm userInfoRealm = realmInstance.where(UserInfoRealm.class).equalTo("userId", Long.valueOf(userId)).findFirst();
                if(userInfoRealm!=null){
                    final String cacheData = userInfoRealm.getDataWitJsonStr();
                    final UserInfoEntity userInfoEntity = new Gson().fromJson(cacheData, new TypeToken<UserInfoEntity>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (userInfoEntity != null) {
                                List<FriendCircleSearchProductItem> items = userInfoEntity.getMshopData();
                                if(items!=null&&items.size()>0){
                                    mShopLayout.setVisibility(View.GONE);
                                    responseData(items);
                                }else{
                                    mShopLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                realm.close();
            }
            @Override
            public void onSuccess() {
                realm.close();
            }
        });
    }

    /**
     * Does nothing until initShop has created the adapter, so items are not stored in itemList
     * before then.
     */
    private void responseData(List<FriendCircleSearchProductItem>items){
        if(mShopGridViewAdapter!=null){
            itemList.clear();
            itemList.addAll(items);
            mShopGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the privacy badges, then loads the profile with the current remark. A remark
     * lookup that errors or fails passes an empty remark, so the profile still loads and simply
     * shows the nickname.
     */
    private void getFriendInfo() {
        getFriendCirclePession();
        FriendRepository.getInstance().fetchRemark("" + userId, new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                getUserInfo(s);
            }

            @Override
            public void onError(int code, String desc) {
                getUserInfo("");
            }

            @Override
            public void onFailure(Throwable t) {
                getUserInfo("");
            }
        });
    }

    /**
     * Requests the profile of userId as seen by the logged-in user, whose id is sent as 0 when no
     * one is logged in. A response is usable only with an empty message and non-null data and
     * user; it is then saved to the repository and the cache and rendered. An error response
     * renders the cached profile. A failure does the same, shows a toast and resets the title bar.
     * An unusable success body only shows a toast.
     */
    private void getUserInfo(final String remark) {
        // The remark is stored before the request so that initBasicInfo can read it when the
        // response arrives.
        nickName = remark;
        boolean currentUser = (userId + "").equals(CommonConfig.getUserId());
        long profileId = 0;
        if(!TextUtils.isEmpty(CommonConfig.getUserId())){
            profileId = Long.parseLong(CommonConfig.getUserId());
        }
        circleService.getOtherUserInfoWithFriend(userId, profileId, 1).enqueue(new CallbackV2<UserInfoResponse>() {
            @Override
            protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                isLoadingFinish = true;
                if (TextUtils.isEmpty(response.body().getMessage()) && response.body().getData() != null
                        && response.body().getData().getUser() != null) {
                    mUserInfo = response.body().getData();
                    UserInfoRepository.getInstance().saveUserInfo(mUserInfo);
                    //save to database
                    UserInfoCacheUtil.cacheUserInfo(new Gson().toJson(mUserInfo),userId);
                    initUserInfoData(mUserInfo);
                } else {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                }
            }

            @Override
            protected void onError(int code, String errorMessage, Retrofit retrofit) {
                isLoadingFinish = true;
                initLoadCache();
            }

            @Override
            public void onFailure(Throwable t) {
                isLoadingFinish = true;
                initLoadCache();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                setTitleBarTransparent();
            }
        });
        // Cleared after enqueueing; each callback sets it back to true.
        isLoadingFinish = false;
    }

    /**
     * Fetches the remark again before rendering the cached profile, using an empty remark on error
     * or failure.
     */
    public void initLoadCache() {
        FriendRepository.getInstance().fetchRemark(userId + "", new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                loadCache(s);
            }

            @Override
            public void onError(int code, String desc) {
                loadCache("");
            }

            @Override
            public void onFailure(Throwable t) {
                loadCache("");
            }
        });
    }

    /**
     * Renders the profile JSON cached for userId. When no row exists or the JSON parses to null,
     * nothing is rendered and the header stays as it was. As in mshopShowNetError, rendering is
     * posted to the UI thread and the Realm is closed in either callback.
     */
    public void loadCache(final String remark) {
        nickName = remark;
        final Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                UserInfoRealm userInfoRealm = realmInstance.where(UserInfoRealm.class).equalTo("userId", Long.valueOf(userId)).findFirst();
                if(userInfoRealm!=null){
                    final String cacheData = userInfoRealm.getDataWitJsonStr();
                    final UserInfoEntity userInfoEntity = new Gson().fromJson(cacheData, new TypeToken<UserInfoEntity>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (userInfoEntity != null) {
                                initUserInfoData(userInfoEntity);
                            }
                        }
                    });
                }
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                realm.close();
            }
            @Override
            public void onSuccess() {
                realm.close();
            }
        });
    }

    /**
     * Renders one profile, from the network or the cache, into the header, shop area, title counts
     * and bottom button. The friendship is read from the profile and forced to false when no one
     * is logged in. That value decides the remark display, the settings button and the bottom
     * button.
     */
    private void initUserInfoData(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            mDefaultView.setVisibility(View.GONE);
            //美店
            ShopEntity shopEntity = userInfoEntity.getShop();
            // A shop is shown only when its id is non-empty and parses to a non-zero integer;
            // Integer.parseInt throws on a non-numeric id.
            if(shopEntity!=null&&!TextUtils.isEmpty(shopEntity.getId())&&Integer.parseInt(shopEntity.getId())!=0){
                shopId = Integer.parseInt(userInfoEntity.getShop().getId());
                initShop();
                loadMShopData(userInfoEntity, shopId);
                mShopLayoutTitle.setVisibility(View.GONE);
            }else{
                mShopLayoutTitle.setVisibility(View.GONE);
            }
            // Cleared here because initHomeTitleInfo appends to it, so each render starts from an
            // empty list.
            homeTitleBeenlist.clear();
            //判断是否是好友
            boolean isFriend = false;
            UserInfoEntity.FriendshipBean friendshipBean = userInfoEntity.getFriendship();
            if(friendshipBean!=null){
                 isFriend = friendshipBean.isRealFriend();
            }
            isFriend = CommonConfig.isLoggedIn() ? isFriend : false;
            //user info
            initBasicInfo(userInfoEntity, isFriend);

            //初始化达人数据
            initExpertInfo(userInfoEntity);
            //初始化头部信息
            initHomeTitleInfo(userInfoEntity);
            //初始化底部信息
            initMshopAndMessage(userInfoEntity,isFriend);
        }
    }

    /**
     * The bottom button's text is also its state: onClick compares the text to choose between
     * adding a friend and opening a chat. It reads add friend only when the viewer is not a friend
     * and the profile is not their own. Without a user object, the button is hidden.
     */
    private void initMshopAndMessage(UserInfoEntity userInfoEntity, boolean isFriend) {
        if((userId + "").equals(CommonConfig.getUserId())){
            mShopName.setText("我的美店");
            mEnterShop.setText("预览美店");
        }else{
            mShopName.setText("Ta的美店");
            mEnterShop.setText("进店逛逛");
        }
        if(userInfoEntity.getUser()!=null){
            mBottomMessage.setVisibility(View.VISIBLE);
            Drawable nav_up=null;
            if(!isFriend&&!(userInfoEntity.getUser().getId()+"").equals(CommonConfig.getUserId())){
                nav_up=getResources().getDrawable(R.drawable.homepage_addfriend);
                mBottomTvMessage.setText("加好友");
            }else{
                nav_up=getResources().getDrawable(R.drawable.homepage_sendmessage);
                mBottomTvMessage.setText("发消息");
            }
            if(nav_up!=null){
                // setCompoundDrawables draws the drawable within the bounds it already has, so the
                // bounds are set to its minimum size first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mBottomTvMessage.setCompoundDrawables(nav_up,null, null, null);
            }
        }else{
            mBottomMessage.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty category name shows the expert badge and the expert background behind the
     * signature area; otherwise both are cleared. With no expert info at all, the badge and
     * background keep their earlier state. An empty signature shows the placeholder text.
     */
    private void initExpertInfo(UserInfoEntity userInfoEntity) {
        ExpertInfoEntity expertInfoEntity = userInfoEntity.getExpertInfo();
        if(expertInfoEntity!=null){
            if(expertInfoEntity.getCategory()!=null){
                String expert = expertInfoEntity.getCategory().getName();
                if(!TextUtils.isEmpty(expert)){
                    mUserExpert.setText(expert);
                    mUserExpert.setVisibility(View.VISIBLE);
                    mSignLayout.setBackgroundResource(R.drawable.homepage_expert_bg);
                }else{
                    mSignLayout.setBackgroundResource(0);
                    mUserExpert.setVisibility(View.GONE);
                }
            }else{
                mSignLayout.setBackgroundResource(0);
                mUserExpert.setVisibility(View.GONE);
            }
        }
        if(userInfoEntity.getUser()!=null){
            String userSign = userInfoEntity.getUser().getUserSign();
            if(!TextUtils.isEmpty(userSign)){
                mUserSign.setText(userSign);
            }else{
                mUserSign.setText("暂无个性签名");
            }
        }
    }

    /**
     * Appends the topic and circle counts to homeTitleBeenlist and pushes the list after each
     * append. upTitleNum does nothing while the pager adapter has not been created.
     */
    private void initHomeTitleInfo(UserInfoEntity userInfoEntity) {
        //头部信息
        UserInfoEntity.UserOwnedTopicQuantityBean ownedTopicQuantityBean = userInfoEntity.getUserOwnedTopicQuantity();
        if(ownedTopicQuantityBean!=null){
            HomeTitleBean bean = new HomeTitleBean("话题",ownedTopicQuantityBean.getOwnedTopicQuantity());
            homeTitleBeenlist.add(bean);
            upTitleNum();
        }
        UserInfoEntity.UserOwnedGroupQuantityBean ownedGroupQuantityBean = userInfoEntity.getUserOwnedGroupQuantity();
        if(ownedGroupQuantityBean!=null){
            HomeTitleBean bean = new HomeTitleBean("圈子",ownedGroupQuantityBean.getOwnedGroupQuantity());
            homeTitleBeenlist.add(bean);
            upTitleNum();
        }
    }

    /**
     * Fills names, gender, avatar and the settings button, and keeps the user object in the user
     * field. The remark is shown as the main name only to friends; everyone else sees the account
     * nickname. The settings button appears for friends and on the user's own profile.
     */
    private void initBasicInfo(UserInfoEntity userInfoEntity, boolean isFriend) {
        //所有的用户信息
        String name = "";
        int sex = 0;
        user = userInfoEntity.getUser();
        String userIds = "";
        if (user != null) {
            user.setReMarkName(nickName);
            name = user.getNickname();
            sex = user.getGender();
            userIds = "" + user.getId();
        }
        if ((isFriend || CommonConfig.isCurrentUser(userIds))) {
            mHomePageSet.setVisibility(View.VISIBLE);
        } else {
            mHomePageSet.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nickName) && isFriend) {
            mUserNickName.setVisibility(View.VISIBLE);
            mUserNickName.setText("昵称:" + name);
            mUserName.setText(nickName);
            mNickNameLayout.setVisibility(View.VISIBLE);
        } else {
            mNickNameLayout.setVisibility(View.GONE);
            mUserName.setText(name);
        }
        // Gender 1 uses the women icon and 2 the man icon; any other value hides the icon.
        if (1 == sex) {
            mUserSex.setBackgroundResource(R.drawable.women);
        } else if (2 == sex) {
            mUserSex.setBackgroundResource(R.drawable.man);
        } else {
            mUserSex.setVisibility(View.GONE);
        }
        final String facePicUrl = user.getFacePicUrl();
        // The avatar URL is kept as the view's tag, so a later render with the same URL skips the
        // reload and does not attach another click listener.
        if (!TextUtils.isEmpty(facePicUrl) && !facePicUrl.isEmpty() && !facePicUrl.equals(mUserAvatar.getTag())) {
            ImageLoader2.loadImageWithPriority(this, mUserAvatar, facePicUrl, Priority.HIGH);
            mUserAvatar.setTag(facePicUrl);
            mUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the image viewer with a one-item list, starting at index 0.
                    FriendWatchImageUtil image = new FriendWatchImageUtil(mContext);
                    List<String> arrayList = new ArrayList<String>();
                    arrayList.add(facePicUrl);
                    image.injectPicsOverflow(arrayList, null, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mUserAvatar.setBackgroundResource(R.drawable.userhead);
        }
    }

    /**
     * Hands the current title counts to the adapter and redraws the tab strip, but only once the
     * pager adapter exists.
     */
    private void upTitleNum() {
        if (adapter != null) {
            adapter.setHomeTitleList(homeTitleBeenlist);
            mTabStrip.notifyDataSetChanged();
        }
    }

    /**
     * The own profile always gets the friend-circle tab. After process death, the fragments saved
     * under fragment0 to fragment2 are restored in order, along with userId and the tab flag. The
     * pager is then built at once and the header data requested again. Otherwise the fragments are
     * created through the router.
     */
    private void initTab(Bundle savedInstanceState) {
        if ((userId + "").equals(CommonConfig.getUserId())) {
            isShowFriendCircleTab = true;
        }
        //if activity is dead killed in system
        if (savedInstanceState != null) {
            ScrollAbleFragment fragment0 = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment0");
            ScrollAbleFragment fragment1 = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment1");
            ScrollAbleFragment fragment2 = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment2");
            if (fragment0 != null) {
                fragmentList.add(fragment0);
            }
            if (fragment1 != null) {
                fragmentList.add(fragment1);
            }
            if (fragment2 != null) {
                fragmentList.add(fragment2);
            }
            // The saved values replace whatever initIntentData read, so the restored page shows
            // the same user and tab set as before.
            userId = savedInstanceState.getLong("userId");
            isShowFriendCircleTab = savedInstanceState.getBoolean("isFriend");
            initViewPaper();
            getFriendDynamicBackgroundImg();
            getFriendInfo();
        } else {
            initTabByRouter();
        }
    }

    /**
     * Requests the pages through the router; onRouteSuccess receives each one and builds the pager
     * once all expected pages have arrived. Both fragment lists are cleared first so that pages
     * from an earlier build are not counted twice.
     */
    private void initTabByRouter() {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            getSupportFragmentManager().getFragments().clear();
        }
        fragmentList.clear();

        if (isShowFriendCircleTab) {
            Router.getDefault().newRoute()
                    .uri("mine/UserDynamicFragment").from(this).callback(this).buildAndRoute();
        }
        Router.getDefault().newRoute()
                .uri("circle/userCircleFragment").from(this).callback(this).buildAndRoute();
        Router.getDefault().newRoute()
                .uri("topic/userTopicFragment").from(this).callback(this).buildAndRoute();
    }

    /**
     * Look used while the header is expanded: a fully transparent background, white icons and a
     * centre that cannot be clicked. It clears the collapsed flag.
     */
    public void setTitleBarTransparent() {
        mCommonTitleBar.getButtomLine().setAlpha(0);
        mCommonTitleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
        mHomePageSet.setImageResource(R.drawable.homepage_setting_white);
        mCommonTitleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_white);
        mCommonTitleBar.getCenterLayout().setClickable(false);
        isScrollableLayoutScrollToBottom = false;
    }

    /**
     * Look used once the header has collapsed: an opaque white background, dark icons and a
     * clickable centre. It sets the collapsed flag so that onResume can restore this look.
     */
    public void setTitleBraWhite() {
        mCommonTitleBar.getButtomLine().setAlpha(1);
        mCommonTitleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
        mHomePageSet.setImageResource(R.drawable.homepage_setting_black);
        mCommonTitleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_back_normal);
        mCommonTitleBar.getCenterLayout().setClickable(true);
        isScrollableLayoutScrollToBottom = true;

    }

    @Override
    public void activitySwitchForResult(Class<?> cls, int requestCode) {
        super.activitySwitchForResult(cls, requestCode);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * The header button opens the settings screen with the current user and privacy bean. The
     * bottom button's action follows its label. Add friend opens the verification screen when
     * logged in, otherwise login with REQUEST_ADD_FRIEND_FOR_LOGIN. Send message opens the chat
     * only when both the app and the IM SDK are logged in, otherwise login with
     * REQUEST_SEND_MESSAGE.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_home_page_more) {
            PersonInfoSetActivity.intoPersonInfoSetActivity(mContext, user, detailBean, REQUEST_REMARK);
        } else if (v.getId() == R.id.tv_enter_shop) {

        } else if (v.getId() == R.id.rl_bottom_message) {
            String test = mBottomTvMessage.getText().toString();
            if("加好友".equals(test)){
                if (CommonConfig.isLoggedIn()) {
                    if (mUserInfo != null && mUserInfo.getUser() != null) {
                        // The profile's nickname and avatar replace the stored remark, so the
                        // verification screen gets the account's own name.
                        nickName = mUserInfo.getUser().getNickname();
                        headeUrl = mUserInfo.getUser().getFacePicUrl();
                    }
                    String phoneName = getIntent().getStringExtra("nameInPhone");
                    FriendLauncher.openAddFriendVerifyDetailed(mContext, userId, nickName, phoneName, headeUrl, REQUEST_ADD_FRIEND);
                } else {
                    LoginBridge.jumpToLogin(this, REQUEST_ADD_FRIEND_FOR_LOGIN);
                }
            }else if ("发消息".equals(test)){
                if (CommonConfig.isLoggedIn() && IMSDKManager.getInstance().isLogin()) {
                    ImMessageNavigator.openChatRoom(this, String.valueOf(userId), -1);
                } else {
                    LoginBridge.jumpToLogin(this, REQUEST_SEND_MESSAGE);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns a new random UUID on every call, so the id differs each time it is asked for.
     */
    @Override
    public String getUseCaseHolderId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Each page gets the profile id as uId. Dynamic and circle pages are appended; the topic page
     * goes to index 1 when the friend-circle tab is shown and to index 0 otherwise. With routes
     * arriving in request order, this gives [dynamic], [dynamic, circle], then [dynamic, topic,
     * circle], matching tableFriend. Without the friend-circle tab, it gives [circle], then
     * [topic, circle].
     */
    @Override
    public void onRouteSuccess(Route route, Object o) {
        if (o != null && o instanceof ScrollAbleFragment) {
            Bundle bundle = new Bundle();
            bundle.putLong("uId", userId);

            ScrollAbleFragment scrollAbleFragment = (ScrollAbleFragment) o;
            scrollAbleFragment.setArguments(bundle);
            if (route.getUriWithoutQuery().toString().equals("mine/UserDynamicFragment")) {
                fragmentList.add(scrollAbleFragment);
            } else if (route.getUriWithoutQuery().toString().equals("circle/userCircleFragment")) {
                fragmentList.add(scrollAbleFragment);
            } else if (route.getUriWithoutQuery().toString().equals("topic/userTopicFragment")) {
                if (isShowFriendCircleTab) {
                    fragmentList.add(1, scrollAbleFragment);
                } else {
                    fragmentList.add(0, scrollAbleFragment);
                }
            }
            // The pager is built once the list holds the expected count: 3 pages with the
            // friend-circle tab, 2 without.
            int size = isShowFriendCircleTab ? 3 : 2;
            if (fragmentList.size() > size - 1) {
                initViewPaper();
            }
        }
    }


    /**
     * Binds fragmentList to the pager and tab strip with titles matching the tab flag, and starts
     * on the first page. It keeps up to two pages on each side alive, so switching tabs does not
     * recreate the lists.
     */
    private void initViewPaper() {
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, isShowFriendCircleTab ? tableFriend : tableOther);
        mViewPaper.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPaper);
        mViewPaper.setCurrentItem(0);
        mViewPaper.setOffscreenPageLimit(2);

        // The scrollable layout tracks the list of the current page. The top listener, which asks
        // the dynamic page whether it is at its top, is set only with three pages, where the
        // dynamic page is first.
        if (fragmentList.size() > 0) {
            mScrollLayout.getHelper().setScrollableContainer(fragmentList.get(0));
        }
        if (fragmentList.size() == 3) {
            mScrollLayout.getHelper().setTopListener(this);
        } else {
            mScrollLayout.getHelper().setTopListener((ScrollableHelper.OnRecyclerViewIsTopListener) null);
        }
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // On each page change, the layout follows the new page's list; the top listener
                // stays set only on page 0 while that page is the dynamic one.
                mScrollLayout.getHelper().setScrollableContainer(fragmentList.get(position));
                if (fragmentList.get(0) instanceof UserDynamicFragment && position == 0) {
                    mScrollLayout.getHelper().setTopListener(UserHomePageActivity.this);
                } else {
                    mScrollLayout.getHelper().setTopListener((ScrollableHelper.OnRecyclerViewIsTopListener) null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        setScrollListener(mScrollLayout);
        // Runs on every layout pass, keeping the layout's offset equal to the title bar height
        // less 1 dp.
        mScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int titleBarHeight = mCommonTitleBar.getHeight();
                mScrollLayout.setOffset(titleBarHeight - DensityUtils2.dipToPx(mContext, 1));
            }
        });
    }


    @Override
    public void onRouteFailure(Route route) {
        dismissLoadingDialog();
    }

    /**
     * Answers the layout's top question from the dynamic page when it is first; any other first
     * page gives false.
     */
    @Override
    public boolean isScroll2Top() {
        if (fragmentList.get(0) instanceof UserDynamicFragment) {
            return ((UserDynamicFragment) fragmentList.get(0)).isScroll2Top();
        }
        return false;
    }


    /**
     * Returns true when called again within SPACE_TIME ms of the previous call, and every call
     * moves the reference time. For example, calls at 1500 ms and then 4000 ms after a first call
     * give true, then false.
     */
    public synchronized boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTimeOn;
        boolean isDouble = timeD <= SPACE_TIME;
        lastClickTimeOn = time;
        return isDouble;
    }

    /**
     * The keys written here are the ones initTab reads back: userId, isFriend, and fragment0
     * onward in list order.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", userId);
        outState.putBoolean("isFriend", isShowFriendCircleTab);
        for (int i = 0; i < fragmentList.size(); i++) {
            ScrollAbleFragment fragment = fragmentList.get(i);
            getSupportFragmentManager().putFragment(outState, "fragment" + i, fragment);
        }
    }

    /**
     * Tells the first two pages' lists whether the header is still scrolling: false only when it
     * is fully collapsed (currentY equals maxY), true otherwise. With fewer than two pages, or a
     * page without a listener, nothing is sent. Zoom is enabled so that pulling the expanded
     * header can end in a refresh.
     */
    private void setScrollListener(ScrollableLayout scrollableLayout) {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (fragmentList.size() < 2) {
                    return;
                }
                ListViewPullRefreshListener listViewScrollListener1 = fragmentList.get(0).getListViewPullRefreshListener();
                ListViewPullRefreshListener listViewScrollListener2 = fragmentList.get(1).getListViewPullRefreshListener();
                if (listViewScrollListener1 == null || listViewScrollListener2 == null) {
                    return;
                }
                isScroll = (maxY == currentY) ? false : true;
                listViewScrollListener1.isScrool(isScroll);
                listViewScrollListener2.isScrool(isScroll);
            }
        });
        setOnHeightChangeListener(scrollableLayout);
        scrollableLayout.setZoom(true);
    }

    /**
     * Fades the title bar in with the collapse progress and switches between the transparent and
     * white looks at the two ends. A pull-zoom ends in a refresh only when the layout asks for one
     * and no profile request is in flight.
     */
    private void setOnHeightChangeListener(ScrollableLayout scrollableLayout) {
        //scrollandroidlayout 滑动监听
        scrollableLayout.setOnHeightChangeListener(new ScrollableLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChangeListener(int currentY, int maxY) {
                int alpha = getAlpha(currentY, maxY);
                // The alpha is written as two upper-case hex digits in front of white. For
                // example, 10 gives A, padded to 0A, so the color is #0Affffff; 255 gives
                // #FFffffff.
                String colorOxS = Integer.toString(alpha, 16).toUpperCase();
                if (colorOxS.length() == 1) {
                    colorOxS = "0" + colorOxS;
                }
                String color = "#" + colorOxS + "ffffff";
                mCommonTitleBar.setBackgroundColor(Color.parseColor(color));
                // The bottom line is shown only above 200, so it appears late in the fade.
                if (alpha > 200) {
                    mCommonTitleBar.getButtomLine().setAlpha(alpha);
                } else {
                    mCommonTitleBar.getButtomLine().setAlpha(0);
                }
            }

            @Override
            public void onScrollTopOrBottom(int flag) {
                // Flag 1 restores the transparent look; every other flag uses the white one.
                if (flag == 1) {
                    setTitleBarTransparent();
                } else if (flag == 2) {
                    setTitleBraWhite();
                } else {
                    setTitleBraWhite();
                }
            }
        });
        scrollableLayout.setPullZoomListener(new ScrollableLayout.OnPullZoomListener() {
            @Override
            public void onPullZoom(int oldHeight, int newHeight) {
                super.onPullZoom(oldHeight, newHeight);
            }

            @Override
            public void onZoomFinish(boolean shouldRefresh) {
                super.onZoomFinish(shouldRefresh);
                if (shouldRefresh && isLoadingFinish) {
                    pullRefresh();
                }
            }
        });
    }

    /**
     * Reloads the friendship state. If it differs from the current tab flag on someone else's
     * profile, the tabs are rebuilt; otherwise the visible pages reload their data. Errors and
     * failures leave the tabs alone. getFriendInfo starts at once, alongside the lookup rather
     * than after it.
     */
    private void pullRefresh() {
        FriendsManager.getInstance().getFriendship(mUserId, userId, userType, relatedUseType, new ResultSubscriber<FriendshipBean.Friendship>() {

            @Override
            public void onSuccess(FriendshipBean.Friendship friendship) {
                boolean isRealFriend = friendship.isFriend || friendship.status == 1;
                //不是当前登录用户，如果是没有添加该用户为好友的，就不显示朋友圈
                if (isShowFriendCircleTab != isRealFriend && !(userId + "").equals(CommonConfig.getUserId())) {
                    //好友关系变化时重新布局和数据
                    isShowFriendCircleTab = isRealFriend;
                    tabChange();
                } else {
                    reFreshFragmentData();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        getFriendInfo();
    }

    /**
     * Brings the page list in line with isShowFriendCircleTab. With three pages and the flag off,
     * the first page is removed. With two pages and the flag on, a new dynamic page carrying the
     * uId argument goes in front, and the other two move to positions 1 and 2. Other combinations
     * leave the list as it is. The adapter then gets the list and the matching title array.
     */
    private void tabChange() {
        if (fragmentList.size() > 2) {
            if (!isShowFriendCircleTab) {
                fragmentList.remove(0);
            }
        } else if (fragmentList.size() == 2) {
            if (isShowFriendCircleTab) {
                ScrollAbleFragment fragment1 = fragmentList.get(1);
                ScrollAbleFragment fragment0 = fragmentList.get(0);
                fragmentList.remove(1);
                fragmentList.remove(0);
                Bundle bundle = new Bundle();
                bundle.putLong("uId", userId);
                UserDynamicFragment fragment = new UserDynamicFragment();
                fragment.setArguments(bundle);
                fragmentList.add(0, fragment);
                fragmentList.add(1, fragment0);
                fragmentList.add(2, fragment1);
            }
        }
        adapter.setFragments(fragmentList, (isShowFriendCircleTab ? tableFriend : tableOther));
        mTabStrip.notifyDataSetChanged();
    }

    /**
     * Reloads only pages whose getFragmentIsShow is true; the type checks pick the matching
     * onRefresh.
     */
    public void reFreshFragmentData() {
        for (ScrollAbleFragment fragment : fragmentList) {
            if (fragment != null && fragment instanceof UserDynamicFragment && fragment.getFragmentIsShow()) {
                ((UserDynamicFragment) fragment).onRefresh();
            } else if (fragment != null && fragment instanceof UserCircleListFragment && fragment.getFragmentIsShow()) {
                ((UserCircleListFragment) fragment).onRefresh();
            } else if (fragment != null && fragment instanceof UserTopicListFragment && fragment.getFragmentIsShow()) {
                ((UserTopicListFragment) fragment).onRefresh();
            }
        }
    }

    /**
     * Maps the scroll position to a title bar alpha. At 0 it resets to the transparent look and
     * returns 0; at maxY it switches to white and returns 255. In between, it scales linearly and
     * clears the collapsed flag. For example, currentY 150 of maxY 600 gives 0.25 times 255,
     * truncated to 63.
     */
    private int getAlpha(int currentY, int maxY) {
        int alpha = 0;
        if (currentY == 0) {
            setTitleBarTransparent();
            return alpha;
        } else if (currentY == maxY) {
            setTitleBraWhite();
            return 255;
        } else {
            if (isScrollableLayoutScrollToBottom) {
                isScrollableLayoutScrollToBottom = false;

            }
            alpha = (int) (((float) currentY / maxY) * 255);
        }
        return alpha;
    }

    /**
     * Clears the is_refresh preference that the send-message login path sets before opening the
     * chat.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppConfig3.getPreference("is_refresh", false)) {
            AppConfig3.putPreference("is_refresh", false);
        }
    }

    /**
     * Puts the white look back when the header was collapsed before the activity left the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isScrollableLayoutScrollToBottom) {
            setTitleBraWhite();
        }
    }

    /**
     * Covers the page with the empty view showing the given text, switches to the white title bar
     * and hides the settings button. It does nothing before initView has found the view; the next
     * profile render hides the view again.
     */
    public void showDefaultErrorView(String errorString) {
        if (mDefaultView == null) {
            return;
        }
        setTitleBraWhite();
        mDefaultView.setVisibility(View.VISIBLE);
        mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
        mDefaultView.setRetryButtonVisiable(false);
        mDefaultView.setCustomCenterTitle(errorString);
        mDefaultView.setCustomImageResource(R.drawable.gt_emptyview_default);
        mHomePageSet.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the friendship observer registered in initListener.
        if (observer != null) {
            FriendsManager.getInstance().unRegisterFriendShipChangedObserver(observer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A changed remark reloads the profile so that the header shows the new name.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REMARK) {//remark changed
            getFriendInfo();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_FRIEND) {
            Intent intent = new Intent();
            intent.putExtra("uId", userId);
            // The add-friend screen's check flag is passed on, defaulting to true when absent,
            // together with the profile id and an is_add_friend marker.
            intent.putExtra("user_addfrd_check", data.getBooleanExtra("user_addfrd_check", true));
            intent.putExtra("is_add_friend", true);
            setResult(Activity.RESULT_OK, intent);

        } else if (1 == resultCode && CommonConfig.isLoggedIn()) {
            switch (requestCode) {
                case REQUEST_ADD_FRIEND_FOR_LOGIN:
                    ActivityForLoginResult();
                    break;
                case REQUEST_SEND_MESSAGE:
                    // Marks is_refresh before opening the chat; onRestart clears it when this page
                    // comes back.
                    AppConfig3.putPreference("is_refresh", true);
                    ImMessageNavigator.openChatRoom(this, String.valueOf(userId), -1);
                    break;
            }
        }
    }

    /**
     * After logging in to add a friend, checks the friendship first. If the user is already a
     * friend, or the profile is the viewer's own, the tabs and profile are refreshed instead of
     * sending a request. Otherwise the verification screen opens. Errors and failures do nothing.
     */
    private void ActivityForLoginResult() {
        FriendsManager.getInstance().getFriendship(mUserId, userId, userType, relatedUseType, new ResultSubscriber<FriendshipBean.Friendship>() {

            @Override
            public void onSuccess(FriendshipBean.Friendship friendship) {
                boolean isRealFriend = friendship.isFriend || friendship.status == 1;
                isShowFriendCircleTab = isRealFriend;
                if (isShowFriendCircleTab || CommonConfig.getUserId().equals("" + userId)) {
                    onRefresh();
                } else {
                    String phoneName = getIntent().getStringExtra("nameInPhone");
                    FriendLauncher.openAddFriendVerifyDetailed(mContext, userId, nickName, phoneName, headeUrl, REQUEST_ADD_FRIEND);
                }

            }

            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Rebuilds the tab set for the current flag, then reloads the header data; the friendship
     * observer and the post-login path both use it.
     */
    private void onRefresh(){
        tabChange();
        getFriendInfo();
    }

}
