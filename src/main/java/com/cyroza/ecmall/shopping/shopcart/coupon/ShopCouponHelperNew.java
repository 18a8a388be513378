/*
 * Drives the shop-coupon dialog of the shopping cart. requestCoupons queries the shop's coupons;
 * the first response opens the dialog, and later responses refresh the ticket adapter inside it.
 * Claiming a coupon runs from the adapter's BlueOrRedCouponGetMonitor through a login check to
 * pullVoucher, and handlePullResult then marks the ticket, shows the server message and reloads. A
 * response asking for verification runs a captcha and retries with couponToken and couponReqId,
 * which are cleared afterwards. ticketAdapter is non-null only while a dialog built by
 * showCouponDialog is alive, and that tells requestCoupons whether to open a dialog or update one.
 */
package com.cyroza.ecmall.shopping.shopcart.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.shopcart.ShopCartGoodsItemProcessor;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.listener.VoucherPullListener;
import com.cyroza.ecmall.shopping.shopcart.task.QueryShopCouponTask;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse;
import com.cyroza.ecmall.shopping.shopcart.voucher.task.VoucherPullRequest;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.PullVoucherResponse;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.VoucherEntity;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.frame.safe.RiskScene;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCouponHelperNew {
    private ShopCartGoodsItemProcessor.IGoodsCheckListener goodsCheckListener;
    /**
     * Package-visible because EmptyReloadListener reads it for its network check; it also owns
     * every dialog, while context (the application context) is used for inflation and strings.
     */
    Activity activity;
    private GroupInfoModel groupInfo;
    private QueryShopCouponResponse couponResponse;
    private ListView voucherListView;
    private Dialog dialog;
    private View dialogView;
    private TextView titleView;
    private ImageView hintView;
    private RelativeLayout containerLayout;
    private ShopCouponTicketAdapterNew ticketAdapter;
    private EmptyViewBox emptyView;
    private Context context;
    /**
     * Set only around a captcha retry: couponReqId comes from a pull response with isReceive "6"
     * and couponToken from the captcha result. pullVoucher copies both into each request, and
     * pullVoucherWithCaptcha resets them to empty once the retry is sent.
     */
    public String couponToken;
    public String couponReqId;
    /**
     * Milliseconds written by setDismissTime; the dismiss listener skips its cart refresh when the
     * dialog closes within 1000 ms of this time.
     */
    long dismissTime = 0;
    private long lastRefreshTime = 0;

    /**
     * Handed to each ticket adapter; a tap reloads the full coupon list rather than merging only
     * the available tickets.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            refreshAllCoupons();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The dialog view is inflated once here and reused for every later showing, so initViews must
     * run before any showCouponDialog call.
     */
    public ShopCouponHelperNew(Activity activity, ShopCartGoodsItemProcessor.IGoodsCheckListener goodsCheckListener) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.goodsCheckListener = goodsCheckListener;
        initViews();
    }

    /**
     * Accepts the first model unconditionally, then only models of the same shop. For example,
     * with stored bbcShopId "A", a model for "A" replaces it and returns true, while a model for
     * "B", or one with no shopInfo, is ignored and returns false.
     */
    public boolean updateGroupInfo(GroupInfoModel groupInfo) {
        if (this.groupInfo != null) {
            if (groupInfo.shopInfo != null && this.groupInfo.shopInfo.bbcShopId.equals(groupInfo.shopInfo.bbcShopId)) {
                this.groupInfo = groupInfo;
                return true;
            }
            return false;
        }
        this.groupInfo = groupInfo;
        return true;
    }

    private void initViews() {
        // Inflated with no parent; DialogUtils attaches the view each time showCouponDialog runs.
        dialogView = LayoutInflater.from(context).inflate(R.layout.sc_product_detail_title_blue_coupon_voucher_dialog, null);
        titleView = (TextView) dialogView.findViewById(R.id.detail_title_voucher_title);
        hintView = (ImageView) dialogView.findViewById(R.id.iv_dialog_product_voucher_hint);

        containerLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_container);

        voucherListView = (ListView) dialogView.findViewById(R.id.lv_voucher);

        dialogView.findViewById(R.id.iv_dialog_product_voucher_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both the close icon and the confirm button only dismiss; any cart refresh happens in the
        // dismiss listener set in showCouponDialog.
        dialogView.findViewById(R.id.bt_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reads the tip from couponResponse, which requestCoupons sets to bean just before calling, so
     * the two are the same object here. A new adapter is built on each call.
     */
    private void showCouponDialog(QueryShopCouponResponse bean) {
        if (couponResponse.tipDesc != null && !TextUtils.isEmpty(couponResponse.tipDesc.tipCouponDesc)) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showTipDialog(couponResponse.tipDesc.tipCouponDescTitle,
                            couponResponse.tipDesc.tipCouponDesc);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            hintView.setVisibility(View.GONE);
        }

        // The adapter gets the claim monitor, the full-refresh listener and the cart's goods check
        // listener, so taps inside the list come back to this helper.
        ticketAdapter = new ShopCouponTicketAdapterNew(context,activity, groupInfo, bean);
        ticketAdapter.setListeners(new BlueOrRedCouponGetMonitor(), clickListener, goodsCheckListener);
        voucherListView.setAdapter(ticketAdapter);
        dialog = DialogUtils.showSimpleViewDialog(activity, dialogView);
        // Resets the shared flag so the item adapter's one-time selection hint can appear again
        // during this showing.
        ShopCouponTicketAdapterNew.isEnabled = true;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the adapter makes the next requestCoupons open a fresh dialog instead
                // of updating a closed one, and stops handlePullResult from reloading into it.
                ticketAdapter = null;
                // Example: with dismissTime 5000, a dismiss at 5600 is 600 ms later and sends
                // nothing; a dismiss at 6200 is 1200 ms later and, if online, broadcasts cart
                // request code 112.
                if ((System.currentTimeMillis() - dismissTime > 1000) && NetworkUtils.isNetworkAvailable(activity)) {
                    Intent it = new Intent();
                    it.putExtra("shopcart_request_current_code", 112);
                    BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", it);
                    lastRefreshTime = System.currentTimeMillis();
                }
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用  
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        //属性设置
        params.height = (int) (dm.heightPixels * 0.8);
        dialog.getWindow().setAttributes(params);
    }

    public void setDismissTime(long dismissTime) {
        this.dismissTime = dismissTime;
    }

    /**
     * A null or empty content becomes "" and the title is passed unchanged; the dialog closes on
     * its single button or on a tap outside.
     */
    private void showTipDialog(String title, String content) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
        String desc = TextUtils.isEmpty(content) ? "" : content;
        Dialog dialog = DialogUtils.showDialog(activity, title, desc, null, null, "我知道了", clickListener, "#B20FD3");
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 11 shows the empty state, 12 the network error and 13 the generic error; any other code does
     * nothing. With no emptyView set, it only logs.
     */
    public void showErrorState(int errorType) {
        if (emptyView == null) {
            LogUtils.logError(getClass().getSimpleName(), "no set error view!");
            return;
        }
        switch (errorType) {
            case 11:
                emptyView.showEmpty();
                break;
            case 12:
                emptyView.showNetError();
                break;
            case 13:
                emptyView.showError();
                break;
        }
    }

    /**
     * Despite its name, it switches the empty view to its content, which is the branch
     * EmptyReloadListener takes when the network is up.
     */
    public void showLoadingView() {
        if (emptyView == null) {
            LogUtils.logError(getClass().getSimpleName(), "no set error view!");
            return;
        }
        emptyView.showContent();
    }

    /**
     * Receives claim taps from the ticket adapter and forwards them to pullVoucher once the user
     * is logged in.
     */
    class BlueOrRedCouponGetMonitor implements VoucherPullListener {


        @Override
        public void onPullVoucher(VoucherEntity item, QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketBean) {
            // A null item, or one whose ticketState is "1" (the value handlePullResult writes
            // after a claim that cannot be repeated), is ignored.
            if (item == null || "1".equals(item.ticketState)) {
                return;
            }
            // When logged out, a toast is shown and login starts if a login manager exists. The
            // claim is not queued, so the user must tap again after logging in.
            if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                ToastUtils.showText(context.getString(R.string.please_login_first));
                if (LoginUtils.getLoginManagerInterface() != null) {
                    LoginUtils.getLoginManagerInterface().startLogin(activity, null, -1);
                }
                return;
            }
            pullVoucher(item, ticketBean);
        }
    }

    /**
     * The request is built from the item and its code, and couponReqId and couponToken are read
     * synchronously before exec. A response with a null bean never reaches handlePullResult.
     */
    public void pullVoucher(final VoucherEntity item, final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketBean) {
        if (item == null) {
            return;
        }
        VoucherPullRequest pullTask = new VoucherPullRequest(activity, true, item, item.code, "") {
            @Override
            public void onPost(boolean isSuccess, PullVoucherResponse bean, String errMsg) {
                super.onPost(isSuccess, bean, errMsg);
                if (bean != null) {
                    handlePullResult(item, isSuccess, bean, errMsg, ticketBean);
                }
            }
        };
        pullTask.setCouponReqId(couponReqId);
        pullTask.setCouponToken(couponToken);
        pullTask.exec();
    }

    /**
     * Runs the coupon-receive captcha; only the success callback is handled, so a failed or
     * cancelled captcha sends nothing.
     */
    public void pullVoucherWithCaptcha(final VoucherEntity item, final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketBean) {
        GDXRisk.verify(activity, RiskScene.RECEIVE_COUPON, 0, new GDXRisk.CaptchaCallback() {
            @Override
            public void onCaptchaSuccess(Map info) {
                // The token is read from the "token" key of the callback map. pullVoucher copies
                // couponToken into its request before returning, so clearing both fields
                // afterwards affects only later claims.
                String token = (String) info.get("token");
                couponToken = token;
                pullVoucher(item, ticketBean);
                couponReqId = "";
                couponToken = "";
            }
        });
    }

    /**
     * The branches in order: isReceive "6" → captcha retry; isSuccess affirmative → update the
     * ticket and reload; otherwise → show any message.
     */
    private void handlePullResult(VoucherEntity item, boolean isSuccess, PullVoucherResponse bean, String errMsg, QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketBean) {
        if (bean == null) {
            return;
        }
        if ("6".equals(bean.isReceive)) {
            // The request id is kept so the retry after the captcha is tied to this attempt.
            couponReqId = bean.reqId;
            pullVoucherWithCaptcha(item, ticketBean);
        } else if (TextConverter.isAffirmative(bean.isSuccess)) {
            if (TextConverter.isAffirmative(bean.status)) {
                // On a successful claim the ticket becomes "-99" if it can be claimed again, else
                // "1". For example, status and isAgain both affirmative give "-99".
                if (TextConverter.isAffirmative(bean.isAgain)) {
                    ticketBean.ticketState = "-99";
                } else {
                    ticketBean.ticketState = "1";
                }
                ToastUtils.showText(bean.msgContent);
                if (ticketAdapter != null) {
                    ticketAdapter.setSelectedTicket(ticketBean);
                    // Only while the dialog is alive: reloadCoupons merges the fresh available
                    // tickets unless the response has none, in which case it replaces them all.
                    reloadCoupons();
                }
            } else {
                ToastUtils.showText(bean.msgContent);
            }
        } else {
            // A failed request still marks the ticket "1" when the server reports status and
            // isAgain both affirmative.
            if (TextConverter.isAffirmative(bean.status)) {
                if (TextConverter.isAffirmative(bean.isAgain)) {
                    ticketBean.ticketState = "1";
                }
            }
            if (!TextUtils.isEmpty(bean.msgContent)) {
                ToastUtils.showText(bean.msgContent);
            }
        }
    }

    /**
     * Nulls the field after dismissing, so a second call is a no-op; the dismiss itself fires the
     * listener set in showCouponDialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    private void handleGroupChange(GroupInfoModel changeModel) {
        // Only models with item_type 0 count, and each accepted one starts its own full refresh.
        if (changeModel.item_type == 0) {
            if (updateGroupInfo(changeModel)) {
                refreshAllCoupons();
            }
        }
    }

    /**
     * Changes are applied only while the dialog is on screen; otherwise the stored groupInfo is
     * left unchanged.
     */
    public void onGroupsChanged(List<GroupInfoModel> groupNewList) {
        if ((dialog != null && dialog.isShowing())) {
            for (GroupInfoModel changeModel : groupNewList) {
                handleGroupChange(changeModel);
            }
        }
    }

    public void reloadCoupons() {
        requestCoupons(false);
    }

    public void refreshAllCoupons() {
        requestCoupons(true);
    }

    /**
     * Requires groupInfo with a shopInfo, set through updateGroupInfo, before the first call; with
     * no network it only shows a toast.
     */
    public void requestCoupons(final boolean reloadAll) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils
                    .showText(context.getResources().getString(R.string.can_not_conntect_network_please_check_network_settings));
            return;
        }

        // Defaults to an empty list when the group has no ticket items, so the query still runs.
        List itemList = new ArrayList<>();
        if (groupInfo != null
                && groupInfo.shopTicket != null
                && !ListUtils.isEmpty(groupInfo.shopTicket.itemInfos)) {
            itemList = groupInfo.shopTicket.itemInfos;
        }

        new QueryShopCouponTask(activity, itemList, groupInfo.shopInfo.shopType) {

            @Override
            public void onPost(boolean isSuccess, final QueryShopCouponResponse bean,
                               String errMsg) {
                super.onPost(isSuccess, bean, errMsg);

                // A null adapter means no dialog is alive: a response with neither ticket block
                // shows a "no coupons found" toast, otherwise the dialog opens.
                if (ticketAdapter == null) {
                    if (bean == null || (bean.shopTicket == null && bean.shopAvailableTicket == null)) {
                        ToastUtils.showText("没有查到优惠券信息");
                    } else {
                        couponResponse = bean;
                        showCouponDialog(bean);
                    }
                } else {
                    if (bean != null) {
                        // Example: reloadCoupons with five available tickets merges them, but with
                        // an empty available list it falls back to replacing all tickets, as
                        // refreshAllCoupons always does.
                        if (reloadAll || (bean.shopAvailableTicket == null || ListUtils.isEmpty(bean.shopAvailableTicket.ticketInfos))) {
                            ticketAdapter.updateTickets(bean);
                        } else {
                            ticketAdapter.mergeAvailableTickets(bean.shopAvailableTicket);
                        }
                        ticketAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showText("优惠券刷新出错");
                    }
                }
            }
        }.exec();
    }

    /**
     * Public entry for closing the dialog; it triggers the same dismiss listener as the close
     * buttons.
     */
    public void close() {
        dismissDialog();
    }
}
