/*
 * Adapts a list of SimilarProductInfo to list rows, where each row is a HolderView that shows the
 * product's name, price and image. getView reuses convertView when it is already a HolderView and
 * otherwise creates one. It then rebinds that row to the item at the given position.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.recommend.SimilarProductInfo;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.widget.textview.LabelTextView;

import java.util.List;

public class RecommendGoodsAdapter extends ArrayAdapter<SimilarProductInfo> {

    private List<SimilarProductInfo> goods;
    private Context context;
    private LayoutInflater inflater;

    public RecommendGoodsAdapter(Context context, int textViewResourceId,List<SimilarProductInfo> goods) {
        super(context, textViewResourceId,goods);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Any other kind of convertView, or null, is discarded and a new row is built.
        if(convertView instanceof HolderView){
            holder = (HolderView) convertView;
        }else{
            holder = new HolderView(context,null);
        }
        // Reads from the same list handed to the superclass, so its size and positions match
        // getCount.
        holder.bindData(goods.get(position));
        return holder;
    }
    
    /**
     * The row view and its holder are one object, so no setTag lookup is needed on reuse.
     */
    class HolderView extends FrameLayout{

        FrescoDraweeView iv_goods_image;
        LabelTextView tv_goods_name;
        TextView tv_goods_price;
        public HolderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Inflating with this as root attaches the layout as this frame's children.
            View view = inflater.inflate(R.layout.sc_shop_goods_recommand_item, this);
            iv_goods_image = (FrescoDraweeView) view.findViewById(R.id.iv_goods_image);
            tv_goods_name = (LabelTextView) view.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        }
        
        public void bindData(SimilarProductInfo item){
            tv_goods_name.setLabelContentText(null, item.pn);
            // The price is shown as given after a yuan sign, with no formatting; a price of "12.5"
            // shows "¥12.5".
            tv_goods_price.setText("¥"+item.price);
            // Loads the image from item.iurl into the drawee through the project's image loader.
            ImageUtils.getInstance(context).loadImage(item.iurl, iv_goods_image);
        }
    }
}
