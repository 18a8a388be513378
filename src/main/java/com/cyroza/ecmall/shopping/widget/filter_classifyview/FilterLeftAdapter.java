/*
 * Adapter for the category list. selectCategory marks one category as selected by code and
 * redraws. getView shows each name with a background colour that reflects that flag and a text
 * colour picked by the account skin setting.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.gshopcarbus.R;

import java.util.List;

public class FilterLeftAdapter extends FilterBaseAdapter<FilterCategory> {
    private Context mContext;
    public FilterLeftAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public FilterLeftAdapter(Context context, List<FilterCategory> items) {
        super(context, items);
        mContext = context;
    }

    /**
     * 选择Category
     * @param selectCategory
     */
    public void selectCategory(FilterCategory selectCategory){
        // Compares codes rather than object identity, so every category sharing the argument's
        // code is selected and all others are cleared; for codes a, b, c and an argument with code
        // b, only b ends up selected. A null code on a list entry throws here.
        for(FilterCategory entity : getItems()){
            entity.setSelected(entity.getCode().equals(selectCategory.getCode()) ? true : false);
        }
        // Redraws the visible rows so the new highlight appears.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        if(convertview==null){
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            convertview=inflater.inflate(R.layout.sc_classify_item_filter_left, null);
            holder=new ViewHolder(convertview);
            convertview.setTag(holder);
        }else{
            holder=(ViewHolder) convertview.getTag();
        }

        FilterCategory enity=getItem(position);
        holder.tvTitle.setText(enity.getName());
        // The selected state lets state-aware resources in the row react to the choice.
        holder.tvTitle.setSelected(enity.isSelected());

        if(enity.isSelected()){
            holder.llRootView.setBackgroundColor(mContext.getResources().getColor(R.color.sc_classify_view_listleft_bg_select));
        }else{
            holder.llRootView.setBackgroundColor(mContext.getResources().getColor(R.color.sc_classify_view_listleft_bg_normal));
        }
        // The text colour resource depends on the AccountManager isWniteSkin flag, which is read
        // again on every bind.
        if(AccountManager.getInstance().isWniteSkin){
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.spb_classify_item_selecter));
        }else{
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sc_classify_item_selecter));
        }

        return convertview;
    }

    static class ViewHolder{
        LinearLayout llRootView;
        TextView tvTitle;
        ViewHolder(View view) {
            llRootView = (LinearLayout) view.findViewById(R.id.ll_root_view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

}
