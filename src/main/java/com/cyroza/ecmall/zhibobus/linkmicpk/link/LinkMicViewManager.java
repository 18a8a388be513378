/*
 * Owns a fixed pool of link-mic slots, inflated once at construction, and hands them out to users
 * by id. A slot is free when inUse is false, and it is released by clearing userId and
 * deactivating it. List order decides which free slot is taken and the order of getRootViews. The
 * synchronized methods share this manager's lock.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class LinkMicViewManager {

    private final List<LinkMicView> views = new ArrayList<>();

    public LinkMicViewManager(Context context, int viewNum, LinkMicView.OnRoomViewListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);

        for (int i = 0; i < viewNum; i++) {
            // Inflated without a parent so that LinkMicLinearLayoutView can add each root view and
            // set its layout params.
            View view = inflater.inflate(R.layout.layout_linkmic_view, null, false);
            TXCloudVideoView videoView = view.findViewById(R.id.video_player);
            LinkMicView tcVideoView = new LinkMicView(context, view, videoView, listener);
            views.add(tcVideoView);
        }
    }

    public List<View> getRootViews() {
        // A new list on each call, in pool order; changing it does not change the pool.
        List<View> list = new ArrayList<>();
        for (LinkMicView tcVideoView : views) {
            list.add(tcVideoView.rootView);
        }
        return list;
    }

    /**
     * 申请一个可以用的view
     *
     * @return 可以用的view，没有空闲的view时返回null
     */
    public synchronized LinkMicView applyView(String userId, boolean isVideo,AnchorInfo accountInfo) {
        // A null id never gets a slot.
        if (userId == null) {
            return null;
        }

        // A slot already bound to the user is reused before any free slot is taken.
        LinkMicView existing = findView(userId);
        if (existing != null) {
            existing.setActive(true, isVideo);
            existing.bindAnchorInfo(accountInfo);
            return existing;
        }
        // Takes the first free slot in list order: with slot 0 in use and slots 1 and 2 free, slot
        // 1 is taken.
        for (LinkMicView tcVideoView : views) {
            if (!tcVideoView.inUse) {
                tcVideoView.setActive(true, isVideo);
                tcVideoView.userId = userId;
                tcVideoView.bindAnchorInfo(accountInfo);
                return tcVideoView;
            } else if (tcVideoView.userId != null && tcVideoView.userId.equals(userId)) {
                tcVideoView.setActive(true, isVideo);
                tcVideoView.bindAnchorInfo(accountInfo);
                return tcVideoView;
            }
        }
        // Reached only when every slot is in use by another user.
        return null;
    }

    public synchronized void recycleView(String userId) {
        for (LinkMicView tcVideoView : views) {
            // Every slot bound to this id is released, not just the first; an unknown id changes
            // nothing.
            if (tcVideoView.userId != null && tcVideoView.userId.equals(userId)) {
                tcVideoView.userId = null;
                tcVideoView.setActive(false,false);
            }
        }
    }

    public synchronized void recycleAll() {
        for (LinkMicView tcVideoView : views) {
            {
                tcVideoView.userId = null;
                tcVideoView.setActive(false,false);
            }
        }
    }

    public synchronized LinkMicView getFirstView() {
        // Throws if the pool was built with zero slots.
        return views.get(0);
    }

    public synchronized LinkMicView getViewAt(int index) {
        if (index < views.size()) {
            return views.get(index);
        }
        return null;
    }

    /**
     * Returns the first slot bound to userId in pool order, or null; a null id matches no slot.
     */
    public LinkMicView findView(String userId) {
        for (LinkMicView tcVideoView : views) {
            if (tcVideoView.userId != null && tcVideoView.userId.equals(userId)) {
                return tcVideoView;
            }
        }
        return null;
    }
}
