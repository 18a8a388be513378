/*
 * Binds a search detail page holding a title bar and a ListView under a RelativeLayout root. It
 * declares no variables or observables, so the constructor just maps three slots by id and flags
 * one pass whose only effect is to clear the flag.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImUserAndGroupSearchDetailBinding extends ViewDataBinding {
    @NonNull
    public final ListView chatsList;
    @NonNull
    public final GCommonTitleBar titleBar;
    /**
     * Null because the layout has no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * 1 while a pass is pending and 0 after it.
     */
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as nothing is observed.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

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
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole pass.
            this.dirtyFlags = 0L;
        }

    }

    public ImUserAndGroupSearchDetailBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Zero observable fields.
        super(dataBindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Three slots: 0 root, 1 title bar, 2 list.
        Object[] bindings = mapBindings(dataBindingComponent, root, 3, includes, viewIds);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.chatsList = (ListView)bindings[2];
        this.titleBar = (GCommonTitleBar)bindings[1];
        // Makes the binding retrievable from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // The title bar id is shared with the other search layouts; the list id comes from
        // com.cyroza.mim.R.
        viewIds.put(R.id.tbar_user_group_search, 1);
        viewIds.put(com.cyroza.mim.R.id.search_chats_list, 2);
    }
}
