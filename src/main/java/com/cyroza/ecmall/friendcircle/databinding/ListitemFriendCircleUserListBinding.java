/*
 * Exposes the views of one user row in a friend-circle user list (avatar frame, avatar image, name
 * and a detail icon) without binding any data to them. All four views are found by id into slots 1
 * to 4, with the root in slot 0. The flag handling only records whether the single initial pass
 * has run.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.R;

public class ListitemFriendCircleUserListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivCircleDetail;
    @NonNull
    public final FrameLayout flUserAvatar;
    @NonNull
    public final SimpleDraweeView ivUserAvatar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvUserName;
    private long dirtyFlags = -1;
    static {
        // The ids come from two R classes, the module's own and cn.cyroza.staff.R. Each one must
        // resolve to a view in this layout, or the matching slot stays null.
        sViewsWithIds.put(R.id.fl_user_avatar, 1);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_user_avatar, 2);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.circle_detail, 4);
    }
    public ListitemFriendCircleUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, because no variable is declared.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.ivCircleDetail = (ImageView) bindings[4];
        this.flUserAvatar = (FrameLayout) bindings[1];
        this.ivUserAvatar = (SimpleDraweeView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root is tag-cleared, since the other four views are found by id rather than by
        // binding tag.
        this.rootLayout.setTag(null);
        this.tvUserName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. executeBindings clears it, after which hasPendingBindings
            // reports false.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Changes no view; it only consumes the pending flag.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
