/*
 * Lists second-level category groups, each row a titled grid of its third-level entries.
 * getItemViewType picks the row type from the group's isBrandCategory, and the RecyclerView passes
 * that type to onCreateViewHolder. createHolder then returns a BrandSubMenuHolder or a
 * SubMenuHolder, and bindHolder hands the group to the holder's bindData.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.holder.BrandSubMenuHolder;
import cn.cyroza.staff.buss.category.ui.holder.CategoryViewHolder;
import cn.cyroza.staff.buss.category.ui.holder.SubMenuHolder;
import cn.cyroza.staff.buss.guide.R;

import java.util.ArrayList;
import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private List<SecondCategoryList.SecondCategory> items;

    /**
     * Copies the groups into a private list; null or empty input leaves items null and the list
     * shows no rows.
     */
    public SubMenuAdapter(List<SecondCategoryList.SecondCategory> data) {
        if (data != null && data.size() > 0) {
            items = new ArrayList<>(data.size());
            items.addAll(data);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        CategoryViewHolder categoryViewHolder;
        // Both types inflate the same row layout and differ only in the holder, which decides
        // whether the inner grid uses brand or product tiles.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gu_category_submenu_item, parent, false);
            categoryViewHolder = new SubMenuHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gu_category_submenu_item, parent, false);
            categoryViewHolder = new BrandSubMenuHolder(itemView);
        }
        return categoryViewHolder;
    }

    public void bindHolder(CategoryViewHolder holder, int position) {
        // The holder matches the element because its type came from that same element. With groups
        // [brand, plain], position 0 gets a BrandSubMenuHolder and position 1 gets a
        // SubMenuHolder.
        holder.bindData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 1 for brand categories, 0 for the others
    @Override
    public int getItemViewType(int position) {
        return items.get(position).isBrandCategory() ? 1 : 0;
    }
}
