/*
 * A selectable value tag for the attribute panel: each state setter stores one of four integer
 * constants as the view tag and applies a matching background and text color. Equality is by text
 * plus hint, so list lookups find a tag by its value and its group.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.R;

public class AttributeTextView extends TextView {
	/**
	 * Stored as the view tag by the setters below and compared with getTag() by the panel.
	 */
	public static final int CHECKED_STATE = 0;//选中状态
	public static final int CAN_GROUP_STATE = 1;//可选中状态
	public static final int CANNOT_GROUP_STATE = 2;//不可选中状态
    public static final int NOT_SALE_STATE = 3;//未上架状态
	private Context mContext;

	public AttributeTextView(Context context) {
		super(context);
		mContext = context;
	}
	
	public AttributeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public boolean equals(Object o) {
	    if(o instanceof TextView){
	        if(this.getText()!=null && ((TextView)o).getText() != null && this.getHint() != null && ((TextView)o).getHint() != null){
	            boolean isOk = this.getText().toString().equals(((TextView)o).getText().toString()) && this.getHint().toString().equals(((TextView)o).getHint().toString());
	            return isOk;
	        }
	    }
	    return false;
	}
	
	public void setCheckedState() {
        // The panel reads this tag back as an Integer to choose its click handling, so every state
        // setter must set it.
        setTag(CHECKED_STATE);
		setBackgroundResource(R.drawable.bprd_service_selector_item_bg);
		setTextColor(Color.parseColor("#B20FD3"));
	}
	
	public void setCanGroupState() {
        setTag(CAN_GROUP_STATE);
		setBackgroundResource(R.drawable.bprd_detail_sku_attr_btn_bg_normal);
        setTextColor(Color.parseColor("#333333"));
	}
	
	public void setCannotGroupState() {
        setTag(CANNOT_GROUP_STATE);
		setBackgroundResource(R.drawable.bprd_detail_sku_attr_btn_bg_disable);
        setTextColor(Color.parseColor("#88d2d2d2"));
	}
	
	public void setNotSale() {
        setTag(NOT_SALE_STATE);
        setBackgroundResource(R.drawable.bprd_detail_sku_attr_btn_bg_notsale);
        setTextColor(Color.parseColor("#88d2d2d2"));
	}
}
