/*
 * Binds a header layout whose root LinearLayout holds an included search layout, a divider line, a
 * group-chat row and an icon image, and it has no variables of its own. The constructor maps the
 * inflated views into five slots, and invalidateAll then marks both this binding and the included
 * search binding dirty and schedules a rebind. Pending checks, the lifecycle owner and binding
 * execution are all forwarded to the search binding. The header's own state is one flag word
 * guarded by synchronizing on this.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.cyroza.staff.R;

public class ImHeaderAttentionListViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView groupIconIv;
    @NonNull
    public final View lineHeaderAttention;
    @Nullable
    public final ImCommonSearchTvLayoutBinding searchLayout;
    @NonNull
    public final RelativeLayout repeatGroupChatRl;
    /**
     * Bit 1 marks the included search binding as changed and bit 2 means everything is invalid.
     * The -1 start is overwritten with 2 by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ImHeaderAttentionListViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed up is the number of observed local fields, and slot 0 is the included
        // search binding handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Five slots: 0 root, 1 included search binding, 2 divider, 3 group-chat row, 4 icon, as
        // laid out in the static tables below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.groupIconIv =  (ImageView) bindings[4];
        this.searchLayout = (ImCommonSearchTvLayoutBinding) bindings[1];
        // Registers the search binding as a child so its bindings run as part of this binding's
        // pass.
        this.setContainedBinding(this.searchLayout);
        this.lineHeaderAttention =  (View) bindings[2];
        this.mboundView0 =  (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.repeatGroupChatRl =  (RelativeLayout) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        // Also invalidates the included search binding, so both are fully redrawn on the next
        // pass.
        this.searchLayout.invalidateAll();
        this.requestRebind();
    }

    /**
     * The own flags are read under the lock, and the child is asked only after the lock is
     * released. The result is true if either has work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.searchLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onSearchLayoutChanged((ImCommonSearchTvLayoutBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSearchLayoutChanged(ImCommonSearchTvLayoutBinding viewModel, int fieldId) {
        // Only field id 0, a whole-object change, sets bit 1 and returns true so that a rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Clears the flags under the lock, then runs the search binding's pending work, since the
     * header itself sets no view properties.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.searchLayout);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // Size 5 matches the slot count, and setIncludes on index 0 says the root contains the
        // search layout, stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"im_common_search_tv_layout"}, new int[]{1}, new int[]{R.layout.im_common_search_tv_layout});
        // Maps view ids to slots 2 to 4 so that mapBindings can place those views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.line_header_attention, 2);
        sViewsWithIds.put(R.id.repeatGroupChatRl, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.groupIconIv, 4);
    }
}
