/*
 * Backs one friend row in the label's member list: onItemChange copies the display fields from the
 * bound FriendInfoBean and notifies the binding. The row's SwipeLayout reports opening through a
 * swipe event, letting the screen close other rows. A touch on the delete view sets deleteAction
 * and closes the layout, so the following onClose posts a delete event for this friend instead of
 * treating it as an ordinary close.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.friendcircle.event.FriendTagItemDeleteEvent;
import com.cyroza.ecmall.friendcircle.event.FriendTagItemSwipeEvent;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.zalrefen.swipe.SwipeLayout;

/**
 * 动态标签选择——好友列表条目
 *
 */
public class FriendSelectedTagGroupItemViewModel extends RecyclerItemViewModel<FriendInfoBean> {

    private String name;

    private GomeDrawee avataDrawee;

    private String firstLetter;

    private boolean checked;

    private boolean isShowLetter;

    private boolean canSelect;

    private boolean deleteAction;

    private FriendInfoBean friendInfoBean = new FriendInfoBean();

    @Override
    protected void onItemChange(FriendInfoBean oldItem, FriendInfoBean newItem) {
        // The remark is preferred; the nick shows only when the remark is empty.
        name = TextUtils.isEmpty(newItem.getRemark()) ? newItem.getNick() : newItem.getRemark();
        avataDrawee = GomeDrawee.newBuilder().setUrl(newItem.getIcon()).build();
        firstLetter = newItem.getFirstLetter();
        checked = newItem.isChecked();
        isShowLetter = newItem.isShowLetter();
        canSelect = newItem.isCanSelect();
        // Only the user id is copied into this row's own bean, read from getItem rather than from
        // newItem.
        friendInfoBean.setUserId(getItem().getUserId());
        notifyChange();
    }

    public String getName() {
        return name;
    }

    public GomeDrawee getAvataDrawee() {
        return avataDrawee;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    /**
     * 处理自定义SwipeLayout的点击事件
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v != null && v.getParent() != null) {
                    if (v.getParent() instanceof SwipeLayout) {
                        // The flag is set before closing so onClose can tell a delete from an
                        // ordinary swipe close.
                        deleteAction = true;
                        ((SwipeLayout) v.getParent()).close(true);
                    }
                }
            }
            // Returns true for every action, so this view consumes all its touches.
            return true;
        }
    };

    /**
     * 获取触摸事件，处理SwipeLayout触摸事件
     */
    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    /**
     * 监听SwipeLayout打开/关闭回调
     */
    public SwipeLayout.SwipeListener getmSwipeListener() {
        return mSwipeListener;
    }

    private SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // The screen's view model closes every other open row when it receives this.
            FriendTagItemSwipeEvent event = new FriendTagItemSwipeEvent(getItem(), layout);
            postEvent(event);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (deleteAction) {
                FriendInfoBean friend = getItem();
                FriendTagItemDeleteEvent event = new FriendTagItemDeleteEvent(friend);
                postEvent(event);
                // Cleared after posting so later ordinary closes do not post another delete.
                deleteAction = false;
            }
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    };

}
