/*
 * On each rebind, copies the dynamic's id, its click flag and its picture list, and builds a
 * one-entry map with the author's id under "userId" for the grid. Then it notifies the layout. The
 * tap command posts a dynamic-click event with the stored id only when the bean enabled clicks;
 * otherwise a tap on the grid does nothing here.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicPictureViewBean;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.HashMap;
import java.util.List;

/**
 * A dynamic's pictures in a grid; the grid is told the author (a collected picture is his).
 */
public class FriendCirclePictureViewModel extends RecyclerItemViewModel<DynamicPictureViewBean> {
    private List<PictureEntity> urls;
    private HashMap<String, String> para;
    private boolean isOnItemClick;
    private long id;

    public List<PictureEntity> getUrls() {
        return urls;
    }

    public HashMap<String, String> getPara() {
        return para;
    }

    @Override
    protected void onItemChange(DynamicPictureViewBean oldItem, DynamicPictureViewBean newItem) {
        id = newItem.getId();
        isOnItemClick = newItem.isOnOnItemClick();
        urls = newItem.getPictures();
        // A new map for every bind, so a recycled row cannot carry the previous author's id.
        para = new HashMap<>();
        para.put("userId", String.valueOf(newItem.getUserId()));
        notifyChange();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // The flag is read at tap time, so it follows the bean bound most recently.
                if (isOnItemClick) {
                    postEvent(new OnUserDynamicItemClickEvent(id));
                }
            }
        };
    }
}
