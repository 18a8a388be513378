/*
 * Common base for the circle-tab list row holders, typed by the bean T that each row shows. The
 * constructor registers the holder as click listener on the row root and then calls initView.
 * bindData later fills the views and usually stores the bean in data, which the subclass onClick
 * handlers read.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.fxbim.utils.SmileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * ViewHolder的基类
 */

public abstract class BaseViewHolder<T> implements View.OnClickListener {

    public T data;

    public Context context;

    /**
     * initView runs inside this constructor, before any subclass field initializers, so a subclass
     * field given an initializer would overwrite what initView set.
     */
    public BaseViewHolder(final Context context, View rootView) {
        this.context = context;
        rootView.setOnClickListener(this);
        initView(rootView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Subclasses that override onClick repeat this tracking call themselves instead of calling
        // super.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 对话题名进行表情处理、长度裁剪
     *
     * @param textView  view
     * @param topicName 话题名
     * @return 处理后的文字
     */
    public CharSequence formatText(TextView textView, String topicName) {
        return SpanEllipsizeEndHelper.matchMaxWidth((SpannableString)
                SmileUtils.getSmiledText(context, "" + topicName), textView);
    }

    /**
     * 根据scheme跳转
     */
    public void openScheme(String title, String scheme, final AbsHybridPlugin hybridClick) {
        UrlDispatcher.dispatch(context, scheme);
    }

    /**
     * 初始化view
     *
     * @param rootView 根布局
     */
    public abstract void initView(View rootView);

    /** Shows the row's bean in the views that initView found. */
    public abstract void bindData(T data);

}
