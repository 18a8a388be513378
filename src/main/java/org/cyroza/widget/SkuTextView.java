/*
 * Wraps an inflated item layout that holds a name label and a selection flag icon, and keeps
 * separate checked and checkable states. setCheckable(false) disables the view and the label and
 * hides the flag. While not checkable, setChecked returns at once, so the stored checked value
 * stays unchanged.
 */
package org.cyroza.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyroza.common.R;

public class SkuTextView extends FrameLayout {
	private TextView skuTv;
	private ImageView skuSelectedIv;

	public SkuTextView(Context context) {
		super(context);
		
		// Inflated with no parent, so the layout params of the XML root are not applied before
		// addView wraps it.
		View childLayout = LayoutInflater.from(context).inflate(R.layout.layout_sku_item, null);
		skuTv = (TextView) childLayout.findViewById(R.id.tv_sku_name);
		skuSelectedIv = (ImageView) childLayout.findViewById(R.id.iv_sku_flag);
		addView(childLayout);
	}
	
	public void setText(String txt) {
		skuTv.setText(txt);
	}
	
	private boolean mIsChecked = false;
	public boolean isChecked() {
		return mIsChecked;
	}
	
	public void setChecked(boolean isChecked) {
		if (!isCheckable()) {
			return;
		}
		// Reached only while checkable, so both views are enabled here just as setCheckable(true)
		// leaves them.
		setEnabled(true);
		skuTv.setEnabled(true);
		if (isChecked) {
			// The checked state is shown through the label's selected state together with the
			// flag's visibility.
			skuTv.setSelected(true);
			skuSelectedIv.setVisibility(View.VISIBLE);
		} else {
			skuTv.setSelected(false);
			skuSelectedIv.setVisibility(View.GONE);
		}
		mIsChecked = isChecked;
	}
	
	private boolean mIsCheckable = true;
	public boolean isCheckable() {
		return mIsCheckable;
	}
	
	public void setCheckable(boolean isCheckable) {
		if (isCheckable) {
			setEnabled(true);
			skuTv.setEnabled(true);
			
		} else {
			setEnabled(false);
			skuTv.setEnabled(false);
			skuSelectedIv.setVisibility(View.GONE);
		}
		mIsCheckable = isCheckable;
	}
	
}
