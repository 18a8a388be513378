/*
 * Renders a section title row. initView caches two colors and 20 dp of padding in pixels, then
 * registers the holder itself as the root's click listener. bindData stores the bean in data,
 * picks the padding and background from the title type, and shows the "more" text only when a
 * right scheme exists. onClick later reads that stored bean.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabTitleViewBean;
import com.cyroza.social.databinding.CircleTabListItemTitleBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用模块标题
 *
 */
public class CircleTabTitleViewHolder extends BaseViewHolder<CircleTabTitleViewBean> {

    private CircleTabListItemTitleBinding binding;
    private int grayColor;
    private int whiteColor;
    private int padding;

    public CircleTabTitleViewHolder(Context context, View itemViews) {
        super(context, itemViews);
    }

    @Override
    public void initView(View itemView) {
        binding = DataBindingUtil.bind(itemView);
        grayColor = ContextCompat.getColor(context, R.color.circle_tab_title_gray);
        whiteColor = ContextCompat.getColor(context, R.color.circle_tab_title_white);
        padding = DensityUtils2.dip2px(context, 20);
        binding.rootLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(CircleTabTitleViewBean viewBean) {
        // onClick reads this field, so it has to be set before a click arrives.
        data = viewBean;
        // "circleTemplet" gets top padding only; every other type, including a null type, gets
        // equal top and bottom padding.
        if ("circleTemplet".equals(viewBean.getTitleType())) {
            binding.getRoot().setPadding(0, padding, 0, 0);
        } else {
            binding.getRoot().setPadding(0, padding, 0, padding);
        }
        // Only "talentTemplet" uses the gray background; all other types are white.
        binding.getRoot().setBackgroundColor("talentTemplet".equals(viewBean.getTitleType()) ? grayColor : whiteColor);
        binding.moduleTitleView.setText(viewBean.getMiddleText());
        binding.moreTextView.setText(viewBean.getRightText());
        // The right text is set even when hidden, so its visibility depends only on the scheme,
        // not on the text.
        binding.moreTextView.setVisibility(TextUtils.isEmpty(viewBean.getRightScheme()) ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Opens only when the bound bean has a right scheme and the clicked view is the root layout.
        // Click tracking runs either way.
        if (!TextUtils.isEmpty(data.getRightScheme())) {
            // The listener is registered only on rootLayout, so this id check matches that view.
            if (view.getId() == binding.rootLayout.getId()) {
                openScheme("圈子首页标题更多", data.getRightScheme(), null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
