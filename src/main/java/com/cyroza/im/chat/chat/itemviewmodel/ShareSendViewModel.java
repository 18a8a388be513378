/*
 * Draws an outgoing shared-link card and opens the link on tap. It mirrors the receive card,
 * except that the sending progress and status icon go to the base updateView in place of the name
 * and position views, and the send-side backgrounds are used. bindView fills the card from the
 * bean's ImShareBase: the title, optional content, an optional subtitle with a divider and source
 * icon, the share image and an optional colored tag. A parsed color of -1 is treated as no color,
 * so the view's current color stays. Here a tap first records analytics and then opens the page.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.chat.utils.ChatAnalyticsUtils;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageShareSendBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareSendViewModel extends ChatBaseItemViewModel{

    @Override
    protected void onUpdateView(ViewDataBinding itemViewBinding, Object itemViewBean) {
        bindView(itemViewBinding, (BaseViewBean) itemViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_share_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding itemViewBinding, BaseViewBean itemViewBean) {
        ImMessageShareSendBinding shareBinding = (ImMessageShareSendBinding) itemViewBinding;
        // The sending progress and status icon slots are filled here, while the name and position
        // slots are null, which is the reverse of the receive row.
        this.updateView(itemViewBean, shareBinding.avatorBinding.avatarView, shareBinding.statusBinding.sendingProgress,
                shareBinding.statusBinding.statusIcon, shareBinding.timeBinding.timeText,
                null, null, shareBinding.itemLayout, shareBinding.revokeBinding.revokeText, shareBinding.checkImageView);
        final IMShareViewBean viewBean = (IMShareViewBean)itemViewBean;
        final ImShareBase extraShare = viewBean.getBase();
        // Without share data, only the share container is hidden and the item layout is left as it
        // is. The next bind with data shows the container again on the following line.
        if(extraShare == null) {
            shareBinding.shareContainer.setVisibility(View.GONE);
            return;
        }
        shareBinding.shareContainer.setVisibility(View.VISIBLE);
        shareBinding.titleView.setText(extraShare.getTitle());
        int titleColor = TextCheckUtils.parseColorSafe(extraShare.getTitleColor());
        // A result of -1 from parseColorSafe means no usable color, so the title keeps its current
        // color, which may be from an earlier bind.
        if(titleColor!=-1) shareBinding.titleView.setTextColor(titleColor);

        if(TextUtils.isEmpty(extraShare.getShareContent())) {
            shareBinding.contentView.setVisibility(View.GONE);
        } else {
            shareBinding.contentView.setVisibility(View.VISIBLE);
            shareBinding.contentView.setText(extraShare.getShareContent());
            int shareContentColor = TextCheckUtils.parseColorSafe(extraShare.getShareContentColor());
            if(shareContentColor!=-1) shareBinding.contentView.setTextColor(shareContentColor);
        }

        // The subtitle and the divider line always share one visibility.
        if(!TextUtils.isEmpty(extraShare.getSourceContent())) {
            shareBinding.subtitleView.setVisibility(View.VISIBLE);
            shareBinding.shareLineView.setVisibility(View.VISIBLE);
            shareBinding.subtitleView.setText(extraShare.getSourceContent());
            int sourceContentColor = TextCheckUtils.parseColorSafe(extraShare.getSourceContentColor());
            if(sourceContentColor!=-1) shareBinding.subtitleView.setTextColor(sourceContentColor);
        } else {
            shareBinding.shareLineView.setVisibility(View.GONE);
            shareBinding.subtitleView.setVisibility(View.GONE);
        }

        // An empty image URL shows the local grey placeholder instead of starting a load.
        if(TextUtils.isEmpty(extraShare.getShareImg())) {
            shareBinding.shareLogoView.setImageResource(R.drawable.gt_default_grey_little);
        } else {
            ImageLoader2.loadImage(getContext(), shareBinding.shareLogoView, extraShare.getShareImg());
        }

        if(!TextUtils.isEmpty(extraShare.getImgTag())) {
            shareBinding.tagView.setVisibility(View.VISIBLE);
            shareBinding.tagView.setText(extraShare.getImgTag());
            int tagColor = TextCheckUtils.parseColorSafe(extraShare.getImgTagColor());
            if(tagColor!=-1) shareBinding.tagView.setTextColor(tagColor);
            // The cast requires the tag view's background to be a GradientDrawable. setColor
            // changes that drawable in place, so a later bind with no usable color keeps this
            // color.
            GradientDrawable background = (GradientDrawable) shareBinding.tagView.getBackground();
            int tagBgColor = TextCheckUtils.parseColorSafe(extraShare.getImgTagBgColor());
            if(tagBgColor!=-1) background.setColor(tagBgColor);
        } else {
            shareBinding.tagView.setVisibility(View.GONE);
        }

        // The source icon shows only when both the source text and the icon URL are non-empty; an
        // icon URL alone stays hidden.
        if(!TextUtils.isEmpty(extraShare.getSourceContent()) && !TextUtils.isEmpty(extraShare.getSourceIcon())) {
            shareBinding.sourceIconView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(getContext(), shareBinding.sourceIconView, extraShare.getSourceIcon());
        } else {
            shareBinding.sourceIconView.setVisibility(View.GONE);
        }

        shareBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is logged with the message id and URL before the page opens, the
                // reverse of the receive card's order.
                ChatAnalyticsUtils.trackViewClick(v, viewBean.getMessageId(), extraShare.getOriginShareUrl());
                WapSalesBridge.openWapSales(getContext(), extraShare.getOriginShareUrl(), "", "", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareBinding.shareContainer.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), itemViewBean));
        // In selection mode, the card ignores taps and long presses and switches to the plain send
        // card background.
        shareBinding.shareContainer.setClickable(!itemViewBean.isShowCheckBox());
        shareBinding.shareContainer.setLongClickable(!itemViewBean.isShowCheckBox());
        shareBinding.shareContainer.setBackgroundResource(itemViewBean.isShowCheckBox() ? R.drawable.im_message_send_card_normal : R.drawable.im_send_visit_card_bg);
    }

}
