/*
 * Gives the search row layout, which is likely included by other pages, handles to its container,
 * labels, search box and button. The constructor looks up the five views through mapBindings and
 * queues a first pass with invalidateAll. With no variables and no observed fields, that pass only
 * resets the dirty flags. The layout itself binds no behaviour, so click handling and text belong
 * to the code that uses the public fields.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.friend.R;

/**
 * The search row at the top of the friend lists: a box with a hint that opens the search page.
 */
public class CommonSearchTvLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five ids take slots 1 to 5, with the root in slot 0, which gives the count of 6 below.
        sViewsWithIds.put(R.id.im_search_rl, 1);
        sViewsWithIds.put(R.id.im_search_tv, 2);
        sViewsWithIds.put(R.id.search_box, 3);
        sViewsWithIds.put(R.id.search_text, 4);
        sViewsWithIds.put(R.id.search_button, 5);
    }

    @NonNull
    public final RelativeLayout imSearchRl;
    @NonNull
    public final TextView imSearchTv;
    @NonNull
    public final LinearLayout searchBox;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final TextView searchButton;
    @NonNull
    private final LinearLayout rootView;
    private long mDirtyFlags = -1L;

    public CommonSearchTvLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, since the layout binds no variable.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag from the root after lookup. setRootTag then attaches this binding
        // to the root.
        this.rootView.setTag(null);
        this.imSearchRl = (RelativeLayout) bindings[1];
        this.imSearchTv = (TextView) bindings[2];
        this.searchBox = (LinearLayout) bindings[3];
        this.searchText = (TextView) bindings[4];
        this.searchButton = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag value used here. It marks the binding pending until executeBindings
            // clears it.
            mDirtyFlags = 2L;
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
        // Every variable id is refused, as this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // A pass has nothing to apply, so resetting the flags under the lock is its whole
            // effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
