/*
 * Shows CMS product entries as a row of goods cards, each with a square image, a label-prefixed
 * title, a price, two optional tag texts and a buy-now button. setColumnCount, which is optional,
 * and setFloorList should run before holders are created, because setFloorList computes the image
 * size that createItemViewHolder applies once per holder. Binding fills each card and attaches
 * listeners. Both the card tap and the buy-now tap run a CartSingleAddTask for that SKU and, on
 * success, open the order screen from mContext, which therefore has to be an Activity.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.adapter;

import android.app.Activity;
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

import com.cyroza.ecmall.business.bridge.shopcard.OrderJump;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsFloorTypesData;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsSkuPriceInfo;
import com.cyroza.ecmall.business.cashierdesk.ui.cart.CartSingleAddTask;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shelveswidget.utils.PriceSpanUtil;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class ComeCoinGoodsAdapter extends RecyclerView.Adapter<ComeCoinGoodsAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CmsFloorTypesData> mFloorList;
    private int mScreenWidth;   //设备屏幕的宽度
    /**
     * Side length in px of the square product image. It stays 0 unless setFloorList resolves to 2
     * or 3 columns.
     */
    private int mItemWidth;
    /**
     * A value of 0 or less makes setFloorList choose the column count from the list size instead.
     */
    private int mColumnCount;
    public int mFloorIndex;
    private String mPageTag;
    /**
     * Overwritten on every tap, so it references only the most recently started task.
     */
    private CartSingleAddTask mPurchaseTask = null; //立即购买的任务


    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public void setFloorIndex(int floorIndex) {
        mFloorIndex = floorIndex;
    }

    /**
     * 设置列数
     */
    public void setColumnCount(int column) {
        // Does not recompute mItemWidth, so it must be called before setFloorList to take effect.
        mColumnCount = column;
    }

    public ComeCoinGoodsAdapter(Context context) {
        mContext = context;
        //获取屏幕宽度
        mScreenWidth = DensityUtils2.getScreenWidth(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置商品数据
     *
     * @param floorList 商品数据
     */
    public void setFloorList(List<CmsFloorTypesData> floorList) {
        // The list is stored even when null or empty, but the width calculation and refresh only
        // run for a non-empty list. Without an explicit column count, a list of 2 or 3 entries
        // picks the layout. Any other size, or a column count other than 2 or 3, keeps the
        // previous mItemWidth. Example: on a 1080 px screen where 25 dp converts to 75 px, two
        // columns give (1080 - 75) / 2 = 502 px. Where 48 dp converts to 144 px, three columns
        // give (1080 - 144) / 3 = 312 px.
        mFloorList = floorList;
        if (mFloorList != null && mFloorList.size() > 0) {
            if (mColumnCount <= 0) {
                if (floorList.size() == 2) {
                    mItemWidth = (mScreenWidth - DensityUtils2.dip2px(mContext, 25.0F)) / 2;
                } else if (floorList.size() == 3) {
                    mItemWidth = (mScreenWidth - DensityUtils2.dip2px(mContext, 48.0F)) / 3;
                }
            } else {
                if (mColumnCount == 2) {
                    mItemWidth = (mScreenWidth - DensityUtils2.dip2px(mContext, 25.0F)) / 2;
                } else if (mColumnCount == 3) {
                    mItemWidth = (mScreenWidth - DensityUtils2.dip2px(mContext, 48.0F)) / 3;
                }
            }

            // Holders that already exist keep the image size set when they were created. Only
            // newly created holders pick up a changed mItemWidth.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return null != mFloorList ? mFloorList.size() : 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.checkstand_goods_templet_view_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Width and height both use mItemWidth so the image is square. The values are written into
        // the view's existing layout params.
        holder.imgProduct.getLayoutParams().width = mItemWidth;
        holder.imgProduct.getLayoutParams().height = mItemWidth;

        return holder;

    }

    /**
     * skuPriceInfo gates the image, price, title and both click listeners, so for an item without
     * it those views are not touched. The two tag texts are refreshed for every item.
     */
    public void bindItem(ViewHolder holder, final int position) {
        final CmsFloorTypesData item = mFloorList.get(position);
        CmsSkuPriceInfo skuPriceInfo = null;
        if (item != null) {
            skuPriceInfo = item.skuPriceInfo;
        }

        String imageUrl = item.skuImgUrl;

        if (skuPriceInfo != null) {
            ImageUtils.getInstance(mContext).loadImage(imageUrl, holder.imgProduct);
            String price = skuPriceInfo.priceDesc;
            PriceSpanUtil.setPriceText(holder.txtPrice, price, 10);
            TextLabelBean textLabelBean = new TextLabelBean();
            // The item's tag is drawn in front of the SKU name as a white-text label on the
            // price-promotion background.
            textLabelBean.labelBackgroudResource  = R.drawable.bprd_support_prom_label_price_shape;
            textLabelBean.txColor = "#FFFFFF";
            textLabelBean.labelTitle = item.tag;
            holder.goodsTitle.setLabelContentText(textLabelBean,item.skuName);
            holder.itemLy.setOnClickListener(createItemClickListener(item, position));
            holder.tvPurchaseNow.setOnClickListener(createPurchaseListener(item, position));
        }
        holder.tvGomeCoinTopTag.setText(item.shortWord);
        holder.tvGomeCoinMiddleTag.setText(item.promoWord);

        // An empty short word removes the top tag from the layout (GONE). An empty promo word only
        // hides the middle tag (INVISIBLE), so its space is kept.
        holder.tvGomeCoinTopTag.setVisibility(TextUtils.isEmpty(item.shortWord) ? View.GONE : View.VISIBLE);
        holder.tvGomeCoinMiddleTag.setVisibility(TextUtils.isEmpty(item.promoWord) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 立即购买事件
     */
    public View.OnClickListener createPurchaseListener(final CmsFloorTypesData item, final int position) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mPurchaseTask = new CartSingleAddTask(mContext, true, item.productId, item.skuNo, item.skuId) {
                    @Override
                    public void onPost(boolean success, BaseResponse baseResponse, String promptMsg) {
                        // The base class handling runs before the success or failure branch below.
                        super.onPost(success, baseResponse, promptMsg);
                        if (success) {
                            HashMap<String, Object> param = new HashMap<>();
                            param.put(AnalysisKeys.prePageNameKey,"购物流程:普通:购物车页");
                            param.put("ordertype_parm", 1);
                            // The cast requires the adapter to have been constructed with an
                            // Activity context.
                            OrderJump.startOrderActivity(((Activity) mContext), 1, param, 0);
                        } else if (!TextUtils.isEmpty(baseResponse.failReason)) {
                            ToastUtils.showText(baseResponse.failReason);
                        }
                    }
                };
                mPurchaseTask.exec();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 商品item事件
     */
    public View.OnClickListener createItemClickListener(final CmsFloorTypesData item, final int position) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mPurchaseTask = new CartSingleAddTask(mContext, true, item.productId, item.skuNo, item.skuId) {
                    @Override
                    public void onPost(boolean success, BaseResponse baseResponse, String promptMsg) {
                        super.onPost(success, baseResponse, promptMsg);
                        if (success) {
                            HashMap<String, Object> param = new HashMap<>();
                            param.put(AnalysisKeys.prePageNameKey,"购物流程:普通:购物车页");
                            param.put("ordertype_parm", 1);
                            OrderJump.startOrderActivity(((Activity) mContext), 1, param, 0);
                        } else if (!TextUtils.isEmpty(baseResponse.failReason)) {
                            ToastUtils.showText(baseResponse.failReason);
                        }
                    }
                };
                mPurchaseTask.exec();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Views are resolved once per inflated item, so bindItem can set them without further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLy;  //item点击
        private RelativeLayout imgRl;
        private LabelTextView goodsTitle;
        private FrescoDraweeView imgProduct;
        private ImageView imgAddshopCart;//加入购物车图像

        private TextView txtPrice;//出售价格
        private TextView txtOriginalPrice; //原价
        private ProductPriceTagView mGoodsUniteTagView;
        private GomeVipTagView mGomeVipTagView; //Vip价格
        private TextView imgLootingTag;//抢购标签
        private TextView tvPurchaseNow,tvGomeCoinTopTag,tvGomeCoinMiddleTag;//那个麦粒间的标签,立即购买


        public ViewHolder(View v) {
            super(v);
            itemLy = (LinearLayout) v.findViewById(R.id.gmp_double_three_goods_ll);
            imgRl = (RelativeLayout) v.findViewById(R.id.gmp_double_three_goods_img_rl);

            tvPurchaseNow = (TextView) v.findViewById(R.id.tv_purchase_now);
            tvGomeCoinTopTag = (TextView) v.findViewById(R.id.tv_gome_coin_top_tag);
            tvGomeCoinMiddleTag = (TextView) v.findViewById(R.id.tv_gome_coin_middle_tag);

            imgLootingTag = (TextView) v.findViewById(R.id.gmp_goods_img_looting_tag);
            imgProduct = (FrescoDraweeView) v.findViewById(R.id.gmp_double_three_goods_img);

            imgAddshopCart = (ImageView) v.findViewById(R.id.gmp_shop_cart_icon);

            goodsTitle = (LabelTextView) v.findViewById(R.id.gmp_double_three_goods_title);
            txtOriginalPrice = (TextView) v.findViewById(R.id.gmp_double_three_goods_original_price);
            mGoodsUniteTagView = (ProductPriceTagView) v.findViewById(R.id.gmp_three_goods_unite_tag_view);
            txtPrice = (TextView) v.findViewById(R.id.gmp_double_three_goods_price);
            mGomeVipTagView = (GomeVipTagView) v.findViewById(R.id.gmp_double_three_goods_gome_viptag);

        }
    }
}
