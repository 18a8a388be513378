/*
 * Opens the order list either as a secure web page or as a native screen, depending on whether the
 * account is logged in. Logged-in callers get a URL picked from orderType and pageTabIndex and
 * handed to SchemeRouter. Otherwise openOrderList starts the list screen with tab, source, order
 * type, page name, optional flags and data URI. openOrderListPage instead starts a home screen
 * with skip type 1001 and similar extras. Both native paths end in startActivitySafely.
 */
package com.cyroza.ecmall.business.bridge.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.WapUrls;
import com.cyroza.ecmall.business.bridge.order.bean.OrderListJumpParams;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class OrderListJump {

    public static void openOrderList(Context context, OrderListJumpParams jumpParams) {
        // Null params end the call with nothing opened.
        if (jumpParams == null) {
            return;
        }

        boolean isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            String url = buildOrderListUrl(jumpParams);
            SchemeRouter.open(context, url);
        } else {
            Intent intent;
            // A fromType of 0, the int default, is sent as -1; this also changes the caller's
            // params object.
            if (jumpParams.fromType == 0) {
                jumpParams.fromType = -1;
            }
            intent = buildOrderListIntent(context, jumpParams.pageTabIndex, jumpParams.fromType, jumpParams.orderType, jumpParams.pageName);

            if (jumpParams.startFlags != null) {
                // Each flag is ORed into the intent's flags, so their order does not matter.
                for (int flag : jumpParams.startFlags) {
                    intent.addFlags(flag);
                }
            }

            // A non-empty scheme becomes the intent's data URI.
            if (jumpParams.scheme != null && jumpParams.scheme.length() > 0) {
                intent.setData(Uri.parse(jumpParams.scheme));
            }

            startActivitySafely(context, intent);
        }
    }

    /**
     * 打开订单列表页面
     */
    public static void openOrderListPage(Context context, OrderListJumpParams jumpParams) {
        boolean isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            String url = buildOrderListUrl(jumpParams);
            SchemeRouter.open(context, url);
        } else {
            // Unlike openOrderList, fromType and startFlags are not sent, and scheme goes in as an
            // extra even when null.
            Intent intent = buildHomeIntent(context, 1001);
            intent.putExtra(AnalysisKeys.prePageNameKey, jumpParams.pageName);
            intent.putExtra("PAGE_TAB_INDEX", jumpParams.pageTabIndex);
            intent.putExtra("order_type", jumpParams.orderType);
            intent.putExtra("scheme", jumpParams.scheme);
            startActivitySafely(context, intent);
        }
    }

    private static Intent buildOrderListIntent(Context context, int pageTabIndex, int fromType, int orderType, String pageName) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.host_material_list);
        intent.putExtra("PAGE_TAB_INDEX", pageTabIndex);
        intent.putExtra("order_from_type", fromType);
        intent.putExtra("order_type", orderType);
        intent.putExtra(AnalysisKeys.prePageNameKey, pageName);
        return intent;
    }

    private static Intent buildHomeIntent(Context context, int skipType) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_GomeEMallActivity);
        // CLEAR_TOP finishes activities above an existing instance of the target in the task, so
        // that instance is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("skipType", skipType);
        return intent;
    }

    /**
     * Any exception from startActivity is caught, shown as a toast and printed.
     */
    private static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showText(context, "找不到指定的activity");
            e.printStackTrace();
        }
    }

    private static String buildOrderListUrl(OrderListJumpParams param) {
        String subUrl = "";
        if (param != null) {
            // Order type 16, the params default, maps tabs 0 to 4 to store_order pages, and any
            // other type maps to my_order pages; for example type 16 with tab 1 gives
            // /store_order_topay.html. A tab outside 0 to 4 or null params leaves subUrl empty, so
            // the bare base URL is returned.
            if (param.orderType == 16) {
                if (param.pageTabIndex == 0) {
                    subUrl = "/store_order.html";
                } else if (param.pageTabIndex == 1) {
                    subUrl = "/store_order_topay.html";
                } else if (param.pageTabIndex == 2) {
                    subUrl = "/store_order_torecived.html";
                } else if (param.pageTabIndex == 3) {
                    subUrl = "/store_order_completed.html";
                } else if (param.pageTabIndex == 4) {
                    subUrl = "/store_order_cancelled.html";
                }
            } else {
                if (param.pageTabIndex == 0) {
                    subUrl = "/my_order.html";
                } else if (param.pageTabIndex == 1) {
                    subUrl = "/my_order_topay.html";
                } else if (param.pageTabIndex == 2) {
                    subUrl = "/my_order_torecived.html";
                } else if (param.pageTabIndex == 3) {
                    subUrl = "/my_order_completed.html";
                } else if (param.pageTabIndex == 4) {
                    subUrl = "/my_order_cancelled.html";
                }
            }
        }
        return WapUrls.wapServerSecureUrl + subUrl;
    }
}
