/*
 * Shows a paged list of posters for one poster state, and lets the user delete, share or open each
 * poster. The first page is requested only once the host activity is created and the fragment is
 * visible. After that, load-more requests fetch later pages until the last item carries
 * isLastBill, and an UpdateList event from EventBus reloads page 1. All paging runs through
 * requestBills, which shares billListRequest, currentPage and hasData with the event handler,
 * onLoadmore and deleteBill. Item buttons lead to a confirm-then-delete request, a share flow
 * whose save-image channel opens a preview for result 124, or a web page for the poster.
 */
package cn.cyroza.staff.buss.bill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.bill.View.BillItemView;
import cn.cyroza.staff.buss.bill.View.ContextUtils;
import cn.cyroza.staff.buss.bill.adapter.BaseListViewAdapter;
import cn.cyroza.staff.buss.bill.adapter.BillListAdapter;
import cn.cyroza.staff.buss.bill.bean.Bill;
import cn.cyroza.staff.buss.bill.bean.UpdateList;
import cn.cyroza.staff.buss.bill.creposter.util.ActivityCodes;
import cn.cyroza.staff.buss.bill.request.bean.BillDeleteRequest;
import cn.cyroza.staff.buss.bill.request.bean.BillList;
import cn.cyroza.staff.buss.bill.request.bean.BillListRequest;
import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.Analysis;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.CustomChannelDescriptions;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海报列表页：分页加载、删除与分享海报
 */
public class BillListFragement extends BaseFragment implements BillItemView.OnItemBtnClickListener, OnLoadmoreListener, OnRefreshListener {

