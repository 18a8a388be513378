/*
 * Binds one recommended user from a CircleHotTalentViewBean. On a tap it posts a
 * GotoUserHomePageEvent with his id instead of opening a screen itself, so whoever handles that
 * event does the navigation.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.event.GotoUserHomePageEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTalentViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

/** A recommended user: his picture and name; a tap opens his home page. */
public class CircleHomeHotTalentChildViewModel extends RecyclerItemViewModel<CircleHotTalentViewBean> {
    @Override
    protected void onItemChange(CircleHotTalentViewBean oldItem, CircleHotTalentViewBean item) {
    }

    public GomeDrawee getDrawee() {
        return GomeDrawee.newBuilder().setUrl(getItem().getIcon()).build();
    }

    public String getName() {
        return getItem().getName();
    }

    public OnClickCommand getCommand() {
        // The view id is ignored, and the user id is read from the item at the moment of the tap.
        return viewId -> postEvent(new GotoUserHomePageEvent(getItem().getUserId()));
    }
}
