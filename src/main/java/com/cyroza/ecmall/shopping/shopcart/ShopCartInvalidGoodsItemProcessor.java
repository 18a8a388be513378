/*
 * Fills the rows of a shopping cart list that shows goods which can no longer be bought, and
 * routes quantity changes back to the owning ShopCartMainAdapter. The processor is built with a
 * Context and the adapter, reads its padding sizes once, and then hands out GoodsHolderView rows
 * from createHolderView; bindGoods fills one row from a GroupInfoModel at a list position.
 * bindGoods lays out either a suit row or a single-item row, then applies labels, images, status
 * flags, reservation text (bindYuyue) and text colors (applyTextColor). It ends by hiding most
 * controls and leaving a find-similar entry that opens a similar-goods page. Both quantity views
 * share one countChangeListener, which writes counts into the adapter's models, drives the
 * adapter's request timer and count dialog, and records edits in adapter.goodsCountMap. Attribute
 * text is cut down later by a GoodsAttributeTextViewDeal posted to its TextView.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.mygome.jump.FindSimNavigator;
import com.cyroza.ecmall.business.bridge.mygome.param.FindSimParams;
import com.cyroza.ecmall.business.recommend.task.RecRequestTask;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.cart.ShopTextUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.view.GoodsCountView;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.TextFormatUtils;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the adapter, inflater and pixel sizes that every bound row uses, so one instance serves
 * all invalid-goods rows of the adapter that created it.
 */
public class ShopCartInvalidGoodsItemProcessor {
    final String logTag = getClass().getSimpleName();

    private String indent = "  ";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with countChangeListener and each per-row ShopCartGoodsItemListener; it owns the row
     * models, the request timer, the count dialog and goodsCountMap.
     */
    private ShopCartMainAdapter adapter;

    /**
     * Pixel margins for the image block, read once in initDimensions and applied to every row in
     * bindGoods instead of being read from resources on each bind.
     */
    private int paddingLeft, paddingTop, paddingRight;

    /**
     * Bottom margin in pixels for the promotion divider on the last row of a promotion or suit
     * group, where the divider is anchored to the image block rather than to the bottom info
     * block.
     */
    private int promotionDividerBottom;

    /**
     * The inflater must be set here because GoodsHolderView inflates its layout in a field
     * initializer; creating a holder before this point would fail on a null inflater.
     */
    public ShopCartInvalidGoodsItemProcessor(Context context, ShopCartMainAdapter shopCartMainanAdapter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        adapter = shopCartMainanAdapter;
        initDimensions();
    }

    /**
     * getDimension returns a float in pixels and the cast drops the fraction, so a dimension that
     * resolves to 12.6 px becomes 12.
     */
    private void initDimensions() {
        paddingLeft = (int) context.getResources().getDimension(R.dimen.goods_item_padding_left);
        paddingTop = (int) context.getResources().getDimension(R.dimen.goods_item_padding_top);
        paddingRight = (int) context.getResources().getDimension(R.dimen.goods_item_padding_right);
        // 45 is given in dp and converted to device pixels here, so the divider gap scales with
        // screen density.
        promotionDividerBottom = DensityUtils2.dp2px(context, 45);
    }

    /**
     * Each call inflates a fresh row layout; the holder is an inner class, so it reads this
     * processor's inflater.
     */
    public GoodsHolderView createHolderView()
    {
        return new GoodsHolderView(context);
    }

