/*
 * Shows one row per CategoryBrand, with the category name as text and its brands as tags in a
 * TagGroup. The row layout and holder come from the two overrides that BaseListAdapter asks for,
 * and onBindViewHolder fills them for each position.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.CategoryBrand;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;
import cn.cyroza.staff.buss.mine.view.TagGroup;

public class CategoryBrandAdapter extends BaseListAdapter<CategoryBrandAdapter.CategoryBrandViewHolder, CategoryBrand> {

    public CategoryBrandAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_category_brand;
    }

    @Override
    protected CategoryBrandViewHolder createViewHolder(View view, int viewType) {
        return new CategoryBrandViewHolder(view);
    }

    static class CategoryBrandViewHolder extends RecyclerView.ViewHolder {
        TextView categoryView;
        TagGroup tagGroup;

        CategoryBrandViewHolder(View view) {
            super(view);
            this.categoryView = (TextView) view.findViewById(R.id.tv_ac_category);
            this.tagGroup = (TagGroup) view.findViewById(R.id.tag_group_all);
            // Set once when the holder is built, so every row that later reuses this holder keeps
            // the setting without rebinding it.
            this.tagGroup.setOnlyShowTag(true);
        }
    }

    @Override
    public void onBindViewHolder(CategoryBrandViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.categoryView.setText(items.get(position).getCategoryName());
        // Brand names arrive as one comma-joined string, and each piece becomes a tag: "A,B,C"
        // gives three tags, "A,B," gives two because split drops trailing empty pieces, and ""
        // gives one empty tag. getBrandName must not return null here.
        String[] brands = items.get(position).getBrandName().split(",");
        holder.tagGroup.setTags(brands);
    }
}
