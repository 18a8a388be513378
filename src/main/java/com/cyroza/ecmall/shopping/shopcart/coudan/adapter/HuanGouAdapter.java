/*
 * List adapter that shows goods with a checkbox on each row and caps how many rows can be checked
 * at once. Checked rows are kept in selectedItems, keyed by list position, and each item's
 * isSelected string is set to "Y" or "N" so that a recycled row redraws in the right state. Every
 * change to the selection reports the new count through buttonListener and then calls
 * notifyDataSetChanged. setMaxCount needs a numeric string and setButtonListener needs a listener
 * before the user checks a box, because the limit is parsed and the listener is called on each
 * check.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HuanGouAdapter extends BaseListAdapter<CoudanInfoModel.GoodsList> {
    /**
     * Keyed by adapter position; callers read it to learn which items are checked and how many.
     */
    public SparseArray<CoudanInfoModel.GoodsList> selectedItems;
    private Activity activity;
    public ICallBackButtonListener buttonListener;
    public interface ICallBackButtonListener {
        void onConfirmBackGround(int count );
    }
    /**
     * Kept as a string and parsed with Integer.parseInt on every check.
     */
    private String maxCount;

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public HuanGouAdapter(Activity act) {
        super();
        this.activity = act;
        selectedItems =new SparseArray<>();
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates its views once and stores them in the tag; recycled rows reuse that
        // holder.
        if ( convertView == null ) {
            holder = new ViewHolder();
            convertView = View.inflate( activity, R.layout.sc_coudan_huangou_item_layout, null );
            holder.rbChoice = (CheckBox) convertView.findViewById( R.id.ch_goods_select );
            holder.tvTitle = (TextView) convertView.findViewById( R.id.tv_goods );
            holder.tvPrice = (TextView) convertView.findViewById( R.id.tv_price );
            holder.tvNoGoods = (TextView) convertView.findViewById(R.id.tv_nogoods);
            holder.frescoImg = (FrescoDraweeView) convertView.findViewById( R.id.fresco_good );
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_goods_status_flag);
            convertView.setTag( holder );
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final CoudanInfoModel.GoodsList data = getItem(position);
        //标签
        holder.tvStatus.setVisibility(View.GONE);
        //stateCode为0时显示无货，为8时显示状态标签
        if("0".equals(data.stateCode)){
            holder.tvNoGoods.setVisibility(View.VISIBLE);
            holder.tvNoGoods.setText(data.stateDesc);
        } else if ("8".equals(data.stateCode)) {
            holder.tvNoGoods.setVisibility(View.GONE);
            //展示状态标签
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(data.stateDesc);
        }else{
            holder.tvNoGoods.setVisibility(View.GONE);
        }
        ImageUtils.getInstance(activity).loadImage(data.skuImg,holder.frescoImg);
        // The listener is detached before setChecked so that restoring the state during binding
        // does not fire it and change the selection.
        holder.rbChoice.setOnCheckedChangeListener(null);
        // Only selectable items get an enabled box, and the box's checked state and background
        // follow isSelected.
        if(TextConverter.isAffirmative(data.canSelect)) {
            holder.rbChoice.setEnabled(true);
            if(TextConverter.isAffirmative(data.isSelected)){
                holder.rbChoice.setBackgroundResource(R.drawable.shop_cart_new_check_btn_bg_pressed);
                holder.rbChoice.setChecked(true);
           } else {
                holder.rbChoice.setBackgroundResource(R.drawable.shop_cart_new_check_btn_bg_normal);
                holder.rbChoice.setChecked(false);
            }
        } else {
            holder.rbChoice.setBackgroundResource(R.drawable.shop_cart_new_check_btn_bg_disable);
            holder.rbChoice.setEnabled(false);
        }

        holder.tvTitle.setText(data.skuName);
        holder.tvPrice.setText( String.format( "¥%s",data.price ));

        // A fresh listener is attached on each bind and captures this row's item, position and
        // holder.
        holder.rbChoice.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An unselectable item only shows its unSelectReason and returns without touching
                // the selection.
                if(!TextConverter.isAffirmative(data.canSelect)) {
                    ToastUtils.showText(data.unSelectReason);
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                if(isChecked) {
                    // Example: with maxCount "2" and two rows already checked, a third check shows
                    // the toast and is unchecked again. Because the listener is still attached,
                    // that setChecked(false) re-enters the else branch, which removes a position
                    // that is not stored and reports the unchanged count of 2.
                    if(selectedItems!=null&&selectedItems.size()>=Integer.parseInt(maxCount)) {
                        ToastUtils.showText(String.format("最多可换购%s件",maxCount));
                        holder.rbChoice.setChecked(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        return;
                    }
                    selectItem(data,position);
                } else {
                    data.isSelected = "N";
                    // SparseArray.remove on a position that is not stored does nothing.
                    selectedItems.remove(position);
                    buttonListener.onConfirmBackGround(selectedItems.size());
                }
                // Rebinding redraws every row, so backgrounds and boxes follow the updated
                // isSelected values.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Grayed items draw both title and price in grey; all other items reset both colours,
        // which recycled rows need.
        if(TextConverter.isAffirmative(data.isGrayed)) {
            holder.tvTitle.setTextColor(0xff919599);
            holder.tvPrice.setTextColor(0xff919599);
        } else {
            holder.tvTitle.setTextColor(0xff262c32);
            holder.tvPrice.setTextColor(0xffb20fd3);
        }
        return convertView;
    }

    private class ViewHolder{
        public CheckBox rbChoice;
        public TextView tvTitle,tvPrice;
        public TextView tvNoGoods;//无货
        public FrescoDraweeView frescoImg;
        public TextView tvStatus;//商品状态
    }

    public void setButtonListener(ICallBackButtonListener buttonListener){
        this.buttonListener=buttonListener;
    }

    /**
     * put replaces any entry already stored at the same position, so checking a row twice is still
     * counted once. isSelected is set before the listener is called, and any exception thrown
     * here, including one from the listener, is printed and not rethrown.
     */
    public void selectItem(CoudanInfoModel.GoodsList mGoodsList,int position){
        try {
            mGoodsList.isSelected= "Y";
            selectedItems.put(position,mGoodsList);
            buttonListener.onConfirmBackGround(selectedItems.size());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
