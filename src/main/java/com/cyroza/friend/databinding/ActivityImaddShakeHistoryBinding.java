/*
 * Gives the shake history page direct handles to its title bar, list and empty note. The
 * constructor finds the three views with mapBindings and queues one binding pass through
 * invalidateAll. Nothing is bound or observed, so filling the list and choosing between the list
 * and the note is left to the page code through the public fields.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.friend.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * The users found by shaking, newest first, or a note that there are none yet.
 */
public class ActivityImaddShakeHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3 hold the mapped views and slot 0 holds the root, which is why mapBindings
        // below is asked for 4 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.no_history_layout, 3);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final XListView listView;
    @NonNull
    public final TextView noHistoryLayout;
    @NonNull
    private final LinearLayout rootView;
    private long mDirtyFlags = -1L;

    public ActivityImaddShakeHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag once the lookup is done. setRootTag then stores this
        // binding on the root.
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.listView = (XListView) bindings[2];
        this.noHistoryLayout = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 2 is the only flag in use here.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings has reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Resets the flags under the lock. This is all a binding pass does for this layout.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
