/*
 * Renders a row of up to two product cards, each with an image, a title label, a price, promotion
 * badges, shop info and an add-to-cart icon. The constructor inflates the layout, caches its child
 * views in fields, and sizes both product images from the screen width. bindViewData then fills a
 * given holder's views from a list of RecItemResponse items: it uses both cards when the list has
 * exactly two entries, and otherwise only the left card. Tapping a card calls JumpToProductDetail,
 * and tapping an add icon calls addToShopCart, which adds one unit through a ShoppingCartManager
 * that is created on first use and kept in a field.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.business.recommend.BigDataMinaUtil;
import com.cyroza.ecmall.business.recommend.bean.PromotionLabel;
import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.business.recommend.utils.RecLableSetUtils;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendHolderView extends FrameLayout {
    private Context mContext;
    /**
     * Used only to compute mImgSize: 51dp converted to pixels and subtracted from the screen width
     * before it is halved.
     */
    private int mTopMargin;
    /**
     * Height in pixels given to both product images; bindViewData sets it again on whichever
     * holder it binds.
     */
    private int mImgSize;
    private LayoutInflater inflater;
    private LinearLayout llAll;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private FrescoDraweeView leftImg;
    private FrescoDraweeView rightImg;
    /**
     * Filled by setLabelText with an optional coloured tag label followed by the goods name.
     */
    public LabelTextView tvLeft;
    public LabelTextView tvRight;
    private TextView tvLeftPrice;
    private TextView tvLeftYanXuanTag;  //严选标签

    private TextView tvRightPrice;
    private TextView tvRightYanXuanTag;  //严选标签
    private ImageView ivLeftAdd;
    private ImageView ivRightAdd;
    private ImageView ivLeftFlag;
    private ImageView ivRightFlag;
    /**
     * Filled by RecLableSetUtils.promlableAdd from each item's promotionLabels list.
     */
    public LinearLayout llPromLabelContainerLeft;
    public LinearLayout llPromLabelContainerRight;

    /**
     * Bound with setTagData, either with a View.GONE second argument or with the one-argument
     * form, depending on the group and member99 checks in bindViewData.
     */
    public ProductPriceTagView leftUniteTagView;
    public ProductPriceTagView rightUniteTagView;
    public RelativeLayout rlShopInfoLeft;
    public RelativeLayout rlShopInfoRight;
    public FrescoDraweeView ivShopImageLeft;
    public FrescoDraweeView ivShopImageRight;
    public GomeVipTagView leftGomeVipTagView;
    public GomeVipTagView rightGomeVipTagView;
    public TextView tvShopNameLeft;
    public TextView tvShopNameRight;
    /**
     * Null until the first addToShopCart call creates it; later calls reuse the same instance.
     */
    public ShoppingCartManager mShoppingCartManager;

    public RecommendHolderView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        // The two-argument inflate with a non-null root attaches the layout to this FrameLayout,
        // so the returned view is this and findViewById searches the inflated children.
        View view = inflater.inflate(R.layout.check_stand_recommand_goods_layout, this);
        llPromLabelContainerLeft = (LinearLayout) view.findViewById(R.id.ll_prom_label_container_left);
        llPromLabelContainerRight = (LinearLayout) view.findViewById(R.id.ll_prom_label_container_right);
        leftUniteTagView = (ProductPriceTagView) view.findViewById(R.id.left_product_unite_tag_view);
        rightUniteTagView = (ProductPriceTagView) view.findViewById(R.id.right_product_unite_tag_view);
        rlShopInfoLeft = view.findViewById(R.id.rl_shop_info_left);
        rlShopInfoRight = view.findViewById(R.id.rl_shop_info_right);
        ivShopImageLeft = view.findViewById(R.id.iv_shop_image_left);
        ivShopImageRight = view.findViewById(R.id.iv_shop_image_right);
        leftGomeVipTagView = view.findViewById(R.id.gomeVipTagView_left);
        rightGomeVipTagView = view.findViewById(R.id.gomeVipTagView_right);
        tvShopNameLeft = view.findViewById(R.id.tv_shop_name_left);
        tvShopNameRight = view.findViewById(R.id.tv_shop_name_right);
        llAll = (LinearLayout) view.findViewById(R.id.recommend_layout);
        rlLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        rlRight = (RelativeLayout) view.findViewById(R.id.rl_right);
        leftImg = (FrescoDraweeView) view.findViewById(R.id.fresco_left);
        rightImg = (FrescoDraweeView) view.findViewById(R.id.fresco_right);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        tvLeftPrice = view.findViewById(R.id.tv_leftprice);
        tvLeftYanXuanTag = view.findViewById(R.id.tv_left_yanxuantag);
        tvRightPrice = view.findViewById(R.id.tv_rightprice);
        tvRightYanXuanTag = view.findViewById(R.id.tv_right_yanxuantag);
        ivLeftAdd = (ImageView) view.findViewById(R.id.tv_leftadd);
        ivRightAdd = (ImageView) view.findViewById(R.id.tv_rightadd);
        ivLeftFlag = (ImageView) view.findViewById(R.id.iv_goods_leftflag_icon);
        ivRightFlag = (ImageView) view.findViewById(R.id.iv_goods_rightflag_icon);

        mTopMargin = DensityUtils2.dpToPx(mContext, 51.0F);
        // Integer division rounds down. For example, on a screen 1080px wide where 51dp becomes
        // 153px, each image gets (1080 - 153) / 2 = 463px.
        mImgSize = (DensityUtils2.getScreenWidth(mContext) - mTopMargin) / 2;
        // Only the heights are changed here; widths come from the layout file.
        leftImg.getLayoutParams().height = mImgSize;
        rightImg.getLayoutParams().height = mImgSize;
    }

    /**
     * Writes into the views of holder, which need not be this instance, while mImgSize, mContext
     * and the click actions come from this. The listeners keep a reference to the list itself, not
     * to copies of its items.
     */
    public void bindViewData(final RecommendHolderView holder, int index, final List<RecItemResponse> similarProductInfoList) {

        // A null or empty list returns at once and leaves the holder showing whatever it was last
        // bound with.
        if (ListUtils.isEmpty(similarProductInfoList)) {
            return;
        }
        boolean unite_flag = false;
        // Only a list of exactly two items takes this path. Any other non-empty size goes to the
        // else branch and shows item 0 alone, so for three items, items 1 and 2 are not shown.
        if (similarProductInfoList.size() == 2) {
            // The flags are made visible first because the promoType chains below may hide them;
            // this also undoes an INVISIBLE left by an earlier bind of a reused holder.
            holder.ivLeftFlag.setVisibility(VISIBLE);
            holder.ivRightFlag  .setVisibility(VISIBLE);
            final RecItemResponse similarLeftInfo = similarProductInfoList.get(0);
            final RecItemResponse similarRightInfo = similarProductInfoList.get(1);

            // unite_flag is true only when neither item has both groupPriceDesc and patchGroupDesc
            // non-empty. For example, if the left item has both, the flag becomes false no matter
            // what the right item holds.
            if (((similarLeftInfo != null && !TextUtils.isEmpty(similarLeftInfo.groupPriceDesc)) && !TextUtils.isEmpty(similarLeftInfo.patchGroupDesc))
                    || ((similarRightInfo != null && !TextUtils.isEmpty(similarRightInfo.groupPriceDesc)) && !TextUtils.isEmpty(similarRightInfo.patchGroupDesc))) {
                unite_flag = false;
            } else {
                unite_flag = true;
            }

            boolean member99_unite_flag = false;
            // Because && binds tighter than ||, this condition groups per item just like the one
            // above. member99_unite_flag is true only when neither item has both a
            // member99PriceDesc and a member99 tag name.
            if (((similarLeftInfo != null && !TextUtils.isEmpty(similarLeftInfo.member99PriceDesc))) && !TextUtils.isEmpty(similarLeftInfo.getMember99TagName())
                    || ((similarRightInfo != null && !TextUtils.isEmpty(similarRightInfo.member99PriceDesc)) && !TextUtils.isEmpty(similarRightInfo.getMember99TagName()))) {
                member99_unite_flag = false;
            } else {
                member99_unite_flag = true;
            }

            // Each known promoType constant picks a badge drawable. A null or unknown type hides
            // the badge with INVISIBLE, which keeps its space, and calling equals on the literal
            // avoids a null dereference when promoType is null.
            if ("PALMPRICE".equals(similarProductInfoList.get(0).promoType)) {
                holder.ivLeftFlag.setImageResource(R.drawable.business_product_tag_plam_bg);
            } else if ("TUANPRICE".equals(similarProductInfoList.get(0).promoType)) {
                holder.ivLeftFlag.setImageResource(R.drawable.business_product_tag_group_buy_bg);
            } else if ("RUSHBUYPRICE".equals(similarProductInfoList.get(0).promoType)) {
                holder.ivLeftFlag.setImageResource(R.drawable.business_product_tag_limit_buy_bg);
            } else {
                holder.ivLeftFlag.setVisibility(INVISIBLE);
            }

            if ("PALMPRICE".equals(similarProductInfoList.get(1).promoType)) {
                holder.ivRightFlag.setImageResource(R.drawable.business_product_tag_plam_bg);
            } else if ("TUANPRICE".equals(similarProductInfoList.get(1).promoType)) {
                holder.ivRightFlag.setImageResource(R.drawable.business_product_tag_group_buy_bg);
            } else if ("RUSHBUYPRICE".equals(similarProductInfoList.get(1).promoType)) {
                holder.ivRightFlag.setImageResource(R.drawable.business_product_tag_limit_buy_bg);
            } else {
                holder.ivRightFlag.setVisibility(INVISIBLE);
            }

            ArrayList<PromotionLabel> leftPromotionLabels = similarProductInfoList.get(0).promotionLabels;
            RecLableSetUtils.promlableAdd(getContext(), holder.llPromLabelContainerLeft, leftPromotionLabels);
            ArrayList<PromotionLabel> rightPromotionLabels = similarProductInfoList.get(1).promotionLabels;
            RecLableSetUtils.promlableAdd(getContext(), holder.llPromLabelContainerRight, rightPromotionLabels);

            // The height is applied again here because holder may be a different instance from the
            // one whose constructor computed mImgSize.
            holder.leftImg.getLayoutParams().height = mImgSize;
            holder.rightImg.getLayoutParams().height = mImgSize;
            ImageUtils.getInstance(mContext).loadImage(similarProductInfoList.get(0).productImgURL, holder.leftImg);
            ImageUtils.getInstance(mContext).loadImage(similarProductInfoList.get(1).productImgURL, holder.rightImg);
            setLabelText(holder.tvLeft, similarLeftInfo);
            setLabelText(holder.tvRight, similarRightInfo);
            // The View.GONE form is used only when both checks passed. If either item carries
            // group or member99 price data, both cards use the one-argument call, so the two sides
            // are always bound in the same mode.
            if (unite_flag && member99_unite_flag) {
                holder.leftUniteTagView.setTagData(similarLeftInfo, View.GONE);
                holder.rightUniteTagView.setTagData(similarRightInfo, View.GONE);
            } else {
                holder.leftUniteTagView.setTagData(similarLeftInfo);
                holder.rightUniteTagView.setTagData(similarRightInfo);
            }

            // When neither item has a shop name, both shop rows are removed with GONE. Otherwise a
            // side without a name is set INVISIBLE, so it still takes up the same space as the
            // visible side.
            if(TextUtils.isEmpty(similarProductInfoList.get(0).shopName) && TextUtils.isEmpty(similarProductInfoList.get(1).shopName)){
                holder.rlShopInfoLeft.setVisibility(GONE);
                holder.rlShopInfoRight.setVisibility(GONE);
            }else {
                if (!TextUtils.isEmpty(similarProductInfoList.get(0).shopName)) {
                    holder.rlShopInfoLeft.setVisibility(VISIBLE);
                } else {
                    holder.rlShopInfoLeft.setVisibility(INVISIBLE);
                }
                if(!TextUtils.isEmpty(similarProductInfoList.get(1).shopName)){
                    holder.rlShopInfoRight.setVisibility(VISIBLE);
                }else{
                    holder.rlShopInfoRight.setVisibility(INVISIBLE);
                }
                // Text and logos are set for both sides in this branch, including a side whose row
                // was just made INVISIBLE.
                holder.tvShopNameLeft.setText(similarProductInfoList.get(0).shopName);
                holder.tvShopNameRight.setText(similarProductInfoList.get(1).shopName);
                ImageUtils.getInstance(mContext).loadImage(similarProductInfoList.get(0).shopLogoUrl, holder.ivShopImageLeft);
                ImageUtils.getInstance(mContext).loadImage(similarProductInfoList.get(1).shopLogoUrl, holder.ivShopImageRight);
            }

            holder.rlLeft.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The item is read from the list when the click happens, not when it is bound,
                    // so changes made later to that same list decide which product opens.
                    RecItemResponse leftInfo = similarProductInfoList.get(0);
                    JumpToProductDetail(leftInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.rlRight.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RecItemResponse rightInfo = similarProductInfoList.get(1);
                    JumpToProductDetail(rightInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.ivLeftAdd.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RecItemResponse leftInfo = similarProductInfoList.get(0);
                    addToShopCart(leftInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.ivRightAdd.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RecItemResponse rightInfo = similarProductInfoList.get(1);
                    addToShopCart(rightInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The check looks at price, but the text shown is priceDesc, sized through
            // RecPriceSetUtils with 12. When price is empty, for example "", a fixed fallback text
            // is shown with 14 instead.
            if (!TextUtils.isEmpty(similarProductInfoList.get(0).price)) {
                String priceStr = similarProductInfoList.get(0).priceDesc;
                RecPriceSetUtils.priceSetFontSize(holder.tvLeftPrice, priceStr, 12);
            } else {
                RecPriceSetUtils.priceSetFontSize(holder.tvLeftPrice, "暂无售价", 14);
            }
            // The tag shows only when the yanxuanTag object exists and its desc is non-empty;
            // otherwise it is removed with GONE.
            if(similarLeftInfo.yanxuanTag!=null && !TextUtils.isEmpty(similarLeftInfo.yanxuanTag.desc)){
                holder.tvLeftYanXuanTag.setVisibility(View.VISIBLE);
                holder.tvLeftYanXuanTag.setText(similarLeftInfo.yanxuanTag.desc);
            }else{
                holder.tvLeftYanXuanTag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(similarProductInfoList.get(1).price)) {
                String priceStr = similarProductInfoList.get(1).priceDesc;

                RecPriceSetUtils.priceSetFontSize(holder.tvRightPrice, priceStr, 12);
            } else {
                RecPriceSetUtils.priceSetFontSize(holder.tvRightPrice, "暂无售价", 14);
            }
            if(similarRightInfo.yanxuanTag!=null && !TextUtils.isEmpty(similarRightInfo.yanxuanTag.desc)){
                holder.tvRightYanXuanTag.setVisibility(View.VISIBLE);
                holder.tvRightYanXuanTag.setText(similarRightInfo.yanxuanTag.desc);
            }else{
                holder.tvRightYanXuanTag.setVisibility(View.GONE);
            }
            // The right card is made visible again because the single-item branch leaves it
            // INVISIBLE on a reused holder.
            holder.rlRight.setVisibility(VISIBLE);

            // The member99 tag view is written only when member99Tag is non-null; otherwise this
            // method does not touch it.
            if(similarLeftInfo.member99Tag != null){
                holder.leftGomeVipTagView.setGomeVipTag(similarLeftInfo.member99Tag.name,similarLeftInfo.member99Tag.desc);
            }
            if(similarRightInfo.member99Tag != null){
                holder.rightGomeVipTagView.setGomeVipTag(similarRightInfo.member99Tag.name,similarRightInfo.member99Tag.desc);
            }

        } else {
            // Single-card path, reached for one item or for more than two. Only item 0 is bound,
            // and the right card is hidden at the end.
            holder.ivLeftFlag.setVisibility(VISIBLE);
            final RecItemResponse similarLeftInfo = similarProductInfoList.get(0);
            if ("PALMPRICE".equals(similarLeftInfo.promoType)) {
                holder.ivLeftFlag.setImageResource(R.drawable.business_product_tag_plam_bg);
            } else if ("TUANPRICE".equals(similarLeftInfo.promoType)) {
                holder.ivLeftFlag.setImageResource(R.drawable.business_product_tag_group_buy_bg);
            } else if ("RUSHBUYPRICE".equals(similarLeftInfo.promoType)) {
                holder.ivLeftFlag.setImageResource(R.drawable.business_product_tag_limit_buy_bg);
            } else {
                holder.ivLeftFlag.setVisibility(INVISIBLE);
            }

            // Here unite_flag depends on the left item alone; the member99 check that follows does
            // not affect which setTagData form is used.
            if ((similarLeftInfo != null && !TextUtils.isEmpty(similarLeftInfo.groupPriceDesc)) && !TextUtils.isEmpty(similarLeftInfo.patchGroupDesc)) {
                unite_flag = false;
            } else {
                unite_flag = true;
            }

            if ((similarLeftInfo != null && !TextUtils.isEmpty(similarLeftInfo.member99PriceDesc)) && !TextUtils.isEmpty(similarLeftInfo.getMember99TagName())) {
                ;
            } else {
            }

            setLabelText(holder.tvLeft, similarLeftInfo);
            if (unite_flag) {
                holder.leftUniteTagView.setTagData(similarLeftInfo, View.GONE);
            } else {
                holder.leftUniteTagView.setTagData(similarLeftInfo);
            }
            ImageUtils.getInstance(mContext).loadImage(similarProductInfoList.get(0).productImgURL, holder.leftImg);
            holder.rlLeft.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RecItemResponse leftInfo = similarProductInfoList.get(0);
                    JumpToProductDetail(leftInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The price text is set straight from the price field, without the RecPriceSetUtils
            // sizing used in the two-card path.
            holder.tvLeftPrice.setText(similarProductInfoList.get(0).price);
            // With no right card to line up against, an empty shop name removes the shop row
            // entirely with GONE.
            if (TextUtils.isEmpty(similarLeftInfo.shopName)) {
                holder.rlShopInfoLeft.setVisibility(GONE);
            } else {
                holder.rlShopInfoLeft.setVisibility(VISIBLE);
                holder.tvShopNameLeft.setText(similarLeftInfo.shopName);
                ImageUtils.getInstance(mContext).loadImage(similarLeftInfo.shopLogoUrl, holder.ivShopImageLeft);
            }
            if(similarLeftInfo.yanxuanTag!=null && !TextUtils.isEmpty(similarLeftInfo.yanxuanTag.desc)){
                holder.tvLeftYanXuanTag.setVisibility(View.VISIBLE);
                holder.tvLeftYanXuanTag.setText(similarLeftInfo.yanxuanTag.desc);
            }else{
                holder.tvLeftYanXuanTag.setVisibility(View.GONE);
            }
            holder.ivLeftAdd.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RecItemResponse leftInfo = similarProductInfoList.get(0);
                    addToShopCart(leftInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if(similarLeftInfo.member99Tag != null){
                holder.leftGomeVipTagView.setGomeVipTag(similarLeftInfo.member99Tag.name,similarLeftInfo.member99Tag.desc);
            }
            // INVISIBLE rather than GONE, so the right card keeps the space it takes in the
            // layout.
            holder.rlRight.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置商品标签
     */
    private void setLabelText(LabelTextView labelTextView, RecItemResponse productInfo) {
        // The item first calls setGoodsTag with its own goodsTag before any fields are read. A
        // label is built only when tagName is non-empty; otherwise null is passed, and the view
        // receives only the goods name.
        productInfo.setGoodsTag(productInfo.goodsTag);
        TextLabelBean labelBean = null;
        if (!TextUtils.isEmpty(productInfo.tagName)) {
            labelBean = new TextLabelBean();
            // A missing goodsTag or an empty colour list falls back to a fixed background
            // drawable. Otherwise setItemLabelColors is called and the label uses the resulting
            // startColor and endColor as its two colours.
            if (productInfo.goodsTag == null || ListUtils.isEmpty(productInfo.goodsTag.itemLabelColors)) {
                labelBean.labelBackgroudResource = R.drawable.bprd_tag_goods_shape;
            } else {
                productInfo.goodsTag.setItemLabelColors(productInfo.goodsTag.itemLabelColors);
                labelBean.labelStartColor = productInfo.goodsTag.startColor;
                labelBean.labelEndColor = productInfo.goodsTag.endColor;
            }
            // The label text is white whether the default drawable or the two colours are used.
            labelBean.txColor = "#FFFFFF";
            labelBean.labelTitle = productInfo.tagName;
        }
        labelTextView.setLabelContentText(labelBean, productInfo.goodsName);
    }

    /**
     * 点击某商品跳转到详情
     */
    public void JumpToProductDetail(RecItemResponse similarPried) {
        // The intcmp value comes from BigDataMinaUtil for this item. The item's productId is
        // passed as goodsNo, and its skuId and shopId are copied as they are.
        String intcmp = BigDataMinaUtil.getIntcmp(similarPried);
        ProductDetailParam productDetailParam = new ProductDetailParam();
        productDetailParam.goodsNo = similarPried.productId;
        productDetailParam.skuId = similarPried.skuId;
        productDetailParam.intcmp = intcmp;
        productDetailParam.shopId = similarPried.shopId;
        // Opens the detail page with the context given to the constructor, even when the listener
        // was set on a different holder.
        ProductDetailJump.openProductDetail(mContext, productDetailParam);
    }

    /**
     * 加入购物车
     */
    public void addToShopCart(RecItemResponse similarPried) {
        // Every add uses a fixed quantity of 1, goodsType "0" and businessType 1; only the ids
        // come from the item.
        AddShopCartParamsBean addShopCartBean = new AddShopCartParamsBean();
        addShopCartBean.number = 1;
        addShopCartBean.goodsType = "0";
        addShopCartBean.businessType = 1;
        //添加购物车数据
        addShopCartBean.goodsNo = similarPried.productId;
        addShopCartBean.skuId = similarPried.skuId;
        addShopCartBean.shopNo = similarPried.shopId;
        addShopCartBean.skuNo = similarPried.skuNo;

        // The manager is created only once per view and then reused on later adds.
        if (null == mShoppingCartManager) {
            mShoppingCartManager = ShoppingCartManager.create();
        }
        mShoppingCartManager.addToCart(mContext, addShopCartBean);

        // Each call installs a new success listener in place of the last one. On success it shows
        // a fixed toast and does not use totalCount.
        mShoppingCartManager.setSuccessListener(new ShoppingCartManager.OnAddToCartSuccessListener() {
            @Override
            public void onAddToCartSuccess(int totalCount) {
                ToastUtils.showText(mContext, "加入购物车成功");
            }
        });
    }
}
