/*
 * Handles clicks for a shop's promotion entry in the cart. The tv_openall view opens a dialog of
 * all promotions. tv_coudan views broadcast a bind-view request. The dialog's confirm button
 * broadcasts a data request with the chosen promotion. Callers set promotionContainer, the public
 * lists, groupInfo, shippingId, isGome and promTxt before calling fillPromotionViews or letting
 * clicks arrive. showSeeAllDialog builds one checkbox row per promotion and keeps the rows
 * single-choice. It records the chosen row in selectedPromId2, selectedPromType and
 * selectedCouponUseStatus, which confirmSelection then reads. Both broadcasts dismiss the dialog
 * if it is showing.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PromotionExpandListner implements View.OnClickListener {
    RelativeLayout rootLayout;
    /**
     * promotionContainer must be set by the caller before fillPromotionViews, which clears and
     * refills it.
     */
    LinearLayout sectionLayout, promotionContainer;
    private Context context;
    int viewType = 0;
    private LayoutInflater inflater;
    /**
     * promotions become the selectable dialog rows, manzengPromotions the rows of
     * fillPromotionViews, and unappliedPromotions rows without a checkbox listed after the
     * selectable ones.
     */
    public List<ShopCartModel.PromotionModel> promotions, manzengPromotions, unappliedPromotions;
    List<ShopCartModel.Prom3ManzengModel> manzengModels;
    public GroupInfoModel groupInfo;
    private ArrayList<ApplyShopPromBean> applyPromBeans = new ArrayList<ApplyShopPromBean>();
    private ShopCartModel.GoodsItemInfoModel goodsItemInfo;
    private int requestType;
    private Dialog dialog;
    /**
     * Rebuilt each time the dialog opens, in the same order as promotions, so checkbox i always
     * belongs to promotions.get(i).
     */
    private List<CheckBox> checkBoxes;
    /**
     * Seeded from the promotion flagged selected when the dialog is built and updated by checkbox
     * clicks; confirmSelection sends it as proId. It stays null if nothing is flagged or clicked.
     */
    public String selectedPromId2;
    public String isGome;
    public String shippingId;
    public String selectedPromType;
    public String selectedCouponUseStatus;
    public String selectedPromId;
    /** the store's preferential text that the entry shows */
    public String promTxt;

    /**
     * The inflater made from this context inflates every row and dialog view.
     */
    public PromotionExpandListner(Context context, int viewType, int requestType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.viewType = viewType;
        this.requestType = requestType;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // One instance serves the see-all view, every tv_coudan link it wires, and the dialog's
        // confirm button, so dispatch is by view id.
        int i = v.getId();
        if (i == R.id.tv_openall) {
            showSeeAllDialog();

        } else if (i == R.id.tv_coudan) {
            // Acts only on links whose tag is a PromotionModel; the tag is set when the link is
            // made visible.
            if (v.getTag() instanceof ShopCartModel.PromotionModel) {
                ShopCartModel.PromotionModel promotionModel = (ShopCartModel.PromotionModel) v.getTag();
                bindPromotion(promotionModel.promId, promotionModel.activetyId, TextConverter.isAffirmative(promotionModel.isKdpPromotion));
            }
        } else if (i == R.id.btn_confrim) {
            confirmSelection();
        }
        // The analytics call runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void fillPromotionViews() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        if (promotionContainer.getChildCount() > 0) {
            promotionContainer.removeAllViews();
        }
        promotionContainer.setVisibility(View.VISIBLE);
        // One row per manzengPromotions entry comes first, then one per manzengModels entry, both
        // using the same item layout.
        if (!ListUtils.isEmpty(manzengPromotions)) {
            for (int i = 0; i < manzengPromotions.size(); i++) {
                ShopCartModel.PromotionModel promotionModel = manzengPromotions.get(i);
                View promTxtView = inflater.inflate(R.layout.sc_shop_cart_manzeng_item, null);
                TextView tv_item_promotion_title = (TextView) promTxtView.findViewById(R.id.tv_more_item_attend_promotion_title);
                // A promId of "default", in any letter case, hides the title row instead of
                // showing promLabel.
                if ("default".equalsIgnoreCase(promotionModel.promId)) {
                    tv_item_promotion_title.setText("");
                    tv_item_promotion_title.setVisibility(View.GONE);
                } else {
                    tv_item_promotion_title.setText(promotionModel.promLabel);
                    tv_item_promotion_title.setVisibility(View.VISIBLE);
                }
                TextView promDesc = (TextView) promTxtView.findViewById(R.id.tv_more_item_attend_promotion_txt);
                promDesc.setText(promotionModel.promDesc);
                TextView tv_coudan = (TextView) promTxtView.findViewById(R.id.tv_coudan);
                // The link appears only when isShowCouDan is affirmative; its tag and this
                // listener send its click back to onClick and then bindPromotion.
                if (TextConverter.isAffirmative(promotionModel.isShowCouDan)) {
                    tv_coudan.setVisibility(View.VISIBLE);
                    tv_coudan.setText(promotionModel.promFlag);
                    tv_coudan.setTextColor(ContextCompat.getColor(context, R.color.gtColorF20C59));
                    tv_coudan.setTag(promotionModel);
                    tv_coudan.setOnClickListener(this);
                } else {
                    tv_coudan.setVisibility(View.GONE);
                    tv_coudan.setText("");
                }
                promotionContainer.addView(promTxtView);
            }
        }

        if (!ListUtils.isEmpty(manzengModels)) {
            for (int i = 0; i < manzengModels.size(); i++) {
                ShopCartModel.Prom3ManzengModel manZengModel = manzengModels.get(i);
                View promTxtView = inflater.inflate(R.layout.sc_shop_cart_manzeng_item, null);
                TextView tv_item_promotion_title = (TextView) promTxtView.findViewById(R.id.tv_more_item_attend_promotion_title);
                tv_item_promotion_title.setText(manZengModel.promLabel);
                TextView tv_item_promotion_txt = (TextView) promTxtView.findViewById(R.id.tv_more_item_attend_promotion_txt);
                StringBuilder builder = new StringBuilder();
                //赠品
                if (!ListUtils.isEmpty(manZengModel.shopGiftList)) {
                    // Gift lines are joined with newlines and no trailing newline; two gifts A/a
                    // and B/b give "A a\nB b".
                    for (int j = 0; j < manZengModel.shopGiftList.size(); j++) {
                        ShopCartModel.Prom3ManzengModel promModel = manZengModel.shopGiftList.get(j);
                        builder.append(promModel.promLabel);
                        builder.append(" ");
                        builder.append(promModel.promDesc);
                        if (j != manZengModel.shopGiftList.size() - 1)
                            builder.append("\n");
                    }
                }

                // The model's own promDesc goes in front with two spaces, giving "desc  A a\nB b";
                // with no gifts the text is just "desc".
                if (builder.length() > 0)
                    builder.insert(0, manZengModel.promDesc + "  ");
                else
                    builder.append(manZengModel.promDesc);

                tv_item_promotion_txt.setText(builder.toString());
                promotionContainer.addView(promTxtView);
            }
        }
    }

    private void showSeeAllDialog() {
        View mPromotionsView = inflater.inflate(R.layout.sc_shop_cart_modify_seeall_layout, null);
        LinearLayout ll_promotion = (LinearLayout) mPromotionsView.findViewById(R.id.ll_promotion);
        Button mBtnOk = (Button) mPromotionsView.findViewById(R.id.btn_confrim);
        // The confirm button reuses this listener, so its click reaches confirmSelection through
        // onClick.
        mBtnOk.setOnClickListener(this);
        if (promotions != null && promotions.size() > 0) {
            // Recreated only when there are promotions; otherwise the previous list, if any, is
            // left in place.
            checkBoxes = new ArrayList<CheckBox>();
            for (int i = 0; i < promotions.size(); i++) {
                View promotionView = inflater.inflate(R.layout.sc_shop_cart_choose_item_promotion_item, null);
                final CheckBox radiobtn_choose = (CheckBox) promotionView.findViewById(R.id.radiobtn_choose);
                checkBoxes.add(radiobtn_choose);
                // The initial check comes from each promotion's selected flag. If several are
                // flagged, all appear checked but the last one fills the selected fields.
                radiobtn_choose.setChecked(TextConverter.isAffirmative(promotions.get(i).selected));
                if (TextConverter.isAffirmative(promotions.get(i).selected)) {
                    selectedPromId2 = promotions.get(i).promId;
                    selectedPromType = promotions.get(i).promType;
                    selectedCouponUseStatus = promotions.get(i).couponUseStatus;
                }
                radiobtn_choose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Enforces single choice by checking the clicked box, even if the click
                        // unchecked it, and unchecking all others; the matching index picks the
                        // promotion.
                        CheckBox view = (CheckBox) v;
                        if (checkBoxes != null && checkBoxes.size() > 0) {
                            for (int i = 0; i < checkBoxes.size(); i++) {
                                if (view == checkBoxes.get(i)) {
                                    checkBoxes.get(i).setChecked(true);
                                    selectedPromId2 = promotions.get(i).promId;
                                    selectedPromType = promotions.get(i).promType;
                                    selectedCouponUseStatus = promotions.get(i).couponUseStatus;
                                } else {
                                    checkBoxes.get(i).setChecked(false);
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                TextView tv_item_promotion_title = (TextView) promotionView.findViewById(R.id.tv_choose_item_promotion_title);
                if ("default".equalsIgnoreCase(promotions.get(i).promId)) {
                    tv_item_promotion_title.setVisibility(View.GONE);
                } else {
                    tv_item_promotion_title.setText(promotions.get(i).promLabel);
                }
                TextView item_promotion_txt = (TextView) promotionView.findViewById(R.id.tv_choose_promote_txt);
                item_promotion_txt.setText(promotions.get(i).promDesc);
                View view = promotionView.findViewById(R.id.line);
                // The divider view is made visible only under the last selectable row.
                if (i == promotions.size() - 1) {
                    view.setVisibility(View.VISIBLE);
                }
                ll_promotion.addView(promotionView);
            }
        }
        // Unapplied rows have no checkbox and do not affect the selection; only their coudan link,
        // when shown, does anything.
        if (unappliedPromotions != null && unappliedPromotions.size() > 0) {
            for (int j = 0; j < unappliedPromotions.size(); j++) {
                View promotionView = inflater.inflate(R.layout.sc_shop_cart_promunappliedlist_item, null);
                TextView shoppromunapplied_title = (TextView) promotionView.findViewById(R.id.tv_shoppromunapplied_title);
                shoppromunapplied_title.setText(unappliedPromotions.get(j).promLabel);
                TextView shoppromunapplied_txt = (TextView) promotionView.findViewById(R.id.tv_shoppromunapplied_txt);
                shoppromunapplied_txt.setText(unappliedPromotions.get(j).promDesc);
                TextView tv_coudan = (TextView) promotionView.findViewById(R.id.tv_coudan);
                if (TextConverter.isAffirmative(unappliedPromotions.get(j).isShowCouDan)) {
                    tv_coudan.setTag(unappliedPromotions.get(j));
                    tv_coudan.setVisibility(View.VISIBLE);
                    tv_coudan.setText(unappliedPromotions.get(j).promFlag);
                    tv_coudan.setTextColor(ContextCompat.getColor(context, R.color.gtColorF20C59));
                    tv_coudan.setOnClickListener(this);
                }
                ll_promotion.addView(promotionView);
            }
        }
        // Stored so confirmSelection and bindPromotion can dismiss it; promTxt is passed along
        // with the view.
        dialog = DialogUtils.showViewDialog(context, mPromotionsView, promTxt, true);
    }

    private void confirmSelection() {
        Intent intent = new Intent();
        intent.putExtra("shopcart_request_current_code", 107);
        intent.putExtra("proId", selectedPromId2);
        intent.putExtra("shippingId", shippingId);
        intent.putExtra("requestType", requestType);
        // Shop type and shop id are added only when groupInfo has shopInfo; otherwise the intent
        // lacks them.
        if (groupInfo != null && groupInfo.shopInfo != null) {
            intent.putExtra("shopType", groupInfo.shopInfo.shopType);
            intent.putExtra("shopId", groupInfo.shopInfo.bbcShopId);
        }
        applyPromBeans.clear();
        // Takes the item info from groupInfo when present; otherwise the field keeps its previous
        // value, which may be null.
        if (groupInfo != null) {
            goodsItemInfo = groupInfo.goodsItemInfoModel;
        }
        // The chosen promotion goes into the bean list only when the item has selectable
        // promotions, though proId is sent either way.
        if (goodsItemInfo != null && !ListUtils.isEmpty(goodsItemInfo.canSelectPromList)) {
            ApplyShopPromBean applyPromBean = new ApplyShopPromBean();
            applyPromBean.promotionId = selectedPromId2;
            applyPromBean.promotionType = selectedPromType;
            applyPromBean.couponUseStatus = selectedCouponUseStatus;
            applyPromBeans.add(applyPromBean);
        }

        if (goodsItemInfo != null && !ListUtils.isEmpty(goodsItemInfo.vipPromList)) {
            for (ShopCartModel.VipProm vipProm : goodsItemInfo.vipPromList) {
                if (TextConverter.isAffirmative(vipProm.selected)) {
                    ApplyShopPromBean applyPromBean = new ApplyShopPromBean();
                    applyPromBean.promotionId = vipProm.promId;
                    applyPromBean.promotionType = vipProm.promType;
                    applyPromBeans.add(applyPromBean);
                }
            }
        }
        // The extra is left out when no bean was added, for example when there is no selectable
        // list and no VIP promotion is selected.
        if (!ListUtils.isEmpty(applyPromBeans)) {
            intent.putParcelableArrayListExtra("applyShopPromBeanList", applyPromBeans);
        }
        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Builds a bind-view request with the promotion, activity and shop identifiers and the fixed
     * reqType "8" and code 213. It broadcasts the request under "shoppingcart_action_bind_view"
     * and then closes the dialog if it is open.
     */
    private void bindPromotion(String promotionId, String activityId, boolean isKdp) {
        Intent intent = new Intent();
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("isGome", isGome);
        intent.putExtra("activityId", activityId);
        if (groupInfo != null && groupInfo.shopInfo != null) {
            intent.putExtra("shopType", groupInfo.shopInfo.shopType);
            // The shop id travels under the key "mStoreId" here, not "shopId" as in
            // confirmSelection.
            intent.putExtra("mStoreId", groupInfo.shopInfo.bbcShopId);
        }
        intent.putExtra("isKdp", isKdp);
        intent.putExtra("reqType", "8");
        intent.putExtra("shopcart_bind_view_code", 213);
        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_bind_view", intent);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
