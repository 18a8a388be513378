/*
 * Binds shopping-cart goods rows: createGoodsView builds a GoodsHolderView, and bindGoodsItem
 * fills it from a GroupInfoModel and its goodsItemInfoModel by setting text, colours, visibility,
 * layout rules and click handlers. Binding runs in a fixed order: price labels, then reservation
 * and status, warranty and promotions, text colours, stock and status overrides, layout, and price
 * labels again. Later steps read visibilities left by earlier ones. The groupModel, goodsModel and
 * lastPromLabel fields carry state between these steps and between rows. Count changes go back
 * through countChangeListener to ShopCartMainAdapter, while other taps open dialogs, start a
 * ProductBasicTask, send broadcasts or navigate to find-similar.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.mygome.jump.FindSimNavigator;
import com.cyroza.ecmall.business.bridge.mygome.param.FindSimParams;
import com.cyroza.ecmall.business.recommend.task.RecRequestTask;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.mobile.widget.view.timer.TimerControlView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.router.fontmode.FontModeProvider;
import com.cyroza.ecmall.shopping.shopcart.bean.ProductBasicResponse;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.task.ProductBasicTask;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartProductBasicRequest;
import com.cyroza.ecmall.shopping.shopcart.view.GoodsCountView;
import com.cyroza.ecmall.shopping.shopcart.view.ItemLongClickMaskHelper;
import com.cyroza.ecmall.shopping.shopcart.view.SelectGoodsPriceDialog;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.frame.util.TextFormatUtils;
import com.cyroza.mobile.widget.textview.LabelTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves many rows. Every bindGoodsItem call overwrites groupModel and goodsModel, so
 * those fields describe only the row bound most recently. For that reason the click handlers
 * capture their own final copies of the group and goods instead of reading the fields later.
 */
public class ShopCartGoodsItemProcessor {

    /**
     * Pixel paddings, read once in loadDimens, become the image block's margins in bindGoodsItem.
     * The exception is isTaoZhuang rows, whose left margin is a fixed 16dp instead of
     * goodsPaddingLeft.
     */
    private int goodsPaddingLeft;
    private int goodsPaddingTop;
    private int goodsPaddingRight;
    /**
     * Holds 52dp converted to pixels. It is used as the bottom margin of pinlei_divide_line when
     * that line closes the last row of a promotion group or an isTaoZhuang group.
     */
    private int dividerBottomMargin;
    final String tag = this.getClass().getSimpleName();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Supplies the rows that countChangeListener looks up and receives count, timer and dialog
     * requests. GoodsHolderView.initView also hands it to both GoodsCountView steppers, so it must
     * be set before createGoodsView is called.
     */
    private ShopCartMainAdapter mainAdapter;
    private ItemLongClickMaskHelper longClickMaskHelper;
    /**
     * Receives checkbox taps only when ShopCartMainAdapter.cartMode is 91; in any other mode the
     * checkbox goes to ShopCartGoodsItemListener instead. When it is null, such taps are dropped
     * after the long-click mask is hidden.
     */
    private IGoodsCheckListener checkListener;
    /**
     * A single space used as padding around labels and prices. For example, the promotion label is
     * built as String.format("[%s] ", "优惠") plus this separator, which ends in two spaces.
     */
    private String separator = " ";
    /**
     * Holds the promLabel of the previous row built by createPromotionView. It persists across
     * goods and across binds, but index 0 of every list always shows its label, so a value left
     * over from another item never hides a first label.
     */
    private String lastPromLabel = "";
    /**
     * Both fields are set at the start of bindGoodsItem. applyTextColors hands goodsModel to
     * bindPrice, so the assignment must come before that call or the price would come from the
     * previously bound row.
     */
    private GroupInfoModel groupModel;
    private ShopCartModel.GoodsItemInfoModel goodsModel;
    /**
     * Holds the latest attribute request. requestProductBasic cancels it while it is still
     * running, so only the newest tap can open an attribute dialog.
     */
    private ProductBasicTask productBasicTask;

    /**
     * Keeps activity. These members use it: isFontModeEnabled on every bind with goods,
     * bindPriceLabels for dp conversion, the canModifySku drawable, the select-price dialog cast
     * and the attribute dialog helper.
     */
    public ShopCartGoodsItemProcessor(Context context, Activity activity, ShopCartMainAdapter mainAdapter) {
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.mainAdapter = mainAdapter;
        loadDimens();
    }

    /**
     * Leaves activity null, so the members listed on the other constructor receive null when they
     * use it.
     */
    public ShopCartGoodsItemProcessor(Context context, ShopCartMainAdapter mainAdapter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mainAdapter = mainAdapter;
        loadDimens();
    }

    /**
     * getDimension returns a float in pixels, and the int cast drops the fraction; for example
     * 12.75px becomes 12. dp2px converts 52dp with the current display density.
     */
    private void loadDimens() {
        goodsPaddingLeft = (int) context.getResources().getDimension(R.dimen.goods_item_padding_left);
        goodsPaddingTop = (int) context.getResources().getDimension(R.dimen.goods_item_padding_top);
        goodsPaddingRight = (int) context.getResources().getDimension(R.dimen.goods_item_padding_right);
        dividerBottomMargin = DensityUtils2.dp2px(context, 52.0F);
    }

    /**
     * Only builds and inflates a new row. Binding is a separate step, so the same view may later
     * be passed to bindGoodsItem many times with different groups.
     */
    public GoodsHolderView createGoodsView() {
        return new GoodsHolderView(context);
    }


    public void setLongClickMaskHelper(ItemLongClickMaskHelper longClickMaskHelper) {
        this.longClickMaskHelper = longClickMaskHelper;
    }

    public void setCheckListener(IGoodsCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * groupModel must be non-null because it is read at once. When its goodsItemInfoModel is null,
     * only the checkbox background is updated and the recycled view keeps its old content. Views
     * are reused, so most branches set both the shown and the hidden state of each widget; a new
     * widget must be reset on every path. position goes to the steppers so countChangeListener can
     * find the group again.
     */
    protected void bindGoodsItem(final GoodsHolderView viewHolder, final GroupInfoModel groupModel, final int position) {
        this.groupModel = groupModel;
        final ShopCartModel.GoodsItemInfoModel goods = groupModel.goodsItemInfoModel;
        this.goodsModel = goods;
        // The checkbox background follows AccountManager's bagMode. It is set before the null
        // check, so it changes even for an empty model.
        viewHolder.ch_goods_select.setBackgroundResource(AccountManager.getInstance().bagMode ? R.drawable.sc_check_btn_bg_shoppingcart_bag_selector : R.drawable.sc_check_btn_bg_shoppingcart_selector);
        if (goods != null) {
            // A new listener is made on each bind and carries this group. After setShopInfo it
            // serves the name, image and attribute taps, the checkbox, and the pintuan, yuyue and
            // yuding buttons.
            ShopCartGoodsItemListener mListener = new ShopCartGoodsItemListener(context, groupModel, mainAdapter);
            //1.判断库存
            int tstock = 0;
            // tstock stays 0 when inventoryNum is empty or not a number; both "" and "abc" give 0.
            // The later tstock <= 0 checks then treat the row as having no stock. A parse failure
            // also hides the bundle stock hint here.
            try {
                if (!TextUtils.isEmpty(goods.inventoryNum))
                    tstock = Integer.valueOf(goods.inventoryNum);
            } catch (Exception e) {
                viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
            }

            // A zero miniNum leaves the stepper's existing minimum in place, so a recycled view
            // keeps whatever value the previous row set.
            if (goodsModel.miniNum != 0) {
                viewHolder.tv_goods_number_modify.setMiniNum(goodsModel.miniNum);
            }

            // isTaoZhuang rows replace the checkbox with iv_taozhuang_cirle and show the fixed
            // count tv_taozhuanggoods_number instead of the per-item stepper. The group's own
            // stepper sits in rl_taozhuang, which only the isLast row shows.
            if (groupModel.isTaoZhuang) {
                viewHolder.ch_goods_select.setVisibility(View.GONE);
                viewHolder.ch_goods_select.setEnabled(false);
                viewHolder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                viewHolder.tv_taozhuanggoods_number.setVisibility(View.VISIBLE);
                // goodsStatusCode 3 swaps the fixed count for the find-similar link. Later status
                // steps return to code 3 and may set these visibilities again.
                if (goods.goodsStatusCode == 3) {
                    viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                    viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                    viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                }

                // promStateXiaJia records the TZ_XIAJIA state, so the bundle price built below is
                // drawn in sc_color_999999 instead of gtColorF20C59. promState is compared
                // ignoring case. Any other value leaves the circle drawable and xiajia tip as the
                // recycled view had them.
                boolean promStateXiaJia = false;
                if ("NORMAL".equalsIgnoreCase(goods.promState)) {
                    viewHolder.tv_xiajia_tip.setVisibility(View.GONE);
                    // Selected NORMAL rows get sc_shopcart_taozhuang_cirle, except when cartMode
                    // is 91; there, as for unselected rows, they get the xj circle drawable.
                    if ("Y".equalsIgnoreCase(goods.goodIsSelected)) {
                        if (ShopCartMainAdapter.cartMode == 91) {
                            viewHolder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                            viewHolder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_xjtaozhuang_cirle);
                        } else {
                            viewHolder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                            viewHolder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_taozhuang_cirle);
                        }
                    } else {
                        viewHolder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                        viewHolder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_xjtaozhuang_cirle);
                    }
                } else if ("TZ_XIAJIA".equalsIgnoreCase(goods.promState)) {
                    //显示下架提示
                    if (TextUtils.isEmpty(goods.promStateDesc)) {
                        viewHolder.tv_xiajia_tip.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_xiajia_tip.setVisibility(View.VISIBLE);
                        viewHolder.tv_xiajia_tip.setText(goods.promStateDesc.trim());
                    }
                    promStateXiaJia = true;
                    if (ShopCartMainAdapter.cartMode == 91) {
                        viewHolder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_taozhuang_cirle.setVisibility(View.VISIBLE);
                    }
                    viewHolder.iv_taozhuang_cirle.setBackgroundResource(R.drawable.sc_shopcart_xjtaozhuang_cirle);
                }
                // 是否是最后一个，如果是最后一个则显示套装价
                if (groupModel.isLast) {
                    viewHolder.rl_taozhuang.setVisibility(View.VISIBLE);
                    viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
                    // tzPriceInfo is an optional line shown beside the bundle price; it is hidden
                    // when empty.
                    if (!TextUtils.isEmpty(goods.tzPriceInfo)) {
                        viewHolder.tv_tzbj_price.setText(goods.tzPriceInfo);
                        viewHolder.tv_tzbj_price.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_tzbj_price.setVisibility(View.GONE);
                    }
                    try {
                        // A non-empty promSpecialTip replaces the whole bundle price with a 12sp
                        // gtColorF20C59 tip. It skips the member-price lines, so their previous
                        // visibility and text stay as they were.
                        if(!TextUtils.isEmpty(goods.promSpecialTip)){
                            viewHolder.tv_taozhuang_amount.setText(goods.promSpecialTip);
                            viewHolder.tv_taozhuang_amount.setTextColor(ContextCompat.getColor(context, R.color.gtColorF20C59));
                            viewHolder.tv_taozhuang_amount.setTextSize(12);
                        }else{
                            // The price defaults to coordinatesAmount. It switches to
                            // coordinatesVipPrice only when coordinatesUserMemberPrice is
                            // affirmative and coordinatesVipPrice is non-empty.
                            String price = String.format("套装价：%s", goods.coordinatesAmount);
                            if(TextConverter.isAffirmative(goods.coordinatesUserMemberPrice)){
                                if(!TextUtils.isEmpty(goods.coordinatesVipPrice)){
                                    price = String.format("套装价：%s", goods.coordinatesVipPrice);
                                }
                            }else{
                                price = String.format("套装价：%s", goods.coordinatesAmount);
                            }
                            SpannableStringBuilder builder = new SpannableStringBuilder(price);
                            // The prefix 套装价： is four characters, so the spans from 0 to 4 cover
                            // exactly that prefix and shrink it to 0.8 of the text size. For
                            // 套装价：¥99, indices 0 to 3 are shrunk and the amount from index 4 keeps
                            // full size.
                            RelativeSizeSpan m16RSSAttr = new RelativeSizeSpan(0.8f);
                            builder.setSpan(m16RSSAttr, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // For non-members, the prefix and the amount share gtColorF20C59, or
                            // sc_color_999999 when promStateXiaJia, and the lower line is
                            // sc_color_865A3F. For members, the whole main line is sc_color_865A3F
                            // and the lower line is gtColorF20C59.
                            if(!TextConverter.isAffirmative(goods.coordinatesUserMemberPrice)){
                                ForegroundColorSpan mNormalColorSpan = new ForegroundColorSpan((promStateXiaJia) ? context.getResources().getColor(R.color.sc_color_999999) : context.getResources().getColor(R.color.gtColorF20C59));
                                builder.setSpan(mNormalColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan((promStateXiaJia) ? context.getResources().getColor(R.color.sc_color_999999) : context.getResources().getColor(R.color.gtColorF20C59));
                                builder.setSpan(mCurrentColorSpan, 4, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                viewHolder.tv_tv_taozhuang_amount_below.setTextColor(ContextCompat.getColor(context,R.color.sc_color_865A3F));
                            }else{
                                viewHolder.tv_tv_taozhuang_amount_below.setTextColor(ContextCompat.getColor(context,R.color.gtColorF20C59));
                                ForegroundColorSpan mNormalColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.sc_color_865A3F));
                                builder.setSpan(mNormalColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.sc_color_865A3F));
                                builder.setSpan(mCurrentColorSpan, 4, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            viewHolder.tv_taozhuang_amount.setText(builder);
                            // 显示会员标签。
                            if (!TextUtils.isEmpty(goods.taozhuangMemberLabel)) {
                                viewHolder.tv_taozhuang_amount_member_label.setText(goods.taozhuangMemberLabel);
                            }
                            // 设置会员标签显示或隐藏。
                            viewHolder.tv_taozhuang_amount_member_label.setVisibility(!TextUtils.isEmpty(goods.taozhuangMemberLabel) ? View.VISIBLE : View.GONE);

                            // For members, the lower line shows coordinatesAmount and only the
                            // main-line member label can appear. For non-members, the main-line
                            // label set just above is hidden again, and the label moves beside
                            // coordinatesVipPrice on the lower line; both lower views hide when
                            // there is no VIP price.
                            if(TextConverter.isAffirmative(goods.coordinatesUserMemberPrice)){
                                if (!TextUtils.isEmpty(goods.coordinatesAmount)) {
                                    viewHolder.tv_tv_taozhuang_amount_below.setText(goods.coordinatesAmount);
                                    viewHolder.tv_tv_taozhuang_amount_below.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.tv_tv_taozhuang_amount_below.setVisibility(View.GONE);
                                }
                                viewHolder.tv_taozhuang_amount_member_label_below.setVisibility(View.GONE);
                            }else{
                                viewHolder.tv_taozhuang_amount_member_label.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(goods.coordinatesVipPrice)) {
                                    viewHolder.tv_tv_taozhuang_amount_below.setText(goods.coordinatesVipPrice);
                                    viewHolder.tv_tv_taozhuang_amount_below.setVisibility(View.VISIBLE);
                                    // 显示会员标签。
                                    if (!TextUtils.isEmpty(goods.taozhuangMemberLabel)) {
                                        viewHolder.tv_taozhuang_amount_member_label_below.setText(goods.taozhuangMemberLabel);
                                    }
                                    // 设置会员标签显示或隐藏。
                                    viewHolder.tv_taozhuang_amount_member_label_below.setVisibility(!TextUtils.isEmpty(goods.taozhuangMemberLabel) ? View.VISIBLE : View.GONE);
                                } else {
                                    viewHolder.tv_tv_taozhuang_amount_below.setVisibility(View.GONE);
                                    viewHolder.tv_taozhuang_amount_member_label_below.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building the bundle price clears the text, so a
                        // recycled row does not keep another group's amount.
                        viewHolder.tv_taozhuang_amount.setText("");
                        e.printStackTrace();
                    }
                    try {
                        // The stepper's maximum and count come from the strings taoZhuangMaxCount
                        // and taoZhuangCount. A non-numeric value throws and skips the rest of
                        // this block, including the stock hint. For example, tstock 2 with
                        // taoZhuangCount "3" shows 仅剩2套, while tstock 3 hides the hint.
                        viewHolder.tv_taozhuanggoods_number_modify.mMaxCount = Integer.valueOf(goods.taoZhuangMaxCount);
                        viewHolder.tv_taozhuanggoods_number_modify.initSeletedCount(Integer.valueOf(goods.taoZhuangCount));
                        if (tstock < Integer.valueOf(goods.taoZhuangCount)) {
                            String hintStr = String.format("仅剩%s套", tstock);
                            viewHolder.tv_taozhuang_amount_hint.setText(hintStr);
                            viewHolder.tv_taozhuang_amount_hint.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // coordinateInventoryNum is optional. A missing or non-numeric value keeps
                        // the stepper's previous inventory limit.
                        viewHolder.tv_taozhuanggoods_number_modify.mCoordinateInventoryNum = Integer.valueOf(goods.coordinateInventoryNum);
                    } catch (Exception e) {
                    }
                    // With isTaoZhuang true and this position, stepper changes reach
                    // countChangeListener, which then writes taoZhuangCount instead of goodsCount.
                    viewHolder.tv_taozhuanggoods_number_modify.setmCommerceItemID(goods.commerceItemID, goods.taoZhuangCanSelected);
                    viewHolder.tv_taozhuanggoods_number_modify.setmIsTaoZhuang(true);
                    viewHolder.tv_taozhuanggoods_number_modify.setmPosition(position);
                    viewHolder.tv_taozhuanggoods_number_modify.setmCountChangeListener(countChangeListener);
                } else {
                    viewHolder.rl_taozhuang.setVisibility(View.GONE);
                }
                viewHolder.tv_taozhuanggoods_number.setText(goods.coordCountStr);
                // Bundle rows keep the per-item price's space but hide it as INVISIBLE. The bottom
                // info block is anchored below the left part.
                viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
                viewHolder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.sc_color_333333));
                ((RelativeLayout.LayoutParams) (viewHolder.layout_goods_bottom_other_info.getLayoutParams())).addRule(RelativeLayout.BELOW, R.id.layout_goods_left_part);
            } else {// 单品
                // The checkbox listener is cleared first. It is attached again further down only
                // when canSelect is Y, or replaced in cartMode 91, so a recycled checkbox never
                // keeps another row's listener.
                viewHolder.ch_goods_select.setOnClickListener(null);
                viewHolder.ch_goods_select.setVisibility(View.VISIBLE);
                viewHolder.ch_goods_select.setEnabled(true);
                viewHolder.iv_taozhuang_cirle.setVisibility(View.GONE);
                viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                viewHolder.rl_taozhuang.setVisibility(View.GONE);
                viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
            }
            // isFavorite is derived from favoriteId on every bind and written back into the model.
            goods.isFavorite = !TextUtils.isEmpty(goods.favoriteId);
            ImageUtils.getInstance(context).loadImage(goods.skuThumbImgUrl, viewHolder.iv_goods_image);
            // 增值服务
            viewHolder.bt_goods_yanbao.setText(goods.incrementServiceLable);
            viewHolder.tvEstimateOnHandPrice.setVisibility(View.GONE);
            // The estimated price, stage name, stage and green allowance labels come from
            // commonLabels. They are never shown for giftItem rows or when commonLabels is null,
            // and each label hides itself when its text is empty.
            if (goods.commonLabels != null && !"giftItem".equals(goods.type)) {
                if (!TextUtils.isEmpty(goods.commonLabels.predictPrice)) {
                    viewHolder.tvEstimateOnHandPrice.setText("预估到手价：" + goods.commonLabels.predictPrice);
                    viewHolder.tvEstimateOnHandPrice.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvEstimateOnHandPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goods.commonLabels.stageName)) {
                    viewHolder.tv_stage_name.setText(goods.commonLabels.stageName);
                    viewHolder.tv_stage_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_stage_name.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goods.commonLabels.gomeStage)) {
                    viewHolder.tv_gome_stage.setText(goods.commonLabels.gomeStage);
                    viewHolder.tv_gome_stage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_gome_stage.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goods.commonLabels.greenAllowanceLabel)) {
                    viewHolder.tv_green_allowance_label.setText(goods.commonLabels.greenAllowanceLabel);
                    viewHolder.tv_green_allowance_label.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_green_allowance_label.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvEstimateOnHandPrice.setVisibility(View.GONE);
                viewHolder.tv_stage_name.setVisibility(View.GONE);
                viewHolder.tv_gome_stage.setVisibility(View.GONE);
                viewHolder.tv_green_allowance_label.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods.reducePriceInfo)) {
                viewHolder.tv_bj_price.setText(goods.reducePriceInfo);
                viewHolder.tv_bj_price.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_bj_price.setVisibility(View.GONE);
            }

