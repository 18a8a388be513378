/*
 * Adapter over a fixed list of SameTypeGroupBean. Every row shows the same launcher icon with the
 * bean's name and intro. Row views are reused through a ViewHolder kept in the view tag, so each
 * bind only sets the icon and two texts.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.circle.model.bean.SameTypeGroupBean;

import java.util.List;

/**
 * 相同类型圈子适配器
 */
public class SameGroupCategoryAdapter extends BaseAdapter {


    private final Context context;
    /**
     * Used as given and never replaced; getCount needs it non-null.
     */
    private final List<SameTypeGroupBean> groups;
    private final LayoutInflater inflater;

    public SameGroupCategoryAdapter(Context context,List<SameTypeGroupBean> groups) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SameTypeGroupBean getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first bind inflates the row and caches its three views in the tag. Later binds of a
        // recycled view read them back instead of searching again.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_same_group_category,null);
            holder = new ViewHolder();
            holder.mIvSameGroupCategoryIcon = (ImageView) convertView
                    .findViewById(R.id.iv_same__group_category_icon);
            holder.mTvSameGroupCategoryName = (TextView) convertView
                    .findViewById(R.id.tv_same_group_category_name);
            holder.mTvSameGroupCategoryIntro = (TextView) convertView
                    .findViewById(R.id.tv_same_group_category_intro);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        SameTypeGroupBean category = groups.get(position);
        // The icon is the same drawable for every row; only the name and intro differ between
        // rows.
        holder.mIvSameGroupCategoryIcon.setImageResource(R.drawable.ic_launcher);
        holder.mTvSameGroupCategoryName.setText(category.getSameTypeGroupName());
        holder.mTvSameGroupCategoryIntro.setText(category.getSameTypeGroupIntro());
        return convertView;
    }

    /**
     * Holds the row's icon, name and intro views between binds.
     */
    public class ViewHolder{
        public ImageView mIvSameGroupCategoryIcon;
        public TextView mTvSameGroupCategoryName;
        public TextView mTvSameGroupCategoryIntro;

    }
}
