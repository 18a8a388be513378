/*
 * Binds the group splendid screen, in which a RelativeLayout root holds a title bar and a content
 * LinearLayout containing two XListViews and an empty-state view. The constructor resolves all six
 * slots through mapBindings and keeps them as final fields. No includes or observed fields exist,
 * so dirtyFlags carries a single invalidation bit that invalidateAll sets and executeBindings
 * clears.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ActivityGroupMoreSplendidBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // There are no includes; slot 0 is the root and these five ids map to slots 1 to 5.
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.tbar_group_splendid, 1);
        viewIndexMap.put(R.id.ll_content_view, 2);
        viewIndexMap.put(R.id.xlv_group_category, 3);
        viewIndexMap.put(R.id.xlv_group_splendid, 4);
        viewIndexMap.put(R.id.view_no_comments, 5);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout llContentView;
    @NonNull
    public final GCommonDefaultView viewNoComments;
    @NonNull
    public final XListView xlvGroupCategory;
    @NonNull
    public final XListView xlvGroupSplendid;
    @NonNull
    public final GCommonTitleBar titleBar;
    private long dirtyFlags = -1;

    public ActivityGroupMoreSplendidBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero means no observed fields, so onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap);
        this.llContentView = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared because mapBindings only needed it to locate slot 0.
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.viewNoComments = (GCommonDefaultView) bindings[5];
        this.xlvGroupCategory = (XListView) bindings[3];
        this.xlvGroupSplendid = (XListView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1 and queues a rebind, so hasPendingBindings returns true until the next
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this object's flag is checked, because nothing is nested.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: with no observed fields there is no slot to route.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap under the lock is the entire pass, because no expression updates any view.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

}
