/*
 * Shows recommended goods as a strip of rows, each with the good's image and its goodPrice text.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which pass straight to
 * createProductHolder and bindProduct. The list given to the constructor is kept as is, not
 * copied, and is read on every bind and count.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;

import com.cyroza.mobile.frame.image.ImageManager;

import java.util.List;

public class GuideRecomProductImgAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * getItemCount and bindProduct use this list without a null check.
     */
    private List<GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean> goods;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // createProductHolder.
        bindProduct((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return GuideRecomProductImgAdapter.this.createProductHolder(parent, viewType);
    }

    public GuideRecomProductImgAdapter(Context context, List<GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean> goods) {
        this.context = context;
        this.goods = goods;
    }


    public ViewHolder createProductHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_historylist_product_good_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindProduct(@NonNull ViewHolder holder, final int position) {
        final GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean data = goods.get(position);
        loadImage(holder.fruitImage, data.goodImg);
        // The text view named fruitName receives the price string.
        holder.fruitName.setText(data.goodPrice);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fruitImage;
        TextView fruitName;

        public ViewHolder(View view) {
            super(view);
            fruitImage = (ImageView) view.findViewById(R.id.gu_recommend_good_imageview);
            fruitName = (TextView) view.findViewById(R.id.gu_recommend_good_price_textview);
        }
    }

    protected void loadImage(ImageView imageView, String url) {
        // A null or empty URL skips the loader and shows the grey default at once. Otherwise the
        // loader puts up the same drawable through error() if the load fails, so every row shows
        // an image either way.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(context).load(url).error(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large).into(imageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large);
        }
    }

}
