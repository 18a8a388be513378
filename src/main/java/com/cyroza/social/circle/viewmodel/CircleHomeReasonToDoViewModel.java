/*
 * A recycler row view model over a CircleReasonToDoViewBean. It shows the bean's title, and a tap
 * posts a GotoGroupH5Event that carries the bean's address.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.event.GotoGroupH5Event;
import com.cyroza.social.circle.viewmodel.viewbean.CircleReasonToDoViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/** A row that invites the user to do something; a tap opens its address. */
public class CircleHomeReasonToDoViewModel extends RecyclerItemViewModel<CircleReasonToDoViewBean> {
    /**
     * Left empty because each getter reads getItem() when it is called, so there is nothing to
     * cache on change.
     */
    @Override
    protected void onItemChange(CircleReasonToDoViewBean oldItem, CircleReasonToDoViewBean item) {
    }

    public String getTitle() {
        return getItem().getTitle();
    }

    public OnClickCommand getCommand() {
        // The lambda calls getItem() at tap time, not when the command is built, so the tap uses
        // whatever item is bound then.
        return viewId -> postEvent(new GotoGroupH5Event(getItem().getUrl()));
    }
}
