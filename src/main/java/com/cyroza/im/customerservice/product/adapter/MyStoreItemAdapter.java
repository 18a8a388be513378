/*
 * Renders MyStore1Bean entries from the base adapter's mList as product rows showing an image, a
 * name and a price text. getExView inflates a row or reuses a recycled one through a ViewHolder
 * kept as the view's tag, and bindView then loads the image and sets both texts for the position.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;

public class MyStoreItemAdapter extends BaseListAdapter<MyStore1Bean> {
    private Context context;

    public MyStoreItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getExView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // The holder is created only with a newly inflated view; recycled views bring theirs back
        // through getTag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.im_chat_product_browser_item_adapter, null);
            holder.mNoGoodImage = (ImageView) view.findViewById(R.id.im_chat_product_browse_no_goods);
            holder.mOrderImage = (FrescoDraweeView) view.findViewById(R.id.im_chat_product_browse_image);
            holder.mBrowseProductNameTv = (LabelTextView) view.findViewById(R.id.im_chat_product_browse_item_name_tv);
            holder.mBrowseProductPriceTv = (TextView) view.findViewById(R.id.im_chat_product_browse_item_price_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }


    private void bindView(ViewHolder holder, int postion) {
        // Indexes mList directly, so position must stay below getCount, which is mList's size.
        MyStore1Bean productbBean = mList.get(postion);
        // The image load is started on every bind, so a recycled row is repointed to the current
        // product's URL.
        ImageUtils.getInstance(context).loadImage(productbBean.productImgURL, holder.mOrderImage);
        // Passes null as the label, so only the SKU name is set as content.
        holder.mBrowseProductNameTv.setLabelContentText(null, productbBean.skuName);
        holder.mBrowseProductPriceTv.setText(productbBean.salePriceDesc);
    }

    private static class ViewHolder {
        public LabelTextView mBrowseProductNameTv;
        public ImageView mNoGoodImage;

        public TextView mBrowseProductPriceTv;
        public FrescoDraweeView mOrderImage;
    }

    @Override
    public int getCount() {
        // A null or empty list both report 0 rows, so nothing is drawn until data is set.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }
}
