/*
 * Hosts the guide screen's tab pager and two filter drawers built on one drawer layout, and relays
 * events between the child pages and those drawers. onViewCreated reads the source type and group
 * id from the arguments and passes them to the top, pager and tool holders. It then sends three
 * page models to GuidePaggerHolder as a PaggerEvent. onMessageEvent routes incoming events:
 * refresh events from the commend or ddtj pages toggle the matching drawer, confirmed filter
 * selections are forwarded to one of those pages, and video requests become a push through the
 * presenter. A video flag cached in SharedPreferences is compared with the session settings on
 * resume and on visibility changes, and tab items are told to refresh only when it changes.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideCartCountRequst;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideVideoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.cart.AddRecomCartEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.pagger.PaggerEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh.RefreshEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.video.GuideVideoEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.commend.GuideCommendFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.ddtj.GuideDdtjFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.holder.GuidePaggerHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.model.PaggerModel;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTopHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tab.GuideTabItemHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.tool.GuideToolHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.utils.cart.AddRecommendCartUtils;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.paggerview.GuidePaggerPresenter;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.push.VideoPushView;
import cn.cyroza.staff.buss.guide.ui.fragment.BaseGuideNormalFragment;
import cn.cyroza.staff.buss.guidefilter.ui.event.GuideFilterSelectTagEvent;
import cn.cyroza.staff.buss.guidefilter.ui.holder.GuideFilterHolder;
import cn.cyroza.staff.buss.guidefilter.ui.holder.ddtj.DdtjFilterHolder;

import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@IFragment("/guide/GuideFragment")
public class GuidePaggerFragment extends BaseGuideNormalFragment<VideoPushView, GuidePaggerPresenter> implements VideoPushView {

    /**
     * Event types carried by RefreshEvent: 0 toggles the general filter drawer when sent from
     * GuideCommendFragment, and 1 toggles the ddtj drawer when sent from GuideDdtjFragment.
     */
    public static int EVENT_OPEN_FILTER = 0x00;
    public static int EVENT_OPEN_DDTJ_FILTER = 0x01;

    /**
     * setStatusBar acts only when both flags are true. mInit is set at the end of onViewCreated
     * and mVisible by setUserVisibleHint, which can be called before the view exists.
     */
    private boolean mInit;//是否初始化
    private boolean mVisible;//显示不显示

    /**
     * Source type from the arguments; "2" and "5" turn on the cart count query in initCart, and
     * the value also goes to all three holders.
     */
    private String mFromType = "0";
    private String mGroupId = "";
    private GuideTopHolder mTopHolder;
    private GuidePaggerHolder mPaggerHolder;

    private GuideToolHolder mToolHolder;

    /**
     * Reused for every video push; requestVideoPush overwrites the fields it sets before each
     * send.
     */
    private GuideVideoRequest mVideoRequest;

    //筛选View，作为内部抽屉View
    private GuideFilterHolder mGuideFilterHolder;
    /**
     * Filter holder for the ddtj page, built on the same drawer layout view as mGuideFilterHolder.
     */
    private DdtjFilterHolder mGuideFilterDdtjHolder;

    /**
     * Both holders look up the drawer layout in mRootView; onBackPressed and switchToFillter
     * expect them to be non-null.
     */
    @Override
    public void initView() {
        mVideoRequest = new GuideVideoRequest();
        mGuideFilterHolder = new GuideFilterHolder(mRootView.findViewById(R.id.guide_filter_drawer_layout), this.getClass(), getChildFragmentManager(), this);
        mGuideFilterDdtjHolder = new DdtjFilterHolder(mRootView.findViewById(R.id.guide_filter_drawer_layout), this.getClass(), getChildFragmentManager(), this);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the general filter drawer first if it is open; the press reaches the base
        // fragment only when both drawers are closed.
        if (mGuideFilterHolder.getDrawerLayout() != null
                && mGuideFilterHolder.getDrawerLayout().isDrawerOpen(mGuideFilterHolder.getOpenLayout())) {
            mGuideFilterHolder.toggleDrawer();
            return true;
        }
        // An open ddtj filter drawer is closed and the back press is consumed.
        if (mGuideFilterDdtjHolder.getDrawerLayout() != null
                && mGuideFilterDdtjHolder.getDrawerLayout().isDrawerOpen(mGuideFilterDdtjHolder.getOpenView())) {
            mGuideFilterDdtjHolder.toggleDrawer();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Toggles rather than opens, so an event that arrives while the drawer is open closes it; any
     * other event value does nothing.
     */
    private void switchToFillter(int event) {
        if (EVENT_OPEN_FILTER == event) {
            mGuideFilterHolder.toggleDrawer();
        } else if (EVENT_OPEN_DDTJ_FILTER == event) {
            mGuideFilterDdtjHolder.toggleDrawer();
        }
    }

    @Override
    public GuidePaggerPresenter createPresenter() {
        return new GuidePaggerPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getResource() {
        return R.layout.gu_orderlist_fragment_layout_viewpagger;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are optional. A missing "type_jmp_guide" (the key that GuidePagerActivity and
        // GuideImActivity write) keeps "0", and a missing "groupId" gives "".
        if (getArguments() != null) {
            mFromType = getArguments().getString("type_jmp_guide", mFromType);
            mGroupId = getArguments().getString("groupId", "");
        }

        mTopHolder = new GuideTopHolder(mRootView.findViewById(R.id.guide_orderlist_fragment_title_layout), this);
        mTopHolder.setSortInfo(mFromType, mGroupId);

        mPaggerHolder = new GuidePaggerHolder(mRootView, getChildFragmentManager(), this);
        mPaggerHolder.setSortInfo(mFromType, mGroupId);

        mToolHolder = new GuideToolHolder(mRootView.findViewById(R.id.gu_orderlist_tool_layout), this, mFromType);

        // Three fixed pages with their display names; types 0, 1 and 2 select the commend,
        // category and hot fragments in FragmentAdapter.getItem.
        List<PaggerModel> models = new ArrayList<>();
        PaggerModel model = new PaggerModel();
        model.type = 0;
        model.NavigatorName = "推荐商品";
        models.add(model);
        PaggerModel model2 = new PaggerModel();
        model2.type = 1;
        model2.NavigatorName = "品类热销";
        models.add(model2);
        PaggerModel model3 = new PaggerModel();
        model3.type = 2;
        model3.NavigatorName = "导购热销";
        models.add(model3);

        // The models reach GuidePaggerHolder as a PaggerEvent with event type 0, not through a
        // direct call.
        GuideBaseEvent.builder(PaggerEvent.class)
                .setEventType(0)
                .setTag(models)
                .sendEvent(getContext(), GuidePaggerHolder.class);

        // Set last, so setStatusBar styles the bar only once the views and holders exist.
        mInit = true;
        setStatusBar();
    }

    private void initCart() {
        // The cart count is queried only for source types "2" and "5". A failed query still sends
        // the top holder a total of 0.
        if (mFromType.equals("2") || mFromType.equals("5")) {
            GuideCartCountRequst request = new GuideCartCountRequst();
            request.businessType = "1";
            AddRecommendCartUtils.queryCartCount(request, new AddRecommendCartUtils.OnQueryCountListener() {
                @Override
                public void onQueryCountSuccess(int cartCount) {
                    // The callback can arrive after the fragment has detached, when getContext()
                    // is null, and the event is then dropped.
                    if (getContext() != null) {
                        GuideBaseEvent.builder(AddRecomCartEvent.class).setTotalCount(cartCount).sendEvent(getContext(), GuideTopHolder.class);
                    }
                }

                @Override
                public void onQueryCountFail() {
                    if (getContext() != null) {
                        GuideBaseEvent.builder(AddRecomCartEvent.class).setTotalCount(0).sendEvent(getContext(), GuideTopHolder.class);
                    }
                }
            });
        }
    }


    /**
     * Each visibility change re-checks the status bar and the cached video flag. Before
     * onViewCreated, the mInit check keeps setStatusBar from acting, and initVideoStatus returns
     * early when there is no context.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisible = isVisibleToUser;
        setStatusBar();
        initVideoStatus();
    }

    /**
     * Makes the drawer layout fit system windows and sets a translucent white status bar, only
     * when initialised and visible and only where StatusBarHelper reports support.
     */
    private void setStatusBar() {
        if (mInit && mVisible) {
            if (StatusBarHelper.isSupported()) {
                DrawerLayout mDrawerLayout = mRootView.findViewById(R.id.guide_filter_drawer_layout);
                ViewCompat.setFitsSystemWindows(mDrawerLayout, true);
                StatusBarHelper.setTranslucent(getActivity(), true);
                StatusBarHelper.setColor(getActivity(), mDrawerLayout, ContextCompat.
                        getColor(getContext(), android.R.color.white), 0);
            }
        }
    }

    /**
     * Dispatches by event class; other classes, event types or sources are ignored.
     */
    @Override
    public void onMessageEvent(final Object object) {

        if (object instanceof RefreshEvent) {
            final RefreshEvent event = (RefreshEvent) object;


            if (event.getFromClass() == GuideCommendFragment.class) {
                if (event.getEventType() == EVENT_OPEN_FILTER) {
                    switchToFillter(EVENT_OPEN_FILTER);
                }
            }

            if (event.getFromClass() == GuideDdtjFragment.class) {
                if (event.getEventType() == EVENT_OPEN_DDTJ_FILTER) {
                    switchToFillter(EVENT_OPEN_DDTJ_FILTER);
                }
            }
        } else if (object instanceof GuideFilterSelectTagEvent) {
            final GuideFilterSelectTagEvent event = (GuideFilterSelectTagEvent) object;
            // Only a confirmed selection is forwarded. The recommend tab position goes to
            // GuideCommendFragment and every other position goes to GuideDdtjFragment.
            if (event.mEventType == GuideFilterSelectTagEvent.Companion.getEVENT_FILTER_SELECT_TAG_OK()) {
                //推荐单品
                if (event.getTabPosition() == GuideFilterSelectTagEvent.Companion.getTAB_RECOMMEND()) {
                    event.sendEvent(getContext(), GuideCommendFragment.class);
                } else {//单品推荐
                    event.sendEvent(getContext(), GuideDdtjFragment.class);
                }
            }
        } else if (object instanceof GuideVideoEvent) {
            GuideVideoEvent event = (GuideVideoEvent) object;
            if (event.getEventType() == GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST()) {
                requestVideoPush(event.getProguctId());
            }
        }
    }

    /**
     * Fills the shared request from the product id and the current session's user and common
     * settings, with flag "0", and hands it to the presenter. The result comes back through the
     * onGuideVideoPush callbacks.
     */
    private void requestVideoPush(String productId) {
        mVideoRequest.bodyId = productId;
        mVideoRequest.flag = "0";
        mVideoRequest.revicedId = UserSessionManager.getInstance().getCommonSettings().receiverId;
        mVideoRequest.videoId = UserSessionManager.getInstance().getCommonSettings().videoId;
        mVideoRequest.organizingId = UserSessionManager.getInstance().user.organizationId;
        mVideoRequest.shopId = UserSessionManager.getInstance().user.storeId;
        mVideoRequest.id = UserSessionManager.getInstance().user.userId;
        mVideoRequest.senderId = UserSessionManager.getInstance().getCommonSettings().senderId;
        getPresenter().pushVideo(mVideoRequest, true);
    }

    /**
     * The cached flag holds the last seen value of videoEnabled && videoPushEnabled. Example:
     * cached true and settings now false differ, so GuideTabItemHolder gets a refresh event of
     * type 14. The new value is then saved, so a later call with unchanged settings sends nothing.
     */
    private void initVideoStatus() {
        if (getContext() == null) {
            return;
        }
        //查看此时status是否和上次结果不一致
        boolean curStatus = getLocalVideoStatus();
        boolean futureStatus = UserSessionManager.getInstance().getCommonSettings().videoEnabled && UserSessionManager.getInstance().getCommonSettings().videoPushEnabled;
        if (curStatus != futureStatus) {
            GuideVideoEvent.builder(RefreshEvent.class)
                    .setEventType(14).
                    sendEvent(getContext(), GuideTabItemHolder.class);
        }
        saveVideoStatus();
    }

    //更新保存的videoStatus
    public void saveVideoStatus() {
        if (getContext() == null) {
            return;
        }
        // Opens "video_status" in private mode 0, the same file getLocalVideoStatus reads.
        // commit() writes synchronously, so the new value is stored before initVideoStatus
        // returns.
        SharedPreferences sp = getContext().getSharedPreferences("video_status", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("videoStatus", UserSessionManager.getInstance().getCommonSettings().videoEnabled && UserSessionManager.getInstance().getCommonSettings().videoPushEnabled);
        editor.commit();
    }

    /**
     * Runs the video check on every resume as well as on visibility changes, then queries the cart
     * count for the cart-enabled source types.
     */
    @Override
    public void onResume() {
        super.onResume();
        initVideoStatus();

        initCart();
    }

    /**
     * Returns false with no context, no preferences or nothing saved yet. On a first run, an
     * enabled setting therefore counts as a change.
     */
    public boolean getLocalVideoStatus() {
        if (getContext() == null) {
            return false;
        }
        SharedPreferences sp = getContext().getSharedPreferences("video_status", 0);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("videoStatus", false);
    }


    @Override
    public void onNetError(int error) {

    }

    @Override
    public void onReLoadClick(View v) {

    }

    @Override
    public void onGuideVideoPushSuccess(GuideVideoBean bean) {
        ToastUtils.showLong("已推送");
    }

    /**
     * Failed and empty pushes show the same toast; only a successful push shows a different one.
     */
    @Override
    public void onGuideVideoPushFail(Throwable e) {
        ToastUtils.showLong("推荐失败");
    }

    @Override
    public void onGuideVideoPushEmpty() {
        ToastUtils.showLong("推荐失败");
    }

    /**
     * Dismisses any dialog the tool holder opened when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        mToolHolder.dismissDialog();
    }
}
