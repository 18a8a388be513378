/*
 * Binds the group favour screen, a title bar above an XListView inside a RelativeLayout root. The
 * constructor finds the views once through mapBindings and keeps them in final fields. With no
 * includes and no observed fields, the only state is the single invalidation bit in dirtyFlags,
 * which invalidateAll sets and executeBindings clears.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ActivityGroupFavourBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // There are no included layouts, so the root comes from slot 0 and the two ids here fill
        // slots 1 and 2 of the three-slot array.
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.tbar_group_favour, 1);
        viewIndexMap.put(R.id.lv_group_circle, 2);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final XListView lvGroupCircle;
    @NonNull
    public final GCommonTitleBar titleBar;
    private long dirtyFlags = -1;

    public ActivityGroupFavourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexMap);
        this.lvGroupCircle = (XListView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to place the root in slot 0.
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so hasPendingBindings stays true until executeBindings
                // resets it to 0.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock is the whole pass, since no view receives a
        // bound value.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and its value ignored, since none are declared.
        boolean variableSet = true;
        return variableSet;
    }

}
