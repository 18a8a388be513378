/*
 * Builds the "mine" home tab: a header with nickname, avatar, store name and an optional grade
 * badge, a title bar that fades in while scrolling, and a two-column grid of shortcut entries from
 * page data. On resume and when unhidden, requestData asks the presenter for profile and page
 * info, and the contract's show* callbacks fill the views. showMineList then requests category
 * data and order count, whose results update item extras. Status bar styling needs both mInit, set
 * at view creation, and mVisible, set by the visibility hint. A one-time guide overlay highlights
 * known shortcut types, and the session's operationDisabled setting blocks most clicks.
 */
package cn.cyroza.staff.buss.mine.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.ui.fragment.BaseMvpFragment;
import cn.cyroza.staff.buss.base.widget.GuideMapView;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;
import cn.cyroza.staff.buss.mine.role.LoginStateHelper;
import cn.cyroza.staff.buss.mine.ui.activity.PersonalInfoActivity;
import cn.cyroza.staff.buss.mine.ui.activity.SettingActivity;
import cn.cyroza.staff.buss.mine.ui.adapter.MineListAdapter;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.IHomePageMineContract;
import cn.cyroza.staff.buss.mine.ui.presenter.HomePageMinePresenter;
import cn.cyroza.staff.buss.mine.view.ObservableScrollView;
import cn.cyroza.staff.buss.qpcode.ui.activity.QRActivity;
import cn.cyroza.staff.buss.scan.handler.CameraChecker;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

