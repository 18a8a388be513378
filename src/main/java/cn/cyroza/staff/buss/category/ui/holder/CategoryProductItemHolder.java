/*
 * Binds one leaf item as a cell with a name and an image in the product grid. Tapping posts a
 * CategoryProductClick with the item and bind-time position to the default EventBus, then passes
 * the view to the Sensors click tracker. A null item blanks the name and removes the listener.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.event.CategoryProductClick;
import cn.cyroza.staff.buss.guide.R;

import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 三级分类项
 */

public class CategoryProductItemHolder extends RecyclerViewHolder<SecondCategoryList.ThirdCategory> {

    public LinearLayout itemLayout;

    public TextView   nameView;

    public ImageView  imageView;

    public CategoryProductItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onInitViews(View itemView) {
        itemLayout = itemView.findViewById(R.id.category_product_item);
        nameView = itemView.findViewById(R.id.tv_category_item);
        imageView = itemView.findViewById(R.id.iv_category_item);
    }

    @Override
    protected void onBindData(int position, SecondCategoryList.ThirdCategory item) {
        if(item != null){
            nameView.setText(item.threeCategoryName);
            //logo
            loadImage(imageView, item.imageUrl);

            // The listener is replaced on every bind, so only the latest item and position are
            // posted from this cell.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EventBus.getDefault().post(new CategoryProductClick(item, position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else{
            nameView.setText("");
            // Without this, a recycled cell would keep posting the item it showed before.
            itemLayout.setOnClickListener(null);
        }

    }

    private void loadImage(final ImageView imgChosen, final String imageUrl) {

        if (!TextUtils.isEmpty(imageUrl)) {
            // Resource id 0 clears the image so the old picture does not show while the new URL
            // loads; a failed load falls back to the rounded-square placeholder.
            imgChosen.setImageResource(0);
            ImageManager.getInstance().with(imgChosen.getContext()).load(imageUrl).error(R.drawable.the_default_rounded_square).into(imgChosen);
        } else {
            imgChosen.setImageResource(R.drawable.the_default_rounded_square);
        }
    }

}
