/*
 * Binds one product row of a guide list, covering price, stock, tags, a slide-out promotion menu
 * and action buttons, and turns taps into events, web pages, network requests or an activity
 * result. bindData must run before any click, because it calls setData and every click handler
 * reads getData(), sortType and sortValue at tap time rather than when it was built. The main
 * button's label is picked in bindData. Its action is picked in onClick by checking, in this
 * order: sortType "4", then "2"/"3"/"5", then an active video call, then one fixed skuNo, then
 * sortType "1", with a billing event as the fallback. Events are built with GuideBaseEvent and
 * sent to targetClass, or to a top holder class after a cart add.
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
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideRecomAddCartRequst;
import cn.cyroza.staff.buss.guide.orderlist.bean.im.ImVideoGuidesBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductPredict;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideImActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideListActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.GuideProductNewAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.billing.BillEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.cart.AddRecomCartEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.CollectUtils;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.report.ReportEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.video.GuideVideoEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTopHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.GuideTopSearchHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.ImageTextHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.utils.cart.AddRecommendCartUtils;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.utils.zhibo.AddProductUtils;
import cn.cyroza.staff.buss.scheme.SchemeJumper;
import cn.cyroza.staff.buss.scheme.config.SchemeConfig;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.mobile.widget.view.slidelayout.SlideLayout;
import com.cyroza.sganalytics.SgAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list row holder that also serves as the click listener for its own main button, so onClick
 * only ever receives openButton taps; the other buttons get anonymous listeners in bindData.
 */
public class GuideProductHolderNew extends ImageTextHolder<GuideProductItemBean> implements View.OnClickListener {
    private SlideLayout slideLayout;
    private TextView title;
    private ImageView productImage;
    private TextView originalPrice;
    private TextView commodityNumber;
    private TextView addButton;
    private View buttonMargin;
    private TextView openButton;
    private TextView slideTwo;
    private TextView slideOne;
    private TextView slideThreeTitle;
    private LinearLayout threeLayout;

    private View recommendView;
    private View differentView;
    private View suitView;
    private View presellView;
    private View preorderView;
    private View warrantyView;
    private View allowanceView;
    private View ddtjView;
    /**
     * Receiver class that the billing, report and video events from onClick are addressed to; it
     * is fixed at construction and shared by every item this holder later shows.
     */
    private Class<?> targetClass;
    private TextView energySavingTag;//江苏绿色节能标签
    private TextView referencePrice;//'参考价格'标签
    private View commodityNumberLabel;//“商品编号：”标签
    private View compareLayout;//试算对比入口
    private View tjLayout;//拓客试算入口
    private ProductPriceTagView priceTagView;
    private TextView fromTag;
    private GuideProductNewAdapter adapter;
    /**
     * Label text from the inflated layout, captured once so a row whose item has an empty
     * priceType can restore it after the holder showed another item's priceType.
     */
    private CharSequence defaultReferencePriceText;


