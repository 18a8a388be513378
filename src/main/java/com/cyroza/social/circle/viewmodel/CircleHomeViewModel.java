/*
 * Drives the circle home list. On creation it reads cached data through the use case and then
 * forces a network refresh, and each successful load rebuilds items through a translate strategy
 * chosen from login and interest state. The pull-to-refresh proxy's commands send refresh and
 * load-more requests back into the use case, and refreshEnd re-enables both pull directions once a
 * refresh has finished. Scroll tracking is attached after the first successful translation and
 * turns list movement into header scroll events. EventBus subscribers turn click events posted by
 * list items into navigation.
 */
package com.cyroza.social.circle.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.BR;
import com.cyroza.social.R;
import com.cyroza.social.circle.event.CircleHomeAdvChangeEvent;
import com.cyroza.social.circle.event.GoToCircleAdvEvent;
import com.cyroza.social.circle.event.GotoAddInterestEvent;
import com.cyroza.social.circle.event.GotoGroupH5Event;
import com.cyroza.social.circle.event.GotoGroupH5ShareEvent;
import com.cyroza.social.circle.event.GotoLoginEvent;
import com.cyroza.social.circle.event.GotoProductDetailEvent;
import com.cyroza.social.circle.event.GotoTopicDetailEvent;
import com.cyroza.social.circle.event.GotoUserHomePageEvent;
import com.cyroza.social.circle.event.OnCircleHomePullEvent;
import com.cyroza.social.circle.event.OnCircleHomeResetEvent;
import com.cyroza.social.circle.event.OnCircleHomeScrollEvent;
import com.cyroza.social.circle.model.CircleHomeUseCase;
import com.cyroza.social.circle.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.brivevel.viewmodel.command.OnLoadMoreCommand;
import com.mx.brivevel.viewmodel.command.OnPullDownCommand;
import com.mx.brivevel.viewmodel.command.OnScrollCommand;
import com.mx.brivevel.viewmodel.command.OnStartRefreshingCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDefaultViewProxy;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *
 * 圈子首页 ViewModel
 * </pre>
 */
public class CircleHomeViewModel extends GBaseLifecycleViewModel {

    /**
     * Bound list. It is replaced wholesale by translateRefreshData and appended to by
     * loadMoreData, so a refresh drops every page loaded before it.
     */
    private List<CircleTabHomeBaseItemViewBean> items = new LinkedList<>();
    private CircleHomeUseCase circleHomeUseCase;

    /**
     * Set to true by setDefaultViewProxy and back to false after a successful translation. Both
     * changes are followed by notifyChange so the binding sees them.
     */
    private boolean isShowEmptyView;
    private GCommonDefaultViewProxy defaultViewProxy;
    private final PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Starts as the not-logged-in strategy in onCreate and is replaced by updateTranslateStrategy.
     * loadMoreData uses whichever strategy the last refresh left here, so appended pages are
     * translated the same way.
     */
    private CircleHomeTranslateStrategy translateStrategy;
    /**
     * True when the last translation ran on cached or already-held data. In that case
     * translateRefreshData does not show the network default view when data is missing.
     */
    private boolean dataFromCache;

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public GCommonDefaultViewProxy getDefaultViewProxy() {
        return defaultViewProxy;
    }

    public boolean isShowEmptyView() {
        return isShowEmptyView;
    }


    /**
     * Global empty View 强制刷新
     */
    public GCommonDefaultView.OnRetryListener onEmptyViewClick() {
        // onRetry is left empty, so only onRefresh reacts. It shows the loading dialog, and
        // refreshLatestData's callbacks dismiss it.
        return new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int network) {

            }

