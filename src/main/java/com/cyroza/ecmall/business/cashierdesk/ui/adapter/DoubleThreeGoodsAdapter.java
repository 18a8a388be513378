/*
 * Binds a list of CMS goods entries into cashier-desk product cards for a RecyclerView. Each card
 * shows an image, a title, a price chosen by goods type, and either a struck-through original
 * price or a combined group/member price tag. onCreateViewHolder inflates the card and can force a
 * square image, and onBindViewHolder fills it from the entry at that position. Tapping the card
 * opens the product through the shelves jump helper with the adapter's source page. For in-stock
 * goods, the cart icon sends a one-unit add-to-cart request and broadcasts the new cart count as
 * an event.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsBean;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsListBean;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsPatchGroupInfo;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsPriceBean;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsMemberTagInfo;
import com.cyroza.ecmall.shelveswidget.utils.GShelvesJumpUtil;
import com.cyroza.ecmall.shelveswidget.utils.PriceSpanUtil;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 收银台商品列表适配器
 */
public class DoubleThreeGoodsAdapter extends RecyclerView.Adapter<DoubleThreeGoodsAdapter.ViewHolder> {
    private Context context;
    private List<CmsGoodsListBean> goodsList;
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * Side length in pixels applied to both the width and height of the product image in each new
     * card; zero or less keeps the layout's own size.
     */
    private int imageSize;
    /**
     * Any non-zero value shows the cart icon; it is read on every bind, so a change shows once
     * rows are rebound.
     */
    public int cartMode; //0:不显示购物车图标
    /**
     * Passed as the source-page argument to the jump helper when a card is clicked.
     */
    private String sourcePage;

