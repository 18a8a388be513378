/*
 * Binds one promotion-category header row of the shop cart from a GroupInfoModel and the row above
 * it. bindItem picks the promotion to show: the first one, or the first with type "22" when the
 * group has matching-purchase goods. It passes that promotion to applyPromotionStyle, which lays
 * the row out either as a bundle row (tag plus checkbox) or as a plain promotion row. It then
 * calls bindPromotionInfo to fill in text, colors, the label and the click handler. Taps on the
 * promotion bar become a broadcast built by PromotionItemClick, and checkbox taps go to
 * checkListener or to a ShopCartGoodsItemListener.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ShopCartPinLeiItemProcessor {
    final String logTag = getClass().getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null when the one-argument constructor is used; PromotionItemClick checks for null before
     * each use.
     */
    private ShopCartMainAdapter adapter;
    /**
     * Stays null until setCheckListener is called, and while null, checkbox taps wired in bindItem
     * are not reported.
     */
    private ITaoZhuangGoodsCheckListener checkListener;

    /**
     * bindItem always passes true as the first argument and the checkbox's new checked state as
     * the second.
     */
    public interface ITaoZhuangGoodsCheckListener {
        void onCheck(boolean istaozhuang, boolean ischeck, GroupInfoModel groupInfoModel);
    }

    public ShopCartPinLeiItemProcessor(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ShopCartPinLeiItemProcessor(Context context, ShopCartMainAdapter adapter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
    }

    /**
     * Holder views are reused, so every visibility, text and listener set here overwrites whatever
     * an earlier bind left behind. previousInfo may be null for the first row and only decides the
     * top divider.
     */
    protected void bindItem(PinLeiHolderView holderView, GroupInfoModel groupInfoModel, GroupInfoModel previousInfo, int position) {
        // Stays null when the group has matching-purchase goods, so the bundle description set
        // further down is only applied in the plain case.
        ShopCartModel.PromotionModel promotionModel = null;
        if (groupInfoModel.generalPromotions != null && groupInfoModel.generalPromotions.size() > 0) {
            if (!groupInfoModel.hasDapeiGouGoods) {// 没有搭配购
                promotionModel = groupInfoModel.generalPromotions.get(0);
                applyPromotionStyle(holderView, promotionModel, groupInfoModel);
            } else {
                for (ShopCartModel.PromotionModel model : groupInfoModel.generalPromotions) {
                    // With matching-purchase goods, only a type "22" promotion is styled; if there
                    // is none, the row keeps the layout from its previous bind.
                    if ("22".equals(model.promType)) {
                        applyPromotionStyle(holderView, model, groupInfoModel);
                        bindPromotionInfo(holderView, groupInfoModel);
                        break;
                    }
                }
            }
        }

        // A row whose previous row has item_type 3 drops its top divider; any other previous row,
        // or none, shows it.
        if (previousInfo != null && 3 == previousInfo.item_type) {
            holderView.top_divide.setVisibility(View.GONE);
        } else {
            holderView.top_divide.setVisibility(View.VISIBLE);
        }
        holderView.pinlei_divide_vertical_line.setVisibility(View.VISIBLE);
        // Runs for every row, including empty groups, where it hides the whole container.
        bindPromotionInfo(holderView, groupInfoModel);
        // In cart mode 92 the divider logic above stands and the checkbox keeps the listener from
        // applyPromotionStyle. In any other mode the divider is hidden and the checkbox is rewired
        // to checkListener.
        if (92 != ShopCartMainAdapter.cartMode) {
            holderView.top_divide.setVisibility(View.GONE);
            if (groupInfoModel.isTaoZhuang) {
                if (promotionModel != null) {
                    holderView.tv_promotion_txt.setText(promotionModel.promDesc);
                }
                holderView.layout_pinlei_container.setVisibility(View.VISIBLE);
                holderView.cb_taozhang_select.setEnabled(true);
                holderView.iv_taozhuang_tag.setEnabled(true);
                holderView.tv_promotion_txt.setTextColor(0xff333333);
            } else {
                holderView.layout_pinlei_container.setVisibility(View.VISIBLE);
            }
            // This replaces the ShopCartGoodsItemListener that applyPromotionStyle set on the same
            // checkbox for bundle promotions.
            holderView.cb_taozhang_select.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View buttonView) {
                    boolean isChecked = ((CheckBox) buttonView).isChecked();
                    if (checkListener != null) {
                        checkListener.onCheck(true, isChecked, groupInfoModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            // Setting the checked state after the listener is attached does not call it, because
            // OnClickListener only fires on a real click.
            holderView.cb_taozhang_select.setChecked(groupInfoModel.isSelect);
            // Hidden in this mode even when bindPromotionInfo made it visible.
            holderView.tv_coudan_promotion_label.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same promotion choice as bindItem: the first one, or the first of type "22" when
     * the group has matching-purchase goods. It hides the container for a null or empty list.
     */
    private void bindPromotionInfo(PinLeiHolderView holderView, GroupInfoModel groupInfoModel) {
        if (groupInfoModel.generalPromotions == null || groupInfoModel.generalPromotions.isEmpty()) {
            holderView.layout_pinlei_container.setVisibility(View.GONE);
            return;
        }
        holderView.layout_pinlei_container.setVisibility(View.VISIBLE);
        if (groupInfoModel.generalPromotions.size() <= 0) {
            holderView.layout_pinlei_container.setVisibility(View.GONE);
            return;
        }
        ShopCartModel.PromotionModel promotionModel = groupInfoModel.generalPromotions.get(0);
        if (groupInfoModel.hasDapeiGouGoods) {// 有搭配购（"22"搭配购类型）
            for (ShopCartModel.PromotionModel model : groupInfoModel.generalPromotions) {
                if ("22".equals(model.promType)) {
                    promotionModel = model;
                    break;
                }
            }
        }
        // The label prefers promLabel and falls back to promType; for example, an empty promLabel
        // with promType "22" shows "22", and both empty leave it blank.
        String liJianContent = "";
        if (!TextUtils.isEmpty(promotionModel.promLabel)) {
            liJianContent = promotionModel.promLabel;
        } else if (!TextUtils.isEmpty(promotionModel.promType)) {
            liJianContent = promotionModel.promType;
        }
        boolean isColorStyle = false;
        // Only the first style entry is checked; a key of "color" in any letter case gives the
        // highlight color.
        if (promotionModel.promDescStyle != null && promotionModel.promDescStyle.size() > 0) {
            if ("color".equalsIgnoreCase(promotionModel.promDescStyle.get(0).key)) {
                isColorStyle = true;
            }
        }
        if (isColorStyle) {
            holderView.tv_promotion_txt.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
        } else {
            holderView.tv_promotion_txt.setTextColor(context.getResources().getColor(R.color.sc_color_333333));
        }
        // Checked after the color choice so that the grey overrides both colors.
        if ("TZ_XIAJIA".equalsIgnoreCase(promotionModel.promState)) {
            holderView.tv_promotion_txt.setTextColor(0xff999999);
        }
        holderView.tv_promotion_txt.setText(promotionModel.promDesc);
        holderView.tv_single_item_promotion1.setText(liJianContent);
        // Bundle promotions get no handler here; applyPromotionStyle already cleared the
        // container's click for them.
        if (!"Coordines_Promotion".equals(promotionModel.promType)) {
            // groupInfoModel.shopInfo must be non-null at this point.
            PromotionItemClick promotionItemClick = new PromotionItemClick(promotionModel, groupInfoModel.isGome, groupInfoModel.shopInfo.bbcShopId, groupInfoModel.shopInfo.shopType);
            holderView.single_item_promotion_container.setOnClickListener(promotionItemClick);
        }
        // The label shows only when promFlag is non-empty and either the shop is not "offlineShop"
        // or the flag code is "lzp" or "relzp". For example, an offlineShop promotion with code
        // "lzp" still shows it. Otherwise the container also loses its click handler, so it cannot
        // be tapped.
        if (!TextUtils.isEmpty(promotionModel.promFlag) && (!"offlineShop".equals(groupInfoModel.shopInfo.shopType) || "lzp".equals(promotionModel.promFlagCode) || "relzp".equals(promotionModel.promFlagCode))) {
            holderView.tv_coudan_promotion_label.setVisibility(View.VISIBLE);
            holderView.tv_coudan_promotion_label.setText(promotionModel.promFlag);
        } else {
            holderView.tv_coudan_promotion_label.setVisibility(View.GONE);
            holderView.single_item_promotion_container.setOnClickListener(null);
        }
        // When the account flag is on, the label is recolored and given a trailing arrow, and
        // "JJHG_Promotion" rows lose the label and the click.
        if (AccountManager.getInstance().coudanStyleEnabled) {
            holderView.tv_coudan_promotion_label.setTextColor(ContextCompat.getColor(context, R.color.spc_color_0A9C70));
            Drawable drawable = context.getResources().getDrawable(R.drawable.spc_coudan_arrow);
            // setCompoundDrawables draws the drawable within its own bounds, so without these
            // bounds it would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holderView.tv_coudan_promotion_label.setCompoundDrawables(null, null, drawable, null);
            // jjhg
            if ("JJHG_Promotion".equals(promotionModel.promType)) {
                holderView.tv_coudan_promotion_label.setVisibility(View.GONE);
                holderView.single_item_promotion_container.setOnClickListener(null);
            }
        }
    }


    /**
     * Switches the shared row layout between two forms, with promType "Coordines_Promotion" as the
     * only bundle case. The promotion text's RelativeLayout params are changed in place to sit
     * right of the tag or the label.
     */
    private void applyPromotionStyle(final PinLeiHolderView holderView, ShopCartModel.PromotionModel model, final GroupInfoModel groupInfoModel) {
        if ("Coordines_Promotion".equals(model.promType)) {
            final ShopCartGoodsItemListener listener = new ShopCartGoodsItemListener(context, groupInfoModel, adapter);
            RelativeLayout.LayoutParams rpm = (RelativeLayout.LayoutParams) holderView.tv_promotion_txt.getLayoutParams();
            rpm.addRule(RelativeLayout.RIGHT_OF, R.id.tv_taozhuang_tag);
            rpm.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_taozhuang_tag);
            // dip2px turns 7 dp into pixels for the current screen density.
            rpm.leftMargin = DensityUtils2.dip2px(context, 7.0F);
            holderView.cb_taozhang_select.setVisibility(View.VISIBLE);
            holderView.iv_taozhuang_tag.setOnClickListener(null);
            holderView.iv_taozhuang_tag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.promLabel)) {
                holderView.iv_taozhuang_tag.setText(model.promLabel);
            }
            holderView.single_item_promotion_container.setOnClickListener(null);
            // 是不是可选状态
            if ("Y".equalsIgnoreCase(model.canSelect)) {
                holderView.cb_taozhang_select.setEnabled(true);
            } else {
                holderView.cb_taozhang_select.setEnabled(false);
            }
            // 是不是选中状态
            if ("Y".equalsIgnoreCase(model.selected)) {
                holderView.cb_taozhang_select.setChecked(true);
            } else {
                holderView.cb_taozhang_select.setChecked(false);
            }
            // An off-shelf bundle greys out its tag through the disabled state.
            if ("TZ_XIAJIA".equalsIgnoreCase(model.promState)) {
                holderView.iv_taozhuang_tag.setEnabled(false);
            } else {
                holderView.iv_taozhuang_tag.setEnabled(true);
            }
            holderView.iv_downarrows.setVisibility(View.GONE);
            holderView.tv_coudan_promotion_label.setVisibility(View.GONE);
            holderView.tv_single_item_promotion1.setVisibility(View.GONE);
            // Shop details are handed over before the listener is attached to the checkbox.
            listener.setShopInfo(groupInfoModel.shippingId, groupInfoModel.shopInfo, groupInfoModel.isGome);
            holderView.cb_taozhang_select.setOnClickListener(listener);
        } else {
            holderView.iv_taozhuang_tag.setVisibility(View.GONE);
            holderView.cb_taozhang_select.setVisibility(View.GONE);
            holderView.iv_downarrows.setVisibility(View.GONE);
            holderView.tv_coudan_promotion_label.setVisibility(View.VISIBLE);
            holderView.tv_single_item_promotion1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rpm = (RelativeLayout.LayoutParams) holderView.tv_promotion_txt.getLayoutParams();
            rpm.addRule(RelativeLayout.RIGHT_OF, R.id.tv_single_item_promotion1);
            rpm.leftMargin = DensityUtils2.dip2px(context, 10.0F);
            // The label was made visible a few lines above, so the promotion text is always
            // top-aligned with it.
            if (holderView.tv_single_item_promotion1.getVisibility() == View.VISIBLE) {
                rpm.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_single_item_promotion1);
            }
        }

    }

    /**
     * Each call inflates a new header row that belongs to this processor, since the holder
     * inflates with the processor's inflater.
     */
    public PinLeiHolderView createHolderView() {
        return new PinLeiHolderView(context);
    }

    public void setCheckListener(ITaoZhuangGoodsCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Header row view that inflates its own layout and keeps references to the children that the
     * bind methods change.
     */
    class PinLeiHolderView extends HolderView {
        View top_divide;
        View pinlei_divide_vertical_line;
        TextView tv_single_item_promotion1;
        TextView tv_promotion_txt;
        TextView tv_coudan_promotion_label;
        CheckBox cb_taozhang_select;
        ImageView iv_downarrows;
        View single_item_promotion_container;
        View layout_pinlei_container;
        TextView iv_taozhuang_tag;
        TextView tv_huangou_label;

        public PinLeiHolderView(Context context) {
            super(context);
            // Passing this as the root attaches the inflated layout as a child of the holder and
            // returns the holder itself.
            View root = inflater.inflate(R.layout.sc_shop_cart_pinlei, this);

            top_divide = root.findViewById(R.id.top_divide);
            pinlei_divide_vertical_line = root.findViewById(R.id.pinlei_divide_vertical_line);

            tv_single_item_promotion1 = root.findViewById(R.id.tv_single_item_promotion1);
            tv_promotion_txt = root.findViewById(R.id.tv_promotion_txt);
            tv_coudan_promotion_label = root.findViewById(R.id.tv_coudan_promotion_label);
            cb_taozhang_select = root.findViewById(R.id.ch_taozhuanggoods_select);
            iv_downarrows = root.findViewById(R.id.iv_downarrow);
            single_item_promotion_container = root.findViewById(R.id.single_item_promotion_container);
            layout_pinlei_container = root.findViewById(R.id.layout_pinlei_container);
            iv_taozhuang_tag = root.findViewById(R.id.tv_taozhuang_tag);
        }
    }

    // 促销条点击
    class PromotionItemClick implements View.OnClickListener {
        private ShopCartModel.PromotionModel currentItemPromotion;
        private String isGome;
        private String storeId;
        private String shopType;

        /**
         * Captures the promotion and the shop values when the row is bound, so a later tap reports
         * the data from that bind.
         */
        PromotionItemClick(ShopCartModel.PromotionModel currentItemPromotion, String isGome, String storeId, String shopType) {
            this.currentItemPromotion = currentItemPromotion;
            this.isGome = isGome;
            this.storeId = storeId;
            this.shopType = shopType;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Any open long-press popup is dismissed before the tap is handled.
            if (adapter != null && adapter.getLongClickHelper() != null) {
                adapter.getLongClickHelper().hide();
            }
            // Only taps on the promotion bar build the broadcast; the listener is only attached to
            // that bar here.
            if (v.getId() == R.id.single_item_promotion_container) {
                Intent intent = new Intent();
                intent.putExtra("promotionId", currentItemPromotion.promId);
                // isGome follows shopType: empty uses the group's own isGome, "pop" gives "N" and
                // any other type gives "Y". For example, shopType "self" sends "Y".
                if (TextUtils.isEmpty(shopType)) {
                    intent.putExtra("isGome", isGome);
                } else if ("pop".equals(shopType)) {
                    intent.putExtra("isGome", "N");
                } else {
                    intent.putExtra("isGome", "Y");
                }
                intent.putExtra("isZp", currentItemPromotion.promFlagCode);
                intent.putExtra("storeId", storeId);
                if (adapter != null) {
                    intent.putExtra("recommendedId", adapter.getSearchKeyword());
                }
                intent.putExtra("reqType", "8");
                intent.putExtra("shopType", shopType);
                intent.putExtra("promType", currentItemPromotion.promType);
                // The cast needs relCommIds to be an ArrayList or null; any other List type throws
                // ClassCastException.
                intent.putStringArrayListExtra("relCommIds", (ArrayList<String>) currentItemPromotion.relCommIds);
                intent.putExtra("shopcart_bind_view_code", 213);
                BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
            }
            // Click tracking runs on every tap, whichever view id it came from.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