    /**
     * One listener instance is attached to every quantity view bound by this processor; the
     * position each view reports is what tells the adapter which row changed.
     */
    GoodsCountView.CountChangeListener countChangeListener = new GoodsCountView.CountChangeListener() {
        @Override
        public void actionCallBack(int position, boolean isTaoZhuang, int number) {
            // instanceof is false for null, so a position whose group item has no goods model is
            // ignored and nothing is refreshed.
            if (adapter.getGroupItem(position).goodsItemInfoModel instanceof ShopCartModel.GoodsItemInfoModel) {
                ShopCartModel.GoodsItemInfoModel model = adapter.getGroupItem(position).goodsItemInfoModel;
                // Suit counts and single-item counts are kept in separate string fields; for
                // example a new number 3 on a suit row stores "3" in taoZhuangCount and leaves
                // goodsCount alone.
                if (isTaoZhuang) {
                    model.taoZhuangCount = number + "";
                } else {
                    model.goodsCount = number + "";
                }
                // Rebinding every row is what makes the count view and any totals drawn from the
                // model show the new number.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void startTimerCountDown(int position, int countDownSeconds, String commerceItemId) {
            // The countdown itself lives in the adapter; this only forwards the row position, the
            // delay in seconds and the commerce item id.
            adapter.startRequestTimer(position, countDownSeconds, commerceItemId);
        }

        @Override
        public void stopTimerCountDown() {
            adapter.cancelRequestTimer();
        }

        @Override
        public void showDialog(int position, boolean isTaoZhuang, int countDownSeconds, int number, String commerceItemId, int currentNumber, int totalNumber, int step) {
            // Any exception from the adapter's dialog update is printed and dropped, so it never
            // propagates back into the count view that raised the callback.
            try {
                adapter.updateCountDialog(countDownSeconds, number, commerceItemId, position, isTaoZhuang, currentNumber, totalNumber, step);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void addToModifySet(String commerceItemId, int number) {
            // Keyed by commerce item id, so repeated edits to the same item keep only the latest
            // number.
            adapter.goodsCountMap.put(commerceItemId, number);
        }
    };


    /**
     * Fills every view of one row from childModel; position is handed to the quantity views so
     * their callbacks can find the row again, and nothing in the holder is reset when the goods
     * model is null.
     */
    protected void bindGoods(final GoodsHolderView holder, final GroupInfoModel childModel, final int position) {
        if (childModel.goodsItemInfoModel == null) {
            return;
        }
        final ShopCartModel.GoodsItemInfoModel goodsItemInfoModel = childModel.goodsItemInfoModel;

        // A new listener is made per bind so it carries this row's model; it is later attached to
        // the attribute text and the reservation button.
        final ShopCartGoodsItemListener listener = new ShopCartGoodsItemListener(context, childModel, adapter);

        // Suit rows replace the select box with a suit circle and the editable count with a fixed
        // count text; the single-item branch below restores these views for a holder that was last
        // bound as a suit row.
        if (childModel.isTaoZhuang) {
            holder.ch_goods_select.setVisibility(View.GONE);
            holder.ch_goods_select.setEnabled(false);
            holder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
            holder.tv_goods_number_modify.setVisibility(View.GONE);
            holder.tv_taozhuanggoods_number.setVisibility(View.VISIBLE);

            boolean isInvalid = false;
            // For a normal suit, the circle drawable depends on selection, and cart mode 91 makes
            // the circle INVISIBLE so it keeps its space without showing.
            if ("NORMAL".equalsIgnoreCase(goodsItemInfoModel.promState)) {
                holder.tv_xiajia_tip.setVisibility(View.GONE);
                if ("Y".equalsIgnoreCase(goodsItemInfoModel.goodIsSelected)) {
                    if (91 == ShopCartMainAdapter.cartMode) {
                        holder.iv_taozhuang_cirle.setVisibility(View.INVISIBLE);
                        holder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_xjtaozhuang_cirle);
                    } else {
                        holder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                        holder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_taozhuang_cirle);
                    }
                } else {
                    if (91 == ShopCartMainAdapter.cartMode) {
                        holder.iv_taozhuang_cirle.setVisibility(View.INVISIBLE);
                    } else {
                        holder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                    }
                    holder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_xjtaozhuang_cirle);
                }

            } else if ("TZ_XIAJIA".equalsIgnoreCase(goodsItemInfoModel.promState)) {
                // The promotion state text is stored on the tip view even when it stays hidden.
                if (TextUtils.isEmpty(goodsItemInfoModel.promStateDesc)) {
                    holder.tv_xiajia_tip.setVisibility(View.GONE);
                } else {
                    holder.tv_xiajia_tip.setVisibility(View.GONE);
                    holder.tv_xiajia_tip.setText(goodsItemInfoModel.promStateDesc.trim());
                }
                if (91 == ShopCartMainAdapter.cartMode) {
                    holder.iv_taozhuang_cirle.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                }
                holder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_xjtaozhuang_cirle);
                // Only the TZ_XIAJIA state marks the suit invalid; this flag switches the suit
                // price text below to the grey color resource.
                isInvalid = true;
            }

            // Only the last row of a suit shows the suit footer with price, amount and the
            // editable suit count; earlier rows of the same suit hide it.
            if (childModel.isLast) {
                holder.rl_taozhuang.setVisibility(View.VISIBLE);
                //套装优惠活动描述
                if (!TextUtils.isEmpty(goodsItemInfoModel.tzPriceInfo)) {
                    holder.tv_tzbj_price.setText(goodsItemInfoModel.tzPriceInfo);
                    holder.tv_tzbj_price.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_tzbj_price.setVisibility(View.GONE);
                }
                try {
                    // A special tip, when present, takes the place of the suit price and is drawn
                    // small and in the grey color resource.
                    if (!TextUtils.isEmpty(goodsItemInfoModel.promSpecialTip)) {//套装特殊提示
                        holder.tv_taozhuang_amount.setText(goodsItemInfoModel.promSpecialTip);
                        holder.tv_taozhuang_amount.setTextColor(ContextCompat.getColor(context, R.color.sc_color_999999));
                        holder.tv_taozhuang_amount.setTextSize(12);
                    } else {//显示套餐价格
                        // The fixed label before %s is four characters long, which is why the
                        // spans below split at index 4; an amount of "199.00" gives a 10-character
                        // string with the label at 0 to 4 and the amount at 4 to 10, and a null
                        // amount is formatted as "null".
                        String str = String.format("套装价：%s", goodsItemInfoModel.coordinatesAmount);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

                        // The label part is drawn at 80% of the view's text size; the amount keeps
                        // full size.
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 0.8);//设置字体大小 需要是float类型 参数为浮点型
                        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int color = 0;
                        if (isInvalid) {
                            color = context.getResources().getColor(R.color.sc_color_999999);
                        } else {
                            color = context.getResources().getColor(R.color.sc_shopcart_goods_txt_333333);
                        }
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        // Label color follows isInvalid: grey resource for an invalid suit, the
                        // normal dark text resource otherwise.
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int price_color = 0;
                        if (isInvalid) {
                            price_color = context.getResources().getColor(R.color.sc_color_999999);
                        } else {
                            // A fixed ARGB color is used for the amount of a valid suit instead of
                            // a color resource.
                            price_color = 0xffb20fd3;
                        }
                        ForegroundColorSpan priceSpan = new ForegroundColorSpan(price_color);
                        // EXCLUSIVE_INCLUSIVE lets text appended at the end take the amount color
                        // as well.
                        spannableStringBuilder.setSpan(priceSpan, 4, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.tv_taozhuang_amount.setText(spannableStringBuilder);
                    }
                } catch (Exception e) {
                    // If building the span fails, the amount view is left empty rather than
                    // showing a stale value from an earlier bind.
                    holder.tv_taozhuang_amount.setText("");
                    e.printStackTrace();
                }

                try {
                    // Integer.valueOf throws on a null or non-numeric string; when the max count
                    // fails to parse, the selected count is not applied either, because both share
                    // this try block.
                    holder.tv_taozhuanggoods_number_modify.mMaxCount = Integer.valueOf(goodsItemInfoModel.taoZhuangMaxCount);
                    holder.tv_taozhuanggoods_number_modify.initSeletedCount(Integer.valueOf(goodsItemInfoModel.taoZhuangCount));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // The suit count view gets the suit's own can-select flag, unlike the single-item
                // count view, which derives its flag from isGrayed.
                holder.tv_taozhuanggoods_number_modify.setmCommerceItemID(goodsItemInfoModel.commerceItemID, goodsItemInfoModel.taoZhuangCanSelected);
                holder.tv_taozhuanggoods_number_modify.setmIsTaoZhuang(true);
                holder.tv_taozhuanggoods_number_modify.setmPosition(position);
                // Suit quantity edits go through the same shared listener, flagged as suit edits
                // by setmIsTaoZhuang(true).
                holder.tv_taozhuanggoods_number_modify.setmCountChangeListener(countChangeListener);
            } else {
                holder.rl_taozhuang.setVisibility(View.GONE);
            }
            // The suit count text is set on every suit row, even those that do not show the suit
            // footer.
            holder.tv_taozhuanggoods_number.setText(goodsItemInfoModel.coordCountStr);
            holder.tv_goods_price.setVisibility(View.GONE);

        } else {
            // Undoes every suit-specific visibility and the earlier click listener, because
            // holders are reused across rows of both kinds.
            holder.ch_goods_select.setOnClickListener(null);
            holder.ch_goods_select.setVisibility(View.VISIBLE);
            holder.ch_goods_select.setEnabled(true);
            holder.iv_taozhuang_cirle.setVisibility(View.GONE);
            holder.tv_goods_number_modify.setVisibility(View.VISIBLE);
            holder.tv_taozhuanggoods_number.setVisibility(View.GONE);
            holder.rl_taozhuang.setVisibility(View.GONE);
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        }
        // Writes back into the model: a non-empty favoriteId marks the goods as a favorite.
        goodsItemInfoModel.isFavorite = TextUtils.isEmpty(goodsItemInfoModel.favoriteId) ? false : true;
        ImageUtils.getInstance(context).loadImage(goodsItemInfoModel.skuThumbImgUrl, holder.iv_goods_image);
        holder.bt_goods_yanbao.setText(goodsItemInfoModel.incrementServiceLable);

        if (!TextUtils.isEmpty(goodsItemInfoModel.reducePriceInfo)) {
            holder.tv_bj_price.setText(goodsItemInfoModel.reducePriceInfo);
            holder.tv_bj_price.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so rows with and without a price
            // note line up.
            holder.tv_bj_price.setVisibility(View.INVISIBLE);
        }


        // The price slot shows the reason the goods are invalid; when the server sends none, a
        // fixed Chinese fallback text is shown.
        if (!TextUtils.isEmpty(goodsItemInfoModel.invalidReason)) {
            holder.tv_goods_price.setText(goodsItemInfoModel.invalidReason);
        } else {
            holder.tv_goods_price.setText("此商品已下架");
        }


        // Both a missing shop info object and an empty shop name leave the slot INVISIBLE, keeping
        // the layout height the same.
        if (goodsItemInfoModel.bbcShopInfo != null) {
            if (!TextUtils.isEmpty(goodsItemInfoModel.bbcShopInfo.bbcShopName)) {
                holder.tv_shop_name.setText(goodsItemInfoModel.bbcShopInfo.bbcShopName);
                holder.tv_shop_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_shop_name.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_shop_name.setVisibility(View.INVISIBLE);
        }

        holder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.sc_color_262C32));

