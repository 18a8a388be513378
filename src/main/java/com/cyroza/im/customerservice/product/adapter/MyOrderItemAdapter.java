/*
 * Lists the products of one order from MyOrderBean.orderProducts, showing the image, name, sale
 * price and quantity on each row. Tapping a row opens a confirm dialog. On yes, it copies that
 * product's order fields into an OrderParam and posts a SuspenEvent. It then posts a
 * SendOrderEvent carrying the OrderExtra that OrderMessageBuilder builds from the param. The click
 * listener is attached only when a row view is first inflated. It therefore reads the row's
 * current position from the holder, which bindItemData refreshes on every bind.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.chat.chat.message.OrderMessageBuilder;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.im.customerservice.product.bean.OrderProductInfo;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.mx.obverel.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyOrderItemAdapter extends BaseListAdapter{

    private MyOrderBean orderBean;
    private Context context;

    public MyOrderItemAdapter(Context context, MyOrderBean orderBean) {
        this.context = context;
        this.orderBean = orderBean;
    }

    @Override
    public int getCount() {
        // A null or empty product list yields zero rows; orderBean itself must not be null.
        return orderBean.orderProducts == null || orderBean.orderProducts.size() <= 0 ? 0 :orderBean.orderProducts.size();
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            // Final alias so the anonymous listener can reach this holder and read its position at
            // click time.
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
                    // Read from the holder, not from the position argument, because a recycled
                    // view keeps the listener from its first binding while showing a different
                    // row.
                    final int clickedPosition = clickHolder.position;
                    new GCommonDialog.Builder(context).setContent(context.getString(R.string.im_customer_service_send_order))
                            .setNegativeName(context.getString(R.string.im_cancel)).setPositiveName(context.getString(R.string.im_yes)).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            OrderParam orderParam = new OrderParam();
                            // Takes the order-wide totalQuantity, not the tapped product's own
                            // quantity.
                            orderParam.tag = orderBean.totalQuantity;//商品个数
                            OrderProductInfo orderProductInfo = orderBean.orderProducts.get(clickedPosition);
                            orderParam.orderId = orderProductInfo.orderId;
                            orderParam.shippinggroupId = orderProductInfo.shipId;
                            // Concatenating with "" turns the source value into its string form.
                            orderParam.ordersrc = orderProductInfo.orderSource + "";
                            orderParam.goodsDodt = orderProductInfo.submitTime;
                            orderParam.goodsPrice = orderProductInfo.orderTotalAmount;
                            orderParam.orderStatus = orderProductInfo.orderStatus;
                            orderParam.schemeUrl = orderProductInfo.detailUrl;
                            orderParam.title = orderProductInfo.prodName;
                            // content repeats orderTotalAmount, the same value as goodsPrice.
                            orderParam.content = orderProductInfo.orderTotalAmount;
                            orderParam.imageUrl = orderProductInfo.imageurl;
                            orderParam.orderStatusCode = orderProductInfo.orderStatusCode;
                            // Posted before the send event, so subscribers see the suspend event
                            // first.
                            EventProxy.getDefault().post(new SuspenEvent());
                            OrderExtra body = OrderMessageBuilder.buildOrderExtraCopy(orderParam);
                            EventProxy.getDefault().post(new SendOrderEvent(body));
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
        // Stored for the click listener, since views are reused across positions.
        holder.position = position;
        OrderProductInfo orderProductInfo = orderBean.orderProducts.get(position);
        ImageUtils.getInstance(context).loadImage(orderProductInfo.imageurl,holder.mOrderImage);
        holder.mOrderProductNameTv.setLabelContentText(null,orderProductInfo.prodName);
        holder.mOrderProductPriceTv.setText(orderProductInfo.salePrice);
        // The quantity is appended directly after the localized count label.
        holder.mOrderProductCountTv.setText(context.getString(R.string.im_customer_service_product_count) + orderProductInfo.quantity);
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
