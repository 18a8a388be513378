/*
 * Holds view references for a topic-element tab strip. It has a collection tab and a shop tab,
 * each a layout with a label and an indicator view, plus a group layout. Nothing is bound or
 * observed, so executeBindings only clears the pending flag set by invalidateAll.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class FragmentTopicElementProductBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    @NonNull
    public final View collectionView;
    @NonNull
    public final View shopView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout collectionLayout;
    @NonNull
    public final TextView shopText;
    @NonNull
    public final TextView collectionText;
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout groupLayout;
    @NonNull
    public final RelativeLayout shopLayout;

    public FragmentTopicElementProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, so onFieldChange never receives a call that leads to a
        // rebind.
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 is the root, found by tag, which is why only its tag is cleared;
        // slots 1 to 7 come from sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sparseIds);
        this.collectionLayout = (RelativeLayout) bindings[1];
        this.groupLayout = (LinearLayout) bindings[7];
        this.shopLayout = (RelativeLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.collectionText = (TextView) bindings[2];
        this.shopText = (TextView) bindings[5];
        this.collectionView = (View) bindings[3];
        this.shopView = (View) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and hasPendingBindings stays true until executeBindings
            // runs.
            this.dirtyFlags = 1L;
        }

        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since the layout declares no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is evaluated; the snapshot only resets the flag to zero.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        // The unqualified R here is cn.cyroza.staff.R, while the text and divider ids are taken from
        // com.cyroza.social.R. Changing the import changes which class supplies the ll_ ids.
        sparseIds.put(R.id.ll_topic_collection, 1);
        sparseIds.put(com.cyroza.social.R.id.tv_topic_collection, 2);
        sparseIds.put(com.cyroza.social.R.id.view_topic_collection, 3);
        sparseIds.put(R.id.ll_topic_shop, 4);
        sparseIds.put(com.cyroza.social.R.id.tv_topic_shop, 5);
        sparseIds.put(com.cyroza.social.R.id.view_topic_shop, 6);
        sparseIds.put(R.id.ll_topic_group, 7);
    }
}
