/*
 * Builds one clickable row view per topic: it inflates a data-binding layout, caps the name width
 * to the screen width minus 75dp, renders emoji in the name and ellipsizes it to fit that width. A
 * click passes the topic's id to the listener registered through setItemClickListener and then
 * reports the click to Sensors analytics.
 */
package com.cyroza.social.topic.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.LayoutCircleHomepageEssenecTopicBinding;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 精选话题条目的布局
 */
public class EssenceTopicLayout {

    private final Context context;
    private final LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public EssenceTopicLayout(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public View createItemView(final TopicEntity topicEntity) {
        LayoutCircleHomepageEssenecTopicBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_circle_homepage_essenec_topic, null, false);
        // Width in px is screen width minus 75dp converted to px; at density 3 on a 1080px screen
        // this gives 1080 − 225 = 855px. It must be set before matchMaxWidth, which measures
        // against the text view.
        binding.topicNameText.setMaxWidth(DensityUtils2.getScreenSize(context)[0] - DensityUtils2.dpToPx(context, 75.0F));
        // Appending "" turns a null name into the text "null" instead of passing null, and the
        // cast requires getSmiledText to return a SpannableString.
        SpannableString span = (SpannableString) SmileUtils.getSmiledText(context, topicEntity.getName() + "", false);
        binding.topicNameText.setText(SpanEllipsizeEndHelper.matchMaxWidth(span, binding.topicNameText));
        View view = binding.getRoot();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is read at click time, so one set after createItemView still
                // receives clicks; with none set the click is only tracked.
                if (EssenceTopicLayout.this.itemClickListener != null) {
                    EssenceTopicLayout.this.itemClickListener.onItemOnclickListener(topicEntity.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemOnclickListener(final String pTopicId);
    }
}
