/*
 * Shows a topic's text body in a list row. Smiley codes become spans, SpanEllipsizeEndHelper fits
 * the text to the view, and the view is hidden when the content is empty.
 */
package com.cyroza.social.circle.legacy.view.holder.topiclist;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListTextBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicListTextViewHolder extends TopicListBaseViewHolder<TopicListTextBean> {
    private TextView contentView;
    private int maxContentWidth;

    public TopicListTextViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initViews(View view) {
        // Screen width less 30dp. Example: 1080px at density 3 gives 990px, so bindData allows a
        // maximum width of 1980px.
        maxContentWidth = DeviceInfo.getInstance(context).getScreenWidth() - DensityUtils2.dpToPx(context, 30);
        contentView = (TextView) view.findViewById(R.id.tv_circle_item_content);
    }

    @Override
    public void bindData(TopicListTextBean o) {
        this.bean = o;
        contentView.setText(o.getContent());
        contentView.setMaxWidth(2 * maxContentWidth);
        // Null content turns into the text "null" here. The visibility step below still hides the
        // view, because TextUtils.isEmpty treats null as empty. The cast requires getSmiledText to
        // return a SpannableString.
        SpannableString allSpn = (SpannableString) SmileUtils.getSmiledText(context, "" + o.getContent(), false);
        contentView.setText(SpanEllipsizeEndHelper.matchMaxWidth(allSpn, contentView));
        // This runs after the text is set, so an empty body leaves the view gone no matter what
        // the span helper produced.
        contentView.setVisibility(TextUtils.isEmpty(o.getContent()) ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        TopicDetailActivity.gotoTopicDetailActivity(context, bean.getTopicId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