    /**
     * Looks up and caches every view once per holder, so bindData only sets state on them. The
     * slide listener passed in is attached to this row's SlideLayout.
     */
    public GuideProductHolderNew(View itemView, SlideLayout.OnStateChangeListener slideChangeListener, Class<?> targetClass) {
        super(itemView);
        slideLayout = (SlideLayout) itemView.findViewById(R.id.guide_orderlist_product_item_slidelayout);
        slideLayout.setOnStateChangeListener(slideChangeListener);
        title = (TextView) itemView.findViewById(R.id.guide_orderlist_product_title);
        productImage = (ImageView) itemView.findViewById(R.id.guide_orderlist_product_img);
        originalPrice = (TextView) itemView.findViewById(R.id.guide_orderlist_product_original_price);
        commodityNumber = (TextView) itemView.findViewById(R.id.guide_orderlist_product_commodity_number);
        addButton = (TextView) itemView.findViewById(R.id.guide_orderlist_product_add);
        buttonMargin = itemView.findViewById(R.id.guide_orderlist_product_button_margin);
        openButton = (TextView) itemView.findViewById(R.id.guide_orderlist_product_open);
        slideTwo = (TextView) itemView.findViewById(R.id.guide_orderlist_item_slide_two);
        slideOne = (TextView) itemView.findViewById(R.id.guide_orderlist_item_slide_one);
        threeLayout = (LinearLayout) itemView.findViewById(R.id.guide_orderlist_item_three);
        slideThreeTitle = (TextView) itemView.findViewById(R.id.guide_orderlist_item_slide_three_title);

        recommendView = itemView.findViewById(R.id.uide_orderlist_product_recommend);
        differentView = itemView.findViewById(R.id.uide_orderlist_product_different);
        suitView = itemView.findViewById(R.id.uide_orderlist_product_suit);
        presellView = itemView.findViewById(R.id.uide_orderlist_product_yusou);
        preorderView = itemView.findViewById(R.id.uide_orderlist_product_yuyuegou);
        warrantyView = itemView.findViewById(R.id.uide_orderlist_product_yanbao);
        allowanceView = itemView.findViewById(R.id.uide_orderlist_product_jieneng);
        ddtjView = itemView.findViewById(R.id.uide_orderlist_product_ddtj);
        energySavingTag = (TextView) itemView.findViewById(R.id.uide_orderlist_product_jiangsu_lvsejieneng);
        this.targetClass = targetClass;
        referencePrice = (TextView) itemView.findViewById(R.id.guide_orderlist_product_reference_price);
        // Must be read before any bindData call replaces the text, otherwise the layout default
        // would be lost.
        defaultReferencePriceText = referencePrice.getText();
        commodityNumberLabel = itemView.findViewById(R.id.guide_orderlist_product_commodity_number_lable);
        compareLayout = itemView.findViewById(R.id.guide_orderlist_product_compare_layout);
        tjLayout = itemView.findViewById(R.id.guide_orderlist_product_tj_layout);
        priceTagView = (ProductPriceTagView) itemView.findViewById(R.id.tv_priceTagView);
        fromTag = (TextView) itemView.findViewById(R.id.tv_from_tag);

    }


