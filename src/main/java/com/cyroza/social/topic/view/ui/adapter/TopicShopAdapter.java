/*
 * Fills shop rows in the topic element list: the logo, name, store count and sales, a selection
 * mark and an optional coupon badge. The selectable and showStock flags, fixed at construction,
 * decide which of these parts are shown.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicShopBean;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.mobile.widget.view.simplifyspan.SimplifySpanBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialGravityEnum;
import com.cyroza.mobile.widget.view.simplifyspan.unit.SpecialLabelUnit;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ItemSelectMyFavShopBinding;

public class TopicShopAdapter extends BaseTopicElementAdapter<TopicShopBean, ItemSelectMyFavShopBinding> {

    private boolean showStock = true;

    public TopicShopAdapter(GBaseActivity activity, boolean selectable, boolean showStock) {
        super(activity, selectable);
        this.showStock = showStock;
    }

    @Override
    public ItemSelectMyFavShopBinding createBinding(int position, TopicShopBean item) {
        // Inflated without a parent, like the product rows.
        return DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_select_my_fav_shop, null, false);
    }

    @Override
    public void bindItem(int position, TopicShopBean item, ItemSelectMyFavShopBinding binding) {
        // Unlike the product rows, the check mark follows selectable directly. Its selected state
        // mirrors whether the listener contains the shop.
        binding.shopSelectCheck.setVisibility(selectable ? View.VISIBLE : View.GONE);
        binding.shopSelectCheck.setSelected(changeListener.isContainTopicElement(item));
        ImageLoader2.loadImageBySize(activity, binding.shopLogo, item.getShopUrl(), 260);
        binding.shopNameText.setText(item.getShopName());
        // Appending an empty string turns the number into text; passing an int to setText would be
        // read as a string resource id.
        binding.collectText.setText(item.getShopStoreNums() + "");
        binding.salesText.setText(item.getShopTotalSales() + "");
        // The sales block is hidden when showStock is true and shown when it is false.
        binding.salesLayout.setVisibility(showStock ? View.GONE : View.VISIBLE);
        if (item.isShopCouPon()) {
            binding.couponText.setVisibility(View.VISIBLE);
            SimplifySpanBuilder builder = new SimplifySpanBuilder(activity, binding.couponText);
            // A rounded label with white text is drawn ahead of the coupon caption, and both are
            // built as one span for couponText.
            builder.appendSpecialUnit(new SpecialLabelUnit("劵", Color.WHITE, 10.0F, -914343)
                    .setRadius((float) DensityUtils2.dip2px(activity, 2.0F))
                    .setPadding(20)
                    .setPaddingLeft(5)
                    .setPaddingRight(5)
                    .setGravity(SpecialGravityEnum.CENTER))
                    .append(" 优选券");
            binding.couponText.setText(builder.build());
        } else {
            // INVISIBLE keeps the coupon line's space, so the row layout does not shift between
            // shops with and without a coupon.
            binding.couponText.setVisibility(View.INVISIBLE);
        }
    }
}
