/*
 * RecyclerView adapter over its own list of commodities, each shown by a ProductViewHolder
 * inflated from sv_item_video_product. addProducts appends and notifies only the inserted range,
 * while setProducts replaces the whole list and refreshes everything.
 */
package cn.cyroza.staff.buss.videoguide.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.bean.response.VideoProductResponse;
import cn.cyroza.staff.buss.videoguide.ui.holder.ProductViewHolder;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter keeps its own ArrayList; callers' lists are copied in by addAll and never kept.
     */
    private List<VideoProductResponse.Commodity> products = new ArrayList<>();

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public void addProducts(List<VideoProductResponse.Commodity> products) {
        // start is taken before appending. For example, 5 existing items plus 3 new ones notifies
        // an insert at 5 with count 3.
        int start = this.products.size();
        this.products.addAll(products);
        notifyItemRangeInserted(start, products.size());
    }

    public void setProducts(List<VideoProductResponse.Commodity> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's XML root layout parameters are not applied
        // here; parent is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.sv_item_video_product, null, false);
        return new ProductViewHolder(context, view);
    }

    public void bindProductViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((ProductViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(products) ? 0 : products.size();
    }
}
