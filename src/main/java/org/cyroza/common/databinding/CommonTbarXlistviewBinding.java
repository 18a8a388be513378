/*
 * Exposes the title bar and XListView of a layout with a LinearLayout root as typed fields.
 * mapBindings fills a three-slot array (the root plus two id-tagged views) and the constructor
 * casts them into fields. The binding has no variables, so a rebind only clears the dirty flag.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * A page of a title bar over a pulled list (common_tbar_xlistview).
 */
public class CommonTbarXlistviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        // Slots start at 1 because slot 0 of the mapBindings array holds the root, which gives the
        // array size of 3 in the constructor.
        sViewsWithIds.put(R.id.list_view, 2);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final XListView listView;
    @NonNull
    private final LinearLayout rootView;
    private long mDirtyFlags = -1L;

    public CommonTbarXlistviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.listView = (XListView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays nonzero from construction until the first executeBindings, since invalidateAll
            // sets the flag to 1 and only executeBindings clears it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, any setVariable call reports the variable as not used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
