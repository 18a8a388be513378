/*
 * Shows one recommended goods in the recommend dialog's list: the constructor finds the picture,
 * name, number and price views once per row, and bind fills all four from a commodity, so a
 * recycled row shows nothing of the goods it held before.
 */
package cn.cyroza.staff.buss.videoguide.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.bean.response.VideoProductResponse;

import com.cyroza.mobile.frame.image.ImageLoader;

/**
 * A goods recommended during the video guide call: its picture, name, sku and price.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    /**
     * The item view's context is kept for the image loader and the price's string resource.
     */
    private final Context context;
    private final ImageView picture;
    private final TextView name;
    private final TextView number;
    private final TextView price;

    public ProductViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        picture = itemView.findViewById(R.id.iv_video_product_pic);
        name = itemView.findViewById(R.id.tv_video_product_name);
        number = itemView.findViewById(R.id.tv_video_product_no);
        price = itemView.findViewById(R.id.tv_video_product_price);
    }

    public void bind(VideoProductResponse.Commodity commodity) {
        ImageLoader.getInstance().with(context).load(commodity.commodityPic)
                .placeholder(R.drawable.the_default_grey_little).into(picture);
        name.setText(commodity.commodityName);
        number.setText(commodity.commodityNo);
        // The price goes in as the format argument of sv_product_price, not as raw text.
        price.setText(context.getString(R.string.sv_product_price, commodity.commodityPrice));
    }
}
