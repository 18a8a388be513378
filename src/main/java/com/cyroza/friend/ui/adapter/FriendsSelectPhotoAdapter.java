/*
 * Shows the chosen people as a row of avatars in a RecyclerView, one per AddGroupVideoSearchBean.
 * Tapping an avatar hands that bean to a DeleteSelectedListener. The adapter keeps a reference to
 * the caller's list and sends no change notifications, so the caller must call the notify methods
 * itself after editing the list or calling setItems.
 */
package com.cyroza.friend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.R;
import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FriendsSelectPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setItems is called. getItemCount and binding must not run before then.
     */
    private List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> items;
    private DeleteSelectedListener deleteListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FriendsSelectPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(DeleteSelectedListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Each item is inflated from the add-group footer layout, which holds the avatar view.
        View view = LayoutInflater.from(context).inflate(R.layout.friends_item_add_group_footer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindItemHolder(@NonNull ViewHolder viewHolder, int position) {
        FriendAddGroupSearchBean.AddGroupVideoSearchBean friendViewBean = items.get(position);
        String url = friendViewBean.logo;
        // A null or empty logo shows the shared default avatar. Otherwise the image is loaded
        // through ImageUrlBuilder with the fixed width and aspect-ratio constants.
        if (!TextUtils.isEmpty(url)) {
            ImageUrlBuilder.loadImage(viewHolder.ivAvatar.getContext(), viewHolder.ivAvatar,
                    url, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        } else {
            viewHolder.ivAvatar.setImageResource(org.cyroza.common.R.drawable.comm_default_user_avatar);
        }
        // The listener gets the bean from bind time, not the current position, so it reports the
        // person this view was last bound to.
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps are ignored when no listener is set. The analytics call runs either way.
                if (deleteListener != null) {
                    deleteListener.onDelete(friendViewBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> items) {
        // Stores the caller's list reference without notifying. Later changes to that list show up
        // only after the caller triggers a notify.
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.friends_user_icon);
        }

    }

    public interface DeleteSelectedListener {
        void onDelete(FriendAddGroupSearchBean.AddGroupVideoSearchBean selectedFriend);
    }
}
