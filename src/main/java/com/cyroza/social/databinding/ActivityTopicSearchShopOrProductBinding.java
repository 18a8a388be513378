/*
 * Casts the shop or goods picker's root, title bar and page view out of three mapBindings slots.
 * It keeps one dirty flag that is only set and cleared: invalidateAll marks it, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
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
import org.cyroza.widget.xlistview.ProhibitViewPager;

/**
 * Binds the one-pick shop or goods picker's layout (activity_topic_search_shop_or_product): its
 * search bar and its pages. No variables.
 */
public class ActivityTopicSearchShopOrProductBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // The title bar takes slot 1 and the pages take slot 2; slot 0 is the root.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.comm_title_bar, 1);
        viewIndexMap.put(R.id.vp_content, 2);
    }
    /**
     * The root stays private; within this class it is used only to clear its tag.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final GCommonTitleBar commTitleBar;
    @NonNull
    public final ProhibitViewPager vpContent;
    /**
     * At -1 every bit is set, so the binding counts as pending until invalidateAll sets the flag
     * to 1.
     */
    private long dirtyFlags = -1;

    public ActivityTopicSearchShopOrProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two mapped ids, with no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, viewIndexMap);
        this.commTitleBar = (GCommonTitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vpContent = (ProhibitViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, whether it is the initial -1 or the 1 from
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does here, because no view depends on it.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
