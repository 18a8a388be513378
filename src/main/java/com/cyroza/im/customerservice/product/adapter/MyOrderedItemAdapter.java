/*
 * Lists the items of MyOrderedBean.shopInfoList, showing each item's thumbnail, name and sale
 * price, with the count view hidden. Tapping a row opens a confirm dialog. On yes, it copies that
 * item's fields into a ProductParam and posts a SuspenEvent. It then posts a SendProductEvent
 * carrying the ProductExtra that ProductMessageFactory builds from the param. The row layout and
 * the position handling match the order item adapter. The listener is attached once per inflated
 * view and reads the position that bindItemData last stored in the holder.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.chat.chat.message.ProductMessageFactory;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.product.bean.MyOrderedBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.mx.obverel.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyOrderedItemAdapter extends BaseListAdapter{
    private MyOrderedBean orderedBean;
    private Context context;

    public MyOrderedItemAdapter(Context context,MyOrderedBean orderedBean){
        this.context = context;
        this.orderedBean = orderedBean;
    }

    @Override
    public int getCount() {
        // A null or empty shopInfoList yields zero rows; orderedBean itself must not be null.
        return orderedBean.shopInfoList == null || orderedBean.shopInfoList.size() <= 0 ? 0 : orderedBean.shopInfoList.size();
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            // Final alias so the anonymous listener can read this holder's current position when
            // tapped.
            final ViewHolder clickHolder = holder;
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_product_order_item_adapter,null);
            holder.mOrderImage = (FrescoDraweeView)convertView.findViewById(R.id.im_chat_product_order_image);
            holder.mOrderItemRl = (RelativeLayout)convertView.findViewById(R.id.im_chat_product_order_item_rl);
            holder.mOrderProductNameTv = (LabelTextView)convertView.findViewById(R.id.im_chat_product_order_item_name_tv);
            holder.mOrderProductPriceTv = (TextView)convertView.findViewById(R.id.im_chat_product_order_item_price_tv);
            holder.mOrderProductCountTv = (TextView)convertView.findViewById(R.id.im_chat_product_order_item_count_tv);
            holder.mOrderItemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Taken from the holder at click time because a recycled view keeps the
                    // listener from its first binding.
                    final int clickPosition = clickHolder.position;
                    new GCommonDialog.Builder(context)
                            .setContent(context.getString(R.string.im_customer_service_send_product))
                            .setNegativeName(context.getString(R.string.im_cancel))
                            .setPositiveName(context.getString(R.string.im_yes))
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    ProductParam productParam=new ProductParam();
                                    // The item is looked up again at confirm time, so the list
                                    // must still hold that index when the user taps yes.
                                    MyOrderedBean.ShopInfo shopInfo=orderedBean.shopInfoList.get(clickPosition);
                                    // Concatenating with "" converts the SKU id to a string.
                                    productParam.skuId= shopInfo.skuID+"";
                                    productParam.schemeUrl= shopInfo.schemeUrl;
                                    productParam.title= shopInfo.skuName;
                                    // content carries the same salePriceForKF value that the row
                                    // displays as its price.
                                    productParam.content= shopInfo.salePriceForKF;
                                    productParam.imageUrl= shopInfo.skuThumbImgUrl;
                                    productParam.skuno = shopInfo.skuNo;
                                    productParam.storeId = shopInfo.storeCode;
                                    // Posted before the send event, so subscribers receive the
                                    // suspend event first.
                                    EventProxy.getDefault().post(new SuspenEvent());
                                    ProductExtra body= ProductMessageFactory.toProductExtraAlt(productParam);
                                    EventProxy. getDefault().post(new SendProductEvent(body));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).build().show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        bindItemData(holder,position);
        return convertView;
    }

    private void bindItemData(ViewHolder holder, int position) {
        // Stored so the click listener acts on the row this view currently shows.
        holder.position = position;
        MyOrderedBean.ShopInfo shopInfo = orderedBean.shopInfoList.get(position);
        ImageUtils.getInstance(context).loadImage(shopInfo.skuThumbImgUrl,holder.mOrderImage);
        holder.mOrderProductNameTv.setLabelContentText(null,shopInfo.skuName);
        holder.mOrderProductPriceTv.setText(shopInfo.salePriceForKF);
        // Hidden on every bind, so the count view also stays hidden on recycled views.
        holder.mOrderProductCountTv.setVisibility(View.GONE);
    }

    private static class ViewHolder {
        public FrescoDraweeView mOrderImage;
        public RelativeLayout mOrderItemRl;
        public LabelTextView mOrderProductNameTv;
        public TextView mOrderProductPriceTv;
        public TextView mOrderProductCountTv;
        public int position;
    }
}
