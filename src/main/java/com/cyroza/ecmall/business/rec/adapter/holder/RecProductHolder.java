/*
 * Renders one recommended product card and handles taps on it. The constructor looks up every
 * child view once and registers the holder as the click listener for the card and its add-to-cart
 * button. bindData then fills those views from a RecModel and stores the model and position for
 * later clicks. Because holders are recycled, each optional part (store row, VIP tags, crossed
 * price, promotion type, hot-sale view) is shown or hidden on every bind. Exposure tracking is
 * bound only when the model carries exposure info, and it uses the key the adapter sets just
 * before binding.
 */
package com.cyroza.ecmall.business.rec.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.GenericDraweeView;
import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.util.ObjectUtils;
import com.cyroza.ecmall.business.product.widget.ProductHotSaleView;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.business.rec.adapter.holder.base.RecBaseHolder;
import com.cyroza.ecmall.business.rec.bean.ExposureInfo;
import com.cyroza.ecmall.business.rec.bean.Label;
import com.cyroza.ecmall.business.rec.bean.ProductLabel;
import com.cyroza.ecmall.business.rec.bean.RankingInfo;
import com.cyroza.ecmall.business.rec.bean.RecModel;
import com.cyroza.ecmall.business.rec.bean.base.RecBaseParam;
import com.cyroza.ecmall.business.rec.callback.RecItemListener;
import com.cyroza.ecmall.business.recommend.utils.RecLableSetUtils;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.Preconditions;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecProductHolder extends RecBaseHolder implements View.OnClickListener {
    private int imageWidth;
    private FrescoDraweeView image;
    private LinearLayout storeLayout;
    private View gapLine;
    private FrescoDraweeView storeLogo;
    private TextView storeName;
    private LabelTextView nameLabel;
    private GomeVipTagView vipTag;
    private LinearLayout promLabelContainer;
    private TextView price;
    private TextView yanxuanTag;
    private TextView crossPrice;
    private TextView promType;
    private ProductPriceTagView priceTag;
    private ProductHotSaleView hotSaleView;
    private ImageView addCartButton;
    private RecItemListener listener;
    private String exposureKey;

    public RecProductHolder(Context context, View itemView) {
        super(context, itemView);
        // Card image width in px is half of the screen less 25dp, minus another 20dp. On a 1080px
        // screen at density 3 this gives (1080 - 75) / 2 - 60 = 502 - 60 = 442, because integer
        // division drops the half pixel. The same width is passed to the promotion label layout.
        imageWidth = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dpToPx(context, 25f)) / 2 - DensityUtils2.dpToPx(context, 20f);
        image = (FrescoDraweeView) itemView.findViewById(R.id.bprd_item_rec_product_img);
        applySize(image);
        storeLayout = (LinearLayout) itemView.findViewById(R.id.bprd_item_rec_product_store_layout);
        gapLine = itemView.findViewById(R.id.bprd_item_rec_product_gap_line);
        storeLogo = (FrescoDraweeView) itemView.findViewById(R.id.bprd_item_rec_product_store_logo);
        applyRoundedCorners((GenericDraweeView) storeLogo);
        storeName = (TextView) itemView.findViewById(R.id.bprd_item_rec_product_store_name);
        nameLabel = (LabelTextView) itemView.findViewById(R.id.bprd_item_rec_product_name);
        vipTag = (GomeVipTagView) itemView.findViewById(R.id.bprd_item_rec_vip_tag_view);
        promLabelContainer = (LinearLayout) itemView.findViewById(R.id.bprd_item_rec_product_prom_label_container);
        price = (TextView) itemView.findViewById(R.id.bprd_item_rec_product_price);
        yanxuanTag = (TextView) itemView.findViewById(R.id.tv_yanxuantag);
        crossPrice = (TextView) itemView.findViewById(R.id.bprd_item_rec_product_price_cross);
        promType = (TextView) itemView.findViewById(R.id.bprd_item_rec_product_prom_type);
        priceTag = (ProductPriceTagView) itemView.findViewById(R.id.bprd_item_rec_patch_group_tag_view);
        hotSaleView = (ProductHotSaleView) itemView.findViewById(R.id.bprd_item_rec_hot_sale_view);
        addCartButton = (ImageView) itemView.findViewById(R.id.bprd_item_rec_add_shopcart_btn);
        // Both the button and the whole card go to onClick, which tells them apart by view id.
        addCartButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void setExposureKey(String key) {
        exposureKey = key;
    }

    public void bindData(RecModel data, int position) {
        // The model must not be null, and the model and position stored here are what onClick
        // reads later.
        Preconditions.checkNotNull(data);
        recModel = data;
        this.position = position;
        ImageUtils.getInstance(context).loadImage(data.skuImg, image);

        if (data.shopInfo != null) {
            // The store row is hidden only when both the URL and the name are empty; the logo and
            // name are loaded into it either way.
            if (TextUtils.isEmpty(data.shopInfo.shopUrl)
                    && TextUtils.isEmpty(data.shopInfo.shopName)) {
                storeLayout.setVisibility(View.GONE);
                gapLine.setVisibility(View.GONE);
            } else {
                storeLayout.setVisibility(View.VISIBLE);
                gapLine.setVisibility(View.VISIBLE);
            }
            ImageUtils.getInstance(context).loadImage(data.shopInfo.shopImg, storeLogo);
            storeName.setText(data.shopInfo.shopName);
        } else {
            storeLayout.setVisibility(View.GONE);
            gapLine.setVisibility(View.GONE);
        }

        // Only the first product label is used, or none when the list is empty.
        ProductLabel productLabel = ListUtils.isEmpty(data.productLabels) ? null : data.productLabels.get(0);
        setLabel(nameLabel, productLabel, data.skuName);

        RecLableSetUtils.promlableAddOnNew(context, imageWidth, promLabelContainer, data.promLabels);
        // The add-cart button is set back to visible on each bind.
        addCartButton.setVisibility(View.VISIBLE);
        RecPriceSetUtils.priceSetFontSize(price, data.gomePrice, 10);

        if (data.priceLabels != null) {
            // A label with a price goes to the price tag view and hides the VIP tag. A label with
            // only a name and description goes to the VIP tag and hides the price tag. With no
            // usable label, both are hidden.
            Label vipLabel = data.priceLabels.get("19");
            if (vipLabel != null && !TextUtils.isEmpty(vipLabel.labelName)) {
                if (!TextUtils.isEmpty(vipLabel.labelPrice)) {
                    priceTag.setTagData("", "", vipLabel.labelPrice, vipLabel.labelName,
                            View.GONE);
                    vipTag.setVisibility(View.GONE);
                } else {
                    priceTag.setVisibility(View.GONE);
                    vipTag.setGomeVipTag(vipLabel.labelName, vipLabel.labelDesc);
                }
            } else {
                priceTag.setVisibility(View.GONE);
                vipTag.setVisibility(View.GONE);
            }

            // The yanxuan tag shows the label name when the entry exists and its name is not
            // empty.
            Label yxLabel = data.priceLabels.get("128");
            if (yxLabel != null && !TextUtils.isEmpty(yxLabel.labelName)) {
                yanxuanTag.setVisibility(View.VISIBLE);
                yanxuanTag.setText(yxLabel.labelName);
            } else {
                yanxuanTag.setVisibility(View.GONE);
            }
        } else {
            // Without any price labels, all three tag views are hidden.
            priceTag.setVisibility(View.GONE);
            vipTag.setVisibility(View.GONE);
            yanxuanTag.setVisibility(View.GONE);
        }

        RecPriceSetUtils.priceSetStrike(crossPrice, data.markingPrice);
        crossPrice.setVisibility(TextUtils.isEmpty(data.markingPrice) ? View.GONE
                : View.VISIBLE);
        // The promotion type comes from the first promotion label's price field, converted by
        // promTypeToStr; an empty result clears the text and hides the view.
        promType.setVisibility(View.GONE);
        String feenow = ListUtils.isEmpty(data.promLabels) ? ""
                : data.promLabels.get(0).labelPrice;
        String now = RecLableSetUtils.promTypeToStr(feenow);
        if (TextUtils.isEmpty(now)) {
            promType.setText("");
            promType.setVisibility(View.GONE);
        } else {
            promType.setVisibility(View.VISIBLE);
            RecLableSetUtils.promlablePrice(promType, now);
        }
        RankingInfo rankingInfo = data.rankingData;
        if (rankingInfo != null) {
            hotSaleView.setVisibility(View.VISIBLE);
            hotSaleView.setHotSaleData(rankingInfo.rankName, rankingInfo.rankUrl, rankingInfo.rankDesc,
                    View.GONE);
        } else {
            hotSaleView.setVisibility(View.GONE);
        }

        ExposureInfo exposureInfo = data.exposureInfo;
        if (exposureInfo != null) {
            // The id joins the key and the position, so key "rec" at position 3 gives "rec3"; a
            // null key is formatted as the text null.
            String idKey = String.format("%s%s", exposureKey, position);
            ExposureTracker.bindView(itemView,idKey, exposureKey, String.valueOf(position), exposureInfo.moduleContent,exposureInfo.moduleType, data.detailUrl, exposureInfo.intcmp, null, null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Before any bind there is no model, so the tap is only reported to the analytics helper.
        if (ObjectUtils.isNull(recModel)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.bprd_item_rec_add_shopcart_btn) {
            addToCart();
        } else {
            if (ObjectUtils.isNull(listener)) {
                // With no listener, the card opens the model's detail URL through the scheme
                // router; otherwise the listener gets the product ids instead and handles
                // navigation.
                SchemeRouter.open(context, recModel.detailUrl, null, "", true);
            } else {
                RecBaseParam param = new RecBaseParam();
                param.skuID = recModel.skuID;
                param.skuNo = recModel.skuNO;
                param.goodsNo = recModel.productID;
                // A card without shop info sends an empty store id, and shopNo always copies
                // storeId.
                param.storeId = (recModel.shopInfo != null ? recModel.shopInfo.stid : "");
                param.shopNo = param.storeId;
                listener.onItemClick(param);
            }
        }
        // Every path that reaches this point reports the click once, matching the early return
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Called by the adapter when the holder is created, before any click can happen.
     */
    public void setListener(RecItemListener listener) {
        this.listener = listener;
    }
}
