/*
 * A ListView adapter with two row layouts, picked by each bean's view type. Plain tools get an
 * icon and a name. The clarity tool gets its name and the name of the chosen ZhuboClarityBean.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboToolsBean;

/**
 * The tools of the anchor's "more" panel: an icon with its name, or, for the clarity tool, its name
 * with the clarity chosen now.
 */
public class ZhuboToolsAdapter extends ZhuboBaseAdapter<ZhuboToolsBean> {
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_CLARITY = 1;
    private final Context context;

    public ZhuboToolsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // With two types declared, ListView recycles rows per type. getViewType must therefore
        // return 0 or 1, because ListView rejects a type at or above this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ZhuboToolsBean bean = getItem(position);
        // A convertView is only reused here for the same type, because getItemViewType reports it.
        // So the inflated layout always has the ids looked up below.
        View view = convertView != null ? convertView
                : View.inflate(context, bean.getViewType() == VIEW_TYPE_CLARITY ? R.layout.zb_zhub_more_tools_clarity_item : R.layout.zb_zhub_more_tools_item, null);
        TextView name = view.findViewById(R.id.zb_zhub_more_tools_name);
        name.setText(bean.getName());
        if (bean.getViewType() == VIEW_TYPE_CLARITY) {
            TextView clarity = view.findViewById(R.id.zb_zhub_more_tools_clarity);
            // A missing clarity bean gives an empty text, so a recycled row never keeps the
            // clarity of the row it showed before.
            clarity.setText(bean.getZhuboClarityBean() == null ? "" : bean.getZhuboClarityBean().name);
        } else {
            ImageView icon = view.findViewById(R.id.zb_zhub_more_tools_icon);
            // getImgSrc is used as a drawable resource id.
            icon.setImageResource(bean.getImgSrc());
        }
        return view;
    }
}
