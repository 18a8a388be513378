/*
 * Fills product rows in the topic element list: the image, name, price with a ¥ prefix, the
 * selection mark and an optional rebate line, all on the layout built by createBinding.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ItemSelectMyFavProductBinding;

/**
 * 商品适配器
 */
public class TopicProductAdapter extends BaseTopicElementAdapter<TopicProductBean, ItemSelectMyFavProductBinding> {

    public TopicProductAdapter(GBaseActivity activity, boolean selectable) {
        super(activity, selectable);
    }

    @Override
    public ItemSelectMyFavProductBinding createBinding(int position, TopicProductBean item) {
        // Inflated without a parent, so the row root gets no layout parameters from the list at
        // this point.
        return DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.item_select_my_fav_product, null, false);
    }

    @Override
    public void bindItem(int position, TopicProductBean item, ItemSelectMyFavProductBinding binding) {
        // The check mark is hidden when selectable is true and shown otherwise. Any element the
        // listener already contains shows the mark anyway, in its selected state.
        binding.favoriteCheck.setVisibility(selectable ? View.GONE : View.VISIBLE);
        if (changeListener.isContainTopicElement(item)) {
            binding.favoriteCheck.setVisibility(View.VISIBLE);
        }
        binding.favoriteCheck.setSelected(changeListener.isContainTopicElement(item));

        ImageUrlBuilder.loadImage(activity, binding.productIcon, item.getProductUrl(),
                ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED);
        binding.nameText.setText(item.getProductName());
        String price = item.getProductPrice();
        binding.priceText.setText("¥" + price);
        // The rebate label and text appear only when the rebate string is non-empty; rebateType 1
        // with an empty rebate still hides both.
        if (!TextUtils.isEmpty(item.getProductRebate()) || item.getRebateType() == 1) {
            if (!TextUtils.isEmpty(item.getProductRebate())) {
                binding.labelText.setVisibility(View.VISIBLE);
                binding.couponText.setVisibility(View.VISIBLE);
                // A rebate of 12 reads 最高返¥12.
                binding.couponText.setText("最高返¥" + item.getProductRebate());
            } else {
                binding.labelText.setVisibility(View.GONE);
                binding.couponText.setVisibility(View.GONE);
            }
        } else {
            binding.labelText.setVisibility(View.GONE);
            binding.couponText.setVisibility(View.GONE);
        }
    }
}
