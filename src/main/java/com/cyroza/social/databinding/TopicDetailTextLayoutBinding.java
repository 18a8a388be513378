/*
 * Maps one content TextView and its root, with no variables and a one-bit dirty mask that
 * invalidateAll sets and each bind pass clears. The imported R is the staff resource class, so any
 * id added here must exist there rather than in this module.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

/**
 * Plain text block for a topic detail: one TextView under a RelativeLayout root. R here is
 * cn.cyroza.staff.R, so the id resolves there.
 */
public class TopicDetailTextLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView contentText;

    private long dirtyFlags = -1;

    static {
        // There are no includes, only plain views.
        includedLayouts = null;

        viewIds = new SparseIntArray();
        // The content text lands in slot 1; slot 0 is the root.
        viewIds.put(R.id.tv_circle_item_content, 1);
    }

    public TopicDetailTextLayoutBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Zero observable fields, matching an onFieldChange that accepts no id.
        super(bindingComponent, root, 0);
        // Two slots: the root and the content text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root, leaving it free for other code.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns false once executeBindings has zeroed the mask.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
