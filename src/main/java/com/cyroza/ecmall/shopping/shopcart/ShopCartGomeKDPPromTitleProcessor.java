/*
 * Builds and binds the header row for a cart group that may carry a promotion, using holder views
 * inflated from a dedicated layout. bindStoreHead first clears the old listeners. It then sets up
 * the shop checkbox according to the adapter's static cartMode. In mode 91 a click only toggles
 * the group's isSelect and notifies the store check listener. In the other modes the checkbox
 * mirrors the server's all-selected flag, and clicks go through ShopCartKDPPromClickListner, which
 * broadcasts a select request. A second pass by shop type adjusts the checkbox visibility and the
 * shop-name icon, and a non-empty promotion description finally replaces the header text.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShopCartGomeKDPPromTitleProcessor {

    private Context context;
    private LayoutInflater inflater;
    private ShopCartGoodsItemProcessor.IGoodsCheckListener goodsCheckListener;
    private ShopCartStoreItemProcessor.IStoreCheckListener storeCheckListener;
    /**
     * Null when the single-argument constructor is used; the click listener checks it before
     * hiding the long-press helper.
     */
    private ShopCartMainAdapter adapter;

    public ShopCartGomeKDPPromTitleProcessor(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ShopCartGomeKDPPromTitleProcessor(Context context, ShopCartMainAdapter adapter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
    }

    public void setGoodsCheckListener(ShopCartGoodsItemProcessor.IGoodsCheckListener goodsCheckListener) {
        this.goodsCheckListener = goodsCheckListener;
    }

    public void setStoreCheckListener(ShopCartStoreItemProcessor.IStoreCheckListener storeCheckListener) {
        this.storeCheckListener = storeCheckListener;
    }

    /**
     * Holders are recycled, so every listener is cleared and the checkbox re-enabled up front;
     * otherwise a previous group's listener or disabled state would carry over into this row.
     */
    protected void bindStoreHead(StoreHeadKDPPromHolderView storeHead, final int groupPosition, final GroupInfoModel groupModel) {
        storeHead.ch_shopCheckbox.setOnCheckedChangeListener(null);
        storeHead.ch_shopCheckbox.setOnClickListener(null);
        storeHead.tv_shopName.setOnClickListener(null);
        storeHead.ch_shopCheckbox.setEnabled(true);
        Drawable shopImage = null;
        // In mode 91 the checked state comes from the local isSelect flag, and a click only
        // updates that flag and notifies storeCheckListener; no request is sent.
        if (91 == ShopCartMainAdapter.cartMode) {//编辑状态
            if (storeHead.ch_shopCheckbox.getVisibility() != View.VISIBLE) {
                storeHead.ch_shopCheckbox.setVisibility(View.VISIBLE);
            }
            storeHead.ch_shopCheckbox.setChecked(groupModel.isSelect);
            storeHead.ch_shopCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    boolean isChecked = ((CheckBox) v).isChecked();
                    groupModel.isSelect = isChecked;

                    if (null != storeCheckListener) {
                        storeCheckListener.onCheck(isChecked, groupModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            storeHead.tv_shopName.setCompoundDrawables(null, null, null, null);
            storeHead.tv_shopName.setOnClickListener(null);
        } else {//非编辑状态
            // The checked state comes from the server string, and only an exact "Y" counts, so
            // null or "y" shows as unchecked.
            boolean isAllOnSale = "Y".equals(groupModel.shopIsAllSelected);
            storeHead.ch_shopCheckbox.setChecked(isAllOnSale);

            ShopCartKDPPromClickListner shopCartStoreClickListner = new ShopCartKDPPromClickListner(
                    storeHead, groupModel);
            storeHead.ch_shopCheckbox
                    .setOnClickListener(shopCartStoreClickListner);
            // The shop name is clickable and gets a trailing icon only when no promotion is
            // attached; when one is attached, the name is neither clickable nor decorated.
            if (groupModel.gomeKDPProm == null) {
                storeHead.tv_shopName.setOnClickListener(shopCartStoreClickListner);
                shopImage = context.getResources().getDrawable(
                        R.drawable.sc_shopcart_shop_name_icon);
                if(shopImage != null)
                    storeHead.tv_shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, shopImage, null);
            } else {
                storeHead.tv_shopName.setOnClickListener(null);
                storeHead.tv_shopName.setCompoundDrawables(null, null, null, null);
            }
            // The checkbox is disabled when shopIsCanSelect is not affirmative according to
            // TextConverter, but it stays visible.
            if (!TextConverter.isAffirmative(groupModel.shopIsCanSelect)) {
                storeHead.ch_shopCheckbox.setEnabled(false);
            }
        }

        // This pass runs after the mode branch and can override it: for isGome "Y" the checkbox is
        // forced visible and the name loses its icon and click listener.
        if ("Y".equals(groupModel.isGome)) { // 国美自营
            storeHead.ch_shopCheckbox.setVisibility(View.VISIBLE);
            storeHead.tv_shopName.setCompoundDrawables(null, null, null, null);
            storeHead.tv_shopName.setOnClickListener(null);
            // 编辑状态下
            if (91 == ShopCartMainAdapter.cartMode) {
                storeHead.tv_shopName.setCompoundDrawables(null, null, null, null);
                storeHead.tv_shopName.setOnClickListener(null);
            }
        } else {
            // A shopType of kdpShop in any case, a missing shopInfo or an empty bbcShopId hides
            // the checkbox and strips its listener as well as the name's icon and listener; the
            // null check comes first, so a missing shopInfo never reaches the bbcShopId read.
            boolean contains = groupModel.shopInfo != null && "kdpShop".equalsIgnoreCase(groupModel.shopInfo.shopType);
            String iskdp = contains ? "Y" : "N";
            if ("Y".equals(iskdp) || groupModel.shopInfo == null || TextUtils.isEmpty(groupModel.shopInfo.bbcShopId)) {
                storeHead.ch_shopCheckbox.setVisibility(View.GONE);
                storeHead.ch_shopCheckbox.setOnClickListener(null);
                storeHead.tv_shopName.setCompoundDrawables(null, null, null, null);
                storeHead.tv_shopName.setOnClickListener(null);
            } else if ("Y".equals("offlineShop".equalsIgnoreCase(groupModel.shopInfo.shopType) ? "Y" : "N")) {
                storeHead.tv_shopName
                        .setCompoundDrawables(null, null, null, null);
            } else {
                // Any other shop with a bbcShopId shows the checkbox and the trailing name icon.
                storeHead.ch_shopCheckbox.setVisibility(View.VISIBLE);
                shopImage = context.getResources().getDrawable(
                        R.drawable.sc_shopcart_shop_name_icon);
                if(shopImage != null)
                    storeHead.tv_shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, shopImage, null);
            }
            // 编辑状态下
            if (91 == ShopCartMainAdapter.cartMode) {
                storeHead.tv_shopName.setCompoundDrawables(null, null, null, null);
                storeHead.tv_shopName.setOnClickListener(null);
            }
        }

        // The promotion description replaces the header text only when it is non-empty; otherwise
        // the text the holder already shows is left unchanged.
        if (null != groupModel.gomeKDPProm
                && !TextUtils.isEmpty(groupModel.gomeKDPProm.promDesc)) {
            storeHead.tv_shopName.setText(groupModel.gomeKDPProm.promDesc);
        }
    }

    public StoreHeadKDPPromHolderView createStoreHeadView() {
        return new StoreHeadKDPPromHolderView(context);
    }

    /**
     * Inflates the promotion-title layout with the holder itself as parent and caches the
     * checkbox, title text and container views.
     */
    class StoreHeadKDPPromHolderView extends HolderView {
        CheckBox ch_shopCheckbox;
        TextView tv_shopName;
        RelativeLayout rl_container;

        public StoreHeadKDPPromHolderView(Context context) {
            super(context);
            View itemView = inflater.inflate(
                    R.layout.sc_shop_cart_gome_kdp_prom_title, this);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            ch_shopCheckbox = (CheckBox) itemView
                    .findViewById(R.id.shop_title_checkbox);
            tv_shopName = (TextView) itemView
                    .findViewById(R.id.shop_prom_title);
        }
    }

    class ShopCartKDPPromClickListner implements View.OnClickListener {
        GroupInfoModel groupModel;
        StoreHeadKDPPromHolderView holder;

        public ShopCartKDPPromClickListner(StoreHeadKDPPromHolderView holder,
                                           GroupInfoModel groupModel) {
            this.holder = holder;
            this.groupModel = groupModel;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (adapter != null && adapter.getLongClickHelper() != null) {
                adapter.getLongClickHelper().hide();
            }
            // Only checkbox clicks send a request; a click on the name just hides the long-press
            // helper and is tracked.
            if (v == holder.ch_shopCheckbox) {
                final boolean isChecked = holder.ch_shopCheckbox.isChecked();
                final boolean isGomeShopFinal = "Y".equals(groupModel.isGome);

                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state: checked sends "3", unchecked sends "2".
                final String chStatusCode = isChecked ? "3" : "2";
                // Groups with isGome "Y" send an empty bbcShopId; the others read it from
                // shopInfo.
                final String bbcShopId = isGomeShopFinal ? "" : groupModel.shopInfo.bbcShopId;

                Intent intent = new Intent();
                intent.putExtra("shopcart_request_current_code", 106);
                intent.putExtra("shippingId", groupModel.shippingId);
                if (null != groupModel.shopInfo) {
                    intent.putExtra("commerceItemId", groupModel.shopInfo.itemIds);
                }
                intent.putExtra("chStatusCode", chStatusCode);
                intent.putExtra("bbcShopId", bbcShopId);
                intent.putExtra("requestType", 110);
                BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
                // The tap is reverted right after the broadcast, so the visible state changes only
                // when bindStoreHead next sets it from the group data.
                holder.ch_shopCheckbox.setChecked(!holder.ch_shopCheckbox
                        .isChecked());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