    public void setAdapter(GuideProductNewAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final GuideProductItemBean data) {
        // Stores the item first, because the helpers called below (updateSuitMargin, updateTags,
        // getProductType) read getData() rather than the data parameter.
        setData(data);

        if (data.ascriptionTag != null && !TextUtils.isEmpty(data.ascriptionTag.ascriptionDesc)) {
            fromTag.setVisibility(View.VISIBLE);
            fromTag.setText(data.ascriptionTag.ascriptionDesc);
        } else {
            fromTag.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // when the price is empty.
        if (TextUtils.isEmpty(data.price)) {
            referencePrice.setVisibility(View.INVISIBLE);
        } else {
            referencePrice.setVisibility(View.VISIBLE);
        }
        // Every branch resets the text, so a recycled row never keeps the previous item's price
        // type.
        if (!TextUtils.isEmpty(data.priceType)) {
            referencePrice.setText(data.priceType);
        } else {
            referencePrice.setText(defaultReferencePriceText);
        }
        bindText(originalPrice, data.price);
        String limitPrice = data.limitPrice;
        if (!TextUtils.isEmpty(data.limitPrice)) {//限时打折
            limitPrice = data.limitPrice;
            // The limited-time price entry in the slide menu is shown only when limitPrice is
            // non-empty, and that same test adds its width below.
            getView().findViewById(R.id.guide_orderlist_item_one).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.guide_orderlist_item_one).setVisibility(View.GONE);
        }
        bindText(slideOne, limitPrice, View.GONE);

        // The order award text is filled from awardAmount, startDate and endDate through a format
        // string resource, so orderAward must be non-null whenever isShowOrderAward() is true.
        if (data.isShowOrderAward()) {
            String content = getContext().getString(R.string.gu_orderlist_product_slide_content, data.orderAward.awardAmount, data.orderAward.startDate, data.orderAward.endDate);
            slideThreeTitle.setText(content);
            threeLayout.setVisibility(View.VISIBLE);

        } else {
            threeLayout.setVisibility(View.GONE);
        }
        String rewardMoney = data.rewardMoney;
        if (!TextUtils.isEmpty(data.rewardMoney)) {//用户返现
            rewardMoney = data.rewardMoney;
            getView().findViewById(R.id.guide_orderlist_item_two).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.guide_orderlist_item_two).setVisibility(View.GONE);
        }
        bindText(slideTwo, rewardMoney, View.GONE);
        loadImage(productImage, data.goodImg);
        // Like the price label, the SKU label stays INVISIBLE to keep its space when skuNo is
        // empty.
        if (TextUtils.isEmpty(data.skuNo)) {
            commodityNumberLabel.setVisibility(View.INVISIBLE);
        } else {
            commodityNumberLabel.setVisibility(View.VISIBLE);
        }
        bindText(commodityNumber, data.skuNo);
        bindText(title, data.goodName);
        // The suit tag's left margin depends on isRecommend, so it is set before the recommend
        // tags are toggled. The suit tag shows only for isSuit "1".
        updateSuitMargin();
        setViewVisible(suitView, "1".equalsIgnoreCase(data.isSuit));
        updateRecommendViews(data.isRecommend, recommendView, differentView);
        updateTags();
        //计算侧滑菜单的宽度
        int menuWidth = 0;
        // Each of the three slide entries (limit price, cash back, order award) adds one 88dp
        // dimension. For example, limitPrice and an order award give 2 × 88dp in pixels. The float
        // dimension is cast to int on each += step.
        if (!TextUtils.isEmpty(data.limitPrice)) {
            menuWidth += getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_88dp);
        }
        if (!TextUtils.isEmpty(data.rewardMoney)) {
            menuWidth += getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_88dp);
        }
        if (data.isShowOrderAward()) {
            menuWidth += getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_88dp);
        }
        // The hidden menu is resized only when at least one entry exists; with zero entries its
        // layout width is left unchanged.
        if (menuWidth > 0) {
            View slideHideView = getView().findViewById(R.id.guide_orderlist_product_item_slide_hide_layout);
            ViewGroup.LayoutParams params = slideHideView.getLayoutParams();
            params.width = menuWidth;
            slideHideView.setLayoutParams(params);
            slideLayout.setStartMove(false);
        } else {
            slideLayout.setStartMove(false);
        }

        // Resets the main button to its default style and label, because a reused holder may still
        // show the collect style or another label from its last item.
        openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_open);
        openButton.setTextColor(getContext().getResources().getColor(R.color.vi_white_text_color));
        openButton.setText("开单");
        getView().findViewById(R.id.guide_orderlist_product_outsock).setVisibility(View.GONE);
        openButton.setOnClickListener(this);


        // The out-of-stock overlay follows isHasStock() alone.
        if (data.isHasStock()) {//可售商品
            getView().findViewById(R.id.guide_orderlist_product_outsock).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.guide_orderlist_product_outsock).setVisibility(View.VISIBLE);
        }

        // sortType must be non-null here, since equals is called on it. Later blocks overwrite
        // earlier labels: "4" gives the pool label, then an active video call or sortType 2/3/5
        // gives "推荐", and sortType "1" finally replaces either with the collect state.
        if (sortType.equals("4")) {
            openButton.setText("加入商品池");
        }

        if ((UserSessionManager.getInstance().getCommonSettings().videoEnabled && UserSessionManager.getInstance().getCommonSettings().inVideoCall)
                || sortType.equals("3") || sortType.equals("2") || sortType.equals("5")) {
            openButton.setText("推荐");
        }
        // The collected and uncollected states differ only in background and text; the colour is
        // white in both.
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

        addButton.setText("加入套购");
        addButton.setTextColor(Color.parseColor("#262C32"));
        addButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_collect_addcart);
        // The cart-group button and its spacer are shown only for sortType "2" or "5".
        addButton.setVisibility((sortType.equals("2") || sortType.equals("5")) ? View.VISIBLE : View.GONE);
        buttonMargin.setVisibility((sortType.equals("2") || sortType.equals("5")) ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind. It reads getData() when tapped, so it always uses
        // the item currently bound to the holder.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideRecomAddCartRequst recomAddCartRequst = new GuideRecomAddCartRequst();
                // Builds a batch request with a single entry for this SKU, filled with the
                // logged-in user's storeId and staffId.
                recomAddCartRequst.addType = "1";
                recomAddCartRequst.businessType = "1";

                GuideRecomAddCartRequst.CartBatchAddListBean cartBatchAddListBean = new GuideRecomAddCartRequst.CartBatchAddListBean();
                cartBatchAddListBean.guideNum = "1";
                cartBatchAddListBean.shopNo = UserSessionManager.getInstance().getUser().storeId;
                cartBatchAddListBean.skuNo = getData().skuNo;
                cartBatchAddListBean.staffId = UserSessionManager.getInstance().getUser().staffId;
                cartBatchAddListBean.guideNum = sortValue;

                recomAddCartRequst.cartBatchAddList = new ArrayList<>();
                recomAddCartRequst.cartBatchAddList.add(cartBatchAddListBean);
                // On success the returned cart count is forwarded to a header holder. Failure is
                // ignored and no message is shown.
                AddRecommendCartUtils.addRecommendToCart(recomAddCartRequst, new AddRecommendCartUtils.OnCollectListener() {
                    @Override
                    public void onAddProductSuccess(int cartNum) {
                        ToastUtils.showText("成功加入套购袋");
                        // The receiver depends on the hosting activity: GuideTopHolder inside
                        // GuideImActivity, GuideTopSearchHolder inside GuideListActivity, and no
                        // event is sent from any other activity.
                        if (((Activity) getContext()) instanceof GuideImActivity) {
                            GuideBaseEvent.builder(AddRecomCartEvent.class)
                                    .setTotalCount(cartNum)
                                    .sendEvent(getContext(), GuideTopHolder.class);
                        } else if (((Activity) getContext() instanceof GuideListActivity)) {
                            GuideBaseEvent.builder(AddRecomCartEvent.class)
                                    .setTotalCount(cartNum)
                                    .sendEvent(getContext(), GuideTopSearchHolder.class);
                        }
                    }

                    @Override
                    public void onAddProductFail() {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Type 1 copies the revenue fields into a new productPredict on the bean itself. For other
        // types, whatever productPredict the bean already holds is left untouched.
        int productType = getProductType();
        if (productType == 1) {
            data.productPredict = new GuideProductPredict();
            data.productPredict.predictPrice = data.estimatedRevenue;
            data.productPredict.recordPrice = data.xPrice;
            data.productPredict.tokerPrice = data.yPrice;
            data.productPredict.rebatePrice = data.zPrice;
            data.productPredict.weakPrice = data.mPrice;
            data.productPredict.url = data.rewardUrl;
            data.productPredict.withdrawingPricess = data.withdrawingPricess;
        }

        // The price-compare entry's visibility comes from the item's isShowCompileUI() flag; its
        // click listener is set regardless of visibility.
        if (getData().isShowCompileUI()) {
            compareLayout.setVisibility(View.VISIBLE);
        } else {
            compareLayout.setVisibility(View.GONE);
        }

        compareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPriceCompare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The reward entry shows for types 1 and 2 and hides for -1, so it needs an estimated
        // revenue, a limit price or a cash back value.
        if (productType == 1) {
            tjLayout.setVisibility(View.VISIBLE);
        } else if (productType == 2) {
            tjLayout.setVisibility(View.VISIBLE);
        } else {
            tjLayout.setVisibility(View.GONE);
        }

        tjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData() != null) {
                    String goodsNo = getData().skuNo;
                    String storeCode = UserSessionManager.getInstance().user.storeId;
                    String receptionCode = UserSessionManager.getInstance().user.organizationId;
                    // For example, skuNo "123", storeId "S1" and organizationId "O1" give
                    // laigouBaseUrl + "reward_income.html?skuNo=123&storeCode=S1&orgId=O1". The
                    // page opens in the routed web activity.
                    String url = String.format("%sreward_income.html?skuNo=%s&storeCode=%s&orgId=%s", EnvironmentConfig.laigouBaseUrl, goodsNo, storeCode, receptionCode);
                    GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", url)
                            .navigation((Activity) getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The member price tag needs both memberLabel and discountPrice; if either is empty the
        // tag is hidden.
        if (!TextUtils.isEmpty(data.memberLabel) && !TextUtils.isEmpty(data.discountPrice)) {
            priceTagView.setVisibility(View.VISIBLE);
            priceTagView.setTagData(null, null, data.discountPrice, data.memberLabel, 0);
        } else {
            priceTagView.setVisibility(View.GONE);
        }

    }

    /**
     * Stops quietly when no item is bound or the context is gone, so a tap during teardown does
     * nothing.
     */
    private void openPriceCompare() {
        if (getData() == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        String status = "";
        // Maps the item's stockState to the page's status parameter: "010" becomes "2", "020"
        // becomes "1", and any other value, including null, sends an empty status.
        if ("010".equals(getData().stockState)) {
            status = "2";
        } else if ("020".equals(getData().stockState)) {
            status = "1";
        }
        String storeCode = UserSessionManager.getInstance().user.storeId;
        String url = buildPriceCompareUrl(EnvironmentConfig.laigouBaseUrl, status, storeCode);
        SchemeJumper.openUrl(getContext(), url);
    }

    /**
     * Plain string concatenation with no encoding. For example, skuNo "123", status "2" and
     * storeCode "S1" give baseUrl + "xzbk_price_compare.html?skuNo=123&status=2&storeCode=S1".
     */
    private String buildPriceCompareUrl(String baseUrl, String status, String storeCode) {
        return baseUrl
                + "xzbk_price_compare.html"
                + "?skuNo=" + getData().skuNo
                + "&status=" + status
                + "&storeCode=" + storeCode;

    }

    // 1：仅有预估收益；2：有限时价或返现；-1：都没有
    private int getProductType() {
        // A limit price or cash back wins over estimated revenue. For example, limitPrice "99"
        // with estimatedRevenue "10" gives 2, while both empty with estimatedRevenue "10" gives 1.
        if (getData() == null) {
            return -1;
        }
        if (TextUtils.isEmpty(getData().limitPrice) && TextUtils.isEmpty(getData().rewardMoney)) {
            if (!TextUtils.isEmpty(getData().estimatedRevenue)) {//预估收益
                return 1;
            } else {
                return -1;
            }
        } else {
            return 2;
        }
    }

    private void updateSuitMargin() {
        // The cast assumes the suit tag sits directly inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) suitView.getLayoutParams();
        if (TextUtils.isEmpty(getData().isRecommend) || getData().isRecommend.equals("0")) {
            layoutParams.leftMargin = 0;
        } else {
            // The 5dp gap is added only when isRecommend is non-empty and not "0", that is, when a
            // recommend-type tag may sit to its left.
            layoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.gu_orderlist_margin_5dp);
        }
        suitView.setLayoutParams(layoutParams);
    }

    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateRecommendViews(final String isRecommend, View recommendView, View differentView) {

        // "1" shows only the different tag, "2" shows only the recommend tag, and any other value,
        // including null, hides both.
        if ("1".equalsIgnoreCase(isRecommend)) {
            setViewVisible(differentView, true);
            setViewVisible(recommendView, false);
        } else if ("2".equalsIgnoreCase(isRecommend)) {
            setViewVisible(differentView, false);
            setViewVisible(recommendView, true);
        } else {
            setViewVisible(differentView, false);
            setViewVisible(recommendView, false);
        }
    }

    private void updateTags() {
        if (getData() != null) {
            // Each flag counts only when it equals "1" exactly; an empty, null or other value
            // hides the tag.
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
            // The colour is optional. If present it must be a string Color.parseColor accepts, or
            // that call throws. The name alone decides visibility.
            if (getData().jiangSuJieNengTag != null && !TextUtils.isEmpty(getData().jiangSuJieNengTag.name)) {
                energySavingTag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getData().jiangSuJieNengTag.colour)) {
                    energySavingTag.setTextColor(Color.parseColor(getData().jiangSuJieNengTag.colour));
                }
                if (!TextUtils.isEmpty(getData().jiangSuJieNengTag.name)) {
                    energySavingTag.setText(getData().jiangSuJieNengTag.name);
                }
            } else {
                energySavingTag.setVisibility(View.GONE);
            }

            if (!getData().isShowOrderAward()) {
                ddtjView.setVisibility(View.GONE);
            } else {
                ddtjView.setVisibility(View.VISIBLE);
            }

            if (getData().isReserve()) {//预约购标签
                preorderView.setVisibility(View.VISIBLE);
            } else {
                preorderView.setVisibility(View.GONE);
            }
        } else {
            presellView.setVisibility(View.GONE);
            warrantyView.setVisibility(View.GONE);
        }
    }


    /**
     * Handles taps on the main button only. Exactly one branch runs, in the priority order below,
     * and each path ends by reporting the click to the analytics helper.
     */
    @Override
    public void onClick(View v) {
        // Adds the SKU to a product pool with the promoter name, source and version from
        // SchemeConfig. Success shows a toast; failure is ignored.
        if (sortType.equals("4")) {
            String promoterCode = SchemeConfig.getInstance().getName();
            String promoterChannel = SchemeConfig.getInstance().getSource();
            String promoterId = SchemeConfig.getInstance().getVersion();
            AddProductUtils.addProduct(getData().skuNo, promoterCode, promoterChannel, promoterId, new AddProductUtils.OnCollectListener() {
                @Override
                public void onAddProductSuccess() {
                    ToastUtils.showLong("添加成功");
                }

                @Override
                public void onAddProductFail() {
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        //推荐
        if (sortType.equals("2") || sortType.equals("3") || sortType.equals("5")) {
            // Builds a product card for chat. For sortType "2" or "5" the card also carries the
            // staff's identifiers in bangke and is typed VIDEO_GUIDE; for "3" it stays NORMAL. The
            // enum ordinal is what gets serialized.
            Intent intent = new Intent();
            boolean isVideo = sortType.equals("2") || sortType.equals("5");
            ImVideoGuidesBean.BangKeBean bangKeBean = new ImVideoGuidesBean.BangKeBean();
            ImVideoGuidesBean imVideoGuidesBean = new ImVideoGuidesBean();
            int productType = ImInterface.IMProductType.NORMAL.ordinal();
            if (isVideo) {
                bangKeBean.gomeUid = UserSessionManager.getInstance().getUser().staffId;
                bangKeBean.staffUid = UserSessionManager.getInstance().getUser().employeeId;
                bangKeBean.storeId = UserSessionManager.getInstance().getUser().storeId;
                bangKeBean.workType = UserSessionManager.getInstance().getUser().positionCode;
                imVideoGuidesBean.bangke = bangKeBean;
                productType = ImInterface.IMProductType.VIDEO_GUIDE.ordinal();
            }
            imVideoGuidesBean.cardType = "商品";
            imVideoGuidesBean.content = getData().price;
            imVideoGuidesBean.skuNo = getData().skuNo;
            imVideoGuidesBean.imageUrl = getData().goodImg;
            imVideoGuidesBean.title = getData().goodName;
            imVideoGuidesBean.staffId = UserSessionManager.getInstance().getUser().staffId;
            // For example, skuNo "123", storeId "S1" and staffId "U1" give webBaseUrl +
            // "product-123.html?stid=S1&uid=U1".
            String urlString = "%sproduct-%s.html?stid=%s&uid=%s";
            String url = String.format(urlString,
                    EnvironmentConfig.webBaseUrl,
                    getData().skuNo,
                    UserSessionManager.getInstance().getUser().storeId,
                    UserSessionManager.getInstance().getUser().staffId);
            imVideoGuidesBean.schemeUrl = url;
            imVideoGuidesBean.storeId = UserSessionManager.getInstance().getUser().storeId;
            imVideoGuidesBean.groupId = sortValue;
            imVideoGuidesBean.enumFrom = sortType;
            imVideoGuidesBean.productType = productType;

            // The card is serialized with fastjson and passed on as the "resultData" string.
            String resultVideoData = toJson(imVideoGuidesBean);
            Logger2.logError("==resultVideoData== : ", resultVideoData);
            intent.putExtra("resultData", resultVideoData);
            // Inside GuideImActivity the card goes straight to the chat service, but only when
            // isWapCall() is true. Any other host activity receives it as a RESULT_GOODS_CARD
            // result. The activity is finished in every case.
            if (((Activity) getContext()) instanceof GuideImActivity) {
                if (((GuideImActivity) getContext()).isWapCall()) {
                    ImInterface iimInterface = (ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount");
                    if (iimInterface != null) {
                        iimInterface.startChat(resultVideoData);
                    }
                }
            } else {
                ((Activity) getContext()).setResult(VideoMeetingHelper.RESULT_GOODS_CARD, intent);
            }
            ((Activity) getContext()).finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        //开啟视频讲解
        if ((UserSessionManager.getInstance().getCommonSettings().videoEnabled && UserSessionManager.getInstance().getCommonSettings().inVideoCall)) {
            // During an active video call the SKU is sent as a video request event, followed by a
            // report event, both addressed to targetClass.
            GuideVideoEvent event = GuideBaseEvent.builder(GuideVideoEvent.class).setEventType(GuideVideoEvent.Companion.getEVENT_VIDEO_REQUEST());
            event.setProductId(getData().skuNo).sendEvent(getContext(), targetClass);
            GuideBaseEvent.builder(ReportEvent.class).setGuideProductItemBean(getData()).sendEvent(getContext(), targetClass);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // One fixed skuNo opens the member score page instead of billing, and still sends the
        // report event.
        if ("540014457".equals(getData().skuNo)) {//积分查询
            GRouter.getInstance().build("/SCreord/MemberScoreActivity").navigation(getView());
            GuideBaseEvent.builder(ReportEvent.class).setGuideProductItemBean(getData()).sendEvent(getContext(), targetClass);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        //收藏商品
        if (sortType.equals("1")) {
            // The bean is captured before the request so the callback updates the item that was
            // tapped, even if the holder shows another item by the time the response arrives.
            final GuideProductItemBean collectBean = getData();
            if (collectBean.isSkuCollect()) {
                CollectUtils.requestCancleSkuCollect(getData().skuNo, UserSessionManager.getInstance().user.storeId, new CollectUtils.OnCollectListener() {
                    @Override
                    public void onCollectSuccess() {
                        collectBean.isSkuCollect = "N";
                        // The button is restyled only if the holder still shows the same bean;
                        // otherwise just the bean's flag changes, and the next bindData for it
                        // shows the new state.
                        if (getData() == collectBean) {
                            openButton.setTextColor(Color.parseColor("#FFFFFF"));
                            openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_open);
                            openButton.setText("收藏");
                        }
                        trackCollect("取消", collectBean.skuNo);
                    }

                    @Override
                    public void onCollectFail() {

                    }
                });
            } else {
                CollectUtils.requestAddSkuCollect(getData().skuNo, UserSessionManager.getInstance().user.storeId, new CollectUtils.OnCollectListener() {
                    @Override
                    public void onCollectSuccess() {
                        collectBean.isSkuCollect = "Y";
                        if (getData() == collectBean) {
                            openButton.setTextColor(Color.parseColor("#FFFFFF"));
                            openButton.setBackgroundResource(R.drawable.gu_orderlist_product_item_collect_disopen);
                            openButton.setText("已收藏");
                        }
                        trackCollect("成功", collectBean.skuNo);

                    }

                    @Override
                    public void onCollectFail() {
                    }
                });

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Fallback: asks targetClass to open billing for this item, with this holder's class as
        // the source, then sends the report event.
        GuideBaseEvent.builder(BillEvent.class).setFromClass(getClass()).setGuideProductItemBean(getData())
                .sendEvent(getContext(), targetClass);
        GuideBaseEvent.builder(ReportEvent.class).setGuideProductItemBean(getData()).sendEvent(getContext(), targetClass);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends a "GoodCollection" analytics event whose collection_type is the given label ("取消" or
     * "成功") and whose sku_no is the collected SKU.
     */
    private void trackCollect(String collectionType, String sku) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("collection_type", collectionType);
        params.put("sku_no", sku);
        SgAnalytics.getInstance().onEvent((Activity) getContext(), "GoodCollection", params);

    }


    /**
     * Serializes with fastjson using its default settings.
     */
    private String toJson(Object object) {
        return JSONObject.toJSONString(object);
    }
}
