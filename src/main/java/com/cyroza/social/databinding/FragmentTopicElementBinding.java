/*
 * Binds a topic-element screen whose content layout embeds a separately bound search-error layout.
 * It also holds a list, an empty panel and several shop-status panels, all referenced only as
 * fields. The only observed object is that embedded binding. Invalidation, pending-state checks
 * and the lifecycle owner are all passed down to it, and its field-0 changes mark this binding
 * dirty. executeBindings clears this binding's own flags and then runs the embedded binding's
 * pending work.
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
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

import org.cyroza.widget.xlistview.XListView;

public class FragmentTopicElementBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView enterShopText;
    @NonNull
    public final TextView noProductText;
    @NonNull
    public final ImageView noProductIcon;
    /**
     * Filled from slot 2 by mapBindings using the include entry in the static block.
     * setContainedBinding then attaches it as a child of this binding.
     */
    @Nullable
    public final LayoutSearchErrorBinding searchErrorBinding;
    @NonNull
    public final TextView noFavoriteText;
    @NonNull
    public final LinearLayout contentLayout;
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout shopNoProductLayout;
    @NonNull
    public final LinearLayout shopNoOpenLayout;
    @NonNull
    public final LinearLayout shopAddPriroraLayout;
    @NonNull
    public final XListView listView;
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final LinearLayout shopNoBusinessLayout;
    @NonNull
    public final TextView openShopText;

    public FragmentTopicElementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field: id 0, the embedded search-error binding.
        super(bindingComponent, root, 1);
        // 14 slots: 0 is the root and 1 the content layout, both found by tag; 2 is the included
        // layout; 3 to 13 are found by id through sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, sparseIds);
        this.enterShopText = (TextView) bindings[9];
        this.noProductText = (TextView) bindings[8];
        this.noProductIcon = (ImageView) bindings[7];
        this.searchErrorBinding = (LayoutSearchErrorBinding) bindings[2];
        this.setContainedBinding(this.searchErrorBinding);
        this.noFavoriteText = (TextView) bindings[5];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.shopNoProductLayout = (LinearLayout) bindings[6];
        this.shopNoOpenLayout = (LinearLayout) bindings[10];
        this.shopAddPriroraLayout = (LinearLayout) bindings[13];
        this.listView = (XListView) bindings[3];
        this.emptyView = (LinearLayout) bindings[4];
        this.shopNoBusinessLayout = (LinearLayout) bindings[12];
        this.openShopText = (TextView) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // Invalidating this binding also invalidates the embedded one, so both refresh on the next
        // pass.
        this.searchErrorBinding.invalidateAll();
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are read under this lock; the embedded binding is
            // queried after the lock is released. The method returns true if either one has
            // pending work.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return this.searchErrorBinding.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the embedded binding uses the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.searchErrorBinding.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSearchErrorChange((LayoutSearchErrorBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 from the embedded binding marks bit 1; any other id is ignored and returns false.
     */
    private boolean onSearchErrorChange(LayoutSearchErrorBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Runs the embedded binding's pending work unconditionally, even when this binding's own
        // snapshot was zero.
        executeBindingsOn(this.searchErrorBinding);
    }

    static {
        // The size 14 matches the slot count. setIncludes(1, ...) records that the view in slot 1
        // holds one include of layout_search_error, whose binding goes into slot 2.
        includedLayouts = new IncludedLayouts(14);
        includedLayouts.setIncludes(1, new String[]{"layout_search_error"}, new int[]{2}, new int[]{R.layout.layout_search_error});
        sparseIds = new SparseIntArray();
        // Slots 3 to 13 map the list, the empty-favourite panel and the shop-status views to the
        // indices the constructor reads.
        sparseIds.put(R.id.lv_collect, 3);
        sparseIds.put(R.id.ll_nofavorite, 4);
        sparseIds.put(R.id.tv_no_favorite, 5);
        sparseIds.put(R.id.ll_topic_shop_no_product, 6);
        sparseIds.put(R.id.iv_topic_shop_no_product, 7);
        sparseIds.put(R.id.tv_topic_shop_no_product, 8);
        sparseIds.put(R.id.tv_topic_enter_shop, 9);
        sparseIds.put(R.id.ll_topic_shop_no_open, 10);
        sparseIds.put(R.id.tv_topic_open_shop, 11);
        sparseIds.put(R.id.ll_topic_shop_no_business, 12);
        sparseIds.put(R.id.ll_topic_shop_add_prirora, 13);
    }
}
