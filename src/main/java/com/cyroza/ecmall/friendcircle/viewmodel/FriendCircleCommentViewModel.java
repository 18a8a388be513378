/*
 * Keeps the whole current reply bean and, on each rebind, builds a fresh text proxy from its
 * replier name, replied-to name and contents, then notifies the layout. The tap command compares
 * the replier's id, as a string, with the signed-in user's id: a match posts a delete event with
 * the reply's ids, any other id posts a reply event that names the replier. The long-press command
 * opens the bubble menu over the pressed view with the reply's text.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.view.View;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.friendcircle.event.OnDelReplayDynamicClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnDynamicReplayClickEvent;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleCommentProxy;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicCommentViewBean;
import com.cyroza.ecmall.friendcircle.widget.BubblePopup;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * A reply under a dynamic. A tap on another's reply answers him; a tap on one's own deletes it.
 * A long press offers to copy it.
 */
public class FriendCircleCommentViewModel extends RecyclerItemViewModel<DynamicCommentViewBean> {
    private FriendCircleCommentProxy proxy;
    private boolean showPadding;
    /**
     * Both commands read this field only when the row is touched, so they rely on onItemChange
     * having run at least once.
     */
    private DynamicCommentViewBean comment;

    public FriendCircleCommentProxy getProxy() {
        return proxy;
    }

    public boolean isShowPadding() {
        return showPadding;
    }

    @Override
    protected void onItemChange(DynamicCommentViewBean oldItem, DynamicCommentViewBean newItem) {
        comment = newItem;
        showPadding = newItem.isShowPadding();
        // A new proxy for every bind, holding only this reply's three strings.
        proxy = new FriendCircleCommentProxy();
        proxy.setComment(newItem.getReplyerName(), newItem.getBeReplyedName(), newItem.getContents());
        notifyChange();
    }

    public OnClickCommand replySomeBodyCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // The numeric replier id is turned into a string to compare with the stored user
                // id. For example, replier 42 and user "42" match, so the tap deletes; replier 7
                // does not match, so the tap answers that person.
                if (String.valueOf(comment.getReplyerId()).equals(CommonConfig.getUserId())) {
                    postEvent(new OnDelReplayDynamicClickEvent(comment.getReplyId(), comment.getId()));
                } else {
                    postEvent(new OnDynamicReplayClickEvent(comment.getId(), String.valueOf(comment.getReplyerId()), true, comment.getReplyerName()));
                }
            }
        };
    }

    public OnLongCommandWithView longClickCommand() {
        return new OnLongCommandWithView() {
            @Override
            public boolean onLongCommand(View view) {
                // The bubble offers the reply's own text, without the names the row shows before
                // it.
                BubblePopup.getInstance().show(getContext(), view, comment.getContents(), new int[]{0, 0, 1, 0}, false);
                return true;
            }
        };
    }
}
