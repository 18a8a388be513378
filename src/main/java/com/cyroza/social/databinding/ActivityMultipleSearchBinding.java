/*
 * Binds the multiple search screen, in which a LinearLayout root holds a title bar, a search
 * history area with a clear button and a wrapping container, a search text view, an empty-state
 * view and an XListView for results. The constructor resolves eight slots through mapBindings and
 * keeps them as final fields. Without includes or observed fields, the only state is the single
 * invalidation bit in dirtyFlags, set by invalidateAll and cleared by executeBindings.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDefaultView;

import cn.cyroza.staff.buss.guide.orderlist.widget.wrapcontentlayout.WrapContentLayout;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ActivityMultipleSearchBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // There are no includes; the root takes slot 0 and the seven ids below take slots 1 to 7.
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.tbar_search, 1);
        viewIndexMap.put(R.id.rl_search_history, 2);
        viewIndexMap.put(R.id.tv_search, 3);
        // This id comes from cn.cyroza.staff.R, not com.cyroza.social.R like the others.
        viewIndexMap.put(cn.cyroza.staff.R.id.iv_clear_search_history, 4);
        viewIndexMap.put(R.id.wcl_search_history, 5);
        viewIndexMap.put(R.id.view_default_search, 6);
        viewIndexMap.put(R.id.lv_multiple_search, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivClearSearchHistory;
    @NonNull
    public final XListView listView;
    @NonNull
    public final RelativeLayout rlSearchHistory;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final GCommonDefaultView defaultView;
    @NonNull
    public final WrapContentLayout wclSearchHistory;
    @NonNull
    public final GCommonTitleBar titleBar;
    private long dirtyFlags = -1;

    public ActivityMultipleSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 covers the root plus the highest mapped index, 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexMap);
        this.ivClearSearchHistory = (ImageView) bindings[4];
        this.listView = (XListView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared after it has served to locate slot 0.
        this.rootLayout.setTag(null);
        this.rlSearchHistory = (RelativeLayout) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.tvSearch = (TextView) bindings[3];
        // Slot 6, mapped from view_default_search, is kept under the field name defaultView.
        this.defaultView = (GCommonDefaultView) bindings[6];
        this.wclSearchHistory = (WrapContentLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 and requesting a rebind leaves hasPendingBindings true until the
                // next pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is nested, so this object's own flag decides the answer.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were reserved in the constructor, so no slot matches.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked read-and-clear is the whole pass; no view takes a bound value.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and its value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

}
