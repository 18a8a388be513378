/*
 * Wheel adapter whose rows show both the image and the text of each WheelData item, reusing a
 * passed-in WheelItem.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.view.wheel.common.WheelData;
import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelItem;

/**
 * 文本及图片类型的Adapter实现类
 **/
public class WheelDataAdapter extends WheelBaseAdapter<WheelData> {

    private Context context;

    public WheelDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        WheelItem wheelItem = null;
        if (convertView == null) {
            wheelItem = new WheelItem(context);
        } else {
            wheelItem = (WheelItem) convertView;
        }

        // Reads items directly by position, so position must be a valid item index.
        // WheelBaseAdapter.getView passes item indices, and 0 for padding rows.
        wheelItem.setImage(items.get(position).getImage());
        wheelItem.setText(items.get(position).getText());
        return wheelItem;
    }

}
