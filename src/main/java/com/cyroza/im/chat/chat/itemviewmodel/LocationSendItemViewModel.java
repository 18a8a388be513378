/*
 * Shows a sent location message with the same address, detail and map-image layout as the receive
 * side. Unlike the receive side, it hands updateView the sending progress and status icon instead
 * of the name views. A tap opens the map page through the map plugin when one is available, and a
 * long press uses the shared listener. Both are disabled during checkbox selection.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgLocationSendBinding;

public class LocationSendItemViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocationSend(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_location_send, null, false);
        contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(contentView);
    }

    protected void bindLocationSend(ViewDataBinding binding, final BaseViewBean bean) {
        ImChatMsgLocationSendBinding locationSendBinding = (ImChatMsgLocationSendBinding) binding;
        // Send rows fill the sending-progress and status-icon slots and pass null for the user id
        // and position views.
        updateView(bean, locationSendBinding.avatorBinding.avatarView, locationSendBinding.statusBinding.sendingProgress, locationSendBinding.statusBinding.statusIcon, locationSendBinding.timeBinding.timeText, null, null,
                locationSendBinding.contentLayout, locationSendBinding.revokeBinding.revokeText, locationSendBinding.checkImageView);
        // The cast assumes every bean routed to this view model is a LocationViewBean.
        final LocationViewBean locationViewBean = (LocationViewBean) bean;
        locationSendBinding.locationText.setText(locationViewBean.getAddress());
        /**详细位置*/
        if (!TextUtils.isEmpty(locationViewBean.getAddressDetail())) {
            locationSendBinding.locationDetailText.setText(locationViewBean.getAddressDetail());
            locationSendBinding.locationDetailText.setVisibility(View.VISIBLE);
        }else {
            // Hidden in the empty case because a recycled row may still show an earlier message's
            // detail line.
            locationSendBinding.locationDetailText.setVisibility(View.GONE);
        }
        // The map preview is shown only when a URL exists. Without one, the view is hidden.
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            locationSendBinding.locationImageView.displayImage(locationViewBean.getImgUrl());
            locationSendBinding.locationImageView.setVisibility(View.VISIBLE);
        } else {
            locationSendBinding.locationImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            locationSendBinding.locationImageView.displayImage(locationViewBean.getImgUrl());
        }
        locationSendBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no map plugin is registered, the tap is a no-op.
                if (IMPluginManager.getInstance().getMapPlugin() != null) {
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(getContext(),
                            locationViewBean.getLatitude(),
                            locationViewBean.getLongitude(),
                            locationViewBean.getAddress(),
                            locationViewBean.getAddressDetail()
                    );
                }
            }
        });
        locationSendBinding.locationLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
        // Placed after the listener calls, since setting a listener turns clickable back on; when
        // the bean shows its checkbox, the location area takes neither taps nor long presses.
        locationSendBinding.locationLayout.setClickable(!locationViewBean.isShowCheckBox());
        locationSendBinding.locationLayout.setLongClickable(!locationViewBean.isShowCheckBox());
    }

}
