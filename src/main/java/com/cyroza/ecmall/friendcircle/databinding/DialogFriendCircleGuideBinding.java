/*
 * Holds the views of the friend-circle guide dialog, a frame layout and an image view inside a
 * relative-layout root, and binds no data. mapBindings fills three slots: the root from the
 * layout, and the frame and image through the id table. invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a single dirty bit. setVariable returns true for any id
 * without storing it.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;

public class DialogFriendCircleGuideBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flFriendDynamicGuide;
    @NonNull
    public final ImageView ivFriendDynamicGuide;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    public DialogFriendCircleGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable locals are registered (count 0), so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] mapBindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.flFriendDynamicGuide = (FrameLayout) mapBindings[1];
        this.ivFriendDynamicGuide = (ImageView) mapBindings[2];
        this.rootLayout = (RelativeLayout) mapBindings[0];
        // The root has no id entry and is found through the layout, so only its tag is cleared.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        // Slot 1 receives the frame layout and slot 2 receives the image view; the slot numbers
        // must match the indexes read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_friend_dynamic_guide, 1);
        sViewsWithIds.put(R.id.iv_friend_dynamic_guide, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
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
        // Returns true whatever the id and ignores the value, since the layout declares nothing to
        // bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared under the lock and no view is touched afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
