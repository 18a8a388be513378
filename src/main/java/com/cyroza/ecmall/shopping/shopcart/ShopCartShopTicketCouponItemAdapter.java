/*
 * RecyclerView adapter that shows a list of cart goods, each as a thumbnail, a price and a count.
 * setItems swaps in the list and redraws it, buildViewHolder inflates one row and looks up its
 * views, and bindItem fills them from the goods at that position. Every row uses one layout
 * whatever the view type.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;

import java.util.List;

public class ShopCartShopTicketCouponItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setItems is called, and getItemCount reports 0 rows for null.
     */
    private List<ShopCartModel.GoodsItemInfoModel> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Its fields are filled by buildViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imgProduct;
        private TextView txtPrice;
        private TextView txtAmount;


        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public ShopCartShopTicketCouponItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Keeps the given list as is and redraws every row, so later changes to that list only show
     * after another refresh.
     */
    public void setItems(List<ShopCartModel.GoodsItemInfoModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false is needed because the RecyclerView attaches the row to
        // the parent itself.
        View rootView = inflater.inflate(R.layout.sc_shop_cart_coupon_item, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        holder.imgProduct = rootView.findViewById(R.id.home_daily_goods_img);
        holder.txtPrice = rootView.findViewById(R.id.tv_goods_price);
        holder.txtAmount = rootView.findViewById(R.id.tv_goods_amount);
        return holder;
    }

    /**
     * For example, originalPrice "99.00" becomes "¥99.00" and goodsCount "2" becomes "x2". An
     * empty value clears that TextView's text.
     */
    public void bindItem(ViewHolder holder, int position) {
        // The position comes from RecyclerView within getItemCount, so items is non-null here.
        ShopCartModel.GoodsItemInfoModel infoModel = items.get(position);
        String url = infoModel.skuThumbImgUrl;
        String originalPrice = infoModel.originalPrice;
        GenericDraweeHierarchy genericDraweeHierarchy = holder.imgProduct.getHierarchy();
        // The grey placeholder is set on the image hierarchy before loading, so a reused row shows
        // it instead of the previous row's picture until the new image arrives.
        genericDraweeHierarchy.setPlaceholderImage(R.drawable.gt_default_grey_little);
        ImageUtils.getInstance(context).loadImage(url, holder.imgProduct, R.drawable.gt_default_grey_little);
        if (!TextUtils.isEmpty(originalPrice)) {
            holder.txtPrice.setText(String.format("¥%s", originalPrice));
        } else {
            holder.txtPrice.setText("");
        }
        if (!TextUtils.isEmpty(infoModel.goodsCount)) {
            holder.txtAmount.setText(String.format("x%s", infoModel.goodsCount));
        } else {
            holder.txtAmount.setText("");
        }
    }


}
