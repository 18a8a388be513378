/*
 * Decides what tapping a product card does. When the configured videoUserType is "15" or "17", it
 * rebuilds the product's scheme URL with the given group id, jumps to it at once and returns null.
 * Otherwise it builds, but does not show, a dialog with a billing action and a shopping-cart
 * action. The last built dialog is kept in a static field so that either button can close it.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Set;

public class ProductCardDialogHelper {

    /**
     * Shared by every call. Building a new dialog replaces the reference, so only the most recent
     * one can be closed by dismissDialog.
     */
    private static GCommonDialog dialog;

    /**
     * 视频客服（类型15/17）直接跳转商品链接并返回null；
     * 其他客服弹出开单/购物车选择弹窗
     */
    public static GCommonDialog showProductCard(final Context context, final ProductExtra product, final String groupId) {
        // videoUserType is read twice, once for each accepted value.
        if ("15".equals(CommonConfig.getValue(String.class, "videoUserType")) ||
                "17".equals(CommonConfig.getValue(String.class, "videoUserType"))) {

            // A card without a scheme URL does nothing in video mode, and the caller still
            // receives null.
            if (TextUtils.isEmpty(product.schemeUrl)) {
                return null;
            }

            // The "/p-" path segment becomes "/product-" and the query is cut off. For example,
            // "/p-123.html?a=1&groupId=9" gives host "/product-123.html". A "?" at index 0, or no
            // "?" at all, keeps the whole string as host.
            String url = product.schemeUrl.replace("/p-", "/product-");
            int end = url.indexOf("?");
            String host = url;
            if (end > 0) {
                host = url.substring(0, end);
            }

            StringBuilder sb = new StringBuilder();
            sb.append(host).append("?");

            // Parameter names come from the original scheme URL, so each value is decoded here and
            // encoded again with Uri.encode when appended.
            Uri uri = Uri.parse(product.schemeUrl);
            Set<String> args = uri.getQueryParameterNames();

            boolean isReplaceGroup = false;
            // Every parameter is followed by "&". An existing groupId keeps its place, but its
            // value is replaced by the groupId argument.
            for (String key : args) {
                if ("groupId".equals(key)) {
                    sb.append("groupId=").append(groupId);
                    isReplaceGroup = true;
                } else {
                    sb.append(key).append("=").append(Uri.encode(uri.getQueryParameter(key)));
                }
                sb.append("&");
            }

            // With no groupId in the query, the trailing "&" is consumed by appending one.
            // Otherwise the trailing "&" is removed. With groupId "5", the example above ends as
            // "/product-123.html?a=1&groupId=5". A URL with no query becomes "...?groupId=5".
            if (!isReplaceGroup) {
                sb.append("groupId=").append(groupId);
            } else {
                sb.deleteCharAt(sb.length() - 1);
            }

            ConfigRegistry.getInstance().getJumper().jump(context, sb.toString());
            return null;
        }
        // Only the non-video path builds a dialog, and it is the only path that returns non-null.
        View contentView = View.inflate(context, R.layout.im_msg_item_product_card_right_dialog_view, null);

        contentView.findViewById(R.id.tv_dialog_billing).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The guide list is opened with the SKU number as its search keyword. Because
                // context is cast to Activity, this only works when the caller passes an Activity.
                GRouter.getInstance().build("/guide/GuideListActivity")
                        .withString("keyWord", product.skuNo)
                        .navigation((Activity) context);
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_dialog_shopcart).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The link is built from laigouUrl, the sku number, the session user's store id (stid) and
                // the group id.
                String url = String.format("%sproduct-%s.html?stid=%s&groupId=%s", ServerUrls.laigouUrl, product.skuNo, UserSessionManager
                        .getInstance().getUser().storeId, groupId);
                ConfigRegistry.getInstance().getJumper().jump(context, url);
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog is returned unshown, and the caller shows it. It is stored first so the click
        // handlers above can dismiss it.
        dialog = new GCommonDialog.Builder(context)
                .setPositiveName("取消")
                .setCustomView(contentView)
                .build();

        return dialog;
    }

    /**
     * Clearing the field makes later calls a no-op until a new dialog is built.
     */
    private static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
