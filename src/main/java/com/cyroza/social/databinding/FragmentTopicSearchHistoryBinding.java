/*
 * Gives typed references to a title bar and two list views inside a linear root layout, found
 * through a four-slot array from mapBindings. The constructor fills the fields, tags the root and
 * marks the binding dirty. The first executeBindings then clears the dirty flag, which is the only
 * work a rebind does here.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.YLListView;

public class FragmentTopicSearchHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Three ids map to slots 1 to 3, and the root takes slot 0 without an entry, which is why
     * mapBindings is given a size of 4.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.comm_title_bar, 1);
        viewIdMap.put(R.id.lv_search_history, 2);
        viewIdMap.put(R.id.lv_search_keyword, 3);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final YLListView searchHistoryListView;
    @NonNull
    public final YLListView searchKeywordListView;
    @NonNull
    private final LinearLayout rootLayout;


    private long pendingBindingFlags = -1L;

    public FragmentTopicSearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.searchHistoryListView = (YLListView) bindings[2];
        this.searchKeywordListView = (YLListView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's tag after mapBindings has used it to find slot 0, then setRootTag
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBindingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means invalidateAll ran after the last executeBindings, and the
            // initial -1 also counts.
            if (pendingBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingBindingFlags;
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
