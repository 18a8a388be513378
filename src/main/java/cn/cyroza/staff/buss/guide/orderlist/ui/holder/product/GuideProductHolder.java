/*
 * Renders one product row in a guide's product list and handles taps on its action button. bind
 * fills the title, image, prices, service tags and swipe-revealed slide items from a
 * GuideProductItemBean. It then picks the button label from the session's common settings,
 * sortType and the item's collect state. onClick walks the same conditions in a matching order to
 * either return a goods card to the calling Activity, send video or billing events, open the
 * member score screen, or add or cancel a collect. Events go out through GuideBaseEvent builders
 * tagged with the constructor's fromClass, and the predicted-price dialog goes through the adapter
 * given to setAdapter.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.im.ImWebBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductPredict;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.GuideProductAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.billing.BillEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.CollectUtils;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.report.ReportEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.video.GuideVideoEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.ImageTextHolder;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.view.slidelayout.SlideLayout;
import com.cyroza.sganalytics.SgAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Row holder that caches every child view once in the constructor, and acts as the click listener
 * for its own action button.
 */
@Deprecated
public class GuideProductHolder extends ImageTextHolder<GuideProductItemBean> implements View.OnClickListener {
    private TextView titleView;
    private ImageView productImage;
    private TextView originalPriceView;
    private TextView commodityNumberView;
    private TextView openButton;
    private SlideLayout slideLayout;
    /**
     * Class passed to every sendEvent call in onClick, identifying the screen that created this
     * row.
     */
    private Class<?> fromClass;
    private TextView slideTwoView;
    private TextView slideOneView;
    private LinearLayout threeItemLayout;
    private TextView slideThreeTitleView;
    private View recommendView;
    private View differentView;
    private View suitView;
    private View presellView;
    private View warrantyView;
    private View allowanceView;
    private View ddtjView;

    private View referencePriceView;
    private View commodityNumberLabelView;
    private TextView recommendPriceView;
    private TextView predictPriceView;
    private View predictPriceClickLayout;
    private View predictPriceClickLayoutNew;
    private TextView predictPriceTagView;
    private View predictPriceLayout;
    private View predictPriceImage;
    private ProductPriceTagView priceTagView;

    /**
     * Used only by the predicted-price click listener, so setAdapter must be called before that
     * area can be tapped.
     */
    private GuideProductAdapter adapter;

    /**
     * Looks up all child views once so bind can reuse them on every rebind; the swipe state
     * listener is wired here and not in bind.
     */
    public GuideProductHolder(View itemView, SlideLayout.OnStateChangeListener onStateChangeListener, Class<?> fromClass) {
        super(itemView);
        slideLayout = (SlideLayout) itemView.findViewById(R.id.guide_orderlist_product_item_slidelayout);
        slideLayout.setOnStateChangeListener(onStateChangeListener);
        titleView = (TextView) itemView.findViewById(R.id.guide_orderlist_product_title);
        productImage = (ImageView) itemView.findViewById(R.id.guide_orderlist_product_img);
        originalPriceView = (TextView) itemView.findViewById(R.id.guide_orderlist_product_original_price);
        commodityNumberView = (TextView) itemView.findViewById(R.id.guide_orderlist_product_commodity_number);
        openButton = (TextView) itemView.findViewById(R.id.guide_orderlist_product_open);
        slideTwoView = (TextView) itemView.findViewById(R.id.guide_orderlist_item_slide_two);
        slideOneView = (TextView) itemView.findViewById(R.id.guide_orderlist_item_slide_one);
        threeItemLayout = (LinearLayout) itemView.findViewById(R.id.guide_orderlist_item_three);
        slideThreeTitleView = (TextView) itemView.findViewById(R.id.guide_orderlist_item_slide_three_title);
        recommendView = itemView.findViewById(R.id.uide_orderlist_product_recommend);
        differentView = itemView.findViewById(R.id.uide_orderlist_product_different);
        suitView = itemView.findViewById(R.id.uide_orderlist_product_suit);
        presellView = itemView.findViewById(R.id.uide_orderlist_product_yusou);
        warrantyView = itemView.findViewById(R.id.uide_orderlist_product_yanbao);
        allowanceView = itemView.findViewById(R.id.uide_orderlist_product_jieneng);
        ddtjView = itemView.findViewById(R.id.uide_orderlist_product_ddtj);
        this.fromClass = fromClass;

        referencePriceView = itemView.findViewById(R.id.guide_orderlist_product_reference_price);
        commodityNumberLabelView = itemView.findViewById(R.id.guide_orderlist_product_commodity_number_lable);
        recommendPriceView = (TextView) itemView.findViewById(R.id.guide_orderlist_product_tijian_price);
        predictPriceView = (TextView) itemView.findViewById(R.id.guide_orderlist_product_yugu_price);
        predictPriceClickLayout = itemView.findViewById(R.id.guide_orderlist_product_yugu_price_click_layout);
        predictPriceClickLayoutNew = itemView.findViewById(R.id.guide_orderlist_product_yugu_price_click_layout_new);
        predictPriceTagView = (TextView) itemView.findViewById(R.id.guide_orderlist_product_yugu_price_tag);
        predictPriceLayout = itemView.findViewById(R.id.guide_orderlist_product_yugu_price_layout);
        predictPriceImage = itemView.findViewById(R.id.guide_orderlist_product_yugu_price_img);
        priceTagView = (ProductPriceTagView) itemView.findViewById(R.id.tv_priceTagView);
    }


