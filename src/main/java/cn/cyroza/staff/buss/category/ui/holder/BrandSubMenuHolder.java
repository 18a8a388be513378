/*
 * Draws one brand group as its title over a three-column vertical grid of brand tiles, filled by a
 * new BrandItemAdapter on each bind.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.category.ui.adapter.BrandItemAdapter;
import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.guide.R;

public class BrandSubMenuHolder extends CategoryViewHolder<SecondCategoryList.SecondCategory> {

    public TextView titleView;
    public RecyclerView recyclerView;

    public BrandSubMenuHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.category_sub_menu_title_view);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_category_item);
        // Three columns, so a group of 7 brands fills rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onBindItem(int position, SecondCategoryList.SecondCategory data) {
        titleView.setText(data.groupCategoryName);
        // The grid does not scroll by itself and leaves scrolling to the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        // data is read without a null check, so the group must not be null. A fresh adapter on
        // each bind means no tiles carry over from the group this row showed before.
        recyclerView.setAdapter(new BrandItemAdapter(data.threeCategoryList));
    }
}
