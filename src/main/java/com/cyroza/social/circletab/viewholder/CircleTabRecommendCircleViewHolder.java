/*
 * Binds a recommended-circle row: name, avatar, member and topic counts, the formatted topic name,
 * and an optional recommendation label whose background colour comes from a numeric code. Taps on
 * the root layout open the circle's scheme through openScheme.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabRecommendCircleViewBean;
import com.cyroza.social.databinding.CircleTabListItemRecommendCircleBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 推荐圈子
 */

public class CircleTabRecommendCircleViewHolder extends BaseViewHolder<CircleTabRecommendCircleViewBean> {

    private CircleTabListItemRecommendCircleBinding binding;
    /**
     * The label backgrounds are loaded once in initView and reused on each bind.
     */
    private Drawable blueLabel;
    private Drawable greenLabel;
    private Drawable redLabel;

    public CircleTabRecommendCircleViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        blueLabel = ContextCompat.getDrawable(context, R.drawable.circle_tab_circle_label_blue);
        greenLabel = ContextCompat.getDrawable(context, R.drawable.circle_tab_circle_label_green);
        redLabel = ContextCompat.getDrawable(context, R.drawable.circle_tab_circle_label_red);
        binding.rootLayout.setOnClickListener(this);
    }

    public void bindData(CircleTabRecommendCircleViewBean pData) {
        this.data = pData;

        binding.circleNameText.setText(pData.getCircleName());
        String recommendText = pData.getCircleRecommendText();
        binding.recommendReasonText.setText(recommendText);
        // An empty or null reason hides the label.
        binding.recommendReasonText.setVisibility(TextUtils.isEmpty(recommendText) ? View.GONE : View.VISIBLE);
        // Codes 1, 2 and 3 pick blue, green and red. Any other value keeps the background from the
        // layout or an earlier bind, e.g. code 0 after a row with code 3 still shows red.
        if (pData.getLabelBgColor() == 1) {
            setLabelBackground(blueLabel);
        } else if (pData.getLabelBgColor() == 2) {
            setLabelBackground(greenLabel);
        } else if (pData.getLabelBgColor() == 3) {
            setLabelBackground(redLabel);
        }

        binding.topicNameText.setText(formatText(binding.topicNameText, pData.getTopicName()));
        binding.memberNumText.setText(pData.getCircleMemberNum());
        // The separator joins the topic count to the member count, e.g. 12 shows " · 12".
        binding.topicNumText.setText(" · " + pData.getTopicNum());

        ImageUtils.getInstance(context).loadImage(pData.getCircleImgUrl(), binding.circleAvatarView);
    }

    private void setLabelBackground(Drawable background) {
        // View.setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            binding.recommendReasonText.setBackground(background);
        } else {
            binding.recommendReasonText.setBackgroundDrawable(background);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the root layout id navigates, passing the scheme as it is, empty or not.
        if (v.getId() == R.id.ll_recommend_circle) {
            openScheme("逛逛圈子", data.scheme, data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
