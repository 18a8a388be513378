/*
 * Fills one goods row of the warranty cart. On every bind it looks up the row's views from the
 * ItemViewHolder, then writes the image, code, name, price, count and video badge from item.goods.
 * The adapter creates a new binder for each bind, so the view fields refer only to the row bound
 * last.
 */
package cn.cyroza.staff.buss.extendwarranty.adapter.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.extendwarranty.model.GoodsItem;
import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.view.textview.LabelTextView;

import java.util.List;

/**
 * 延保购物车 商品item
 *
 */

public class GoodsItemBinder {

    private Context context;
    ImageView selectIcon;
    private ImageView goodsImage;
    private TextView goodsNoText;
    private LabelTextView goodsNameText;
    private TextView priceText;
    private TextView countText;
    private RelativeLayout videoLayout;

    public GoodsItemBinder(Context context) {
        this.context = context;
    }

    /**
     * Runs at the start of every bind, so the fields always match the holder passed in; the
     * selection icon is hidden on every row.
     */
    private void bindViews(ItemViewHolder itemView) {
        selectIcon = (ImageView) itemView.findView(R.id.iv_goods_select);
        selectIcon.setVisibility(View.GONE);
        goodsImage = (ImageView) itemView.findView(R.id.iv_goods_image);
        goodsNoText = (TextView) itemView.findView(R.id.tv_goods_no);
        goodsNameText = (LabelTextView) itemView.findView(R.id.tv_goods_name_txt);
        priceText = (TextView) itemView.findView(R.id.tv_price);
        countText = (TextView) itemView.findView(R.id.tv_count);
        videoLayout = (RelativeLayout) itemView.findView(R.id.video_rl);
    }

    public void bind(GoodsItem item, ItemViewHolder itemView) {
        bindViews(itemView);
        // With a null item or null goods nothing is filled, and a recycled holder keeps its
        // earlier content apart from the select icon hidden above.
        if (item != null && item.goods != null) {
            // The placeholder drawable shows until the image at skuImgUrl loads.
            ImageLoader.getInstance().with(context).load(item.goods.skuImgUrl).placeholder(R.drawable.the_default_rounded_square).into(goodsImage);
            goodsNoText.setText("商品编码：" + item.goods.skuNo);
            // With a null label list, only skuName is set as the name text.
            goodsNameText.setLabels((List) null, item.goods.skuName);
            priceText.setText(item.goods.goodPrice);
            countText.setText(item.goods.goodCountDesc);

            // The video layout is shown only when isVideoGuide is non-null and StringUtils.isYes
            // accepts it. In every other case it is hidden, so a recycled row does not keep an old
            // badge.
            if (item.goods.isVideoGuide!=null&&StringUtils.isYes(item.goods.isVideoGuide)){
                videoLayout.setVisibility(View.VISIBLE);
            }else {
                videoLayout.setVisibility(View.GONE);
            }

        }
    }
}
