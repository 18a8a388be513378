/*
 * Shows a fixed settings menu built from the string resources in MENU_TITLES, not from the
 * adapter's item list. Row count, titles and position tags all follow that list's order. Only the
 * my-info row shows the current user's avatar, and refreshMyInfo redraws just that row.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;

import com.cyroza.mobile.frame.image.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class SettingAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {

    /**
     * List order is display order; a row's position is its index here, which refreshMyInfo and the
     * click tags rely on.
     */
    private static final List<Integer> MENU_TITLES = Arrays.asList(
            R.string.ac_my_info,
            R.string.ac_modify_password,
            R.string.ac_operate_guide,
            R.string.ac_common_problem,
            R.string.ac_contact_service,
            R.string.ac_about_us
    );

    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new SettingViewHolder(view);
    }

    static class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView statusView;
        ImageView statusLabelView;
        ImageView switchView;
        TextView applyView;
        ImageView avatarView;
        View itemDividerView;
        View dividerView;

        SettingViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.ac_setting_list_letter);
            statusView = (TextView) view.findViewById(R.id.ac_permission_status);
            statusLabelView = (ImageView) view.findViewById(R.id.ac_permission_status_label);
            switchView = (ImageView) view.findViewById(R.id.ac_guide_video_switch);
            applyView = (TextView) view.findViewById(R.id.ac_permission_apply);
            avatarView = (ImageView) view.findViewById(R.id.ac_avatar);
            itemDividerView = view.findViewById(R.id.ac_setting_item_divider);
            dividerView = view.findViewById(R.id.ac_divider);
        }
    }

    public void refreshMyInfo() {
        // indexOf returns 0 with the list in its current order; it would return -1 if the my-info
        // entry were removed.
        int position = MENU_TITLES.indexOf(R.string.ac_my_info);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Ignores any items set on the base adapter: the count is always the size of the fixed
        // list, which is six.
        return MENU_TITLES.size();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_setting_normal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
        settingViewHolder.titleView.setText(context.getResources().getString(MENU_TITLES.get(position)));
        // The Integer from the list is compared with an int resource id, so == unboxes it and
        // compares values.
        if (MENU_TITLES.get(position) == R.string.ac_my_info) {
            settingViewHolder.avatarView.setVisibility(View.VISIBLE);
            // Reads user.avatarUrl directly, so the session must have a user whenever this row is
            // bound; a failed load shows the default picture.
            ImageLoader.getInstance().with(context)
                    .load(UserSessionManager.getInstance().user.avatarUrl)
                    .error(R.drawable.ac_iv_default_picture)
                    .circleCrop()
                    .into(settingViewHolder.avatarView);
        } else {
            // Hidden for every other row because holders are recycled and may have shown the
            // avatar before.
            settingViewHolder.avatarView.setVisibility(View.GONE);
        }
        // The position tag maps back to a MENU_TITLES entry for click handling.
        holder.itemView.setTag(position);
    }
}
