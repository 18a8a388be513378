/*
 * Holds references to an avatar image, a divider, two layouts and five text views inside a
 * RelativeLayout root, all found by resource id and none given a bound value. The constructor maps
 * 11 slots, with 0 for the root and 1 to 10 taken from viewIds. The dirty-flag methods keep the
 * usual rebind cycle going, even though executeBindings only clears the flags.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class IncludeCirclePublicViewBinding extends ViewDataBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    public final android.view.View divider;
    public final android.widget.FrameLayout avatarContainer;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    private final RelativeLayout root;
    public final RelativeLayout avatarAndName;
    public final RelativeLayout fromLayout;
    public final TextView content;
    public final TextView from;
    public final TextView fromLeft;
    public final TextView title;
    public final TextView userName;
    /**
     * Only bit 0x1 is used, and it means a rebind is needed. Starting at -1L keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings relies on viewIds alone.
        includes = null;
        viewIds = new android.util.SparseIntArray();
        // The slot numbers must match the indices read in the constructor; for example,
        // tv_circle_item_content maps to 10, which is read into content.
        viewIds.put(R.id.rl_avatar_and_name, 1);
        viewIds.put(cn.cyroza.staff.R.id.fl_circle_item_user_avatar, 2);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_user_avatar, 3);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_user_name, 4);
        viewIds.put(cn.cyroza.staff.R.id.divider, 5);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_title, 6);
        viewIds.put(cn.cyroza.staff.R.id.rl_circle_from, 7);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_from_left, 8);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_from, 9);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_content, 10);
    }

    public IncludeCirclePublicViewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so nothing here ever reaches onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
        this.divider = (android.view.View) bindings[5];
        this.avatarContainer = (android.widget.FrameLayout) bindings[2];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.root = (RelativeLayout) bindings[0];
        // Only the root is a mapped view whose tag is cleared; the rest are located by id.
        this.root.setTag(null);
        this.avatarAndName = (RelativeLayout) bindings[1];
        this.fromLayout = (RelativeLayout) bindings[7];
        this.content = (TextView) bindings[10];
        this.from = (TextView) bindings[9];
        this.fromLeft = (TextView) bindings[8];
        this.title = (TextView) bindings[6];
        this.userName = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Accepts any id and reports true without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is observed, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the only effect of the pass, and it is what makes
        // hasPendingBindings false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
