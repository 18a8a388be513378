/*
 * Binds one row of the add-friends recommendation list. onItemChange copies a view bean into
 * public bound fields and picks the button text and colour from whether a request has already been
 * sent. The two click commands post events carrying this row's user, and AddFriendsViewModel
 * subscribes to those events to open the verification screen or the homepage.
 */
package com.cyroza.friend.viewmodel;

import android.graphics.Color;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.event.AddFriendsEvent;
import com.cyroza.friend.event.GoPersonalPageEvent;
import com.cyroza.friend.viewmodel.viewbean.AddFriendsItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class AddFriendsItemViewModel extends RecyclerItemViewModel<AddFriendsItemViewBean> {
    public GomeDrawee icon;
    public String nick;
    public String extraInfo;
    public boolean btnClickable;
    public String btnText;
    public int textColor;
    public boolean isBgRed;
    /**
     * Kept private and read only by the click commands, so a click always uses the most recently
     * bound item.
     */
    private long userId;

    @Override
    protected void onItemChange(AddFriendsItemViewBean oldItem, AddFriendsItemViewBean newItem) {
        icon = GomeDrawee.newBuilder().setUrl(newItem.icon)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
        nick = newItem.nick;
        extraInfo = newItem.reason;
        // isAdded true means a request is pending: the button turns grey, reads "等待验证", is not
        // clickable and has no red background. Otherwise it reads "加好友" in purple and is
        // clickable.
        isBgRed = !newItem.isAdded;
        btnClickable = !newItem.isAdded;
        userId = newItem.userId;
        if (newItem.isAdded) {
            btnText = "等待验证";
            // An ARGB literal: fully opaque grey.
            textColor = 0xff999999;
        } else {
            btnText = "加好友";
            textColor = Color.parseColor("#B20FD3");
        }
        notifyChange();
    }

    /**
     * 点击加好友
     */
    public OnClickCommand getOnAddClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                AddFriendsEvent event = new AddFriendsEvent();
                event.userId = userId;
                event.nick = nick;
                // icon is assigned in onItemChange, so this click relies on the row having been
                // bound first.
                event.url = icon.getUrl();
                postEvent(event);
            }
        };
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                GoPersonalPageEvent event = new GoPersonalPageEvent();
                event.userId = userId;
                postEvent(event);
            }
        };
    }
}