    private ListView listView;
    private BaseListViewAdapter adapter;
    /**
     * The one request object reused for every page; its currentPage is the page the server is
     * asked for, and initView must run before any request because it creates this object.
     */
    private BillListRequest billListRequest;
    //poster state
    private int posterState = 1;
    /**
     * Local page counter; it starts at 1, advances only after a non-empty page, and is reset to 1
     * by UpdateList events.
     */
    private int currentPage = 1;
    private StatusLayoutManager statusLayoutManager;
    /**
     * True once a non-empty page has been shown; it decides whether failures replace the screen
     * with a status view or only toast and finish the load-more footer.
     */
    private boolean hasData;
    private LinearLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Taken from adapter.getItems() after a final page or a load-more; deleteBill reads it to move
     * the isLastBill mark.
     */
    private List<Bill> bills = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it UpdateListEventBus never receives
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.logError(ActivityCodes.TAG, "BillListFragement onActivityCreated " + this);
        // Together with userVisible and dataRequested this gates the first load, whichever of the
        // two callbacks arrives last triggers it.
        activityCreated = true;
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        Logger2.logError(ActivityCodes.TAG, "BillListFragement setUserVisibleHint isVisibleToUser = " + isVisibleToUser + " " + this);
        loadDataIfVisible();
    }

    protected boolean userVisible;
    protected boolean activityCreated;
    /**
     * Only ever set to true, so hiding and showing the fragment again does not refetch the first
     * page.
     */
    protected boolean dataRequested;
    /**
     * Requests the first page exactly once, when both flags are set; e.g. visible before activity
     * creation waits until onActivityCreated, which then loads.
     */
    private void loadDataIfVisible() {
        if (activityCreated && userVisible && !dataRequested) {
            dataRequested = true;
            requestBills();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it updates views; only poster states 1 and 0 react.
     * Resetting both counters to 1 makes onSuccess replace the adapter items instead of appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateListEventBus(UpdateList event) {
        if (1 == posterState || 0 == posterState) {
            Logger2.logError(ActivityCodes.TAG, "UpdateListEventBus fragment  = " + this);
            currentPage = 1;
            billListRequest.currentPage = currentPage;
            requestBills();
        }
    }

    public BillListFragement() {
    }

    @Override
    public int getResource() {
        return R.layout.bill_list_refresh_layout;
    }


    @Override
    public void initView() {
        emptyView = mRootView.findViewById(R.id.bill_posterlist_emptyview);
        refreshLayout = mRootView.findViewById(R.id.bill_refreshLayout);
        listView = mRootView.findViewById(R.id.bill_list_listview);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh stays off, which is why onRefresh is empty; load-more is enabled only
        // after a page reports hasNext.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(false);

        // posterState is copied into the adapter and the request here, so a later setPosterState
        // changes only the UpdateList filter.
        adapter = new BillListAdapter(getContext(), posterState, this);
        listView.setAdapter(adapter);

        statusLayoutManager = new StatusLayoutManager.Builder(emptyView)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View view) {
                        // Retries with the request's current page, which this callback does not
                        // reset.
                        requestBills();
                    }
                }).setDefaultEmptyText("暂无相关海报数据").build();

        billListRequest = new BillListRequest();
        billListRequest.posterState = posterState;
        billListRequest.currentPage = currentPage;
        // Fixed page size of 10 items per request.
        billListRequest.pageSize = 10;
        // Hidden until the first response; the status manager was built on this view, so it must
        // be shown for any status to appear.
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    public void setPosterState(int posterState) {
        // Must be called before initView to affect what is requested and how the adapter is built.
        this.posterState = posterState;
    }

    /**
     * 分页请求海报列表数据
     *
     */
    private void requestBills() {
        Logger2.logError(ActivityCodes.TAG, "request fragment  = " + this);
        // Full-screen loading only for page 1; later pages rely on the load-more footer instead.
        if (billListRequest.currentPage == 1) {
            statusLayoutManager.showLoading();
        }
        BillListRequest.request(billListRequest, new ApiCallback<BillList>() {
            @Override
            protected void onSuccess(BillList billList) {
                // For a null or empty page, the empty state appears if nothing was ever loaded or
                // page 1 was reloaded; otherwise the load-more footer is finished. The page counter
                // does not change.
                if (null == billList || null == billList.posters || 0 == billList.posters.size()) {
                    if (!hasData || currentPage == 1) {
                        hasData = false;
                        adapter.setItems(new ArrayList<Bill>());
                        emptyView.setVisibility(View.VISIBLE);
                        statusLayoutManager.showEmpty();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    return;
                }
                // emptyView hosts the status layout, so it is made visible here too before
                // switching to content.
                hasData = true;
                emptyView.setVisibility(View.VISIBLE);
                statusLayoutManager.showContent();
                // Page 1 replaces the list and, after layout via post, scrolls to the top; later
                // pages are appended.
                if (currentPage == 1) {
                    adapter.setItems(billList.posters);
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(0);
                        }
                    });
                } else {
                    adapter.addItems(billList.posters);
                }
                billListRequest.currentPage = billList.currentPage;
                // With no next page the final adapter item is marked isLastBill, which onLoadmore
                // checks to stop requesting more.
                if (!billList.hasNext) {
                    bills = adapter.getItems();
                    int tmpPosition = 0;
                    if(bills.size() > 0) {
                        tmpPosition = bills.size() - 1;
                    }
                    bills.get(tmpPosition).isLastBill = true;
                }

                // hasNext true finishes the footer and keeps load-more on; false turns it off and
                // shows the no-more-data footer.
                updateLoadmoreState(Boolean.valueOf(billList.hasNext));
                // The request then follows this local counter, replacing the server page copied
                // above; e.g. after page 1 loads, the next request asks for page 2.
                currentPage++;
                billListRequest.currentPage = currentPage;
            }

            @Override
            protected void onError(String errCode, String msg, BillList errObj) {
                // Once data is shown a failure keeps the list, finishes the footer and toasts;
                // before that the error status view with its reload button takes over. onFailure
                // and onNetError follow the same pattern with fixed texts.
                if (hasData) {
                    refreshLayout.finishLoadmore();
                    ToastUtils.showText(msg);
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                if (hasData) {
                    refreshLayout.finishLoadmore();
                    ToastUtils.showText("数据请求失败");
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            protected void onNetError() {
                if (hasData) {
                    refreshLayout.finishLoadmore();
                    ToastUtils.showText("网络不通");
                } else {
                    statusLayoutManager.showNetError();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // An empty list always requests; otherwise a request goes out only while the last item
        // lacks isLastBill.
        bills = adapter.getItems();
        if(bills.isEmpty() || !bills.get(bills.size() - 1).isLastBill) {
            requestBills();
        }
    }

    private void updateLoadmoreState(Boolean hasNextPage) {
        // Guards calls arriving before initView has found the refresh layout.
        if(null == refreshLayout) {
            return;
        }
        if (hasNextPage) {
            refreshLayout.finishLoadmore();
            refreshLayout.setEnableLoadmore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onDelteClick(final Bill bill, final int position) {
        // Back dismisses the dialog but touching outside does not; only the positive button
        // proceeds to deleteBill.
        new CommonDialogBuilder(getActivity())
                .setContent("确认删除？")
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveText("确定")
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                       deleteBill(bill, position);
                    }
                }).setNegativeText("取消").setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).build().show();
    }

    private void deleteBill(final Bill bill, int position) {
        // Skips the request when the host activity is no longer alive, so no dialog is shown on
        // it.
        if (!ContextUtils.Companion.isAlive(getActivity())) {
            return;
        }
        // The loading dialog appears only when the host is a BaseActivity; the callbacks hide it
        // through the final copy below.
        BaseActivity finalBaseActivity = null;
        if (getActivity() instanceof  BaseActivity) {
            finalBaseActivity = (BaseActivity)getActivity();
            finalBaseActivity.showLoadingDialog();
        }

        BillDeleteRequest request = new BillDeleteRequest();
        request.posterId = bill.id;

        final BaseActivity finalBaseActivity1 = finalBaseActivity;
        BillDeleteRequest.request(request, new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse mResponse) {
                // Each callback rechecks the activity, since the response can arrive after it has
                // closed.
                if (!ContextUtils.Companion.isAlive(getActivity())) {
                    return;
                }
                // The loading dialog is hidden only when the host is a BaseActivity.
                if(null != finalBaseActivity1) {
                    finalBaseActivity1.hideLoadingDialog();
                }
                //删除最后一条数据

                if (bill.isLastBill) {
                    // position is the deleted item's index. Index 0 flagged last means the list is
                    // now empty, so the empty state shows; otherwise the mark moves to the
                    // previous item, e.g. deleting index 4 of five marks index 3.
                    int bilsize = position;
                    if (bilsize == 0) {
                        hasData = false;
                        emptyView.setVisibility(View.VISIBLE);
                        statusLayoutManager.showEmpty();
                    }  else {
                        if(bills.size() > bilsize - 1) {
                            bills.get(bilsize - 1).isLastBill = true;
                        }
                    }
                }
                // remove(Object) drops the first item equal to the deleted poster, then the
                // adapter redraws.
                bills = adapter.getItems();
                bills.remove(bill);
                adapter.notifyDataSetChanged();
                ToastUtils.showText("删除成功");

            }

            @Override
            protected void onError(String errCode, String msg, MResponse errObj) {
                if (!ContextUtils.Companion.isAlive(getActivity())) {
                    return;
                }
                // Without a BaseActivity host this returns before the toast, so no error message
                // is shown.
                if(null == finalBaseActivity1) {
                    return;
                }
                finalBaseActivity1.hideLoadingDialog();
                ToastUtils.showText(msg);
            }

            @Override
            protected void onFailure(Throwable error) {
                if (!ContextUtils.Companion.isAlive(getActivity())) {
                    return;
                }
                if(null == finalBaseActivity1) {
                    return;
                }
                finalBaseActivity1.hideLoadingDialog();
                ToastUtils.showText("删除失败");
            }

            @Override
            protected void onNetError() {
                if (!ContextUtils.Companion.isAlive(getActivity())) {
                    return;
                }
                if(null == finalBaseActivity1) {
                    return;
                }
                finalBaseActivity1.hideLoadingDialog();
                ToastUtils.showText("网络不通");
            }
        });
    }

    @Override
    public void onShareClick(Bill data) {
      // Starts the share flow from the current activity with the tapped poster.
      shareBill(getActivity(), data);
    }

    @Override
    public void onImgClick(Bill data) {
        // Opens the poster's pageUrl in the web activity through the router.
        GRouter.getInstance()
                .build("/wap/BaseWapActivity")
                .withString("wap_url", data.pageUrl)
                .navigation((Activity) mContext);
    }

    private void shareBill(Activity activity, final Bill bill) {
        GShareRequest request = buildShareRequest(bill);
        // -1 is passed as the request code to the share launcher.
        ShareLauncher.startShare(activity, request, -1, new ShareProcessIntercept() {
            @Override
            public int onInterceptShareStart(String channel, ShareRequest shareRequest, GoShare goShare) {
                // For the save-image channel the share is intercepted with 0 and the preview is
                // opened for result 124 from this fragment; every other channel returns 1.
                if(ChannelName.saveImage(channel)) {
                    GRouter.getInstance()
                            .build("/SToker/PreviewPosterActivity")
                            .withString("keyProms", bill.keyProms)
                            .withInt("formSoure", 1)
                            .navigation(asFragment(), 124);
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Builds the share request: channel selection, the source link data, the shared message with
     * fallback texts, and one poster template; the session user must be set because its userId and
     * storeId are read.
     */
    private GShareRequest buildShareRequest(Bill bill) {
        GShareRequest request = new GShareRequest();

        UniversalParam universalParam = new UniversalParam();
        request.setUniversalParam(universalParam);

        // 渠道选择
        ChannelSelect channelSelect = new ChannelSelect();
        ArrayList<CustomChannelDescriptions> customChannelDescriptionsList = new ArrayList<>();

        // Base channels and internal channels come from separate builders; the custom channel list
        // is sent empty.
        List<String> baseChannels = ChannelName.createChannelNameBuild().addWcFriend().addWcMini().addWcMoments().addWWork().getChannelNames();

        List<String> internalChannels = ChannelName.createChannelNameBuild().addSaveImage().addCopyLink().getChannelNames();

        channelSelect.setScenceCode("01");
        channelSelect.setBaseChannels(baseChannels);
        channelSelect.setInternalChannels(internalChannels);
        channelSelect.setCustomChannelDescriptions(customChannelDescriptionsList);
        universalParam.setChannelSelect(channelSelect);

        Source source = new Source();
        source.setUid(UserSessionManager.getInstance().user.userId); // 用户ID
        source.setType("link"); // 链接类型
        // The mini-program path and the web share URL are both sent, so each channel can pick its
        // own link.
        source.setMiniShareUrl(bill.miniProgramPath);
        source.setWapShareUrl(bill.shareUrl);
        source.setStid(UserSessionManager.getInstance().user.storeId);
        universalParam.setSource(source);

        TargetMessage targetMessage = new TargetMessage();
        targetMessage.setType("link");
        //分享的标题
        targetMessage.setTitle(TextUtils.isEmpty(bill.title)?"金牌导购员向您推荐" : bill.title);
        //分享的描述，为空时使用默认文案
        targetMessage.setContent(TextUtils.isEmpty(bill.desc)?"鑫阳金牌导购员为您推荐，精挑细选的鑫阳超值商品。鑫阳 家美 生活美！" : bill.desc);

        // The icon and big image are set only when their URLs are non-empty, leaving them unset
        // otherwise.
        if(!TextUtils.isEmpty(bill.mainImg)) {
            //缩略图Url
            targetMessage.setIconImage(bill.mainImg);
        }
        //落地页
        targetMessage.setWapShareUrl(bill.shareUrl);

        if(!TextUtils.isEmpty(bill.miniProgramImgUrl))
            targetMessage.setBigImage(Arrays.asList(bill.miniProgramImgUrl));

        universalParam.setTargetMessage(targetMessage);

        Analysis analysis = new Analysis();
        universalParam.setAnalysis(analysis);

        request.setUniversalParam(universalParam);

        List<TemplateParam> tps = new ArrayList<>();
        TemplateParam templateParam = new TemplateParam();
        // 设置targetChannelList
        List<String> channelNames = ChannelName.createChannelNameBuild().addWcMini().addPosterCommon().getChannelNames();
        templateParam.setTargetChannelList(channelNames);
        // 设置childChannelMap（渠道号和海报号的对应关系）
        HashMap<String, List<String>> childChannelMap = new HashMap<>();
        ChannelName.createChannelNameBuild().addWcFriend().addWcMoments().addWeibo().addSaveImage().putCommonposters(childChannelMap);
        templateParam.setChildChannelMap(childChannelMap); //子渠道分享参数模板信息Map
        templateParam.setTemplateCode("activity02");//模板类型
        tps.add(templateParam);
        request.setTemplateParam(tps);
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 124 matches the preview request in shareBill; any result other than RESULT_OK, including
        // cancel, shows the failure toast.
        if (requestCode == 124) {
            if (resultCode != Activity.RESULT_OK) {
                ToastUtils.showText("保存失败");
            }
        }
    }

    private Fragment asFragment(){
        return this;
    }

}
