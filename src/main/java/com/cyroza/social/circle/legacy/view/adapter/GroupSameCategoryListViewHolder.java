/*
 * Shows one circle of a category as a row. initView finds the name and introduction views in
 * item_same_group_category, and bindData fills them from the item's nested group.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListBeanResponse;

/**
 * A row of the circles of one category: the circle's name and introduction.
 */
public class GroupSameCategoryListViewHolder extends GBaseViewHolder<GroupCategorySecondListBeanResponse> {
    private TextView nameText;
    private TextView introText;

    public GroupSameCategoryListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_same_group_category;
    }

    @Override
    public void initView(int position) {
        // bindData writes to these fields, so it relies on initView having run for this row.
        nameText = findViewById(R.id.tv_same_group_category_name);
        introText = findViewById(R.id.tv_same_group_category_intro);
    }

    @Override
    protected void bindData(GroupCategorySecondListBeanResponse item, int position) {
        // Both texts come from the same nested circle returned by getGroup().
        nameText.setText(item.getGroup().getName());
        introText.setText(item.getGroup().getIntroduction());
    }

    @Override
    public int getViewItemType(GroupCategorySecondListBeanResponse item) {
        // There is one view type only, so every row uses the same layout.
        return 0;
    }
}
