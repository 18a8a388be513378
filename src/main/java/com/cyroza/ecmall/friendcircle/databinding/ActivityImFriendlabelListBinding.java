/*
 * Keeps direct references to a list screen's title bar and swipe-delete list view and binds no
 * data to them. The constructor resolves three slots: the root from the layout, and the title bar
 * and list by id. The dirty-flag methods track only invalidation. executeBindings just clears the
 * flags because no expressions are bound, and setVariable returns true for any variable id without
 * storing anything.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ScrollDeleteListview;

public class ActivityImFriendlabelListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ScrollDeleteListview listView;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public ActivityImFriendlabelListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 0 means no observable locals are registered, so onFieldChange is never
        // given work.
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, and 1 and 2 come from the id table below.
        Object[] mapBindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) mapBindings[0];
        this.rootLayout.setTag(null);

        this.titleBar = (GCommonTitleBar) mapBindings[1];
        this.listView = (ScrollDeleteListview) mapBindings[2];

        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tbar_common_tbarxlv, 1);
        // This slot's id comes from a different R class than slot 1; only the slot number decides
        // which field receives the view.
        sViewsWithIds.put(cn.cyroza.staff.R.id.xlv_common_lv, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 0x1, which makes hasPendingBindings true until the next pass
            // clears it.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
