/*
 * Draws an incoming shared-link card and opens the link on tap. bindView passes the avatar, name,
 * position, time, revoke and checkbox views to the base updateView. It then fills the card from
 * the bean's ImShareBase: the title, optional content, an optional source line with icon, the
 * share image and an optional tag. Each color string goes through TextCheckUtils.parseColorSafe
 * and is applied only when the result is not -1. Optional parts are set to GONE when their text is
 * empty, so their visibility follows the current bean. A tap opens the original share URL through
 * WapSalesBridge and records the click.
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
import com.cyroza.mim.databinding.ImMessageShareReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareReceiveViewModel extends ChatBaseItemViewModel{

    @Override
    protected void onUpdateView(ViewDataBinding itemViewBinding, Object itemViewBean) {
        bindView(itemViewBinding, (BaseViewBean) itemViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_share_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding itemViewBinding, BaseViewBean itemViewBean) {
        ImMessageShareReceiveBinding shareBinding = (ImMessageShareReceiveBinding) itemViewBinding;
        this.updateView(itemViewBean, shareBinding.avatorBinding.avatarView, null,
                null, shareBinding.timeBinding.timeText, shareBinding.nameBinding.userIdText,
                shareBinding.nameBinding.userPositionText, shareBinding.itemLayout, shareBinding.revokeBinding.revokeText, shareBinding.checkImageView);
        final IMShareViewBean viewBean = (IMShareViewBean)itemViewBean;
        final ImShareBase share = viewBean.getBase();

        // Without share data, the whole item layout is hidden and no listener is set. The next
        // bind that has data makes it visible again through the else branch.
        if(share==null) {
            shareBinding.itemLayout.setVisibility(View.GONE);
            return;
        } else {
            shareBinding.itemLayout.setVisibility(View.VISIBLE);
        }
        shareBinding.titleView.setText(share.getTitle());
        int titleColor = TextCheckUtils.parseColorSafe(share.getTitleColor());
        // A result of -1 is read as no usable color, so the title keeps whatever color the view
        // already had, which may be from an earlier bind.
        if(titleColor!=-1) shareBinding.titleView.setTextColor(titleColor);

        if(TextUtils.isEmpty(share.getShareContent())) {
            shareBinding.contentView.setVisibility(View.GONE);
        } else {
            shareBinding.contentView.setVisibility(View.VISIBLE);
            shareBinding.contentView.setText(share.getShareContent());
            int shareContentColor = TextCheckUtils.parseColorSafe(share.getShareContentColor());
            if(shareContentColor!=-1) shareBinding.contentView.setTextColor(shareContentColor);
        }

        // The divider line follows the subtitle: both show or both hide.
        if(!TextUtils.isEmpty(share.getSourceContent())) {
            shareBinding.subtitleView.setVisibility(View.VISIBLE);
            shareBinding.shareLineView.setVisibility(View.VISIBLE);
            shareBinding.subtitleView.setText(share.getSourceContent());
            int sourceContentColor = TextCheckUtils.parseColorSafe(share.getSourceContentColor());
            if(sourceContentColor!=-1) shareBinding.subtitleView.setTextColor(sourceContentColor);
        } else {
            shareBinding.subtitleView.setVisibility(View.GONE);
            shareBinding.shareLineView.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(share.getShareImg())) {
            // An empty image URL gets a local grey placeholder instead of a load.
            shareBinding.shareLogoView.setImageResource(R.drawable.gt_default_grey_little);
        } else {
            ImageLoader2.loadImage(getContext(), shareBinding.shareLogoView, share.getShareImg());
        }

        // The source icon needs both the source text and the icon URL. An icon URL alone stays
        // hidden, since the subtitle it belongs to is gone.
        if(!TextUtils.isEmpty(share.getSourceContent()) && !TextUtils.isEmpty(share.getSourceIcon())) {
            shareBinding.sourceIconView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(getContext(), shareBinding.sourceIconView, share.getSourceIcon());
        } else {
            shareBinding.sourceIconView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(share.getImgTag())) {
            shareBinding.tagView.setVisibility(View.VISIBLE);
            shareBinding.tagView.setText(share.getImgTag());
            int tagColor = TextCheckUtils.parseColorSafe(share.getImgTagColor());
            if(tagColor!=-1) shareBinding.tagView.setTextColor(tagColor);
            // The cast requires the tag view's background to be a GradientDrawable. setColor
            // changes that drawable, so a later bind with no usable background color keeps this
            // one.
            GradientDrawable background = (GradientDrawable) shareBinding.tagView.getBackground();
            int tagBgColor = TextCheckUtils.parseColorSafe(share.getImgTagBgColor());
            if(tagBgColor!=-1) background.setColor(tagBgColor);
        } else {
            shareBinding.tagView.setVisibility(View.GONE);
        }
        shareBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the original share URL with empty strings and null for the remaining
                // arguments, then logs the click with the message id and the same URL.
                WapSalesBridge.openWapSales(getContext(), share.getOriginShareUrl(), "", "", null);
                ChatAnalyticsUtils.trackViewClick(v, viewBean.getMessageId(), share.getOriginShareUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareBinding.shareContainer.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), itemViewBean));
        // In selection mode, the card ignores taps and long presses and uses the plain received
        // background.
        shareBinding.shareContainer.setClickable(!itemViewBean.isShowCheckBox());
        shareBinding.shareContainer.setLongClickable(!itemViewBean.isShowCheckBox());
        shareBinding.shareContainer.setBackgroundResource(itemViewBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

}