    public void setAdapter(GuideProductAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Each visibility, text and listener is set on both branches of its condition, so a rebind
     * with different data leaves nothing from the previous item; the action button label is
     * written several times and the last matching rule wins.
     */
    public void bind(GuideProductItemBean data) {
        setData(data);
        if (TextUtils.isEmpty(data.price)) {
            // INVISIBLE rather than GONE keeps the reference-price label's space, so the row
            // layout does not shift when an item has no price.
            referencePriceView.setVisibility(View.INVISIBLE);
        } else {
            referencePriceView.setVisibility(View.VISIBLE);
        }
        bindText(originalPriceView, data.price);
        String oneString = data.limitPrice;
        if (!TextUtils.isEmpty(data.limitPrice)) {
            oneString = data.limitPrice;
            // The first slide item is shown only when a limit price exists; its text is bound
            // right after from the same value.
            getView().findViewById(R.id.guide_orderlist_item_one).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.guide_orderlist_item_one).setVisibility(View.GONE);
        }
        bindText(slideOneView, oneString, View.GONE);
        if (data.isShowOrderAward()) {
            // The award text is formatted from the order award's amount, start date and end date,
            // in that order, into the string resource's placeholders.
            String threeString = getContext().getString(R.string.gu_orderlist_product_slide_content,
                    data.orderAward.awardAmount, data.orderAward.startDate, data.orderAward.endDate);
            slideThreeTitleView.setText(threeString);
            threeItemLayout.setVisibility(View.VISIBLE);
        } else {
            threeItemLayout.setVisibility(View.GONE);
        }
        String twoString = data.rewardMoney;
        if (!TextUtils.isEmpty(data.rewardMoney)) {
            twoString = data.rewardMoney;
            getView().findViewById(R.id.guide_orderlist_item_two).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.guide_orderlist_item_two).setVisibility(View.GONE);
        }
        bindText(slideTwoView, twoString, View.GONE);
        loadImage(productImage, data.goodImg);
        if (TextUtils.isEmpty(data.skuNo)) {
            // INVISIBLE keeps the SKU label's slot reserved, like the reference price above.
            commodityNumberLabelView.setVisibility(View.INVISIBLE);
        } else {
            commodityNumberLabelView.setVisibility(View.VISIBLE);
        }
        bindText(commodityNumberView, data.skuNo);
        bindText(titleView, data.goodName);
        // The suit tag's margin depends on isRecommend, so it is adjusted before the recommend and
        // different tags are toggled.
        updateSuitMargin();
        setViewVisible(suitView, "1".equalsIgnoreCase(data.isSuit));
        applyRecommendState(data.isRecommend, recommendView, differentView);
        updateServiceTags();

