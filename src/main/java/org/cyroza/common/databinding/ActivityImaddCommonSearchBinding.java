/*
 * Holds the views of a search layout for data binding. The constructor lets mapBindings collect
 * the root and five id-tagged views into an array, casts them into final fields and then marks the
 * binding dirty. The layout declares no variables and observes no fields, so executeBindings only
 * clears the dirty flags and the binding acts as a typed view holder.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mx.zalrefen.GCommonDefaultView;
import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * The user search page: the number typed, the result list and the default view for no result.
 */
public class ActivityImaddCommonSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings. Slot 0 is the root, so
        // these slots run 1 to 5 and the array size passed in the constructor is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.number_text, 3);
        sViewsWithIds.put(R.id.result_list_view, 4);
        sViewsWithIds.put(R.id.default_view, 5);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final XListView resultListView;
    @NonNull
    public final GCommonDefaultView defaultView;
    @NonNull
    private final LinearLayout rootView;
    /**
     * Starts at -1, with all bits set, but the constructor's invalidateAll replaces it with 2
     * before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityImaddCommonSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag that data binding places on the root before setRootTag stores this
        // binding there.
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.contentLayout = (LinearLayout) bindings[2];
        this.numberText = (TextView) bindings[3];
        this.resultListView = (XListView) bindings[4];
        this.defaultView = (GCommonDefaultView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this value is ever set. executeBindings tests no bit, so it matters only as
            // nonzero for hasPendingBindings until the next rebind.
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
        // The layout declares no variables, so every variable is refused.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
