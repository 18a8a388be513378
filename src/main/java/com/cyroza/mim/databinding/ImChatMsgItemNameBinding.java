/*
 * Binds the sender name sub-layout, a root linear layout holding a user id text and a user
 * position text, with no variables, no observed fields and no includes. Its single dirty bit marks
 * a pending full rebind, which executeBindings only clears.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImChatMsgItemNameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView userIdText;
    @NonNull
    public final TextView userPositionText;
    private long dirtyFlags;

    public ImChatMsgItemNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up means no local fields are observed, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Three slots: 0 is the root, 1 and 2 are the two text views keyed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's tag is cleared after mapping so setRootTag can store this binding on it.
        this.rootLayout.setTag(null);
        this.userIdText = (TextView)bindings[1];
        this.userPositionText = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 1 is the only bit used; hasPendingBindings reports true until executeBindings
            // resets it to 0.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no field ids are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // No includes, so mapBindings fills slots only from the root and the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_userid, 1);
        sViewsWithIds.put(R.id.tv_userposition, 2);
    }
}
