/*
 * Binds one message into a package-style card with a formatted time, title, subtitle, content, a
 * picture and a logo. Unlike the other picture cards, it has no bottom more row. createView must
 * run first to find the child views. Each bindData call casts the bean, fills the texts, loads
 * both images and resets the tap and long-press listeners, so a reused card reflects only the
 * current message.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
 * 物流包裹
 *
 */

public class LogisticalViewHolder extends BaseViewHolder2 {
    private TextView timeView;
    private TextView titleView;
    private TextView subTitleView;
    private SimpleDraweeView imageView;
    private SimpleDraweeView logoView;
    private TextView contentView;
    private View cardLayout;

    public LogisticalViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_logistical, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        subTitleView = (TextView) rootView.findViewById(R.id.im_templet_title2);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        logoView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_logo);
        contentView = (TextView) rootView.findViewById(R.id.im_templet_content);
        return rootView;
    }

    @Override
    public void bindData(TempletBaseBean data, int position) {
        // The caller must supply a TempletWithPicAndLogoBean, otherwise the cast throws.
        TempletWithPicAndLogoBean bean = (TempletWithPicAndLogoBean) data;
        LogUtils.logError("TempletLogisticalViewHolder == ", bean.toString());
        TextColorUtils.setTextOrHide(timeView, bean.getFormatTime());
        // 此模板中标题显示在第二行，副标题显示在第一行
        TextColorUtils.setTextWithColor(subTitleView, bean.title, bean.titleColor);
        TextColorUtils.setTextWithColor(titleView, bean.subTitle, bean.subTitleColor);
        TextColorUtils.setTextWithColor(contentView, bean.content, bean.contentColor);
        // The picture and the logo are loaded with different ImageWidth constants, IMAGE_WIDTH_1_4
        // and IMAGE_WIDTH_1_8.
        ImageUrlBuilder.loadImage(context, imageView, bean.pictureUrl,
                ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.UNSPECIFIED);
        ImageUrlBuilder.loadImage(context, logoView, bean.logoUrl,
                ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED);
        // An empty scheme clears the tap here, because bindJumpClick attaches only and never
        // removes.
        if (TextUtils.isEmpty(bean.scheme)) {
            cardLayout.setOnClickListener(null);
        } else {
            bindJumpClick(cardLayout, bean.scheme);
        }
        // The delete long-press applies only when msgType is 0. For other values any earlier
        // long-press listener is removed.
        if (bean.msgType == 0) {
            bindLongClick(cardLayout, position);
        } else {
            cardLayout.setOnLongClickListener(null);
        }
    }
}
