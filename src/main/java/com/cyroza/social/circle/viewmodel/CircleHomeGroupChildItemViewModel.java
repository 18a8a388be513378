/*
 * Binds one recommended circle from a CircleHotGroupViewBean, reading the bean again on every
 * getter call, and on a tap opens that circle's home page through TopicJump.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

/** A recommended circle: its icon, name and members; a tap opens the circle's home page. */
public class CircleHomeGroupChildItemViewModel extends RecyclerItemViewModel<CircleHotGroupViewBean> {
    /**
     * Nothing is cached, because every getter reads the current item directly, so a new item shows
     * as soon as the binding reads again.
     */
    @Override
    protected void onItemChange(CircleHotGroupViewBean oldItem, CircleHotGroupViewBean item) {
    }

    public GomeDrawee getDrawee() {
        // A new image request is built from the icon URL each time the binding asks.
        return GomeDrawee.newBuilder().setUrl(getItem().getIcon()).build();
    }

    public String getName() {
        return getItem().getName();
    }

    public String getMemberText() {
        return getItem().getMemberText();
    }

    public OnClickCommand getCommand() {
        // The view id is ignored, so any view bound to this command opens the circle.
        return viewId -> {
            TopicBridgeParam param = new TopicBridgeParam();
            // Only the group id is set on the jump parameters.
            param.groupId = getItem().getGroupId();
            TopicJump.openGroupHome(getContext(), param);
        };
    }
}
