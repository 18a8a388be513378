/*
 * Gives callers direct access to a SuperPlayerView inside a LinearLayout root, and binds no data
 * variables. mapBindings fills a two-slot array: the root goes in slot 0 and the player in slot 1,
 * as idViewMap directs. The constructor casts both slots into fields and calls invalidateAll. That
 * call sets the dirty flag and requests a rebind, and the resulting executeBindings pass only
 * clears the flag.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.cyroza.liteav.play.SuperPlayerView;

public class LayoutPlayerContainerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        // Slot 1 here must agree with the bindings[1] cast below, and with the array size of 2
        // passed to mapBindings.
        idViewMap.put(R.id.videoplayer_videoview, 1);
    }

    @NonNull
    public final SuperPlayerView playerView;
    @NonNull
    public final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public LayoutPlayerContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 2, includedLayouts, idViewMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The view with this id must be a SuperPlayerView or a subclass of it, or the cast throws
        // during construction.
        this.playerView = (SuperPlayerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, since this binding declares no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

}
