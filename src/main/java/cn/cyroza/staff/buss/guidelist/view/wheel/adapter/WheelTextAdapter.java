/*
 * Wheel adapter that shows each item as text in a WheelItem view. It reuses a recycled view when
 * given one and otherwise creates a new view.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelItem;

public class WheelTextAdapter<T> extends WheelBaseAdapter<T>
{
    private Context context;

    public WheelTextAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent)
    {
        // A non-null convertView must be a WheelItem, because of the cast below.
        if (convertView == null)
        {
            convertView = new WheelItem(context);
        }
        WheelItem item = (WheelItem) convertView;
        T t = getItem(position);
        // CharSequence items are shown as they are. Any other item is shown through toString, so
        // items must not be null.
        if (t instanceof CharSequence)
        {
            item.setText((CharSequence) t);
        } else
        {
            item.setText(t.toString());
        }
        return convertView;
    }

}
