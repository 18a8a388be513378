/*
 * Holds references to the views of a user-info header: background and avatar images, name, level,
 * sex and status icons, nickname, signature, and a shop row with its own RecyclerView. mapBindings
 * resolves 22 slots, with the root found from the layout and slots 1 to 21 through the id table,
 * each copied into a public field. No data is bound. The dirty-flag methods only mark and clear
 * invalidation, and setVariable returns true for any id.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.R;

public class IncludeUserinfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView ivUserAvatar;
    @NonNull
    public final SimpleDraweeView ivUserBackground;
    @NonNull
    public final ImageView ivUserForbidHim;
    @NonNull
    public final ImageView ivUserLevel;
    @NonNull
    public final ImageView ivUserNoWatchHim;
    @NonNull
    public final ImageView ivUserSex;
    @NonNull
    public final RelativeLayout layoutUserInfo;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout layoutAvatarRow;
    @NonNull
    public final LinearLayout layoutUserName;
    @NonNull
    public final LinearLayout layoutShop;
    @NonNull
    public final LinearLayout layoutShopName;
    @NonNull
    public final RelativeLayout nickLayout;
    @NonNull
    public final ProgressBar progressBarUserHomePage;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RecyclerView rvUserShop;
    @NonNull
    public final TextView tvEnterShop;
    @NonNull
    public final TextView tvMshopName;
    @NonNull
    public final TextView tvUserExpert;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserNickName;
    @NonNull
    public final TextView tvUserSign;
    private long mDirtyFlags = -1;

    public IncludeUserinfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-two slots: 0 is the root, and 1 to 21 are listed in the static block; both the
        // count and the indexes must match that table.
        Object[] mapBindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);

        // Fields are read by slot index, not by declaration order; for example, the avatar is slot
        // 5 and the background is slot 2.
        this.ivUserAvatar = (SimpleDraweeView) mapBindings[5];
        this.ivUserBackground = (SimpleDraweeView) mapBindings[2];
        this.ivUserForbidHim = (ImageView) mapBindings[13];
        this.ivUserLevel = (ImageView) mapBindings[7];
        this.ivUserNoWatchHim = (ImageView) mapBindings[12];
        this.ivUserSex = (ImageView) mapBindings[11];
        this.layoutUserInfo = (RelativeLayout) mapBindings[4];
        this.layoutAvatarRow = (LinearLayout) mapBindings[6];
        this.layoutUserName = (LinearLayout) mapBindings[9];
        this.layoutShop = (LinearLayout) mapBindings[20];
        this.layoutShopName = (LinearLayout) mapBindings[17];
        this.rootLayout = (LinearLayout) mapBindings[0];
        // Only the root is found from the layout rather than by id, so it is the only view whose
        // tag is cleared.
        this.rootLayout.setTag(null);
        this.nickLayout = (RelativeLayout) mapBindings[14];
        this.progressBarUserHomePage = (ProgressBar) mapBindings[3];
        this.rlRoot = (RelativeLayout) mapBindings[1];
        this.rvUserShop = (RecyclerView) mapBindings[21];
        this.tvEnterShop = (TextView) mapBindings[19];
        this.tvMshopName = (TextView) mapBindings[18];
        this.tvUserExpert = (TextView) mapBindings[8];
        this.tvUserName = (TextView) mapBindings[10];
        this.tvUserNickName = (TextView) mapBindings[15];
        this.tvUserSign = (TextView) mapBindings[16];

        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 1);
        // Ids from cn.cyroza.staff.R and this module's R are mixed. Lookup does not care which class
        // an id comes from, only the slot number matters.
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_user_background, 2);
        sViewsWithIds.put(R.id.progress_bar_user_home_page, 3);
        // The generic layout ids are not in numeric order by slot: layout maps to slot 4
        // (layoutUserInfo), layout1 to 6, layout2 to 9, layout4 to 17 (layoutShopName) and layout3
        // to 20 (layoutShop).
        sViewsWithIds.put(R.id.layout, 4);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_user_avatar, 5);
        sViewsWithIds.put(cn.cyroza.staff.R.id.layout1, 6);
        sViewsWithIds.put(R.id.iv_user_level, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_user_expert, 8);
        sViewsWithIds.put(R.id.layout2, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_user_name, 10);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_user_sex, 11);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_user_nowatchhim, 12);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_user_forbidhim, 13);
        sViewsWithIds.put(cn.cyroza.staff.R.id.nick_layout, 14);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_user_nick_name, 15);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_user_sign, 16);
        sViewsWithIds.put(cn.cyroza.staff.R.id.layout4, 17);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_mshop_name, 18);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_enter_shop, 19);
        sViewsWithIds.put(cn.cyroza.staff.R.id.layout3, 20);
        sViewsWithIds.put(cn.cyroza.staff.R.id.rv_user_shop, 21);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; setting it makes hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing the value, because no variable feeds these
        // views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flags is all the pass does; no view is changed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
