/*
 * Binds the text part of a friend-circle post that can be expanded and collapsed. onItemChange
 * only defers to FriendCircleBaseItemViewModel; the fields are filled in onDataChange. That method
 * builds a new FriendCircleExpandTextViewProxy for each bean and hands it the text, a
 * SparseBooleanArray looked up by context, the position and the post id. A long press shows the
 * shared BubblePopup, and its collect action posts the text as a FriendCircleCollectEvent. A tap
 * posts the item click event only when the bean allows it.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.Spannable;
import android.view.View;

import com.cyroza.ecmall.friendcircle.event.FriendCircleCollectEvent;
import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.ecmall.friendcircle.utils.ContextSparseManager;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleExpandTextViewProxy;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicTextViewBean;
import com.cyroza.ecmall.friendcircle.widget.BubblePopup;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文字型动态
 **/
public class FriendCircleTextViewModel extends FriendCircleBaseItemViewModel<DynamicTextViewBean> {

    //文本内容
    private Spannable content;
    /**
     * A new proxy is built on every data change, so nothing from the previous bean's proxy is
     * carried over; getProxy returns whichever was built last.
     */
    private FriendCircleExpandTextViewProxy proxy;
    //发布者用户id
    private long userId;
    //是否是广告
    private boolean isADData;
    //点击事件
    private boolean isOnItemClick;
    //动态id
    private long id;

    public FriendCircleExpandTextViewProxy getProxy() {
        return proxy;
    }

    @Override
    protected void onItemChange(DynamicTextViewBean oldItem, DynamicTextViewBean newItem) {
        // Adds no work of its own; all bean fields are read in onDataChange.
        super.onItemChange(oldItem, newItem);
    }

    /**
     * The proxy is created before setText is called on it, and the text, position and id it
     * receives are all taken from the same bean.
     */
    @Override
    protected void onDataChange(DynamicTextViewBean oldItem, DynamicTextViewBean newItem) {
        //初始化proxy，主要就是支持展开收缩功能
        proxy = new FriendCircleExpandTextViewProxy();
        //获取文本内容
        content = newItem.getContent();
        //跳转
        isOnItemClick = newItem.isOnOnItemClick();
        //用户id
        userId = newItem.getUserId();
        //动态id
        id = newItem.getId();
        //是否是广告
        isADData = newItem.isAdData();
        //获取当前的位置
        int position = newItem.getPosition();
        //把文本内容传递给FriendCircleExpandTextViewProxy
        proxy.setText(content,
                ContextSparseManager.getInstance().getSparseBooleanArray(getContext()),
                position,
                id);
        // Comes after proxy.setText, so observers get a proxy that already holds the new text.
        notifyChange();
    }


    /**
     * 长按事件
     */
    public OnLongCommandWithView longClickCommand() {
        return new OnLongCommandWithView() {
            @Override
            public boolean onLongCommand(View view) {
                // This differs from the simple text menu only in the first entry, which is 1 for
                // ad items and 0 otherwise.
                int[] menu = new int[]{isADData ? 1 : 0, 1, 1, 0};
                // The collect listener is replaced on every long press, so the shared popup
                // collects this item's text and publisher.
                BubblePopup.getInstance().setOnCollectClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        FriendCircleCollectEvent event = new FriendCircleCollectEvent();
                        DynamicCollect collect = new DynamicCollect();
                        collect.setType("text");
                        collect.setFromUserId(userId);
                        // toString drops the spans, so only the plain characters of the content
                        // are collected, tagged with type "text" and the publisher id.
                        collect.setText(content.toString());
                        event.setCollect(collect);
                        postEvent(event);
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
                // The flag is read when the tap happens; with the flag false nothing is posted.
                if (isOnItemClick) {
                    postEvent(new OnUserDynamicItemClickEvent(id));
                }
            }
        };
    }
}