            // This is the first of two bindPriceLabels calls. It sets the price text and
            // visibility that the reservation, status and promotion steps below read when choosing
            // layout anchors.
            bindPriceLabels(viewHolder, goods, groupModel);
            try {
                // goodsCount is converted with TextFormatUtils.toInt. Any exception is printed and
                // leaves the stepper's previous count.
                viewHolder.tv_goods_number_modify.initSeletedCount(TextFormatUtils.toInt(goods.goodsCount));
            } catch (Exception w) {
                w.printStackTrace();
            }
            try {
                // mMaxCount comes from maxBuyQuantity and mInventoryCount from inventoryNum; a
                // non-numeric inventoryNum keeps the old inventory limit. The second argument to
                // setmCommerceItemID is "N" for grayed goods and "Y" for all others.
                viewHolder.tv_goods_number_modify.mMaxCount = goods.maxBuyQuantity;
                try {
                    viewHolder.tv_goods_number_modify.mInventoryCount = Integer.valueOf(goods.inventoryNum);
                } catch (Exception e) {

                }
                viewHolder.tv_goods_number_modify.setmCommerceItemID(goods.commerceItemID, (TextConverter.isAffirmative(goods.isGrayed)) ? "N" : "Y");
                viewHolder.tv_goods_number_modify.setmIsTaoZhuang(false);
                viewHolder.tv_goods_number_modify.setmPosition(position);
                viewHolder.tv_goods_number_modify.setmCountChangeListener(countChangeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //属性标签设置
            if (!ListUtils.isEmpty(goods.attributes)) {
                // Non-null attribute values are joined with ";" in list order, so values 红 and XL
                // give 红;XL. With no attributes the view becomes INVISIBLE and keeps its height,
                // unless a non-empty inventoryDesc later collapses it to GONE.
                viewHolder.tv_goods_attr.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < goods.attributes.size(); i++) {
                    ShopCartModel.GoodsAttrModel attributesBean = goods.attributes.get(i);
                    if (attributesBean != null) {
                        builder.append(attributesBean.value);
                        if (i != goods.attributes.size() - 1) {
                            builder.append(";");
                        }
                    }
                }
                String attrStr = builder.toString().trim();
                viewHolder.tv_goods_attr.setText(attrStr);
            } else {
                viewHolder.tv_goods_attr.setVisibility(View.INVISIBLE);
            }
            // Resets the divider, background, enabled states and click listeners to their
            // defaults. The status, promotion and type steps below set them again where an item
            // needs it.
            viewHolder.pinlei_divide_line.setVisibility(View.GONE);
            viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bg);
            viewHolder.tv_taozhuanggoods_number_modify.setEnabled(true);
            viewHolder.tv_goods_number_modify.setEnabled(true);
            viewHolder.tv_goods_name_txt.setOnClickListener(null);
            viewHolder.tv_goods_attr.setOnClickListener(null);
            viewHolder.iv_goods_image.setOnClickListener(null);
            if (goods.reserveTimeLeftms > 0) {
                viewHolder.rlTimer.setVisibility(View.VISIBLE);
                // countSeconds is the time since the model's elapsedRealTime stamp, rounded to the
                // nearest second by adding 500. For example, reserveTimeLeftms 90000 with 2600 ms
                // elapsed gives (2600+500)/1000 = 3 and a countdown of (90-3)*1000 = 87000 ms.
                // finish() first stops any countdown left by a recycled row. Reserve labels are
                // replaced only when non-empty.
                long countSeconds = (SystemClock.elapsedRealtime() + 500 - goods.elapsedRealTime) / 1000;
                viewHolder.timer_control_view.finish();
                viewHolder.timer_control_view.setCountDownTime(((goods.reserveTimeLeftms / 1000 - countSeconds) * 1000));
                if (!TextUtils.isEmpty(goods.reserveFirstLabel)) {
                    viewHolder.tvReserveFirstLabel.setText(goods.reserveFirstLabel);
                }
                if (!TextUtils.isEmpty(goods.reserveMiddleLabel)) {
                    viewHolder.tvReserveMiddleLabel.setText(goods.reserveMiddleLabel);
                }
            } else {
                viewHolder.rlTimer.setVisibility(View.GONE);
            }

