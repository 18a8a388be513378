/*
 * Feeds a RecyclerView of product-style third-level items, inflating gu_category_product_item for
 * each and handing the item and its position to CategoryProductItemHolder.bind.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.holder.CategoryProductItemHolder;
import cn.cyroza.staff.buss.guide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 产品分类
 */
public class CategoryProductItemAdapter extends RecyclerView.Adapter {

    private List<SecondCategoryList.ThirdCategory> thirdCategories;

    public CategoryProductItemAdapter(List<SecondCategoryList.ThirdCategory> list) {
        // The list is copied only when it is non-empty. A null or empty list leaves the field
        // null, and getItemCount then reports 0 so that bind is never reached.
        if (list != null && list.size() > 0) {
            thirdCategories = new ArrayList<>(list.size());
            thirdCategories.addAll(list);
        }
    }

    @Override
    public CategoryProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_category_product_item,
                parent, false);
        return new CategoryProductItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only creates CategoryProductItemHolder.
        onBindProductViewHolder((CategoryProductItemHolder) holder, position);
    }

    public void onBindProductViewHolder(CategoryProductItemHolder itemHolder, int position) {
        itemHolder.bind(position, thirdCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return null == thirdCategories ? 0 : thirdCategories.size();
    }
}
