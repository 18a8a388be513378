/*
 * Binds one leaf item as an image-only cell in the brand grid. A tap posts a CategoryProductClick
 * with the item and position to the default EventBus, then reports the click to the Sensors
 * analytics helper. Images load through ImageManager, with a shared placeholder for missing or
 * failed images.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.event.CategoryProductClick;
import cn.cyroza.staff.buss.guide.R;

import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 品牌分类项
 */

public class CategoryBrandItemHolder extends RecyclerViewHolder<SecondCategoryList.ThirdCategory> {

    private LinearLayout itemLayout;

    public ImageView  imageView;

    public CategoryBrandItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onInitViews(View itemView) {
        itemLayout = itemView.findViewById(R.id.ll_category_brand_item);
        imageView = itemView.findViewById(R.id.iv_category_brand_item);
    }

    @Override
    protected void onBindData(int position, SecondCategoryList.ThirdCategory item) {
        // A null item drops the click listener so a recycled cell cannot post the item it held
        // before.
        if(item != null){
            //logo
            loadImage(imageView, item.imageUrl);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Item and position are captured at bind time, so the event carries the
                    // position this cell had when last bound.
                    EventBus.getDefault().post(new CategoryProductClick(item, position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else{
            itemLayout.setOnClickListener(null);
        }

    }

    private void loadImage(final ImageView imgChosen, final String imageUrl) {

        if (!TextUtils.isEmpty(imageUrl)) {
            // Clearing the view first keeps a recycled cell from showing the previous item's logo
            // while the new one loads.
            imgChosen.setImageResource(0);
            ImageManager.getInstance().with(imgChosen.getContext()).load(imageUrl).error(R.drawable.the_default_rounded_square).into(imgChosen);
        } else {
            // TextUtils.isEmpty is true for null as well as for an empty string, so both cases end
            // here.
            imgChosen.setImageResource(R.drawable.the_default_rounded_square);
        }
    }

}
