/*
 * Draws one product tile with a third-level category's name and image. Tapping it posts a
 * ThirdCategoryClickEvent with the category and its position on the default EventBus, then reports
 * the click to the Sensors Data SDK. initViews finds the views once, and onBindItem fills them on
 * each bind.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.event.ThirdCategoryClickEvent;
import cn.cyroza.staff.buss.guide.R;

import com.cyroza.mobile.frame.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class ProductItemHolder extends CategoryViewHolder<SecondCategoryList.ThirdCategory> {

    public LinearLayout rootLayout;
    public TextView nameView;
    public ImageView imageView;

    public ProductItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        // Runs inside the superclass constructor, so these fields must keep having no
        // initializers, or they would be reset to null afterwards.
        rootLayout = (LinearLayout) itemView.findViewById(R.id.category_product_item);
        nameView = (TextView) itemView.findViewById(R.id.tv_category_item);
        imageView = (ImageView) itemView.findViewById(R.id.iv_category_item);
    }

    @Override
    protected void onBindItem(final int position, final SecondCategoryList.ThirdCategory thirdCategory) {
        if (thirdCategory != null) {
            nameView.setText(thirdCategory.threeCategoryName);
            loadImage(imageView, thirdCategory.imageUrl);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EventBus.getDefault().post(new ThirdCategoryClickEvent(thirdCategory, position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // A null category shows no name and drops the listener left by the row's previous
            // item, so the tile cannot be tapped.
            nameView.setText("");
            rootLayout.setOnClickListener(null);
        }
    }

    private void loadImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Resets the recycled view's image before the load, which shows the placeholder until
            // it completes. A null or empty url skips the load and shows the default drawable
            // directly.
            imageView.setImageResource(0);
            ImageLoader.getInstance().with(imageView.getContext()).load(url).placeholder(R.drawable.the_default_rounded_square).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.the_default_rounded_square);
        }
    }
}
