/*
 * Binds the plain text part of a friend-circle post to a recycler item. onItemChange copies the
 * text, the click flag and the post id from the bean, then calls notifyChange. The two commands
 * read those fields only when they fire, so they always use the bean bound most recently. A long
 * press shows the shared BubblePopup over the pressed view with the text. A tap posts
 * OnUserDynamicItemClickEvent only when the bean allows item clicks.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.Spannable;
import android.view.View;

import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicSimpleTextViewBean;
import com.cyroza.ecmall.friendcircle.widget.BubblePopup;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FriendCircleSimpleTextViewModel extends RecyclerItemViewModel<DynamicSimpleTextViewBean> {
    //内容
    private Spannable content;
    //item是否支持点击
    private boolean isOnItemClick;
    //id
    private long id;

    public Spannable getContent() {
        return content;
    }

    @Override
    protected void onItemChange(DynamicSimpleTextViewBean oldItem, DynamicSimpleTextViewBean newItem) {
        //初始化内容
        content = newItem.getContent();
        //为true时，点击item会执行指定的跳转
        isOnItemClick = newItem.isOnOnItemClick();
        //动态的id
        id = newItem.getId();
        // Runs after all three fields are set, so observers never see a mix of old and new values.
        notifyChange();
    }

    /**
     * 长按事件
     */
    public OnLongCommandWithView longClickCommand() {
        return new OnLongCommandWithView() {
            @Override
            public boolean onLongCommand(View view) {
                // The menu array is fixed here; the text view model builds the same array except
                // that its first entry depends on the ad flag.
                int[] menu = new int[]{0, 1, 1, 0};
                // The listener is set on every long press, before show, because the popup comes
                // from the shared getInstance and may still hold another item's listener.
                BubblePopup.getInstance().setOnCollectClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                BubblePopup.getInstance().show(getContext(), view, content, menu, false);
                // Returns true to report the long press as handled.
                return true;
            }
        };
    }

    //点击整个item的事件
    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // With the flag false the tap is silently ignored; the flag is read at tap time,
                // not when the command is created.
                if (isOnItemClick) {
                    postEvent(new OnUserDynamicItemClickEvent(id));
                }
            }
        };
    }

}
