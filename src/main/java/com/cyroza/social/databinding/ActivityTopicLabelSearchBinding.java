/*
 * Maps the label search screen's root and its five named views onto typed fields. There are no
 * included layouts and no bound data. The constructor fills six slots through mapBindings and then
 * invalidates. The dirty flag is only set and cleared, so a rebind changes no view.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

/**
 * Binding for the topic label search (activity_topic_label_search): its bar, panels and words.
 */
public class ActivityTopicLabelSearchBinding extends ViewDataBinding {
    /**
     * There are no includes, so mapBindings receives null for this table.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        // The slot numbers 1 to 5 match the casts in the constructor; slot 0 is always the root.
        idViewMap = new SparseIntArray();
        idViewMap.put(R.id.iv_search_back, 1);
        idViewMap.put(R.id.et_search_label, 2);
        idViewMap.put(R.id.tv_title_right_search, 3);
        idViewMap.put(R.id.ll_history_label, 4);
        idViewMap.put(R.id.ll_label_list, 5);
    }

    @NonNull
    public final LinearLayout llPanel;
    @NonNull
    public final ImageView ivSearchBack;
    @NonNull
    public final EditText etSearchLabel;
    @NonNull
    public final TextView tvTitleRightSearch;
    @NonNull
    public final LinearLayout llHistoryLabel;
    @NonNull
    public final LinearLayout llLabelList;
    /**
     * At -1 every bit is set, and the binding counts as pending until the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long dirtyFlags = -1;

    public ActivityTopicLabelSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids.
        final Object[] bindings =
            mapBindings(bindingComponent, root, 6, includedLayouts, idViewMap);
        this.llPanel = (LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag stores this binding on it.
        this.llPanel.setTag(null);
        this.ivSearchBack = (ImageView) bindings[1];
        this.etSearchLabel = (EditText) bindings[2];
        this.tvTitleRightSearch = (TextView) bindings[3];
        this.llHistoryLabel = (LinearLayout) bindings[4];
        this.llLabelList = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped to 0 under the lock. That is all a rebind does here, because no
        // view is set from them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Nothing is included, so no child binding can still be pending.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never dirties this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}
