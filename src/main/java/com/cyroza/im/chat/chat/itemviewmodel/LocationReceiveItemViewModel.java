/*
 * Shows a received location message: the address, an optional detail line and an optional map
 * image, with the avatar, name and position filled by the shared updateView. Tapping the location
 * area opens the map page through the map plugin when one is registered, and a long press goes to
 * the shared long-click listener. Both are switched off while the list is in checkbox selection
 * mode.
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
import com.cyroza.mim.databinding.ImChatMsgLocationReceiveBinding;

public class LocationReceiveItemViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocationReceive(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_location_receive, null, false);
        contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(contentView);
    }

    protected void bindLocationReceive(ViewDataBinding binding, final BaseViewBean bean) {
        ImChatMsgLocationReceiveBinding locationReceiveBinding = (ImChatMsgLocationReceiveBinding) binding;
        final LocationViewBean locationViewBean = (LocationViewBean) bean;
        // Receive rows pass the name and position views and leave the sending-progress and status
        // slots null.
        updateView(bean, locationReceiveBinding.avatorBinding.avatarView, null, null, locationReceiveBinding.timeBinding.timeText, locationReceiveBinding.nameBinding.userIdText, locationReceiveBinding.nameBinding.userPositionText,
                locationReceiveBinding.contentLayout, locationReceiveBinding.revokeBinding.revokeText, locationReceiveBinding.checkImageView);
        locationReceiveBinding.locationText.setText(locationViewBean.getAddress());

        // 详细位置
        if (!TextUtils.isEmpty(locationViewBean.getAddressDetail())) {
            locationReceiveBinding.locationDetailText.setText(locationViewBean.getAddressDetail());
            locationReceiveBinding.locationDetailText.setVisibility(View.VISIBLE);
        }else {
            // Hidden in the empty case so a reused row does not keep the detail line of an earlier
            // message.
            locationReceiveBinding.locationDetailText.setVisibility(View.GONE);
        }
        // The map image is only shown when a URL is present. Without one, the view is hidden.
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            locationReceiveBinding.locationImageView.displayImage(locationViewBean.getImgUrl());
            locationReceiveBinding.locationImageView.setVisibility(View.VISIBLE);
        } else {
            locationReceiveBinding.locationImageView.setVisibility(View.GONE);
        }

        locationReceiveBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a map plugin the tap does nothing; the plugin receives the coordinates
                // plus both address strings.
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
        locationReceiveBinding.locationLayout.setOnLongClickListener(new ChatBaseItemViewModel.OnViewLongClickListener(getClass(), bean));
        // These calls must come after the listeners are set, because setting a click or long-click
        // listener makes the view clickable again; while the checkbox is shown, the location area
        // accepts neither taps nor long presses.
        locationReceiveBinding.locationLayout.setClickable(!locationViewBean.isShowCheckBox());
        locationReceiveBinding.locationLayout.setLongClickable(!locationViewBean.isShowCheckBox());
    }

}
