/*
 * Supplies rows for the popup list from a list of data beans, each row an optional icon beside a
 * title. The count, item and id fall back to zero or null when ListUtils.isEmpty reports the list
 * empty. getView reuses recycled rows through a holder stored in the view's tag. It resets
 * alignment, icon visibility and margins on every bind, because a recycled row may still carry
 * another item's settings.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

import org.cyroza.common.R;

/**
 * 列表弹框Adapter
 */
public class CommonPopupWindowAdapter extends BaseAdapter {
    private Context context;
    private List<CommonPopupWindowDataBean> dataList;
    private CommonPopupWindow.Gravity gravity;

    public CommonPopupWindowAdapter(Context context, List<CommonPopupWindowDataBean> dataList) {
        this(context, dataList, CommonPopupWindow.Gravity.NO_GRAVITY);
    }

    public CommonPopupWindowAdapter(Context context, List<CommonPopupWindowDataBean> dataList, CommonPopupWindow.Gravity gravity) {
        this.context = context;
        this.dataList = dataList;
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        // A count of 0 keeps ListView from calling getView, so getView's direct dataList.get is
        // reached only with a non-empty list.
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return ListUtils.isEmpty(dataList) ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return ListUtils.isEmpty(dataList) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with no parent means the layout root's own layout attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_popupwindow, null);
            holder = new ViewHolder();
            holder.item_popwindow_icon = (ImageView) convertView.findViewById(R.id.item_popwindow_icon);
            holder.item_popwindow_title = (TextView) convertView.findViewById(R.id.item_popwindow_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the title's parent to supply MarginLayoutParams; the object is changed
        // below and set back on the title.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.item_popwindow_title.getLayoutParams();
        CommonPopupWindowDataBean dataBean = dataList.get(position);
        if (gravity == CommonPopupWindow.Gravity.CENTER) {
            holder.item_popwindow_title.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
        } else {
            holder.item_popwindow_title.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
        }
        // A resource id of 0 means no icon: the icon is hidden and the title gets 10dp margins on
        // both sides. Otherwise the margins are zeroed and the icon is shown.
        if (dataBean.getResId() == 0) {
            holder.item_popwindow_icon.setVisibility(View.GONE);
            params.leftMargin = DensityUtils2.dip2px(context, 10f);
            params.rightMargin = DensityUtils2.dip2px(context, 10f);
        } else {
            params.leftMargin = 0;
            params.rightMargin = 0;
            holder.item_popwindow_icon.setVisibility(View.VISIBLE);
            holder.item_popwindow_icon.setImageResource(dataBean.getResId());
        }
        // Setting the params again makes the changed margins take effect.
        holder.item_popwindow_title.setLayoutParams(params);
        holder.item_popwindow_title.setText(dataBean.getTitle());
        return convertView;
    }

    /**
     * Caching both child views avoids repeating findViewById when a row is recycled.
     */
    private class ViewHolder {
        ImageView item_popwindow_icon;
        TextView item_popwindow_title;
    }
}
