/*
 * Binds a payment-style message into a card with two time views, title, subtitle, content, a
 * content description, an optional list of content rows and an optional more row. createView finds
 * the views and keeps the more row's layout text. bindData casts the bean, fills each field,
 * rebuilds the list adapter when rows exist and wires the tap from the scheme. No long-press menu
 * is bound here.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.templet.system.adapter.TempletContentAdapter;
import com.cyroza.im.business.templet.system.util.TextColorUtils;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.business.templet.system.model.TempletPayBean;
import org.cyroza.widget.ListViewForScrollView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

/**
 * Pay支付通知
 *
 */

public class PayViewHolder extends BaseViewHolder2 {
    private TextView timeView;
    private TextView timeShowView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView contentDesView;
    private View contentListContainer;
    private ListViewForScrollView contentListView;
    private RelativeLayout moreContainer;
    private TextView moreView;
    private CharSequence defaultMoreText;
    private View cardLayout;

    public PayViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_pay, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        timeShowView = (TextView) rootView.findViewById(R.id.im_templet_time_show);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        subTitleView = (TextView) rootView.findViewById(R.id.im_templet_title2);
        contentView = (TextView) rootView.findViewById(R.id.im_templet_content);
        contentDesView = (TextView) rootView.findViewById(R.id.im_templet_content2);
        contentListContainer = rootView.findViewById(R.id.content_list);
        contentListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_content);
        moreContainer = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreView = (TextView) rootView.findViewById(R.id.im_templet_more);
        // Saved before any bind so an empty bottomTitle can restore the layout's wording on a
        // reused card.
        defaultMoreText = moreView.getText();
        return rootView;
    }

    @Override
    public void bindData(TempletBaseBean data, int position) {
        // The caller must pass a TempletPayBean, otherwise this cast throws.
        TempletPayBean bean = (TempletPayBean) data;
        LogUtils.logError("TempletPayHolder == ", bean.toString());
        TextColorUtils.setTextOrHide(timeView, bean.getFormatTime());
        // This view gets the bean's raw time field as given, while timeView gets the formatted
        // time from getFormatTime.
        TextColorUtils.setTextOrHide(timeShowView, bean.time);
        TextColorUtils.setTextWithColor(titleView, bean.title, bean.titleColor);
        TextColorUtils.setTextWithColor(subTitleView, bean.subTitle, bean.subTitleColor);
        TextColorUtils.setTextWithColor(contentView, bean.content, bean.contentColor);
        TextColorUtils.setTextWithColor(contentDesView, bean.contentDes, bean.contentDesColor);
        // A null or empty contentList hides the whole list container, and the adapter from an
        // earlier bind is left attached but unseen.
        if (ListUtils.isEmpty(bean.contentList)) {
            contentListContainer.setVisibility(View.GONE);
        } else {
            contentListContainer.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, replacing the rows from the previous message.
            TempletContentAdapter adapter = new TempletContentAdapter(context, bean.contentList);
            contentListView.setAdapter(adapter);
        }
        // An empty scheme hides the more row and clears the tap. bindJumpClick alone would leave
        // an old listener in place.
        if (TextUtils.isEmpty(bean.scheme)) {
            moreContainer.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreContainer.setVisibility(View.VISIBLE);
            // An empty bottomTitle restores moreView's layout text.
            if (!TextUtils.isEmpty(bean.bottomTitle)) {
                moreView.setText(bean.bottomTitle);
            } else {
                moreView.setText(defaultMoreText);
            }
            bindJumpClick(cardLayout, bean.scheme);
        }
    }
}
