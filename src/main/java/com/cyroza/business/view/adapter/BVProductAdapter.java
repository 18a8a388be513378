/*
 * Adapter for the product strip, with an optional single header in front of the products. The item
 * count is the product count plus one when a header view is set. Position 0 then has the header
 * type and is created as a holder around that one view, which binding skips. Product rows use the
 * item background and price colour given by the host, and both the row and its button report taps
 * to one OnItemClickListener.
 */
package com.cyroza.business.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.business.view.R;
import com.cyroza.business.view.utils.BVScreenUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.rtmp.api.bean.ProductInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 直播间内-商品相关界面-适配器
 */
public class BVProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    interface ItemType{
        int ITEM_TYPE_HEADER = 1;
        int ITEM_TYPE_PRODUCT = 2;
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Stored by reference, not copied; it may be null, which counts as no products.
     */
    private List<ProductInfo> products;
    private View headerView;
    private int itemBackground;
    private int priceColor;
    private OnItemClickListener itemClickListener;

    public BVProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setProducts(List<ProductInfo> products) {
        // A full refresh on every call; caller changes to the same list appear after the next
        // notify.
        this.products = products;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Only a non-null header is announced, as an insert at position 0 ahead of the products.
        if (this.headerView != null) {
            notifyItemInserted(0);
        }
    }

    public void setItemBackground(int itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void setPriceColor(int priceColor) {
        this.priceColor = priceColor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type only appears when headerView is set, and headerView is one View
        // instance, so it can back only one holder.
        if (headerView != null && viewType == ItemType.ITEM_TYPE_HEADER) {
            return new ProductInfoHolder(headerView);
        }
        View view = inflater.inflate(R.layout.bv_goods_item, parent, false);
        return new ProductInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int thePos) {
        if (getItemViewType(thePos) == ItemType.ITEM_TYPE_HEADER) {
            return;
        }
        if (products == null)return;
        //正确的位置
        int position = getDataPosition(holder);
        // getDataPosition takes the holder's layout position and removes the header offset: with a
        // header, layout position 3 reads products.get(2).
        ProductInfo productInfo = products.get(position);
        // A null entry returns early, leaving the holder's previous content in place.
        if (productInfo == null) return;

        ProductInfoHolder productInfoHolder = (ProductInfoHolder) holder;
        productInfoHolder.productItemLayout.setBackgroundResource(itemBackground);
        productInfoHolder.productNameTv.setText(productInfo.getName());
        productInfoHolder.productPriceTv.setText(productInfo.getPriceDesc());
        productInfoHolder.productPriceTv.setTextColor(priceColor);
        ImageManager.getInstance()
                .with(context)
                .load(productInfo.getPic())
                .error(R.drawable.bv_goods_default_grey_little)
                .into(productInfoHolder.productPicNIV);

        productInfoHolder.productBut.setText(productInfo.getButtonTitle());
        // Button type "1" gets the buy style with white text, "2" another background and text
        // colour, and any other value, null included, hides the button.
        if ("1".equals(productInfo.getButtonType())){//1-购买
            productInfoHolder.productBut.setVisibility(View.VISIBLE);
            productInfoHolder.productBut.setBackgroundResource(R.drawable.bv_goods_buy_bg);
            productInfoHolder.productBut.setTextColor(Color.WHITE);
        }else if ("2".equals(productInfo.getButtonType())){
            productInfoHolder.productBut.setVisibility(View.VISIBLE);
            productInfoHolder.productBut.setBackgroundResource(R.drawable.bv_goods_simar_bg);
            productInfoHolder.productBut.setTextColor(Color.parseColor("#B20FD3"));
        }else {
            productInfoHolder.productBut.setVisibility(View.GONE);
        }

        productInfoHolder.productItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The reported position is the adapter position, which still counts the
                    // header: with a header, the first product reports 1, not 0. The product
                    // passed is the one captured at bind time.
                    itemClickListener.onItemClick(v, productInfo, holder.getAdapterPosition());
                }
                //神策埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        productInfoHolder.productBut.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, productInfo, holder.getAdapterPosition());
                }
                //神策埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        itemCount += (products != null && products.size() > 0) ? products.size() : 0;
        // Example: a header and 5 products give 6 items; a header alone gives 1.
        itemCount += (headerView != null) ? 1 : 0;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return ItemType.ITEM_TYPE_HEADER;
        }
        return ItemType.ITEM_TYPE_PRODUCT;
    }

    class ProductInfoHolder extends RecyclerView.ViewHolder {
        RelativeLayout productItemLayout;
        NiceImageView productPicNIV;
        TextView productNameTv;
        TextView productPriceTv;
        TextView productBut;

        public ProductInfoHolder(View itemView) {
            super(itemView);
            // The header view has no product widgets, so lookups and sizing are skipped for it and
            // its fields stay null.
            if (itemView == headerView) {
                return;
            }
            productItemLayout = itemView.findViewById(R.id.sv_goods_item_layout);
            productPicNIV = itemView.findViewById(R.id.sv_goods_icon);
            productNameTv = itemView.findViewById(R.id.sv_goods_name);
            productPriceTv = itemView.findViewById(R.id.sv_goods_price);
            productBut = itemView.findViewById(R.id.sv_goods_button);


            float v = BVScreenUtils.getScreenWidth(itemView.getContext());
            int width = (int) v;
            // Each product card is set to 0.648 of the screen width: 1080 pixels gives 699.84,
            // cast down to a 699-pixel card.
            productItemLayout.getLayoutParams().width = (int)(width * 0.648);
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder vh) {
        // Uses the layout position, not the adapter position, and subtracts one when a header
        // exists, so the value lines up with indexes into products.
        int pos = vh.getLayoutPosition();
        if (headerView != null) {
            pos = pos - 1;
        }
        return pos;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        // One listener serves every row and button; setting null stops callbacks, since the click
        // handlers check for it.
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ProductInfo dataBean, int position);
    }
}
