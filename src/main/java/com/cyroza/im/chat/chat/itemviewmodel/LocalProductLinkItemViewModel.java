/*
 * Renders a product-link card in the chat list from the share data in a LocalProductLinkViewBean,
 * and lets the user send that product into the current conversation. createViewDataBinding
 * inflates the layout once and saves the tag's background template. bindLocalProductLink then
 * fills the title, time, image, tag and content on each bind, using that template to give every
 * bound tag its own background that can be recolored.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageLocalProductLinkBinding;

public class LocalProductLinkItemViewModel extends ChatBaseItemViewModel {

    /**
     * Shared template of the tag's layout background, captured when the layout is inflated; it
     * stays null when the tag has no background.
     */
    private Drawable.ConstantState tagBackgroundState;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocalProductLink(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_message_local_product_link, null, false);
        contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImMessageLocalProductLinkBinding linkBinding = DataBindingUtil.bind(contentView);
        Drawable tagBackground = linkBinding.tag.getBackground();
        if (tagBackground != null) {
            // Captured before any bind recolors the background, so every later copy starts from
            // the layout's original look.
            tagBackgroundState = tagBackground.getConstantState();
        }
        return linkBinding;
    }

    protected void bindLocalProductLink(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImMessageLocalProductLinkBinding businessCardLinkBinding = (ImMessageLocalProductLinkBinding) binding;
        // Only the time text and the message container are filled; the null positions are the
        // avatar, status, name, revoke and checkbox slots that the other item view models pass
        // views for.
        updateView(baseViewBean, null, null, null, businessCardLinkBinding.timeBinding.timeText, null,
                null, businessCardLinkBinding.messageContainer, null);
        final ImShareBase extraShare = ((LocalProductLinkViewBean) baseViewBean).getShareRequest();
        businessCardLinkBinding.title.setText(extraShare.getTitle());

        // Set after updateView, so this visibility and the text below override whatever updateView
        // wrote to the time view; the text is ImManager's last sequence id formatted as a time
        // string.
        businessCardLinkBinding.timeBinding.timeText.setVisibility(View.VISIBLE);
        long last_SeqId = ImManager.getInstance().getLastSeqId();
        businessCardLinkBinding.timeBinding.timeText.setText(DateFormat.getInstance().getTimeString(last_SeqId));

        // An empty or null image URL falls back to the launcher icon; otherwise the remote image
        // is loaded on every bind.
        if (TextUtils.isEmpty(extraShare.getShareImg())) {
            businessCardLinkBinding.logoImage.setImageResource(R.drawable.ic_launcher); //无图默认
        } else {
            ImageLoader2.loadImage(getContext(), businessCardLinkBinding.logoImage, extraShare.getShareImg());
        }
        if (!TextUtils.isEmpty(extraShare.getImgTag())) {
            businessCardLinkBinding.tag.setVisibility(View.VISIBLE);
            businessCardLinkBinding.tag.setText(extraShare.getImgTag());
            // A result of -1 means no usable color, in which case the layout's text color is kept.
            int color = TextCheckUtils.parseColorSafe(extraShare.getImgTagColor());
            if (color != -1) {
                businessCardLinkBinding.tag.setTextColor(color);
            }
            GradientDrawable gradientDrawable = (GradientDrawable) businessCardLinkBinding.tag.getBackground();
            if (tagBackgroundState != null) {
                // newDrawable followed by mutate gives this tag its own drawable instance, so the
                // setColor below does not tint other tags built from the same resource.
                gradientDrawable = (GradientDrawable) tagBackgroundState.newDrawable(getContext().getResources()).mutate();
                businessCardLinkBinding.tag.setBackground(gradientDrawable);
            }
            int bgColor = TextCheckUtils.parseColorSafe(extraShare.getImgTagBgColor());
            if (bgColor != -1) {
                gradientDrawable.setColor(bgColor);
            }
        } else {
            // Hidden explicitly because a reused row may still show the tag of an earlier card.
            businessCardLinkBinding.tag.setVisibility(View.GONE);
        }
        businessCardLinkBinding.content.setText(extraShare.getShareContent());
        businessCardLinkBinding.logoLayout.setVisibility(View.VISIBLE);
        // An empty listener still makes the container clickable, so taps on it stop here instead
        // of reaching parent views.
        businessCardLinkBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅消费点击事件
            }
        });
        businessCardLinkBinding.sendProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the share object captured at bind time, together with this bean's group id
                // and chat type.
                IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class)
                        .sendFavorite(baseViewBean.getGroupId(), baseViewBean.getChatType(), extraShare);
            }
        });
    }

}
