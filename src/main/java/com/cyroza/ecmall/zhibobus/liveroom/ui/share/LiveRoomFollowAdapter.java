/*
 * Lists users in a RecyclerView with an optional header view at position 0 and an optional footer
 * view at the last position. The caller supplies both as ready-made views; only user rows are
 * inflated here. getItemCount and getItemViewType both work out positions from whether a header or
 * footer is set, and onBindViewHolder maps an adapter position back to a list index. Each user row
 * shows an avatar, a name and a share button that passes the user and its adapter position to the
 * listener.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.share;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.router.im.bean.UserInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description 直播间显示关注列表
 */
public class LiveRoomFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UserInfo> users;
    private OnItemClickListener itemClickListener;
    /**
     * Null means there is no header row, and the adapter position equals the list index.
     */
    private View headerView;
    private View footerView;

    public static class ViewType {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_FOOTER = 1;
        public static final int TYPE_NORMAL = 2;
    }

    public LiveRoomFollowAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given, not copied, and every row is redrawn.
     */
    public void setUserList(List<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer views get a holder whose row fields stay null. Every other view type
        // inflates a new user row.
        if (headerView != null && viewType == ViewType.TYPE_HEADER) {
            return new ViewHolder(headerView);
        }
        if (footerView != null && viewType == ViewType.TYPE_FOOTER) {
            return new ViewHolder(footerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zb_live_room_follow_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        if (getItemViewType(pos) == ViewType.TYPE_NORMAL && holder instanceof ViewHolder) {
            ViewHolder view = (ViewHolder) holder;
            // When a header is set it sits at position 0, so adapter position pos shows users[pos - 1].
            final UserInfo theItem = users.get(headerView != null ? pos - 1 : pos);

            ImageManager.getInstance().with(context)
                    .load(theItem.imagePath)
                    .error(R.drawable.zb_live_room_follow_item_view_shop_default)
                    .into(view.userIconIv);
            // The remark name is preferred, and the nickname is used when the remark name is null
            // or empty.
            view.nameTv.setText(TextUtils.isEmpty(theItem.markName) ? theItem.nickName : theItem.markName);
            // Only the first user row under a header gets the rounded-top background; with no
            // header, every row is plain white.
            if (headerView != null && pos == 1) {
                view.itemLayout.setBackgroundResource(R.drawable.zb_live_room_follow_top_radius_white_bg);
            } else {
                view.itemLayout.setBackgroundColor(Color.WHITE);
            }

            view.shareTv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // pos is the adapter position captured at bind time and includes the
                        // header, so with a header the first user is reported as 1.
                        itemClickListener.onItemClick(theItem, pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero user rows.
        int count = (ListUtils.isEmpty(users)) ? 0 : users.size();
        if (headerView == null && footerView == null) {
            return count;
        } else if ((headerView == null && footerView != null)
                || (headerView != null && footerView == null)) {
            // Exactly one of header or footer adds one row; both add two, so 5 users with both
            // give 7.
            return ++count;
        } else {
            return count += 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With neither header nor footer, every row is a user row. Otherwise position 0 is the
        // header when one is set and the last position is the footer when one is set.
        if (headerView == null && footerView == null) return ViewType.TYPE_NORMAL;
        if (headerView != null && position == 0) return ViewType.TYPE_HEADER;
        // With a header, a footer and 5 users, position 6 is the footer and positions 1 to 5 are
        // users 0 to 4.
        if (footerView != null && position == getItemCount() - 1) return ViewType.TYPE_FOOTER;
        return ViewType.TYPE_NORMAL;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0, so the insert is reported there.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // footerView is set before the count is read, so getItemCount() - 1 is the footer's new
        // position.
        notifyItemInserted(getItemCount() - 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        ImageView userIconIv;
        TextView nameTv;
        TextView shareTv;

        public ViewHolder(View view) {
            super(view);
            // Header and footer holders skip the row lookups; onBindViewHolder touches the row
            // fields only for TYPE_NORMAL.
            if (view == headerView) {
                return;
            }
            if (view == footerView) {
                return;
            }
            nameTv = view.findViewById(R.id.user_name_tv);
            userIconIv = view.findViewById(R.id.user_icon_iv);
            shareTv = view.findViewById(R.id.share_tv);
            itemLayout = view.findViewById(R.id.item_layout);
        }
    }

    // 分享的item点击事件
    public interface OnItemClickListener {
        void onItemClick(UserInfo info, int position);
    }

    // 设置数据项的点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
