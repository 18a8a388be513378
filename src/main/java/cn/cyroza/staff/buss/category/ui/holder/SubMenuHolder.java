/*
 * Draws one product group as its title over a three-column vertical grid of product tiles,
 * refilled by a new ProductItemAdapter on each bind. A null group hides the grid.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.category.ui.adapter.ProductItemAdapter;
import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.guide.R;

public class SubMenuHolder extends CategoryViewHolder<SecondCategoryList.SecondCategory> {

    public TextView titleView;
    public RecyclerView recyclerView;

    public SubMenuHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.category_sub_menu_title_view);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_category_item);
        // Built once per holder; with three columns, 5 products lay out as rows of 3 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onBindItem(int position, SecondCategoryList.SecondCategory data) {
        if (data != null) {
            titleView.setText(data.groupCategoryName);
            recyclerView.setVisibility(View.VISIBLE);
            // The grid does not scroll by itself and leaves scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new ProductItemAdapter(data.threeCategoryList));
        } else {
            titleView.setText("");
            // Hiding the grid keeps the previous group's tiles off screen; the VISIBLE call above
            // brings it back when the row is reused for a real group.
            recyclerView.setVisibility(View.GONE);
        }

    }
}
