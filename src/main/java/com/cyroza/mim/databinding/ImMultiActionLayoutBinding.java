/*
 * Binds a multi-select action bar: a root LinearLayout with forward, collect and delete images. It
 * has no variables, includes or observed fields, so it only locates views, and its dirty state is
 * a single flag that invalidateAll raises and executeBindings clears.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class ImMultiActionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView collectImage;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final ImageView forwardImage;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * 1 after invalidateAll, 0 after a binding pass, -1 only during construction.
     */
    private long dirtyFlags;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it; nothing here reads one.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Schedules a pass that only clears the flag again.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false after the pass; the
            // method updates no views.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

    }

    public ImMultiActionLayoutBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Zero observable fields, matching the empty onFieldChange.
        super(dataBindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Four slots: 0 root, 1 forward, 2 collect, 3 delete, matching the ids registered in the
        // static block.
        Object[] bindings = mapBindings(dataBindingComponent, root, 4, includes, viewIds);
        this.collectImage = (ImageView)bindings[2];
        this.deleteImage = (ImageView)bindings[3];
        this.forwardImage = (ImageView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // Only the root is tag-located; the three images are found through viewIds.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // The ids come from cn.cyroza.staff.R, the R imported by this file.
        viewIds.put(R.id.im_multi_fwd, 1);
        viewIds.put(R.id.im_multi_collect, 2);
        viewIds.put(R.id.im_multi_delete, 3);
    }
}
