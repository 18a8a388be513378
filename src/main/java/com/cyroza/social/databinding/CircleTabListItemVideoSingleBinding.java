/*
 * Binds a single video tile made of a root layout, a thumbnail image, and time and description
 * text views. It has no variables and no observed fields. Only dirty bit 1 is used: invalidateAll
 * sets it and executeBindings clears it, so hasPendingBindings is true only until the next rebind.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class CircleTabListItemVideoSingleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    public final SimpleDraweeView videoIcon;
    private final RelativeLayout layoutRoot;
    public final TextView videoDesc;
    public final TextView videoTime;
    /**
     * Only bit 1 is used, and only under the instance lock.
     */
    private long dirtyFlags;

    public CircleTabListItemVideoSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange has no cases to handle.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Four slots: the root at 0, found through its tag, and the ids mapped in the static block
        // at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.videoIcon = (SimpleDraweeView) bindings[1];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag((Object) null);
        this.videoDesc = (TextView) bindings[3];
        this.videoTime = (TextView) bindings[2];
        this.setRootTag(root);
        // Sets bit 1 so the first rebind clears it.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {

                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With no observed fields, every local id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Clears the flag but updates no view, since no expression values are bound here.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        includes = null;
        // Maps the thumbnail to slot 1, the time text to slot 2 and the description text to slot
        // 3.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_video_icon, 1);
        viewIds.put(R.id.tv_video_time, 2);
        viewIds.put(R.id.tv_video_desc, 3);
    }
}
