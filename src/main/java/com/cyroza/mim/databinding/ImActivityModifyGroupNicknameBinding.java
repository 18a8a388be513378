/*
 * Follows the data-binding pattern: the constructor maps the inflated tree once, keeps typed
 * references, then marks the binding dirty. Since nothing is bound, executeBindings only clears
 * the dirty flag. mDirtyFlags is read and written only inside blocks synchronized on the instance.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Holds the views of im_activity_modify_group_nickname, which binds no variables: the title bar,
 * the nickname field and its clear button, found by id under a LinearLayout root.
 */
public class ImActivityModifyGroupNicknameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the slot where mapBindings puts that id's view. The root takes slot 0,
        // which is why the constructor asks for 4 slots.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.group_nickname_edit, 2);
        sViewsWithIds.put(R.id.clear_search_button, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final EditText groupNicknameEdit;
    @NonNull
    public final ImageView clearSearchButton;
    /**
     * Starting at -1 (all bits set) makes hasPendingBindings true even before invalidateAll runs;
     * invalidateAll then narrows the flags to bit 0.
     */
    private long mDirtyFlags = -1;

    public ImActivityModifyGroupNicknameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.groupNicknameEdit = (EditText) bindings[2];
        this.clearSearchButton = (ImageView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only resets the flags.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
