/*
 * Shows recommended products as fixed-size grid cells in a RecyclerView, filling each cell from a
 * RecommendData entry and wiring its taps to product detail and add-to-cart. The list only grows
 * through addData or empties through clearData, and both refresh every row. Each bind also
 * registers the cell for exposure tracking, using the recommendation module id read from the
 * presenter. The cart manager is created on the first add-to-cart and reused after that.
 */
package com.cyroza.photo.photobuy.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.recommend.bean.PromotionLabel;
import com.cyroza.ecmall.business.recommend.utils.RecLableSetUtils;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.data.bean.RecommendData;
import com.cyroza.photo.photobuy.presenter.PhotoBuyPresenter;
import com.cyroza.photo.photobuy.ui.widget.product.widget.GomeVipTagView;
import com.cyroza.photo.photobuy.ui.widget.product.widget.PhotoBuyProductPriceTagView;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoBuyRecommendAdapter extends RecyclerView.Adapter {
    private final Context context;
    private PhotoBuyPresenter presenter;
    private final List<RecommendData> recommendList;
    /**
     * Cell size in pixels, fixed at construction from the screen width.
     */
    private final int itemWidth;
    private final int itemHeight;
    private ShoppingCartManager cartManager;

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<RecommendData> data) {
        if (data != null) {
            recommendList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        recommendList.clear();
        notifyDataSetChanged();
    }

    public PhotoBuyRecommendAdapter(Context context, PhotoBuyPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        recommendList = new ArrayList();
        int sw = DensityUtils2.getScreenWidth(context);
        // Each cell gets half the screen width minus 5dp, and its height keeps a 370:684 ratio.
        // Example: a 1080-pixel screen at density 3 gives width 540 − 15 = 525 and height
        // 525*684/370 = 970 after integer division.
        itemWidth = sw / 2 - DensityUtils2.dp2px(context, 5F);
        itemHeight = itemWidth * 684 / 370;
    }

    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView is the only source of holders.
        bindItemView((RecommendHolderView) holder, position);
    }

    @NonNull
    public RecommendHolderView createItemView(@NonNull ViewGroup parent, int position) {
        // Inflated without a parent, so the layout's XML size is dropped; the holder sets explicit
        // layout params instead.
        return new RecommendHolderView(View.inflate(context, R.layout.photo_buy_recommend_list_item, null));
    }

    public void bindItemView(@NonNull RecommendHolderView holder, int position) {
        RecommendData recommendData = recommendList.get(position);
        // A null entry leaves the holder showing whatever it last bound.
        if (recommendData == null) {
            return;
        }
        // Group-buy and 99-member pricing each count only when both of their text fields are
        // non-empty.
        boolean hasGroup = !(TextUtils.isEmpty(recommendData.groupPriceDesc) || TextUtils.isEmpty(recommendData.patchGroupDesc));
        boolean has99 = !(TextUtils.isEmpty(recommendData.member99PriceDesc) || TextUtils.isEmpty(recommendData.getMember99TagName()));
        // Only three promotion types get a flag image; any other type, or an empty one, hides the
        // flag.
        if (!TextUtils.isEmpty(recommendData.promoType)) {
            holder.ivFlag.setVisibility(View.VISIBLE);
            if ("PALMPRICE".equals(recommendData.promoType)) {
                holder.ivFlag.setImageResource(R.drawable.photo_buy_ic_oversea_goods_flag);
            } else if ("TUANPRICE".equals(recommendData.promoType)) {
                holder.ivFlag.setImageResource(R.drawable.photo_buy_ic_product_tag_group_buy_bg);
            } else if ("RUSHBUYPRICE".equals(recommendData.promoType)) {
                holder.ivFlag.setImageResource(R.drawable.photo_buy_ic_product_tag_limit_buy_bg);
            } else {
                holder.ivFlag.setVisibility(View.GONE);
            }
        } else {
            holder.ivFlag.setVisibility(View.GONE);
        }
        ArrayList<PromotionLabel> promLabels = recommendData.promotionLabels;
        RecLableSetUtils.promlableAdd(context, holder.promLabelContainer, promLabels);
        ImageUtils.getInstance(context).loadImage(recommendData.productImgURL, holder.productImg);
        if (!TextUtils.isEmpty(recommendData.itemLabelDesc)) {
            TextLabelBean leftLabelBean = new TextLabelBean();
            leftLabelBean.labelBackgroudResource = R.drawable.bprd_tag_goods_shape;
            leftLabelBean.txColor = "#FFFFFF";
            leftLabelBean.labelTitle = recommendData.itemLabelDesc;
            holder.labelTextView.setLabelContentText(leftLabelBean, recommendData.goodsName);
        } else {
            holder.labelTextView.setLabelContentText(null, recommendData.goodsName);
        }
        // Neither group-buy nor 99-member pricing: pass render mode 4
        if (!hasGroup && !has99) {
            holder.uniteTagView.setTagData(recommendData, 4);
        } else {
            holder.uniteTagView.setTagData(recommendData);
        }

        // INVISIBLE rather than GONE keeps the shop row's space in the cell when there is neither
        // logo nor name.
        if (TextUtils.isEmpty(recommendData.shopLogoUrl) && TextUtils.isEmpty(recommendData.shopName)) {
            holder.shopInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.shopInfoLayout.setVisibility(View.VISIBLE);
            holder.tvShopName.setText(recommendData.shopName);
            ImageUtils.getInstance(context).loadImage(recommendData.shopLogoUrl, holder.ivShopImage);
        }

        // Listeners are set again on every bind and capture the current entry, so a recycled
        // holder acts on the item it now shows.
        holder.itemLayout.setOnClickListener(v -> onItemClick(recommendData, v));
        // With no price, the placeholder text meaning "no price yet" is shown at font size 14
        // instead of 12.
        if (!TextUtils.isEmpty(recommendData.price)) {
            RecPriceSetUtils.priceSetFontSize(holder.tvPrice, recommendData.price, 12);
        } else {
            RecPriceSetUtils.priceSetFontSize(holder.tvPrice, "暂无售价", 14);
        }
        if (recommendData.yanxuanTag != null && !TextUtils.isEmpty(recommendData.yanxuanTag.desc)) {
            holder.tvYanXuanTag.setVisibility(View.VISIBLE);
            holder.tvYanXuanTag.setText(recommendData.yanxuanTag.desc);
        } else {
            holder.tvYanXuanTag.setVisibility(View.GONE);
        }
        if (recommendData.member99Tag != null) {
            holder.gomeVipTagView.setGomeVipTag(recommendData.member99Tag.name, recommendData.member99Tag.desc);
        } else {
            holder.gomeVipTagView.setVisibility(View.GONE);
        }
        holder.ivLeftAdd.setOnClickListener(v -> onAddCartClick(recommendData, v));

        trackItemExposure(holder.itemLayout, position,
                recommendData.moduleType, recommendData.moduleContent,
                recommendData.productDetailUrl, recommendData.intcmp);
    }

    /**
     * The trackViewOnClick call after the action, together with the annotation, reports the click
     * to Sensors Data analytics.
     */
    @SensorsDataInstrumented
    private void onItemClick(RecommendData recommendData, View v) {
        openProductDetail(recommendData);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAddCartClick(RecommendData recommendData, View v) {
        addToCart(recommendData);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 加入购物车
     */
    public void addToCart(RecommendData recommendData) {
        // Adds one unit of the product, identified by product, SKU, SKU number and shop ids, with
        // fixed goodsType and businessType values.
        AddShopCartParamsBean addShopCartParamsBean = new AddShopCartParamsBean();
        addShopCartParamsBean.number = 1;
        addShopCartParamsBean.goodsType = "0";
        addShopCartParamsBean.businessType = 1;
        addShopCartParamsBean.goodsNo = recommendData.productId;
        addShopCartParamsBean.skuId = recommendData.skuId;
        addShopCartParamsBean.shopNo = recommendData.shopId;
        addShopCartParamsBean.skuNo = recommendData.skuNo;
        // Created lazily on the first add and kept for all later adds.
        if (cartManager == null) {
            cartManager = ShoppingCartManager.create();
        }
        cartManager.addToCart(context, addShopCartParamsBean);
        // On success the listener shows an "added to cart" toast and ignores the int value it
        // receives.
        cartManager.setSuccessListener(PhotoBuyRecommendAdapter::showAddCartToast);
    }

    private static void showAddCartToast(int value) {
        ToastUtils.showText("加入购物车成功");
    }

    private void trackItemExposure(View view, int position, String moduleType, String moduleContent, String productDetailUrl, String intcmp) {
        if (view == null) {
            return;
        }
        // Without a presenter no exposure is bound, since the module id comes from it.
        if (presenter != null) {
            String moduleId = presenter.getRecommendModuleId();
            String indexNum = String.valueOf(position);
            String exposureId;
            // Example: module id "m1" at position 3 gives "m1_3", while an empty or null module id
            // falls back to "grec_item_3". The position string is also sent as the index.
            if (TextUtils.isEmpty(moduleId)) {
                exposureId = "grec_item_" + position;
            } else {
                exposureId = String.format("%s_%s", moduleId, position);
            }
            ExposureTracker.bindView(
                    view,
                    exposureId,
                    String.format("%s", moduleId),
                    indexNum,
                    moduleContent,
                    moduleType,
                    productDetailUrl,
                    intcmp,
                    null,
                    null);
        }
    }

    public void openProductDetail(RecommendData recommendData) {
        // Passes on the tracking value found in the entry's detail URL, if any, to the product
        // detail page.
        String intcmp = getIntcmp(recommendData);
        ProductDetailParam productDetailParam = new ProductDetailParam();
        productDetailParam.goodsNo = recommendData.productId;
        productDetailParam.skuId = recommendData.skuId;
        productDetailParam.intcmp = intcmp;
        productDetailParam.shopId = recommendData.shopId;
        ProductDetailJump.openProductDetail(context, productDetailParam);
    }

    /**
     * Returns null for a missing entry or URL, or when the URL lacks the parameter. It returns an
     * empty string if an exception escapes.
     */
    public String getIntcmp(RecommendData recommendData) {
        try {
            if (recommendData == null || TextUtils.isEmpty(recommendData.productDetailUrl)) {
                return null;
            }
            return extractQueryParam(recommendData.productDetailUrl);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parsing failures also give null, and Uri.getQueryParameter returns null when the parameter
     * is absent.
     */
    public String extractQueryParam(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(uriString);
            return uri.getQueryParameter(AnalysisKeys.intcmpKey);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up the cell's child views and sizes the cell once, when the holder is created, so
     * binding only fills in content.
     */
    class RecommendHolderView extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public LinearLayout promLabelContainer;
        public PhotoBuyProductPriceTagView uniteTagView;
        public RelativeLayout shopInfoLayout;
        public FrescoDraweeView ivShopImage;
        public GomeVipTagView gomeVipTagView;
        public TextView tvShopName;
        private final SimpleDraweeView productImg;
        public LabelTextView labelTextView;
        private final TextView tvPrice;
        private final TextView tvYanXuanTag;
        private final ImageView ivFlag;
        public ImageView ivLeftAdd;

        public RecommendHolderView(@NonNull View itemView) {
            super(itemView);
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            itemLayout = (RelativeLayout) itemView;
            promLabelContainer = itemView.findViewById(R.id.ll_prom_label_container_left);
            uniteTagView = itemView.findViewById(R.id.left_product_unite_tag_view);
            shopInfoLayout = itemView.findViewById(R.id.rl_shop_info_left);
            ivShopImage = itemView.findViewById(R.id.iv_shop_image_left);
            gomeVipTagView = itemView.findViewById(R.id.gomeVipTagView_left);
            tvShopName = itemView.findViewById(R.id.tv_shop_name_left);
            productImg = itemView.findViewById(R.id.pb_product_item_img);
            labelTextView = itemView.findViewById(R.id.tv_left);
            tvPrice = itemView.findViewById(R.id.tv_leftprice);
            tvYanXuanTag = itemView.findViewById(R.id.tv_left_yanxuantag);
            ivFlag = itemView.findViewById(R.id.iv_goods_leftflag_icon);
            ivLeftAdd = itemView.findViewById(R.id.tv_leftadd);
            if (itemLayout != null) {
                // New params stand in for those lost by the parentless inflate. Their width and
                // height are then overwritten with the fixed cell size, so MATCH_PARENT and
                // WRAP_CONTENT never take effect.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = itemWidth;
                lp.height = itemHeight;
                itemLayout.setLayoutParams(lp);
            }
            // The product image is a square as wide as the cell, leaving the rest of the taller
            // cell for text, tags and price.
            productImg.getLayoutParams().width = itemWidth;
            productImg.getLayoutParams().height = itemWidth;
        }
    }
}
