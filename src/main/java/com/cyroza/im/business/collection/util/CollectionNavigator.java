/*
 * Opens screens for collected items built by CollectionBeanConverter: file preview, the detail
 * page, the card web page, a map location and the merged-forward chat record. Each method returns
 * without doing anything when its required input is null or empty.
 */
package com.cyroza.im.business.collection.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.im.business.collection.activity.ContentCollectDetailActivity;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.chat.ui.ChatRecordActivity;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.google.gson.Gson;

public class CollectionNavigator {

    /**
     * An empty or null attach id starts nothing, so file items without an id cannot open a
     * preview.
     */
    public static void openFilePreview(Activity activity, String attachId) {
        if (TextUtils.isEmpty(attachId)) {
            return;
        }
        FilePreviewActivity.start(activity, attachId);
    }

    public static void openCollectDetail(Activity activity, ContentCollectionBean bean) {
        if (null == bean) {
            return;
        }
        ContentCollectDetailActivity.start(activity, bean);
    }

    /**
     * Passes the card URL to WapSalesBridge with empty strings and null for the remaining
     * arguments; nothing happens without a card bean.
     */
    public static void openCardUrl(Activity activity, ContentCollectionBean bean) {
        if (null == bean) {
            return;
        }
        ContentCollectionBean.CardBean cardBean = bean.getCardBean();
        if (null == cardBean) {
            return;
        }
        WapSalesBridge.openWapSales(activity, cardBean.getCardUrl(), "", "", null);
    }

    /**
     * 跳公共地图，位置预览
     */
    public static void openLocation(Activity activity, ContentCollectionBean bean) {
        if (null == bean) {
            return;
        }
        ContentCollectionBean.LocationBean locationBean = bean.getLocationBean();
        if (null == locationBean) {
            return;
        }
        // When no map plugin is registered, the call is silently skipped.
        if (IMPluginManager.getInstance().getMapPlugin() != null) {
            IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(
                    activity,
                    locationBean.getLatitude(),
                    locationBean.getLongitude(),
                    locationBean.getLocationTitle(),
                    locationBean.getLocationDescribe());
        }
    }

    /**
     * 打开合并转发页面
     */
    public static void openMergerForward(Activity activity, ContentCollectionBean bean) {
        if (null == bean) {
            return;
        }
        // Builds the chat record screen's extras. The merged-forward extra JSON is parsed with
        // Gson into MultiFwdMsgExtra under "msg_merge", jump_type marks the collection origin, and
        // the current message and group ids are empty strings.
        Intent intent = new Intent(activity, ChatRecordActivity.class);
        Bundle bundle = new Bundle();
        ContentCollectionBean.MergerForwardBean merBean = bean.getMergerForwardBean();
        bundle.putParcelable("msg_merge",
                new Gson().fromJson(merBean.getExtra(), MultiFwdMsgExtra.class));
        bundle.putString("jump_type", "type_collection");
        bundle.putString("current_msg_id", "");
        bundle.putString("current_group_id", "");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
