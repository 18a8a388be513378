/*
 * Gives typed access to a search entry layout: an inner RelativeLayout holding a search icon and a
 * text view, all under a RelativeLayout root. The constructor resolves the four views in one
 * mapBindings pass, stores them in public fields and requests a rebind. The layout declares no
 * variables, so setVariable accepts any id without storing anything and a rebind just clears the
 * dirty flag.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class ImCommonSearchTvLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 go to the inner layout, the icon and the text; with the root at slot 0 they
        // make the 4 slots passed to mapBindings.
        sViewsWithIds.put(R.id.im_search_rl, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.search_icon, 2);
        sViewsWithIds.put(com.cyroza.mim.R.id.common_search_tv, 3);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView commonSearchTv;
    @NonNull
    public final RelativeLayout imSearchRl;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView searchIcon;

    public ImCommonSearchTvLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commonSearchTv = (TextView) bindings[3];
        this.imSearchRl = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            // The flag is read and reset under the same lock invalidateAll uses, so an
            // invalidation that arrives after the reset sets the flag again instead of being lost.
            oldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
