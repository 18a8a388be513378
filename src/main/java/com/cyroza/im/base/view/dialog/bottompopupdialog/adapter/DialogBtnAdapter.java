/*
 * Renders each DialogBtnItem as one row of a bottom pop-up dialog, using the single-type adapter
 * base so that every item shares one row layout. For each row, bindItem sets the label and its
 * color, then uses the item's StyleType to decide whether a divider and a top gap show and which
 * rounded background the label gets. It also wires the row root to the item's ButtonClickListener.
 * The dialog that builds the list must set each item's StyleType before binding.
 */
package com.cyroza.im.base.view.dialog.bottompopupdialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.base.view.dialog.bottompopupdialog.model.DialogBtnItem;
import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *  单类型RvAdapter 底部弹框按钮
 */

public class DialogBtnAdapter extends SingleTypeRvBaseAdapter<DialogBtnItem> {

    public DialogBtnAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_popup_dialog_btn;
    }

    @Override
    public void convert(ViewHolder holder, DialogBtnItem o, int position) {
        bindItem(holder, o, position);
    }

    /**
     * 设置item
     */
    public void bindItem(ViewHolder holder, final DialogBtnItem item, int position) {
        // These ids must exist in im_item_popup_dialog_btn; getView looks them up in the row that
        // the holder inflated.
        View root = holder.getView(R.id.rl_root);
        View v_line = holder.getView(R.id.v_line);
        View v_gap = holder.getView(R.id.v_gap);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // A color id of 0 or less falls back to the default. For example, an item built with the
        // two-argument constructor keeps textColorResId 0, so its label uses the default color.
        int textColorResId = R.color.im_bottom_popup_window_item_text_default_color;
        if (item.getTextColorResId() > 0) {
            textColorResId = item.getTextColorResId();
        }
        tv_name.setTextColor(tv_name.getResources().getColor(textColorResId));
        //        1）当样式为中、下时：显示分割线
        //        2）其他样式无分割线
        if (item.getStyleType() == DialogBtnItem.StyleType.MIDDLE || item.getStyleType() == DialogBtnItem.StyleType.BOTTOM) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
        //        1）当为单个时，显示间隙
        //        2）当为多个时，最上面的一个显示间隙，其他不显示。
        if (item.getStyleType() == DialogBtnItem.StyleType.FULL || item.getStyleType() == DialogBtnItem.StyleType.TOP) {
            v_gap.setVisibility(View.VISIBLE);
        } else {
            v_gap.setVisibility(View.GONE);
        }
        // 按样式设置背景
        switch (item.getStyleType()) {
            case TOP:
                tv_name.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_top_bg);
                break;
            case MIDDLE:
                tv_name.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_middle_bg);
                break;
            case BOTTOM:
                tv_name.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_botoom_bg);
                break;
            case FULL:
                tv_name.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_single_bg);
                break;
        }
        // The listener is cleared in the else branch because holders are recycled, and a reused
        // row would otherwise keep firing the previous item's callback.
        if (item.getBtnClickListener() != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is read from the item when the click happens, so a later
                    // setBtnClickListener on the same item takes effect without a rebind.
                    item.getBtnClickListener().onItemClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            root.setOnClickListener(null);
        }
    }
}
