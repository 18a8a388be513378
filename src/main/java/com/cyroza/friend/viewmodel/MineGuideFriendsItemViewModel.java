/*
 * Copies each bound MineNewFriendsItemViewBean into public fields that the layout reads. A tap
 * becomes a NewFriendsItemClickEvent that carries the row's user id to whoever handles that event.
 */
package com.cyroza.friend.viewmodel;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.event.NewFriendsItemClickEvent;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * Row of the shopping-guide friends list: the guide's head, name, service level and brands. A tap
 * opens the guide's home page.
 */
public class MineGuideFriendsItemViewModel extends RecyclerItemViewModel<MineNewFriendsItemViewBean> {
    public GomeDrawee icon;
    public String nick;
    public String serviceLevelDsc;
    public String brandNames;
    /**
     * Holds the id of the row last bound, so a recycled view posts the user of the row it
     * currently shows.
     */
    private long userId;

    @Override
    protected void onItemChange(MineNewFriendsItemViewBean oldItem, MineNewFriendsItemViewBean newItem) {
        // A square image requested at a quarter of the image width, rebuilt on every bind.
        icon = GomeDrawee.newBuilder().setUrl(newItem.icon)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
        nick = newItem.nick;
        serviceLevelDsc = newItem.serviceLevelDsc;
        brandNames = newItem.brandNames;
        userId = newItem.userId;
        // One refresh after all fields change.
        notifyChange();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                NewFriendsItemClickEvent event = new NewFriendsItemClickEvent();
                event.userId = userId;
                postEvent(event);
            }
        };
    }
}
