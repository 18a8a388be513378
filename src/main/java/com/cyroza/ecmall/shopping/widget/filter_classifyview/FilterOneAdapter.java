/*
 * Adapter for a single list of FilterItems that colours each row's text by its selected flag. It
 * has no selection method, so the flags must be set on the items before the list is drawn or
 * redrawn.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.business.gshopcarbus.R;

import java.util.List;

public class FilterOneAdapter extends FilterBaseAdapter<FilterItem> {
    public FilterOneAdapter(Context context) {
        super(context);
    }

    public FilterOneAdapter(Context context, List<FilterItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        if(convertview==null){
            // Uses the same row layout as FilterRightAdapter; recycled rows reuse the holder
            // stored in the tag.
            convertview=inflater.inflate(R.layout.sc_classify_item_filter_one, null);
            holder=new ViewHolder(convertview);
            convertview.setTag(holder);
        }else{
            holder=(ViewHolder) convertview.getTag();
        }

        FilterItem enity=getItem(position);
        holder.tvTitle.setText(enity.getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's colour.
        if(enity.isSelected()){
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
        }else{
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.sc_classify_view_item_text_normal));
        }

        return convertview;
    }

    static class ViewHolder{
        TextView tvTitle;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
