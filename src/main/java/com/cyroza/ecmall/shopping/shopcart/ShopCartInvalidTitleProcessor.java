/*
 * Binds the title row above invalid cart goods and handles its clear button. createView must build
 * the holder before bindView attaches the click handler. A click shows a confirmation dialog; only
 * confirming runs deleteInvalidGoods. That method gathers commerce item IDs and SKU IDs from the
 * bound groups and broadcasts a data request with code 110.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ShopCartInvalidTitleProcessor {

    private Context context;
    private LayoutInflater inflater;

    public ShopCartInvalidTitleProcessor(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The listener holds the list reference, so deletion uses the list's contents at confirm time,
     * not at bind time.
     */
    protected void bindView(final InvalidGoodsTitleHolderView holder, final List<GroupInfoModel> list) {
        holder.tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                };
                DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) dialog.dismiss();
                        // The dialog is dismissed before the broadcast is built.
                        deleteInvalidGoods(list);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                };
                // The dialog has an empty title and can also be closed by touching outside it,
                // which deletes nothing.
                DialogUtils.showDialog(context, "", "确认要清空全部失效商品吗？", "取消", cancelListener, "确定", confirmListener, null, null, null, false, null)
                        .setCanceledOnTouchOutside(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null list sends nothing, while an empty list still broadcasts two empty lists. Groups
     * without goodsItemInfoModel are skipped. Both lists grow together, so index i of one pairs
     * with index i of the other, and duplicates are kept.
     */
    private void deleteInvalidGoods(List<GroupInfoModel> list) {
        if (list == null) return;
        ConcurrentHashMap goodsInfo = new ConcurrentHashMap();
        List<String> deleteGoods_commerceitemid = new ArrayList<String>();
        List<String> deleteGoods_skuid = new ArrayList<String>();
        for (GroupInfoModel groupInfoModel : list) {
            if (groupInfoModel.goodsItemInfoModel != null) {
                deleteGoods_commerceitemid.add(groupInfoModel.goodsItemInfoModel.commerceItemID);
                deleteGoods_skuid.add(groupInfoModel.goodsItemInfoModel.skuID);
            }
        }

        goodsInfo.put("key_deletegoods_commerceItemID", deleteGoods_commerceitemid);
        goodsInfo.put("key_deletegoods_skuid", deleteGoods_skuid);
        Intent intent = new Intent();
        intent.putExtra("shopcart_request_current_code", 110);
        // The map goes into the intent as a Serializable extra; code 110 is set under both keys
        // for the receiver.
        intent.putExtra("goodsParam", goodsInfo);
        intent.putExtra("requestType", 110);
        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
    }

    public InvalidGoodsTitleHolderView createView() {
        return new InvalidGoodsTitleHolderView(context);
    }

    class InvalidGoodsTitleHolderView extends HolderView {
        TextView tv_clear;

        /**
         * Inflates the title layout into this view and keeps only the clear button.
         */
        public InvalidGoodsTitleHolderView(Context context) {
            super(context);
            View gift_view = inflater.inflate(R.layout.sc_shop_cart_invalid_title, this);
            tv_clear = (TextView) gift_view.findViewById(R.id.tv_clear);
        }
    }
}
