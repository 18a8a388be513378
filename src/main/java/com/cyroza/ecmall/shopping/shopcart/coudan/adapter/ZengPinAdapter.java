/*
 * List adapter for goods where only one row can be chosen; checking a row unchecks the one chosen
 * before it. The choice is tracked by selectedPosition together with selectedItems, a map from
 * list position to item that selectItem leaves holding one entry, and each item's isSelected
 * string mirrors the choice. When a row is bound while its item is already marked selected, the
 * code also routes through selectItem, so a choice that arrives in the data is adopted the first
 * time it is displayed. Rows whose item has isFirst false hide their checkbox and get no top
 * padding.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class ZengPinAdapter extends BaseListAdapter<CoudanInfoModel.GoodsList>{
    public Map<Integer,CoudanInfoModel.GoodsList> selectedItems;
    private Activity activity;
    public ICallBackButtonListener buttonListener;
    /**
     * These dp defaults are replaced in the constructor by pixel values for the activity's screen
     * density.
     */
    private int leftPadding = 17;
    private int topPadding = 8;
    private int bottomPadding = 8;
    private int rightPadding = 10;
    /**
     * -1 means that no row is currently chosen.
     */
    private int selectedPosition=-1;
    public interface ICallBackButtonListener {
        void onConfirmBackGround(int count );
    }

    public ZengPinAdapter(Activity act) {
        super();
        this.activity = act;
        leftPadding = DensityUtils2.dipToPx(activity, 17F);
        topPadding = DensityUtils2.dipToPx(activity, 8F);
        bottomPadding = topPadding;
        rightPadding = DensityUtils2.dipToPx(activity,10F);
        selectedItems =new HashMap();
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if ( convertView == null ) {
            holder = new ViewHolder();
            convertView = View.inflate( activity, R.layout.sc_coudan_zengping_item_layout, null );
            holder.rbChoice = (CheckBox) convertView.findViewById( R.id.ch_goods_select );
            holder.tvTitle = (TextView) convertView.findViewById( R.id.tv_goods );
            holder.tvPrice = (TextView) convertView.findViewById( R.id.tv_price );
            holder.tvNumber = (TextView) convertView.findViewById( R.id.tv_number );
            holder.tvNoGoods = (TextView) convertView.findViewById(R.id.tv_nogoods);
            holder.frescoImg = (FrescoDraweeView) convertView.findViewById( R.id.fresco_good );
            convertView.setTag( holder );
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final CoudanInfoModel.GoodsList data = getItem(position);
        // An item with stateCode "0" shows its stateDesc and draws in grey; every other item
        // resets the colours, which recycled rows need.
        if("0".equals(data.stateCode)){
            holder.tvNoGoods.setVisibility(View.VISIBLE);
            holder.tvNoGoods.setText(data.stateDesc);
            holder.tvNumber.setTextColor(0xffb3b3b3);
            holder.tvTitle.setTextColor(0xffb3b3b3);
        } else {
            holder.tvNumber.setTextColor(0xff333333);
            holder.tvTitle.setTextColor(0xff333333);
            holder.tvNoGoods.setVisibility(View.GONE);
        }
        ImageUtils.getInstance(activity).loadImage(data.skuImg,holder.frescoImg);
        // The listener is detached first so that setting the checked state during binding does not
        // fire it.
        holder.rbChoice.setOnCheckedChangeListener(null);
        if(TextConverter.isAffirmative(data.canSelect)) {
            holder.rbChoice.setEnabled(true);
            // selectItem calls buttonListener, so the listener must already be set when a
            // preselected row is first bound; on later binds of the same row, selectItem returns
            // early.
            if(TextConverter.isAffirmative(data.isSelected)) {
                holder.rbChoice.setChecked(true);
                selectItem(data,position);
            } else {
                holder.rbChoice.setChecked(false);
            }
        } else {
            // Unselectable rows are forced unchecked and disabled, whatever the item's isSelected
            // says.
            holder.rbChoice.setEnabled(false);
            holder.rbChoice.setChecked(false);
        }
        holder.tvTitle.setText(data.skuName);
        // The strike-through flag is added with OR, so binding the same row again keeps it set and
        // does not toggle it off.
        holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        holder.tvPrice.setText( String.format( "¥%s",data.price ));
        holder.tvNumber.setText( String.format( "x%s",data.num ));
        holder.rbChoice.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    selectItem(data,position);
                } else {
                    data.isSelected = "N";
                    selectedItems.remove(position);
                    // Unchecking clears the choice completely, so the next check does not have an
                    // old entry to remove.
                    selectedPosition=-1;
                    buttonListener.onConfirmBackGround(selectedItems.size());
                }
                // Redraws all rows so that the row chosen before now shows as unchecked.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Only rows whose item has isFirst set show a checkbox and get top padding.
        if(!data.isFirst){
            holder.rbChoice.setVisibility(View.INVISIBLE);
            convertView.setPadding(leftPadding,0,rightPadding,bottomPadding);
        }else{
            holder.rbChoice.setVisibility(View.VISIBLE);
            convertView.setPadding(leftPadding,topPadding,rightPadding,bottomPadding);
        }
        // The checkbox background depends on store mode and is applied on every bind.
        holder.rbChoice.setBackgroundResource(AccountManager.getInstance().isStoreMode?R.drawable.spb_check_btn_bg_shoppingcart_bag_selector:R.drawable.sc_check_btn_bg_shoppingcart_selector);
        return convertView;
    }

    private class ViewHolder{
        public CheckBox rbChoice;
        public TextView tvTitle,tvPrice,tvNumber;
        public TextView tvNoGoods;//无货
        public FrescoDraweeView frescoImg;
    }

    public void setButtonListener(ICallBackButtonListener buttonListener){
        this.buttonListener=buttonListener;
    }

    /**
     * Example: with position 2 chosen, checking 5 sets the item at 2 to "N", removes it, stores 5
     * and reports a count of 1. Checking the position that is already chosen returns before any
     * callback is made.
     */
    public void selectItem(CoudanInfoModel.GoodsList mGoodsList,int position){
        if(selectedPosition==position)return;
        if(selectedItems.containsKey(selectedPosition)){
            selectedItems.get(selectedPosition).isSelected = "N";
            selectedItems.remove(selectedPosition);
        }
        mGoodsList.isSelected= "Y";
        selectedPosition=position;
        selectedItems.put(position,mGoodsList);
        buttonListener.onConfirmBackGround(selectedItems.size());
    }
}
