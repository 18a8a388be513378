/*
 * Shows a fixed settings menu of six string resources, ignoring the adapter's item list. Row order
 * and count come from menuTitleIds, and refreshMyInfo finds the "my info" row's index there to
 * redraw only that row. Each bind sets the title text; only the my-info row shows the current
 * user's avatar from the session. The position is stored as the row view's tag.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;

import com.cyroza.mobile.frame.image.ImageManager;

import java.util.Arrays;
import java.util.List;

public class SettingListAdapter extends BaseAdapter<RecyclerView.ViewHolder, String> {

    /**
     * The list order is the row order, so reordering it moves rows and changes the index
     * refreshMyInfo redraws. With this order, ac_my_info is index 0.
     */
    private static final List<Integer> menuTitleIds = Arrays.asList(
            R.string.ac_my_info,
            R.string.ac_modify_password,
            R.string.ac_operate_guide,
            R.string.ac_common_problem,
            R.string.ac_contact_service,
            R.string.ac_about_us);


    public SettingListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Every view type gets the same holder, which matches the single layout.
        return new SettingNormalHolder(view);
    }

    public void refreshMyInfo(){
        // indexOf finds the my-info row's position (0 here), so only that row rebinds and reloads
        // the avatar.
        notifyItemChanged(menuTitleIds.indexOf(R.string.ac_my_info));
    }


    @Override
    public int getItemCount() {
        // The count is always the menu size, 6, no matter what is in items.
        return menuTitleIds.size();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_setting_normal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SettingNormalHolder normalHolder = (SettingNormalHolder) holder;

        // The title comes from the resource id at this position.
        normalHolder.mSettingLetter.setText(context.getResources().getString(menuTitleIds.get(position)));
        // The Integer from the list is unboxed before it is compared with the int resource id, so
        // this compares values rather than references.
        if( menuTitleIds.get(position) == R.string.ac_my_info){
            normalHolder.mAvatar.setVisibility(View.VISIBLE);
            // The avatar URL is read from the user session at bind time, so refreshMyInfo is
            // enough to show a changed avatar.
            ImageManager.getInstance().with(context)
                    .load(UserSessionManager.getInstance().user.avatarUrl)
                    .resize(R.drawable.ac_iv_default_picture)
                    .fitCenter()
                    .into(normalHolder.mAvatar);

        }else {
            // The avatar is hidden on every other row, so a recycled my-info view does not keep
            // its image.
            normalHolder.mAvatar.setVisibility(View.GONE);
        }
        // The tag holds the position, which indexes menuTitleIds, so a click handler can map it
        // back to a menu entry.
        holder.itemView.setTag(position);
    }

    static class SettingNormalHolder extends RecyclerView.ViewHolder{

        TextView mSettingLetter;
        TextView mApplyStatus;
        ImageView mApplyStatusLabel;
        ImageView mPictureTip;
        TextView mApplyPermission;
        ImageView mAvatar;
        View mItemDivider;
        View mDivider;

        /**
         * Each view is looked up once when the holder is created.
         */
        SettingNormalHolder(View itemView) {
            super(itemView);
            mSettingLetter = (TextView) itemView.findViewById(R.id.ac_setting_list_letter);
            mApplyStatus = (TextView) itemView.findViewById(R.id.ac_permission_status);
            mApplyStatusLabel = (ImageView) itemView.findViewById(R.id.ac_permission_status_label);
            mPictureTip = (ImageView) itemView.findViewById(R.id.ac_guide_video_switch);
            mApplyPermission = (TextView) itemView.findViewById(R.id.ac_permission_apply);
            mAvatar = (ImageView) itemView.findViewById(R.id.ac_avatar);
            mItemDivider = itemView.findViewById(R.id.ac_setting_item_divider);
            mDivider = itemView.findViewById(R.id.ac_divider);
        }
    }

}
