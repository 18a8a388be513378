/*
 * Shows one customer's cart of guide items, lets staff select items, pull to refresh and submit an
 * order, with an optional SMS code step before submitting. initView reads the arguments and wires
 * the views, and initPresenter then copies the ids into the presenter; it does nothing unless
 * initView has already built the adapter. onResume and most success callbacks call
 * getGuideCartData, which asks the presenter to load. The presenter answers through setData, which
 * updates the bottom bars, the title and the adapter settings, then initData refills the list the
 * adapter shows. Submitting goes from a button tap to the presenter's showCommitDialog, back
 * through commitOrder to commitBtn's checks, then submitOrder.
 */
package cn.cyroza.staff.buss.guidelist.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.base.ui.fragment.BaseMvpFragment;
import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.guidelist.adapter.GuideListAdapter;
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.ServerGuideListBean;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListView;
import cn.cyroza.staff.buss.promotion.ui.ShopListPromotionActivity;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideListFragment extends BaseMvpFragment<GuideListView<ServerGuideListBean>, GuideListPresenter2> implements View.OnClickListener, GuideListView<ServerGuideListBean> {

    private SmartRefreshLayout mSmartRefreshLayout;
    private ListView mLvShoplist;
    private GuideListAdapter mGAdapter;
    private RelativeLayout mRlBottom;
    private RelativeLayout mRlYuShouBottom;
    private TextView mTvKD;
    private TextView mTvCommit;
    private TextView mTvYsCommit;
    private ImageView mIvCheckAll;
    private TextView mTvTotalTip;
    private TextView mTvTotalYsTip;
    private TextView mTvTotalMoney;
    private TextView mTvYsTotalMoney;
    private TextView mTvCheckall;
    private TitleBar mtb;
    /**
     * Becomes true after the first non-null response; noNetWorkShow uses it to keep already-loaded
     * content on screen.
     */
    private boolean mIsSuccessLoad;
    private String mBusinessType;
    private String mCustomerId;
    private String mStrTitleTip;
    public String mMobileTip;
    /**
     * Selected item count as a string from the last response; commitBtn parses it and blocks
     * submitting when it is zero or less.
     */
    private String mSelectCount;
    /**
     * Flag from the last response that makes submitOrder ask for an SMS code before committing.
     */
    private String mIsNeedMsg;
    /**
     * Invoice saved flag; commitBtn blocks submitting while the invoice can be edited and this is
     * not true.
     */
    private String mIsSave;
    /**
     * SMS code dialog; it is dismissed before every reload, on a successful commit and in
     * onDestroy.
     */
    private Dialog mMessageDialog;
    public LayoutInflater mInflater;
    /**
     * Null until submitOrder has built the SMS dialog at least once; getCountDownBtn returns it.
     */
    private Button mBtnCountDown;
    /**
     * Customer flag from the response; when true, customerType "2" is sent to the adapter and
     * other pages, otherwise "1".
     */
    public String mIsTemp;
    private String mCardId;
    /**
     * Last response; initData parses it into list rows.
     */
    private ServerGuideListBean mData;
    /**
     * Same list instance the adapter holds, so it is cleared and refilled in place and never
     * replaced.
     */
    private ArrayList<GuideListBean> guideListBeanArrayList = new ArrayList<>();
    private String mCustomerType;

    @Override
    public GuideListPresenter2 createPresenter() {
        return new GuideListPresenter2(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by submitOrder to inflate the SMS dialog layout.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the adapter and refresh layout from initView can be handed
        // to the presenter.
        initPresenter();
    }

    @Override
    public void initView() {
        // Without arguments, the business type, customer id and customer type stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessType = bundle.getString("businesstype");
            mCustomerId = bundle.getString("customerId");
            mCustomerType = bundle.getString("customerType");
        }
        mSmartRefreshLayout = findViewByIdHelper(R.id.sr_shoplist);
        mLvShoplist = findViewByIdHelper(R.id.lv_shoplist);
        mIvCheckAll = findViewByIdHelper(R.id.iv_all);
        mTvTotalTip = findViewByIdHelper(R.id.tv_total);
        mTvTotalYsTip = findViewByIdHelper(R.id.tv_total_yushou);
        mTvTotalMoney = findViewByIdHelper(R.id.tv_total_money);
        mTvYsTotalMoney = findViewByIdHelper(R.id.tv_ys_total_money);
        mTvCheckall = findViewByIdHelper(R.id.tv_checkall);
        mtb = findViewByIdHelper(R.id.title_bar_vw);
        mTvKD = findViewByIdHelper(R.id.tv_kaidan);
        mTvCommit = findViewByIdHelper(R.id.tv_commit);
        mTvYsCommit = findViewByIdHelper(R.id.tv_ys_commit);
        mRlBottom = findViewByIdHelper(R.id.layout_bottom);
        mRlYuShouBottom = findViewByIdHelper(R.id.layout_yushou_bottom);
        mTvKD.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mTvYsCommit.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline, finishRefresh must be called here or the spinner keeps spinning;
                // when online, setData finishes it after the load.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    getGuideCartData();
                } else {
                    ToastUtils.showResource(R.string.bu_comm_request_network_unavailable);
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });

        // The adapter wraps guideListBeanArrayList directly, so initData only has to notify it
        // after changing that list.
        mGAdapter = new GuideListAdapter(getActivity(), guideListBeanArrayList);
        mLvShoplist.setAdapter(mGAdapter);

        // Passes the customer id and business type through these adapter setters as they stand.
        mGAdapter.setPromotionId(mCustomerId);
        mGAdapter.setGoodsId(mBusinessType);


    }

    @Override
    public int getResource() {
        return R.layout.sh_activity_guidelist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on pages opened from here show up on return.
        getGuideCartData();
    }


    @Override
    public void showError() {
        // Along with the error layout, both bottom bars are hidden so no commit button stays
        // visible.
        getPresenter().statusLayoutManager.showErrorLayout();
        mRlBottom.setVisibility(View.GONE);
        mRlYuShouBottom.setVisibility(View.GONE);
    }

    @Override
    public void setData(ServerGuideListBean data) {
        // A null response is ignored; any exception inside is only printed, so the screen can be
        // left partly updated.
        if (data != null) {
            try {
                if (!StringUtils.isEmpty((CharSequence) data.getSuccessMsg())) {
                    ToastUtils.showText(data.getSuccessMsg());
                }
                getPresenter().statusLayoutManager.showContentLayout();
                mSmartRefreshLayout.finishRefresh();
                mIsSuccessLoad = true;
                // The total labels show only when a total amount is present, while both money
                // labels always get the pay amount.
                if (TextUtils.isEmpty(data.getTotalAmount())) {
                    mTvTotalTip.setVisibility(View.GONE);
                    mTvTotalYsTip.setVisibility(View.GONE);
                } else {
                    mTvTotalTip.setVisibility(View.VISIBLE);
                    mTvTotalYsTip.setVisibility(View.VISIBLE);
                }
                mTvTotalMoney.setText(data.getPayAmount());
                mTvYsTotalMoney.setText(data.getPayAmount());
                if (StringUtils.isTrue(data.getShowAllSelectBtn())) {
                    mIvCheckAll.setVisibility(View.VISIBLE);
                    mTvCheckall.setVisibility(View.VISIBLE);
                } else {
                    mIvCheckAll.setVisibility(View.INVISIBLE);
                    mTvCheckall.setVisibility(View.INVISIBLE);
                }

                if (StringUtils.isTrue(data.getIsAllSelected())) {
                    mIvCheckAll.setBackgroundResource(R.drawable.the_round_check_true);
                    // The tag holds the current all-selected state that the click listener below
                    // reads.
                    mIvCheckAll.setTag(true);
                } else {
                    mIvCheckAll.setBackgroundResource(R.drawable.the_round_can_check);
                    mIvCheckAll.setTag(false);
                }

                mIvCheckAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        boolean isSelect = (boolean) v.getTag();
                        // Sends "0" to clear the selection when everything is selected and "1"
                        // otherwise; for example, tag true sends "0", and the presenter's
                        // checkGuideListSuccess callback then reloads the cart.
                        getPresenter().checkGuideItems(isSelect ? "0" : "1", null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


                mIsNeedMsg = data.getIsNeedMsg();
                // Business types "1" and "4" use the regular bottom bar and tip, and "2" uses the
                // yushou bar and tip; any other type shows neither bar.
                if ("1".equals(mBusinessType) || "4".equals(mBusinessType)) {
                    mRlBottom.setVisibility(View.VISIBLE);
                    // Keeps the list above whichever bottom bar is visible.
                    initBottomCommitLayout(R.id.layout_bottom);
                    mStrTitleTip = getResources().getString(R.string.sh_tv_tip);
                } else if ("2".equals(mBusinessType)) {
                    mRlYuShouBottom.setVisibility(View.VISIBLE);
                    initBottomCommitLayout(R.id.layout_yushou_bottom);
                    mStrTitleTip = getResources().getString(R.string.sh_tv_yishou_tip);
                }
                if (data.getCustomerUser() != null) {
                    mIsTemp = data.getCustomerUser().getIsTemp();
                    // Title is the tip, then the name only for temp customers, then the card id
                    // (or nothing), then a closing full-width bracket; with tip T, a temp customer
                    // named N and card C it reads "TNC）".
                    getPresenter().setupTitleBar(String.format("%s%s%s%s", mStrTitleTip, StringUtils.isTrue(mIsTemp) ? data.getCustomerUser().getName() : "",
                            TextUtils.isEmpty(data.getCustomerUser().getCardId()) ? "" : data.getCustomerUser().getCardId(), "）"), getActivity(), mtb);
                    mCardId = data.getCustomerUser().getCardId();
                }



                // If the response has no customer user, mIsTemp and mCardId keep their values from
                // an earlier load.
                mGAdapter.setShopId(StringUtils.isTrue(mIsTemp) ? "2" : "1");
                mGAdapter.setOrderId(mCardId);
                mMobileTip = data.getMobile();
                mSelectCount = data.getSelectCount();
                if (data.getInvoiceUnionInfo() != null) {
                    mIsSave = data.getInvoiceUnionInfo().getIsSaved();
                }
                mData = data;
                // An empty cart shows the empty layout and hides both bars; initData still runs
                // and clears the old rows.
                if(ListUtils.isEmpty(data.getCartPrdGroups())){
                    getPresenter().statusLayoutManager.showEmptyLayout();
                    mRlBottom.setVisibility(View.GONE);
                    mRlYuShouBottom.setVisibility(View.GONE);
                }
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initData() {
        // The presenter turns the response into flat rows; the old rows are cleared first, so an
        // empty result leaves an empty list behind the empty layout.
        List<GuideListBean> guideListBeans = getPresenter().parseGuideList(mData);
        if (guideListBeanArrayList != null && guideListBeanArrayList.size() > 0) {
            guideListBeanArrayList.clear();
        }
        if(ListUtils.isEmpty(guideListBeans)){
            getPresenter().statusLayoutManager.showEmptyLayout();
        }else {
            guideListBeanArrayList.addAll(guideListBeans);
        }
        // Called in every case, including when the list was only cleared.
        mGAdapter.notifyDataSetChanged();
    }

    public void showContent(){
    }

    @Override
    public void commitResultSucess(String msg) {
        // Closes the SMS dialog before opening the success page, which receives msg as the order
        // id.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        GRouter.getInstance().build("/SCaier/OrderSucessActivity").withString("orderid", msg).navigation(this);
    }

    @Override
    public void deleteSuccess(boolean success) {
        // A true result leaves for the home screen; any other result reloads the cart.
        if (success) {
            goBack();
        } else {
            getGuideCartData();
        }

    }

    @Override
    public void usebeanSuccess() {
        getGuideCartData();
    }

    @Override
    public void sendMessageCodeSuccess() {
        getPresenter().startCountDown(getActivity());
    }

    @Override
    public void checkGuideListSuccess() {
        getGuideCartData();
    }

    @Override
    public void jumpToDuopingCouponPage(CouponRequest resultData) {
        // The HashMap is sent as a Serializable route parameter, and its keys go out as written,
        // including "buinessType".
        Map<String, String> customMap = new HashMap<String, String>();
        customMap.put("customerType", resultData.getCustomerType());
        customMap.put("customerId", resultData.getCustomerId());
        customMap.put("buinessType", resultData.getBusinessType());
        GRouter.getInstance().build("/dynamic/flutter").withString("url", "flutter://saleCartUseCouponPage").withSerializable("params", (Serializable) customMap).navigation(getActivity());

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both commit buttons go through the presenter's showCommitDialog; btn_getmessage_code
        // exists only inside the SMS dialog, whose click listener is this fragment.
        if (R.id.tv_kaidan == v.getId()) {
            getPresenter().handleTypeNavigation(mIsTemp, mBusinessType, getActivity());
        } else if (R.id.tv_commit == v.getId()) {
            getPresenter().showCommitDialog();
        } else if (R.id.btn_getmessage_code == v.getId()) {
            getPresenter().sendMessageCode();
        } else if (R.id.tv_ys_commit == v.getId()) {
            getPresenter().showCommitDialog();
        }
        // The click is tracked after handling, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void pullToDownEnable(boolean enable) {
        mSmartRefreshLayout.setEnabled(enable);
    }

    @Override
    public void commitOrder() {
        commitBtn();
    }

    @Override
    public void refreeshAndcommitOrder() {
        refreshAndCommitOreder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void jumpToPromotionPage() {
        // Unlike the other pages, which go through the router with a parameter map, this page
        // takes plain Intent extras.
        Intent intent = new Intent(getActivity(), ShopListPromotionActivity.class);
        intent.putExtra("customerType", StringUtils.isTrue(mIsTemp) ? "2" : "1");
        intent.putExtra("customerId", mCustomerId);
        intent.putExtra("buinessType", mBusinessType);
        startActivity(intent);
    }

    @Override
    public void jumpToMjmzPage() {
        Map<String, String> customMap = new HashMap<String, String>();
        customMap.put("customerType", StringUtils.isTrue(mIsTemp) ? "2" : "1");
        customMap.put("customerId", mCustomerId);
        customMap.put("buinessType", mBusinessType);
        GRouter.getInstance().build("/dynamic/flutter").withString("url", "flutter://saleCartMjmzPage").withSerializable("params", (Serializable) customMap).navigation(getActivity());
    }

    @Override
    public void jumpToAddBuy() {
        // Values are Objects here because the map also carries the presenter's order type and
        // available promotions along with the strings.
        Map<String, Object> customMap = new HashMap<String, Object>();
        customMap.put("customerType", StringUtils.isTrue(mIsTemp) ? "2" : "1");
        customMap.put("customerId", mCustomerId);
        customMap.put("buinessType", mBusinessType);
        customMap.put("skuIds", getPresenter().getOrderType());
        customMap.put("promInfo", getPresenter().getPromInfo().availableProms);
        customMap.put("customerCode", mCardId);
        GRouter.getInstance().build("/dynamic/flutter").withString("url", "flutter://saleCartJJHGPage").withSerializable("params", (Serializable) customMap).navigation(getActivity());
    }

    @Override
    public void noNetWorkShow() {
        // After a successful load, losing the network keeps the content instead of replacing it
        // with the no-network layout.
        if (!mIsSuccessLoad) {
            getPresenter().statusLayoutManager.showNoNetworkLayout();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void refreshList() {
        mGAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Close the SMS dialog and stop the countdown so neither outlives the fragment.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        if(getPresenter() != null && getPresenter().countDownTimer != null){
            getPresenter().countDownTimer.cancel();
        }

    }

    public void backHome() {
        // Skipped when the fragment has no activity.
        if (getActivity() != null) {
            GRouter.getInstance().navigation(getActivity(), "/home/GomeStaffHomeActivity");
        }
    }

    @Override
    public void getGuideCartData() {
        // An open SMS dialog is closed before reloading, because the reload can change the
        // selection it was opened for.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        getPresenter().loadGuideList(getActivity());
    }

    public void refreshAndCommitOreder() {
        getPresenter().commitAfterRefresh(getActivity());
    }

    @Override
    public void goBack() {
        backHome();
    }

    @Override
    public void goStoreforBusinessPage() {
        if(getActivity() != null){
            // Opens the guide list with clear-top and single-top flags, then finishes the current
            // activity.
            GRouter.getInstance().build("/guide/GuideListActivity").
                    withString("alameinFilter", "3").
                    withString("enumFrom", "7").
                    withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    navigation(getActivity());
            getActivity().finish();
        }
    }

    @Override
    public Button getCountDownBtn() {
        return mBtnCountDown;
    }

    private void initBottomCommitLayout(@IdRes int id) {
        // Assumes the refresh layout sits in a RelativeLayout; addRule with ABOVE replaces any
        // earlier anchor, so repeated loads keep a single rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, id);
    }

    private void commitBtn() {
        // Checks run in order: first a selection must exist, then an editable invoice must already
        // be saved, and only then is the order submitted.
        if (StringUtils.parseInt(mSelectCount) <= 0) {
            ToastUtils.showResource(R.string.sh_toast_uncheck);
            return;
        }
        if (getPresenter().getInvoiceInfo() != null && StringUtils.isTrue(getPresenter().getInvoiceInfo().getCanOperation()) && !StringUtils.isTrue(mIsSave)) {
            ToastUtils.showResource(R.string.sh_toast_invoice_tip);
            return;
        }
        submitOrder();
    }

    private void submitOrder() {
        // With SMS required, the dialog cannot be cancelled and does not close on its own; a blank
        // code only shows a toast and keeps it open, while a non-empty trimmed code is committed
        // and the dialog closed.
        if (StringUtils.isTrue(mIsNeedMsg)) {
            final View view = mInflater.inflate(R.layout.sh_dialog_bean_invalidate_layout, null);
            TextView tvPhone = view.findViewById(R.id.tv_phonenumber);
            tvPhone.setText(String.format("%s%s", getActivity().getResources().getString(R.string.sh_tv_vip_phone), mMobileTip));
            // Kept in a field so getCountDownBtn can return it; its clicks reach this fragment's
            // onClick, which asks the presenter to send a code.
            mBtnCountDown = view.findViewById(R.id.btn_getmessage_code);
            mBtnCountDown.setOnClickListener(this);
            final EditText editText = (EditText) view.findViewById(R.id.et_bean);
            mMessageDialog = new CommonDialogBuilder(getActivity()).
                    setPositiveText(mContext.getResources().getString(R.string.sh_dialog_confirm)).
                    setPositiveTextColor(ContextCompat.getColor(getActivity(), R.color.sh_262C32)).
                    setCancelable(false).setAutoDismiss(false).setCanceledOnTouchOutside(false).
                    setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                ToastUtils.showResource(R.string.sh_dialog_msg_blank);
                            } else {
                                getPresenter().commitGuideList(editText.getText().toString().trim());
                                dialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setCustomView(view).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Closing the dialog in any way stops the presenter's countdown.
                            if (getPresenter().countDownTimer != null) {
                                getPresenter().countDownTimer.cancel();
                            }
                        }
                    }).build();
            mMessageDialog.show();
        } else {
            // Without SMS, the order is committed with an empty code.
            getPresenter().commitGuideList("");
        }
    }

    public List<String> getAddSellId() {
        return getPresenter().getGuideIds();
    }

    private void initPresenter() {
        // Copies the business type, customer id and customer type into the presenter, then binds
        // the refresh layout and list; skipped if the adapter was never built.
        if (mGAdapter != null) {
            mGAdapter.setPresenter(getPresenter());
            getPresenter().guideType = mBusinessType;
            getPresenter().shopId = mCustomerId;
            getPresenter().storeType = mCustomerType;
            getPresenter().initStatusLayout(mSmartRefreshLayout);
            getPresenter().bindListView(mLvShoplist);
        }
    }
}
