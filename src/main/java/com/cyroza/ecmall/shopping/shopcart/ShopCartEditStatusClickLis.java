/*
 * Handles clicks on the cart's edit-mode controls: select-all, move to favorites and delete.
 * Select-all clicks are forwarded as a bind-view broadcast. Move and delete first open a confirm
 * dialog, and its positive button runs moveSelectedToFavorite or deleteSelectedGoods. Those two
 * methods read the adapter's selected items under the group codes 801 and 802 and send one
 * request-data broadcast for each non-empty group. Each send sets hasPendingRequest, which the
 * owner reads and clears through consumePendingRequest.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopCartEditStatusClickLis implements View.OnClickListener {
    final String logTag = getClass().getSimpleName();
    private ShopCartMainAdapter adapter;
    private Context context;
    /**
     * Reset to -1 at the start of each move or delete. It becomes 1 when the 801 group is sent,
     * 111 when only the 802 group is sent, and 3 when both are sent.
     */
    private int requestType = -1;
    /**
     * Holds the most recently shown confirm dialog; each show call overwrites it.
     */
    private Dialog dialog;

    public ShopCartEditStatusClickLis(Context context, ShopCartMainAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        requestType = -1;
    }

    public void setAdapter(ShopCartMainAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Set to true by every request-data broadcast this class sends, and cleared only by
     * consumePendingRequest.
     */
    private boolean hasPendingRequest = false;

    /**
     * Read-and-clear: a delete that sends two broadcasts still yields true on the first call and
     * false on the next, until another request is sent.
     */
    public boolean consumePendingRequest() {
        boolean pending = hasPendingRequest;
        hasPendingRequest = false;
        return pending;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any long-press overlay is dismissed before the click is handled, whichever control was
        // hit; the null check allows an adapter that was never supplied.
        if (adapter != null) {
            adapter.dismissLongClickMask();
        }
        int id = v.getId();
        // The checkbox and its surrounding layout share one action, and the clicked view id
        // travels along as eventViewId.
        if (id == R.id.edit_selectall_checkbox
                || id == R.id.edit_bottom_left_layout) {
            Intent BindIntent = new Intent();
            BindIntent.putExtra("shopcart_bind_view_code", 204);
            BindIntent.putExtra("eventViewId", id);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", BindIntent);
        } else if (id == R.id.edit_goods_move_favorite) {
            showMoveToFavoriteDialog();
        } else if (id == R.id.edit_bt_delete_confirm
                || id == R.id.edit_bt_delete_bag_confirm) {
            showDeleteDialog();
        }
        // Runs after every branch, including clicks on ids that match none of them.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showMoveToFavoriteDialog() {
        // The message is the resource string formatted with the size of the 801 selection, turned
        // into a string; with three 801 items and two 802 items selected it shows 3.
        dialog = DialogUtils.showDialog(
                context,
                "",
                String.format(context.getResources().getString(R.string.shopcart_favorite_dialog),
                        adapter.getSelectedItems(801).size() + ""),
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                            // The move starts only after the dialog has been dismissed, so the
                            // dialog is closed before the broadcasts go out.
                            moveSelectedToFavorite();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "red", null, null);
        // A touch outside the dialog does not cancel it, so one of the two buttons has to be used.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showDeleteDialog() {
        // Built the same way as the favorite dialog, again counting only the 801 selection in the
        // message.
        dialog = DialogUtils.showDialog(
                context,
                "",
                String.format(
                        context.getResources().getString(
                                R.string.shopcart_delete_dialog),
                        adapter.getSelectedItems(801).size() + ""),
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                            // The delete starts only after the dialog has been dismissed.
                            deleteSelectedGoods();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "red", null, null);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void moveSelectedToFavorite() {
        requestType = -1;
        // Without a login, a bind-view broadcast with code 200 is sent and the method stops, so
        // the selection is untouched and no request is pending.
        if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
            Intent intent = new Intent();
            intent.putExtra("shopcart_bind_view_code", 200);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
            return;
        }
        Collection<ConcurrentHashMap<String, String>> gomeDatas = adapter
                .getSelectedItems(801);
        Collection<ConcurrentHashMap<String, String>> otherDatas = adapter
                .getSelectedItems(802);

        // If both groups are null or empty, a toast is shown and nothing is sent.
        if ((null == gomeDatas || gomeDatas.isEmpty())
                && (null == otherDatas || otherDatas.isEmpty())) {
            ToastUtils.showText("请选择商品");
            return;
        }

        if (null != gomeDatas && !gomeDatas.isEmpty()) {
            requestType = 1;
            // Each selected entry is copied into a fresh map that holds only the item id and, when
            // present, the product and sku ids; ConcurrentHashMap rejects null values, so the
            // optional keys are checked first.
            List<Map<String, String>> gomGoodss = new ArrayList<Map<String, String>>();
            for (ConcurrentHashMap<String, String> gomeGoods : gomeDatas) {
                ConcurrentHashMap<String, String> goods = new ConcurrentHashMap<String, String>();
                goods.put("key_commerceItemID",
                        gomeGoods.get("key_commerceItemID"));
                // The item is removed from the adapter's selection while its copy is built, before
                // the broadcast is sent.
                adapter.removeSelectedItem(gomeGoods
                        .get("key_commerceItemID"));
                if (gomeGoods.containsKey("key_productid"))
                    goods.put("key_productid",
                            gomeGoods.get("key_productid"));
                if (gomeGoods.containsKey("key_skuid"))
                    goods.put("key_skuid",
                            gomeGoods.get("key_skuid"));
                gomGoodss.add(goods);
            }
            hasPendingRequest = true;
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 111);
            // ArrayList is Serializable, and the cast picks the Serializable overload of putExtra.
            intent.putExtra("goodsParam", (Serializable) gomGoodss);
            intent.putExtra("requestType", 110);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
        }

        if (null != otherDatas && !otherDatas.isEmpty()) {
            // If the 801 group was already sent this becomes 3, otherwise 111.
            if (-1 == requestType)
                requestType = 111;
            else
                requestType = 3;
            // This group uses plain HashMap copies and puts the product and sku ids without
            // checks, because HashMap accepts null values.
            List<HashMap<String, String>> gomGoodss = new ArrayList<HashMap<String, String>>();
            for (Map<String, String> otherGoods : otherDatas) {
                HashMap<String, String> goods = new HashMap<String, String>();
                goods.put("key_commerceItemID",
                        otherGoods.get("key_commerceItemID"));
                adapter.removeSelectedItem(otherGoods
                        .get("key_commerceItemID"));
                goods.put("key_productid",
                        otherGoods.get("key_productid"));
                goods.put("key_skuid",
                        otherGoods.get("key_skuid"));
                gomGoodss.add(goods);
            }
            // Both groups use request code 111 and differ only in the requestType extra: 110 for
            // 801, 111 for 802.
            hasPendingRequest = true;
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 111);
            intent.putExtra("goodsParam", (Serializable) gomGoodss);
            intent.putExtra("requestType", 111);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
        }

    }

    /**
     * Follows the same sequence as the move: reset, read both groups, toast if nothing is
     * selected, then one broadcast per non-empty group.
     */
    private void deleteSelectedGoods() {
        requestType = -1;
        Collection<ConcurrentHashMap<String, String>> gomeDatas = adapter
                .getSelectedItems(801);
        Collection<ConcurrentHashMap<String, String>> otherDatas = adapter
                .getSelectedItems(802);
        if ((null == gomeDatas || gomeDatas.isEmpty())
                && (null == otherDatas || otherDatas.isEmpty())) {
            ToastUtils.showText("请选择商品");
            return;
        }
        if (null != gomeDatas && !gomeDatas.isEmpty()) {
            requestType = 1;
            // The ids are collected into two parallel lists in iteration order, so index i of each
            // list refers to the same selected item.
            ConcurrentHashMap<String, Object> goods = new ConcurrentHashMap<String, Object>();
            List<String> commerceItemIds = new ArrayList<String>();
            List<String> skuIds = new ArrayList<String>();
            for (Map<String, String> gomeGoods : gomeDatas) {
                commerceItemIds
                        .add(gomeGoods.get("key_commerceItemID"));
                skuIds.add(gomeGoods.get("key_skuid"));
            }
            goods.put("key_deletegoods_commerceItemID", commerceItemIds);
            goods.put("key_deletegoods_skuid", skuIds);

            hasPendingRequest = true;
            Intent intent = new Intent();
            // Delete requests use code 110, and goodsParam is a map of two id lists rather than a
            // list of maps.
            intent.putExtra("shopcart_request_current_code", 110);
            intent.putExtra("goodsParam", (Serializable) goods);
            intent.putExtra("requestType", 110);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
            // Only the 801 group's items are removed from the adapter's selection here, after its
            // broadcast is sent.
            adapter.removeSelectedItems(commerceItemIds);
        }

        if (null != otherDatas && !otherDatas.isEmpty()) {
            // Same combination as in the move: 3 if the 801 group was also sent, otherwise 111.
            if (-1 == requestType)
                requestType = 111;
            else
                requestType = 3;
            ConcurrentHashMap<String, Object> goods = new ConcurrentHashMap<String, Object>();
            List<String> commerceItemIds = new ArrayList<String>();
            List<String> skuIds = new ArrayList<String>();
            for (ConcurrentHashMap<String, String> otherGoods : otherDatas) {
                commerceItemIds.add(otherGoods
                        .get("key_commerceItemID"));
                skuIds.add(otherGoods.get("key_skuid"));
            }
            goods.put("key_deletegoods_commerceItemID", commerceItemIds);
            goods.put("key_deletegoods_skuid", skuIds);

            hasPendingRequest = true;
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 110);
            intent.putExtra("goodsParam", (Serializable) goods);
            intent.putExtra("requestType", 111);
            BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
        }
    }
}
