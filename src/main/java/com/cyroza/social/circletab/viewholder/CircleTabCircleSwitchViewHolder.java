/*
 * Holds the recommended-circle refresh row: it binds the layout and takes nothing from its bean,
 * so taps on the root get only the base analytics tracking.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.social.circletab.bean.CircleTabCircleSwitchViewBean;
import com.cyroza.social.databinding.CircleTabListItemRecommendCircleSwitchBinding;

/**
 * 推荐——换一批
 */

public class CircleTabCircleSwitchViewHolder extends BaseViewHolder<CircleTabCircleSwitchViewBean> {

    private CircleTabListItemRecommendCircleSwitchBinding binding;

    public CircleTabCircleSwitchViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
    }

    /**
     * Does not store the bean, so data stays null for this holder.
     */
    public void bindData(CircleTabCircleSwitchViewBean pData) {
    }

}
