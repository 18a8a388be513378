/*
 * Shows a fixed list of third-level categories as product tiles, each drawn by a ProductItemHolder
 * inflated from the product item layout. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindHolder, and the holder binds the name, image and click.
 */
package cn.cyroza.staff.buss.category.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.holder.ProductItemHolder;
import cn.cyroza.staff.buss.guide.R;

import java.util.ArrayList;
import java.util.List;

public class ProductItemAdapter extends RecyclerView.Adapter<ProductItemHolder> {

    private List<SecondCategoryList.ThirdCategory> items;

    /**
     * Copies the entries into a private list; null or empty input leaves items null, and
     * getItemCount then reports 0.
     */
    public ProductItemAdapter(List<SecondCategoryList.ThirdCategory> data) {
        if (data != null && data.size() > 0) {
            items = new ArrayList<>(data.size());
            items.addAll(data);
        }
    }

    @Override
    public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProductItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ProductItemHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gu_category_product_item, parent, false);
        ProductItemHolder holder = new ProductItemHolder(itemView);
        return holder;
    }

    public void bindHolder(ProductItemHolder holder, int position) {
        // Only reached for positions below getItemCount, so items is non-null here.
        holder.bindData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