        // Width of the hidden slide area: one slot per visible slide item
        int count = 0;
        if (!TextUtils.isEmpty(data.limitPrice)) {
            // getDimension returns pixels as a float, and the compound += narrows each sum to int.
            // With a limit price and reward money but no award, on a 2.0 density screen, count is
            // 176 + 176 = 352 px.
            count += getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_88dp);
        }
        if (!TextUtils.isEmpty(data.rewardMoney)) {
            count += getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_88dp);
        }
        if (data.isShowOrderAward()) {
            count += getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_88dp);
        }
        // When count is 0 the hide layout keeps whatever width it had before; either way swiping
        // is started as not moving.
        if (count > 0) {
            View hideView = getView().findViewById(R.id.guide_orderlist_product_item_slide_hide_layout);
            ViewGroup.LayoutParams layoutParams = hideView.getLayoutParams();
            layoutParams.width = count;
            hideView.setLayoutParams(layoutParams);
            slideLayout.setStartMove(false);
        } else {
            slideLayout.setStartMove(false);
        }

        // Default "开单" (open order) look, applied first so every later rule only has to override
        // the parts it changes.
        openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_open);
        openButton.setTextColor(getContext().getResources().getColor(R.color.vi_white_text_color));
        openButton.setText("开单");
        // The out-of-stock marker is hidden first and then set from isHasStock below, so the value
        // from isHasStock is the one that stays.
        getView().findViewById(R.id.guide_orderlist_product_outsock).setVisibility(View.GONE);
        openButton.setOnClickListener(this);

        if (data.isHasStock()) {
            getView().findViewById(R.id.guide_orderlist_product_outsock).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.guide_orderlist_product_outsock).setVisibility(View.VISIBLE);
        }

        // The "推荐" (recommend) label needs both video and recommend enabled in the session's
        // common settings, matching the video branch in onClick.
        if (UserSessionManager.getInstance().getCommonSettings().videoEnabled) {
            if (UserSessionManager.getInstance().getCommonSettings().recommendEnabled) {
                openButton.setText("推荐");
            }
        }

        // sortType "3" forces the recommend label whatever the settings say, because onClick then
        // returns a goods card instead.
        if (sortType.equals("3")) {
            openButton.setText("推荐");
        }

        // For sortType "1" the collect state overrides every earlier label, mirroring onClick,
        // which skips the video branch for that sortType.
        if (sortType.equals("1")) {
            if (getData().isSkuCollect()) {
                openButton.setTextColor(Color.parseColor("#FFFFFF"));
                openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_collect_disopen);
                openButton.setText("已收藏");
            } else {
                openButton.setTextColor(Color.parseColor("#FFFFFF"));
                openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_open);
                openButton.setText("收藏");
            }
        }

        // Reset before the branches below, because only the estimated-revenue path turns this area
        // back on and gives it a listener.
        predictPriceClickLayoutNew.setOnClickListener(null);
        predictPriceClickLayoutNew.setVisibility(View.GONE);

        // With neither a limit price nor reward money, the row shows the estimated revenue;
        // otherwise it shows the limit price and reward amount.
        if (TextUtils.isEmpty(data.limitPrice) && TextUtils.isEmpty(data.rewardMoney)) {
            predictPriceImage.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(data.withdrawingPricess)) {
                recommendPriceView.setVisibility(View.VISIBLE);
                recommendPriceView.setText("提奖限价：" + data.withdrawingPricess);
            } else {
                recommendPriceView.setText("");
                recommendPriceView.setVisibility(View.GONE);
            }

            // A fresh GuideProductPredict is built on the bean at every bind, copying revenue, the
            // x, y, z and m prices and the reward URL. The dialog opened from getData() therefore
            // sees values matching this bind.
            data.productPredict = new GuideProductPredict();
            data.productPredict.predictPrice = data.estimatedRevenue;
            data.productPredict.recordPrice = data.xPrice;
            data.productPredict.tokerPrice = data.yPrice;
            data.productPredict.rebatePrice = data.zPrice;
            data.productPredict.weakPrice = data.mPrice;
            data.productPredict.url = data.rewardUrl;

            if (!TextUtils.isEmpty(data.productPredict.getPredictPrice())) {
                predictPriceTagView.setText("预估收益：");
                predictPriceClickLayout.setVisibility(View.VISIBLE);
                predictPriceLayout.setVisibility(View.VISIBLE);
                predictPriceClickLayoutNew.setVisibility(View.VISIBLE);

                predictPriceClickLayoutNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads getData() at click time, not the bind-time data, so the dialog
                        // shows whatever item the row holds when tapped; the adapter field must
                        // already be set.
                        adapter.showProductDialog(v, getData(), 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                predictPriceView.setText(data.productPredict.getPredictPrice());
            } else {
                predictPriceTagView.setText("");
                predictPriceLayout.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the predict icon's space even when the limit price and reward branch
            // is shown.
            predictPriceImage.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(data.limitPrice)) {
                recommendPriceView.setVisibility(View.VISIBLE);
                recommendPriceView.setText("提奖限价：" + data.limitPrice);
            } else {
                recommendPriceView.setVisibility(View.GONE);
                recommendPriceView.setText("");
            }

            // Reward money reuses the predicted-price slot with a "提奖金额：" tag. The new click
            // layout stays GONE from the reset above, so this slot is not clickable.
            if (!TextUtils.isEmpty(data.rewardMoney)) {
                predictPriceTagView.setText("提奖金额：");
                predictPriceClickLayout.setVisibility(View.VISIBLE);
                predictPriceLayout.setVisibility(View.VISIBLE);
                predictPriceView.setText(data.rewardMoney);
            } else {
                predictPriceTagView.setText("");
                predictPriceLayout.setVisibility(View.GONE);
            }
        }

        // The member price tag appears only when both the member label and the discount price are
        // non-empty; if either is missing it is hidden.
        if (TextUtils.isEmpty(data.memberLabel) || TextUtils.isEmpty(data.discountPrice)) {
            priceTagView.setVisibility(View.GONE);
        } else {
            priceTagView.setVisibility(View.VISIBLE);
            priceTagView.setTagData(null, null, data.discountPrice, data.memberLabel, 0);
        }
    }





    private void updateSuitMargin() {
        // The cast requires suitView's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) suitView.getLayoutParams();
        // A 5dp gap is added whenever isRecommend is non-empty and not "0", leaving space after
        // the recommend or different tag that sits before the suit tag.
        if (!TextUtils.isEmpty(getData().isRecommend) && !getData().isRecommend.equals("0")) {
            layoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_5dp);
        } else {
            layoutParams.leftMargin = 0;
        }
        suitView.setLayoutParams(layoutParams);
    }

    /**
     * Null targets are ignored, so a layout without one of these tag views can still be bound.
     */
    private void setViewVisible(View target, boolean visible) {
        if (target != null) {
            target.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * "1" shows differentView and "2" shows recommendView; any other value, including null, hides
     * both.
     */
    private void applyRecommendState(String tag, View recommendView, View differentView) {
        if ("1".equalsIgnoreCase(tag)) {
            setViewVisible(differentView, true);
            setViewVisible(recommendView, false);
        } else if ("2".equalsIgnoreCase(tag)) {
            setViewVisible(differentView, false);
            setViewVisible(recommendView, true);
        } else {
            setViewVisible(differentView, false);
            setViewVisible(recommendView, false);
        }
    }

    private void updateServiceTags() {
        if (getData() != null) {
            // The isEmpty check guards against a null flag before equals; only the exact value "1"
            // shows the tag.
            if (!TextUtils.isEmpty(getData().isPresell) && getData().isPresell.equals("1")) {
                presellView.setVisibility(View.VISIBLE);
            } else {
                presellView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getData().isWarranty) && getData().isWarranty.equals("1")) {
                warrantyView.setVisibility(View.VISIBLE);
            } else {
                warrantyView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getData().isAllowance) && getData().isAllowance.equals("1")) {
                allowanceView.setVisibility(View.VISIBLE);
            } else {
                allowanceView.setVisibility(View.GONE);
            }
            // The order award tag follows the same isShowOrderAward test that decides the third
            // slide item in bind.
            if (!getData().isShowOrderAward()) {
                ddtjView.setVisibility(View.GONE);
            } else {
                ddtjView.setVisibility(View.VISIBLE);
            }
        } else {
            // With no data only the presell and warranty tags are hidden here.
            presellView.setVisibility(View.GONE);
            warrantyView.setVisibility(View.GONE);
        }
    }

    /**
     * Precedence matches the labels chosen in bind: sortType "3", then video recommend unless sortType is "1", then the
     * fixed skuNo, then collect for sortType "1", and billing otherwise. Every early return
     * reports the click to SensorsData first.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The goods card branch needs getContext() to be an Activity: the item's image, name,
        // price and SKU are serialized into the "resultData" extra under the RESULT_GOODS_CARD
        // result code, and the Activity is finished.
        if (sortType.equals("3")) {
            ImWebBean bean = new ImWebBean();
            bean.event = "callbackLaiGouGoodsList";
            bean.goodImg = getData().goodImg;
            bean.goodName = getData().goodName;
            bean.price = getData().price;
            bean.skuNo = getData().skuNo;
            String l = toJsonString(bean);
            System.out.println("========== : " + l);

            Intent intent = new Intent();
            intent.putExtra("resultData", l);
            ((Activity) getContext()).setResult(VideoMeetingHelper.RESULT_GOODS_CARD, intent);
            ((Activity) getContext()).finish();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Skipped for sortType "1" so collect taps never turn into video requests, even when video
        // and recommend are enabled.
        if (!sortType.equals("1") && UserSessionManager.getInstance().getCommonSettings().videoEnabled) {
            if (UserSessionManager.getInstance().getCommonSettings().recommendEnabled) {
                GuideVideoEvent event = GuideBaseEvent
                        .builder(GuideVideoEvent.class)
                        .setEventType(GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST());
                // The SKU number is sent as the product id of the video request, and a report
                // event for the same item follows.
                event.setProductId(getData().skuNo).sendEvent(getContext(), fromClass);

                GuideBaseEvent.builder(ReportEvent.class).setGuideProductItemBean(getData()).sendEvent(getContext(), fromClass);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }

        // This fixed SKU opens the member score screen through the router instead of billing; the
        // report event is still sent.
        if ("540014457".equals(getData().skuNo)) {
            GRouter.getInstance().build("/SCreord/MemberScoreActivity").navigation(getView());
            GuideBaseEvent.builder(ReportEvent.class).setGuideProductItemBean(getData()).sendEvent(getContext(), fromClass);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (sortType.equals("1")) {
            // The clicked item is kept in a final local because the request finishes later,
            // possibly after this holder has been rebound to another item.
            final GuideProductItemBean item = getData();
            if (getData().isSkuCollect()) {
                CollectUtils.requestCancleSkuCollect(getData().skuNo, UserSessionManager.getInstance().user.userId,
                        new CollectUtils.OnCollectListener() {
                            @Override
                            public void onCollectSuccess() {
                                // The flag is updated on the clicked item whether or not it is
                                // still shown. The button is only redrawn if this holder still
                                // holds that same item, so a rebound row is not overwritten.
                                item.isSkuCollect = "N";
                                if (getData() == item) {
                                    openButton.setTextColor(Color.parseColor("#FFFFFF"));
                                    openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_open);
                                    openButton.setText("收藏");
                                }

                                // Analytics are sent with "取消" (cancel) only after the server
                                // confirms.
                                trackCollect("取消", item.skuNo);
                            }

                            @Override
                            public void onCollectFail() {
                            }
                        });
            } else {
                CollectUtils.requestAddSkuCollect(getData().skuNo, UserSessionManager.getInstance().user.userId,
                        new CollectUtils.OnCollectListener() {
                            @Override
                            public void onCollectSuccess() {
                                item.isSkuCollect = "Y";
                                if (getData() == item) {
                                    openButton.setTextColor(Color.parseColor("#FFFFFF"));
                                    openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_collect_disopen);
                                    openButton.setText("已收藏");
                                }

                                // A successful add is reported as "成功" (success) with the item's
                                // SKU.
                                trackCollect("成功", item.skuNo);
                            }

                            @Override
                            public void onCollectFail() {
                            }
                        });
            }
            // The click is reported right after the request is started, not after its result.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // setFromClass receives this holder's own class, while sendEvent still receives the
        // fromClass given to the constructor.
        BillEvent event = GuideBaseEvent.builder(BillEvent.class).setFromClass(getClass());
        event.setGuideProductItemBean(getData())
                .sendEvent(getContext(), fromClass);
        GuideBaseEvent.builder(ReportEvent.class).setGuideProductItemBean(getData()).sendEvent(getContext(), fromClass);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void trackCollect(String collectionType, String skuNo) {
        // Initial capacity 8 is enough for the two entries without resizing.
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("collection_type", collectionType);
        map.put("sku_no", skuNo);
        // Casts the context to Activity, so this row must be shown inside one, as in the goods
        // card branch.
        SgAnalytics.getInstance().onEvent((Activity) getContext(), "GoodCollection", map);
    }

    private String toJsonString(Object object) {
        // Uses fastjson to serialize the object's properties into a JSON string, which the goods
        // card branch passes back as the result extra.
        return JSONObject.toJSONString(object);
    }
}
