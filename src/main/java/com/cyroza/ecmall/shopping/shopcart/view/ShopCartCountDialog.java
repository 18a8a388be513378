/*
 * Edits the quantity of one cart item in an alert dialog with minus and plus buttons and a text
 * field. Callers set the position, mode, goods id and count limits, then call showDialog, which
 * builds the dialog once and writes the current count into the field. Every write to the field, by
 * typing or by a button, passes through the text watcher, which clamps the number to the stock and
 * purchase limits and keeps currentCount and the button states in step. On confirm, the count is
 * either broadcast as a server request or written straight into the adapter's item model,
 * depending on the adapter's static cartMode.
 */
package com.cyroza.ecmall.shopping.shopcart.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartMap;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.KeyboardUtils;
import com.cyroza.mobile.frame.util.TextFormatUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ShopCartCountDialog implements View.OnClickListener
{
	private Context context;
	private View dialogView;
	private int position;
	private boolean setMode;
	private String goodsId;
	private LayoutInflater layoutInflater;
	private Button decreaseButton;
	private Button increaseButton;
	private EditText countEditText;
	private Dialog dialog;
	private ShopCartMainAdapter mainAdapter;
	/**
	 * These values are stored as the decrease button's tag, so code can tell the button's current
	 * look without reloading its drawable.
	 */
	private int disabledTag = 0;
	private int enabledTag = 2;
	private int currentCount = 0;
	/**
	 * maxCount is the per-purchase limit; stockCount and stockSetCount are the stock limits for
	 * single items and for sets, and the watcher clamps against them.
	 */
	public int maxCount = 0;
	public int minCount = 1;
	public int stockCount = 0;// 库存数量
	public int stockSetCount = 0;// 库存套装数量
	private TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			try
			{
				// An empty field counts as 1, so clearing the text does not drop the count to
				// zero.
				int inputCount = 1;
				if (!TextUtils.isEmpty(countEditText.getText().toString().trim()))
				{
					inputCount = TextFormatUtils.stringToInt(countEditText.getText().toString());
				}
				if (!setMode)
				{
					// setText below re-enters this watcher synchronously with the clamped value.
					// The outer call's button updates then run after that nested call and win. For
					// example, with stock 50, max 10 and input 30, the field becomes 10 and plus
					// ends up disabled.
					if (inputCount > stockCount)
					{
						if (stockCount > maxCount)
						{
							currentCount = maxCount;
							ToastUtils.showText(String.format("您最多只能购买%d%s哦！", maxCount, "件"));
							countEditText.setText("" + maxCount);
							increaseButton.setBackgroundResource(R.drawable.sc_shopcart_enable_add_icon);
							increaseButton.setEnabled(false);
							decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_dialog_delete_icon);
							decreaseButton.setEnabled(true);
							return;
						}
					}
				}
				else
				{
					// In set mode only stockSetCount is checked here. currentCount is set by the
					// nested watcher call that setText triggers, which may still clamp against
					// stockCount.
					if (inputCount > stockSetCount)
					{
						ToastUtils.showText(String.format("库存紧张，仅可购买%s套哦", stockSetCount));
						countEditText.setText("" + stockSetCount);
						increaseButton.setBackgroundResource(R.drawable.sc_shopcart_enable_add_icon);
						increaseButton.setEnabled(false);
						decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_delete_icon);
						decreaseButton.setEnabled(true);
						return;
					}
				}
				increaseButton.setEnabled(true);
				increaseButton.setBackgroundResource(R.drawable.sc_shopcart_dialog_add_icon);
				// This check applies in both modes and clamps to the smaller of stock and
				// maxCount. For example, with stock 5, max 10 and input 8, the field is reset to
				// 5. In single-item mode, a stock above max has already returned above.
				if (inputCount > stockCount)
				{
					if (stockCount < maxCount)
					{
						ToastUtils.showText(String.format("您最多只能购买%d%s哦！", stockCount, (setMode ? "套" : "件")));
						countEditText.setText("" + stockCount);
						countEditText.setSelection(countEditText.getText().length());
						currentCount = stockCount;
					}
					else
					{
						ToastUtils.showText(String.format("您最多只能购买%d%s哦！", maxCount, (setMode ? "套" : "件")));
						countEditText.setText("" + maxCount);
						countEditText.setSelection(countEditText.getText().length());
						//setMode true表示套装 false单品
						currentCount = maxCount;
					}
				}
				else
				{
					// Only a lone "0" is replaced with 1.
					if (countEditText.getText().toString().trim().length() == 1 && "0".equals(countEditText.getText().toString().trim()))
					{
						currentCount = 1;
						countEditText.setText("" + currentCount);
						setDecreaseDisabled();
						countEditText.setSelection(countEditText.getText().length());
					}
					else
					{
						currentCount = inputCount;
					}
				}
				if (1 == currentCount)
				{
					setDecreaseDisabled();
				}
				else
				{
					// The tag is an Integer by the time text is written, because showDialog sets
					// it before filling the field.
					if ((Integer) decreaseButton.getTag() != enabledTag)
					{
						decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_dialog_delete_icon);
						decreaseButton.setTag(enabledTag);
					}
				}
			}
			catch (Exception e)
			{
			}
		}
	};
	/**
	 * The map is reused for each submit and cleared first, so a request carries only this dialog's
	 * goods id.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	/**
	 * Nothing is scheduled on this timer here; dismissDialog cancels it.
	 */
	private Timer timer = new Timer();
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void setSetMode(boolean setMode)
	{
		this.setMode = setMode;
	}
	
	/**
	 * These setters must be called before showDialog, which reads currentCount to fill the field
	 * and set the minus button.
	 */
	public void setCurrentCount(int currentCount)
	{
		this.currentCount = currentCount;
	}
	
	public void setMaxCount(int maxCount)
	{
		this.maxCount = maxCount;
	}
	
	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}
	
	/**
	 * The views are inflated once here; the dialog around them is created on the first showDialog
	 * call.
	 */
	public ShopCartCountDialog(Context context, ShopCartMainAdapter mainAdapter)
	{
		this.context = context;
		this.mainAdapter = mainAdapter;
		initViews();
	}
	
	public void initViews()
	{
		layoutInflater = LayoutInflater.from(context);
		dialogView = layoutInflater.inflate(R.layout.sc_shopcart_dialog_goodscount_layout, null);
		countEditText = (EditText)dialogView.findViewById(R.id.edit_dialog_countshow);
		countEditText.addTextChangedListener(textWatcher);
		decreaseButton = (Button)dialogView.findViewById(R.id.btn_dialog_decrease_count);
		increaseButton = (Button)dialogView.findViewById(R.id.btn_dialog_increase_count);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
	}
	
	public void showDialog()
	{
		if (dialog == null)
		{
			// The dialog is kept and reused on later calls until dismissDialog clears it.
			dialog = DialogUtils.showViewDialog(context, dialogView, "修改购买数量", "取消", new DialogInterface.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which)
				{
					if (dialog != null)
					{
						dialog.dismiss();
					}
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}, "确定", new DialogInterface.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dia, int which)
				{
					// A count below minCount shows a toast and returns before dismissing, so the
					// dialog stays open for correction.
					if (currentCount < minCount)
					{
						ToastUtils.showText(String.format("该商品%s件起售，请上调至%s件（含）以上", minCount, minCount));
						SensorsDataAutoTrackHelper.trackDialog(dia, which);
						return;
					}
					if (dia != null)
					{
						dia.dismiss();
					}
					// In any cart mode other than 91, the count goes out as a broadcast request.
					// In mode 91, it is written into the adapter's model and count map, and the
					// list is redrawn.
					if ((ShopCartMainAdapter.cartMode) != 91)
					{
						submitCount();
					}
					else
					{
						// instanceof is false for null, so an item without a goods model is left
						// untouched.
						if (mainAdapter.getGroupItem(position).goodsItemInfoModel instanceof ShopCartModel.GoodsItemInfoModel)
						{
							ShopCartModel.GoodsItemInfoModel goodsItemInfoModel = mainAdapter.getGroupItem(position).goodsItemInfoModel;
							if (setMode)
							{
								goodsItemInfoModel.taoZhuangCount = "" + currentCount;
							}
							else
							{
								goodsItemInfoModel.goodsCount = "" + currentCount;
							}
							mainAdapter.goodsCountMap.put(goodsId, currentCount);
							mainAdapter.notifyDataSetChanged();
						}
					}
					SensorsDataAutoTrackHelper.trackDialog(dia, which);
				}
			}, "#B20FD3");
			dialog.setCanceledOnTouchOutside(false);
		}
		// The minus button look and tag are reset on each show, since the count may differ from
		// the last time.
		if (1 >= currentCount)
		{
			decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_enabledialog_delete_icon);
			decreaseButton.setTag(disabledTag);
		}
		else
		{
			decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_dialog_delete_icon);
			decreaseButton.setTag(enabledTag);
		}
		// Writing the count here runs the watcher, which can clamp a preset count that exceeds the
		// stock or max.
		countEditText.setText("" + currentCount);
		countEditText.setSelection(countEditText.getText().length());
		dialog.show();
		KeyboardUtils.showKeyboard(context, countEditText);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		int resId = v.getId();
		if (resId == R.id.btn_dialog_decrease_count)
		{
			// The minus button never takes the count below 1. Reaching 1 switches it to its
			// disabled look.
			if (currentCount <= 1)
			{
				setDecreaseDisabled();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			currentCount--;
			if (currentCount == 1)
			{
				setDecreaseDisabled();
			}
			countEditText.setText("" + currentCount);
			countEditText.setSelection(countEditText.getText().length());
		}
		else if (resId == R.id.btn_dialog_increase_count)
		{
			// The plus button stops at maxCount. Stock limits are enforced by the watcher when
			// setText below fires.
			if (currentCount >= maxCount)
			{
				ToastUtils.showText(String.format("您最多只能购买%d%s哦！", maxCount, (setMode ? "套" : "件")));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			currentCount++;
			countEditText.setText("" + currentCount);
			countEditText.setSelection(countEditText.getText().length());
			if (currentCount == 2)
			{
				decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_dialog_delete_icon);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void submitCount()
	{
		Intent intent = new Intent();
		intent.putExtra("shopcart_request_current_code", 109);
		if (requestParams == null)
		{
			requestParams = new HashMap<String, String>();
		}
		else if (requestParams.size() > 0)
		{
			requestParams.clear();
		}
		// The request map holds this goods id with the new count, wrapped in a serializable
		// ShopCartMap under the key "map".
		requestParams.put(goodsId, currentCount + "");
		ShopCartMap map = new ShopCartMap();
		map.setMap(requestParams);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", map);
		intent.putExtras(bundle);
		intent.putExtra("requestType", 110);
		BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
		// The adapter's static pendingItemId is set to this goods id after the broadcast is sent.
		ShopCartMainAdapter.pendingItemId = goodsId;
	}
	
	private void setDecreaseDisabled()
	{
		// The drawable is reloaded only when the tag shows the button is not already in the
		// disabled state.
		if ((Integer) decreaseButton.getTag() != disabledTag)
		{
			decreaseButton.setBackgroundResource(R.drawable.sc_shopcart_enabledialog_delete_icon);
			decreaseButton.setTag(disabledTag);
		}
	}
	
	public void dismissDialog()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			// Clearing the reference makes the next showDialog build a new dialog.
			dialog = null;
		}
		timer.cancel();
	}
}
