/*
 * Backs an order management screen that groups orders into first-level categories by code: "1" for
 * retail, "2" for dj and "3" for auditing. getOrderData loads the categories, stores each one's
 * name and second-level list in fields, and shows or hides the dj and auditing sections. It then
 * chains getOrderCount, which writes per-entry counts into those stored lists and redraws them.
 * initStatusLayout must run before getOrderData's callbacks arrive, since they use
 * statusLayoutManager. Its reload click calls getOrderData again.
 */
package cn.cyroza.staff.buss.mine.ui.presenter;

import android.view.View;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.mine.api.OrderManageApi;
import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderFirstClassify;
import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderManagerListResponse;
import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderSecondClassify;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountItem;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountResponse;
import cn.cyroza.staff.buss.mine.role.LoginStateHelper;
import cn.cyroza.staff.buss.mine.ui.contract.IOrderManagerContract;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

import java.util.HashMap;
import java.util.List;

public class OrderManagerPresenter extends BasePresenter<IOrderManagerContract.IOrderManagerView>
        implements IOrderManagerContract.IOrderManagerPresenter {

    /**
     * Name, URL description and second-level list of category "1". They are kept so getOrderCount
     * can write counts into the list and redraw it.
     */
    private String retailName;
    private String retailUrlDesc;
    private List<OrderSecondClassify> retailSecondList;
    /**
     * Name and second-level list of category "2", kept for the same reason.
     */
    private String djName;
    private List<OrderSecondClassify> djSecondList;
    /**
     * Name and second-level list of category "3", kept for the same reason.
     */
    private String auditingName;
    private List<OrderSecondClassify> auditingSecondList;

    /**
     * Built by initStatusLayout from the view's root, and null until then.
     */
    private StatusLayoutManager statusLayoutManager;

    /**
     * Reset and set again on each successful load. getOrderCount touches the dj list only when
     * this is true, and hasAuditingOrder plays the same role for the auditing list.
     */
    private boolean hasDjOrder = false;   //默认当前全局DJ市场没开启
    private boolean hasAuditingOrder = false;   //默认当前全局云审核没开启

    @Override
    public void getOrderData() {
        // Loading is shown before the request, and every callback path hides it at its end.
        if (getView() != null) getView().showLoading();

        HttpApi.getInstance().getService(OrderManageApi.class).fetchOrderList("").enqueue(
                new ApiCallback<OrderManagerListResponse>() {
                    @Override
                    protected void onSuccess(OrderManagerListResponse response) {
                        // A response without a first-level list skips straight to hiding the
                        // loading indicator. The status layout stays as it was and no counts are
                        // fetched.
                        if (response != null && response.getDataInfo() != null
                                && response.getDataInfo().getFirstClassifyList() != null) {
                            statusLayoutManager.showSuccessLayout();

                            // Flags are reset before the loop, so a category missing from this
                            // response is hidden even if an earlier load showed it.
                            hasDjOrder = false;
                            hasAuditingOrder = false;

                            for (OrderFirstClassify orderFirstClassify : response.getDataInfo().getFirstClassifyList()) {
                                // Categories are matched by code, and any other code is skipped.
                                if ("1".equals(orderFirstClassify.getFirstClassifyCode())) {
                                    retailName = orderFirstClassify.getFirstClassifyName();
                                    retailUrlDesc = orderFirstClassify.getFirstClassifyUrlDesc();
                                    retailSecondList = orderFirstClassify.getSecondClassifyList();

                                    if (getView() != null)
                                        getView().showRetailOrder(retailName, retailUrlDesc, retailSecondList);
                                } else if ("2".equals(orderFirstClassify.getFirstClassifyCode())) {
                                    djName = orderFirstClassify.getFirstClassifyName();
                                    djSecondList = orderFirstClassify.getSecondClassifyList();

                                    if (getView() != null)
                                        getView().showDJOrder(djName, djSecondList);
                                    hasDjOrder = true;
                                } else if ("3".equals(orderFirstClassify.getFirstClassifyCode())) {
                                    auditingName = orderFirstClassify.getFirstClassifyName();
                                    auditingSecondList = orderFirstClassify.getSecondClassifyList();

                                    if (getView() != null)
                                        getView().showAuditingList(auditingName, auditingSecondList);
                                    hasAuditingOrder = true;
                                }
                            }

                            if (!hasDjOrder && getView() != null) {
                                getView().hideDJOrder();
                            }

                            if (!hasAuditingOrder && getView() != null) {
                                getView().hideAuditingList();
                            }

                            // Counts are fetched only after the lists are stored, because
                            // getOrderCount writes into them. The user id comes from
                            // LoginStateHelper and the store id from the session's shop field.
                            getOrderCount(LoginStateHelper.getUserId(), UserSessionManager.getInstance().user.shop);
                        }

                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    protected void onError(String code, String message, OrderManagerListResponse result) {
                        // Error paths run the base handling first and then switch to the error
                        // layout. onNetError instead uses the network-error layout.
                        super.onError(code, message, result);
                        statusLayoutManager.showErrorLayout();

                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    protected void onFailure(Throwable exception) {
                        super.onFailure(exception);
                        statusLayoutManager.showErrorLayout();

                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        statusLayoutManager.showNetErrorLayout();

                        if (getView() != null) getView().hideLoading();
                    }
                }
        );
    }

    @Override
    public void getOrderCount(String userId, String storeId) {
        HttpApi.getInstance().getService(OrderManageApi.class).fetchOrderCount(userId, storeId).enqueue(
                new ApiCallback<OrderManagerCountResponse>(false) {
                    @Override
                    protected void onSuccess(OrderManagerCountResponse result) {
                        if (result != null && isViewAttached()) {
                            if (result.getDataInfo() != null) {
                                List<OrderManagerCountItem> orderCountList =
                                        result.getDataInfo().getOrderManageCountList();

                                // An empty or null count list leaves the shown entries unchanged.
                                if (ListUtils.isEmpty(orderCountList)) return;

                                // Maps code to count, and a later item with a duplicate code
                                // overwrites an earlier one. For example, items ("11","3") and
                                // ("12","5") give an entry with code "12" the count "5", and an
                                // entry whose code is absent gets null.
                                HashMap<String, String> map = new HashMap<>();
                                for (OrderManagerCountItem item : orderCountList) {
                                    map.put(item.getCode(), item.getNum());
                                }

                                // Retail is filled whenever its list is non-empty, without a flag.
                                // Dj and auditing also need the flags set by the last
                                // getOrderData.
                                if (!ListUtils.isEmpty(retailSecondList)) {
                                    for (OrderSecondClassify classify : retailSecondList) {
                                        // Counts are written into the stored objects themselves,
                                        // then the whole list is sent to the view again.
                                        classify.setNum(map.get(classify.getSecondClassifyCode()));
                                    }

                                    if (getView() != null)
                                        getView().showRetailOrder(retailName, retailUrlDesc, retailSecondList);
                                }

                                if (hasDjOrder) {
                                    if (!ListUtils.isEmpty(djSecondList)) {
                                        for (OrderSecondClassify classify : djSecondList) {
                                            classify.setNum(map.get(classify.getSecondClassifyCode()));
                                        }

                                        if (getView() != null)
                                            getView().showDJOrder(djName, djSecondList);
                                    }
                                }

                                if (hasAuditingOrder) {
                                    if (!ListUtils.isEmpty(auditingSecondList)) {
                                        for (OrderSecondClassify classify : auditingSecondList) {
                                            classify.setNum(map.get(classify.getSecondClassifyCode()));
                                        }

                                        if (getView() != null)
                                            getView().showAuditingList(auditingName, auditingSecondList);
                                    }
                                }
                            }
                        }
                    }

                    // Count errors are ignored, so the lists stay shown without counts.
                    @Override
                    protected void onError(String code, String message, OrderManagerCountResponse result) {
                    }

                    @Override
                    protected void onFailure(Throwable exception) {
                    }

                    @Override
                    protected void onNetError() {
                    }
                }
        );
    }

    @Override
    public void initStatusLayout() {
        // With no view, no manager is built and statusLayoutManager stays null.
        if (getView() != null) {
            statusLayoutManager = new StatusLayoutManager
                    .Builder(getView().getRootView())
                    .setIOnStatusCallbackClickListener(
                            new StatusCallbackClickListener() {
                                @Override
                                public void onReLoadClick(View view) {
                                    // Reload repeats the full load, which on success also triggers
                                    // a fresh count fetch.
                                    getOrderData();
                                }
                            })
                    .build();
        }
    }
}
