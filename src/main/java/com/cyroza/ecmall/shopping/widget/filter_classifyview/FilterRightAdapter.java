/*
 * Adapter for the current category's items. selectItem marks one item as selected by code and
 * redraws. getView sets each row's text and selected state, leaving the look to the row layout.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.business.gshopcarbus.R;

import java.util.List;

public class FilterRightAdapter extends FilterBaseAdapter<FilterItem> {
    public FilterRightAdapter(Context context) {
        super(context);
    }

    public FilterRightAdapter(Context context, List<FilterItem> items) {
        super(context, items);
    }

    /**
     * 选择ITEM
     * @param selectItem
     */
    public void selectItem(FilterItem selectItem){
        for(FilterItem entity : getItems()){
            // Code comparison selects every item sharing the argument's code and clears the rest;
            // an item with a null code throws here.
            entity.setSelected(entity.getCode().equals(selectItem.getCode()) ? true : false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        if(convertview==null){
            convertview=inflater.inflate(R.layout.sc_classify_item_filter_one, null);
            holder=new ViewHolder(convertview);
            convertview.setTag(holder);
        }else{
            holder=(ViewHolder) convertview.getTag();
        }

        FilterItem enity=getItem(position);
        holder.tvTitle.setText(enity.getName());
        // Unlike FilterOneAdapter, no colour is set here, so the view's selected state is the only
        // visual signal. It is reset on every bind, so recycled rows do not keep an old selection.
        holder.tvTitle.setSelected(enity.isSelected());

        return convertview;
    }

    static class ViewHolder{
        TextView tvTitle;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
