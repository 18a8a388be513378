/*
 * Holds the views and nested bindings for one layout: a content container, a row, a body and six
 * included layouts (timestamp, checkbox, avatar, status, product card, revoke). The constructor
 * maps the inflated views into nine slots, links each nested binding to this one, and marks
 * everything dirty. A flag word, guarded by this object's lock, records which nested binding
 * reported a change. executeBindings clears that word and runs every nested binding in a fixed
 * order. Invalidation, pending checks and the lifecycle owner are passed on to all six nested
 * bindings.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ImMsgItemOrderCardRightBinding extends ViewDataBinding  {

    /**
     * Include table for nine binding slots. Each setIncludes call names the parent slot, the
     * included layout names, the slots their bindings land in, and the layout resources. Here slot
     * 1 (row) hosts slots 4 and 5, slot 2 (body) hosts 6 and 7, and slot 0 (content) hosts 3 and
     * 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings fills the slots only from tagged views and the include table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"im_msg_item_include_checkbox", "im_msg_item_include_avator"},
            new int[] {4, 5},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_checkbox,
                com.cyroza.mim.R.layout.im_msg_item_include_avator});
        sIncludes.setIncludes(2, 
            new String[] {"im_msg_item_include_status", "im_msg_item_include_product_card"},
            new int[] {6, 7},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_status,
                com.cyroza.mim.R.layout.im_msg_item_include_product_card});
        sIncludes.setIncludes(0, 
            new String[] {"im_msg_item_include_timestamp", "im_msg_item_include_revoke"},
            new int[] {3, 8},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_timestamp,
                com.cyroza.mim.R.layout.im_msg_item_include_revoke});
        sViewsWithIds = null;
    }
    /**
     * One bit per nested binding, 0x1 to 0x20 by local field id, plus 0x40 for a full refresh.
     * Starting at -1 sets every bit, so the binding already counts as pending before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding checkboxBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeProductCardBinding productCardBinding;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.LinearLayout bodyLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding statusBinding;
    @NonNull
    public final android.widget.RelativeLayout rowLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding avatarBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding revokeBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding timestampBinding;

    public ImMsgItemOrderCardRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 reserves local field ids 0 to 5, which onFieldChange sends to the six nested
        // bindings.
        super(bindingComponent, root, 6);
        // Slot layout: 0 content, 1 row, 2 body, 3 timestamp, 4 checkbox, 5 avatar, 6 status, 7
        // product card, 8 revoke. Each cast below must match this numbering and the include table,
        // or it fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkboxBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[4];
        // Makes this binding the child's container, so the child's rebind requests go through this
        // one.
        setContainedBinding(this.checkboxBinding);
        this.productCardBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeProductCardBinding) bindings[7];
        setContainedBinding(this.productCardBinding);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, which leaves the view's tag free for
        // other uses.
        this.contentLayout.setTag(null);
        this.bodyLayout = (android.widget.LinearLayout) bindings[2];
        this.bodyLayout.setTag(null);
        this.statusBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding) bindings[6];
        setContainedBinding(this.statusBinding);
        this.rowLayout = (android.widget.RelativeLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.avatarBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[5];
        setContainedBinding(this.avatarBinding);
        this.revokeBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revokeBinding);
        this.timestampBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestampBinding);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Starts with a full refresh so the first pass binds every nested layout.
        invalidateAll();
    }

    /**
     * Overwrites the flags with the full-refresh bit 0x40 rather than OR-ing it in. It then
     * invalidates each nested binding and schedules a single pass instead of binding at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        timestampBinding.invalidateAll();
        checkboxBinding.invalidateAll();
        avatarBinding.invalidateAll();
        statusBinding.invalidateAll();
        productCardBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own flags first, under the lock, and then each nested binding in turn.
     * It returns true at the first sign of work, so a dirty timestamp binding never reaches the
     * later checks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timestampBinding.hasPendingBindings()) {
            return true;
        }
        if (checkboxBinding.hasPendingBindings()) {
            return true;
        }
        if (avatarBinding.hasPendingBindings()) {
            return true;
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        if (productCardBinding.hasPendingBindings()) {
            return true;
        }
        if (revokeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the owner down so observers inside the nested layouts follow the same lifecycle as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timestampBinding.setLifecycleOwner(lifecycleOwner);
        checkboxBinding.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        productCardBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids follow registration order, not slot order: 0 product card, 1 checkbox, 2
     * timestamp, 3 avatar, 4 status, 5 revoke. An id outside 0 to 5 returns false, and no rebind
     * is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductCardBinding((com.cyroza.mim.databinding.ImMsgItemIncludeProductCardBinding) object, fieldId);
            case 1 :
                return onChangeCheckboxBinding((com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) object, fieldId);
            case 2 :
                return onChangeTimestampBinding((com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) object, fieldId);
            case 3 :
                return onChangeAvatorBinding((com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) object, fieldId);
            case 4 :
                return onChangeStatusBinding((com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding) object, fieldId);
            case 5 :
                return onChangeRevokeBinding((com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets a bit; any other field id is ignored and returns false. For example,
     * starting from 0x0, a product card change with fieldId 0 leaves 0x1, so hasPendingBindings
     * becomes true.
     */
    private boolean onChangeProductCardBinding(com.cyroza.mim.databinding.ImMsgItemIncludeProductCardBinding ProductCardBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCheckboxBinding(com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding CheckboxBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTimestampBinding(com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding TimestampBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeAvatorBinding(com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding AvatorBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * Bits from several children combine: a checkbox change (0x2) plus a status change (0x10)
     * gives 0x12, and both are handled in one pass.
     */
    private boolean onChangeStatusBinding(com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding StatusBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeRevokeBinding(com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding RevokeBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reads and zeroes the flags inside one lock. A change that arrives while the children run
     * then sets a fresh bit for the next pass instead of being wiped. Each nested binding runs in
     * the same order invalidateAll uses.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(timestampBinding);
        executeBindingsOn(checkboxBinding);
        executeBindingsOn(avatarBinding);
        executeBindingsOn(statusBinding);
        executeBindingsOn(productCardBinding);
        executeBindingsOn(revokeBinding);
    }

    /**
     * No variables are declared for this layout. Nothing is stored, and true is returned for every
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        return variableSet;
    }
}
