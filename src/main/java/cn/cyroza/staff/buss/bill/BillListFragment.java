/*
 * Shows one tab's paged list of posters. It loads lazily, once both the view exists and the tab is
 * visible, and appends a further page each time the user pulls up. loadData sends the shared
 * BillListRequest; its callback replaces the items on page 1 or appends them on later pages, marks
 * the last item when the server reports no next page, and advances currentPage. The adapter's item
 * list is the shared state: onLoadmore reads the last-item marker to decide whether to page
 * further, and deletion edits the list in place. UpdateList events reset the paging to page 1 and
 * reload for states 1 and 0, and item buttons open a delete confirmation, a share sheet or the
 * poster's page.
 */
package cn.cyroza.staff.buss.bill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.bill.View.ActivityHelper;
import cn.cyroza.staff.buss.bill.View.BillItemView;
import cn.cyroza.staff.buss.bill.adapter.BaseListAdapter;
import cn.cyroza.staff.buss.bill.adapter.BillListAdapter;
import cn.cyroza.staff.buss.bill.bean.Bill;
import cn.cyroza.staff.buss.bill.bean.UpdateList;
import cn.cyroza.staff.buss.bill.creposter.util.PosterConstants;
import cn.cyroza.staff.buss.bill.request.bean.BillDeleteRequest;
import cn.cyroza.staff.buss.bill.request.bean.BillList;
import cn.cyroza.staff.buss.bill.request.bean.BillListRequest;
import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;

