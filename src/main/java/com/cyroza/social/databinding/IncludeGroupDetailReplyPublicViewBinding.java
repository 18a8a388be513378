/*
 * Holds references to an avatar image, two image views, two layouts and four text views inside a
 * RelativeLayout root, all found by resource id and none given a bound value. The constructor
 * fills ten slots, with 0 for the root and 1 to 9 taken from viewIds. The flag methods drive a
 * bind pass whose only effect is to clear mDirtyFlags.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class IncludeGroupDetailReplyPublicViewBinding extends ViewDataBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    public final android.widget.FrameLayout avatarContainer;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ImageView comment;
    public final android.widget.ImageView more;
    @NonNull
    private final RelativeLayout root;
    public final RelativeLayout avatarAndName;
    public final TextView content;
    public final TextView floor;
    public final TextView time;
    public final TextView userName;
    /**
     * Only bit 0x1 is used; starting at -1L makes the binding pending until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so only viewIds is used.
        includes = null;
        viewIds = new android.util.SparseIntArray();
        // These indices are read back in the constructor; for example, iv_group_detail_reply_more
        // at 7 becomes more, and iv_group_detail_comment at 8 becomes comment.
        viewIds.put(R.id.rl_avatar_and_name, 1);
        viewIds.put(R.id.fl_circle_reply_item_user_avatar, 2);
        viewIds.put(R.id.iv_circle_reply_item_user_avatar, 3);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_user_name, 4);
        viewIds.put(R.id.tv_circle_item_floor, 5);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_time, 6);
        viewIds.put(R.id.iv_group_detail_reply_more, 7);
        viewIds.put(R.id.iv_group_detail_comment, 8);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_content, 9);
    }

    public IncludeGroupDetailReplyPublicViewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIds);
        this.avatarContainer = (android.widget.FrameLayout) bindings[2];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.comment = (android.widget.ImageView) bindings[8];
        this.more = (android.widget.ImageView) bindings[7];
        this.root = (RelativeLayout) bindings[0];
        // The tag of the mapped root is cleared so it is free for other use.
        this.root.setTag(null);
        this.avatarAndName = (RelativeLayout) bindings[1];
        this.content = (TextView) bindings[9];
        this.floor = (TextView) bindings[5];
        this.time = (TextView) bindings[6];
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
     * Returns true for every id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // There is nothing to bind; clearing the flags is what ends the pending state.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
