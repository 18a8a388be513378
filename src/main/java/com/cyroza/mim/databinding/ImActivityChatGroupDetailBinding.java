/*
 * Binds the group detail screen's layout. The constructor maps the inflated view tree into five
 * slots and exposes the title bar, member row, member count text and member list as fields for the
 * screen to fill in. The layout declares no variables, so setVariable, onFieldChange and
 * executeBindings push no data. executeBindings only clears the dirty bit that invalidateAll set,
 * and hasPendingBindings reports whether that has happened yet.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImActivityChatGroupDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view id to slot in the bindings array, slot 0 being the root. The title bar id
        // comes from cn.cyroza.staff.R and the other three from com.cyroza.mim.R.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.im_chat_group_member_view, 2);
        sViewsWithIds.put(com.cyroza.mim.R.id.im_chat_group_member_count, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.rv_members, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView memberCountText;
    @NonNull
    public final RelativeLayout memberViewLayout;
    @NonNull
    public final RecyclerView membersRecycler;
    @NonNull
    public final GCommonTitleBar titleBar;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1;

    /**
     * Passes 0 observed fields to the superclass, which matches onFieldChange returning false.
     * mapBindings fills a five-slot array from the root and the ids in sViewsWithIds. Each cast
     * below must match the layout's actual view type, or construction throws ClassCastException.
     */
    public ImActivityChatGroupDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.memberCountText = (TextView) bindings[3];
        this.memberViewLayout = (RelativeLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then stores this binding on
        // root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        this.membersRecycler = (RecyclerView) bindings[4];
        this.titleBar = (GCommonTitleBar) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, which has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses. Any non-zero value keeps
            // hasPendingBindings true until executeBindings resets it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock invalidateAll takes, so an
            // invalidation that arrives later sets a fresh bit instead of one about to be cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