import com.cyroza.bus.share.activity.ShareHandler;
import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillListFragment extends BaseFragment implements BillItemView.OnBtmClickListener, OnLoadmoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout emptyView;
    private BaseListAdapter adapter;
    private BillListRequest request;
    private StatusLayoutManager statusView;//空白页管理

    /**
     * True once a non-empty page has been shown. Failures then show a toast instead of replacing
     * the list with an error screen.
     */
    private boolean hasData;
    /**
     * Holds a reference to the adapter's list, refreshed from adapter.getItems() before each use,
     * so changes through it reach the adapter directly.
     */
    private List<Bill> bills = new ArrayList<>();
    // 海报状态 0未生效 1有效 2过期
    private int posterState = 1;
    /**
     * The next page to request. It starts at 1 and is incremented only after a non-empty page
     * arrives, so a failed or empty request asks for the same page again next time.
     */
    private int currentPage = 1;

    /**
     * These three flags gate the first load: it runs once, when the view has been created and the
     * tab is visible, in whichever order those two events arrive.
     */
    protected boolean viewCreated;
    protected boolean userVisible;
    protected boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so hidden tabs still receive
        // UpdateList events and reload in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logError(PosterConstants.TAG, "BillListFragement onActivityCreated " + this);
        viewCreated = true;
        // onActivityCreated and setUserVisibleHint can arrive in either order; each call checks
        // the other flag, and the later of the two starts the load.
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        LogUtils.logError(PosterConstants.TAG, "BillListFragement setUserVisibleHint isVisibleToUser = " + isVisibleToUser + " " + this);
        loadIfReady();
    }

    private void loadIfReady() {
        if (viewCreated && userVisible && !dataLoaded) {
            // The flag is set before the request starts, so switching away from the tab and back
            // does not trigger a second first load.
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateListEventBus(UpdateList list) {
        // The expired tab (state 2) ignores the event. request is created in initView, so this
        // handler relies on the view having been initialized.
        if (1 == posterState || posterState == 0) {
            LogUtils.logError(PosterConstants.TAG, "UpdateListEventBus fragment  = " + this);
            // Resetting to page 1 makes the success path replace the items instead of appending
            // them, and scroll back to the top.
            currentPage = 1;
            request.currentPage = currentPage;
            loadData();
        }
    }

    @Override
    public int getResource() {
        return R.layout.bill_list_refresh_layout;
    }

    @Override
    public void initView() {
        emptyView = (LinearLayout) mRootView.findViewById(R.id.bill_posterlist_emptyview);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.bill_refreshLayout);
        listView = (ListView) mRootView.findViewById(R.id.bill_list_listview);

        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this);
        refreshLayout.b(false);
        refreshLayout.d(false);
        refreshLayout.f(false);
        refreshLayout.c(true);
        refreshLayout.a(false);

        // posterState is copied into the adapter here and into the request below, so
        // setPosterState must be called before initView for the tab to load its own state.
        adapter = new BillListAdapter(getContext(), posterState, this);
        listView.setAdapter(adapter);

        statusView = new StatusLayoutManager.StatusLayoutBuilder(emptyView)
                .setOnReLoadClickListener(new OnReLoadClickListener() {
                    @Override
                    public void onReLoadClick(View v) {
                        loadData();
                    }
                })
                .setEmptyText("暂无相关海报数据").build();

        request = new BillListRequest();
        request.posterState = posterState;
        request.currentPage = currentPage;
        // Each request asks for ten posters per page.
        request.pageSize = 10;
        // The empty view is kept invisible until the first response arrives.
        emptyView.setVisibility(View.INVISIBLE);
    }


    public void setPosterState(int posterState) {
        this.posterState = posterState;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        LogUtils.logError(PosterConstants.TAG, "request fragment  = " + this);
        // The full-screen loading state is shown only for a first-page load; later pages rely on
        // the pull-up footer.
        if (request.currentPage == 1) {
            statusView.showLoading();//显示loading
        }
        BillListRequest.request(request, new ApiCallback<BillList>() {

            @Override
            protected void onSuccess(BillList response) {
                handleSuccess(response);
            }

            protected void handleSuccess(BillList response) {
                // An empty page does not advance the paging state. An empty first page, or no data
                // ever shown, displays the empty state. An empty later page finishes the footer.
                if (response == null || response.posters == null || response.posters.size() == 0) {
                    // Example: an empty reply for page 1 clears the list and shows the empty
                    // state. An empty reply for page 3 after data was shown keeps the list and
                    // only updates the footer state, because currentPage is above 1.
                    if (!hasData || currentPage == 1) {
                        hasData = false;
                        adapter.setItems(new ArrayList<Bill>());
                        emptyView.setVisibility(View.VISIBLE);
                        statusView.showEmpty();//显示空页面
                    }
                    if (currentPage > 1) {
                        updateLoadState(true);
                    }
                    return;
                }
                hasData = true;
                emptyView.setVisibility(View.VISIBLE);
                statusView.showContent();//隐藏loading或error布局
                if (currentPage == 1) {
                    adapter.setItems(response.posters);
                    // The scroll to the top is posted so that it runs after the list has laid out
                    // the replaced items.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(0);
                        }
                    });
                } else {
                    adapter.addItems(response.posters);
                }
                request.currentPage = response.currentPage;
                /**
                 *如果没有返回下一页数据，则把最后一个设置为最后一个标识
                 */
                if (!response.hasNext) {
                    // The last item is flagged using the adapter's whole list. With 23 posters
                    // loaded, index 22 is marked, and onLoadmore then stops sending requests.
                    bills = adapter.getItems();
                    int sizeIndex = bills.size() > 0 ? bills.size() - 1 : 0;
                    bills.get(sizeIndex).isLastBill = true;
                }
                //有下一页显示加载更多，否则显示没有更多数据
                updateLoadState(response.hasNext);
                currentPage++;
                // The next request uses the local counter. After page 1 succeeds, both currentPage
                // and request.currentPage become 2.
                request.currentPage = currentPage;
            }

            @Override
            protected void onError(String errorCode, String errorMsg, BillList response) {
                handleError(errorCode, errorMsg, response);
            }

            protected void handleError(String errorCode, String errorMsg, BillList response) {
                // On a failed later page, the footer is reset as if more data existed, so pulling
                // up again retries the same page. The full error screen is used only when nothing
                // has been shown yet.
                if (currentPage > 1) {
                    updateLoadState(true);
                }
                if (hasData) {
                    ToastUtils.show(errorMsg);
                } else {
                    statusView.showError();//显示error
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // Same handling as an error response, but with a generic failure toast.
                if (currentPage > 1) {
                    updateLoadState(true);
                }
                if (hasData) {
                    ToastUtils.show("数据请求失败");
                } else {
                    statusView.showError();//显示error
                }
            }

            @Override
            protected void onNetError() {
                // Same handling again, but with a network message toast and the network-error
                // screen when the list is empty.
                if (currentPage > 1) {
                    updateLoadState(true);
                }
                if (hasData) {
                    ToastUtils.show("网络不通");
                } else {
                    statusView.showNetError();//显示error
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        bills = adapter.getItems();
        // A new page is requested only when the list is empty or its last item has not been marked
        // as the final one, so reaching the end does not send further requests.
        if (bills.isEmpty() || !bills.get(bills.size() - 1).isLastBill) {
            loadData();
        }

    }

    /**
     * 列表上拉更新数据完成状态修改
     *
     * @param hasNext
     */
    private void updateLoadState(Boolean hasNext) {
        // refreshLayout is assigned in initView; before that, this method does nothing.
        if (refreshLayout == null) {
            return;
        }
        if (hasNext) {
            refreshLayout.n();
            refreshLayout.a(true);
        } else {
            refreshLayout.a(false);
            refreshLayout.p();
        }
    }

    @Override
    public void onDeleteClick(final Bill bill, final int position) {
        // Deletion starts only from the positive button. The negative button just closes the
        // dialog, and both buttons record the click for analytics.
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage("确认删除？").setCancelable(true).setCanceledOnTouchOutside(false)
                .setPositiveText("确定").setPositiveListener(new android.content.DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                deleteBill(bill, position);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeText("取消").setNegativeListener(new android.content.DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).build().show();
    }

    /**
     * 删除海报
     *
     * @param bill
     * @param position
     */
    private void deleteBill(final Bill bill, final int position) {
        // Skipped when the host activity is no longer alive, so no loading dialog or request is
        // started for a closing screen.
        if (!ActivityHelper.Liveness.isAlive(getActivity())) {
            return;
        }
        // The loading dialog comes from BaseActivity. Every delete callback touches the UI only
        // when the host is a BaseActivity, so with any other host the list is not updated.
        BaseActivity hostActivity = null;
        if (getActivity() instanceof BaseActivity) {
            hostActivity = (BaseActivity) getActivity();
            hostActivity.showLoadingDialog();
        }
        BillDeleteRequest request = new BillDeleteRequest();
        request.posterId = bill.id;
        final BaseActivity hostActivity1 = hostActivity;
        BillDeleteRequest.request(request,
                new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(MResponse response) {
                        handleDeleteSuccess(response);
                    }

                    protected void handleDeleteSuccess(MResponse response) {
                        if (!ActivityHelper.Liveness.isAlive(getActivity())) {
                            return;
                        }
                        if (hostActivity1 != null) {
                            hostActivity1.hideLoadingDialog();
                            // If the deleted item carried the last-item marker, the marker moves
                            // to the item before it so paging stays stopped. Example: deleting
                            // position 9 of 10 marks index 8. At position 0, the empty state is
                            // shown instead. This step uses the bills snapshot taken before the
                            // list is refreshed below.
                            if (bill.isLastBill) {
                                if (position == 0) {
                                    hasData = false;
                                    emptyView.setVisibility(View.VISIBLE);
                                    statusView.showEmpty();//显示空页面
                                } else {
                                    if (bills.size() > position - 1) {
                                        bills.get(position - 1).isLastBill = true;
                                    }
                                }
                            }
                            bills = adapter.getItems();
                            // The item is removed by object, not by position, and the adapter is
                            // told to redraw from the same list.
                            bills.remove(bill);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show("删除成功");
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg,
                                           MResponse response) {
                        handleDeleteError(errorCode, errorMsg, response);
                    }

                    protected void handleDeleteError(String errorCode, String errorMsg,
                                                     MResponse response) {
                        if (!ActivityHelper.Liveness.isAlive(getActivity())) {
                            return;
                        }
                        if (hostActivity1 != null) {
                            hostActivity1.hideLoadingDialog();
                            ToastUtils.show(errorMsg);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        if (!ActivityHelper.Liveness.isAlive(getActivity())) {
                            return;
                        }
                        if (hostActivity1 != null) {
                            hostActivity1.hideLoadingDialog();
                            ToastUtils.show("删除失败");
                        }
                    }

                    @Override
                    protected void onNetError() {
                        if (!ActivityHelper.Liveness.isAlive(getActivity())) {
                            return;
                        }
                        if (hostActivity1 != null) {
                            hostActivity1.hideLoadingDialog();
                            ToastUtils.show("网络不通");
                        }
                    }
                });
    }

    @Override
    public void onShareClick(Bill bill) {
        shareBill(getActivity(), bill);
    }

    @Override
    public void onImageClick(Bill bill) {
        // The poster's page opens in the web activity, with pageUrl passed under the wap_url key.
        Router.getInstance().build("/wap/BaseWapActivity")
                .withString("wap_url", bill.pageUrl)
                .navigate((Activity) mContext);
    }

    /**
     * 分享
     *
     * @param activity
     * @param bill
     */
    private void shareBill(final Activity activity, final Bill bill) {
        //构建请求参数
        GShareRequest shareRequest = new GShareRequest();
        UniversalParam universalParam = new UniversalParam();
        //构建分享平台
        ChannelSelect channelSelect = new ChannelSelect();
        // The share sheet offers four channels: mini program, moments, copy link and save image.
        channelSelect.setChannelList(ChannelName.createChannelNameBuild()
                .addWcMini()
                .addWcMoments()
                .addCopyLink()
                .addSaveImage()
                .getChannelNames());
        channelSelect.setScenceCode("01");
        universalParam.setChannelSelect(channelSelect);
        //构建分享来源
        Source source = new Source();
        // Both the uid and the stid come from the globally stored current user.
        source.setUid(GlobalConfig.getInstance().user.uid);
        source.setType("link");
        source.setMiniShareUrl(bill.miniProgramPath);
        source.setWapShareUrl(bill.shareUrl);
        source.setStid(GlobalConfig.getInstance().user.stid);
        universalParam.setSource(source);
        //构建分享目标消息
        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        // Fixed text is used when the poster has no title or description, so the shared card never
        // has empty text.
        targetMessage.setTitle(TextUtils.isEmpty(bill.title) ?
                "金牌导购员向您推荐" : bill.title);
        targetMessage.setContent(TextUtils.isEmpty(bill.desc) ?
                "示例金牌导购员为您推荐，精挑细选的示例超值商品。示例 家美 生活美！" : bill.desc);
        // The icon and big image are set only when the poster has those URLs; otherwise the fields
        // are left untouched.
        if (!TextUtils.isEmpty(bill.mainImg)) {
            targetMessage.setIconImage(bill.mainImg);
        }
        targetMessage.setWapShareUrl(bill.shareUrl);
        if (!TextUtils.isEmpty(bill.miniProgramImgUrl)) {
            targetMessage.setBigImage(Arrays.asList(bill.miniProgramImgUrl));
        }
        universalParam.setTargetMessage(targetMessage);
        // 构建分析信息
        Analysis analysis = new Analysis();
        universalParam.setAnalysis(analysis);
        //将参数被添转入GShareRequest
        shareRequest.setUniversalParam(universalParam);
        //模板参数
        shareRequest.setTemplateParam(new ArrayList<TemplateParam>());
        //实现分享动作
        ShareLauncher.share(activity, shareRequest,-1,  new ShareHandler() {
            @Override
            public int handleShare(String s, ShareRequest shareRequest, ShareCallback shareCallback) {
                // 保存图片渠道由本页处理返回0，其他渠道返回1
                if (ChannelName.saveImage(s)){
                    // For the save-image channel, a preview screen opens with the poster's
                    // keyProms, for request code 124, which onActivityResult below checks.
                    Router.getInstance().build("/SToker/PreviewPosterActivity")
                            .withString("keyProms", bill.keyProms)
                            .withInt("formSoure", 1)
                            .navigateForResult(getSelf(), 124);
                    return 0;
                }
                return 1;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for code 124, including backing out of the preview,
        // shows a save-failed toast.
        if(requestCode == 124 && resultCode != Activity.RESULT_OK) {
            ToastUtils.show("保存失败");
        }
    }

    /**
     * Inside the anonymous ShareHandler, this refers to the handler, so this method provides the
     * fragment for navigateForResult.
     */
    private Fragment getSelf(){
        return this;
    }
}