@IFragment("/SAccount/HomePageMineFragment")
public class HomePageMineFragment extends BaseMvpFragment<IHomePageMineContract.IHomePageMineView, HomePageMinePresenter> implements View.OnClickListener,
        IHomePageMineContract.IHomePageMineView, ObservableScrollView.ScrollViewListener {


    private RecyclerView mMineList;

    private TextView mNickName;

    private TextView mStoreName;

    private ObservableScrollView mScrollView;

    /**
     * Height of the header in pixels, read after its first layout; it is the scroll distance over
     * which the title bar goes from transparent to opaque.
     */
    private int mHeaderHeight;

    private TitleBar mTitle;

    private ImageView mUserGrade;

    private FrameLayout mHeader;

    private ImageView mAvatar;

    private ImageView mUserQrcode;

    private MineListAdapter mMineListAdapter;

    private GuideMapView mGuideView;

    /**
     * Current shortcut list, kept so showGuideView can match each grid position to its item type.
     */
    private List<MinePageResponse.TempletInfoListBean.ShortcutListBean> mInfoList;

    /**
     * View standing in for the status bar area; it takes the same fading colour as the title bar.
     */
    private View mIvStattusbar;

    /**
     * Set once the view is created; together with mVisible it gates setStatusBarColor, so the
     * colour is applied only when both creation and the visibility hint have happened, in either
     * order.
     */
    private boolean mInit;

    private boolean mVisible;

    /**
     * Item type strings compared with each shortcut's getType() when building the guide overlay;
     * the video and order types are also the keys for count updates.
     */
    public static final String MINE_PAGE_ITEM_TYPE_PRIZE_SELL = "ME_prize_sell";
    /**
     * 订单
     */
    public static final String MINE_PAGE_ITEM_TYPE_ORDER = "ME_order";

    /**
     * 会员
     */
    public static final String MINE_PAGE_ITEM_TYPE_MEMBER = "ME_member";

    /**
     * 视频购物
     */
    public static final String MINE_PAGE_ITEM_TYPE_VIDEO = "ME_video";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mInit must be set before setStatusBarColor, or the call here would do nothing even if
        // the fragment is already visible.
        initParams();
        setStatusBarColor();
        return view;
    }


    /**
     * 初始化参数
     */
    private void initParams() {
        mInit = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again after being hidden, such as by a tab switch, so the profile and page data
        // are reloaded.
        if (!hidden) {
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisible = isVisibleToUser;
        // Re-applied here because the hint may arrive before or after onCreateView.
        setStatusBarColor();
    }

    @Override
    public void initView() {
        mGuideView = findViewByIdHelper(R.id.guide_map_view);
        mGuideView.setTouchOutsideDismiss(false);
        // Guide overlay cannot be dismissed by tapping outside, and it is given the status bar
        // height to line up the highlight positions.
        mGuideView.setStatusBarHeight(StatusBarHelper.getStatusBarHeight(mContext));

        mNickName = mRootView.findViewById(R.id.tv_ac_nickname);
        mAvatar = mRootView.findViewById(R.id.iv_ac_user_picture);
        mUserGrade = mRootView.findViewById(R.id.iv_ac_user_grade);
        //顾问等级先作为ui上保留,但是暂时屏蔽功能
        mUserGrade.setVisibility(View.GONE);
        mStoreName = mRootView.findViewById(R.id.tv_ac_storename);
        mIvStattusbar = mRootView.findViewById(R.id.iv_stattusbar);
        mScrollView = mRootView.findViewById(R.id.ac_scroll_view);
        mHeader = mRootView.findViewById(R.id.rl_ac_header);
        setTitleBar();
        // Height is unknown until the header has been laid out, so it is read on the first global
        // layout pass and the listener is removed so it runs only once.
        mHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // API 16 renamed the removal method; the older name is used on earlier versions.
                if (Build.VERSION.SDK_INT >= 16) {
                    mHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mHeaderHeight = mHeader.getHeight();//获取头部布局的高度
                // The scroll listener is registered only after mHeaderHeight is known, so
                // onScrollChanged never sees the unset value.
                mScrollView.setScrollViewListener(HomePageMineFragment.this);
            }
        });
        mRootView.findViewById(R.id.rl_ac_my_info).setOnClickListener(this);
        mAvatar.setOnClickListener(this);

        initMineList();

        // Runs after initMineList and setTitleBar, and mHeader must already be assigned because
        // its size and padding are changed here.
        setStatusBarHeight(mIvStattusbar);
    }

    @Override
    public int getResource() {
        return R.layout.ac_fragment_mine;
    }




    @Override
    public void onResume() {
        super.onResume();
        requestData();
        // mUserQrcode is assigned in setTitleBar during initView, so this relies on initView
        // having run before the first resume.
        mUserQrcode.setVisibility(isHideQrCode() ? View.GONE : View.VISIBLE);

    }


    /**
     * @return true  隐藏二维码
     */
    private boolean isHideQrCode() {
        // True for shopping guides and deputy managers, who get no QR code entry.
        return UserSessionManager.getInstance().getUser().isShoppingGuide || UserSessionManager.getInstance().getUser().isDeputyManager;

    }

    private void requestData() {
        // Before the presenter exists nothing is requested; a later resume or unhide will request
        // again.
        if (presenter != null) {
            presenter.getNickName();
            presenter.getNickAvatar();
            presenter.getStoreName();
            presenter.getPageInfo();
            presenter.getPersonalInfo();
        }
    }

    private void setTitleBar() {
        TitleBar.Builder builder = new TitleBar.Builder()
                .isShowUnderline(false)
                .titleViewVisiable(View.GONE)
                .useDefaultLeftBackView(false);
        mTitle = mRootView.findViewById(R.id.tb_ac_title);
        mTitle.setTitleBarBuilder(builder);
        mRootView.findViewById(R.id.rl_ac_mine_scan).setOnClickListener(this);
        mUserQrcode = mRootView.findViewById(R.id.iv_qrcode);
        mUserQrcode.setOnClickListener(this);
        mRootView.findViewById(R.id.iv_setting).setOnClickListener(this);

    }

    /**
     * With translucent status bar support, the header grows by the status bar height to 196dp plus
     * bar, and its top padding becomes 45dp plus bar so the content sits below the bar. Without
     * support, the status bar placeholder collapses to zero height and the header stays at 196dp.
     */
    private void setStatusBarHeight(View view) {
        if (StatusBarHelper.isSupported()) {
            StatusBarHelper.applyTranslucent(getContext(), view);
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = mHeader.getLayoutParams();
            layoutParams.height = DensityUtils2.dp2px(getContext(), 196) + statusBarHeight;
            int top = DensityUtils2.dp2px(getContext(), 45) + statusBarHeight;
            mHeader.setPadding(0, top, 0, 0);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = 0;
            layoutParams = mHeader.getLayoutParams();
            layoutParams.height = DensityUtils2.dp2px(getContext(), 196);

        }
    }

    private void initMineList() {
        mMineList = mRootView.findViewById(R.id.rv_ac_mine_list);
        mMineList.setHasFixedSize(true);
        // Nested scrolling is off so the outer ObservableScrollView does all the scrolling and
        // receives the offsets that drive the title fade.
        mMineList.setNestedScrollingEnabled(false);

        // Two columns, filled row by row from top to bottom.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mMineList.setLayoutManager(linearLayoutManager);
        mMineListAdapter = new MineListAdapter(getContext());
        mMineListAdapter.setHasStableIds(true);
        mMineListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object entity) {
                if (entity != null) {
                    // The adapter's items are shortcut beans, so the cast holds for entities
                    // coming from setItems in showMineList.
                    MinePageResponse.TempletInfoListBean.ShortcutListBean bean = (MinePageResponse.TempletInfoListBean.ShortcutListBean) entity;
                    showWapPage(bean.getEntranceUrl());
                }
            }
        });
        mMineList.setAdapter(mMineListAdapter);
    }


    @NonNull
    @Override
    public HomePageMinePresenter createPresenter() {
        presenter = new HomePageMinePresenter();
        return presenter;
    }

    @Override
    public void showNickName(String nickName) {
        mNickName.setText(nickName);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        ImageManager.getInstance().with(mContext).load(avatarUrl).resize(R.drawable.ac_iv_default_picture).fitCenter().into(mAvatar);

    }

    /**
     * Server grades "1", "2" and "3" are shifted to "0", "1" and "2" and picked as counselor,
     * senior counselor and expert icons. For example "2" becomes "1" and shows the senior
     * counselor badge. Any other value becomes "-1" and hides the badge, as does an empty or null
     * grade.
     */
    @Override
    public void showUserGrade(String grade) {
        if (!TextUtils.isEmpty(grade)) {
            mUserGrade.setVisibility(View.VISIBLE);
            switch (grade) {
                case "1":
                    grade = "0";
                    break;
                case "2":
                    grade = "1";
                    break;
                case "3":
                    grade = "2";
                    break;
                default:
                    grade = "-1";
                    break;
            }
            if (TextUtils.equals("0", grade)) {//顾问 1
                mUserGrade.setImageResource(R.drawable.ac_ic_mine_counselor);
            } else if (TextUtils.equals("1", grade)) {//高级顾问 2
                mUserGrade.setImageResource(R.drawable.ac_ic_mine_senior_counselor);
            } else if (TextUtils.equals("2", grade)) {//专家 3
                mUserGrade.setImageResource(R.drawable.ac_ic_mine_expert);
            } else {
                mUserGrade.setVisibility(View.GONE);
            }

        } else {
            mUserGrade.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStoreName(String storeName) {
        mStoreName.setText(storeName);
    }

    /**
     * 页面数据变化时刷新列表并显示引导，随后请求分类数据和订单数量
     *
     * @param isPageChange
     * @param mInfoList
     */
    @Override
    public void showMineList(boolean isPageChange, List<MinePageResponse.TempletInfoListBean.ShortcutListBean> mInfoList) {
        // Rebinds the list and tries the guide only when the page data has changed; the parameter
        // shadows the field, so this.mInfoList is the field.
        if (isPageChange) {
            this.mInfoList = mInfoList;
            mMineListAdapter.setItems(mInfoList);
            showGuideView();
        }

        // Category data and order count are requested on every call, even when the list itself did
        // not change.
        if (presenter != null) {
            presenter.getCategoryData();
            presenter.getOrderCount(LoginStateHelper.getUserId(), UserSessionManager.getInstance().user.shop);
        }
    }

    @Override
    public void showVidioShopping(int vidioShoppingCount) {
        // Sends the count to the adapter under the video item type key, next to the order count
        // update below.
        mMineListAdapter.updateExtras(MINE_PAGE_ITEM_TYPE_VIDEO, vidioShoppingCount);
    }

    @Override
    public void showOrderCount(int orderCount) {
        mMineListAdapter.updateExtras(MINE_PAGE_ITEM_TYPE_ORDER, orderCount);
    }


    private void showWapPage(String url) {
        // While operations are disabled, shortcut links are not opened and a toast explains why.
        if (UserSessionManager.getInstance().getCommonSettings().operationDisabled) {
            ToastUtils.showResource(R.string.ac_current_status_cannot_support_operation);
            return;
        }
        SchemeJumper.openUrl(getContext(), url);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While operations are disabled, scan, QR code, settings and both profile entries are
        // refused with a toast; the click is still reported to analytics before returning.
        if (UserSessionManager.getInstance().getCommonSettings().operationDisabled &&
                (id == R.id.rl_ac_mine_scan
                        || id == R.id.iv_qrcode
                        || id == R.id.iv_setting
                        || id == R.id.rl_ac_my_info
                        || id == R.id.iv_ac_user_picture)) {
            ToastUtils.showResource(R.string.ac_current_status_cannot_support_operation);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (id == R.id.rl_ac_mine_scan) {//扫一扫
            // Scan navigates by route only when the camera check passes.
            if (CameraChecker.checkCameraAvailable(getActivity())) {
                GRouter.getInstance().navigation((Activity) getContext(), "/SScan/CaptureActivity");
            }

        } else if (id == R.id.iv_setting) {//设置
            SettingActivity.show(getContext());
        } else if (id == R.id.rl_ac_my_info || id == R.id.iv_ac_user_picture) {
            PersonalInfoActivity.show(getContext());
        } else if (id == R.id.iv_qrcode) {//二维码
            QRActivity.show(getContext());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha follows scroll position: 0 at the top, rising linearly up to the header height,
        // then fully opaque. For example, with a 400px header and y = 100, scale is 0.25 and alpha
        // 63.75 is truncated to 63.
        if (y <= 0) { //小于0，顶部变透明
            mTitle.setBackgroundColor(Color.argb(0, 1, 201, 144));
            mIvStattusbar.setBackgroundColor(Color.argb(0, 1, 201, 144));
        } else if (y > 0 && y <= mHeaderHeight) { //滑动距离小于头部高度时，背景颜色透明度渐变
            float scale = (float) y / mHeaderHeight;
            float alpha = (255 * scale);
            mTitle.setBackgroundColor(Color.argb((int) alpha, 1, 201, 144));
            mIvStattusbar.setBackgroundColor(Color.argb((int) alpha, 1, 201, 144));
        }else{
            mTitle.setBackgroundColor(Color.argb(255, 1, 201, 144));
            mIvStattusbar.setBackgroundColor(Color.argb(255, 1, 201, 144));
        }
    }


    /**
     * 沉浸式状态栏 设置
     */
    private void setStatusBarColor() {
        // Sets light status bar text and a zero colour, letting the header show through; skipped
        // until the view exists and the fragment is visible.
        if (mInit && mVisible) {
            StatusBarHelper.setDarkText(getActivity(), false);
            StatusBarHelper.setStatusBarColor(getActivity(), 0, null);
        }
    }

    /**
     * 首次进入高亮显示引导
     */

    private void showGuideView() {
        // Guide shows only while the cache flag is unset, which makes it a first-time overlay.
        if (mMineList != null
                && mMineList.getLayoutManager() != null
                && !SbussCache.getInstance().getBoolean("key_mine_guide_map")) {
            // The 200 ms delay gives the grid time to lay out its new items, since
            // findViewByPosition returns null for positions not yet laid out or off screen.
            mMineList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMineListAdapter.getItemCount() > 0) {
                        LinkedHashMap<View, Integer> linkedHashMap = new LinkedHashMap<>();
                        for (int i = 0; i < mInfoList.size(); i++) {
                            View view = mMineList.getLayoutManager().findViewByPosition(i);
                            if (view != null) {
                                View contentView = view.findViewById(R.id.guide_view_content);
                                if (contentView != null) {
                                    // Only the four known types get a highlight image; other types
                                    // and items without a guide_view_content view are skipped, and
                                    // the map keeps list order.
                                    switch (mInfoList.get(i).getType()) {
                                        case MINE_PAGE_ITEM_TYPE_PRIZE_SELL:
                                            linkedHashMap.put(contentView, R.drawable.ac_ic_guide_view_prize_sell);
                                            break;
                                        case MINE_PAGE_ITEM_TYPE_ORDER:
                                            linkedHashMap.put(contentView, R.drawable.ac_ic_guide_view_order);
                                            break;
                                        case MINE_PAGE_ITEM_TYPE_MEMBER:
                                            linkedHashMap.put(contentView, R.drawable.ac_ic_guide_view_member);
                                            break;
                                        case MINE_PAGE_ITEM_TYPE_VIDEO:
                                            linkedHashMap.put(contentView, R.drawable.ac_ic_guide_view_vedio);
                                            break;
                                    }
                                }
                            }
                        }
                        // The flag is saved only when something was highlighted, so an empty
                        // result leaves the guide to be tried again on the next page change.
                        if (!linkedHashMap.isEmpty()) {
                            mGuideView.setVisibility(View.VISIBLE);
                            SbussCache.getInstance().putBoolean("key_mine_guide_map", true);
                            mGuideView.setHighLightView(linkedHashMap);
                        } else {
                            mGuideView.setVisibility(View.GONE);
                        }
                    }
                }
            }, 200);

        } else {
            mGuideView.setVisibility(View.GONE);
        }
    }
}
