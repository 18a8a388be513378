/*
 * Shows a circle of the group square in item_group_square_group. initView finds the name,
 * introduction and count views once, and bindData fills them from the item's nested circle.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListBeanResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupSecondVListCategory;

/**
 * A circle of the group square's list: its name, introduction and counts.
 */
public class GroupSplendidHotListViewHolder extends GBaseViewHolder<GroupCategorySecondListBeanResponse> {
    private TextView nameText;
    private TextView introText;
    private TextView countText;

    public GroupSplendidHotListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_group_square_group;
    }

    @Override
    public void initView(int position) {
        nameText = findViewById(R.id.tv_second_group_name);
        introText = findViewById(R.id.tv_second_group_intro);
        countText = findViewById(R.id.tv_second_group_count);
    }

    @Override
    protected void bindData(GroupCategorySecondListBeanResponse item, int position) {
        // The nested circle is read once and reused for all three texts.
        GroupSecondVListCategory group = item.getGroup();
        nameText.setText(group.getName());
        introText.setText(group.getIntroduction());
        // Members and topics are joined into one text with two spaces between them; e.g. 12
        // members and 3 topics give "成员：12  话题：3".
        countText.setText("成员：" + group.getMemberQuantity() + "  话题：" + group.getTopicQuantity());
    }

    @Override
    public int getViewItemType(GroupCategorySecondListBeanResponse item) {
        // Every row shares one view type.
        return 0;
    }
}