            @Override
            public void onRefresh(int network) {
                CircleHomeViewModel.this.showLoadingDig();
                refreshLatestData();
            }
        };
    }

    private OnScrollCommand onScrollCommand;

    /**
     * Creates the scroll command once and registers it with the proxy. Later calls do nothing
     * because the field is already set.
     */
    private void pullToOnScroll() {
        if (onScrollCommand == null) {
            onScrollCommand = new OnScrollCommand() {
                float bannerHeight;
                float screenHeight;
                float top = 0;
                // Guards against scheduling a second delayed baseline capture while one is still
                // waiting.
                boolean baselinePending;

                @Override
                public void onScrolled(int dx, int dy, int positionStart, int itemCount, int totalCount) {
                    // Tracking only applies when the list starts with the ad banner. Any other
                    // first item produces no scroll events.
                    if (ListUtils.isEmpty(items)) {
                        return;
                    }
                    if (!(items.get(0) instanceof CircleAdBannerListViewBean)) {
                        return;
                    }

                    // top == 0 means there is no baseline yet. The first scroll schedules a
                    // capture one second later, and scrolls in between are ignored.
                    if (top == 0) {
                        if (baselinePending) {
                            return;
                        }
                        baselinePending = true;
                        CircleHomeViewModel.this.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {

                                // The baseline is the dy of the call that scheduled this runnable,
                                // so the first event reports offset 0. For example, a baseline of
                                // 12 followed by dy 40 gives an offset of 28. If the captured dy
                                // is 0, top stays 0 and the next scroll schedules another capture.
                                top = dy;
                                baselinePending = false;
                                // The header height is 167dp converted to pixels, and the screen
                                // height is read once here. Both are reused for every later event.
                                bannerHeight = DensityUtils2.dpToPx(CircleHomeViewModel.this.getContext(), 167f);
                                screenHeight = DensityUtils2.getScreenHeight(CircleHomeViewModel.this.getContext());

                                // Subscribers get a reset before the first offset measured against
                                // the new baseline.
                                CircleHomeViewModel.this.postEvent(new OnCircleHomeResetEvent());

                                OnCircleHomeScrollEvent event = new OnCircleHomeScrollEvent();
                                event.setCircleHomeHeaderHeight(bannerHeight);
                                event.setCircleHomeHeight(screenHeight);
                                event.setScrollOffset(dy - top);
                                CircleHomeViewModel.this.postEvent(event);
                            }
                        }, 1000);
                    } else {

                        OnCircleHomeScrollEvent event = new OnCircleHomeScrollEvent();
                        event.setCircleHomeHeaderHeight(bannerHeight);
                        event.setCircleHomeHeight(screenHeight);
                        event.setScrollOffset(dy - top);
                        CircleHomeViewModel.this.postEvent(event);
                    }
                }

                @Override
                public void onScrollStateChanged(int newState, int status) {

                }
            };
            ptrRecyclerViewProxy.setOnScrollCommand(onScrollCommand);
        }
    }

    private void setUpProxy() {
        // NONE keeps pull and load-more off until refreshEnd switches the mode to BOTH after the
        // first load.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        ptrRecyclerViewProxy.setOnLoadMoreCommand(new OnLoadMoreCommand() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        ptrRecyclerViewProxy.setOnStartRefreshingCommand(new OnStartRefreshingCommand() {
            @Override
            public void onStartRefreshing() {
                refreshLatestData();
            }
        });
        ptrRecyclerViewProxy.setOnPullDownCommand(new OnPullDownCommand() {
            @Override
            public void pullToRefresh() {

            }

            @Override
            public void releaseToRefresh() {

            }

            @Override
            public void refreshing() {

            }

            @Override
            public void reset() {
                postEvent(new OnCircleHomeResetEvent());
            }

            @Override
            public void onPull(float factor) {
                // Every onPull callback whose factor is past 0.2 posts another pull event, so one
                // drag can post many.
                if (factor > 0.2f) {
                    postEvent(new OnCircleHomePullEvent());
                }
            }
        });
    }


    /**
     * The "--" placeholder is overwritten in onCreate, either from saved state or from
     * CommonConfig.
     */
    private String userId = "--";

    /**
     * Compares the stored id with the current one and stores the new id when they differ, so a
     * change is reported only once. This assumes CommonConfig.getUserId() is not null, because
     * equals is called on it.
     */
    private boolean isUserChanged() {
        String user = CommonConfig.getUserId();
        if (!user.equals(userId)) {
            userId = user;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // Restoring the id saved in onSaveInstanceState keeps isUserChanged comparing against
            // the user seen before recreation.
            userId = savedState.getString("userId");
        } else {
            userId = CommonConfig.getUserId();
        }

        circleHomeUseCase = obtainUseCase(CircleHomeUseCase.class);
        translateStrategy = new TranslateNotLoginStrategy();
        defaultViewProxy = new GCommonDefaultViewProxy();
        setUpProxy();
        // The cached read runs first with no dialog, then the network refresh shows the dialog.
        // Both callbacks call translateRefreshData, so the later result replaces items.
        refreshCacheLatestData();
        forceRefreshLatestData();
    }

    /**
     * 重新读取更新数据，数据重新转换
     */
    public void updateLatestData() {
        // Marking the data as cached means an empty use case here does not show the network
        // default view. A user switch then triggers a fresh fetch with the loading dialog.
        dataFromCache = true;
        updateTranslateStrategy();
        translateRefreshData();
        if (isUserChanged()) {
            forceRefreshLatestLookForData();
        }
    }


    private void updateTranslateStrategy() {
        if (circleHomeUseCase.isUserLogined()) {
            // The interest strategy is used when the user has interests or isAddInterest is false.
            // The uninterested strategy is used only for a logged-in user with no interests while
            // isAddInterest is true.
            if (circleHomeUseCase.isHasInterest() || !circleHomeUseCase.isAddInterest()) {
                translateStrategy = new TranslateLoginInterestStrategy();
            } else {
                translateStrategy = new TranslateLoginUninterestingStrategy();
            }
        } else {
            translateStrategy = new TranslateNotLoginStrategy();
        }
    }

    private void translateRefreshData() {
        // Both recommend data and a non-empty feed list are required. Otherwise items is left as
        // it was, and the default view is considered only for non-cached data.
        if (circleHomeUseCase.getRecommendData() == null || ListUtils.isEmpty(circleHomeUseCase.getFeedTopics())) {
            if (!dataFromCache) {
                setDefaultViewProxy();
            }
            return;
        }

        updateTranslateStrategy();
        items = translateStrategy.translateRefreshData(circleHomeUseCase.getRecommendData(),
                circleHomeUseCase.getFeedTopics(), circleHomeUseCase.getAdvDataMap());

        isShowEmptyView = false;
        notifyChange();

        // 在数据刷新结束后，再监听滑动
        pullToOnScroll();
    }

    private void refreshCacheLatestData() {
        // first we read latest data from cache to list
        // no loading dialog, no default view
        // if it did not have data , will wait for refresh latest data
        circleHomeUseCase.refreshCacheData(new ResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                dataFromCache = true;
                translateRefreshData();
                // refreshEnd runs only when the cache produced items. With an empty cache the
                // proxy stays in NONE until the network refresh ends.
                if (items.size() > 0) {
                    refreshEnd();
                }
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    private void setDefaultViewProxy() {
        // Existing items keep the list visible after a failed refresh. The network default view
        // appears only when nothing is shown.
        if (!ListUtils.isEmpty(items)) {
            return;
        }
        isShowEmptyView = true;
        defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.NETWORK);
        notifyChange();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // The id is written before the super call, so the bundle already holds it when the base
        // class handles it.
        savedState.putString("userId", userId);
        super.onSaveInstanceState(savedState);
    }

    private void forceRefreshLatestData() {
        showLoadingDig();
        refreshLatestData();
    }

    private void forceRefreshLatestLookForData() {
        showLoadingDig();
        circleHomeUseCase.refreshLatesdLookForData(new ResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDig();
                dataFromCache = false;
                // The count is taken from items before retranslation, so it reflects the list
                // shown before this response. For example, 16 hot-topic beans in the old list
                // means the view scrolls after the refresh.
                int feedTopicCount = getFeedTopicCount();

                updateTranslateStrategy();
                translateRefreshData();
                refreshEnd();

                // When the old list had more than 15 hot-topic beans, the view jumps to the row
                // after the strategy's recommend index, offset 60dp from the top.
                if (feedTopicCount > 15) {
                    int recommendIndex = translateStrategy.getRecommendIndex();
                    ptrRecyclerViewProxy.scrollToPositionWithOffset(recommendIndex + 1,
                            DensityUtils2.dpToPxInt(getContext(), 60f));
                }

            }

            private int getFeedTopicCount() {
                int count = 0;
                for (CircleTabHomeBaseItemViewBean item : items) {
                    if (item instanceof CircleHotTopicThreeDoubleViewBean) {
                        count++;
                    }
                }
                return count;
            }

            @Override
            public void onError(int code, String error) {
                dismissLoadingDig();
                refreshEnd();
                ToastUtils.showText(error);
                setDefaultViewProxy();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                refreshEnd();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                setDefaultViewProxy();
            }
        });

    }

    private void refreshLatestData() {

        // No dialog is shown here. Callers that want one call showLoadingDig first, and every
        // callback dismisses it.
        circleHomeUseCase.refreshLatestData(new ResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDig();
                dataFromCache = false;

                updateTranslateStrategy();
                translateRefreshData();

                refreshEnd();
            }

            @Override
            public void onError(int code, String error) {
                dismissLoadingDig();
                refreshEnd();
                ToastUtils.showText(error);
                setDefaultViewProxy();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                refreshEnd();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                setDefaultViewProxy();
            }
        });
    }

    private void refreshEnd() {
        // BOTH enables pull-down and load-more. The other two calls stop the refresh indicator and
        // free the load-more slot.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTH);
        ptrRecyclerViewProxy.setRefresh(false);
        ptrRecyclerViewProxy.setLoadMoreComplete(true);
    }

    private void loadMoreData() {
        // Marks a load as in progress until a callback sets it complete again.
        ptrRecyclerViewProxy.setLoadMoreComplete(false);
        circleHomeUseCase.loadMoreData(new ResultSubscriber<List<TopicEntity>>() {
            @Override
            public void onSuccess(List<TopicEntity> topics) {
                if (!ListUtils.isEmpty(topics)) {
                    // New topics are translated by the current strategy and appended, not merged
                    // with the items already shown.
                    items.addAll(translateStrategy.translateLoadMoreData(topics));
                    notifyPropertyChanged(BR.defaultLimit);
                    ptrRecyclerViewProxy.setLoadMoreComplete(true);
                    // A page with fewer than 30 topics counts as the last page. For example, 12
                    // topics are appended, then the mode drops to TOP and load-more stops.
                    if (topics.size() < 30) {
                        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                        ToastUtils.showText("没有更多内容了！");
                    }
                } else {
                    ptrRecyclerViewProxy.setLoadMoreComplete(true);
                    ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                    ToastUtils.showText("没有更多内容了！");
                }
            }

            @Override
            public void onError(int code, String error) {
                // Errors also drop the mode to TOP, so load-more stays off until a later
                // refreshEnd restores BOTH.
                ptrRecyclerViewProxy.setLoadMoreComplete(true);
                ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                ToastUtils.showText(error);
            }

            @Override
            public void onFailure(Throwable e) {
                ptrRecyclerViewProxy.setLoadMoreComplete(true);
                ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * Does nothing when no activity proxy is attached, and the same holds for dismissLoadingDig.
     */
    private void showLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().showLoadingDialog();
        }
    }

    private void dismissLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().dismissLoadingDialog();
        }
    }

    @Bindable
    public List<CircleTabHomeBaseItemViewBean> getItems() {
        return items;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoGroupH5Event event) {
        jumpToScheme(getContext(), event.getUrl(), null, "圈子首页");
    }

    /**
     * Only context and url reach the dispatcher. properties and entrance are accepted but not
     * passed on.
     */
    public void jumpToScheme(Context context, String url, Bundle properties, String entrance) {
        UrlDispatcher.dispatch(context, url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoGroupH5ShareEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoToCircleAdvEvent event) {
        jumpToScheme(getContext(), event.getUrl(), null, "圈子首页");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoTopicDetailEvent event) {
        TopicBridgeParam param = new TopicBridgeParam();
        param.topicId = event.getTopicId();
        // Topic detail is opened with an empty group id.
        param.groupId = "";
        TopicJump.openTopicDetail(getContext(), param);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoProductDetailEvent event) {
        ProductDetailJump.openProductDetail(getContext(), event.getProductId(), event.getShopId(), "圈子首页品质生活商品");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoAddInterestEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(CircleHomeAdvChangeEvent event) {
        // Retranslates the data the use case already holds, with no new request, so the changed
        // ads show up in the list.
        updateTranslateStrategy();
        translateRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoLoginEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GotoUserHomePageEvent event) {
        // This local variable shadows the field. An empty id routes with 0, and a non-numeric id
        // makes parseLong throw NumberFormatException.
        long userId = 0;
        if (!TextUtils.isEmpty(event.getUserId())) {
            userId = Long.parseLong(event.getUserId());
        }

        Router.getDefault()
                .newRoute()
                .from(getContext())
                .uri("user/userHomePagerOpen")
                .appendParameter("userId", userId)
                .buildAndRoute();
    }
}
