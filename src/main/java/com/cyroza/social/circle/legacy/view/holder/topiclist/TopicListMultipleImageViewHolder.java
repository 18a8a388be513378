/*
 * Binds up to three preview tiles of a topic (images, videos or products) in a list row and sizes
 * them by how many items there are. initViews works out container widths from the screen width.
 * bindData picks a badge icon size, then bindShopItem and bindShopLayout fill or hide each of the
 * three fixed slots. loadImage chooses the requested image width and aspect ratio for each tile. A
 * count badge appears when the bean's total count is above three.
 */
package com.cyroza.social.circle.legacy.view.holder.topiclist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleEntity;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleImageBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopicListMultipleImageViewHolder extends TopicListBaseViewHolder<TopicListMultipleImageBean> {
    private TextView pictureCountView;
    private RelativeLayout mainLayout;
    private RelativeLayout shopLayout1;
    private RelativeLayout shopLayout2;
    private RelativeLayout shopLayout3;

    private int multiImageWidth;//多图容器的宽度
    private int singleImageWidth;//单图容器的宽度
    /**
     * Holds 250dp in pixels and is used only as the tile height when exactly one item is shown.
     */
    private int screenWidth;
    /**
     * Edge length in pixels of the video or product badge. bindData sets it before the slots are
     * laid out, and bindShopLayout reads it.
     */
    private int iconSize;

    public TopicListMultipleImageViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initViews(View view) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        int mScreenWidth = deviceInfo.getScreenWidth();
        screenWidth = DensityUtils2.dpToPx(context, 250);
        // Screen width less 26dp, split into halves or thirds for the grid tiles. Example: a
        // 1080px screen at density 3 gives 1080 - 78 = 1002, so three tiles are 334px wide each.
        multiImageWidth = mScreenWidth - DensityUtils2.dpToPx(context, 26);
        singleImageWidth = mScreenWidth - DensityUtils2.dpToPx(context, 20);

        shopLayout1 = (RelativeLayout) view.findViewById(R.id.rl_circle_item_pic_shop_1);
        shopLayout2 = (RelativeLayout) view.findViewById(R.id.rl_circle_item_pic_shop_2);
        shopLayout3 = (RelativeLayout) view.findViewById(R.id.rl_circle_item_pic_shop_3);
        pictureCountView = (TextView) view.findViewById(R.id.tv_picture_product_number);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rl_image_main_layout);
    }

    @Override
    public void bindData(TopicListMultipleImageBean o) {
        this.bean = o;
        List<TopicListMultipleEntity> multipleList;
        int size;
        // A null bean or a null or empty list hides the whole image area and leaves the slots and
        // count badge as they were.
        if (o == null || o.getMultipleList() == null || o.getMultipleList().size() <= 0) {
            mainLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            size = o.getMultipleList().size();
            // Two or more items use a 19dp badge, and a single large tile uses 25dp.
            if (size >= 3) {
                iconSize = DensityUtils2.dpToPx(context, 19);
            } else if (size == 2) {
                iconSize = DensityUtils2.dpToPx(context, 19);
            } else {
                iconSize = DensityUtils2.dpToPx(context, 25);
            }
            multipleList = o.getMultipleList();
            // All three slots are bound every time, so on a recycled row any slot past the list
            // size is hidden again.
            bindShopItem(size, 0, shopLayout1, multipleList);
            bindShopItem(size, 1, shopLayout2, multipleList);
            bindShopItem(size, 2, shopLayout3, multipleList);

            // The badge uses the bean's separate total count, not the list size. Example: a count
            // of 5 with three tiles shows "5".
            if (o.getMultipleCount() > 3) {
                pictureCountView.setVisibility(View.VISIBLE);
                pictureCountView.setText("" + o.getMultipleCount());
            } else {
                pictureCountView.setVisibility(View.GONE);
            }
        }
    }

    private void bindShopItem(int size, int position, RelativeLayout
            shopLayout, List<TopicListMultipleEntity> multipleList) {
        TopicListMultipleEntity entity = null;
        // A position at or past the list size gives a null entity, and bindShopLayout then hides
        // the slot.
        if (size > position) {
            entity = multipleList.get(position);
        }

        bindShopLayout(size, shopLayout, entity);
    }

    private void bindShopLayout(int size, RelativeLayout shopLayout, TopicListMultipleEntity topicListMultipleEntity) {
        if (topicListMultipleEntity == null) {
            shopLayout.setVisibility(View.GONE);
        } else {
            ImageView imageViewVideo = (ImageView) shopLayout.findViewById(R.id.iv_circle_item_video);
            ImageView imageViewProduct = (ImageView) shopLayout.findViewById(R.id.iv_circle_item_product_flag);

            // getType must not be null. "video" shows the video badge and "item" the product
            // badge, both matched ignoring case. Any other type shows neither badge.
            if (topicListMultipleEntity.getType().equalsIgnoreCase("video")) {
                ViewGroup.LayoutParams params = imageViewVideo.getLayoutParams();
                params.width = iconSize;
                params.height = iconSize;
                imageViewVideo.setLayoutParams(params);
                imageViewVideo.setVisibility(View.VISIBLE);
                imageViewProduct.setVisibility(View.GONE);
            } else {
                if (topicListMultipleEntity.getType().equalsIgnoreCase("item")) {
                    ViewGroup.LayoutParams params = imageViewProduct.getLayoutParams();
                    params.width = iconSize;
                    params.height = iconSize;
                    imageViewProduct.setLayoutParams(params);
                    imageViewProduct.setVisibility(View.VISIBLE);
                } else {
                    imageViewProduct.setVisibility(View.GONE);
                }
                imageViewVideo.setVisibility(View.GONE);
            }

            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) shopLayout.findViewById(R.id.iv_circle_home_page_product_icon);
            ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
            // One item gets a full-width tile 250dp tall. Two items get half the grid width and
            // three or more get a third. Grid tiles are square, and the drawee aspect ratio is set
            // to 1 to match.
            if (size == 1) {
                params.width = singleImageWidth;
                params.height = screenWidth;
            } else {
                if (size < 3) {
                    params.width = multiImageWidth / 2;
                } else {
                    params.width = multiImageWidth / 3;
                }
                params.height = params.width;
                simpleDraweeView.setAspectRatio(1f);
            }
            simpleDraweeView.setLayoutParams(params);
            //图片
            loadImage(size, topicListMultipleEntity, simpleDraweeView);
            shopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(int size, TopicListMultipleEntity entity, SimpleDraweeView imageView) {
        // Entries whose online flag is 1 load through ImageUrlBuilder, and the rest through
        // ImageLoader2.loadImageByRatio. Both request two-thirds width at 3:4 for one item, half
        // width at 1:1 for two, and a third at 1:1 otherwise.
        if (entity.getIsOnLine() == 1) {
            ImageWidth width;
            AspectRatio ratio;
            String type = entity.getType();
            if (size==1) {
                width = ImageWidth.IMAGE_WIDTH_2_3;
                ratio = AspectRatio.RATIO_3_4;
            } else if (size==2) {
                width = ImageWidth.IMAGE_WIDTH_1_2;
                ratio = AspectRatio.RATIO_1_1;
            } else{
                width = ImageWidth.IMAGE_WIDTH_1_3;
                ratio = AspectRatio.RATIO_1_1;
            }
            // For products the ratio chosen above is dropped, and only the width still depends on
            // the item count.
            if(type.equals("item")){
                ratio = AspectRatio.UNSPECIFIED;
            }
            ImageUrlBuilder.loadImage(context, imageView, entity.getUrl(), width, ratio);
        } else {
            ImageWidth width;
            AspectRatio ratio;
            if (size == 1) {
                width = ImageWidth.IMAGE_WIDTH_2_3;
                ratio = AspectRatio.RATIO_3_4;
            } else if (size == 2) {
                width = ImageWidth.IMAGE_WIDTH_1_2;
                ratio = AspectRatio.RATIO_1_1;
            } else{
                width = ImageWidth.IMAGE_WIDTH_1_3;
                ratio = AspectRatio.RATIO_1_1;
            }
            ImageLoader2.loadImageByRatio(context, imageView, entity.getUrl(), width, ratio);
        }


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // bindData must have run first, since this reads the topic id from bean.
        TopicDetailActivity.gotoTopicDetailActivity(context, bean.getTopicId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