        try {
            // parseInt is wrapped so a malformed goodsCount only prints a trace and leaves the
            // count view at its previous value.
            holder.tv_goods_number_modify.initSeletedCount(TextFormatUtils.parseInt(goodsItemInfoModel.goodsCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.tv_goods_number_modify.mMaxCount = goodsItemInfoModel.maxBuyQuantity;
            // A grayed item is passed "N" and any other item "Y", using TextConverter's reading of
            // the isGrayed string.
            holder.tv_goods_number_modify.setmCommerceItemID(goodsItemInfoModel.commerceItemID, TextConverter.isAffirmative(goodsItemInfoModel.isGrayed) ? "N" : "Y");
            holder.tv_goods_number_modify.setmIsTaoZhuang(false);
            holder.tv_goods_number_modify.setmPosition(position);
            holder.tv_goods_number_modify.setmCountChangeListener(countChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attribute values are joined with ";" in list order, skipping null entries; values
        // ["Red", "XL"] become "Red;XL".
        if (!ListUtils.isEmpty(goodsItemInfoModel.attributes)) {
            holder.tv_goods_attr.setVisibility(View.INVISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < goodsItemInfoModel.attributes.size(); i++) {
                ShopCartModel.GoodsAttrModel cur = goodsItemInfoModel.attributes.get(i);
                if (cur != null) {
                    builder.append(cur.value);
                    if (i != goodsItemInfoModel.attributes.size() - 1) {
                        builder.append(";");
                    }
                }
            }
            String goodsAttr = builder.toString().trim();
            holder.tv_goods_attr.setText(goodsAttr);

            GoodsAttributeTextViewDeal dealAttr = new GoodsAttributeTextViewDeal();
            dealAttr.tv = holder.tv_goods_attr;
            dealAttr.txt = goodsAttr;
            // Posting defers the truncation until the view has been laid out, since the Runnable
            // needs the view's measured width.
            holder.tv_goods_attr.post(dealAttr);
        } else {
            holder.tv_goods_attr.setVisibility(View.INVISIBLE);
        }

        holder.pinlei_divide_line.setVisibility(View.GONE);

        // Default background; the promotion, add-on group and suit branches further down can
        // replace it.
        holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bg);

        // Both counters are re-enabled first because the cart mode, reservation and status-code
        // branches below disable them per row, and a reused holder would otherwise keep an old
        // disabled state.
        holder.tv_taozhuanggoods_number_modify.setEnabled(true);
        holder.tv_goods_number_modify.setEnabled(true);

        // Clears click handlers left by an earlier bind; only the attribute text gets a new one,
        // and only outside cart mode 91.
        holder.tv_goods_name_txt.setOnClickListener(null);
        holder.tv_goods_attr.setOnClickListener(null);
        holder.iv_goods_image.setOnClickListener(null);

        // priceTag picks one badge icon; equals on a constant string is false for null, so a
        // missing or unknown tag hides the badge.
        if ("memberPrice".equals(goodsItemInfoModel.priceTag)) {
            holder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
            holder.iv_goods_flag_icon.setImageResource(R.drawable.sc_price_huiyuan_icon);
        } else if ("skuPalmVipPrice".equals(goodsItemInfoModel.priceTag)) {
            holder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
            holder.iv_goods_flag_icon.setImageResource(R.drawable.sc_business_product_tag_plam_bg);
        } else if ("vipPrice".equals(goodsItemInfoModel.priceTag)) {
            holder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
            holder.iv_goods_flag_icon.setImageResource(R.drawable.sc_price_weipinhui_icon);
        } else if ("internalPurchasePrice".equals(goodsItemInfoModel.priceTag)) {
            holder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
            holder.iv_goods_flag_icon.setImageResource(R.drawable.sc_inpurchase_tag_icon);
        } else if ("grouponPrice".equals(goodsItemInfoModel.priceTag)) {
            holder.iv_goods_flag_icon.setImageResource(R.drawable.sc_business_product_tag_group_buy_bg);
            holder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
        } else if ("rushbuyPrice".equals(goodsItemInfoModel.priceTag)) {
            holder.iv_goods_flag_icon.setImageResource(R.drawable.sc_business_product_tag_limit_buy_bg);
            holder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_goods_flag_icon.setVisibility(View.GONE);
        }

        // cartMode is a static value on ShopCartMainAdapter shared by all rows; in mode 91 the
        // promotion, service and value-added views are hidden, the suit counter is disabled, and
        // reservation, status and listener setup are skipped.
        if (91 == ShopCartMainAdapter.cartMode) {
            holder.rl_can_select_promotion.setVisibility(View.GONE);
            holder.tv_goods_other_info_txt.setVisibility(View.GONE);
            holder.ly_addValService_container.setVisibility(View.GONE);
            holder.bt_goods_yanbao.setVisibility(View.GONE);
            holder.bt_goods_promotion_modify.setVisibility(View.GONE);
            holder.line_promotion_yanbao.setVisibility(View.GONE);
            holder.tv_taozhuanggoods_number_modify.setEnabled(false);
        } else {
            holder.tvGoodsXiaJia.setVisibility(View.GONE);
            // A non-empty reserve state wins over goodsStatusCode: both counters are disabled and
            // the status flag shows the reserve status text.
            if (!TextUtils.isEmpty(goodsItemInfoModel.reserveState)) {
                holder.tv_goods_number_modify.setEnabled(false);
                holder.tv_taozhuanggoods_number_modify.setEnabled(false);
                holder.tv_goods_status_flag.setVisibility(View.VISIBLE);
                holder.tv_goods_status_flag.setBackgroundColor(Color.parseColor("#b3B20FD3"));
                holder.tv_goods_status_flag.setText(goodsItemInfoModel.reserveStatusText);
            } else {
                if (!TextUtils.isEmpty(goodsItemInfoModel.reserveState)) {
                    if ("qianggou".equals(goodsItemInfoModel.reserveState)) {
                        if (!childModel.isTaoZhuang) {
                            holder.ch_goods_select.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // length is 0 for a null or empty description, so codes 2, 6 and 9 only show the
                // flag when the description has at least two characters; "A" alone is not shown.
                String statusDesc = goodsItemInfoModel.goodsStatusDesc;
                int length = TextUtils.isEmpty(statusDesc) ? 0 : statusDesc.length();
                // Reset to full opacity because only status code 4 dims the image, and a reused
                // holder might still be dimmed.
                holder.iv_goods_image.setAlpha(1f);
                // Status code 4 additionally dims the image to half opacity and disables both
                // counters; codes 1, 3 and any unlisted code hide the status flag.
                switch (goodsItemInfoModel.goodsStatusCode) {
                    case 1:
                        holder.tv_goods_status_flag.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 6:
                    case 9:
                        if (length > 1) {
                            holder.tv_goods_status_flag.setVisibility(View.VISIBLE);
                            holder.tv_goods_status_flag.setBackgroundColor(Color.parseColor("#b3B20FD3"));
                            holder.tv_goods_status_flag.setText(statusDesc);
                        }
                        break;
                    case 3:
                        holder.tv_goods_status_flag.setVisibility(View.GONE);
                        holder.tvGoodsXiaJia.setVisibility(View.GONE);
                        holder.tvGoodsXiaJia.setText(statusDesc);
                        break;
                    case 4:
                        holder.tv_goods_status_flag.setVisibility(View.GONE);
                        holder.tvGoodsXiaJia.setVisibility(View.GONE);
                        holder.tvGoodsXiaJia.setText(statusDesc);
                        holder.iv_goods_image.setAlpha(0.5f);
                        holder.tv_goods_number_modify.setEnabled(false);
                        holder.tv_taozhuanggoods_number_modify.setEnabled(false);
                        break;
                    default:
                        holder.tv_goods_status_flag.setVisibility(View.GONE);
                        break;
                }
            }
            // Reservation views are filled before the listener gets its shipping and shop data;
            // the listener is then attached to the attribute text.
            bindYuyue(goodsItemInfoModel, holder, listener);
            listener.setShopInfo(childModel.shippingId, childModel.shopInfo, childModel.isGome);
            holder.tv_goods_attr.setOnClickListener(listener);

            // Long-press handlers are removed from the container, the name, the image, the
            // attributes and the holder itself.
            holder.rl_goods_container.setOnLongClickListener(null);
            holder.tv_goods_name_txt.setOnLongClickListener(null);
            holder.iv_goods_image.setOnLongClickListener(null);
            holder.tv_goods_attr.setOnLongClickListener(null);
            holder.setOnLongClickListener(null);

            // For types other than peijianItem and huangouItem the name is first set without
            // labels; it is set again with the label list further down for every row.
            if (!"peijianItem".equals(goodsItemInfoModel.type)
                    && !"huangouItem".equals(goodsItemInfoModel.type)) {
                holder.tv_goods_name_txt.setMultiLabelContentText(null, goodsItemInfoModel.skuName);
                // Items that cannot be selected get a disabled select box; selectable items only
                // refresh the listener's shop data.
                if ("Y".equals(goodsItemInfoModel.canSelect)) {
                    boolean isSelected = "Y".equals(goodsItemInfoModel.goodIsSelected);
                    listener.setShopInfo(childModel.shippingId, childModel.shopInfo, childModel.isGome);
                } else {
                    holder.ch_goods_select.setEnabled(false);

                }
            }


            // The promotion divider is placed only for promotion goods that are neither
            // huangouItem nor giftItem.
            if (!"huangouItem".equals(goodsItemInfoModel.type)) {
                if (childModel.isAttendPromotionGoods && !"giftItem".equals(goodsItemInfoModel.type)) {
                    // The cast requires the divider's parent to be a RelativeLayout, since
                    // ALIGN_BOTTOM rules are set on these params.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.pinlei_divide_line.getLayoutParams();
                    int dividerLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.shop_cart_left_promotion_divide_left_margin);

                    holder.pinlei_divide_line.setVisibility(View.VISIBLE);
                    if (childModel.isTaoZhuang) {//套装
                        // A suit row anchors the divider to the bottom info block; the last suit
                        // row re-anchors it to the image block, and addRule with the same verb
                        // replaces the earlier anchor.
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.layout_goods_bottom_other_info.getId());
                        layoutParams.setMargins(dividerLeftMargin, 0, 0, 0);
                        if (childModel.isLast) {
                            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.layout_goodsimg_part.getId());
                            layoutParams.setMargins(dividerLeftMargin, 0, 0, 0);
                            // The later setMargins call overrides the one before it, so the last
                            // suit row ends with the promotionDividerBottom gap below the divider.
                            layoutParams.setMargins(dividerLeftMargin, 0, 0, promotionDividerBottom);
                            holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                        } else {
                            holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                        }
                    } else if (childModel.isAttendPromotionEndGoods) {
                        // The last item of a promotion gets the same image-block anchor and bottom
                        // gap as the last suit row, plus the bottom background.
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.layout_goodsimg_part.getId());
                        layoutParams.setMargins(dividerLeftMargin, 0, 0, promotionDividerBottom);
                        holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.layout_goods_bottom_other_info.getId());
                        layoutParams.setMargins(dividerLeftMargin, 0, 0, 0);
                        holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                    }
                    // The changed params are set back on the view so the new rule and margins take
                    // effect.
                    holder.pinlei_divide_line.setLayoutParams(layoutParams);
                }
            }
        }

        // Runs in every cart mode and picks the background by the row's place in its group: bottom
        // background for the last row, middle background otherwise.
        if (childModel.isAttendPromotionGoods) {//如果是促销商品处理促销商品背景
            if (childModel.isLast) {
                holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
            } else {
                holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
            }
        } else if (childModel.hasDapeiGouGoods) {
            // Rows of an add-on purchase group hide the select box but keep its space; the group's
            // last row takes the bottom background.
            holder.ch_goods_select.setVisibility(View.INVISIBLE);
            holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
        } else if (childModel.isDaPeiGouGoods) {
            holder.ch_goods_select.setVisibility(View.INVISIBLE);
            if (childModel.isDapeiGouGoodsLast) {
                holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
            } else {
                holder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);

            }
        }

