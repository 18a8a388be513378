/*
 * Wheel adapter that shows each item as a text row in a WheelItem, reusing convertView when one is
 * passed in.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelItem;

/**
 * 文本Adapter实现类
 *
 * @param <T>
 */
public class TextWheelAdapter<T> extends WheelBaseAdapter<T> {

    private Context context;

    public TextWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        WheelItem wheelItem = null;
        if (convertView == null) {
            wheelItem = new WheelItem(context);
        } else {
            // A recycled view must be a WheelItem created by this adapter, or the cast fails.
            wheelItem = (WheelItem) convertView;
        }

        T item = getItem(position);
        // A CharSequence is set as-is so styled text survives. Other items are shown through
        // toString(), so an item here must not be null.
        if (item instanceof CharSequence) {
            wheelItem.setText((CharSequence) item);
        } else {
            wheelItem.setText(item.toString());
        }
        return wheelItem;
    }

}
