/*
 * A view model for one user's friend-circle dynamics. It first shows the rows cached in the local
 * database, then loads pages of up to 10 from the network. Each page is written to the database,
 * and the on-screen list is rebuilt from the database. Paging uses the createTime cursor
 * lastCreatTime, and isRefresh marks whether a request is a first page or a load-more. Event-bus
 * subscribers handle delete, praise, collect, reply, header and item clicks; praise and delete go
 * to the server, then to the database, then trigger a list reload. setView must be called before
 * onCreate, because onCreate uses the default view without a null check.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.event.FriendCircleCollectEvent;
import com.cyroza.ecmall.friendcircle.event.NotifyChangeDateChangeEvent;
import com.cyroza.ecmall.friendcircle.event.OnDeleteDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnDynamicReplayClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnHeaderClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnMineDynamicReplayClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnPraiseDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicPraiseRequestBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.utils.ContextSparseManager;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleRealmProvider;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleDetailActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.translatestrategy.FriendCircleUserListTranslateStrategy;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnLoadMoreCommand;
import com.mx.brivevel.viewmodel.command.OnStartRefreshingCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFriendCircleViewModel extends GBaseLifecycleViewModel {
    private FriendCircleUseCase useCase;
    /**
     * Stops a second praise request while one is in flight. receiveEvent sets it, and each
     * success, error and failure callback of praise and delPraise clears it.
     */
    private boolean praiseLoading;
    private PTRRecyclerViewProxy ptrRecyclerViewProxy;
    private FriendCircleUserListTranslateStrategy friendCircleListTranslateStrategy;
    /**
     * The list the UI binds to. It is null until onCreate creates it, so database callbacks check
     * it before use.
     */
    private ArrayList<DynamicBaseViewBean> items;
    /**
     * True means the next loadData fetches from the start with cursor 0 and stores through
     * saveUserDynamics. False means a load-more page that is stored through saveDynamicsAsync.
     */
    private boolean isRefresh = true;
    /**
     * Set by onStart and onStop; it is only read in a debug log line.
     */
    private boolean isViewModelStoped;
    /**
     * Read by the view through isShowDefault(). It becomes true when a refresh returns null or an
     * empty list, or when a request fails while items is empty.
     */
    private boolean isShowDefault;
    private GCommonDefaultView gCommonDefaultView;

    /**
     * Paging cursor passed to getUserDynamics, where 0 means start from the beginning.
     * refreshDynamicList sets it to the createTime of the last cached row.
     */
    private long lastCreatTime;
    /**
     * Stays -1 until setUserId is called. With -1, item clicks are ignored and header clicks open
     * the tapped user's homepage.
     */
    private long userId;

    /**
     * The proxy is created here rather than in onCreate, so getPtrRecyclerViewProxy returns a
     * non-null value even before onCreate.
     */
    public PersonalFriendCircleViewModel() {
        lastCreatTime = 0;
        ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
        userId = -1;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public ArrayList<DynamicBaseViewBean> getItems() {
        return items;
    }

    /**
     * Order matters: useCase is needed by loadData, and items must exist before the database
     * callback adds to it. initDataFromDB shows the cached rows and then starts the first network
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useCase = obtainUseCase(FriendCircleUseCase.class);
        setProxy();
        items = new ArrayList<DynamicBaseViewBean>();
        friendCircleListTranslateStrategy = new FriendCircleUserListTranslateStrategy(getContext(), true);
        initDataFromDB();
        isRefresh = true;
        // A refresh from the default view repeats the whole database-then-network load; the retry
        // callback does nothing.
        gCommonDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int i) {
                initDataFromDB();
            }

            @Override
            public void onRetry(int i) {

            }
        });
    }

    /**
     * Rebuilds the list from the database on every resume. This also resets the paging cursor to
     * the last cached row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshDynamicList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Starts in NONE mode, so neither pull nor load-more is offered until the first response sets
     * TOP or BOTH through refreshEnd.
     */
    private void setProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        ptrRecyclerViewProxy.setOnLoadMoreCommand(new OnLoadMoreCommand() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Clears the context's sparse boolean array before a load-more; the null check
                // avoids calling clear on a missing array.
                if (ContextSparseManager.getInstance().getSparseBooleanArray(getContext()) != null) {
                    ContextSparseManager.getInstance().getSparseBooleanArray(getContext()).clear();
                }
                loadData();
            }
        });
        ptrRecyclerViewProxy.setOnStartRefreshingCommand(new OnStartRefreshingCommand() {
            @Override
            public void onStartRefreshing() {
                isRefresh = true;
                reLoadData();
            }
        });
    }

    /**
     * Asks for up to 10 dynamics of userId from the cursor onward. For example, a refresh
     * returning 7 rows is taken as the last page and sets TOP, which turns off load-more; 10 rows
     * set BOTH. An empty load-more page shows a no-more-data toast and falls back to TOP.
     */
    private void loadData() {
        if (isRefresh) {
            lastCreatTime = 0;
        }
        useCase.getUserDynamics(new ResultSubscriber<List<DynamicDBBean>>() {
            @Override
            public void onSuccess(List<DynamicDBBean> dynamicList) {
                gCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                // If the activity proxy is gone, the whole result is dropped, including
                // notifyChange.
                if (getActivityProxy() != null) {
                    getActivityProxy().dismissLoadingDialog();
                    if (dynamicList != null) {
                        if (isRefresh) {
                            if (dynamicList.size() < 10) {
                                refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                            } else {
                                refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTH);
                            }
                            isShowDefault = dynamicList.size() == 0 ? true : false;
                            // The page goes to the database first; the UI list changes only after
                            // the save succeeds and refreshDynamicList reloads it.
                            updateDynamic2DB(dynamicList, true);
                        } else {
                            if (dynamicList.size() > 0) {
                                refreshEnd(PTRRecyclerViewProxy.PTRMode.BOTH);
                                updateDynamic2DB(dynamicList, false);
                            } else {//没有更多数据
                                ToastUtils.showResource(R.string.im_circle_no_more_data);
                                refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
                                isShowDefault = false;
                            }
                        }
                    } else {
                        // A null list from the server is treated like an empty one and shows the
                        // default view.
                        isShowDefault = true;
                    }
                    notifyChange();
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showText(s);
                if (getActivityProxy() != null) {
                    getActivityProxy().dismissLoadingDialog();
                }
                // The network placeholder replaces the list only when nothing is shown; items
                // already on screen stay visible after an error.
                if (items != null && items.size() <= 0) {
                    isShowDefault = true;
                    gCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                }
                notifyChange();
                refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getActivityProxy() != null) {
                    getActivityProxy().dismissLoadingDialog();
                }
                if (items != null && items.size() <= 0) {
                    isShowDefault = true;
                    gCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                }
                notifyChange();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                refreshEnd(PTRRecyclerViewProxy.PTRMode.TOP);
            }
        }, userId, 10, lastCreatTime);
    }

    /**
     * Public entry for a full reload; it resets the cursor and the refresh flag before fetching.
     */
    public void reLoadData() {
        lastCreatTime = 0;
        isRefresh = true;
        loadData();
    }

    public boolean isShowDefault() {
        return isShowDefault;
    }

    /**
     * Ends both the refresh spinner and the load-more indicator, and sets which gestures stay
     * enabled.
     */
    private void refreshEnd(PTRRecyclerViewProxy.PTRMode mode) {
        ptrRecyclerViewProxy.setPtrMode(mode);
        ptrRecyclerViewProxy.setRefresh(false);
        ptrRecyclerViewProxy.setLoadMoreComplete(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnDeleteDynamicClickEvent event) {
        delDynamicFromBS(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(FriendCircleCollectEvent event) {
        DynamicCollect collect = event.getCollect();
        if (collect != null) {
            useCase.collectionFriendCircle(collect);
        }
    }

    /**
     * isPraise true means the dynamic is already praised, so the click cancels the praise. Clicks
     * are dropped while praiseLoading is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnPraiseDynamicClickEvent event) {
        Log.d("FriendCircleListViewMod", "MineFriendDynamicViewMo.receiveEvent : " + isViewModelStoped);
        if (!praiseLoading) {
            praiseLoading = true;
            if (event.isPraise()) {
                delPraise(event);
            } else {
                praise(event);
            }
        }
    }

    /**
     * Opens the detail screen only when a userId was set, with request code 10009;
     * onActivityResult only calls super.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnUserDynamicItemClickEvent event) {
        if (userId != -1) {
            Intent intent = new Intent(getContext(), FriendCircleDetailActivity.class);
            intent.putExtra("dynamicId", String.valueOf(event.dynamicId));
            startActivityForResult(intent, 10009);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the detail screen with the reply dialog requested. OnDynamicReplayClickEvent below
     * does the same for its own event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnMineDynamicReplayClickEvent event) {

        Intent intent = new Intent(getContext(), FriendCircleDetailActivity.class);
        intent.putExtra("dynamicId", String.valueOf(event.getId()));
        intent.putExtra("showReplayDialog", true);
        startActivity(intent);
    }

    /**
     * Opens a homepage only on the untargeted list (userId -1); on a single user's list a header
     * click does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnHeaderClickEvent event) {
        if (userId == -1) {
            FriendCircleNavigator.openUserHomepage(getContext(), event.userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(OnDynamicReplayClickEvent event) {

        Intent intent = new Intent(getContext(), FriendCircleDetailActivity.class);
        intent.putExtra("dynamicId", String.valueOf(event.getId()));
        intent.putExtra("showReplayDialog", true);
        startActivity(intent);
    }


    /**
     * Lets other screens ask this one to re-bind its current items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(NotifyChangeDateChangeEvent event) {
        notifyChange();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isViewModelStoped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isViewModelStoped = false;
    }

    /**
     * Removes the praise on the server first and then in the database. The id is turned into a
     * string by concatenation. On success the loading dialog is closed by refreshDynamicList, and
     * on error or failure it is closed here.
     */
    private void delPraise(final OnPraiseDynamicClickEvent praiseEvent) {
        useCase.delPraiseDynamic(praiseEvent.getId() + "", new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean dynamicListBean) {
                long id = praiseEvent.getId();
                delPraise(id);
                praiseLoading = false;
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showText(s);
                praiseLoading = false;
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                praiseLoading = false;
                getActivityProxy().dismissLoadingDialog();
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    /**
     * The same id is sent both as the path argument and as entryId in the request bean.
     */
    private void praise(final OnPraiseDynamicClickEvent praiseEvent) {
        DynamicPraiseRequestBean opb = new DynamicPraiseRequestBean();
        opb.entryId = praiseEvent.getId() + "";
        useCase.praiseDynamic(praiseEvent.getId() + "", opb, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean dynamicList) {
                addPraise(praiseEvent.getId());
                praiseLoading = false;
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showText(s);
                praiseLoading = false;
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                getActivityProxy().dismissLoadingDialog();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                praiseLoading = false;
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * A refresh stores the page under userId through saveUserDynamics; a load-more saves it into
     * the user realm through saveDynamicsAsync. Both reload the list only on success.
     */
    private void updateDynamic2DB(List<DynamicDBBean> dynamicList, boolean isRefresh) {
        if (isRefresh) {
            refreshLastDynamicList(dynamicList);
        } else {
            updateDynamic2DB(dynamicList);
        }
    }


    /**
     * Adds the cached rows to items without clearing it, then starts the network load. If the
     * database read errors or fails, no network request is made.
     */
    private void initDataFromDB() {
        DynamicDbHelper.getInstance().loadUserDynamics(userId, new ResultSubscriber<List<DynamicDBBean>>() {
            @Override
            public void onSuccess(List<DynamicDBBean> dynamicDBBeen) {
                if (items != null) {
                    items.addAll(friendCircleListTranslateStrategy.translateDB2UI(dynamicDBBeen));
                    notifyChange();
                }
                loadData();
            }

            @Override
            public void onError(int i, String s) {
                Log.d("MineFriendDynamicViewMo", s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds items from the database. The cursor takes the createTime of the last returned row,
     * so the next load-more continues from there; an empty result leaves the cursor unchanged. It
     * also closes any loading dialog opened by praise or delete.
     */
    private void refreshDynamicList() {
        DynamicDbHelper.getInstance().loadUserDynamics(userId, new ResultSubscriber<List<DynamicDBBean>>() {
            @Override
            public void onSuccess(List<DynamicDBBean> dynamicDBBeen) {
                if (dynamicDBBeen.size() > 0) {
                    lastCreatTime = dynamicDBBeen.get(dynamicDBBeen.size() - 1).getCreateTime();
                }
                if (items != null) {
                    items.clear();
                    items.addAll(friendCircleListTranslateStrategy.translateDB2UI(dynamicDBBeen));
                    notifyChange();
                }
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onError(int i, String s) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * Deletes on the server, then locally. The loading dialog stays open on success until the list
     * reload closes it.
     */
    private void delDynamicFromBS(final long id) {
        useCase.deleteDynamic(id, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean s) {
                delDynamic(id);
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showText(s);
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                getActivityProxy().dismissLoadingDialog();
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    /**
     * The list is reloaded whether the local delete succeeds or not, so the UI follows the
     * database and the dialog is closed.
     */
    private void delDynamic(long id) {
        DynamicDbHelper.getInstance().deleteDynamic(id, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                refreshDynamicList();
            }

            @Override
            public void onError(int i, String s) {
                Log.d("MineFriendDynamicViewMo", s);
                refreshDynamicList();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                refreshDynamicList();
            }
        });
    }

    /**
     * On success, the reload closes the dialog; on error or failure, only the dialog is closed and
     * the list is left as it is.
     */
    private void addPraise(long id) {
        DynamicDbHelper.getInstance().addPraise(id, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                refreshDynamicList();
            }

            @Override
            public void onError(int i, String s) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    /**
     * Mirrors addPraise, but cancels the stored praise.
     */
    private void delPraise(long id) {
        DynamicDbHelper.getInstance().cancelPraise(id, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                refreshDynamicList();
            }

            @Override
            public void onError(int i, String s) {
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                getActivityProxy().dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDetachedFromView() {
        super.onDetachedFromView();
    }

    /**
     * Save errors and failures are ignored, so the list simply stays as it was before the
     * load-more.
     */
    private void updateDynamic2DB(List<DynamicDBBean> dynamicDBBeen) {
        DynamicDbHelper.getInstance().saveDynamicsAsync(FriendCircleRealmProvider.openFriendCircleUserRealm(), dynamicDBBeen, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                refreshDynamicList();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Stores a first page under userId. Save errors and failures are ignored, and the list keeps
     * showing its previous rows.
     */
    private void refreshLastDynamicList(List<DynamicDBBean> data) {
        DynamicDbHelper.getInstance().saveUserDynamics(data, userId, new ResultSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aboolean) {
                refreshDynamicList();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Must be called before onCreate, which sets the retry listener on this view, and before any
     * load, whose callbacks set its mode.
     */
    public void setView(GCommonDefaultView gCommonDefaultView) {
        this.gCommonDefaultView = gCommonDefaultView;
    }


}
