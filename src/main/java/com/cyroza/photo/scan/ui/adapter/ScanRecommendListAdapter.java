/*
 * Binds ListProduct entries into recycled list rows showing image, title, price, review count and
 * an optional promotion icon; tapping a row opens the product detail page and reports the click to
 * Sensors analytics. getExView inflates a row once and caches its views in a ViewHolder stored as
 * the view tag, then rebinds on every call. applyMarkTag chooses a promo type and asks
 * getPromoResId for a drawable, which that method reads from a PaddingProvider fetched through the
 * GRouter route "product/producttyperes".
 */
package com.cyroza.photo.scan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.widget.LineTextView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.router.padding.PaddingProvider;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.photo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScanRecommendListAdapter extends BaseListAdapter<ListProduct> {
    private final LayoutInflater layoutInflater;
    private final Context context;

    public ScanRecommendListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getExView(int i, View contentView, ViewGroup parent) {
        // The product is read before the null check below, so a null list entry yields a row left
        // with whatever the recycled view last showed.
        ListProduct product = getList().get(i);
        ViewHolder holder;
        // A null contentView means there is no recycled row, so the layout is inflated once and
        // its child views are looked up and cached in the holder.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = layoutInflater.inflate(R.layout.scan_recommend_list_item_view, null);
            holder.imageView = (FrescoDraweeView) contentView.findViewById(R.id.scan_recommend_item_img);
            holder.titileText = (LineTextView) contentView.findViewById(R.id.scan_recommend_item_title);
            holder.priceText = (TextView) contentView.findViewById(R.id.scan_recommend_item_price);
            holder.phoneIcon = (ImageView) contentView.findViewById(R.id.scan_recommend_item_phone_icon);
            holder.biText = (TextView) contentView.findViewById(R.id.scan_recommend_item_bi_text);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // All binding is skipped unless both the product and its image URL are non-null.
        if (null != product && product.productImgURL != null) {
            // The URL is kept in the image view's tag, so a recycled row already showing the same
            // URL skips a repeat load.
            if (!TextUtils.isEmpty(product.productImgURL) && !product.productImgURL.equals(holder.imageView.getTag())) {
                ImageUtils.getInstance(context).loadImage(product.productImgURL, holder.imageView);
                holder.imageView.setTag(product.productImgURL);
            }
            holder.titileText.setText(product.goodsName);
            String displayPrice = product.getDisplayPrice();
            if(!TextUtils.isEmpty(displayPrice)) {
                holder.priceText.setText(displayPrice);
            } else {
                holder.priceText.setText("");
            }

            // The listener is replaced on every bind, so a recycled row always opens the product
            // it currently shows.
            contentView.setOnClickListener(v -> openProductDetail(product, v));

            holder.biText.setVisibility(View.VISIBLE);
            String commentNum = product.evaluatecount;
            // An empty or null review count is shown as "0", e.g. evaluatecount "" formats the
            // string resource with "0".
            if (TextUtils.isEmpty(commentNum)) {
                commentNum = "0";
            }
            holder.biText.setText(String.format(context.getString(R.string.scan_apprise_numbers), commentNum));
            // A null tag layout is passed, so only the phone icon's visibility is toggled.
            applyMarkTag(null, holder.phoneIcon, product);
        }
        return contentView;
    }

    @SensorsDataInstrumented
    private void openProductDetail(ListProduct data, View v) {
        ProductDetailParam detailParam = new ProductDetailParam();
        detailParam.goodsNo = data.goodsNo;
        detailParam.skuId = data.skuID;
        detailParam.prePageName="扫码";
        detailParam.requestCode = -1;
        // The shop id is set only when the product carries shop info; otherwise it keeps its
        // default.
        if (data.bbcShopInfo != null) {
            detailParam.shopId = data.bbcShopInfo.bbcShopId;
        }
        ProductDetailJump.openProductDetail(context, detailParam);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void applyMarkTag(LinearLayout tagLayout, ImageView imageView, ListProduct product) {
        // INVISIBLE rather than GONE keeps the icon's space in the row while no promo drawable
        // applies.
        imageView.setVisibility(View.INVISIBLE);
        if (tagLayout != null) {
            tagLayout.setVisibility(View.VISIBLE);
        }
        // marketTag 1 takes precedence over promoTags; for example marketTag 0 with promoType 3
        // shows the provider's getPaddingRight value.
        if (product.marketTag == 1) {
            int promoResId = getPromoResId(1);
            // The icon becomes visible only when a drawable was resolved; -1 leaves it hidden.
            if (promoResId != -1) {
                imageView.setVisibility(View.VISIBLE);
                if (tagLayout != null) {
                    tagLayout.setVisibility(View.GONE);
                }
                imageView.setBackgroundResource(promoResId);
            }
        } else if (product.promoTags != null) {
            int promoResId = getPromoResId(product.promoTags.promoType);
            if (promoResId != -1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(promoResId);
                if (tagLayout != null) {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private int getPromoResId(int promoType) {
        // The route lookup runs on every call, once per bound row.
        PaddingProvider padding = (PaddingProvider) GRouter.getInstance().navigationService("product/producttyperes");
        if (padding != null) {
            // Types 1 to 4 map to the left, top, right and bottom getters; any other type, or a
            // missing provider, returns -1.
            if (promoType == 1) {
                return padding.getPaddingLeft();
            } else if (promoType == 2) {
                return padding.getPaddingTop();
            } else if (promoType == 3) {
                return padding.getPaddingRight();
            } else if (promoType == 4) {
                return padding.getPaddingBottom();
            }
        }
        return -1;
    }

    /**
     * Each instance is stored as its row's tag by getExView and holds that row's child views.
     */
    public static class ViewHolder {
        public FrescoDraweeView imageView;
        public LineTextView titileText;
        public TextView priceText;
        public ImageView phoneIcon;
        public TextView biText;
    }
}
