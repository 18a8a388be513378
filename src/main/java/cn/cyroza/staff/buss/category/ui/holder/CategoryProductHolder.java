/*
 * Binds one group to a row with its name above a nested three-column grid of leaf items from
 * CategoryProductItemAdapter, and blanks the row when the group is null. Grid setup happens once
 * per holder, while each bind installs a new adapter.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.category.ui.adapter.CategoryProductItemAdapter;
import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.guide.R;

public class CategoryProductHolder extends RecyclerViewHolder<SecondCategoryList.SecondCategory> {

    public TextView   titleView;
    public RecyclerView recyclerView;
    public CategoryProductHolder(View itemView) {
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
        if(item != null){
            titleView.setText(item.groupCategoryName);
            // Visibility is restored here because an earlier null bind may have left this recycled
            // row's grid gone.
            recyclerView.setVisibility(View.VISIBLE);
            // Turned off so the inner grid leaves scroll gestures to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            CategoryProductItemAdapter itemAdapter = new CategoryProductItemAdapter(item.threeCategoryList);
            recyclerView.setAdapter(itemAdapter);
        }else{
            titleView.setText("");
            // GONE rather than INVISIBLE, so the empty row takes no grid space; the old adapter
            // stays attached but hidden.
            recyclerView.setVisibility(View.GONE);
        }

    }
}
