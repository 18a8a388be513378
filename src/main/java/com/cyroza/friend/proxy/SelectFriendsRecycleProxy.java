/*
 * Shows the people picked so far as a horizontal strip of avatars, where tapping an avatar reports
 * that person to a DeleteSelectedListener. On construction the proxy sets up a layout manager,
 * item spacing and its own RecyclerAdapter. It shows the strip and an optional footer when the
 * list has items and hides both when the list becomes empty. A tap does not remove anything by
 * itself; an item leaves the strip only when removeSelectedFriend is called.
 */
package com.cyroza.friend.proxy;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.R;

/**
 * 这个类主要用于控制用户选择之后的样式展示和删除操作
 */
public class SelectFriendsRecycleProxy {
    private WeakReference<RecyclerView> recyclerViewRef;
    private RecyclerAdapter adapter;
    /**
     * Optional, and shown or hidden together with the list. If it is set after items were added,
     * its visibility only catches up on the next add or remove.
     */
    private View footerView;

    public SelectFriendsRecycleProxy(RecyclerView recyclerView) {
        recyclerViewRef = new WeakReference<>(recyclerView);
        initRecyclerView();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerViewRef.get().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRef.get().setLayoutManager(linearLayoutManager);

        // 5 dp is converted to pixels and added on every side of each item, so neighbouring
        // avatars end up 10 dp apart.
        int space = DensityUtils.dipTopx(recyclerViewRef.get().getContext(), 5.0F);
        recyclerViewRef.get().addItemDecoration(new SimpleItemDecoration(space));

        adapter = new RecyclerAdapter(recyclerViewRef.get().getContext());
        recyclerViewRef.get().setAdapter(adapter);
    }

    public void addSelectedFriend(SelectFriendViewBean friend) {
        adapter.addData(friend);
        // After an add the count is at least one, so every add shows the strip and the footer.
        if (adapter.getItemCount() > 0) {
            recyclerViewRef.get().setVisibility(View.VISIBLE);
            if(footerView!=null){
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void removeSelectedFriend(SelectFriendViewBean friend) {
        adapter.deleteData(friend);
        // The strip is hidden only when the last item goes. A call for an item that is not in the
        // list still clears the over-limit flags of the remaining items.
        if (adapter.getItemCount() == 0) {
            recyclerViewRef.get().setVisibility(View.GONE);
            if(footerView!=null){
                footerView.setVisibility(View.GONE);
            }
        }
    }

    public void setDeleteListener(DeleteSelectedListener listener) {
        adapter.setListener(listener);
    }

    /**
     * Holds the selected items in insertion order. Duplicates are allowed, and each deleteData
     * call removes only the first entry that equals its argument.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter {
        private List<SelectFriendViewBean> friends = new ArrayList<>();
        private DeleteSelectedListener listener;
        private WeakReference<Context> mContextRef;

        public RecyclerAdapter(Context context) {
            mContextRef = new WeakReference<>(context);
        }
        public void setListener(DeleteSelectedListener listener) {
            this.listener = listener;
        }

        public void addData(SelectFriendViewBean friend) {
            friends.add(friend);
            // Refreshes the whole list, so every visible row is rebound after each add.
            notifyDataSetChanged();
        }

        public void deleteData(SelectFriendViewBean friend) {
            friends.remove(friend);
            //减去一个成员后，清除其余成员的超出上限标记
            removeAddMembersItemLimit();
            notifyDataSetChanged();
        }

        /**
         * Also run by deleteData after each removal. An empty list is left as it is.
         */
        public void removeAddMembersItemLimit() {
            if (!ListUtils.isEmpty(friends)) {
                for (SelectFriendViewBean friendViewBean : friends) {
                    friendViewBean.setAddMembersOverLimitCount(false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is inflated with a null parent, so the RecyclerView does not apply the
            // layout params of the item's root view.
            View view = View.inflate(mContextRef.get(), R.layout.im_item_select_friends_footer, null);
            ViewHolder holder = new ViewHolder(view);
            holder.ivAvatar =(SimpleDraweeView)view.findViewById(R.id.user_icon);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelectFriendViewBean friendViewBean = friends.get(position);
            String headIcon = friendViewBean.getIcon();
            if (!TextUtils.isEmpty(headIcon)) {
                // The tag holds the URL last loaded into this recycled view, and an image is
                // requested only when the tag is unset or different. For example, rebinding the
                // same person after notifyDataSetChanged skips the reload. An empty icon resets
                // the tag and shows the default avatar.
                if (((ViewHolder) holder).ivAvatar.getTag() == null) {
                    ((ViewHolder) holder).ivAvatar.setTag(headIcon);
                    ImageUrlBuilder.loadImage(((ViewHolder) holder).ivAvatar.getContext(), ((ViewHolder) holder).ivAvatar, headIcon, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                } else if (!((String) ((ViewHolder) holder).ivAvatar.getTag()).equals(headIcon)) {
                    ((ViewHolder) holder).ivAvatar.setTag(headIcon);
                    ImageUrlBuilder.loadImage(((ViewHolder) holder).ivAvatar.getContext(), ((ViewHolder) holder).ivAvatar, headIcon, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                }
            } else {
                ((ViewHolder) holder).ivAvatar.setTag(null);
                ((ViewHolder) holder).ivAvatar.setImageResource(R.drawable.comm_default_user_avatar);
            }
            ((ViewHolder) holder).ivAvatar.setOnClickListener(new View.OnClickListener() {
                // The bean is captured at bind time, so the listener receives the person the row
                // showed when it was last bound.
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onDelete(friendViewBean);
                    }
                    // Reports the click to the Sensors Data analytics SDK after the listener has
                    // run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return friends == null ? 0 : friends.size();
        }
    }



    public interface DeleteSelectedListener {
        void onDelete(SelectFriendViewBean friend);
    }

    public static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top=space;
            outRect.bottom=space;
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * ivAvatar is filled by onCreateViewHolder right after construction, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView ivAvatar;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
