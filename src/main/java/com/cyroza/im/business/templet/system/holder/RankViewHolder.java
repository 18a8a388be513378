/*
 * Binds a ranking-style message into a card with a formatted time, a title, a picture, two
 * label/value pairs shown left and right, and an optional more row. createView looks up the
 * children once. bindData casts the bean, fills each text with its own color, loads the picture
 * and wires the tap from the scheme. Unlike most sibling holders, it binds the long-press menu on
 * every call, whatever the msgType.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.templet.system.util.TextColorUtils;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.business.templet.system.model.TempletRankBean;
import com.cyroza.mim.R;

/**
 * 排行榜
 *
 */

public class RankViewHolder extends BaseViewHolder2 {
    private TextView timeView;
    private TextView titleView;
    private SimpleDraweeView imageView;

    private TextView leftNameView;
    private TextView leftValueView;
    private TextView rightNameView;
    private TextView rightValueView;

    private RelativeLayout moreContainer;
    private TextView moreView;
    private View cardLayout;

    public RankViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_rank, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        leftNameView = (TextView) rootView.findViewById(R.id.im_templet_left_name);
        leftValueView = (TextView) rootView.findViewById(R.id.im_templet_left_value);
        rightNameView = (TextView) rootView.findViewById(R.id.im_templet_right_name);
        rightValueView = (TextView) rootView.findViewById(R.id.im_templet_right_value);
        moreContainer = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreView = (TextView) rootView.findViewById(R.id.im_templet_more);
        // No default more text is saved here. bindData sets moreView only from the bean's
        // bottomTitle and its color.
        return rootView;
    }

    @Override
    public void bindData(TempletBaseBean data, int position) {
        // The caller must pass a TempletRankBean, otherwise this cast throws.
        TempletRankBean bean = (TempletRankBean) data;
        LogUtils.logError("TempletSmallPicViewHolder == ", bean.toString());
        TextColorUtils.setTextOrHide(timeView, bean.getFormatTime());
        TextColorUtils.setTextWithColor(titleView, bean.title, bean.titleColor);
        // Each side shows a label and a value, and each of the four texts carries its own color
        // from the bean.
        TextColorUtils.setTextWithColor(leftNameView, bean.leftLabel, bean.leftLabelColor);
        TextColorUtils.setTextWithColor(leftValueView, bean.leftContent, bean.leftContentColor);
        TextColorUtils.setTextWithColor(rightNameView, bean.rightLabel, bean.rightLabelColor);
        TextColorUtils.setTextWithColor(rightValueView, bean.rightContent, bean.rightContentColor);
        ImageUrlBuilder.loadImage(context, imageView, bean.pictureUrl,
                ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED);
        if (TextUtils.isEmpty(bean.scheme)) {
            moreContainer.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreContainer.setVisibility(View.VISIBLE);
            // The bottomTitle is shown with its own color, and there is no fallback to layout text
            // when it is empty.
            TextColorUtils.setTextWithColor(moreView, bean.bottomTitle, bean.bottomTitleColor);
            bindJumpClick(cardLayout, bean.scheme);
        }
        // Bound on every call regardless of msgType and never cleared. A negative position simply
        // keeps the previous listener.
        bindLongClick(cardLayout, position);
    }
}
