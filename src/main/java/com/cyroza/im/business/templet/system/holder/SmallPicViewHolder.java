/*
 * Binds one message into a card with a formatted time, title, subtitle, content, one picture and
 * an optional more row. createView must run first; it finds the children and saves the more row's
 * layout text. bindData casts the bean, applies texts and colors and loads the picture with the
 * IMAGE_WIDTH_1_4 constant. It then resets the tap and long-press listeners on every call, so a
 * recycled card carries nothing over from its previous message.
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
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.mim.R;

/**
 * 多张小图片
 *
 */

public class SmallPicViewHolder extends BaseViewHolder2 {
    private TextView timeView;
    private TextView titleView;
    private TextView subTitleView;
    private SimpleDraweeView imageView;
    private TextView contentView;
    private RelativeLayout moreContainer;
    private TextView moreView;
    private CharSequence defaultMoreText;
    private View cardLayout;

    public SmallPicViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_small_pic, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        subTitleView = (TextView) rootView.findViewById(R.id.im_templet_title2);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        contentView = (TextView) rootView.findViewById(R.id.im_templet_content);
        moreContainer = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreView = (TextView) rootView.findViewById(R.id.im_templet_more);
        // Stored before any bindData call, so later binds can restore this text when bottomTitle
        // is empty.
        defaultMoreText = moreView.getText();
        return rootView;
    }

    @Override
    public void bindData(TempletBaseBean data, int position) {
        // The caller must provide a TempletWithPicAndLogoBean, otherwise the cast throws
        // ClassCastException.
        TempletWithPicAndLogoBean bean = (TempletWithPicAndLogoBean) data;
        LogUtils.logError("TempletSmallPicViewHolder == ", bean.toString());
        TextColorUtils.setTextOrHide(timeView, bean.getFormatTime());
        TextColorUtils.setTextWithColor(titleView, bean.title, bean.titleColor);
        TextColorUtils.setTextWithColor(subTitleView, bean.subTitle, bean.subTitleColor);
        TextColorUtils.setTextWithColor(contentView, bean.content, bean.contentColor);
        // The picture is loaded with the IMAGE_WIDTH_1_4 constant, while the large-picture card
        // uses IMAGE_WIDTH_1.
        ImageUrlBuilder.loadImage(context, imageView, bean.pictureUrl,
                ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.UNSPECIFIED);
        // An empty scheme hides the more row and clears the tap, because bindJumpClick never
        // removes a listener.
        if (TextUtils.isEmpty(bean.scheme)) {
            moreContainer.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreContainer.setVisibility(View.VISIBLE);
            // An empty bottomTitle falls back to moreView's text from the layout.
            if (!TextUtils.isEmpty(bean.bottomTitle)) {
                moreView.setText(bean.bottomTitle);
            } else {
                moreView.setText(defaultMoreText);
            }
            bindJumpClick(cardLayout, bean.scheme);
        }
        // Only msgType 0 gets the delete menu. Other values drop any long-press listener set by a
        // previous bind.
        if (bean.msgType == 0) {
            bindLongClick(cardLayout, position);
        } else {
            cardLayout.setOnLongClickListener(null);
        }
    }
}
