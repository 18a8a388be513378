/*
 * Shows a list of products, each with an image, a name, a price and an optional price-type badge,
 * and opens a product's link when either of its add-to-cart areas is tapped. replaceProducts swaps
 * the whole list and redraws it. bindViewHolder writes each field and clears it when the bean's
 * value is empty, so a recycled row shows nothing from its previous product; it also stores the
 * row position as the tag of both add-to-cart views. onClick, shared by every row, reads that tag
 * back to find the product and passes its scheme to UrlDispatcher.dispatch.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicProductViewBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    private final Context context;
    /**
     * Owned by the adapter; replaceProducts copies the caller's elements in, so later changes to
     * the caller's list are not seen here.
     */
    private final ArrayList<TopicProductViewBean> products = new ArrayList<>();

    public ProductListAdapter(Context context)
    {
        this.context = context;
    }

    public void replaceProducts(ArrayList<TopicProductViewBean> t)
    {
        // Clearing first leaves exactly the elements of t; an empty t empties the list.
        products.clear();
        products.addAll(t);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createProductHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Looks up the row's child views once at creation, so binding needs no further findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        private final SimpleDraweeView productUrl;
        private final TextView productName;
        private final TextView productPrice;
        private final RelativeLayout addShopCar;
        private final RelativeLayout btnAddShopCar;
        private final TextView tvGroupOrRushFlag;

        public ViewHolder(View view)
        {
            super(view);
            productUrl = (SimpleDraweeView) view.findViewById(R.id.iv_product_headurl);
            productName = (TextView) view.findViewById(R.id.tv_product_name);
            productPrice = (TextView) view.findViewById(R.id.tv_product_price);
            addShopCar = (RelativeLayout) view.findViewById(R.id.rl_add_shopcar);
            btnAddShopCar = (RelativeLayout) view.findViewById(R.id.btn_add_shop_car);
            tvGroupOrRushFlag = (TextView) view.findViewById(R.id.tv_group_or_rush_flag);
        }
    }

    public ViewHolder createProductHolder(ViewGroup parent, int viewType)
    {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are applied.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);

        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position)
    {
        if (products.size() > 0)
        {
            TopicProductViewBean bean = products.get(position);
            if (bean != null)
            {
                // With no picture URL the controller is cleared, so a recycled row does not keep
                // the previous product's image.
                if (!TextUtils.isEmpty(bean.getProductPicUrl()))
                    ImageLoader2.loadImage(context, holder.productUrl, bean.getProductPicUrl());
                else
                    holder.productUrl.setController(null);

                if (!TextUtils.isEmpty(bean.getProductName()))
                    holder.productName.setText(bean.getProductName());
                else
                    holder.productName.setText("");

                // The price gets a yuan sign in front: "19.9" is shown as "¥19.9".
                if (!TextUtils.isEmpty(bean.getProductPrice()))
                    holder.productPrice.setText("¥" + bean.getProductPrice());
                else
                    holder.productPrice.setText("");

                // An empty price type hides the badge with GONE, so it takes no space, and clears
                // its text.
                if (TextUtils.isEmpty(bean.getProductPriceType()))
                {
                    holder.tvGroupOrRushFlag.setVisibility(View.GONE);
                    holder.tvGroupOrRushFlag.setText("");
                }else{
                    holder.tvGroupOrRushFlag.setVisibility(View.VISIBLE);
                    holder.tvGroupOrRushFlag.setText(bean.getProductPriceType());
                }

                // The adapter itself is the listener for every row; the tags set next are what
                // tell onClick which product was tapped.
                holder.addShopCar.setOnClickListener(this);
                holder.btnAddShopCar.setOnClickListener(this);
                holder.addShopCar.setTag(position);
                holder.btnAddShopCar.setTag(position);
            }
        }
    }


    @Override
    public int getItemCount()
    {
        return products.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // 加入购物车
        if (v.getId() == R.id.rl_add_shopcar || v.getId() == R.id.btn_add_shop_car)
        {
            // Unboxes the Integer stored during binding; it is the position from that row's latest
            // bind.
            int position = (int) v.getTag();
            if (products != null)
            {
                UrlDispatcher.dispatch(context, products.get(position).getScheme());
            }
        }
        // Reports every click to Sensors Data analytics, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
