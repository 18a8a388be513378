/*
 * Renders one recommended good in the detail list, showing its code, name, price, quantity and
 * image, plus a bottom spacer only under the last row. The owning RecommendDetailProductAdapter
 * must be set through setAdapter before bindData runs, because the spacer decision asks it where
 * the item sits. Images load through ImageManager with the holder's context and fall back to a
 * grey default drawable.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.ui.adapter.RecommendDetailProductAdapter;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.ImageTextHolder;

import com.cyroza.mobile.frame.image.ImageManager;

public class RecommendDetailProductHolder extends ImageTextHolder<GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean> {
    private RecommendDetailProductAdapter adapter;

    private View bottomMargin;
    private TextView skuText, nameText, priceText,numText;
    private ImageView imageView;

    public RecommendDetailProductHolder(View view) {
        super(view);
        skuText = view.findViewById(R.id.gu_history_detail_product_sku_textview);
        nameText = view.findViewById(R.id.gu_history_detail_product_name_textview);
        priceText = view.findViewById(R.id.gu_history_detail_product_price_textview);
        numText = view.findViewById(R.id.gu_history_detail_product_num_textview);
        imageView = view.findViewById(R.id.gu_history_detail_product_img_img);
        bottomMargin = view.findViewById(R.id.gu_history_detail_product_bottom_margin);
    }

    public void setAdapter(RecommendDetailProductAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean data) {
        setData(data);
        // The label is placed in front of the SKU, so skuNo A100 shows as 商品编码：A100.
        skuText.setText(String.format("商品编码：%s", data.skuNo));
        nameText.setText(data.goodName);
        priceText.setText(data.goodPrice);
        // A goodNum of 3 displays as ×3.
        numText.setText(String.format("×%s", data.goodNum));
        loadImage(imageView, data.goodImg);
        // Both outcomes set visibility, so a recycled holder that was last before does not keep
        // its spacer. With items a, b, c, only c gets VISIBLE.
        bottomMargin.setVisibility(adapter.isLastItem(data) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadImage(ImageView imageView, String url) {
        // A null or empty URL sets the grey default directly. Otherwise the loader shows the same
        // drawable if the load fails, and the view is made visible in both cases.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(getContext()).load(url).error(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large).into(imageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large);
        }
    }

}
