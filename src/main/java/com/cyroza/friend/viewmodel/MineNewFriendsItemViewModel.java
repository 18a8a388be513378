/*
 * Binds one MineNewFriendsItemViewBean into display fields and derives the button's text, colour,
 * background and clickability from the bean's status. It keeps the bean so the two commands can
 * post events built from it: AcceptRequestEvent for the button and NewFriendsItemClickEvent for
 * the row.
 */
package com.cyroza.friend.viewmodel;

import android.graphics.Color;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.event.AcceptRequestEvent;
import com.cyroza.friend.event.NewFriendsItemClickEvent;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * Row of the new-friends list. A waiting application (status 0) shows a red "接受" button; an
 * accepted one (status 1) shows a grey "已添加" that can't be tapped.
 */
public class MineNewFriendsItemViewModel extends RecyclerItemViewModel<MineNewFriendsItemViewBean> {
    public GomeDrawee icon;
    public String nick;
    public String extraInfo;
    public boolean btnClickable;
    public String btnText;
    public int textColor;
    public boolean isBgRed;
    /**
     * The bean last bound; both commands read it when tapped, so they act on the row currently
     * shown.
     */
    private MineNewFriendsItemViewBean item;

    @Override
    protected void onItemChange(MineNewFriendsItemViewBean oldItem, MineNewFriendsItemViewBean newItem) {
        item = newItem;
        icon = GomeDrawee.newBuilder().setUrl(newItem.icon)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
        nick = newItem.nick;
        extraInfo = newItem.extraInfo;
        // Any status other than 0 counts as accepted, so a status 2 row also shows "已添加".
        boolean waiting = newItem.status == 0;
        isBgRed = waiting;
        btnClickable = waiting;
        if (waiting) {
            btnText = "接受";
            textColor = Color.WHITE;
        } else {
            btnText = "已添加";
            // Opaque grey as an ARGB int (alpha ff), for the text of an accepted row.
            textColor = 0xff999999;
        }
        notifyChange();
    }

    /**
     * 接受好友申请
     */
    public OnClickCommand getOnAcceptClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // The command does not check the status itself; it copies the row's user, type,
                // head, name and note into the event.
                AcceptRequestEvent event = new AcceptRequestEvent();
                event.userId = item.userId;
                event.useType = item.userType;
                event.relatedUseType = item.userType;
                event.icon = item.icon;
                event.nick = item.nick;
                event.extraInfo = item.extraInfo;
                postEvent(event);
            }
        };
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                NewFriendsItemClickEvent event = new NewFriendsItemClickEvent();
                // Only the user id travels; the receiver decides what a row tap opens.
                event.userId = item.userId;
                postEvent(event);
            }
        };
    }
}
