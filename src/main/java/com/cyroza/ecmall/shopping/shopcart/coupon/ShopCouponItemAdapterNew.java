/*
 * Lists the goods a single coupon ticket applies to as a RecyclerView adapter, each row showing
 * image, price, count and a checkbox. Checked rows are tracked by position in selectedPositions,
 * seeded from each item's goodIsSelected flag. Setting a box to a state that differs from that
 * flag broadcasts a cart request to select or deselect the item. The first such selection in each
 * dialog showing also shows a hint, guarded by ShopCouponTicketAdapterNew.isEnabled.
 */
package com.cyroza.ecmall.shopping.shopcart.coupon;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.pullrefresh.utils.DensityUtils;
import com.cyroza.ecmall.shopping.shopcart.ShopCartGoodsItemProcessor;
import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponItemAdapterNew extends RecyclerView.Adapter {
    /**
     * The ticket's own shopGoodsList reference; the adapter reads it live and never copies it.
     */
    private List<QueryShopCouponResponse.ShopTicketBean.TicketInfosBean.ShopGoodsListBean> goodsList;
    private GroupInfoModel groupInfo;
    private LayoutInflater inflater;

    private ShopCartGoodsItemProcessor.IGoodsCheckListener checkListener;
    private QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketInfo;
    private int ticketIndex;
    private Context context;
    /**
     * Positions currently checked in the UI; the constructor replaces this list, leaving null when
     * the goods list is empty.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();

    public ShopCouponItemAdapterNew(Context context, GroupInfoModel shopGroupInfo, QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketInfo, int ticketIndex) {
        this.context = context;
        groupInfo = shopGroupInfo;
        inflater = LayoutInflater.from(context);
        this.ticketInfo = ticketInfo;
        this.ticketIndex = ticketIndex;
        this.goodsList = ticketInfo.shopGoodsList;
        selectedPositions = getSelectedPositions(goodsList);
    }

    /**
     * Collects the indexes whose flag TextConverter.isAffirmative accepts; if items 0 and 2 are
     * accepted, the result is [0, 2]. Returning null on an empty list is harmless only because
     * getItemCount is then 0 and no row is ever bound.
     */
    private List<Integer> getSelectedPositions(List<QueryShopCouponResponse.ShopTicketBean.TicketInfosBean.ShopGoodsListBean> goodsList) {
        if (ListUtils.isEmpty(goodsList)){
            return null;
        }

        List<Integer> selectPositionList = new ArrayList<>();

        for (int i = 0; i < goodsList.size(); i++) {
            if (TextConverter.isAffirmative(goodsList.get(i).goodIsSelected)){
                selectPositionList.add(i);
            }
        }
        return selectPositionList;
    }

    @Override
    public int getItemCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    public void setCheckListener(ShopCartGoodsItemProcessor.IGoodsCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Looks up the row's views once and keeps them in the holder, so binding does no further
     * findViewById calls.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sc_shop_cart_bluecoupon_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imgProduct = (SimpleDraweeView) view.findViewById(R.id.home_daily_goods_img);
        viewHolder.chGoodsSelect = (CheckBox) view.findViewById(R.id.ch_goods_select);
        viewHolder.txtPrice = (TextView) view.findViewById(R.id.tv_goods_price);
        viewHolder.txtAmount = (TextView) view.findViewById(R.id.tv_goods_amount);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        return inflateViewHolder(viewGroup, itemViewType);
    }

    public void bindGoodsItem(final ViewHolder viewHolder, final int position) {
        // Marks the holder non-recyclable, so RecyclerView does not hand it to another position
        // while it is detached.
        viewHolder.setIsRecyclable(false);
        final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean.ShopGoodsListBean goodsListItem = goodsList.get(position);
        String imgUrl = goodsListItem.skuThumbImgUrl;
        String price = goodsListItem.originalPrice;

        // This flag-based state is immediately overridden below by selectedPositions, so local
        // toggles survive a rebind of the row.
        viewHolder.chGoodsSelect.setChecked(TextConverter.isAffirmative(goodsListItem.goodIsSelected));
        // The tag carries the row position into the listener, which reads it instead of the
        // captured parameter.
        viewHolder.chGoodsSelect.setTag(position);

        if (selectedPositions.contains(viewHolder.chGoodsSelect.getTag())){
            viewHolder.chGoodsSelect.setChecked(true);
        }else{
            viewHolder.chGoodsSelect.setChecked(false);
        }
        viewHolder.chGoodsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Integer postion = (Integer) buttonView.getTag();
                if (isChecked) {
                    if (!selectedPositions.contains(buttonView.getTag())) {
                        // Wrapping in Integer makes remove take the remove(Object) overload. With
                        // [0, 3] and row 3 unchecked, the value 3 is removed; remove(int 3) would
                        // instead index past the end.
                        Integer position = new Integer(postion);
                        selectedPositions.add(position);
                    }
                } else {
                    if (selectedPositions.contains(buttonView.getTag())) {
                        Integer position = new Integer(postion);
                        selectedPositions.remove(position);
                    }
                }

                // Nothing is sent when the new state matches the server flag, so the setChecked
                // calls made while rebinding to the server state trigger no request.
                boolean selected = TextConverter.isAffirmative(goodsList.get(postion).goodIsSelected);
                if (selected != isChecked) {
                    if (buttonView.isChecked()) {
                        // The hint appears only when checking an item the server has not selected,
                        // and only once per showing, because the shared flag is cleared here and
                        // reset only in showCouponDialog.
                        if (ShopCouponTicketAdapterNew.isEnabled && !TextConverter.isAffirmative(goodsListItem.goodIsSelected)) {
                            ToastUtils.showResource(R.string.shopcart_take_coupon_more_preferential);
                            ShopCouponTicketAdapterNew.isEnabled = false;
                        }
                    }

                    // For a shop with isGome "Y", the request carries an empty bbcShopId and the
                    // item id is stored in ShopCartMainAdapter.pendingItemId; other shops send
                    // their bbcShopId.
                    boolean isGome = "Y".equals(groupInfo.isGome);
                    String chStatusCode = isChecked ? "5" : "4";
                    String bbcShopId = isGome ? "" : groupInfo.shopInfo.bbcShopId;
                    if (isGome) {
                        ShopCartMainAdapter.pendingItemId = goodsListItem.commerceItemID;
                    }

                    // Cart request code 108 with requestType 110; chStatusCode "5" asks to select
                    // and "4" to deselect the item identified by shippingId and commerceItemId.
                    Intent it = new Intent();
                    it.putExtra("shopcart_request_current_code", 108);
                    it.putExtra("chStatusCode", chStatusCode);
                    it.putExtra("shippingId", groupInfo.shippingId);
                    it.putExtra("bbcShopId", bbcShopId);
                    it.putExtra("commerceItemId", goodsListItem.commerceItemID);
                    it.putExtra("requestType", 110);
                    BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", it);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Sets a grey placeholder and 4 dp rounded corners before loading, so the placeholder
        // shows with the same rounding while the image loads.
        GenericDraweeHierarchy photo = viewHolder.imgProduct.getHierarchy();
        photo.setPlaceholderImage(R.drawable.gt_default_grey_little);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(DensityUtils.dip2px(context, 4.0f));
        photo.setRoundingParams(roundingParams);
        ImageUtils.getInstance(context).loadImage(imgUrl, viewHolder.imgProduct, R.drawable.gt_default_grey_little);
        // An empty price leaves the layout's text unchanged; "59.9" becomes "¥59.9".
        if (!TextUtils.isEmpty(price)) {
            viewHolder.txtPrice.setText(String.format("¥%s", price));
        }

        // A count of "2" shows as "×2"; an empty count leaves the text unchanged.
        if (!TextUtils.isEmpty(goodsListItem.goodsCount)) {
            viewHolder.txtAmount.setText(String.format("×%s", goodsListItem.goodsCount));
        }
    }

    /**
     * Its views are filled in by inflateViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imgProduct;
        private CheckBox chGoodsSelect;
        private TextView txtPrice;
        private TextView txtAmount;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
