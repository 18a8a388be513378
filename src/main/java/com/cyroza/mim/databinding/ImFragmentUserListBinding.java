/*
 * Gives typed access to a user list screen: a FrameLayout root that includes the
 * include_common_imgtv_hint and include_common_no_network layouts, plus a RelativeLayout holding a
 * ListView, a SideBarNew and a floating header text. The two includes have their own bindings;
 * this class forwards invalidation, pending checks, the lifecycle owner and execution to both, and
 * a change either reports sets its bit in mDirtyFlags. The list, side bar and header are exposed
 * as public fields for callers to drive directly.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.common.databinding.IncludeCommonImgtvHintBinding;
import org.cyroza.common.databinding.IncludeCommonNoNetworkBinding;
import org.cyroza.widget.SideBarNew;

public class ImFragmentUserListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both layouts are included directly under the root at slot 0, at slots 1 and 2; the two
        // arrays pair each tag with its slot and resource.
        sIncludes.setIncludes(0, new String[]{"include_common_imgtv_hint", "include_common_no_network"}, new int[]{1, 2}, new int[]{R.layout.include_common_imgtv_hint, R.layout.include_common_no_network});
        // Plain views take slots 3 to 6, making the 7 slots passed to IncludedLayouts and
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_have_user, 3);
        sViewsWithIds.put(R.id.xlv_frag_user, 4);
        sViewsWithIds.put(R.id.sidebar_frag_user, 5);
        sViewsWithIds.put(R.id.tv_floating_header, 6);
    }
    /**
     * Bit 1 is the hint sub-binding, bit 2 the network one and 4 a full invalidation; -1 counts as
     * pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final IncludeCommonImgtvHintBinding includeHint;
    @Nullable
    public final IncludeCommonNoNetworkBinding includeNetwork;
    @NonNull
    public final RelativeLayout lyHaveUser;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final SideBarNew sidebarFragUser;
    @NonNull
    public final TextView tvFloatingHeader;
    @NonNull
    public final ListView xlvFragUser;

    public ImFragmentUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids, one for each included binding, numbered as in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.includeHint = (IncludeCommonImgtvHintBinding) bindings[1];
        setContainedBinding(this.includeHint);
        this.includeNetwork = (IncludeCommonNoNetworkBinding) bindings[2];
        setContainedBinding(this.includeNetwork);
        this.lyHaveUser = (RelativeLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sidebarFragUser = (SideBarNew) bindings[5];
        this.tvFloatingHeader = (TextView) bindings[6];
        this.xlvFragUser = (ListView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 replaces any per-child bits, and both children are invalidated too, so the next
            // pass rebinds them as well.
            this.mDirtyFlags = 4L;
        }
        this.includeHint.invalidateAll();
        this.includeNetwork.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The lock is dropped before this check, so the children are queried without holding this
        // binding's monitor; the || stops at the first one pending.
        if (this.includeHint.hasPendingBindings() || this.includeNetwork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeHint.setLifecycleOwner(lifecycleOwner);
        this.includeNetwork.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example local id 1 with field id 0 reaches onChangeIncludeNetwork and sets bit 2;
        // other local ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeHint((IncludeCommonImgtvHintBinding) object, fieldId);
            case 1:
                return onChangeIncludeNetwork((IncludeCommonNoNetworkBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeHint(IncludeCommonImgtvHintBinding object, int fieldId) {
        // Only field id 0 counts; any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeNetwork(IncludeCommonNoNetworkBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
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
            oldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Children run after the flags are reset, hint first and then network.
        executeBindingsOn(this.includeHint);
        executeBindingsOn(this.includeNetwork);
    }
}
