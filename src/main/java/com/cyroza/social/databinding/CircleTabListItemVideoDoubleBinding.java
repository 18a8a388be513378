/*
 * Binds a list item that contains two nested single-video bindings, both included under the inner
 * layout at slot 1. The constructor maps a four-slot array: the outer and inner layouts at slots 0
 * and 1, and the nested bindings at slots 2 and 3. Dirty bits 1 and 2 record a change in videoOne
 * and videoTwo, and bit 4 marks a full invalidation. A rebind clears the bits and runs both nested
 * bindings.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

public class CircleTabListItemVideoDoubleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    @Nullable
    public final CircleTabListItemVideoSingleBinding videoOne;
    @Nullable
    public final CircleTabListItemVideoSingleBinding videoTwo;
    private final LinearLayout layoutOne;
    private final LinearLayout layoutTwo;
    /**
     * Pending-change bits, guarded by the instance lock: 1 for videoOne, 2 for videoTwo, 4 for a
     * full invalidation.
     */
    private long dirtyFlags;

    public CircleTabListItemVideoDoubleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields, local ids 0 and 1, one for each nested binding.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        // With viewIds null, every slot is filled from the layout's tags or from the include
        // table.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.videoOne = (CircleTabListItemVideoSingleBinding) bindings[2];
        // Registering each nested binding as contained routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.videoOne);
        this.videoTwo = (CircleTabListItemVideoSingleBinding) bindings[3];
        this.setContainedBinding(this.videoTwo);
        this.layoutOne = (LinearLayout) bindings[0];
        this.layoutOne.setTag((Object) null);
        this.layoutTwo = (LinearLayout) bindings[1];
        this.layoutTwo.setTag((Object) null);
        this.setRootTag(root);
        // Marks everything dirty so the first rebind runs both nested bindings.
        this.invalidateAll();
    }

    /**
     * Replaces any per-child bits with bit 4, invalidates both nested bindings, then schedules a
     * single rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        this.videoOne.invalidateAll();
        this.videoTwo.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if this binding is dirty, or else if videoOne or videoTwo, checked in
     * that order, has pending bindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {

                return true;
            }
        }

        if (this.videoOne.hasPendingBindings()) {
            return true;
        } else {
            return this.videoTwo.hasPendingBindings();
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Passes the same owner down so both nested bindings follow this binding's lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.videoOne.setLifecycleOwner(lifecycleOwner);
        this.videoTwo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id 0 is videoOne and 1 is videoTwo; any other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onVideoOneChanged((CircleTabListItemVideoSingleBinding) object, fieldId);
            case 1:
                return this.onVideoTwoChanged((CircleTabListItemVideoSingleBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, the all-properties id, sets bit 1 and asks for a rebind; other field ids
     * return false.
     */
    private boolean onVideoOneChanged(CircleTabListItemVideoSingleBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onVideoTwoChanged(CircleTabListItemVideoSingleBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies and clears the bits under the lock, then runs both nested bindings whatever the bits
     * were.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.videoOne);
        executeBindingsOn(this.videoTwo);
    }

    static {
        // Slot 1 holds two includes of the same layout, which land in slots 2 and 3.
        includes = new IncludedLayouts(4);
        includes.setIncludes(1, new String[]{"circle_tab_list_item_video_single", "circle_tab_list_item_video_single"}, new int[]{2, 3}, new int[]{R.layout.circle_tab_list_item_video_single, R.layout.circle_tab_list_item_video_single});
        viewIds = null;
    }
}
