/*
 * Feeds a two-level expandable list from a list of ShopProductCategroy. Each top-level item is a
 * group, and its twoCategroy list supplies that group's children. Group rows use one layout with a
 * white background and an icon that changes with expansion. Child rows use another layout with a
 * light gray background and a hidden icon. Both row types reuse recycled views through a holder
 * kept in the view's tag, so the views are looked up only once per row.
 */
package com.cyroza.ecmall.core.gh5.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.gh5.R;
import com.cyroza.ecmall.core.gh5.bean.ShopProductCategroy;

import java.util.List;

public class ShopProductCategroyAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list, stored by reference and never changed here. It must not be null, because
     * getGroupCount calls size() on it directly.
     */
    private List<ShopProductCategroy> categories;
    private Context context;

    public ShopProductCategroyAdapter(Context context, List<ShopProductCategroy> mCategories) {
        this.context = context;
        this.categories = mCategories;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null twoCategroy counts as zero children, so that group expands to no rows and
        // getChildView is never asked for its children.
        return categories.get(groupPosition).twoCategroy == null ? 0 : categories.get(groupPosition).twoCategroy.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the group has no child list. With a list,
        // childPosition must be within its size.
        return categories.get(groupPosition).twoCategroy == null ? null : categories.get(groupPosition).twoCategroy.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the index within its group alone. For example, the first child of every
        // group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFirst holder = null;
        // Only a new row is inflated and searched for views. A recycled convertView already
        // carries its ViewHolderFirst in its tag.
        if (convertView == null) {
            holder = new ViewHolderFirst();
            convertView = View.inflate(context, R.layout.shop_product_categroy_item, null);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mMain = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            // The background is set once at creation, since every group row uses the same color.
            holder.mMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFirst) convertView.getTag();
        }
        String categoryName = categories.get(groupPosition).goodsTypeName;
        holder.mName.setText(categoryName);
        // The icon is chosen on every bind, so a recycled row that was expanded elsewhere still
        // shows the right icon for this group.
        if (isExpanded) {
            holder.mIcon.setImageResource(R.drawable.address_jiantou_xiangxia);
        } else {
            holder.mIcon.setImageResource(R.drawable.ic_more);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderSecond holder = null;
        if (convertView == null) {
            holder = new ViewHolderSecond();
            convertView = View.inflate(context, R.layout.shop_product_categroy_sun_item, null);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mMain = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            // The gray background and hidden icon are fixed when the row is created, which sets
            // child rows apart from group rows.
            holder.mMain.setBackgroundColor(Color.parseColor("#EBEBEB"));
            holder.mIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSecond) convertView.getTag();
        }

        // This reads twoCategroy without a null check. The list view only asks for positions below
        // getChildrenCount, which is zero when the list is null.
        ShopProductCategroy mShopProductCategroy = categories.get(groupPosition).twoCategroy.get(childPosition);
        // A null entry skips setText, so the row keeps whatever text it last showed.
        if (mShopProductCategroy != null) {
            holder.mName.setText(mShopProductCategroy.goodsTypeName);
        }

        return convertView;
    }

    //设置子元素是否可点击
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks through the list's child click listener.
        return true;
    }

    /**
     * Holder for a group row's views, stored in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolderFirst {

        TextView mName;
        ImageView mIcon;
        RelativeLayout mMain;
    }

    /**
     * Holder for a child row's views, built the same way as ViewHolderFirst.
     */
    class ViewHolderSecond {

        TextView mName;
        ImageView mIcon;
        RelativeLayout mMain;
    }
}
