/*
 * Turns a JSON jump request into a JumpParams, checks it, opens an order-list page, and returns a
 * JSON JumpResult to the caller. jumpByJson parses and validates the request, then picks one of
 * three public jump methods by pageType. Each jump method builds OrderListJumpParams with a fixed
 * tab index and a mapped order type. wayType then chooses which OrderListJump entry point opens
 * the page.
 */
package com.cyroza.ecmall.business.bridge.checkstand;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyroza.ecmall.business.bridge.checkstand.bean.JumpParams;
import com.cyroza.ecmall.business.bridge.checkstand.bean.JumpResult;
import com.cyroza.ecmall.business.bridge.order.OrderListJump;
import com.cyroza.ecmall.business.bridge.order.bean.OrderListJumpParams;

public class CheckstandJumper {
    /**
     * A parse error is caught, and params stays null. The caller then gets a failure result in
     * JSON instead of an exception.
     */
    public static String jumpByJson(Activity activity, String json) {
        JumpParams params = null;
        try {
            params = JSON.parseObject(json, JumpParams.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean checkerResult = true;
        String checkerReason = "";
        PageTypeChecker typeChecker = new PageTypeChecker();
        // A null activity and a failed parse give the same failure reason.
        if (activity == null || params == null) {
            checkerResult = false;
            checkerReason = "跳转对象从json转化时失败";
        } else if (!typeChecker.isSupported(params.pageType)) {
            checkerResult = false;
            checkerReason = "无法找到指定页面，指定页面类型 = " + params.pageType;
        }

        JumpResult result = new JumpResult();
        if (checkerResult == false) {
            result.isSuccessed = false;
            result.failReason = checkerReason;
        } else {
            // Success is set before the jump call, so it records that validation passed.
            result.isSuccessed = true;

            // pageType maps to a tab: "1" gives tab 2, "3" gives tab 1, and "2" gives tab 0.
            switch (params.pageType) {
                case "1":
                    jumpToOrderListTab2(activity, params);
                    break;
                case "2":
                    jumpToOrderList(activity, params);
                    break;
                case "3":
                    jumpToOrderListTab1(activity, params);
                    break;
                // Any other type that PageTypeChecker accepts falls back to tab 0.
                default:
                    jumpToOrderList(activity, params);
                    break;
            }
        }

        return JSON.toJSONString(result);
    }

    /**
     * "16" maps to 16. Every other value, including "60" and null, maps to 1.
     */
    private static int toOrderType(String type) {
        if ("16".equals(type)) {
            return 16;
        } else if ("60".equals(type)) {
            return 1;
        } else {
            return 1;
        }
    }

    public static void jumpToOrderList(Context context, JumpParams params) {
        // wayType "2" calls openOrderList. Any other value, including null, calls
        // openOrderListPage with the same parameters.
        if ("2".equals(params.wayType)) {
            OrderListJumpParams params2 = new OrderListJumpParams();
            params2.pageTabIndex = 0;
            params2.pageName = "";
            params2.orderType = toOrderType(params.orderType);
            OrderListJump.openOrderList(context, params2);
        } else {
            OrderListJumpParams params2 = new OrderListJumpParams();
            params2.pageTabIndex = 0;
            params2.pageName = "";
            params2.orderType = toOrderType(params.orderType);
            OrderListJump.openOrderListPage(context, params2);
        }
    }

    public static void jumpToOrderListTab2(Context context, JumpParams params) {
        if ("2".equals(params.wayType)) {
            OrderListJumpParams params2 = new OrderListJumpParams();
            params2.pageTabIndex = 2;
            params2.pageName = "";
            params2.orderType = toOrderType(params.orderType);
            OrderListJump.openOrderList(context, params2);
        } else {
            OrderListJumpParams params2 = new OrderListJumpParams();
            params2.pageTabIndex = 2;
            params2.pageName = "";
            params2.orderType = toOrderType(params.orderType);
            OrderListJump.openOrderListPage(context, params2);
        }
    }

    public static void jumpToOrderListTab1(Context context, JumpParams params) {
        if ("2".equals(params.wayType)) {
            OrderListJumpParams params2 = new OrderListJumpParams();
            params2.pageTabIndex = 1;
            params2.pageName = "";
            params2.orderType = toOrderType(params.orderType);
            OrderListJump.openOrderList(context, params2);
        } else {
            OrderListJumpParams params2 = new OrderListJumpParams();
            params2.pageTabIndex = 1;
            params2.pageName = "";
            params2.orderType = toOrderType(params.orderType);
            OrderListJump.openOrderListPage(context, params2);
        }
    }


}