    public DoubleThreeGoodsAdapter(Context context) {
        this.context = context;
        screenWidth = DensityUtils2.getScreenWidth(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown before data is supplied.
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false so the RecyclerView can attach the view itself.
        final View root = inflater.inflate(R.layout.checkstand_goods_templet_view_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        // The size override touches only holders created after imageSize is set; existing holders
        // keep their earlier size.
        if (imageSize > 0) {
            viewHolder.imgProduct.getLayoutParams().width = imageSize;
            viewHolder.imgProduct.getLayoutParams().height = imageSize;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When the entry or its goods bean is null, nothing below runs and the recycled card keeps
        // whatever it showed before.
        CmsGoodsListBean cmsGoodsListBean = goodsList.get(position);
        CmsGoodsBean goodsBean = cmsGoodsListBean != null ? cmsGoodsListBean.goodsBean : null;
        if (goodsBean != null) {
            String skuThumbImgUrl = goodsBean.skuThumbImgUrl;
            ImageUtils.getInstance(context).loadImage(skuThumbImgUrl, holder.imgProduct);
            String skuPriceDesc = "";
            String skuOriginalPriceDesc = "";
            // Same entry as cmsGoodsListBean; its goodsType selects which price field becomes the
            // main price.
            int goodsType = goodsList.get(position).goodsType;
            CmsPriceBean priceBean = goodsBean.priceBean;
            if (priceBean != null) {
                // Both price strings stay empty when there is no price bean; otherwise
                // getPriceDesc picks the current price by type.
                skuPriceDesc = getPriceDesc(priceBean, goodsType);
                skuOriginalPriceDesc = priceBean.skuOriginalPriceDesc;
            }
            CmsMemberTagInfo cmsMemberTagInfo = goodsBean.memberTagInfo;
            if (cmsMemberTagInfo != null) {
                // The trailing 4 is passed to the tag view unchanged; INVISIBLE in the else branch
                // keeps the tag's space so the card layout does not shift.
                holder.mGomeVipTagView.setVisibility(View.VISIBLE);
                holder.mGomeVipTagView.setGomeVipTag(cmsMemberTagInfo.tagDesc, cmsMemberTagInfo.tagDiscount, 4);
            } else {
                holder.mGomeVipTagView.setVisibility(View.INVISIBLE);
            }
            CmsPatchGroupInfo cmsPatchGroupInfo = priceBean != null ? priceBean.patchGroupInfo : null;
            // The group tag counts only when both its price and its description are non-empty; the
            // member tag below likewise needs both its label and its member price.
            boolean isPatchGroupTempValiable = cmsPatchGroupInfo != null
                    && !TextUtils.isEmpty(cmsPatchGroupInfo.groupPriceDesc)
                    && !TextUtils.isEmpty(cmsPatchGroupInfo.patchGroupDesc);

            boolean isMemberTempValiable = cmsMemberTagInfo != null
                    && !TextUtils.isEmpty(cmsMemberTagInfo.tagDesc)
                    && !TextUtils.isEmpty(cmsMemberTagInfo.skuPriceDesc);
            // With neither tag usable, the original price is shown struck through; otherwise the
            // combined tag replaces it, and the missing tag's texts are passed as empty strings.
            // For example, usable group info with no member info gives setTagData(groupPrice,
            // groupDesc, "", "", 8).
            if (!isPatchGroupTempValiable && !isMemberTempValiable) {
                holder.mGoodsUniteTagView.setVisibility(View.GONE);
                holder.txtOriginalPrice.setVisibility(View.VISIBLE);
                PriceSpanUtil.setStrikeText(holder.txtOriginalPrice, skuOriginalPriceDesc);
            } else {
                holder.mGoodsUniteTagView.setVisibility(View.VISIBLE);
                holder.txtOriginalPrice.setVisibility(View.GONE);
                holder.mGoodsUniteTagView.setTagData(cmsPatchGroupInfo != null ? cmsPatchGroupInfo.groupPriceDesc : "",
                        cmsPatchGroupInfo != null ? cmsPatchGroupInfo.patchGroupDesc : "",
                        cmsMemberTagInfo != null ? cmsMemberTagInfo.skuPriceDesc : "",
                        cmsMemberTagInfo != null ? cmsMemberTagInfo.tagDesc : "",
                        8);
            }
            PriceSpanUtil.setPriceText(holder.txtPrice, skuPriceDesc, 10);
            TextLabelBean textLabelBean = new TextLabelBean();
            // The title is set with a null label, so only the SKU name is shown.
            holder.goodsTitle.setLabelContentText(null,goodsBean.skuName);
            // A new listener is created on every bind and captures the entry and position at that
            // moment.
            holder.itemLy.setOnClickListener(createItemClickListener(cmsGoodsListBean, position));
            // 是否为抢光商品
            boolean isLooting = "N".equalsIgnoreCase(goodsBean.inStock);
            holder.imgLootingTag.setVisibility(isLooting ? View.VISIBLE : View.GONE);
            // Sold-out items show the gray icon and in-stock items the red one.
            holder.imgAddshopCart.setImageResource(isLooting ? R.drawable.checkstand_icon_add_shopcart_small_gray : R.drawable.checkstand_icon_add_shopcart_small_red);
            holder.imgAddshopCart.setClickable(isLooting);
            // Visibility depends only on cartMode, so a sold-out item still shows its gray icon
            // while the cart is enabled.
            holder.imgAddshopCart.setVisibility(cartMode == 0 ? View.GONE : View.VISIBLE);
            // The entry is stored as the view's tag and read back in onClick, so the handler
            // always acts on the entry bound last to this view.
            holder.imgAddshopCart.setTag(cmsGoodsListBean);
            // Sold-out items get a null listener, so tapping their icon sends no cart request.
            holder.imgAddshopCart.setOnClickListener(!isLooting ? new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CmsGoodsListBean cmsGoodBean = (CmsGoodsListBean) v.getTag();
                    CmsGoodsBean goodsBean = cmsGoodBean.goodsBean;
                    // A fresh manager is created per tap; its count listener is registered on this
                    // instance right after the add call is issued.
                    ShoppingCartManager shoppingCartManager = ShoppingCartManager.create();
                    AddShopCartParamsBean addShopCartParamsBean = new AddShopCartParamsBean();
                    // Product id, SKU id and SKU number fall back to empty strings when the entry
                    // has no goods bean; the shop number comes from the list entry itself.
                    addShopCartParamsBean.goodsNo = (goodsBean != null) ? goodsBean.productID : "";
                    addShopCartParamsBean.skuId = (goodsBean != null) ? goodsBean.skuID : "";
                    addShopCartParamsBean.skuNo = (goodsBean != null) ? goodsBean.skuNo : "";
                    addShopCartParamsBean.shopNo = cmsGoodBean.shopId;
                    // Every request adds one unit, with goods type "0" and business type 1.
                    addShopCartParamsBean.number = 1;
                    addShopCartParamsBean.goodsType = "0";
                    addShopCartParamsBean.businessType = 1;
                    shoppingCartManager.addToCart(context, addShopCartParamsBean);
                    shoppingCartManager.setCountListener(new ShoppingCartManager.AddToCartSuccessForCountListener() {
                        @Override
                        public void addToSuccessForCount(int count) {
                            // Publishes the new cart count as an event for any subscriber, then
                            // confirms with a toast.
                            EventUtils.post(new ShopcartEvent(count));
                            ToastUtils.showText("加入购物车成功");
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            } : null);
        }
    }

    /**
     * Opens the product page through the jump helper, passing the captured item, this adapter's
     * sourcePage and the bind-time position, with an empty string and null for the other two
     * arguments.
     */
    public View.OnClickListener createItemClickListener(final CmsGoodsListBean item, final int position) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GShelvesJumpUtil.ghomeJump(context, v, item,
                        "", sourcePage, position, null);//商品点击跳转
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Maps goods type to a price string: 0 normal, 1 rush-buy, 2 group-buy, 4 group price. Type 3
     * and any other value fall back to the original price. For example, goodsType 2 returns
     * skuGrouponBuyPriceDesc. The result is whatever the chosen field holds, including null.
     */
    private String getPriceDesc(CmsPriceBean priceBean, int goodsType) {
        String skuPriceDesc = "";
        switch (goodsType) {
            case 0:
                skuPriceDesc = priceBean.skuPriceDesc;
                break;
            case 1:
                skuPriceDesc = priceBean.skuRushBuyPriceDesc;
                break;
            case 2:
                skuPriceDesc = priceBean.skuGrouponBuyPriceDesc;
                break;
            case 4:
                skuPriceDesc = priceBean.groupPriceDesc;
                break;
            default:
                skuPriceDesc = priceBean.skuOriginalPriceDesc;
                break;
        }
        return skuPriceDesc;
    }

    /**
     * Looks up each card view once when the holder is created, so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLy;
        private RelativeLayout imgRl;
        private TextView imgLootingTag;
        private FrescoDraweeView imgProduct;
        private ImageView imgAddshopCart;
        private LabelTextView goodsTitle;
        private TextView txtOriginalPrice;
        private TextView txtPrice;
        private GomeVipTagView mGomeVipTagView;
        private ProductPriceTagView mGoodsUniteTagView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLy = (LinearLayout) itemView.findViewById(R.id.gmp_double_three_goods_ll);
            imgRl = (RelativeLayout) itemView.findViewById(R.id.gmp_double_three_goods_img_rl);
            imgLootingTag = (TextView) itemView.findViewById(R.id.gmp_goods_img_looting_tag);
            imgProduct = (FrescoDraweeView) itemView.findViewById(R.id.gmp_double_three_goods_img);
            imgAddshopCart = (ImageView) itemView.findViewById(R.id.gmp_shop_cart_icon);
            goodsTitle = (LabelTextView) itemView.findViewById(R.id.gmp_double_three_goods_title);
            txtOriginalPrice = (TextView) itemView.findViewById(R.id.gmp_double_three_goods_original_price);
            mGoodsUniteTagView = (ProductPriceTagView) itemView.findViewById(R.id.gmp_three_goods_unite_tag_view);
            txtPrice = (TextView) itemView.findViewById(R.id.gmp_double_three_goods_price);
            mGomeVipTagView = (GomeVipTagView) itemView.findViewById(R.id.gmp_double_three_goods_gome_viptag);
        }
    }
}
