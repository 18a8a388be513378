/*
 * Binds photo-search product results into a two-column grid of fixed-size cards, each showing
 * price, tags, shop entry, live and stock badges. Lists come in through setData, appendData or
 * clearData, which change the owned productList and then redraw it. onBindViewHolder reads one
 * ProductData, sets every view on the ListHolder, adds click handlers that open product detail or
 * same-goods pages, and binds exposure tracking. Card size and whether the discuss count is hidden
 * are fixed once in the constructor.
 */
package com.cyroza.photo.photobuy.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.product.FindSameGoodsParam;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.bridge.product.ProductJump;
import com.cyroza.ecmall.business.dao.bean.PromLabel;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.core.util.DeviceInfoUtils;
import com.cyroza.ecmall.core.util.text.StringChecker;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.data.bean.ProductData;
import com.cyroza.photo.photobuy.presenter.PhotoBuyPresenter;
import com.cyroza.photo.photobuy.ui.widget.product.widget.FeatureHolder;
import com.cyroza.photo.photobuy.ui.widget.product.widget.GomeVipTagView;
import com.cyroza.photo.photobuy.ui.widget.product.widget.HotLayoutHolder;
import com.cyroza.photo.photobuy.ui.widget.product.widget.PromLabelHolder;
import com.cyroza.photo.photobuy.ui.widget.product.widget.SearchHolder;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照购结果列表适配器
 */
public class PhotoBuyResultAdapter extends RecyclerView.Adapter {
    /**
     * Owned copy of the rows: callers' lists are copied into it, so later changes to the caller's
     * list do not reach the adapter until setData or appendData runs again.
     */
    private final List<ProductData> productList;//列表数据
    private final Context mContext;
    /**
     * Pixel size of every card, computed once. Rotation or a window size change after construction
     * does not resize cards.
     */
    private final int itemWidth;//Item 宽度
    private final int itemHeight;//Item 高度
    /**
     * Read once at construction. It hides the discuss count and also gates the source-material
     * label in onBindViewHolder.
     */
    private final boolean hideDiscussCount;

    /**
     * May be null. When null, trackExposure binds nothing. Otherwise it supplies the search module
     * id used in exposure keys.
     */
    private final PhotoBuyPresenter presenter;

