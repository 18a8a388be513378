/*
 * Holds view references for a topic label list screen: a root layout, an add-label text and a list
 * view. Nothing is bound or observed, so executeBindings only clears the pending flag that
 * invalidateAll sets.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

import org.cyroza.widget.xlistview.XListView;

public class FragmentTopicLabelListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    @NonNull
    public final TextView addLabelNameText;
    @NonNull
    public final XListView labelList;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentTopicLabelListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root in slot 0 is found by tag, so its tag is cleared; the text and
        // list in slots 1 and 2 come from sparseIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addLabelNameText = (TextView) bindings[1];
        this.labelList = (XListView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and hasPendingBindings stays true until the next
            // executeBindings.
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
        // Returns true for any id without keeping the value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Only resets the flag; there are no expressions to evaluate.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        includedLayouts = null;
        // Maps the add-label text to slot 1 and the list to slot 2, the indices the constructor
        // casts.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.tv_add_label_name, 1);
        sparseIds.put(R.id.xlv_topic_label_list, 2);
    }
}
