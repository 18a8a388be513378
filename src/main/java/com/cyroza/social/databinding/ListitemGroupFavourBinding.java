/*
 * Binds one entry of a group favour list: a RelativeLayout root with an avatar frame, an avatar
 * image, a user name and a detail image. Ids from two resource classes map to slots 1 to 4, and
 * the constructor casts each slot to a public field. The binding holds no variables and tracks
 * only a one-bit dirty mask.
 */
package com.cyroza.social.databinding;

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
import com.cyroza.social.R;

public class ListitemGroupFavourBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final ImageView circleDetailImage;
    @NonNull
    public final FrameLayout avatarFrame;
    @NonNull
    public final SimpleDraweeView avatarImage;
    /**
     * Kept private, so callers reach the root through the binding's root view.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView userNameText;

    private long dirtyFlags = -1;

    static {
        includedLayouts = null;

        // Ids 3 and 4 come from cn.cyroza.staff.R. Slot numbers must stay in step with the casts in
        // the constructor, and the 5 passed to mapBindings is the highest slot plus one.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fl_user_avatar, 1);
        viewIds.put(R.id.iv_user_avatar, 2);
        viewIds.put(cn.cyroza.staff.R.id.tv_user_name, 3);
        viewIds.put(cn.cyroza.staff.R.id.circle_detail, 4);
    }

    public ListitemGroupFavourBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Zero observable fields, so onFieldChange below rejects every id.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        // Slot 4 holds the detail image even though it is cast first; only the slot index matters,
        // not the order of these assignments.
        this.circleDetailImage = (ImageView) bindings[4];
        this.avatarFrame = (FrameLayout) bindings[1];
        this.avatarImage = (SimpleDraweeView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        this.userNameText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor's call sets this single bit, replacing the initial -1 that had
                // every bit set.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for any id and ignores the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the mask is the whole bind pass; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