        // Called after all branches, so its colors apply last to the views it touches; spans
        // already set on the suit amount keep their own colors over this.
        applyTextColor(goodsItemInfoModel.goodsStatusCode, goodsItemInfoModel.isGrayed, holder);

        // Stays true unless the row belongs to an add-on group, is a peijianItem or is a suit; a
        // false value hides the find-similar entry.
        boolean canJoinJianZeng = true;

        try {
            //商家名称
            if (!TextUtils.isEmpty(goodsItemInfoModel.shareSource)) {
                // The text is cleared when hidden so a reused holder shows nothing stale if it
                // becomes visible again.
                holder.tv_mShopName.setVisibility(View.VISIBLE);
                holder.tv_mShopName.setText(goodsItemInfoModel.shareSource);
            } else {
                holder.tv_mShopName.setVisibility(View.GONE);
                holder.tv_mShopName.setText("");
            }

            //商品服务显示逻辑
            if (goodsItemInfoModel.supportService != null && goodsItemInfoModel.supportService.size() > 0) {
                // Only the first service entry is read: types "7" and "11" show its description,
                // "6" and "10" hide the tip, and any other type leaves the tip as the previous
                // bind left it.
                if (!TextUtils.isEmpty(goodsItemInfoModel.supportService.get(0).serviceType)) {
                    if ("7".equals(goodsItemInfoModel.supportService.get(0).serviceType)
                            || "11".equals(goodsItemInfoModel.supportService.get(0).serviceType)) {
                        holder.tv_day_tip.setText(goodsItemInfoModel.supportService.get(0).serviceDesc);
                        holder.tv_day_tip.setVisibility(View.VISIBLE);
                    } else if ("6".equals(goodsItemInfoModel.supportService.get(0).serviceType)
                            || "10".equals(goodsItemInfoModel.supportService.get(0).serviceType)) {
                        holder.tv_day_tip.setText("");
                        holder.tv_day_tip.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.tv_day_tip.setText("");
                holder.tv_day_tip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The image block's params are changed in place; the margins set below take effect on the
        // next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout_goodsimg_part
                .getLayoutParams();
        List<TextLabelBean> listProductLabel = new ArrayList<TextLabelBean>();
        // A server-sent item label is used alone; without it, up to three labels may be built from
        // haiWaiGouFlag, productType "7" and busType, in that order.
        if (!TextUtils.isEmpty(goodsItemInfoModel.itemLabelDesc)) {
            TextLabelBean lableBean = new TextLabelBean();
            lableBean.labelBackgroudResource = R.drawable.sc_tag_product_name_shape;
            lableBean.txColor = "#FFFFFF";
            lableBean.labelTitle = goodsItemInfoModel.itemLabelDesc;
            listProductLabel.add(lableBean);
        } else {
            if (childModel.haiWaiGouFlag) {
                TextLabelBean lableHaiWaiGouBean = new TextLabelBean();
                lableHaiWaiGouBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_pure_gray_bg;
                lableHaiWaiGouBean.txColor = "#80903DD8";
                lableHaiWaiGouBean.labelTitle = "海外购";
                listProductLabel.add(lableHaiWaiGouBean);
            }

            if ("7".equals(goodsItemInfoModel.productType)) {
                TextLabelBean lableCV = new TextLabelBean();
                lableCV.labelBackgroudResource = R.drawable.sc_tag_product_name_shape;
                lableCV.txColor = "#FFFFFF";
                lableCV.labelTitle = "超市";
                listProductLabel.add(lableCV);
            }

            if (!TextUtils.isEmpty(goodsItemInfoModel.busType)) {
                TextLabelBean lableBean = new TextLabelBean();
                lableBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
                lableBean.txColor = "#80B20FD3";
                lableBean.labelTitle = goodsItemInfoModel.busType;
                listProductLabel.add(lableBean);
            }
        }

        // A type label is appended after the others, so a peijianItem with an item label ends with
        // two labels.
        if ("peijianItem".equals(goodsItemInfoModel.type)) {
            TextLabelBean suitsLable = new TextLabelBean();
            suitsLable.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
            suitsLable.txColor = "#80B20FD3";
            suitsLable.labelTitle = "搭配";
            listProductLabel.add(suitsLable);
        } else if ("huangouItem".equals(goodsItemInfoModel.type)) {
            TextLabelBean canBennotjoinLable = new TextLabelBean();
            canBennotjoinLable.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
            canBennotjoinLable.txColor = "#80B20FD3";
            canBennotjoinLable.labelTitle = "换购";
            listProductLabel.add(canBennotjoinLable);
        } else if ("giftItem".equals(goodsItemInfoModel.type)) {
            TextLabelBean canBennotjoinLable = new TextLabelBean();
            canBennotjoinLable.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
            canBennotjoinLable.txColor = "#80B20FD3";
            canBennotjoinLable.labelTitle = "赠品";
            listProductLabel.add(canBennotjoinLable);
        }

        // Sets the name again with the label list, which may be empty; this replaces the
        // label-free name set earlier.
        holder.tv_goods_name_txt.setMultiLabelContentText(listProductLabel, goodsItemInfoModel.skuName);
        params.setMargins(paddingLeft, paddingTop, paddingRight, 0);

        // Fixed-type items show a fixed count text instead of the counter; haiWaiGouFlag rows keep
        // both the select box and the counter.
        if ("peijianItem".equals(goodsItemInfoModel.type)
                || "huangouItem".equals(goodsItemInfoModel.type)
                || "giftItem".equals(goodsItemInfoModel.type) || childModel.haiWaiGouFlag) {
            if (!childModel.haiWaiGouFlag) {
                holder.ch_goods_select.setVisibility(View.INVISIBLE);
            }

            holder.tv_goods_number_modify.setVisibility(View.GONE);
            holder.tv_dapeigou_count.setVisibility(View.VISIBLE);

            if (childModel.haiWaiGouFlag) {
                holder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                holder.tv_dapeigou_count.setVisibility(View.GONE);
            }
            // The count text is set even when it is hidden; goodsCount "2" gives "× 2".
            holder.tv_dapeigou_count.setText("× " + goodsItemInfoModel.goodsCount);
        } else {
            if (childModel.isTaoZhuang) {
                // Suit rows use a fixed 16 dp left margin in place of the standard left padding.
                params.setMargins(DensityUtils2.dp2px(context, 16), paddingTop, paddingRight, 0);
            } else {
                params.setMargins(paddingLeft, paddingTop, paddingRight, 0);
            }
            holder.tv_dapeigou_count.setVisibility(View.GONE);
            if (!childModel.isTaoZhuang) {
                holder.tv_goods_number_modify.setVisibility(View.VISIBLE);
            }
        }

        // Add-on group rows and peijianItem rows cannot take part, nor can suit rows just below.
        if (childModel.hasDapeiGouGoods || "peijianItem".equals(goodsItemInfoModel.type)) {
            canJoinJianZeng = false;
        }

        if (childModel.isTaoZhuang) {
            canJoinJianZeng = false;
        }

        // Whatever the branches above chose, these controls end hidden for every row bound here,
        // leaving only the find-similar entry that may still show.
        holder.bt_goods_promotion_modify.setVisibility(View.GONE);
        holder.line_promotion_yanbao.setVisibility(View.GONE);
        holder.bt_goods_yanbao.setVisibility(View.GONE);

        holder.tv_goods_number_modify.setVisibility(View.GONE);
        holder.tv_taozhuanggoods_number.setVisibility(View.GONE);
        holder.tv_dapeigou_count.setVisibility(View.GONE);
        holder.tv_findsimilartgoods.setVisibility(View.GONE);
        holder.rl_can_select_promotion.setVisibility(View.GONE);
        holder.tv_goods_status_flag.setVisibility(View.GONE);
        holder.rl_taozhuang.setVisibility(View.GONE);
        // Hidden when the account manager's hideFindSimilar flag is set or when the row cannot
        // take part; visible otherwise.
        int tv_findsimilartgoodsvisibility = View.VISIBLE;
        if (AccountManager.getInstance().hideFindSimilar) {
            tv_findsimilartgoodsvisibility = View.GONE;
        }
        if (!canJoinJianZeng) {
            tv_findsimilartgoodsvisibility = View.GONE;
        }
        holder.tv_findsimilartgoods.setVisibility(tv_findsimilartgoodsvisibility);
        // The click handler reads the captured model when tapped, so changes made to the model
        // after binding are reflected in the parameters sent.
        holder.tv_findsimilartgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String shopName = "";
                String logoUrl = "";
                String shopId = "";
                boolean isBbc = TextConverter.isAffirmative(goodsItemInfoModel.isBbc);
                boolean isTopMarket = "7".equals(goodsItemInfoModel.productType);
                if (goodsItemInfoModel.bbcShopInfo != null) {
                    shopName = goodsItemInfoModel.bbcShopInfo.bbcShopName;
                    logoUrl = goodsItemInfoModel.bbcShopInfo.shopIcon;
                    shopId = goodsItemInfoModel.bbcShopInfo.bbcShopId;
                }
                String astrictDesc = "";
                // The sale price text prefers the out-of-stock description, then the regular
                // original price, then the suit original price with a currency sign; originalPrice
                // empty and tzGoodOriginalPrice "99" give "¥99", and with none of them set it
                // stays empty.
                if (!TextUtils.isEmpty(goodsItemInfoModel.outOfStockDesc)) {
                    // 没货了
                    astrictDesc = goodsItemInfoModel.outOfStockDesc;
                } else if (!TextUtils.isEmpty(goodsItemInfoModel.tzGoodOriginalPrice)
                        || !TextUtils.isEmpty(goodsItemInfoModel.originalPrice)) {
                    astrictDesc = "¥"
                            + (TextUtils.isEmpty(goodsItemInfoModel.originalPrice) ? goodsItemInfoModel.tzGoodOriginalPrice : goodsItemInfoModel.originalPrice);
                }
                FindSimParams stParams = new FindSimParams();
                stParams.shopName = shopName;
                stParams.shopLogoUrl = logoUrl;
                stParams.shopId = shopId;
                stParams.groupPriceDesc = goodsItemInfoModel.ptPrice;
                stParams.patchGroupDesc = goodsItemInfoModel.ptPriceLabel;
                stParams.salePrice = astrictDesc;
                // The recommendation box id comes from a constant on RecRequestTask rather than
                // from the model.
                stParams.boxId = RecRequestTask.GREC2032100;
                stParams.tagName = goodsItemInfoModel.itemLabelDesc;

                stParams.productImgURL = goodsItemInfoModel.skuThumbImgUrl;
                stParams.goodsNo = goodsItemInfoModel.goodsNo;
                stParams.skuId = goodsItemInfoModel.skuID;
                stParams.skuName = goodsItemInfoModel.skuName;
                stParams.vipTagName = goodsItemInfoModel.memberLabel;
                stParams.vipTagDiscount = goodsItemInfoModel.skuMemberDiscount;
                stParams.vipPrice = goodsItemInfoModel.vipPrice;
                stParams.yanXuanTag = goodsItemInfoModel.priceLabel;
                // Opens the similar-goods page with a fixed Chinese page name as the source.
                FindSimNavigator.openFindSimilar(context, "购物车页面", stParams);
                // Reports the click to the Sensors Data analytics SDK, matching the
                // @SensorsDataInstrumented annotation on this method.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets the text color of the suit count, suit amount, suit price, name, promotion and
     * value-added-service views to one fixed ARGB value in both branches of the isGrayed check.
     */
    private void applyTextColor(int statusCode, String isGrayed, GoodsHolderView holder) {
        if (TextConverter.isAffirmative(isGrayed)) {
            int color = 0xffb3b8bd;
            holder.tv_taozhuanggoods_number.setTextColor(color);
            holder.tv_taozhuang_amount.setTextColor(color);
            holder.tv_goods_name_txt.getTextView().setTextColor(color);
            holder.tv_tzbj_price.setTextColor(color);
            holder.bt_goods_promotion_modify.setTextColor(color);
            holder.bt_goods_yanbao.setTextColor(color);
        } else {
            int color = 0xffb3b8bd;
            holder.tv_taozhuanggoods_number.setTextColor(color);
            holder.tv_taozhuang_amount.setTextColor(color);
            holder.tv_tzbj_price.setTextColor(color);
            holder.tv_goods_name_txt.getTextView().setTextColor(color);
            holder.bt_goods_promotion_modify.setTextColor(color);
            holder.bt_goods_yanbao.setTextColor(color);
        }
    }

    /**
     * Starts by hiding the reservation block, the group rush timer and the description, then shows
     * each part again only when its fields are present.
     */
    private void bindYuyue(ShopCartModel.GoodsItemInfoModel goodsItemInfoModel, GoodsHolderView holder, ShopCartGoodsItemListener listener) {
        holder.rlYuyue.setVisibility(View.GONE);
        holder.tv_groupRushTime.setVisibility(View.GONE);
        holder.tv_yuyue_des.setVisibility(View.GONE);

        // A non-empty reserve state description shows the block with that plain text; the
        // formatted reserve time below replaces it when all three time parts exist.
        if (!TextUtils.isEmpty(goodsItemInfoModel.reserveStateDesc)) {
            holder.rlYuyue.setVisibility(View.VISIBLE);
            holder.tv_yuyue_des.setVisibility(View.VISIBLE);
            holder.tv_yuyue_des.setText(goodsItemInfoModel.reserveStateDesc);
        } else {
            holder.tv_yuyue_des.setText("");
        }

        // The second span begins at the space after the prefix and covers the time; the third
        // covers the space before the suffix and the suffix. Prefix "AB", time "10:00" and suffix
        // "CD" give "AB 10:00 CD" with spans 0 to 2, 2 to 8 and 8 to 11.
        if (!TextUtils.isEmpty(goodsItemInfoModel.reserveTimePrefix)
                && !TextUtils.isEmpty(goodsItemInfoModel.reserveTime)
                && !TextUtils.isEmpty(goodsItemInfoModel.reserveTimeSuffix)) {
            String yuyueTimeStr = String.format("%s %s %s", goodsItemInfoModel.reserveTimePrefix, goodsItemInfoModel.reserveTime, goodsItemInfoModel.reserveTimeSuffix);
            SpannableStringBuilder yuyueSpannableStringBuilder = new SpannableStringBuilder(yuyueTimeStr);
            yuyueSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF5A6066), 0, goodsItemInfoModel.reserveTimePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yuyueSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFB20FD3), goodsItemInfoModel.reserveTimePrefix.length(), goodsItemInfoModel.reserveTimePrefix.length() + goodsItemInfoModel.reserveTime.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yuyueSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF5A6066), goodsItemInfoModel.reserveTimePrefix.length() + goodsItemInfoModel.reserveTime.length() + 1, yuyueTimeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_yuyue_des.setText(yuyueSpannableStringBuilder);
            holder.tv_yuyue_des.setVisibility(View.VISIBLE);
            holder.rlYuyue.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(goodsItemInfoModel.reserveStateDesc)) {
            holder.tv_yuyue_des.setText("");
        }

        // The reservation button appears only with a label and then forwards taps to the row
        // listener; without a label its handler and text are cleared.
        if (!TextUtils.isEmpty(goodsItemInfoModel.reserveBtnFlag)) {
            holder.tvGoYuyue.setText(goodsItemInfoModel.reserveBtnFlag);
            holder.tvGoYuyue.setOnClickListener(listener);
            holder.tvGoYuyue.setVisibility(View.VISIBLE);
        } else {
            holder.tvGoYuyue.setOnClickListener(null);
            holder.tvGoYuyue.setText("");
            holder.tvGoYuyue.setVisibility(View.GONE);
        }

        // Same three-part layout as the reserve time: two colors split at the prefix length and at
        // prefix length plus time length plus one.
        if (!TextUtils.isEmpty(goodsItemInfoModel.groupRushTimePrefix)
                && !TextUtils.isEmpty(goodsItemInfoModel.groupRushTimeNew)
                && !TextUtils.isEmpty(goodsItemInfoModel.groupRushTimeSuffix)) {
            String groupRushTimeStr = String.format("%s %s %s", goodsItemInfoModel.groupRushTimePrefix, goodsItemInfoModel.groupRushTimeNew, goodsItemInfoModel.groupRushTimeSuffix);
            SpannableStringBuilder spannableYuyueStringBuilder = new SpannableStringBuilder(groupRushTimeStr);
            spannableYuyueStringBuilder.setSpan(new ForegroundColorSpan(0xFF5A6066), 0, goodsItemInfoModel.groupRushTimePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableYuyueStringBuilder.setSpan(new ForegroundColorSpan(0xFFB20FD3), goodsItemInfoModel.groupRushTimePrefix.length(), goodsItemInfoModel.groupRushTimePrefix.length() + goodsItemInfoModel.groupRushTimeNew.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableYuyueStringBuilder.setSpan(new ForegroundColorSpan(0xFF5A6066), goodsItemInfoModel.groupRushTimePrefix.length() + goodsItemInfoModel.groupRushTimeNew.length() + 1, groupRushTimeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rlYuyue.setVisibility(View.VISIBLE);
            holder.tv_groupRushTime.setVisibility(View.VISIBLE);
            holder.tv_groupRushTime.setText(spannableYuyueStringBuilder);
        } else {
            holder.tv_groupRushTime.setVisibility(View.GONE);
            holder.tv_groupRushTime.setText("");
        }
    }

    /**
     * An inner class because its field initializer needs the outer processor's inflater.
     */
    class GoodsHolderView extends HolderView {
        /**
         * With a non-null root and attachToRoot true, inflate attaches the layout to this holder
         * and returns the holder itself, so vroot is this view.
         */
        View vroot = inflater
                .inflate(R.layout.sc_shop_cart_invalid_goods_item, this);

        public GoodsHolderView(Context context) {

            super(context);
            // initView runs after the field initializer has inflated the layout, so every lookup
            // below finds its child view.
            initView(vroot);
        }

        FrameLayout rl_goods_container;
        LinearLayout ly_show_service_container;//商品服务标签容器
        LinearLayout ly_addValService_container;//商品增值服务标签容器
        RelativeLayout rl_can_select_promotion;
        RelativeLayout rl_taozhuang;
        TextView tv_promotion_content, tv_modify_promotion;
        LabelTextView tv_goods_name_txt;
        TextView tv_goods_other_info_txt, tv_goods_status_flag,
                tv_goods_attr, tv_bj_price, tv_tzbj_price, tvGoodsXiaJia;
        TextView tv_goods_price;
        TextView ch_goods_select;
        TextView tv_shop_name;
        ImageView iv_goods_flag_icon;
        ImageView iv_taozhuang_cirle;
        FrescoDraweeView iv_goods_image;
        TextView bt_goods_yanbao;
        GoodsCountView tv_goods_number_modify;
        TextView tv_taozhuanggoods_number, tv_dapeigou_count;
        TextView tv_taozhuang_amount, tv_xiajia_tip;
        GoodsCountView tv_taozhuanggoods_number_modify;
        TextView tv_day_tip;
        View layout_goods_left_part, line_promotion_yanbao;
        View pinlei_divide_line;
        View layout_goodsimg_part, layout_goods_bottom_other_info;
        TextView bt_goods_promotion_modify;
        TextView tv_findsimilartgoods,
                tv_mShopName;

        TextView tv_yuyue_des;

        RelativeLayout rlYuyue;
        TextView tv_groupRushTime;
        TextView tvGoYuyue;

        private void initView(View view) {
            // Looks up each child once by id and keeps it in a field, so bindGoods never searches
            // the view tree.
            this.rl_goods_container = (FrameLayout) view.findViewById(R.id.rl_goods_contailer);

            this.rl_can_select_promotion = (RelativeLayout) view.findViewById(R.id.rl_can_select_promotion);
            this.tv_promotion_content = (TextView) view.findViewById(R.id.tv_promotion_content);
            this.tv_modify_promotion = (TextView) view.findViewById(R.id.tv_modify_promotion);

            this.layout_goodsimg_part = view.findViewById(R.id.layout_goodsimg_part);
            this.layout_goods_left_part = view.findViewById(R.id.layout_goods_left_part);
            this.layout_goods_bottom_other_info = view.findViewById(R.id.layout_goods_bottom_other_info);
            this.tv_goods_name_txt = (LabelTextView) view.findViewById(R.id.tv_goods_name_txt);
            this.tv_goods_status_flag = (TextView) view.findViewById(R.id.tv_goods_status_flag);
            this.tv_goods_attr = (TextView) view.findViewById(R.id.tv_goods_attr);
            this.tv_goods_other_info_txt = (TextView) view.findViewById(R.id.tv_goods_other_info_txt);
            this.pinlei_divide_line = view.findViewById(R.id.pinlei_divide_line);
            this.ch_goods_select = (TextView) view.findViewById(R.id.ch_goods_select);
            this.iv_taozhuang_cirle = (ImageView) view.findViewById(R.id.iv_taozhuang_cirle);
            this.tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            this.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            this.iv_goods_image = (FrescoDraweeView) view.findViewById(R.id.iv_goods_image);
            this.iv_goods_flag_icon = (ImageView) view.findViewById(R.id.iv_goods_flag_icon);
            this.tv_goods_number_modify = (GoodsCountView) view.findViewById(R.id.tv_goods_number_modify);
            this.tv_taozhuanggoods_number = (TextView) view.findViewById(R.id.tv_taozhuanggoods_number);
            this.tv_taozhuanggoods_number_modify = (GoodsCountView) view.findViewById(R.id.tv_taozhuanggoods_number_modify);
            this.tv_findsimilartgoods = (TextView) view.findViewById(R.id.tv_findsimilartgoods);

            this.tv_taozhuang_amount = (TextView) view.findViewById(R.id.tv_taozhuang_amount);
            this.tv_xiajia_tip = (TextView) view.findViewById(R.id.tv_xiajia_tip);
            this.rl_taozhuang = (RelativeLayout) view.findViewById(R.id.rl_taozhuang);

            this.bt_goods_yanbao = (TextView) view.findViewById(R.id.bt_goods_yanbao);
            this.bt_goods_promotion_modify = (TextView) view.findViewById(R.id.bt_goods_promotion_modify);
            this.line_promotion_yanbao = view.findViewById(R.id.line_promotion_yanbao);
            this.tv_mShopName = (TextView) view.findViewById(R.id.tv_mshopname);

            this.tv_dapeigou_count = (TextView) view.findViewById(R.id.tv_dapeigou_count);

            this.rlYuyue = (RelativeLayout) view.findViewById(R.id.rl_yuyue);
            this.tv_yuyue_des = (TextView) view.findViewById(R.id.tv_yuyue_des);
            this.tvGoYuyue = (TextView) view.findViewById(R.id.tv_go_yuyue);

            this.tv_day_tip = (TextView) view.findViewById(R.id.tv_day_tip);
            this.tv_bj_price = (TextView) view.findViewById(R.id.tv_bj_price);
            this.tv_tzbj_price = (TextView) view.findViewById(R.id.tv_taozhuang_bj);
            this.tv_groupRushTime = (TextView) view.findViewById(R.id.tv_timer_tip);
            this.tvGoodsXiaJia = (TextView) view.findViewById(R.id.tv_xiajia);
            this.ly_addValService_container = (LinearLayout) view.findViewById(R.id.ly_addValService_container);
            this.ly_show_service_container = (LinearLayout) view.findViewById(R.id.ly_show_service_container);
        }
    }


    /**
     * Runs on the view's message queue after layout and shortens text that would need more than
     * two lines; tv and txt must be set before posting.
     */
    static class GoodsAttributeTextViewDeal implements Runnable {
        TextView tv;
        String txt;

        public GoodsAttributeTextViewDeal() {
        }

        @Override
        public void run() {
            int maxLines = 2;
            float textWidth = tv.getPaint().measureText(txt);
            int allowContentWidth = tv.getWidth();
            // Estimates the line count as width ratio plus 0.9, rounded. Text 250 px in a 100 px
            // view gives round(3.4) = 3 lines and is cut; 150 px gives round(2.4) = 2 and is left
            // alone.
            int width = Math.round(textWidth / allowContentWidth + 0.9f);
            if (width > maxLines) {
                String[] r = ShopTextUtils.splitByWidth(txt, tv.getPaint(), allowContentWidth);
                // Keeps the first piece whole and drops the last five characters of the second
                // before adding "...", so r[1] must hold at least five characters.
                String middle = r[1].substring(0, r[1].length() - 5);
                String text = r[0] + middle + "...";
                tv.setText(text);
            }
        }
    }

    /**
     * Callback for a row's check state, carrying whether it is checked, an isForReal flag, the row
     * position and the row's model.
     */
    public interface IGoodsCheckListener {
        void onCheck(boolean isChecked, boolean isForReal, int position, GroupInfoModel model);

    }

}
