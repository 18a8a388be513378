/*
 * Lists the VIP price options of one cart item inside a price-selection dialog and applies the one
 * the user taps. Rows come from vipProms, and bindInfo supplies the group, item and dialog that
 * the click path needs. Binding a row fills its price, labels and check state. A tap on the row or
 * its checkbox calls sendPromRequest, which packs the tapped promotion together with the item's
 * selected coupons into an Intent and broadcasts it under a shopping-cart request action. The
 * dialog is then dismissed. Before bindInfo, taps do nothing, since both the group and the dialog
 * are still null.
 */
package com.cyroza.ecmall.shopping.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.router.fontmode.FontModeProvider;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.view.SelectGoodsPriceDialog;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsPriceDialogItemAdapter extends RecyclerView.Adapter{

    /**
     * Row source; null counts as zero rows.
     */
    private List<ShopCartModel.VipProm> vipProms;
    private LayoutInflater inflater;
    private Context context;
    private GroupInfoModel groupInfo;
    private ShopCartModel.GoodsItemInfoModel goodsItemInfo;
    /**
     * Reused for every request: sendPromRequest clears and refills it before attaching it to the
     * Intent.
     */
    ArrayList<ApplyShopPromBean> applyPromBeans = new ArrayList<>();
    private SelectGoodsPriceDialog  priceDialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder makes every holder of this type.
        bindItemViewHolder((SelectGoodsPriceDialogItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectGoodsPriceDialogItemAdapter(Context context, List<ShopCartModel.VipProm> vipProms){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.vipProms = vipProms;
    }

    /**
     * groupInfo gates the broadcast and priceDialog is dismissed after a tap. goodsItemInfo should
     * be non-null whenever groupInfo is, since sendPromRequest reads its commerceItemID without a
     * check.
     */
    public void bindInfo(GroupInfoModel groupInfo,ShopCartModel.GoodsItemInfoModel goodsItemInfo,SelectGoodsPriceDialog priceDialog){
        this.groupInfo = groupInfo;
        this.goodsItemInfo = goodsItemInfo;
        this.priceDialog = priceDialog;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vipProms==null?0:vipProms.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setVipProms(List<ShopCartModel.VipProm> vipProms) {
        // A null or empty list is ignored and the previous rows stay, so this cannot clear the
        // list.
        if (vipProms != null && vipProms.size() > 0) {
            this.vipProms = vipProms;
            notifyDataSetChanged();
        }
    }
    private boolean isFontLarger() {
        // Looks up the font-mode service by route path on every call; with no service registered
        // the result is false and the normal layout is used.
        FontModeProvider fontModeService = (FontModeProvider) GRouter.getInstance().navigationService(this.context, "set/features/font");
        return null != fontModeService && fontModeService.isCareMode();
    }

    public SelectGoodsPriceDialogItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Care mode picks the larger layout; the choice is made per created holder, so holders
        // already created keep the layout they were inflated with.
        View convertView = isFontLarger()?inflater.inflate(R.layout.sc_dialog_adapter_select_price_item_view_larger,parent,false) : inflater.inflate(R.layout.sc_dialog_adapter_select_price_item_view,parent,false);
        SelectGoodsPriceDialogItemViewHolder viewHolder =new SelectGoodsPriceDialogItemViewHolder(convertView);
        return viewHolder;
    }

    public void bindItemViewHolder(SelectGoodsPriceDialogItemViewHolder holder, int position){
        holder.updateHolder(vipProms.get(position));
    }


    public class SelectGoodsPriceDialogItemViewHolder extends RecyclerView.ViewHolder{
            private TextView pricePromLabel;//血拼价
            private TextView goodsPrice;//会员价
            private TextView goodsPriceLabel;//会员价
            private CheckBox chGoodsSelect;
            private ColorStateList labelTextColors;
            private Drawable labelBackground;
            private int[] labelPadding;

            public SelectGoodsPriceDialogItemViewHolder(View itemView){
                super(itemView);
                pricePromLabel = (TextView) itemView.findViewById(R.id.pd_dialog_price_prom_label);
                goodsPrice = (TextView) itemView.findViewById(R.id.pd_dialog_goods_price);
                goodsPriceLabel = (TextView)itemView.findViewById(R.id.pd_dialog_goods_price_label);
                chGoodsSelect=itemView.findViewById(R.id.ch_goods_select);
                // Captures the label's layout defaults once, so updateHolder can undo the badge
                // styling of the priceLabel case when this holder is reused for another row.
                labelTextColors = goodsPriceLabel.getTextColors();
                labelBackground = goodsPriceLabel.getBackground();
                labelPadding = new int[]{goodsPriceLabel.getPaddingLeft(), goodsPriceLabel.getPaddingTop(),
                        goodsPriceLabel.getPaddingRight(), goodsPriceLabel.getPaddingBottom()};
            }

            public void updateHolder(ShopCartModel.VipProm entity) {
                // A null entry leaves the reused holder showing the previous row's content.
                if (entity == null)
                    return;
                pricePromLabel.setText(!TextUtils.isEmpty(entity.promLabel) ? entity.promLabel : "");//血拼
                // vipPrice wins over totalPrice, and either gets a "¥" prefix unless it already
                // starts with one: "99.00" shows as "¥99.00" and "¥99.00" is unchanged. With
                // neither, the price text is cleared.
                if (!TextUtils.isEmpty(entity.vipPrice)) {
                    if(!entity.vipPrice.startsWith("¥")){
                        goodsPrice.setText("¥"+entity.vipPrice);
                    }else{
                        goodsPrice.setText(entity.vipPrice);
                    }
                    // This colour and the ones in the totalPrice branch are overwritten below, so
                    // the final price colour depends only on memberLabel and the shopping-bag
                    // mode.
                    goodsPrice.setTextColor(ContextCompat.getColor(context, R.color.sc_color_865A3F)); //血拼价
                } else if (!TextUtils.isEmpty(entity.totalPrice)) {
                    if(!entity.totalPrice.startsWith("¥")) {
                        goodsPrice.setText("¥" + entity.totalPrice);
                    }else{
                        goodsPrice.setText(entity.totalPrice);
                    }
                    if(AccountManager.getInstance().shoppingBagMode){
                        goodsPrice.setTextColor(ContextCompat.getColor(context,R.color.spc_color_FF4800));
                    }else {
                        goodsPrice.setTextColor(ContextCompat.getColor(context,R.color.sc_color_F20C59)); //普通价格

                    }
                } else {
                    goodsPrice.setText("");
                }

                if (!TextUtils.isEmpty(entity.memberLabel)) {
                    goodsPriceLabel.setText(entity.memberLabel);
                    goodsPrice.setTextColor(ContextCompat.getColor(context, R.color.sc_color_865A3F)); //血拼价
                } else {
                    if(AccountManager.getInstance().shoppingBagMode){
                        goodsPrice.setTextColor(ContextCompat.getColor(context,R.color.spc_color_FF4800));
                    }else {
                        goodsPrice.setTextColor(ContextCompat.getColor(context,R.color.sc_color_F20C59)); //普通价格
                    }
                }
                // Hidden when there is no member label, which also clears a label left from a
                // previous row unless the priceLabel case below shows it again.
                goodsPriceLabel.setVisibility(!TextUtils.isEmpty(entity.memberLabel) ? View.VISIBLE : View.GONE);
                chGoodsSelect.setChecked(TextConverter.isAffirmative(entity.selected) ? true : false);
                chGoodsSelect.setBackgroundResource(AccountManager.getInstance().shoppingBagMode?R.drawable.sc_check_btn_bg_shoppingcart_bag_selector:R.drawable.sc_check_btn_bg_shoppingcart_selector);
                // Both listeners are replaced on each bind so they capture this row's entity;
                // priceDialog is read when the click happens, not at bind time.
                chGoodsSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        sendPromRequest(entity);
                        if(priceDialog!=null){
                            priceDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // A tap anywhere on the row does the same as a tap on the checkbox.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        sendPromRequest(entity);
                        if(priceDialog!=null){
                            priceDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // With type "0" and a priceLabel, this overrides the memberLabel text and
                // visibility from above. The white colour, background and padding are restored to
                // the layout defaults on later binds of this holder.
                goodsPriceLabel.setTextColor(labelTextColors);
                goodsPriceLabel.setBackground(labelBackground);
                goodsPriceLabel.setPadding(labelPadding[0], labelPadding[1], labelPadding[2], labelPadding[3]);
                // Only type "0" with a non-empty priceLabel restyles the label as a white badge;
                // any other type keeps the memberLabel result on the restored defaults.
                if (!TextUtils.isEmpty(entity.priceLabelType) && entity.priceLabelType.equals("0")) {//仅显示一个价格标签 (普通价格的)
                    if (!TextUtils.isEmpty(entity.priceLabel)) {
                        goodsPriceLabel.setText(entity.priceLabel);
                        goodsPriceLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                        goodsPriceLabel.setBackgroundResource(R.drawable.bprd_gome_sj_yx);
                        // Padding of 5dp left, 1dp top, 3dp right and 1dp bottom, converted to
                        // pixels.
                        goodsPriceLabel.setPadding(DensityUtils.dipTopx(context, 5),
                                DensityUtils.dipTopx(context, 1),
                                DensityUtils.dipTopx(context, 3),
                                DensityUtils.dipTopx(context, 1));
                        goodsPriceLabel.setVisibility(View.VISIBLE);
                    }
                }

            }

    }

    /**
     * Builds and broadcasts the apply-promotion request for the tapped option, and returns without
     * sending when bindInfo has not supplied a group.
     */
    private void sendPromRequest(ShopCartModel.VipProm prom) {
        if (groupInfo == null)
            return;

        // haiWaiGouFlag selects both codes together: "7" with 111 when set, "1" with 110
        // otherwise.
        String  businessType = groupInfo.haiWaiGouFlag ? "7" : "1";
        String shopId="";
        String shopType="";
        // Without shop info, the shop id and type are sent as empty strings rather than null.
        if(groupInfo.shopInfo!=null){
            shopId=groupInfo.shopInfo.bbcShopId;
            shopType   = groupInfo.shopInfo.shopType;
        }
        int requestType = groupInfo.haiWaiGouFlag ? 111 : 110;
        Intent phoneWebIntent=new Intent();
        phoneWebIntent.putExtra("shopcart_request_current_code", 107);
        phoneWebIntent.putExtra("shippingId", groupInfo.shippingId);
        phoneWebIntent.putExtra("requestType", requestType);
        phoneWebIntent.putExtra("proId", prom.promId);
        phoneWebIntent.putExtra("commerceItemID", goodsItemInfo.commerceItemID);
        phoneWebIntent.putExtra("businessType", businessType);
        phoneWebIntent.putExtra("shopId", shopId);
        phoneWebIntent.putExtra("shopType",shopType);

        //优惠劵
        applyPromBeans.clear();
        // The clear above drops the previous tap's entries; coupons are collected only when the
        // item has a non-empty selectable list.
        if (goodsItemInfo != null && !ListUtils.isEmpty(goodsItemInfo.canSelectPromList)) {
            for (ShopCartModel.PromotionModel model : goodsItemInfo.canSelectPromList) {
                // Only selected coupons are copied, and each field is set only when non-empty, so
                // blank values keep the bean's own defaults.
                if (TextConverter.isAffirmative(model.selected)) {
                    ApplyShopPromBean applyShopPromBean = new ApplyShopPromBean();
                    if (!TextUtils.isEmpty(model.promId)) {
                        applyShopPromBean.promotionId = model.promId;
                    }
                    if (!TextUtils.isEmpty(model.promType)) {
                        applyShopPromBean.promotionType = model.promType;
                    }
                    if (!TextUtils.isEmpty(model.couponUseStatus)) {
                        applyShopPromBean.couponUseStatus = model.couponUseStatus;
                    }
                    applyPromBeans.add(applyShopPromBean);
                }
            }
        }

        // vip
        if (goodsItemInfo != null && !ListUtils.isEmpty(goodsItemInfo.vipPromList)) {
            // Added only when the item has VIP promotions at all, after the coupons; for example
            // three selectable coupons with one selected and a non-empty vipPromList give a
            // two-entry list, coupon first.
            ApplyShopPromBean applyShopPromBean = new ApplyShopPromBean();
            applyShopPromBean.promotionId = prom.promId;
            applyShopPromBean.promotionType = prom.promType;
            applyPromBeans.add(applyShopPromBean);
        }

        // The list extra is left out entirely when nothing was collected.
        if (!ListUtils.isEmpty(applyPromBeans)) {
            phoneWebIntent.putParcelableArrayListExtra("applyShopPromBeanList", applyPromBeans);
        }
        // Sent under the "shoppingcart_action_request_data" action; the click listeners dismiss
        // the dialog right after this returns.
        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", phoneWebIntent);
    }

}
