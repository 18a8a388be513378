/*
 * Shows one row per CategoryBrand, with the category name as text and the brand names as tags in a
 * TagGroup. The overridden adapter methods only delegate to createHolder and bindHolder.
 * bindHolder runs the base binding first, then splits the comma-joined brand string into an array
 * for the TagGroup.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;
import cn.cyroza.staff.buss.mine.bean.CategoryBrand;
import cn.cyroza.staff.buss.mine.view.TagGroup;

public class CategoryBrandListAdapter extends BaseAdapter<RecyclerView.ViewHolder, CategoryBrand> {
    public CategoryBrandListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is valid only while createHolder returns this adapter's ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_category_brand;
    }

    protected ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mCategory.setText(items.get(position).getCategoryName());
        // The split is on a plain comma. "A,B" gives ["A","B"], an empty string gives one empty
        // tag [""], and trailing commas add nothing ("A,B," still gives two). A null brand name
        // throws NullPointerException.
        String[] brandNames = items.get(position).getBrandName().split(",");
        holder.tag_group_all.setTags(brandNames);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCategory;
        TagGroup tag_group_all;

        ViewHolder(View itemView) {
            super(itemView);
            mCategory = (TextView) itemView.findViewById(R.id.tv_ac_category);
            tag_group_all = (TagGroup) itemView.findViewById(R.id.tag_group_all);
            // This is set once, when the holder is created, so it holds for every later bind of
            // the recycled view.
            tag_group_all.setOnlyShowTag(true);
        }
    }
}
