/*
 * Fills one goods row of the extended-warranty list from a GoodsItem: image, code, name, price,
 * count and a video-guide marker. bind looks up the views through BaseHolder each time and hides
 * the selection icon. When the item or its goods is missing, the other views keep what they showed
 * before.
 */
package cn.cyroza.staff.buss.extendwarranty.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.extendwarranty.item.GoodsItem;
import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.view.textview.LabelTextView;

/**
 * Keeps only the context, used for image loading; views are found again on every bind.
 */
public class GoodsInfoHolder {
    private Context context;

    ImageView selectIcon;
    private ImageView goodsImage;
    private TextView goodsNoText;
    private LabelTextView nameText;
    private TextView priceText;
    private TextView countText;
    private RelativeLayout videoLayout;

    public GoodsInfoHolder(Context context) {
        this.context = context;
    }

    private void bindViews(BaseHolder holder) {
        selectIcon = (ImageView) holder.findView(R.id.iv_goods_select);
        selectIcon.setVisibility(View.GONE);
        goodsImage = (ImageView) holder.findView(R.id.iv_goods_image);
        goodsNoText = (TextView) holder.findView(R.id.tv_goods_no);
        nameText = (LabelTextView) holder.findView(R.id.tv_goods_name_txt);
        priceText = (TextView) holder.findView(R.id.tv_price);
        countText = (TextView) holder.findView(R.id.tv_count);
        videoLayout = (RelativeLayout) holder.findView(R.id.video_rl);
    }

    public void bind(GoodsItem item, BaseHolder holder) {
        bindViews(holder);
        if (item == null || item.goods == null) return;

        // Loads skuImgUrl into the image, with the rounded placeholder shown until it arrives.
        ImageManager.getInstance()
                .with(context)
                .load(item.goods.skuImgUrl)
                .placeholder(R.drawable.the_default_rounded_square)
                .into(goodsImage);
        goodsNoText.setText("商品编码：" + item.goods.skuNo);
        // Labels are passed as null, so only skuName is given as content.
        nameText.setMultiLabelContentText(null, item.goods.skuName);
        priceText.setText(item.goods.goodPrice);
        countText.setText(item.goods.goodCountDesc);

        // The video layout shows only when isVideoGuide is non-null and reads as yes; any other
        // value hides it.
        if (item.goods.isVideoGuide != null && StringUtils.isYes(item.goods.isVideoGuide)) {
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

}