    public PhotoBuyResultAdapter(Context context, PhotoBuyPresenter presenter) {
        this.mContext = context;
        this.presenter = presenter;
        // Example of the sizes below: 1080 px screen, 5 dp as 15 px gives itemWidth 540 - 15 =
        // 525, then itemHeight 525 * 664 / 370 = 942 after integer division.
        this.productList = new ArrayList<>();

        // 屏幕宽度的一半减去 5dp 作为 itemWidth
        itemWidth = DeviceInfoUtils.getInstance(mContext).getScreenWidth() / 2 - DensityUtils2.dpToPx(context, 5.0F);
        // 保持宽高比为 370 / 664
        itemHeight = itemWidth * 664 / 370;
        // Taken at construction, so an account state change later does not reach an adapter that
        // already exists.
        this.hideDiscussCount = AccountManager.getInstance().isEnabled();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied. ListHolder
        // sets explicit width and height on the root instead.
        View rootView = View.inflate(mContext, R.layout.photo_buy_gridview_item_new, null);
        return new ListHolder(rootView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // Only ListHolder is ever created, so this check always passes here. A null row leaves the
        // recycled views showing the previous item's content.
        if (viewHolder instanceof ListHolder) {
            final ProductData data = productList.get(position);
            if (data == null) {
                return;
            }
            // Shown only when the discuss count is hidden and containFodder matches the fixed
            // string.
            boolean isShowSourceMaterial = hideDiscussCount && "".equals(data.containFodder);
            final ListHolder listHolder = ((ListHolder) viewHolder);

            listHolder.sourceMaterialTx.setVisibility(isShowSourceMaterial ? VISIBLE : GONE);

            // 直播间提示
            bindLiveTip(listHolder.broadcastLive, data);
            // 店铺入口点击
            bindShopClick(data, listHolder);

            // The shop-name view is only changed when bbcShopInfo exists. Without it, only the
            // shop entry is made INVISIBLE, which keeps its space in the layout.
            if (data.bbcShopInfo != null) {
                if ("".equals(data.bbcShopInfo.shopFlag)) {
                    listHolder.mProductShopTag.setVisibility(VISIBLE);
                } else {
                    listHolder.mProductShopTag.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(data.bbcShopInfo.bbcShopName)) {
                    listHolder.mSearchProductShopName.setVisibility(VISIBLE);
                    listHolder.mSearchProductShopName.setText(data.bbcShopInfo.bbcShopName);
                } else {
                    listHolder.mSearchProductShopName.setVisibility(GONE);
                }
            } else {
                listHolder.mProductShopTag.setVisibility(View.INVISIBLE);
            }

            // A null hotList gives INVISIBLE. An empty, non-null list is still shown and passed to
            // the holder.
            if (listHolder.mHotHolder != null) {
                if (data.hotList != null) {// 显示热
                    listHolder.mHotHolder.getView().setVisibility(VISIBLE);
                    listHolder.mHotHolder.setData(data.hotList);
                } else {// 隐藏
                    listHolder.mHotHolder.getView().setVisibility(View.INVISIBLE);
                }
            }
            // Runs after the hot visibility is set, so when both feature and hot lists are
            // non-empty the hot row is GONE and takes no space.
            if (data.featureList != null && data.featureList.size() > 0 && data.hotList != null && data.hotList.size() > 0) {
                if (listHolder.mHotHolder != null) {
                    // 如果有特性标签，不显示热标签
                    listHolder.mHotHolder.getView().setVisibility(GONE);
                }
            }

            if (listHolder.mSpecialHolder != null) {
                if (data.featureList != null) {// 显示特
                    listHolder.mSpecialHolder.getView().setVisibility(VISIBLE);
                    listHolder.mSpecialHolder.setData(data.featureList);
                } else {// 隐藏
                    listHolder.mSpecialHolder.getView().setVisibility(View.INVISIBLE);
                }
            }


            // 商品活动
            listHolder.productactLayout.setVisibility(GONE);
            // The activity layer is always hidden and its click cleared, so a recycled holder
            // never keeps an activity click from another row.
            listHolder.productactLayout.setOnClickListener(null);

            // 绑定标题
            bindTitle(data, listHolder);

            bindPrice(data, listHolder);

            // 绑定“促销”标
            bindPromoTag(listHolder.productTag, data);

            // 绑定商品返利信息
            String rebateVal = data.rebateVal;
            // Rebate row appears only for a non-empty rebateVal. Otherwise it is GONE and takes no
            // space.
            if (!TextUtils.isEmpty(rebateVal)) {
                listHolder.productsRebateLayout.setVisibility(VISIBLE);
                listHolder.productsRebateTx.setText(String.format("", rebateVal));
            } else {
                listHolder.productsRebateLayout.setVisibility(GONE);
            }

            // 绑定商品评价数量和专属标签
            String evaluatecount = data.evaluatecount;
            // Starts as an empty list, so the label holder gets an empty list rather than null
            // when labels are missing or empty.
            List textLabelBeans = new ArrayList<>();

            if (data.labels != null && data.labels.size() > 0) {
                textLabelBeans = data.labels;
            }
            // A missing count is treated as 0 before formatting.
            if (TextUtils.isEmpty(evaluatecount)) {
                evaluatecount = "0";
            }
            listHolder.productsDiscussCount.setVisibility(hideDiscussCount ? GONE : VISIBLE);
            listHolder.productsDiscussCount.setText(String.format("", evaluatecount, ""));
            //商品标签
            listHolder.productPromLabel.setData(textLabelBeans);

            // Passed on as is, even when null; handling of null is left to PromLabelHolder.
            List<PromLabel> promotionLabels = data.promotionLabels;
            listHolder.mSearchListLayout.setData(promotionLabels);
            listHolder.frameLayout.setVisibility(VISIBLE);
            // 图
            String productImgURL = data.productImgURL;

            // The label drawable is used as the placeholder while the image loads.
            ImageUtils.getInstance(mContext).loadImage(productImgURL, listHolder.productImg, R.drawable.photo_buy_bg_label);

            //点击事件
            listHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Marks the row as browsed before opening detail. openProductDetail sets the
                    // same flag again after the jump.
                    data.isBrowseHistory = true; //浏览历史记录
                    String prePage = mContext.getString(R.string.pb_appMeas_categoryPage);
                    openProductDetail(data, prePage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The selection tag shows trueChoice text only when it is non-empty.
            if (!TextUtils.isEmpty(data.trueChoice)) {
                listHolder.mYanXuanTag.setVisibility(VISIBLE);
                listHolder.mYanXuanTag.setText(data.trueChoice);
            } else {
                listHolder.mYanXuanTag.setVisibility(GONE);
            }
            // Hidden first so a recycled holder does not keep a badge. The branches below turn it
            // back on.
            listHolder.productImgTag.setVisibility(GONE);
            // Out of stock ("0") takes priority over itemFlag. For example, stockStatus "0" with
            // itemFlag "2" shows the no-stock badge, not presale.
            if (!TextUtils.isEmpty(data.stockStatus) && data.stockStatus.equals("0")) {
                listHolder.productImgTag.setText(R.string.pb_no_stock);
                listHolder.productImgTag.setBackgroundResource(R.color.pb_no_stock_bg);
                listHolder.productImgTag.setVisibility(VISIBLE);
                listHolder.productImgTag.setAlpha(0.8f);
            } else if (!TextUtils.isEmpty(data.itemFlag)) {
                listHolder.productImgTag.setVisibility(VISIBLE);
                listHolder.productImgTag.setAlpha(0.8f);
                String itemType = data.itemFlag;
                // Flags 2 and 3 both count as presale here, the same rule used in bindPrice and
                // openProductDetail.
                boolean isPresale = "2".equals(itemType) || "3".equals(itemType);
                if ("1".equals(itemType)) {
                    listHolder.productImgTag.setText(R.string.pb_appointment);
                } else if ("4".equals(itemType)) {
                    listHolder.productImgTag.setText(R.string.pb_reserve_rush_tx);
                } else if (isPresale) {
                    listHolder.productImgTag.setText(R.string.pb_pre_sale);
                }

                // Presale uses its own tag colour. Flags 1, 4 and any other non-empty value use
                // the other colour.
                listHolder.productImgTag.setBackgroundResource(isPresale ? R.color.pb_tag_bg : R.color.pb_f20c59);
            } else {

                // The card background is set only when neither a stock badge nor an itemFlag badge
                // applies.
                listHolder.itemLayout.setBackgroundResource(R.drawable.photo_buy_product_same_product_item_bg);
            }


            // Bound on every bind, so the exposure key follows the row's current position.
            trackExposure(listHolder.itemLayout, position, data.moduleType, data.moduleContent, data.productDetailUrl, data.intcmp);
        }
    }

    /**
     * Binds exposure data to the card view. The key is the position alone when the presenter has
     * no module id, and otherwise is built from the module id and the position. The location is
     * always the position as text.
     */
    private void trackExposure(View holderView, int position, String moduleType, String moduleContent, String productDetailUrl, String intcmp) {
        if (holderView == null) {
            return;
        }
        if (presenter != null) {
            String searchModuleId = presenter.getSearchModuleId();
            String key;
            String exposureItemId;
            String exposureItemLocation;
            if (TextUtils.isEmpty(searchModuleId)) {
                key = position + "";
            } else {
                key = String.format("", searchModuleId, position);
            }
            exposureItemId = String.format("", searchModuleId);
            exposureItemLocation = position + "";
            ExposureTracker.bindView(holderView, key, exposureItemId, exposureItemLocation, moduleContent, moduleType, productDetailUrl, intcmp, null, null);
        }
    }


    /**
     * 设置价格
     */
    private void bindPrice(ProductData data, ListHolder listHolder) {
        // When the price is blank or zero by StringChecker's rule, the no-price text replaces the
        // price view. Otherwise the display price is shown as given.
        String displayPrice = data.getDisplayPrice();
        if (StringChecker.isBlankOrZero(displayPrice, true)) {
            listHolder.productPrice.setVisibility(GONE);
            listHolder.productNoPrice.setVisibility(VISIBLE);

            listHolder.productNoPrice.setText(mContext.getString(R.string.pb_now_not_have_price));
            // For presale flags 2 and 3, the no-price text is replaced with the fixed string, so
            // presale items do not show the no-price wording.
            if ("2".equals(data.itemFlag) || "3".equals(data.itemFlag)) {
                listHolder.productNoPrice.setText("");
            }
        } else {
            listHolder.productPrice.setVisibility(VISIBLE);
            listHolder.productNoPrice.setVisibility(GONE);
            listHolder.productPrice.setText(displayPrice);
        }
    }


    /**
     * The listener captures this row's data and builds the same-goods request only when the click
     * happens. Text fields left empty in ProductData are sent as empty strings, and type and
     * saleFlag are fixed values.
     */
    private void bindShopClick(ProductData data, final ListHolder listHolder) {
        listHolder.mProductShopTag.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                FindSameGoodsParam param = new FindSameGoodsParam();
                // Falls back to an empty shop id when shop info or its id is missing.
                String bbcShopId = data.bbcShopInfo != null && !TextUtils.isEmpty(data.bbcShopInfo.bbcShopId) ? data.bbcShopInfo.bbcShopId : "";

                param.shopId = bbcShopId;
                param.goodsNo = data.goodsNo;
                param.skuId = data.skuID;
                param.type = "scheme";
                param.saleFlag = "1";
                param.fightGroupPrice = !TextUtils.isEmpty(data.fightGroupPrice) ? data.fightGroupPrice : "";
                param.fightGroupUser = !TextUtils.isEmpty(data.fightGroupUser) ? data.fightGroupUser : "";
                param.memberLabel = !TextUtils.isEmpty(data.memberLabel) ? data.memberLabel : "";
                param.discount = !TextUtils.isEmpty(data.discount) ? data.discount : "";
                ProductJump.openSameGoods(v.getContext(), param);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Title is held to one line. When itemLabelDesc is non-empty, a label drawn with the goods-tag
     * shape goes before the name. A null goodsName becomes an empty string.
     */
    private void bindTitle(ProductData data, ListHolder listHolder) {
        listHolder.productTitle.getTextView().setMaxLines(1);
        listHolder.productTitle.getTextView().setLine(1);
        String goodsName = "";
        if (!TextUtils.isEmpty(data.goodsName)) {
            goodsName = data.goodsName;
        }
        if (!TextUtils.isEmpty(data.itemLabelDesc)) {
            TextLabelBean textLabelBean = new TextLabelBean();
            textLabelBean.labelBackgroudResource = R.drawable.photo_buy_bprd_tag_goods_shape;
            textLabelBean.txColor = "";
            textLabelBean.labelTitle = data.itemLabelDesc;
            listHolder.productTitle.setLabelContentText(textLabelBean, goodsName);
        } else {
            listHolder.productTitle.setLabelContentText(null, goodsName);
        }
    }


    /**
     * Public, so callers outside the adapter can open the same detail page. Returns silently on
     * null data. positionIndex is passed as intcmp and requestCode is fixed at -1.
     */
    public void openProductDetail(ProductData data, String prePage) {
        if (data == null) {
            return;
        }
        boolean isPresale = "2".equals(data.itemFlag) || "3".equals(data.itemFlag);
        ProductDetailParam productDetailParam = new ProductDetailParam();
        productDetailParam.goodsNo = data.goodsNo;
        productDetailParam.skuId = data.skuID;
        productDetailParam.prePageName = prePage;
        productDetailParam.intcmp = data.positionIndex;
        productDetailParam.isPresell = isPresale;
        productDetailParam.requestCode = -1;
        // Empty shop id when there is no shop info. When shop info exists, its id is passed as is.
        productDetailParam.shopId = data.bbcShopInfo != null ? data.bbcShopInfo.bbcShopId : "";
        ProductDetailJump.openProductDetail(mContext, productDetailParam);
        data.isBrowseHistory = true;
    }

    /**
     * Badge hidden first, then shown only when promoType maps to a drawable. Unknown types keep it
     * hidden.
     */
    private void bindPromoTag(ImageView productTag, ProductData data) {
        productTag.setVisibility(GONE);
        if (data.promoTags != null) {
            int bgRes = getPromoIconRes(data.promoTags.promoType);
            if (-1 != bgRes) {
                productTag.setBackgroundResource(bgRes);
                productTag.setVisibility(VISIBLE);
            }
        }
    }

    // 查找图标，无对应类型时返回 -1
    private int getPromoIconRes(int flag) {
        // Types 1 to 4 map to the overseas, palm, group-buy and limited-buy drawables. For
        // example, promoType 3 gives the group-buy background.
        if (flag == 1) {
            return R.drawable.photo_buy_ic_oversea_goods_flag;
        } else if (flag == 2) {
            return R.drawable.photo_buy_ic_product_tag_plam_bg;
        } else if (flag == 3) {
            return R.drawable.photo_buy_ic_product_tag_group_buy_bg;
        } else if (flag == 4) {
            return R.drawable.photo_buy_ic_product_tag_limit_buy_bg;
        }
        return -1;
    }

    /**
     * Shows the animated live hint only when isliveBroadcast matches the fixed string, and hides
     * it otherwise.
     */
    private void bindLiveTip(SimpleDraweeView simpleDraweeView, ProductData data) {
        if ("".equals(data.isliveBroadcast)) {
            simpleDraweeView.setVisibility(VISIBLE);

            // Builds a "res" scheme Uri whose path is the drawable's resource id, so Fresco loads
            // the local drawable and plays its animation on its own.
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.photo_buy_ic_broadcast_live_tip)).build();
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            simpleDraweeView.setVisibility(GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Count comes from the owned list only, so it changes only through setData, appendData or
        // clearData.
        return productList.size();
    }

    // 替换数据
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<ProductData> data) {
        // A null or empty list leaves the current rows and display untouched. To empty the grid,
        // call clearData.
        if (data != null && data.size() > 0) {
            productList.clear();
            productList.addAll(data);
            notifyDataSetChanged();
        }
    }

    // 添加数据
    @SuppressLint("NotifyDataSetChanged")
    public void appendData(List<ProductData> data) {
        // A null list adds nothing, but the whole grid is still redrawn.
        if (data != null) {
            productList.addAll(data);
        }
        notifyDataSetChanged();
    }

    // 清空数据
    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        // Empties the rows and redraws, leaving getItemCount at zero.
        productList.clear();
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static class so it can read the adapter's itemWidth and itemHeight. Its view
     * fields come from SearchMainListHolder and are filled here from the inflated layout.
     */
    class ListHolder extends SearchHolder.SearchMainListHolder {

        public ListHolder(View itemView) {
            super(itemView);
            // The inflated root must be a LinearLayout. It serves as the clickable card and takes
            // the fixed size below.
            this.itemLayout = (LinearLayout) itemView;
            productImg = (SimpleDraweeView) itemView.findViewById(R.id.pb_product_item_img);
            broadcastLive = (SimpleDraweeView) itemView.findViewById(R.id.pb_search_broadcast_live_img);
            productImgTag = (TextView) itemView.findViewById(R.id.pb_product_item_img_tag);
            productTitle = (LabelTextView) itemView.findViewById(R.id.pb_product_item_title);
            // One-line title setup happens here once and is repeated in bindTitle on every bind.
            if (productTitle.getTextView() != null) {
                productTitle.getTextView().setPadding(0, 0, 0, 0);
                productTitle.getTextView().setMaxLines(1);
                productTitle.getTextView().setLine(1);
            }
            mProductShopTag = itemView.findViewById(R.id.pb_shop_products_discuss_shop_address_layout);
            mSearchProductShopName = (TextView) itemView.findViewById(R.id.pb_shop_products_discuss_shop_name);
            mSearchProductAddress = (TextView) itemView.findViewById(R.id.pb_shop_products_discuss_shop_address);
            mSearchProductAddressJump = itemView.findViewById(R.id.pb_shop_products_discuss_shop_address_jump);

            // Hot, feature and the two label rows are wrapped in helper holders that
            // onBindViewHolder fills through setData.
            mHotHolder = new HotLayoutHolder(itemView.findViewById(R.id.pb_product_list_hot_title));
            mSpecialHolder = new FeatureHolder(itemView.findViewById(R.id.pb_product_list_special_title), true);
            productPromLabel = new PromLabelHolder(itemView.findViewById(R.id.pb_product_item_tag));
            mSearchListLayout = new PromLabelHolder(itemView.findViewById(R.id.pb_product_item_two_tag));


            productPrice = (TextView) itemView.findViewById(R.id.pb_product_item_price);
            productNoPrice = (TextView) itemView.findViewById(R.id.pb_product_item_no_price);
            productHuaPrice = (TextView) itemView.findViewById(R.id.pb_product_item_huaxian_price);
            mYanXuanTag = (TextView) itemView.findViewById(R.id.pb_tv_yanxuantag);
            mGomeVipTagView = (GomeVipTagView) itemView.findViewById(R.id.pb_search_list_gome_vip_view);
            productTag = (ImageView) itemView.findViewById(R.id.pb_product_item_flag);
            productsRebateLayout = (LinearLayout) itemView.findViewById(R.id.pb_product_search_rebate_ly);
            productsRebateTx = (TextView) itemView.findViewById(R.id.pb_product_search_rebate_tx);
            productsDiscussCount = (TextView) itemView.findViewById(R.id.pb_shop_products_discuss_count);

            productactLayout = (FrameLayout) itemView.findViewById(R.id.pb_product_list_activity_fl);
            productActImg = (SimpleDraweeView) itemView.findViewById(R.id.pb_product_list_activity_img);
            mProductActImageBelow = itemView.findViewById(R.id.pb_product_list_activity_img_below);
            productActTitle = (TextView) itemView.findViewById(R.id.pb_product_list_activity_title);
            productActInfo = (TextView) itemView.findViewById(R.id.pb_product_list_activity_info);
            productActBtn = (TextView) itemView.findViewById(R.id.pb_product_list_activity_btn);
            sourceMaterialTx = (TextView) itemView.findViewById(R.id.pb_search_source_material_tx);
            // The activity layer gets the full card size, the same width and height as the root.
            productactLayout.getLayoutParams().width = itemWidth;
            productactLayout.getLayoutParams().height = itemHeight;

            if (itemLayout != null) {
                // New params replace the root's, since the view was inflated without a parent.
                // MATCH_PARENT and WRAP_CONTENT are overwritten by the fixed pixel sizes.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                itemLayout.setLayoutParams(layoutParams);
            }

            // 商品图为正方形
            productImg.getLayoutParams().width = itemWidth;
            // Both sides use itemWidth, so the image is a square. With the example above it is 525
            // by 525 inside a 942 px card.
            productImg.getLayoutParams().height = itemWidth;
            frameLayout = (LinearLayout) itemView.findViewById(R.id.pb_category_product_left_grid_item_frame);
            promotionType1 = (ImageView) itemView.findViewById(R.id.pb_category_product_left_grid_item_promotion_type1);
            promotionType2 = (ImageView) itemView.findViewById(R.id.pb_category_product_left_grid_item_promotion_type2);
            promotionType3 = (ImageView) itemView.findViewById(R.id.pb_category_product_left_grid_item_promotion_type3);
            mPriceTagView = (ProductPriceTagView) itemView.findViewById(R.id.pb_product_item_goods_price_tag_view);
        }
    }
}
