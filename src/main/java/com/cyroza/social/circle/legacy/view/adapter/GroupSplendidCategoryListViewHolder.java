/*
 * Shows a first-level category of the group square as a row: its name, with the row marked
 * selected when the item says it is chosen.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupFirstCategory;

/**
 * A first-level category of the group square: its name, the chosen one marked.
 */
public class GroupSplendidCategoryListViewHolder extends GBaseViewHolder<GroupFirstCategory> {
    private TextView nameText;

    public GroupSplendidCategoryListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_group_square_category;
    }

    @Override
    public void initView(int position) {
        nameText = findViewById(R.id.tv_first_category_name);
    }

    @Override
    protected void bindData(GroupFirstCategory item, int position) {
        nameText.setText(item.getName());
        // The selected state is set on every bind, true or false, so a recycled row never keeps
        // the mark of the category it showed before.
        getItemView().setSelected(item.isSelected());
    }

    @Override
    public int getViewItemType(GroupFirstCategory item) {
        // Every category row shares a single view type.
        return 0;
    }
}
