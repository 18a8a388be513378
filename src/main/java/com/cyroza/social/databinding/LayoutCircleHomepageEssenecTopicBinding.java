/*
 * Gives typed access to a single topic-name TextView inside a LinearLayout root, with no bound
 * variables. The constructor finds the text by id and clears only the root's binding tag.
 * invalidateAll sets one dirty bit, and executeBindings just clears it, so the topic name is set
 * by callers through the public field.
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

public class LayoutCircleHomepageEssenecTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();@NonNull
    public final TextView topicNameText;@NonNull
    public final LinearLayout rootLayout;
    /**
     * Every bit is set at first, and the constructor's invalidateAll resets this to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // The topic name has no binding tag, so it is found by id into slot 1.
        viewIds.put(R.id.tv_circle_homepage_topic_name, 1);
    }
    public LayoutCircleHomepageEssenecTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the topic-name text at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topicNameText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This bit binds nothing. It only keeps hasPendingBindings true until executeBindings
            // clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != (long)0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // With no variables declared, every id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flag is all this pass does, since no view receives a bound value.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
