/*
 * Backs the right-hand list of second-level categories and picks a holder per item. Brand
 * categories get view type 1 and a CategoryBrandHolder, while every other category gets view type
 * 0 and a CategoryProductHolder, both on the same submenu layout. Binding passes the item and its
 * position to the holder's bind.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.holder.CategoryBrandHolder;
import cn.cyroza.staff.buss.category.ui.holder.CategoryProductHolder;
import cn.cyroza.staff.buss.category.ui.holder.RecyclerViewHolder;
import cn.cyroza.staff.buss.guide.R;

import java.util.ArrayList;
import java.util.List;

public class CategorySecondAdapter extends RecyclerView.Adapter {

    private List<SecondCategoryList.SecondCategory> secondCategories;

    public CategorySecondAdapter(List<SecondCategoryList.SecondCategory> list) {

        // The list is copied only when it is non-empty; otherwise the field stays null and
        // getItemCount returns 0.
        if (list != null && list.size() > 0) {
            secondCategories = new ArrayList<>(list.size());
            secondCategories.addAll(list);
        }

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder;
        // Both branches inflate gu_category_submenu_item, so the view type only decides which
        // holder class binds the row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_category_submenu_item,
                    parent, false);
            viewHolder = new CategoryProductHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_category_submenu_item,
                    parent, false);
            viewHolder = new CategoryBrandHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because both holder classes are returned as RecyclerViewHolder from
        // onCreateViewHolder.
        onBindSecondViewHolder((RecyclerViewHolder) holder, position);
    }


    public void onBindSecondViewHolder(RecyclerViewHolder itemHolder, int position) {
        itemHolder.bind(position, secondCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return null == secondCategories ? 0 : secondCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for a type only for positions below getItemCount, so the null list is
        // never indexed here.
        return secondCategories.get(position).isBrandCategory() ? 1 : 0;
    }
}
