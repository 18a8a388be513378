/*
 * Binds one group to a row showing the group name above a nested three-column grid of its leaf
 * items, with cells from CategoryBrandItemAdapter. Views are looked up and the grid is configured
 * once per holder, while each bind swaps in a new adapter.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.category.ui.adapter.CategoryBrandItemAdapter;
import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.guide.R;

public class CategoryBrandHolder extends RecyclerViewHolder<SecondCategoryList.SecondCategory> {

    public TextView   titleView;
    public RecyclerView recyclerView;
    public CategoryBrandHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onInitViews(View itemView) {
        titleView = itemView.findViewById(R.id.category_sub_menu_title_view);
        recyclerView = itemView.findViewById(R.id.rv_category_item);

        final GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onBindData(int position, SecondCategoryList.SecondCategory item) {
        titleView.setText(item.groupCategoryName);
        // Nested scrolling is off so the inner grid leaves scroll gestures to the outer list it
        // sits in.
        recyclerView.setNestedScrollingEnabled(false);
        // A fresh adapter on every bind, so a recycled row shows only this group's items.
        CategoryBrandItemAdapter itemAdapter = new CategoryBrandItemAdapter(item.threeCategoryList);
        recyclerView.setAdapter(itemAdapter);
    }
}
