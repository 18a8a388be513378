/*
 * Binds one circle label entity to a single text view and shows that label's name as a toast when
 * the label is tapped.
 */
package com.cyroza.social.circle.legacy.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.fxbim.domain.entity.im_entity.CircleListLabelEntity;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description:圈子标签Holder
 */
public class CircleListLabelHolder extends GBaseViewHolder<CircleListLabelEntity> {

    /***
     * 标签
     */
    private TextView labelView;

    public CircleListLabelHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_circle_label;
    }

    @Override
    public void initView(int position) {
        labelView = findViewById(R.id.tv_label);
    }

    @Override
    protected void bindData(CircleListLabelEntity circleListLabelEntity, int position) {
        // A null entity leaves the text from the previous bind in place; appending "" turns a null
        // name into the text "null".
        if(circleListLabelEntity != null){
            //圈子标题
            labelView.setText(circleListLabelEntity.getName()+"");
        }
    }

    @Override
    public int getViewItemType(CircleListLabelEntity item) {
        // Only one view type exists, so every label uses the same layout.
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_label){
            // Reads the name from currentT, not from the view, so the toast shows whichever entity
            // was bound last.
            ToastUtils.showText(currentT.getName());
        }
        // Runs after the click is handled, for every view id, so analytics records all clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
