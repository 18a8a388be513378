/*
 * Draws an incoming goods-number card: a title, a sub title with emotion spans, a large image and
 * a bottom tag, with a tap that jumps to the card's scheme. createViewDataBinding inflates the
 * row, and onUpdateView forwards each bean to bindView. Only the time view is handed to the base
 * updateView. The card content comes from the bean's GoodNumMsgExtra; when that is null, the views
 * are reset and no click handler is set.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.goodnum.data.GoodNumMsgExtra;
import com.cyroza.im.chat.goodnum.data.GoodNumViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageGoodnumReceiveBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品号
 */

public class GoodNumReceiveViewModel extends ChatBaseItemViewModel{

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_goodnum_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is inflated without a parent, so the full-width, wrap-content params are set by
        // hand before binding.
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object baseViewBean) {
        bindView(viewDataBinding, (BaseViewBean)baseViewBean);
    }

    protected void bindView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        GoodNumViewBean bean = (GoodNumViewBean) baseViewBean;
        ImMessageGoodnumReceiveBinding binding = (ImMessageGoodnumReceiveBinding) viewDataBinding;
        // Only the time text is passed; the avatar, name, status, layout, revoke and checkbox
        // slots are null for this card.
        this.updateView(baseViewBean, null, null, null, binding.timeBinding.timeText, null, null, null, null, null);
        GoodNumMsgExtra extraBean = bean.getMsgExtra();
        // Without extras, only the time is updated. The other views are cleared so the recycled
        // row shows nothing of the card it held before.
        if(null == extraBean){
            binding.title.setText(null);
            binding.content.setText(null);
            binding.bigPic.setImageDrawable(null);
            binding.bottomTag.setText(null);
            binding.container.setOnClickListener(null);
            return;
        }
        binding.title.setText(extraBean.getTitle());
        // The sub title first goes through TextConverter, and GomeSystemEmotionFilter then builds
        // a Spannable from the result. The value 20 is passed on as it stands.
        String contentText = TextConverter.getInstance().convert(extraBean.getSubTitle());
        Spannable emotionSpannable = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), contentText, 20);
        // The SPANNABLE buffer type keeps the spans built by the filter.
        binding.content.setText(emotionSpannable, TextView.BufferType.SPANNABLE);
        ImageLoader2.loadImage(getContext(), binding.bigPic, extraBean.getImageUrl());
        // A null or empty bottom title falls back to the fixed label "阅读全文".
        binding.bottomTag.setText(TextUtils.isEmpty(extraBean.getBottomTitle()) ? "阅读全文" : extraBean.getBottomTitle());
        // Captured at bind time, so a click jumps to the scheme of the bean bound now, through the
        // jumper held by ConfigRegistry.
        final String schemeUrl = extraBean.getScheme();
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ConfigRegistry.getInstance().getJumper().jump(getContext(), schemeUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
