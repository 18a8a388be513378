/*
 * Feeds a RecyclerView of brand-style third-level items, inflating gu_category_brand_item for each
 * and handing the item and its position to CategoryBrandItemHolder.bind.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.holder.CategoryBrandItemHolder;
import cn.cyroza.staff.buss.guide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 品牌分类item
 */
public class CategoryBrandItemAdapter extends RecyclerView.Adapter {

    private List<SecondCategoryList.ThirdCategory> thirdCategories;

    public CategoryBrandItemAdapter(List<SecondCategoryList.ThirdCategory> list) {
        // The list is copied only when it is non-empty, so later changes to the caller's list
        // don't reach this adapter. A null or empty list leaves the field null, which getItemCount
        // turns into 0 rows.
        if (list != null && list.size() > 0) {
            thirdCategories = new ArrayList<>(list.size());
            thirdCategories.addAll(list);
        }
    }

    @Override
    public CategoryBrandItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_category_brand_item,
                parent, false);

        return new CategoryBrandItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only ever creates
        // CategoryBrandItemHolder.
        onBindBrandViewHolder((CategoryBrandItemHolder) holder, position);
    }


    public void onBindBrandViewHolder(CategoryBrandItemHolder itemHolder, int position) {
        itemHolder.bind(position, thirdCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return null == thirdCategories ? 0 : thirdCategories.size();
    }
}
