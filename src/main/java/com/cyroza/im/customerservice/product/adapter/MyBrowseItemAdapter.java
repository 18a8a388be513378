/*
 * Binds each MyFootPrintBean of the inherited list to a row inflated from one layout. The row's
 * three child views are found once, kept in a ViewHolder in the view's tag, and reused whenever
 * the list hands the row back.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;

/**
 * One footprint a row: image, name and price (the row layout of the collected goods).
 */
public class MyBrowseItemAdapter extends BaseListAdapter<MyFootPrintBean> {
    private Context context;

    public MyBrowseItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout_ attributes on the row layout's root are
            // dropped.
            view = LayoutInflater.from(context).inflate(R.layout.im_chat_product_browser_item_adapter, null);
            holder.mImage = (FrescoDraweeView) view.findViewById(R.id.im_chat_product_browse_image);
            holder.mNameTv = (LabelTextView) view.findViewById(R.id.im_chat_product_browse_item_name_tv);
            holder.mPriceTv = (TextView) view.findViewById(R.id.im_chat_product_browse_item_price_tv);
            view.setTag(holder);
        } else {
            // A recycled view is assumed to carry a ViewHolder in its tag, that is, to have been
            // made by this method.
            holder = (ViewHolder) view.getTag();
        }
        MyFootPrintBean footPrint = mList.get(position);
        // Every bind sets the image, name and price again, so a reused row does not keep the
        // previous item's content.
        ImageUtils.getInstance(context).loadImage(footPrint.imgUrl, holder.mImage);
        holder.mNameTv.setLabelContentText(null, footPrint.produceName);
        // salePrice is shown as the string it is; no formatting is done here.
        holder.mPriceTv.setText(footPrint.salePrice);
        return view;
    }

    private static class ViewHolder {
        FrescoDraweeView mImage;
        LabelTextView mNameTv;
        TextView mPriceTv;
    }
}