            // priceTag picks the badge shown beside the price, and unknown tags hide it. The badge
            // is hidden again later for isTaoZhuang rows and whenever the price is INVISIBLE.
            if ("memberPrice".equals(goods.priceTag)) {
                viewHolder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_goods_flag_icon.setImageResource(R.drawable.sc_price_huiyuan_icon);
            } else if ("skuPalmVipPrice".equals(goods.priceTag)) {
                viewHolder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_goods_flag_icon.setImageResource(R.drawable.sc_business_product_tag_plam_bg);
            } else if ("vipPrice".equals(goods.priceTag)) {
                viewHolder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_goods_flag_icon.setImageResource(R.drawable.sc_price_weipinhui_icon);
            } else if ("internalPurchasePrice".equals(goods.priceTag)) {
                viewHolder.iv_goods_flag_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_goods_flag_icon.setImageResource(R.drawable.sc_inpurchase_tag_icon);
            } else {
                viewHolder.iv_goods_flag_icon.setVisibility(View.GONE);
            }
            // A new long-click monitor is made on each bind. It is attached to the row's views
            // further down only for rows that are not giftItem.
            GoodsItemViewLongCLickMonitor mAgent = new GoodsItemViewLongCLickMonitor(this.context, groupModel, mainAdapter);
            mAgent.setContainerView(viewHolder.rl_goods_container);
            viewHolder.tvGoodsXiaJia.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goods.reserveState)) {
                //预约单品的描述信息
                viewHolder.iv_goods_image.setAlpha(1.0f);
                // A non-empty reserveState disables both steppers, shows the yuyue tag image and
                // fills the reservation text through bindReserveInfo. The state code then decides
                // whether the yuyue button, stepper and price show. Unrecognised codes keep what
                // bindReserveInfo left.
                viewHolder.tv_goods_number_modify.setEnabled(false);
                viewHolder.tv_taozhuanggoods_number_modify.setEnabled(false);
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuding.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                viewHolder.tv_goods_status_flag.setText(goods.reserveStatusText);
                viewHolder.iv_goods_status.setImageResource(R.drawable.sc_shop_cart_icon_tag_yuyue);
                viewHolder.iv_goods_status.setVisibility(View.VISIBLE);
                viewHolder.tv_qianggou_desc.setVisibility(View.GONE);
                bindReserveInfo(goods, viewHolder, mListener);
                //按预约状态码决定是否显示预约按钮、数量和价格
                if ("YYWYY".equals(goods.reserveState)) {
                    viewHolder.tv_go_to_yuyue.setVisibility(View.VISIBLE);
                    viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                    viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                } else if ("QGQ".equals(goods.reserveState)) {
                    viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                    viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                    viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                } else if ("QGQWYY".equals(goods.reserveState)) {
                    viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                    viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                    viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                } else if ("QGWYY".equals(goods.reserveState)) {
                    viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                    viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                    viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
                } else if ("QGCF".equals(goods.reserveState)) {
                    viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                    viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
                    viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                } else if ("yuyue".equals(goods.reserveState)) {
                    viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                    viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                    viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                }
            } else {
                //不是预约单品的情况
                if ("qianggou".equals(goods.reserveState) && !groupModel.isTaoZhuang) {
                    viewHolder.ch_goods_select.setVisibility(View.VISIBLE);
                }
                //恢复到默认不透明状态
                viewHolder.iv_goods_image.setAlpha(1.0f);
                // Without a reserveState, every status widget is reset to hidden, and then
                // bindReserveInfo and bindGoodsStatus show only what this item needs.
                // bindGoodsStatus runs second so that for code 9 it can check whether the yuyue
                // button is already visible.
                viewHolder.tv_qianggou_desc.setVisibility(View.GONE);
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                viewHolder.iv_goods_status.setVisibility(View.GONE);
                viewHolder.tv_limit_amount.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuding.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                viewHolder.tv_allowance_label.setVisibility(View.GONE);
                viewHolder.tvGoodsXiaJia.setVisibility(View.GONE);
                viewHolder.tv_yuyue_des.setVisibility(View.GONE);
                viewHolder.tv_find_similar_goods.setVisibility(View.GONE);
                bindReserveInfo(goods, viewHolder, mListener);
                bindGoodsStatus(viewHolder, goods, tstock, mListener);
            }
            if (!TextUtils.isEmpty(goods.inventoryDesc)) {
                // inventoryDesc, when present, takes the attribute line's place if that line was
                // left INVISIBLE, turning it GONE so it no longer reserves space.
                viewHolder.tv_inventory_desc.setText(goods.inventoryDesc);
                viewHolder.tv_inventory_desc.setVisibility(View.VISIBLE);
                if(viewHolder.tv_goods_attr.getVisibility() == View.INVISIBLE){
                    viewHolder.tv_goods_attr.setVisibility(View.GONE);
                }
            }else{
                viewHolder.tv_inventory_desc.setVisibility(View.GONE);
            }
            // An inventoryStatus of "0" shows the 采购中 flag. The stock and onlyLeftDesc checks
            // below may hide or replace that text.
            if (!TextUtils.isEmpty(goods.inventoryStatus) && "0".equals(goods.inventoryStatus)) {
                viewHolder.tv_goods_status_flag.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_status_flag.setText("采购中");
            }

            // tstock <= 0, which includes the empty and unparsable cases, marks the row as having
            // no stock. The label shows goodsStatusDesc, or 无货 when that is empty, and
            // find-similar replaces both counts. When there is a reserveState or status code 6, 9
            // or 10 and an outOfStockDesc, the label is forced to 无货 and tv_yuyue_des shows
            // outOfStockDesc.
            if (tstock <= 0) {
                String status = goods.goodsStatusDesc;
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                viewHolder.tvGoodsXiaJia.setVisibility(View.VISIBLE);
                viewHolder.tvGoodsXiaJia.setText(status);
                if (TextUtils.isEmpty(status)) {
                    viewHolder.tvGoodsXiaJia.setText("无货");
                }

                viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                if ((!TextUtils.isEmpty(goods.reserveState) || goods.goodsStatusCode==6 || goods.goodsStatusCode==9 || goods.goodsStatusCode==10) && !TextUtils.isEmpty(goods.outOfStockDesc)) {
                    viewHolder.tvGoodsXiaJia.setText("无货");
                    viewHolder.tv_yuyue_des.setText(goods.outOfStockDesc);
                }
            }
            //设置是否可编辑
            if (groupModel.isTaoZhuang && !TextConverter.isAffirmative(goods.taoZhuangCanSelected)) {
                viewHolder.tv_goods_number_modify.setEnabled(false);
                viewHolder.tv_taozhuanggoods_number_modify.setEnabled(false);
            }
            // These labels are re-evaluated after the reservation branch, so a non-empty
            // limitBuyDesc or allowanceLabel shows even where that branch had hidden the view.
            if (!TextUtils.isEmpty(goods.limitBuyDesc)) {
                viewHolder.tv_limit_amount.setText(goods.limitBuyDesc);
                viewHolder.tv_limit_amount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_limit_amount.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods.allowanceLabel)) {
                viewHolder.tv_allowance_label.setText(goods.allowanceLabel);
                viewHolder.tv_allowance_label.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_allowance_label.setVisibility(View.GONE);
            }
            // onlyLeftDesc reuses the status flag, and only when inventoryDesc is empty.
            if (TextUtils.isEmpty(goods.inventoryDesc) && !TextUtils.isEmpty(goods.onlyLeftDesc)) {
                viewHolder.tv_goods_status_flag.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_status_flag.setText(goods.onlyLeftDesc);
            }
            if (groupModel.isTaoZhuang) {
                // Bundle rows never show the reservation row, the qianggou description, the price
                // badge or the two reservation buttons, whatever the earlier steps set.
                viewHolder.rlYuyue.setVisibility(View.GONE);
                viewHolder.tv_qianggou_desc.setVisibility(View.GONE);
                viewHolder.iv_goods_flag_icon.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuding.setVisibility(View.GONE);
            }
            // A hidden price also hides its badge, so the badge does not appear without a price
            // next to it.
            if(viewHolder.tv_goods_price.getVisibility() == View.INVISIBLE){
                viewHolder.iv_goods_flag_icon.setVisibility(View.GONE);
            }
            bindWarrantyAndPromotions(viewHolder, groupModel, goods, 110);
            // The listener needs the group's shipping id and shop info before it is attached to
            // the name, image and attribute views.
            mListener.setShopInfo(groupModel.shippingId, groupModel.shopInfo, groupModel.isGome);
            viewHolder.tv_goods_name_txt.setOnClickListener(mListener);
            viewHolder.iv_goods_image.setOnClickListener(mListener);
            viewHolder.tv_goods_attr.setOnClickListener(mListener);
            if (!"giftItem".equals(goods.type)) {
                // Rows that are not giftItem get the long-click monitor on the holder and its main
                // views. Gift rows explicitly clear those listeners because a recycled view may
                // still carry them.
                viewHolder.setOnLongClickListener(mAgent);
                viewHolder.rl_goods_container.setOnLongClickListener(mAgent);
                viewHolder.tv_goods_name_txt.setOnLongClickListener(mAgent);
                viewHolder.iv_goods_image.setOnLongClickListener(mAgent);
                viewHolder.tv_goods_attr.setOnLongClickListener(mAgent);
            } else if ("giftItem".equals(goods.type)) {
                viewHolder.rl_goods_container.setOnLongClickListener(null);
                viewHolder.tv_goods_name_txt.setOnLongClickListener(null);
                viewHolder.iv_goods_image.setOnLongClickListener(null);
                viewHolder.tv_goods_attr.setOnLongClickListener(null);
                viewHolder.setOnLongClickListener(null);
            }
            if (!"peijianItem".equals(goods.type) && !"huangouItem".equals(goods.type)) {
                // For every type except peijianItem and huangouItem, the name is set here without
                // labels; it is set again with labels below. The checkbox is wired here too:
                // canSelect Y checks it from goodIsSelected and attaches mListener, and any other
                // value disables and unchecks it.
                viewHolder.tv_goods_name_txt.setMultiLabelContentText(null, goods.skuName);
                if ("Y".equals(goods.canSelect)) {
                    boolean select = "Y".equals(goods.goodIsSelected);
                    viewHolder.ch_goods_select.setChecked(select);
                    mListener.setShopInfo(groupModel.shippingId, groupModel.shopInfo, groupModel.isGome);
                    viewHolder.ch_goods_select.setOnClickListener(mListener);
                } else {
                    viewHolder.ch_goods_select.setEnabled(false);
                    viewHolder.ch_goods_select.setChecked(false);
                }
            }
            // Must run after the price has been set. In the non-grayed case it calls bindPrice,
            // which rewrites the price text, and the final bindPriceLabels at the end of this
            // method then sets the price again.
            applyTextColors(goods, viewHolder);
            viewHolder.tv_goods_price.getPaint().setAntiAlias(true);
            if (TextConverter.isAffirmative(goods.canModifySku)) {
                // 易商的处理
                if (groupModel.shopInfo != null) {
                    String bbcShopId = "";
                    if (goods.bbcShopInfo != null) {
                        bbcShopId = goods.bbcShopInfo.bbcShopId;
                    }
                    viewHolder.tv_goods_attr.setOnClickListener(new OnClickAttrListener(goods, bbcShopId));
                }
            } else {
                viewHolder.tv_goods_attr.setOnClickListener(null);
            }
            // 拼团信息
            if (!TextUtils.isEmpty(goods.ptPrice)) {
                // The pintuan row shows only when ptPrice is set. Its button uses mListener and is
                // hidden without ptUrlLabel, while an empty ptPriceLabel leaves the label's
                // previous text.
                viewHolder.tv_pintuan_price.setText(goods.ptPrice);
                if (!TextUtils.isEmpty(goods.ptUrlLabel)) {
                    viewHolder.tv_go_pintuan.setText(goods.ptUrlLabel);
                    viewHolder.tv_go_pintuan.setOnClickListener(mListener);
                    viewHolder.tv_go_pintuan.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_go_pintuan.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.ptPriceLabel)) {
                    viewHolder.tv_pintuan_label.setText(goods.ptPriceLabel);
                }

                viewHolder.rlPintuan.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlPintuan.setVisibility(View.GONE);
            }
            // The member label and discount go straight to the tag view, which decides how to show
            // them.
            viewHolder.gomeVipTagView.setGomeVipTag(goods.memberLabel, goods.skuMemberDiscount);

            try {
                // 分享商品
                if (!TextUtils.isEmpty(goods.shareSource)) {
                    // shareSource reuses the shop-name view. It is cleared as well as hidden when
                    // empty, so no text from a recycled row remains.
                    viewHolder.tv_mShopName.setVisibility(View.VISIBLE);
                    viewHolder.tv_mShopName.setText(goods.shareSource);
                } else {
                    viewHolder.tv_mShopName.setVisibility(View.GONE);
                    viewHolder.tv_mShopName.setText("");
                }
                viewHolder.tv_day_tip.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RelativeLayout.LayoutParams mLayoutParamsImg = (RelativeLayout.LayoutParams) viewHolder.layout_goodsimg_part.getLayoutParams();

            // Name labels are built in order: itemLabelDesc first, then at most one type label for
            // peijianItem, huangouItem or giftItem. The type label uses the grey background and a
            // translucent text colour when isGrayed is Y and goodsStatusCode is not 9.
            List<com.cyroza.mobile.widget.textview.TextLabelBean> mTextLabelBeanList = new ArrayList<>();
            if (!TextUtils.isEmpty(goods.itemLabelDesc)) {
                com.cyroza.mobile.widget.textview.TextLabelBean mTextLabelBean = new com.cyroza.mobile.widget.textview.TextLabelBean();
                mTextLabelBean.labelBackgroudResource = R.drawable.sc_tag_product_name_shape;
                mTextLabelBean.txColor = "#FFFFFF";
                mTextLabelBean.labelTitle = goods.itemLabelDesc;
                mTextLabelBeanList.add(mTextLabelBean);
            }

            if ("peijianItem".equals(goods.type)) {
                com.cyroza.mobile.widget.textview.TextLabelBean mTextLabelBean = new com.cyroza.mobile.widget.textview.TextLabelBean();

                if ("Y".equalsIgnoreCase(goods.isGrayed) && goods.goodsStatusCode != 9) {
                    mTextLabelBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
                    mTextLabelBean.txColor = "#80B20FD3";
                } else {
                    mTextLabelBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_bg;
                    mTextLabelBean.txColor = "#B20FD3";
                }
                mTextLabelBean.labelTitle = "搭配";
                mTextLabelBeanList.add(mTextLabelBean);
            } else if ("huangouItem".equals(goods.type)) {
                com.cyroza.mobile.widget.textview.TextLabelBean mTextLabelBean = new com.cyroza.mobile.widget.textview.TextLabelBean();

                if ("Y".equalsIgnoreCase(goods.isGrayed) && goods.goodsStatusCode != 9) {
                    mTextLabelBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
                    mTextLabelBean.txColor = "#80B20FD3";
                } else {
                    mTextLabelBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_bg;
                    mTextLabelBean.txColor = "#B20FD3";
                }
                mTextLabelBean.labelTitle = "换购";
                mTextLabelBeanList.add(mTextLabelBean);
            } else if ("giftItem".equals(goods.type)) {
                com.cyroza.mobile.widget.textview.TextLabelBean mTextLabelBean = new com.cyroza.mobile.widget.textview.TextLabelBean();

                if ("Y".equalsIgnoreCase(goods.isGrayed) && goods.goodsStatusCode != 9) {
                    mTextLabelBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_gray_bg;
                    mTextLabelBean.txColor = "#80B20FD3";
                } else {
                    mTextLabelBean.labelBackgroudResource = R.drawable.sc_shopcart_tag_white_bg;
                    mTextLabelBean.txColor = "#B20FD3";
                }
                mTextLabelBean.labelTitle = "赠品";
                mTextLabelBeanList.add(mTextLabelBean);
            }
            // The list, empty when no label applies, replaces any labels left from a recycled row.
            viewHolder.tv_goods_name_txt.setMultiLabelContentText(mTextLabelBeanList, goods.skuName);
            // The default margins are set first and then chosen by type. isTaoZhuang rows use a
            // 16dp left margin, and all others use the loaded paddings.
            mLayoutParamsImg.setMargins(goodsPaddingLeft, goodsPaddingTop, goodsPaddingRight, 0);
            // peijianItem, huangouItem and giftItem rows show a fixed count instead of the stepper
            // and hide the checkbox as INVISIBLE, keeping its space; goodsCount "2" gives "× 2".
            // haiWaiGouFlag rows keep both the checkbox and the stepper and hide the fixed count.
            if ("peijianItem".equals(goods.type) || "huangouItem".equals(goods.type) || "giftItem".equals(goods.type) || groupModel.haiWaiGouFlag) {
                if (!groupModel.haiWaiGouFlag) {
                    viewHolder.ch_goods_select.setVisibility(View.INVISIBLE);
                }
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                viewHolder.tv_dapeigou_count.setVisibility(View.VISIBLE);
                if (groupModel.haiWaiGouFlag) {
                    viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                    viewHolder.tv_dapeigou_count.setVisibility(View.GONE);
                }
                viewHolder.tv_dapeigou_count.setText("× " + goods.goodsCount);
            } else if (groupModel.isTaoZhuang) {
                mLayoutParamsImg.setMargins(DensityUtils2.dp2px(context,16), goodsPaddingTop, goodsPaddingRight, 0);
                viewHolder.tv_dapeigou_count.setVisibility(View.GONE);
                if (!groupModel.isTaoZhuang) {
                    viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                }
            } else {
                mLayoutParamsImg.setMargins(goodsPaddingLeft, goodsPaddingTop, goodsPaddingRight, 0);
                viewHolder.tv_dapeigou_count.setVisibility(View.GONE);
                if (!groupModel.isTaoZhuang) {
                    viewHolder.tv_goods_number_modify.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                }
            }
            // When cartMode is 91, promotion, warranty and extra info are hidden. Selectable goods
            // are checked from groupModel.isSelect, and taps go to checkListener with withMessage
            // true, replacing the mListener set above. The long-click mask is hidden first so it
            // does not stay over the row.
            if (ShopCartMainAdapter.cartMode == 91) {
                viewHolder.tv_goods_other_info_txt.setVisibility(View.GONE);
                viewHolder.bt_goods_yanbao.setVisibility(View.GONE);
                viewHolder.tv_modify_promotion.setVisibility(View.GONE);
                viewHolder.bt_goods_promotion_modify.setVisibility(View.GONE);
                viewHolder.line_promotion_yanbao.setVisibility(View.GONE);
                if (TextConverter.isAffirmative(goods.canSelect)) {
                    viewHolder.ch_goods_select.setChecked(groupModel.isSelect);
                }
                viewHolder.ch_goods_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mainAdapter != null && mainAdapter.getLongClickHelper()!= null){
                            mainAdapter.getLongClickHelper().hide();
                        }
                        boolean isChecked = ((CheckBox) v).isChecked();
                        if (checkListener != null) {
                            checkListener.onCheck(true, isChecked, position, groupModel);
                        }
                    }
                });
            }
            if (TextConverter.isAffirmative(goods.canModifySku)) {
                // setCompoundDrawables does not size the drawable, unlike
                // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set by hand from its
                // minimum size. The drawable is loaded through activity.
                Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.sc_shop_cart_modify_good_attr, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_goods_attr.setCompoundDrawables(null, null, drawable, null);
                viewHolder.tv_goods_attr.setCompoundDrawablePadding(10);
            } else {
                viewHolder.tv_goods_attr.setCompoundDrawables(null, null, null, null);
            }
            // Visibilities are captured before any change, so when the pane is not hidden each
            // view gets its current value back. isHideOperatePane is true for goodsStatusCode 4 or
            // reserveState QGCF or QGWYY. Bundle rows skip the stepper step because they already
            // hide that stepper.
            int visibility9 = viewHolder.bt_goods_promotion_modify.getVisibility();
            int visibility1 = viewHolder.line_promotion_yanbao.getVisibility();
            int visibility2 = viewHolder.bt_goods_yanbao.getVisibility();
            int visibility3 = viewHolder.tv_goods_number_modify.getVisibility();
            int visibility4 = viewHolder.tv_taozhuanggoods_number.getVisibility();
            int visibility5 = viewHolder.tv_dapeigou_count.getVisibility();
            boolean isHideOperatePane = goods.goodsStatusCode == 4 ||  "QGCF".equals(goods.reserveState) || "QGWYY".equals(goods.reserveState);
            viewHolder.bt_goods_promotion_modify.setVisibility(isHideOperatePane ? View.GONE : visibility9);
            viewHolder.line_promotion_yanbao.setVisibility(isHideOperatePane ? View.GONE : visibility1);
            viewHolder.bt_goods_yanbao.setVisibility(isHideOperatePane ? View.GONE : visibility2);
            if (!groupModel.isTaoZhuang) {
                viewHolder.tv_goods_number_modify.setVisibility(isHideOperatePane ? View.GONE : visibility3);
            }
            // A visible yuyue button takes the stepper's place.
            if(viewHolder.tv_goods_number_modify.getVisibility() == View.VISIBLE && viewHolder.tv_go_to_yuyue.getVisibility() == View.VISIBLE){
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
            }
            viewHolder.tv_taozhuanggoods_number.setVisibility(isHideOperatePane ? View.GONE : visibility4);
            viewHolder.tv_dapeigou_count.setVisibility(isHideOperatePane ? View.GONE : visibility5);
            // At this point find-similar is visible exactly when isHideOperatePane is true. The
            // status checks below may turn it on again.
            viewHolder.tv_find_similar_goods.setVisibility(isHideOperatePane ? View.VISIBLE : View.GONE);
            // Rules added by the status-3 bundle path stay on recycled views, so they are removed
            // first. removeRule only exists from API 17, so older devices keep any rule added
            // earlier. The count then aligns right and to the bottom of the image block.
            if (Build.VERSION.SDK_INT >= 17) {
                ((RelativeLayout.LayoutParams) viewHolder.tv_taozhuanggoods_number.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ((RelativeLayout.LayoutParams) viewHolder.tv_taozhuanggoods_number.getLayoutParams()).removeRule(RelativeLayout.RIGHT_OF);
            }
            ((RelativeLayout.LayoutParams) viewHolder.tv_taozhuanggoods_number.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) viewHolder.tv_taozhuanggoods_number.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.layout_goodsimg_part);

            // Status 9 hides the price and the stepper, and shows find-similar only when there is
            // no stock.
            if (goods.goodsStatusCode == 9) {
                viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                if (tstock <= 0) {
                    viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                }
            } else if (goods.goodsStatusCode == 3) {
                try {
                    // 套装处理
                    if (groupModel.isTaoZhuang) {
                        viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                        viewHolder.tv_taozhuanggoods_number_modify.setVisibility(View.GONE);
                        viewHolder.tv_taozhuanggoods_number.setVisibility(View.VISIBLE);
                        viewHolder.tv_dapeigou_count.setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) viewHolder.tv_taozhuanggoods_number.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.layout_goods_left_part);
                        ((RelativeLayout.LayoutParams) viewHolder.tv_taozhuanggoods_number.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
                        if (groupModel.isLast) {
                            if(!TextUtils.isEmpty(goods.promSpecialTip)){
                                viewHolder.tv_taozhuang_amount.setText(goods.promSpecialTip);
                                viewHolder.tv_taozhuang_amount.setTextColor(ContextCompat.getColor(context,R.color.gtColorF20C59));
                                viewHolder.tv_taozhuang_amount.setTextSize(12);
                            }else{
                                String tvTextStr = viewHolder.tv_taozhuang_amount.getText().toString();
                                // The suffix is two spaces, ×, then taoZhuangCount. For example,
                                // existing text 套装价：¥99 (7 characters) with count 2 gives 套装价：¥99
                                // ×2, with size and colour spans on indices 7 to 11. The colour is
                                // sc_color_865A3F when a member label exists. No spans are added
                                // to an empty text.
                                String countStr = "  " + "\u00D7" + goods.taoZhuangCount;
                                SpannableString gsp = new SpannableString(tvTextStr + countStr);
                                //将 " "  和 "×数量" 设置成想要的颜色和字体大小
                                ForegroundColorSpan tvColorSpan = null;
                                if (TextUtils.isEmpty(goods.taozhuangMemberLabel)) {
                                    tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_color_5A6066));
                                } else {
                                    tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_color_865A3F));
                                }
                                if (!TextUtils.isEmpty(tvTextStr)) {
                                    gsp.setSpan(new RelativeSizeSpan(0.8f), tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    gsp.setSpan(tvColorSpan, tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                viewHolder.tv_taozhuang_amount.setText(gsp);
                                if (!TextUtils.isEmpty(goods.taozhuangMemberLabel)) {
                                    viewHolder.tv_taozhuang_amount_member_label.setText(goods.taozhuangMemberLabel);
                                }
                                viewHolder.tv_taozhuang_amount_member_label.setVisibility(!TextUtils.isEmpty(goods.taozhuangMemberLabel) ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                    // 单个商品
                    else {
                        viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                        viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                        viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                        viewHolder.tv_dapeigou_count.setVisibility(View.GONE);
                        viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
                        // For a single status-3 item, a non-empty outOfStockDesc replaces the
                        // price with a description line; otherwise that line hides.
                        if (!TextUtils.isEmpty(goods.outOfStockDesc)) {
                            viewHolder.tv_yuyue_des.setText(goods.outOfStockDesc);
                            viewHolder.tv_yuyue_des.setVisibility(View.VISIBLE);
                            viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.tv_yuyue_des.setVisibility(View.GONE);
                        }
                        if (tstock <= 0) {  //只能从中取，以防goods.inventoryNum=”“
                            // The quantity is appended to whatever text bindPriceLabels put in the
                            // price. For example, ¥50 with goodsCount 1 gives ¥50  ×1, with colour
                            // and 0.8 size spans on the last four characters.
                            String tvTextStr = viewHolder.tv_goods_price.getText().toString();
                            String countStr = "  " + "\u00D7" + goods.goodsCount;
                            SpannableString gsp = new SpannableString(tvTextStr + countStr);
                            //将 " "  和 "×数量" 设置成想要的颜色和字体大小
                            ForegroundColorSpan tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_color_5A6066));
                            if (!TextUtils.isEmpty(tvTextStr)) {
                                gsp.setSpan(tvColorSpan, tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gsp.setSpan(new RelativeSizeSpan(0.8f), tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            viewHolder.tv_goods_price.setText(gsp);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } else if (!TextUtils.isEmpty(goods.inventoryNum)) {
                try {
                    int mMinInventoryNum = Integer.valueOf(goods.inventoryNum);
                    if (mMinInventoryNum <= 0) {
                        String status = goods.goodsStatusDesc;
                        viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                        viewHolder.tvGoodsXiaJia.setVisibility(View.VISIBLE);
                        viewHolder.tvGoodsXiaJia.setText(status);
                        if (TextUtils.isEmpty(status)) {
                            viewHolder.tvGoodsXiaJia.setText("无货");
                        }
                        viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                        viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                        if (groupModel.isTaoZhuang) {
                            viewHolder.tv_taozhuanggoods_number_modify.setVisibility(View.GONE);
                        }
                        viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                        viewHolder.tv_dapeigou_count.setVisibility(View.GONE);
                        viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
                        viewHolder.tv_go_to_yuding.setVisibility(View.GONE);
                        if ((!TextUtils.isEmpty(goods.reserveState) || goods.goodsStatusCode==6 || goods.goodsStatusCode==9 || goods.goodsStatusCode==10) && !TextUtils.isEmpty(goods.outOfStockDesc)) {
                            viewHolder.tvGoodsXiaJia.setText("无货");
                            viewHolder.tv_yuyue_des.setText(goods.outOfStockDesc);
                        }
                        if (tstock <= 0) { //只能从中取，以防goods.inventoryNum=”“
                            String tvTextStr = viewHolder.tv_goods_price.getText().toString();
                            // In this path the suffix shows inventoryNum, not goodsCount.
                            String countStr = "  " + "\u00D7" + goods.inventoryNum;
                            SpannableString gsp = new SpannableString(tvTextStr + countStr);
                            //将 " "  和 "×数量" 设置成想要的颜色和字体大小
                            ForegroundColorSpan tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_color_5A6066));
                            if (!TextUtils.isEmpty(tvTextStr)) {
                                gsp.setSpan(tvColorSpan, tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gsp.setSpan(new RelativeSizeSpan(0.8f), tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            viewHolder.tv_goods_price.setText(gsp);
                        }

                    } else if (groupModel.isTaoZhuang) {
                        // With stock, the last bundle row scans every item in goodsTaoZhuang. The
                        // first item with inventoryNum <= 0 ends the scan and marks the bundle as
                        // out of stock, while unparsable values are skipped. Then the stepper and
                        // hint hide and the count is appended to the bundle price, as for status
                        // 3, unless promSpecialTip applies.
                        viewHolder.tv_taozhuanggoods_number_modify.setVisibility(View.VISIBLE);
                        if (groupModel.isLast) {
                            boolean hasStock = true;
                            if (!ListUtils.isEmpty(groupModel.goodsTaoZhuang)) {
                                for (ShopCartModel.GoodsItemInfoModel itemInfoModel : groupModel.goodsTaoZhuang) {
                                    try {
                                        int mInventoryNum = Integer.valueOf(itemInfoModel.inventoryNum);
                                        if (mInventoryNum <= 0) {
                                            hasStock = false;
                                            break;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if (!hasStock) {
                                if(!TextUtils.isEmpty(goods.promSpecialTip)){
                                    viewHolder.tv_taozhuang_amount.setText(goods.promSpecialTip);
                                    viewHolder.tv_taozhuang_amount.setTextColor(ContextCompat.getColor(context,R.color.gtColorF20C59));
                                    viewHolder.tv_taozhuang_amount.setTextSize(12);
                                }else{
                                    viewHolder.tv_taozhuanggoods_number_modify.setVisibility(View.GONE);
                                    viewHolder.tv_taozhuang_amount_hint.setVisibility(View.GONE);
                                    String tvTextStr = viewHolder.tv_taozhuang_amount.getText().toString();
                                    String countStr = "  " + "\u00D7" + goods.taoZhuangCount;
                                    SpannableString gsp = new SpannableString(tvTextStr + countStr);
                                    //将 " "  和 "×数量" 设置成想要的颜色和字体大小
                                    ForegroundColorSpan tvColorSpan = null;
                                    if (TextUtils.isEmpty(goods.taozhuangMemberLabel)) {
                                        tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_color_5A6066));
                                    } else {
                                        tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sc_color_865A3F));
                                    }
                                    if (!TextUtils.isEmpty(tvTextStr)) {
                                        gsp.setSpan(tvColorSpan, tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        gsp.setSpan(new RelativeSizeSpan(0.8f), tvTextStr.length(), tvTextStr.length() + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    viewHolder.tv_taozhuang_amount.setText(gsp);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Builds FindSimParams from the captured goods after dismissing the long-click mask.
            // salePrice is outOfStockDesc if set; otherwise it is ¥ plus originalPrice, falling
            // back to tzGoodOriginalPrice. For example, an empty originalPrice and
            // tzGoodOriginalPrice 199 give ¥199. The shop fields stay empty without bbcShopInfo.
            viewHolder.tv_find_similar_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mainAdapter != null){
                        mainAdapter.dismissLongClickMask();
                    }
                    String _mShopName = "";
                    String mShopLogoUrl = "";
                    String mShopId = "";
                    TextConverter.isAffirmative(goods.isBbc);
                    "7".equals(goods.productType);
                    if (goods.bbcShopInfo != null) {
                        _mShopName = goods.bbcShopInfo.bbcShopName;
                        mShopLogoUrl = goods.bbcShopInfo.shopIcon;
                        mShopId = goods.bbcShopInfo.bbcShopId;
                    }
                    String salePrice = "";
                    if (!TextUtils.isEmpty(goods.outOfStockDesc)) {
                        salePrice = goods.outOfStockDesc;
                    } else if (!TextUtils.isEmpty(goods.tzGoodOriginalPrice) || !TextUtils.isEmpty(goods.originalPrice)) {
                        salePrice = "¥" + (TextUtils.isEmpty(goods.originalPrice) ? goods.tzGoodOriginalPrice : goods.originalPrice);
                    }
                    FindSimParams params = new FindSimParams();
                    params.shopName = _mShopName;
                    params.shopLogoUrl = mShopLogoUrl;
                    params.shopId = mShopId;
                    params.groupPriceDesc = goods.ptPrice;
                    params.patchGroupDesc = goods.ptPriceLabel;
                    params.salePrice = salePrice;
                    params.boxId = RecRequestTask.GREC2032100;
                    params.tagName = goods.itemLabelDesc;
                    params.productImgURL = goods.skuThumbImgUrl;
                    params.goodsNo = goods.goodsNo;
                    params.skuId = goods.skuID;
                    params.skuName = goods.skuName;
                    params.vipTagName = goods.memberLabel;
                    params.vipTagDiscount = goods.skuMemberDiscount;
                    params.vipPrice = goods.vipPrice;
                    params.yanXuanTag = goods.priceLabel;
                    FindSimNavigator.openFindSimilar(context, "购物车页面", params);
                }
            });
            // When find-similar is shown, neither reservation button shows beside it.
            if (viewHolder.tv_find_similar_goods.getVisibility() == View.VISIBLE) {
                viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
                viewHolder.tv_go_to_yuding.setVisibility(View.GONE);
            }
            // bagMode restyling comes after the content steps, so it overrides the find-similar,
            // pintuan and warranty visibility set above.
            if (AccountManager.getInstance().bagMode) {
                bindProductCodeStyle(viewHolder, goods);
            }
            // The bottom block sits below the estimated-price line when the price or find-similar
            // shows. Otherwise it sits below the button list for ordinary rows, or below the image
            // for bundle and gift rows. This replaces the anchor chosen inside
            // bindWarrantyAndPromotions.
            RelativeLayout.LayoutParams mLayoutParams2 = (RelativeLayout.LayoutParams) (viewHolder.layout_goods_bottom_other_info.getLayoutParams());
            if (viewHolder.tv_goods_price.getVisibility() == View.VISIBLE || viewHolder.tv_find_similar_goods.getVisibility() == View.VISIBLE) {
                mLayoutParams2.addRule(RelativeLayout.BELOW, viewHolder.tvEstimateOnHandPrice.getId());
                viewHolder.layout_goods_bottom_other_info.setLayoutParams(mLayoutParams2);
            } else {
                if (!groupModel.isTaoZhuang&&!"giftItem".equals(goods.type)) {
                    mLayoutParams2.addRule(RelativeLayout.BELOW, viewHolder.ll_button_list.getId());
                    viewHolder.layout_goods_bottom_other_info.setLayoutParams(mLayoutParams2);
                } else {
                    mLayoutParams2.addRule(RelativeLayout.BELOW, viewHolder.layout_goodsimg_part.getId());
                    viewHolder.layout_goods_bottom_other_info.setLayoutParams(mLayoutParams2);
                }
            }

            // The bottom block shows when any of its parts is visible. The plain bottom divider
            // shows only when the block is hidden and the row is not in a bundle.
            if (viewHolder.bt_goods_promotion_modify.getVisibility() == View.VISIBLE || viewHolder.rl_can_select_promotion.getVisibility() == View.VISIBLE
                    || viewHolder.bt_goods_yanbao.getVisibility() == View.VISIBLE || (viewHolder.ly_addValService_container.getVisibility() == View.VISIBLE)
                    || (viewHolder.ly_prom_container.getVisibility() == View.VISIBLE)
                    || (viewHolder.tv_goods_other_info_txt.getVisibility() == View.VISIBLE) || (viewHolder.rl_taozhuang.getVisibility() == View.VISIBLE)) {
                viewHolder.layout_goods_bottom_other_info.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                viewHolder.layout_goods_bottom_other_info.setVisibility(View.GONE);
                if(groupModel.isTaoZhuang){
                    viewHolder.bottomDivider.setVisibility(View.GONE);
                }else{
                    viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                }
            }
            // Reservation buttons take the stepper's place. This is checked again because the
            // steps above may have made the stepper visible.
            if (viewHolder.tv_go_to_yuyue.getVisibility() == View.VISIBLE || viewHolder.tv_go_to_yuding.getVisibility() == View.VISIBLE) {
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
            }
            // Promotion members other than huangouItem and giftItem, and gift rows, get the left
            // divider line. The closing row of a bundle or promotion aligns it to the image with a
            // 52dp bottom margin and the bottom background. Middle rows align it to the bottom
            // info block when that is visible, otherwise to the image.
            if (!"huangouItem".equals(goods.type) && groupModel.isAttendPromotionGoods && !"giftItem".equals(goods.type)) {
                RelativeLayout.LayoutParams mPinLeiLayoutParams = (RelativeLayout.LayoutParams) viewHolder.pinlei_divide_line.getLayoutParams();
                int Dimen = context.getResources().getDimensionPixelSize(R.dimen.shop_cart_left_promotion_divide_leftmargin);
                viewHolder.pinlei_divide_line.setVisibility(View.VISIBLE);
                if (groupModel.isTaoZhuang) {
                    if (groupModel.isLast) {
                        mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goodsimg_part.getId());
                        mPinLeiLayoutParams.setMargins(Dimen, 0, 0, dividerBottomMargin);
                        viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                    } else {
                        if(viewHolder.layout_goods_bottom_other_info.getVisibility() == View.VISIBLE){
                            mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goods_bottom_other_info.getId());
                        }else{
                            mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goodsimg_part.getId());
                        }
                        mPinLeiLayoutParams.setMargins(Dimen, 0, 0, 0);
                        viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                    }
                } else if (groupModel.isAttendPromotionEndGoods) {
                    mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goodsimg_part.getId());
                    mPinLeiLayoutParams.setMargins(Dimen, 0, 0, dividerBottomMargin);
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                } else {
                    mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goods_bottom_other_info.getId());
                    mPinLeiLayoutParams.setMargins(Dimen, 0, 0, 0);
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                }
                viewHolder.pinlei_divide_line.setLayoutParams(mPinLeiLayoutParams);
            } else if ("giftItem".equals(goods.type)) {
                RelativeLayout.LayoutParams mPinLeiLayoutParams = (RelativeLayout.LayoutParams) viewHolder.pinlei_divide_line.getLayoutParams();
                int Dimen = context.getResources().getDimensionPixelSize(R.dimen.shop_cart_left_promotion_divide_leftmargin);
                viewHolder.pinlei_divide_line.setVisibility(View.VISIBLE);
                if (groupModel.isTaoZhuang) {
                    if (groupModel.isLast) {
                        mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goodsimg_part.getId());
                        mPinLeiLayoutParams.setMargins(Dimen, 0, 0, 0);
                        mPinLeiLayoutParams.setMargins(Dimen, 0, 0, dividerBottomMargin);
                        viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                    } else {
                        if(viewHolder.layout_goods_bottom_other_info.getVisibility() == View.VISIBLE){
                            mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goods_bottom_other_info.getId());
                        }else{
                            mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goodsimg_part.getId());
                        }
                        mPinLeiLayoutParams.setMargins(Dimen, 0, 0, 0);
                        viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                    }
                } else if (groupModel.isAttendPromotionEndGoods) {
                    mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goodsimg_part.getId());
                    mPinLeiLayoutParams.setMargins(Dimen, 0, 0, dividerBottomMargin);
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                } else {
                    mPinLeiLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.layout_goods_bottom_other_info.getId());
                    mPinLeiLayoutParams.setMargins(Dimen, 0, 0, 0);
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                }
                viewHolder.pinlei_divide_line.setLayoutParams(mPinLeiLayoutParams);
            }

            // The background chosen here overrides the one from the divider block. Promotion
            // groups use isLast. Otherwise a group with hasDapeiGouGoods keeps the middle
            // background, and isDaPeiGouGoods rows use the bottom background only on the last row.
            if (groupModel.isAttendPromotionGoods) {
                if (groupModel.isLast) {
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                } else {
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                }
            } else if (groupModel.hasDapeiGouGoods) {
                viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
            } else if (groupModel.isDaPeiGouGoods) {
                if (groupModel.isDapeiGouGoodsLast) {
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_bottom_bg);
                } else {
                    viewHolder.rl_goods_container.setBackgroundResource(R.drawable.sc_shopcart_goods_item_middle_bg);
                }
            }

            // In care font mode, a row that shows find-similar gets a 16sp price.
            if (isFontModeEnabled() && viewHolder.tv_find_similar_goods.getVisibility() == View.VISIBLE) {
                viewHolder.tv_goods_price.setTextSize(16);
            }
            // This second call runs after applyTextColors and the status steps. It sets the price
            // text, colours, labels, visibility and price-selection taps again.
            bindPriceLabels(viewHolder, goods, groupModel);
        }
    }


    /**
     * Shows status UI by goodsStatusCode, with goodsStatusDesc as its text; mInventoryNum is the
     * tstock parsed by bindGoodsItem. Codes 3 and 4 show tvGoodsXiaJia with 无货 or 已下架 when the
     * description is empty. Code 4 also fades the image to half opacity, greys the price and
     * disables both steppers. Codes 6 and 10 show the description with a tag image, and unlisted
     * codes only hide the flag.
     */
    private void bindGoodsStatus(GoodsHolderView viewHolder, ShopCartModel.GoodsItemInfoModel itemModel, int mInventoryNum, ShopCartGoodsItemListener mListener) {
        String status = itemModel.goodsStatusDesc;
        switch (itemModel.goodsStatusCode) {
            case 1:
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                viewHolder.tvGoodsXiaJia.setVisibility(View.VISIBLE);
                viewHolder.tvGoodsXiaJia.setText(status);
                if (TextUtils.isEmpty(status)) {
                    viewHolder.tvGoodsXiaJia.setText("无货");
                }
                viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_number_modify.setVisibility(View.GONE);
                viewHolder.tv_taozhuanggoods_number.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                viewHolder.tvGoodsXiaJia.setVisibility(View.VISIBLE);
                viewHolder.tvGoodsXiaJia.setText(status);
                if (TextUtils.isEmpty(status)) {
                    viewHolder.tvGoodsXiaJia.setText("已下架");
                }
                viewHolder.iv_goods_image.setAlpha(0.5f);
                viewHolder.tv_goods_price.setTextColor(0xffb3b3b3);
                viewHolder.tv_goods_number_modify.setEnabled(false);
                viewHolder.tv_taozhuanggoods_number_modify.setEnabled(false);
                break;
            case 6:
                viewHolder.tv_qianggou_desc.setText(status);
                viewHolder.tv_qianggou_desc.setVisibility(View.VISIBLE);
                viewHolder.iv_goods_status.setImageResource(R.drawable.sc_shop_cart_icon_tag_tuangou);
                viewHolder.iv_goods_status.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                break;
            // Code 9 puts the description in the reservation row. Without stock the yuding button
            // is hidden and find-similar shown. With stock the yuding button shows only if
            // bindReserveInfo did not already show the yuyue button, so this path never shows
            // both. The price becomes INVISIBLE either way.
            case 9:
                viewHolder.iv_goods_status.setVisibility(View.VISIBLE);
                viewHolder.iv_goods_status.setImageResource(R.drawable.sc_shop_cart_icon_tag_yuding);
                viewHolder.rlYuyue.setVisibility(View.VISIBLE);
                viewHolder.tv_yuyue_des.setText(status);
                viewHolder.tv_yuyue_des.setVisibility(View.VISIBLE);
                if (mInventoryNum <= 0) {
                    viewHolder.tv_go_to_yuding.setVisibility(View.GONE);
                    viewHolder.tv_go_to_yuding.setOnClickListener(mListener);
                    viewHolder.tv_find_similar_goods.setVisibility(View.VISIBLE);
                } else {
                    if (viewHolder.tv_go_to_yuyue.getVisibility() != View.VISIBLE) {
                        viewHolder.tv_go_to_yuding.setVisibility(View.VISIBLE);
                        viewHolder.tv_go_to_yuding.setOnClickListener(mListener);
                    }
                }
                viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
                break;
            case 10:
                viewHolder.iv_goods_status.setImageResource(R.drawable.sc_shop_cart_icon_tag_qianggou);
                viewHolder.iv_goods_status.setVisibility(View.VISIBLE);
                viewHolder.tv_qianggou_desc.setText(status);
                viewHolder.tv_qianggou_desc.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.tv_goods_status_flag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The bagMode style hides find-similar, the pintuan button, warranty and the button list. It
     * reuses tv_goods_attr for 商品编码 plus skuNo, stripping its drawable, background and padding,
     * and removes the attribute line when skuNo is empty.
     */
    private void bindProductCodeStyle(GoodsHolderView viewHolder, ShopCartModel.GoodsItemInfoModel goods) {
        viewHolder.tv_find_similar_goods.setVisibility(View.GONE);
        viewHolder.tv_go_pintuan.setVisibility(View.GONE);
        viewHolder.bt_goods_yanbao.setVisibility(View.GONE);
        viewHolder.ll_button_list.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(goods.skuNo)) {
            viewHolder.tv_goods_attr.setText("商品编码：" + goods.skuNo);
            viewHolder.tv_goods_attr.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_attr.setCompoundDrawables(null, null, null, null);
            viewHolder.tv_goods_attr.setBackgroundResource(0);
            viewHolder.tv_goods_attr.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.tv_goods_attr.setVisibility(View.GONE);
        }
        viewHolder.tv_goods_status_flag.setBackgroundResource(R.drawable.spc_goods_status_bg);
        viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.spc_color_FF4800));
        viewHolder.rlPintuan.setBackgroundResource(0);
    }

    /**
     * Looks the font feature up through GRouter on every call. A missing provider counts as
     * disabled.
     */
    private boolean isFontModeEnabled() {
        FontModeProvider fontModeProvider = (FontModeProvider) GRouter.getInstance().navigationService(activity, "set/features/font");
        return fontModeProvider != null && fontModeProvider.isCareMode();
    }

    /**
     * Chooses one of three price layouts. priceLabelType "0" shows originalPrice with priceLabel.
     * Otherwise, members with userMemberPrice and a vipPrice see vipPrice large with originalPrice
     * below. Everyone else sees originalPrice with vipPrice and memberLabel below. The three
     * secondary views are hidden first, so each branch only turns on what it needs.
     */
    private void bindPriceLabels(GoodsHolderView viewHolder, ShopCartModel.GoodsItemInfoModel goods, GroupInfoModel groupModel) {
        viewHolder.tv_goods_price_below.setVisibility(View.GONE);
        viewHolder.tv_goods_price_below_label.setVisibility(View.GONE);
        viewHolder.tv_goods_price_label.setVisibility(View.GONE);
        // In this branch a member sees memberLabel beside the price, with originalPrice and
        // priceLabel below. A non-member sees priceLabel beside a spc_color_B20FD3 price, with
        // vipPrice and memberLabel below. An empty priceLabel hides the side label, and an empty
        // vipPrice removes the lower line in both cases.
        if (!TextUtils.isEmpty(goods.priceLabelType) && goods.priceLabelType.equals("0")){
            setPriceText(viewHolder.tv_goods_price, goods.originalPrice);
            viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_F20C59));
            viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(goods.priceLabel)){
                viewHolder.tv_goods_price_label.setText(goods.priceLabel);
                if (TextConverter.isAffirmative(goods.userMemberPrice)) {
                    viewHolder.tv_goods_price_label.setBackgroundResource(R.drawable.bprd_gome_me99mberprice);
                    viewHolder.tv_goods_price_label.setPadding(DensityUtils.dipTopx(activity,5), DensityUtils.dipTopx(activity,1),
                            DensityUtils.dipTopx(activity,3), DensityUtils.dipTopx(activity,1));
                    viewHolder.tv_goods_price_label.setText(goods.memberLabel);
                    viewHolder.tv_goods_price_label.setVisibility(TextUtils.isEmpty(goods.memberLabel) ? View.GONE : View.VISIBLE);
                    viewHolder.tv_goods_price_below.setText("¥"+goods.originalPrice);
                    viewHolder.tv_goods_price_below.setTextColor(ContextCompat.getColor(context, R.color.spc_color_B20FD3));
                    viewHolder.tv_goods_price_below.setVisibility(View.VISIBLE);
                    viewHolder.tv_goods_price_below_label.setText(goods.priceLabel);
                    viewHolder.tv_goods_price_below_label.setBackgroundResource(R.drawable.bprd_gome_sj_yx);
                    viewHolder.tv_goods_price_below_label.setPadding(DensityUtils.dipTopx(activity,5), DensityUtils.dipTopx(activity,1),DensityUtils.dipTopx(activity,3), DensityUtils.dipTopx(activity,1));
                    viewHolder.tv_goods_price_below_label.setVisibility(TextUtils.isEmpty(goods.priceLabel) ? View.GONE : View.VISIBLE);
                }else {
                    viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.spc_color_B20FD3));
                    viewHolder.tv_goods_price_label.setBackgroundResource(R.drawable.bprd_gome_sj_yx);
                    viewHolder.tv_goods_price_label.setPadding(DensityUtils.dipTopx(activity,5), DensityUtils.dipTopx(activity,1),DensityUtils.dipTopx(activity,3), DensityUtils.dipTopx(activity,1));
                    viewHolder.tv_goods_price_label.setVisibility(View.VISIBLE);

                    viewHolder.tv_goods_price_below.setText("¥"+goods.vipPrice);
                    viewHolder.tv_goods_price_below.setTextColor(ContextCompat.getColor(context, R.color.sc_color_865A3F));
                    viewHolder.tv_goods_price_below.setVisibility(View.VISIBLE);

                    viewHolder.tv_goods_price_below_label.setText(goods.memberLabel);
                    viewHolder.tv_goods_price_below_label.setVisibility(TextUtils.isEmpty(goods.memberLabel) ? View.GONE : View.VISIBLE);
                    viewHolder.tv_goods_price_below_label.setBackgroundResource(R.drawable.bprd_gome_me99mberprice);
                    viewHolder.tv_goods_price_below_label.setPadding(DensityUtils.dipTopx(activity,5), DensityUtils.dipTopx(activity,1),
                            DensityUtils.dipTopx(activity,3), DensityUtils.dipTopx(activity,1));
                    viewHolder.tv_goods_price_below_label.setTextSize(9);
                    viewHolder.tv_goods_price_below_label.setTextColor(Color.parseColor("#FFE3B5"));
                }
            }else{
                viewHolder.tv_goods_price_label.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(goods.vipPrice)){
                viewHolder.tv_goods_price_below.setVisibility(View.GONE);
                viewHolder.tv_goods_price_below_label.setVisibility(View.GONE);
            }
        }else if (TextConverter.isAffirmative(goods.userMemberPrice)) {//会员的处理
            // setTextAppearance(int) only exists from API 23; older versions need the form that
            // takes a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.tv_goods_price_label.setTextAppearance(R.style.bprd_gome99memberpricebugle);
            } else {
                viewHolder.tv_goods_price_label.setTextAppearance(activity, R.style.bprd_gome99memberpricebugle);
            }
            viewHolder.tv_goods_price_label.setBackgroundResource(R.drawable.bprd_gome_me99mberprice);
            viewHolder.tv_goods_price_label.setPadding(DensityUtils.dipTopx(activity,5), DensityUtils.dipTopx(activity,1),DensityUtils.dipTopx(activity,3), DensityUtils.dipTopx(activity,1));
            //对于会员商品，需要做vipPrice和memberLabel的存在性控制。如果有值，则以大字体、显示vipPrice的值、同时小字体显示原价、会员标签，如果没有vipPrice，则大字体、显示originalPrice、没有小字体，会员标签也不需要展示
            if(!TextUtils.isEmpty(goods.vipPrice)){
                viewHolder.tv_goods_price.setText(goods.vipPrice);
                viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_865A3F));
                viewHolder.tv_goods_price_below.setText("¥"+goods.originalPrice);
                viewHolder.tv_goods_price_below.setTextColor(ContextCompat.getColor(context, R.color.sc_color_B3B8BD));
                viewHolder.tv_goods_price_below_label.setVisibility(View.GONE);
                viewHolder.tv_goods_price_label.setText(goods.memberLabel);
                viewHolder.tv_goods_price_label.setVisibility(TextUtils.isEmpty(goods.memberLabel) ? View.GONE : View.VISIBLE);
                viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_price_below.setVisibility(View.VISIBLE);
            }else{
                setPriceText(viewHolder.tv_goods_price, goods.originalPrice);
                viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_F20C59));
                viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_price_below.setVisibility(View.GONE);
            }
        }else{ //非会员的处理
            // Non-members always see originalPrice in sc_color_F20C59. The lower line and its
            // label show only when vipPrice is non-empty.
            setPriceText(viewHolder.tv_goods_price, goods.originalPrice);
            viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_F20C59));
            viewHolder.tv_goods_price.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_price_below.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_price_below_label.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_price_label.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goods.vipPrice)) {
                viewHolder.tv_goods_price_below.setText("¥" + goods.vipPrice);
                viewHolder.tv_goods_price_below.setTextColor(ContextCompat.getColor(context, R.color.sc_color_865A3F));
                viewHolder.tv_goods_price_below_label.setText(goods.memberLabel);
            } else {
                viewHolder.tv_goods_price_below.setVisibility(View.GONE);
                viewHolder.tv_goods_price_below_label.setVisibility(View.GONE);
            }
        }

        // Bundle rows keep the price's space but hide it, and clear every price tap. Other rows
        // with a non-empty vipPromList open SelectGoodsPriceDialog from the arrow, the price or
        // the label, each through its own listener for the same group.
        if (groupModel.isTaoZhuang) {
            viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
            viewHolder.iv_select_price.setVisibility(View.GONE);
            viewHolder.iv_select_price.setOnClickListener(null);
            viewHolder.tv_goods_price.setOnClickListener(null);
            viewHolder.tv_goods_price_label.setOnClickListener(null);
        } else {
            if (!ListUtils.isEmpty(goods.vipPromList)) {
                viewHolder.iv_select_price.setVisibility(View.VISIBLE);
                viewHolder.iv_select_price.setOnClickListener(new OnClickSelectPriceListener(groupModel));
                viewHolder.tv_goods_price.setOnClickListener(new OnClickSelectPriceListener(groupModel));
                viewHolder.tv_goods_price_label.setOnClickListener(new OnClickSelectPriceListener(groupModel));
            } else {
                viewHolder.iv_select_price.setVisibility(View.GONE);
                viewHolder.iv_select_price.setOnClickListener(null);
                viewHolder.tv_goods_price.setOnClickListener(null);
                viewHolder.tv_goods_price_label.setOnClickListener(null);
            }
        }
        // Gift rows never show a price, whatever branch ran above.
        if ("giftItem".equals(goods.type)) {
            viewHolder.tv_goods_price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches product basics for the attribute editor and shows ShopGetGoodsAttributesHelper on
     * success. It returns without a request when offline, and a failure or null response shows
     * nothing. Any unfinished earlier task is cancelled first, so rapid taps cannot open two
     * dialogs. skuID stays unset for a null goods, and stid carries the bbc shop id, which may be
     * empty.
     */
    private void requestProductBasic(final ShopCartModel.GoodsItemInfoModel goods, String bbcShopId) {
        if (!NetworkUtils.isConnected(context)) {
            return;
        }
        if (productBasicTask != null && productBasicTask.getStatus() != AsyncTask.Status.FINISHED) {
            productBasicTask.cancel(true);
        }

        ShopCartProductBasicRequest request = new ShopCartProductBasicRequest();
        if (goods != null) {
            request.skuID = goods.skuID;
        }

        request.stid = bbcShopId;
        productBasicTask = new ProductBasicTask(context, true, request) {
            @Override
            public void onPost(boolean result, ProductBasicResponse data, String info) {
                if (!result || data == null) {
                    return;
                }
                ShopGetGoodsAttributesHelper helper = new ShopGetGoodsAttributesHelper(activity, data.data, goods);
                helper.show();
            }

            // Supplies an empty intcmp value to the task.
            protected String getIntcmp() {
                return "";
            }
        };
        productBasicTask.exec();
    }

    /**
     * Fills the lower part of the row. It handles the warranty button and service list when
     * hasBuyWarranty is affirmative, the selectable promotion line with its 改 button, the fixed
     * itemPromList rows, and finally the tax line. Several parts add a BELOW rule to
     * layout_goods_bottom_other_info based on the price visibility at this moment, and
     * bindGoodsItem later replaces it. type is passed through to PromotionDialogHelper.
     */
    private void bindWarrantyAndPromotions(GoodsHolderView viewHolder, final GroupInfoModel groupModel, final ShopCartModel.GoodsItemInfoModel goods, final int type) {

        final boolean hasWarranty = TextConverter.isAffirmative(goods.hasBuyWarranty);

        final List<ShopCartModel.Value_Added_ServiceShow> serviceShow = goods.warrantyPromList;

        if (hasWarranty) {
            viewHolder.bt_goods_yanbao.setVisibility(View.VISIBLE);
            viewHolder.ly_addValService_container.setVisibility(View.VISIBLE);
            // putParcelableArrayListExtra needs an ArrayList, so servicesInfos must be an
            // ArrayList or null for this cast to succeed.
            final ArrayList servicesInfos = (ArrayList) goods.servicesInfos;
            addServiceViews(goods.serviceLable, serviceShow, viewHolder.ly_addValService_container);
            if (!ListUtils.isEmpty(serviceShow)) {
                // A tap dismisses the long-click mask, then broadcasts
                // shoppingcart_action_request_data. The broadcast carries request code 0x67, the
                // commerce item id, goodsCount, servicesInfos and, when present, the bbc shop id.
                viewHolder.bt_goods_yanbao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mainAdapter != null)
                            mainAdapter.dismissLongClickMask();

                        Intent mIntent = new Intent();
                        mIntent.putExtra("shopcart_request_current_code", 0x67);
                        mIntent.putExtra("goodsCommerceItemId", goods.commerceItemID);
                        mIntent.putExtra("goodsCount", goods.goodsCount);
                        if (goods.bbcShopInfo != null) {
                            mIntent.putExtra("shopId", goods.bbcShopInfo.bbcShopId);
                        }
                        mIntent.putParcelableArrayListExtra("servicesInfos", servicesInfos);
                        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", mIntent);
                    }
                });
            } else {
                viewHolder.bt_goods_yanbao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mainAdapter != null)
                            mainAdapter.dismissLongClickMask();

                        Intent mIntent = new Intent();
                        mIntent.putExtra("shopcart_request_current_code", 0x67);
                        mIntent.putExtra("goodsCommerceItemId", goods.commerceItemID);
                        mIntent.putExtra("goodsCount", goods.goodsCount);
                        mIntent.putParcelableArrayListExtra("servicesInfos", servicesInfos);

                        if (goods.bbcShopInfo != null) {
                            mIntent.putExtra("shopId", goods.bbcShopInfo.bbcShopId);
                        }

                        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", mIntent);
                    }
                });
            }
        } else {
            viewHolder.bt_goods_yanbao.setVisibility(View.GONE);
            viewHolder.line_promotion_yanbao.setVisibility(View.GONE);
            // Without a warranty, the service container becomes INVISIBLE rather than GONE, so it
            // keeps its space.
            viewHolder.ly_addValService_container.setVisibility(View.INVISIBLE);
        }

        // 处理商品级促销信息
        if (!ListUtils.isEmpty(goods.canSelectPromList)) {
            // The bottom block is anchored below the estimated price when the price shows, below
            // the yuding button when that shows, and below the left part otherwise.
            if (viewHolder.tv_goods_price.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) (viewHolder.layout_goods_bottom_other_info.getLayoutParams());
                mLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_estimate_on_hand_price);
            } else if(viewHolder.tv_go_to_yuding.getVisibility() == View.VISIBLE){
                ((RelativeLayout.LayoutParams) viewHolder.layout_goods_bottom_other_info.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.tv_go_to_yuding);
            } else{
                ((RelativeLayout.LayoutParams) viewHolder.layout_goods_bottom_other_info.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_goods_left_part);
            }
            boolean hasVisibleProm = false;
            // Each selected promotion overwrites the line, so the last selected one is shown.
            // hasVisibleProm never returns to false, so the row stays visible once any entry is
            // selected. Grayed promotions use sc_color_B3B8BD.
            for (ShopCartModel.PromotionModel miniPromotionBean : goods.canSelectPromList) {
                if (TextConverter.isAffirmative(miniPromotionBean.selected)) {
                    viewHolder.tv_promotion_content.setText(miniPromotionBean.promDesc);
                    if (!TextUtils.isEmpty(miniPromotionBean.isGrayed) && TextConverter.isAffirmative(miniPromotionBean.isGrayed)) {
                        viewHolder.tv_promotion_content.setTextColor(ContextCompat.getColor(context, R.color.sc_color_B3B8BD));
                    } else {
                        viewHolder.tv_promotion_content.setTextColor(ContextCompat.getColor(context, R.color.sc_color_5A6066));
                    }

                    String str = String.format("[%s] ", "优惠") + separator;
                    viewHolder.tv_promotion_label.setText(str);
                    hasVisibleProm = true;
                }

                viewHolder.rl_can_select_promotion.setVisibility(hasVisibleProm ? View.VISIBLE : View.GONE);
            }

            //有可选优惠时，显示‘改’按钮
            viewHolder.tv_modify_promotion.setVisibility(AccountManager.getInstance().bagMode ? View.GONE : View.VISIBLE);
            // A tap dismisses the mask and then opens PromotionDialogHelper. It passes
            // businessType "1", or "7" for haiWaiGouFlag groups, with the group's shop id and
            // type, which are empty without shopInfo. context is cast to Activity, so the
            // processor must be given an Activity context.
            viewHolder.tv_modify_promotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mainAdapter != null)
                        mainAdapter.dismissLongClickMask();

                    String businessType = "1";
                    if (groupModel.haiWaiGouFlag) {
                        businessType = "7";
                    }
                    String bbcShopId = "";
                    String shopType = "";
                    if (groupModel.shopInfo != null) {
                        bbcShopId = groupModel.shopInfo.bbcShopId;
                        shopType = groupModel.shopInfo.shopType;
                    }
                    PromotionDialogHelper helper = new PromotionDialogHelper(context, businessType, goods.commerceItemID, bbcShopId, shopType);
                    //底部上拉框。
                    helper.showDialog((Activity) context, goods.canSelectPromList, groupModel.shippingId, goods, type);
                }
            });
        } else {
            viewHolder.rl_can_select_promotion.setVisibility(View.GONE);
            viewHolder.line_promotion_yanbao.setVisibility(View.GONE);
        }

        List<ShopCartModel.PromotionModel> promProcessBeanList = goods.itemPromList;
        // itemPromList rows are rebuilt on every bind. The block is anchored below the price when
        // that shows, otherwise below the button list.
        if (!ListUtils.isEmpty(promProcessBeanList)) {
            viewHolder.ly_prom_container.setVisibility(View.VISIBLE);
            addPromotionViews(groupModel.hasDapeiGouGoods, promProcessBeanList, viewHolder.ly_prom_container);
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) viewHolder.layout_goods_bottom_other_info.getLayoutParams();
            if (viewHolder.tv_goods_price.getVisibility() == View.VISIBLE) {
                mLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.tv_goods_price.getId());
            } else {
                mLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.ll_button_list.getId());
            }
            viewHolder.layout_goods_bottom_other_info.setLayoutParams(mLayoutParams);
        } else {
            viewHolder.ly_prom_container.setVisibility(View.GONE);
        }

        // extraInfo starts empty, so the line comes from the tax fields alone. tariffDesc gives
        // [税费], a space and tariffDesc; otherwise tariff gives [税费] followed by tariff. The span
        // from 0 to 4 colours exactly the four characters of [税费]. For example, [税费] 12.00 colours
        // only the tag.
        String extraInfo = "";
        if (TextUtils.isEmpty(extraInfo) && TextUtils.isEmpty(goods.tariff) && TextUtils.isEmpty(goods.tariffDesc)) {
            viewHolder.tv_goods_other_info_txt.setVisibility(View.GONE);
        } else {
            String text = "";
            if (!TextUtils.isEmpty(extraInfo)) {
                text = text + extraInfo;
            }
            //若tariffDesc有值，则显示[税费]+tariffDesc，否则显示[税费]+tariff
            if (!TextUtils.isEmpty(goods.tariffDesc)) {
                if (TextUtils.isEmpty(text)) {
                    text = "[税费]" + separator + goods.tariffDesc;
                } else {
                    text = "[税费]" + separator + goods.tariffDesc + "\n" + text;
                }

            } else if (!TextUtils.isEmpty(goods.tariff)) {
                if (TextUtils.isEmpty(text)) {
                    text = String.format("[税费]%s", goods.tariff);
                } else {
                    text = String.format("[税费]%s", goods.tariff) + "\n" + text;
                }
            }

            if (!TextUtils.isEmpty(text)) {
                viewHolder.tv_goods_other_info_txt.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                if (!TextUtils.isEmpty(extraInfo)) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5A6066")), 0, extraInfo.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5A6066")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                viewHolder.tv_goods_other_info_txt.setText(builder);
            }
        }
    }


    /**
     * Description precedence: a full reserveTimePrefix, reserveTime and reserveTimeSuffix triple
     * wins over reserveStateDesc, so A, B, C give "ABC"; with neither, the text is cleared.
     * rlYuyue is only made visible here, never hidden. The yuyue button shows reserveBtnFlag
     * unless reserveState is qianggou. The group rush time joins its parts with spaces, giving "A
     * B C".
     */
    private void bindReserveInfo(ShopCartModel.GoodsItemInfoModel goods, GoodsHolderView viewHolder, ShopCartGoodsItemListener mListener) {
        viewHolder.tv_groupRushTime.setVisibility(View.GONE);
        viewHolder.tv_yuyue_des.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(goods.reserveStateDesc)) {
            viewHolder.rlYuyue.setVisibility(View.VISIBLE);
            viewHolder.tv_yuyue_des.setVisibility(View.VISIBLE);
            viewHolder.tv_yuyue_des.setText(goods.reserveStateDesc);
        } else {
            viewHolder.tv_yuyue_des.setText("");
        }

        if (!TextUtils.isEmpty(goods.reserveTimePrefix) && !TextUtils.isEmpty(goods.reserveTime) && !TextUtils.isEmpty(goods.reserveTimeSuffix)) {
            String text = String.format("%s%s%s", goods.reserveTimePrefix, goods.reserveTime, goods.reserveTimeSuffix);
            viewHolder.tv_yuyue_des.setText(text);
            viewHolder.tv_yuyue_des.setVisibility(View.VISIBLE);
            viewHolder.rlYuyue.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(goods.reserveStateDesc)) {
                viewHolder.tv_yuyue_des.setText("");
            }
        }
        if (!TextUtils.isEmpty(goods.reserveBtnFlag) && ("qianggou".equals(goods.reserveState) == false)) {
            viewHolder.tv_go_to_yuyue.setText(goods.reserveBtnFlag);
            viewHolder.tv_go_to_yuyue.setOnClickListener(mListener);
            viewHolder.tv_go_to_yuyue.setVisibility(View.VISIBLE);
            // The button list aligns with the bottom of the price when the price is visible, and
            // otherwise drops below the reservation row.
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) viewHolder.ll_button_list.getLayoutParams();
            if (viewHolder.tv_goods_price.getVisibility() == View.VISIBLE) {
                mLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_goods_price);
            } else {
                mLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_yuyue);
            }
            viewHolder.ll_button_list.setLayoutParams(mLayoutParams);
        } else {
            viewHolder.tv_go_to_yuyue.setOnClickListener(null);
            viewHolder.tv_go_to_yuyue.setText("");
            viewHolder.tv_go_to_yuyue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goods.groupRushTimePrefix) && !TextUtils.isEmpty(goods.groupRushTimeNew) && !TextUtils.isEmpty(goods.groupRushTimeSuffix)) {
            String time = String.format("%s %s %s", goods.groupRushTimePrefix, goods.groupRushTimeNew, goods.groupRushTimeSuffix);
            viewHolder.rlYuyue.setVisibility(View.VISIBLE);
            viewHolder.tv_groupRushTime.setVisibility(View.VISIBLE);
            viewHolder.tv_groupRushTime.setText(time);
        } else {
            viewHolder.tv_groupRushTime.setVisibility(View.GONE);
            viewHolder.tv_groupRushTime.setText("");
        }
    }

    /**
     * An empty price makes the view INVISIBLE and leaves its old text. Otherwise the text is ¥
     * plus the price, passed to RecPriceSetUtils.priceSetFontSize with 12. This method never makes
     * the view visible, so callers set visibility.
     */
    private void setPriceText(TextView tv_goods_price, String priceInfo) {
        if (TextUtils.isEmpty(priceInfo)) {
            tv_goods_price.setVisibility(View.INVISIBLE);
        } else {
            RecPriceSetUtils.priceSetFontSize(tv_goods_price, "¥" + priceInfo,12);
        }

    }

    /**
     * Bridges GoodsCountView events to the adapter. Every stepper bound by this processor uses
     * this one instance.
     */
    GoodsCountView.CountChangeListener countChangeListener = new GoodsCountView.CountChangeListener() {
        @Override
        public void actionCallBack(int grouPosition_index, boolean isTaoZhuang, int goodsCurCount) {
            // Writes the new count back as a string, into taoZhuangCount for bundle steppers or
            // goodsCount otherwise, then redraws the whole list; a stepper reporting 3 sets
            // goodsCount to "3". The instanceof test is also false for a null model, so such
            // positions are ignored.
            if (mainAdapter.getGroupItem(grouPosition_index).goodsItemInfoModel instanceof ShopCartModel.GoodsItemInfoModel) {
                ShopCartModel.GoodsItemInfoModel goods = mainAdapter.getGroupItem(grouPosition_index).goodsItemInfoModel;
                if (isTaoZhuang) {
                    goods.taoZhuangCount = "" + goodsCurCount;
                } else {
                    goods.goodsCount = "" + goodsCurCount;
                }
                mainAdapter.notifyDataSetChanged();
            }
        }


        @Override
        public void startTimerCountDown(int position, int countTime, String mCommerceItemID) {
            // Timer start and stop go straight to the adapter, which owns the request timer shared
            // by all rows.
            mainAdapter.startRequestTimer(position, countTime, mCommerceItemID);
        }

        @Override
        public void stopTimerCountDown() {
            mainAdapter.cancelRequestTimer();
        }

        @Override
        public void showDialog(int childPosition, boolean isTaoZhuang, int goodsCurCount,
                               int mInventoryCount, String mCommerceItemID, int goodsReserveType, int goodsReserveStart, int goodsReserveStep) {
            // Forwards the manual count dialog request. Any exception from the adapter is printed
            // and swallowed.
            try {
                mainAdapter.updateCountDialog(goodsCurCount, mInventoryCount, mCommerceItemID,
                        childPosition, isTaoZhuang, goodsReserveType, goodsReserveStart, goodsReserveStep);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void addToModifySet(String mCommerceItemID, int count) {
            // Records the pending count for this commerce item in the adapter's goodsCountMap.
            mainAdapter.goodsCountMap.put(mCommerceItemID, count);
        }

    };


    /**
     * Rebuilds the service rows. Old children are removed first because recycled rows reuse the
     * container, and an empty list hides it. Null entries are skipped without shifting index, so
     * if entry 0 is null no row shows the title.
     */
    private void addServiceViews(String serviceTitle, final List<ShopCartModel.Value_Added_ServiceShow> promoitemItems, LinearLayout lineLayout_serviceProms) {
        if (lineLayout_serviceProms == null) {
            return;
        }
        if (lineLayout_serviceProms.getChildCount() > 0) {
            lineLayout_serviceProms.removeAllViews();
        }
        if (ListUtils.isEmpty(promoitemItems)) {
            lineLayout_serviceProms.setVisibility(View.GONE);
            return;
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        for (int index = 0; index < promoitemItems.size(); index++) {
            ShopCartModel.Value_Added_ServiceShow promoitemBean = promoitemItems.get(index);
            if (promoitemBean != null) {
                View serviceView = createServiceView(mLayoutInflater, index, promoitemBean, serviceTitle);
                lineLayout_serviceProms.addView(serviceView);
            }
        }
    }

    /**
     * Follows the same rebuild pattern for itemPromList. When the group hasDapeiGouGoods, entries
     * with promType "22" are left out. Skipped entries keep their index, so the forced label on
     * index 0 is lost if entry 0 is skipped.
     */
    private void addPromotionViews(boolean hasDapeiGou, final List<ShopCartModel.PromotionModel> promoitemItems, LinearLayout lineLayout_goodsProms) {
        if (lineLayout_goodsProms == null) {
            return;
        }
        if (lineLayout_goodsProms.getChildCount() > 0) {
            lineLayout_goodsProms.removeAllViews();
        }

        if (ListUtils.isEmpty(promoitemItems)) {
            lineLayout_goodsProms.setVisibility(View.GONE);
            return;
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        for (int index = 0; index < promoitemItems.size(); index++) {
            ShopCartModel.PromotionModel promoitemBean = promoitemItems.get(index);
            if (promoitemBean != null) {
                if (hasDapeiGou) {
                    if ("22".equals(promoitemBean.promType)) {
                        continue;
                    }
                }
                View ModeView = createPromotionView(mLayoutInflater, index, promoitemBean);
                lineLayout_goodsProms.addView(ModeView);
            }
        }
    }

    /**
     * The [title] label shows on index 0 and is INVISIBLE on later rows to keep the columns
     * aligned. If either promPrice or vipServicePrice is empty, a single line shows
     * vipServicePrice when memberLabel is set and promPrice otherwise. With both, promPrice is the
     * top line and vipServicePrice sits below with the label. 特惠 shows only for a non-empty
     * promPrice with warrantyType "1".
     */
    private View createServiceView(LayoutInflater inflater, int index,
                                   ShopCartModel.Value_Added_ServiceShow promoitemBean, String serviceTitle) {
        // The row is inflated without a parent, so the root's layout_ attributes from the XML are
        // not applied. addView then gives the row the container's default params.
        View convertView = inflater.inflate(R.layout.sc_shopcart_addvaluceserverice, null);
        LinearLayout li_below_member_label = (LinearLayout)convertView.findViewById(R.id.li_below_member_label);
        // 定义下面Item中其他控件，并赋值
        TextView tv_favorable_label = (TextView) convertView.findViewById(R.id.tv_favorable_label);
        TextView tv_below_member_label = (TextView) convertView.findViewById(R.id.tv_below_member_label);
        TextView tv_service_label = (TextView) convertView.findViewById(R.id.tv_service_label);
        TextView tv_service_prices = (TextView) convertView.findViewById(R.id.tv_service_prices);
        TextView tv_below_service_prices = (TextView) convertView.findViewById(R.id.tv_below_service_prices);
        TextView tv_service_content = (TextView) convertView.findViewById(R.id.tv_service_content);
        TextView tv_member_label = (TextView)convertView.findViewById(R.id.tv_member_label);
        String str = String.format("[%s] ", serviceTitle) + separator;

        tv_service_label.setText(str);
        tv_service_label.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);

        tv_service_content.setText(promoitemBean.promDesc);

        if(TextUtils.isEmpty(promoitemBean.promPrice) || TextUtils.isEmpty(promoitemBean.vipServicePrice)){
            li_below_member_label.setVisibility(View.GONE);
            tv_service_prices.setText(TextUtils.isEmpty(promoitemBean.memberLabel) ? separator + promoitemBean.promPrice + separator : separator + promoitemBean.vipServicePrice + separator);
            if (!TextUtils.isEmpty(promoitemBean.memberLabel)) {
                tv_member_label.setText(promoitemBean.memberLabel);
            }
            tv_member_label.setVisibility(TextUtils.isEmpty(promoitemBean.memberLabel) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(promoitemBean.promPrice) && "1".equals(promoitemBean.warrantyType)){
                tv_favorable_label.setText("特惠");
                tv_favorable_label.setVisibility(View.VISIBLE);
            }else {
                tv_favorable_label.setText("特惠");
                tv_favorable_label.setVisibility(View.INVISIBLE);
            }
        }else{
            li_below_member_label.setVisibility(View.VISIBLE);
            tv_below_member_label.setVisibility(TextUtils.isEmpty(promoitemBean.memberLabel) ? View.GONE : View.VISIBLE);
            tv_below_member_label.setText(promoitemBean.memberLabel);
            tv_service_prices.setText(separator + promoitemBean.promPrice + separator);
            tv_below_service_prices.setText(separator + promoitemBean.vipServicePrice + separator);
            if (!TextUtils.isEmpty(promoitemBean.promPrice) && "1".equals(promoitemBean.warrantyType)){
                tv_favorable_label.setText("特惠");
                tv_favorable_label.setVisibility(View.VISIBLE);
            }else {
                tv_favorable_label.setText("特惠");
                tv_favorable_label.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;

    }

    /**
     * The label shows on index 0 and on any row whose non-empty promLabel differs from the
     * previous row's; repeats are INVISIBLE. For example, labels A, A, B show on rows 0 and 2.
     * Grayed entries use sc_color_B3B8BD for the content and the amount.
     */
    private View createPromotionView(LayoutInflater inflater, int index, final ShopCartModel.PromotionModel promoitemBean) {
        View convertView = inflater.inflate(R.layout.sc_shopcart_prom_item, null);

        // 定义下面Item中其他控件，并赋值
        TextView tv_prom_label = (TextView) convertView.findViewById(R.id.tv_prom_label);
        TextView tv_prom_content = (TextView) convertView.findViewById(R.id.tv_prom_content);
        TextView tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);

        tv_prom_label.setText(String.format("[%s] ", promoitemBean.promLabel) + separator);

        if (index == 0) {
            tv_prom_label.setVisibility(View.VISIBLE);
        } else {
            // 与上一条促销标签相同时不重复显示
            if (!TextUtils.isEmpty(promoitemBean.promLabel) && !promoitemBean.promLabel.equals(lastPromLabel)) {
                tv_prom_label.setVisibility(View.VISIBLE);
            } else {
                tv_prom_label.setVisibility(View.INVISIBLE);
            }
        }

        // Recorded after the visibility check, so the next row compares against this one.
        lastPromLabel = promoitemBean.promLabel;

        if (!TextUtils.isEmpty(promoitemBean.isGrayed) && TextConverter.isAffirmative(promoitemBean.isGrayed)) {
            tv_amount.setTextColor(ContextCompat.getColor(context, R.color.sc_color_B3B8BD));
            tv_prom_content.setTextColor(ContextCompat.getColor(context, R.color.sc_color_B3B8BD));
        } else {
            tv_amount.setTextColor(ContextCompat.getColor(context, R.color.sc_color_5A6066));
            tv_prom_content.setTextColor(ContextCompat.getColor(context, R.color.sc_color_5A6066));
        }
        tv_prom_content.setText(promoitemBean.promDesc);
        tv_amount.setText(promoitemBean.quantityDesc);

        return convertView;

    }


    /**
     * Grayed goods get one grey, 0xffb3b8bd, on the count, prices, name, attribute and buttons.
     * Otherwise bindPrice rewrites the price text from goodsModel, and each field's colour is
     * reset. The price becomes sc_color_865A3F for members and gtColorF20C59 for others.
     */
    private void applyTextColors(ShopCartModel.GoodsItemInfoModel goods, GoodsHolderView viewHolder) {
        if (TextConverter.isAffirmative(goods.isGrayed)) {
            viewHolder.tv_taozhuanggoods_number.setTextColor(0xffb3b8bd);
            viewHolder.tv_taozhuang_amount.setTextColor(0xffb3b8bd);
            viewHolder.tv_goods_price.setTextColor(0xffb3b8bd);
            viewHolder.tv_goods_name_txt.getTextView().setTextColor(0xffb3b8bd);
            viewHolder.tv_goods_attr.setTextColor(0xffb3b8bd);
            viewHolder.tv_tzbj_price.setTextColor(0xffb3b8bd);
            viewHolder.bt_goods_promotion_modify.setTextColor(0xffb3b8bd);
            viewHolder.bt_goods_yanbao.setTextColor(0xffb3b8bd);
        } else {
            viewHolder.tv_taozhuanggoods_number.setTextColor(0xff262c32);
            bindPrice(viewHolder,goodsModel);
            viewHolder.tv_taozhuang_amount.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
            viewHolder.tv_tzbj_price.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
            if (TextConverter.isAffirmative(goods.userMemberPrice)) {
                viewHolder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.sc_color_865A3F));
            } else {
                viewHolder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
            }
            viewHolder.tv_goods_attr.setTextColor(context.getResources().getColor(R.color.sc_color_5A6066));
            viewHolder.tv_goods_name_txt.getTextView().setTextColor(0xff262c32);
            viewHolder.bt_goods_promotion_modify.setTextColor(0xff666666);
            viewHolder.bt_goods_yanbao.setTextColor(0xff666666);
        }
    }

    /**
     * Members with a vipPrice show it in sc_color_865A3F. Members without one, and all
     * non-members, show originalPrice in sc_color_F20C59. setPriceText makes the view INVISIBLE
     * when the chosen price is empty.
     */
    private void bindPrice(GoodsHolderView viewHolder, ShopCartModel.GoodsItemInfoModel goods) {
        if (TextConverter.isAffirmative(goods.userMemberPrice)) {
            // 大字
            if (!TextUtils.isEmpty(goods.vipPrice)) {
                setPriceText(viewHolder.tv_goods_price, goods.vipPrice);
                viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_865A3F));
            } else {
                setPriceText(viewHolder.tv_goods_price, goods.originalPrice);
                viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_F20C59));
            }
        } else {
            setPriceText(viewHolder.tv_goods_price, goods.originalPrice);
            viewHolder.tv_goods_price.setTextColor(ContextCompat.getColor(context, R.color.sc_color_F20C59));
        }
    }

    /**
     * Keeps direct references to every widget of sc_shop_cart_goods_item, so bindGoodsItem avoids
     * lookups on each bind. As an inner class it uses the processor's inflater and mainAdapter.
     */
    class GoodsHolderView extends HolderView {

        View vroot;
        // 商品item容器
        FrameLayout rl_goods_container;

        RelativeLayout rl_can_select_promotion;
        RelativeLayout rl_taozhuang;
        View pinlei_divide_line;

        TextView tv_go_pintuan;
        TextView tv_pintuan_price;
        TextView tv_pintuan_label;

        TextView tv_promotion_label;
        TextView tv_promotion_content;
        TextView tv_goods_other_info_txt;
        RelativeLayout rlPintuan;

        GomeVipTagView gomeVipTagView;
        TextView tv_xiajia_tip;
        TextView tv_modify_promotion;
        View layout_goods_bottom_other_info;
        View layout_goods_left_part;
        View layout_goodsimg_part;
        LabelTextView tv_goods_name_txt;
        TextView tv_goods_attr;
        FrescoDraweeView iv_goods_image;
        ImageView iv_goods_status;
        TextView tv_taozhuanggoods_number;
        GoodsCountView tv_taozhuanggoods_number_modify;
        CheckBox ch_goods_select;
        ImageView iv_taozhuang_cirle;
        GoodsCountView tv_goods_number_modify;
        TextView tv_goods_price;
        TextView tv_inventory_desc;
        TextView tv_goods_price_label;
        TextView tv_goods_price_below;
        TextView tv_goods_price_below_label;
        ImageView iv_select_price;
        LinearLayout ll_button_list;

        ImageView iv_goods_flag_icon;
        TextView tv_qianggou_desc;
        TextView tv_goods_status_flag;
        TextView tv_no_goods_amount;
        TextView tv_day_tip;


        // 去找相同商品
        TextView tv_find_similar_goods;
        TextView tv_go_to_yuyue;
        TextView tv_go_to_yuding;
        TextView tv_taozhuang_amount;
        TextView tv_taozhuang_amount_member_label;
        TextView tv_tv_taozhuang_amount_below;
        TextView tv_taozhuang_amount_member_label_below;
        TextView tv_taozhuang_amount_hint;
        TextView tv_limit_amount;
        TextView tv_allowance_label;
        TextView tv_green_allowance_label;
        TextView tv_stage_name;
        TextView tv_gome_stage;

        // yanbao
        TextView bt_goods_yanbao;
        TextView bt_goods_promotion_modify;
        View line_promotion_yanbao;
        TextView tv_dapeigou_count;
        LinearLayout ly_addValService_container;
        LinearLayout ly_prom_container;
        TextView tv_mShopName;

        RelativeLayout rlYuyue;
        TextView tv_yuyue_des;
        TextView tv_bj_price;
        TextView tv_tzbj_price;
        TextView tv_groupRushTime;
        RelativeLayout rlTimer;
        TimerControlView timer_control_view;
        TextView tvReserveFirstLabel;
        TextView tvReserveMiddleLabel;
        TextView tvGoodsXiaJia;
        // 预估到手价
        TextView tvEstimateOnHandPrice;
        View bottomDivider;

        public GoodsHolderView(Context context) {
            super(context);
            // Inflating with this as the root attaches the layout to the holder and returns the
            // holder itself, so vroot is this view.
            vroot = inflater.inflate(R.layout.sc_shop_cart_goods_item, this);
            initView(vroot);
        }

        private void initView(View vroot) {
            // 商品item容器
            rl_goods_container = (FrameLayout) vroot.findViewById(R.id.rl_goods_contailer);

            timer_control_view = (TimerControlView) vroot.findViewById(R.id.timer_control_view);
            // 可选促销的父布局
            rl_can_select_promotion = (RelativeLayout) vroot.findViewById(R.id.rl_can_select_promotion);
            rlTimer = (RelativeLayout) vroot.findViewById(R.id.rl_timer);
            // 可选促销
            tv_promotion_content = (TextView) vroot.findViewById(R.id.tv_promotion_content);
            // 修改促销
            tv_modify_promotion = (TextView) vroot.findViewById(R.id.tv_modify_promotion);
            gomeVipTagView = (GomeVipTagView) vroot.findViewById(R.id.tv_gomeVipTagView);
            tvReserveFirstLabel = (TextView) vroot.findViewById(R.id.tv_reserveFirstLabel);
            tvReserveMiddleLabel = (TextView) vroot.findViewById(R.id.tv_reserveMiddleLabel);
            layout_goodsimg_part = vroot.findViewById(R.id.layout_goodsimg_part);

            layout_goods_left_part = vroot.findViewById(R.id.layout_goods_left_part);
            layout_goods_bottom_other_info = vroot.findViewById(R.id.layout_goods_bottom_other_info);
            // 商品名称
            tv_goods_name_txt = (LabelTextView) vroot.findViewById(R.id.tv_goods_name_txt);
            // 商品状态
            tv_goods_status_flag = (TextView) vroot.findViewById(R.id.tv_goods_status_flag);

            // 优惠文本
            tv_promotion_label = (TextView) vroot.findViewById(R.id.tv_promotion_label);

            tv_qianggou_desc = (TextView) vroot.findViewById(R.id.tv_qianggou_desc);

            // 找相似
            tv_find_similar_goods = (TextView) vroot.findViewById(R.id.tv_find_similar_goods);

            // 商品属性
            tv_goods_attr = (TextView) vroot.findViewById(R.id.tv_goods_attr);
            tv_inventory_desc = (TextView) vroot.findViewById(R.id.tv_inventory_desc);
            // 拼团item
            rlPintuan = (RelativeLayout)vroot.findViewById(R.id.rl_pintuan);
            tv_go_pintuan = (TextView) vroot.findViewById(R.id.tv_go_pintuan);
            tv_pintuan_price = (TextView) vroot.findViewById(R.id.tv_pintuan_price);
            tv_pintuan_label = (TextView) vroot.findViewById(R.id.tv_pintuan_label);

            // 其他信息
            tv_goods_other_info_txt = (TextView) vroot.findViewById(R.id.tv_goods_other_info_txt);
            // 分割线
            pinlei_divide_line = vroot.findViewById(R.id.pinlei_divide_line);
            // 选中
            ch_goods_select = (CheckBox) vroot.findViewById(R.id.ch_goods_select);
            iv_taozhuang_cirle = (ImageView) vroot.findViewById(R.id.iv_taozhuang_cirle);
            tv_goods_price = (TextView) vroot.findViewById(R.id.tv_goods_price);
            tv_goods_price_label = (TextView) vroot.findViewById(R.id.tv_goods_price_label);
            tv_goods_price_below = (TextView) vroot.findViewById(R.id.tv_goods_price_below);
            tv_goods_price_below_label = (TextView) vroot.findViewById(R.id.tv_goods_price_below_label);
            iv_select_price = (ImageView) vroot.findViewById(R.id.iv_select_price);
            ll_button_list = (LinearLayout) vroot.findViewById(R.id.ll_button_list);
            // 商品图片
            iv_goods_image = (FrescoDraweeView) vroot.findViewById(R.id.iv_goods_image);

            iv_goods_flag_icon = (ImageView) vroot.findViewById(R.id.iv_goods_flag_icon);
            iv_goods_status = (ImageView) vroot.findViewById(R.id.iv_goods_status);
            // 加减
            tv_goods_number_modify = (GoodsCountView) vroot.findViewById(R.id.tv_goods_number_modify);
            // Both steppers get mainAdapter here, which is why the adapter has to be passed to the
            // processor before views are created.
            tv_goods_number_modify.setShopCartMainAdapter(mainAdapter);
            // 套装件数
            tv_taozhuanggoods_number = (TextView) vroot.findViewById(R.id.tv_taozhuanggoods_number);
            // 修改件数
            tv_taozhuanggoods_number_modify = (GoodsCountView) vroot.findViewById(R.id.tv_taozhuanggoods_number_modify);
            tv_taozhuanggoods_number_modify.setShopCartMainAdapter(mainAdapter);
            tv_go_to_yuyue = (TextView) vroot.findViewById(R.id.tv_go_to_yuyue);
            tv_go_to_yuding = (TextView) vroot.findViewById(R.id.tv_go_to_yuding);
            tv_no_goods_amount = (TextView) vroot.findViewById(R.id.tv_no_goods_amount);
            tv_taozhuang_amount = (TextView) vroot.findViewById(R.id.tv_taozhuang_amount);
            tv_taozhuang_amount_member_label = (TextView) vroot.findViewById(R.id.tv_taozhuang_amount_member_label);
            tv_tv_taozhuang_amount_below = (TextView)vroot.findViewById(R.id.tv_tv_taozhuang_amount_below);
            tv_taozhuang_amount_member_label_below = (TextView)vroot.findViewById(R.id.tv_taozhuang_amount_member_label_below);
            tv_taozhuang_amount_hint = (TextView) vroot.findViewById(R.id.tv_taozhuang_amount_hint);
            tv_xiajia_tip = (TextView) vroot.findViewById(R.id.tv_xiajia_tip);
            rl_taozhuang = (RelativeLayout) vroot.findViewById(R.id.rl_taozhuang);
            bt_goods_yanbao = (TextView) vroot.findViewById(R.id.bt_goods_yanbao);
            bt_goods_promotion_modify = (TextView) vroot.findViewById(R.id.bt_goods_promotion_modify);
            line_promotion_yanbao = vroot.findViewById(R.id.line_promotion_yanbao);
            tv_mShopName = (TextView) vroot.findViewById(R.id.tv_mshopname);
            tv_dapeigou_count = (TextView) vroot.findViewById(R.id.tv_dapeigou_count);
            rlYuyue = (RelativeLayout) vroot.findViewById(R.id.rl_yuyue);
            tv_yuyue_des = (TextView) vroot.findViewById(R.id.tv_yuyue_des);
            tv_day_tip = (TextView) vroot.findViewById(R.id.tv_day_tip);
            tv_bj_price = (TextView) vroot.findViewById(R.id.tv_bj_price);
            tv_tzbj_price = (TextView) vroot.findViewById(R.id.tv_taozhuang_bj);
            tv_groupRushTime = (TextView) vroot.findViewById(R.id.tv_timer_tip);
            tvGoodsXiaJia = (TextView) vroot.findViewById(R.id.tv_xiajia);
            tvEstimateOnHandPrice = (TextView) vroot.findViewById(R.id.tv_estimate_on_hand_price);
            ly_addValService_container = (LinearLayout) vroot.findViewById(R.id.ly_addValService_container);
            ly_prom_container = (LinearLayout) vroot.findViewById(R.id.ly_prom_container);
            tv_limit_amount = (TextView) vroot.findViewById(R.id.tv_limit_amount);
            tv_gome_stage = (TextView) vroot.findViewById(R.id.tv_gome_stage);
            tv_stage_name = (TextView) vroot.findViewById(R.id.tv_stage_name);
            tv_allowance_label = (TextView) vroot.findViewById(R.id.tv_allowance_label);
            tv_green_allowance_label = (TextView) vroot.findViewById(R.id.tv_green_allowance_label);
            bottomDivider = vroot.findViewById(R.id.divider);

        }
    }

    /**
     * Opens the attribute editor through requestProductBasic, using the goods and bbcShopId
     * captured at bind time. Taps do nothing while bagMode is on.
     */
    public class OnClickAttrListener implements View.OnClickListener {
        private ShopCartModel.GoodsItemInfoModel goods;
        private String bbcShopId;

        public OnClickAttrListener(ShopCartModel.GoodsItemInfoModel goods, String bbcShopId) {
            super();
            this.goods = goods;
            this.bbcShopId = bbcShopId;
        }

        @Override
        public void onClick(View v) {
            if (AccountManager.getInstance().bagMode) {
                return;
            }
            requestProductBasic(goods, bbcShopId);
        }
    }


    /**
     * 选择价格事件监听Listener
     *
     */
    public class OnClickSelectPriceListener implements View.OnClickListener {
        private GroupInfoModel groupModel;

        public OnClickSelectPriceListener(GroupInfoModel groupInfoModel) {
            groupModel = groupInfoModel;
        }

        @Override
        public void onClick(View v) {
            // Passes the group as a Parcelable under key_prarm_groupinfomodel to a new
            // SelectGoodsPriceDialog. activity must be a FragmentActivity for the cast to succeed.
            SelectGoodsPriceDialog mSelectGoodsPriceDialog = new SelectGoodsPriceDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_prarm_groupinfomodel", groupModel);
            mSelectGoodsPriceDialog.setArguments(bundle);
            mSelectGoodsPriceDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "SelectGoodsPriceDialog");

        }
    }

    /**
     * Callback for checkbox taps when cartMode is 91. bindGoodsItem passes withMessage true, the
     * new checked state, the row position and its group.
     */
    public interface IGoodsCheckListener {
        void onCheck(boolean withMessage, boolean isChecked, int position, GroupInfoModel groupModel);
    }
}
