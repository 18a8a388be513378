/*
 * Holds the views and nested bindings for one layout: a content container, a row, a body and six
 * included layouts (timestamp, avatar, checkbox, status, product card, revoke). The constructor
 * maps nine slots from the inflated views, links each nested binding to this one, and triggers a
 * full refresh. Child change reports set bits in a flag word guarded by this object's lock.
 * executeBindings clears the word and runs every child in a fixed order. Invalidation, pending
 * checks and the lifecycle owner are passed on to all six children.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ImMsgItemProductCardRightBinding extends ViewDataBinding  {

    /**
     * Include table for nine slots. Slot 2 (body) hosts checkbox 5, status 6 and product card 7.
     * Slot 0 (content) hosts timestamp 3 and revoke 8. Slot 1 (row) hosts only avatar 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings uses only tags and the include table to fill the slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, 
            new String[] {"im_msg_item_include_checkbox", "im_msg_item_include_status", "im_msg_item_include_product_card"},
            new int[] {5, 6, 7},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_checkbox,
                com.cyroza.mim.R.layout.im_msg_item_include_status,
                com.cyroza.mim.R.layout.im_msg_item_include_product_card});
        sIncludes.setIncludes(0, 
            new String[] {"im_msg_item_include_timestamp", "im_msg_item_include_revoke"},
            new int[] {3, 8},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_timestamp,
                com.cyroza.mim.R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(1, 
            new String[] {"im_msg_item_include_avator"},
            new int[] {4},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_avator});
        sViewsWithIds = null;
    }
    /**
     * Each nested binding owns one bit from 0x1 to 0x20 by local field id, and 0x40 means refresh
     * everything. Starting at -1 sets all bits, so a pass is pending before invalidateAll runs.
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

    public ImMsgItemProductCardRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves local field ids 0 to 5 for the six nested bindings that onFieldChange decodes.
        super(bindingComponent, root, 6);
        // Slot layout: 0 content, 1 row, 2 body, 3 timestamp, 4 avatar, 5 checkbox, 6 status, 7
        // product card, 8 revoke. The avatar and checkbox slots are the reverse of the include
        // table's order for the row, and each cast below must follow these numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkboxBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[5];
        // Makes this binding the child's container so the child's rebind requests pass through
        // here.
        setContainedBinding(this.checkboxBinding);
        this.productCardBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeProductCardBinding) bindings[7];
        setContainedBinding(this.productCardBinding);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings read to find this view, which frees the tag for other
        // uses.
        this.contentLayout.setTag(null);
        this.bodyLayout = (android.widget.LinearLayout) bindings[2];
        this.bodyLayout.setTag(null);
        this.statusBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding) bindings[6];
        setContainedBinding(this.statusBinding);
        this.rowLayout = (android.widget.RelativeLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.avatarBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[4];
        setContainedBinding(this.avatarBinding);
        this.revokeBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revokeBinding);
        this.timestampBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestampBinding);
        // Records this binding on the root view so it can be found from the view.
        setRootTag(root);
        // Makes the first pass bind every nested layout.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x40, discarding earlier bits. It invalidates each child starting
     * with timestamp and avatar, then schedules a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        timestampBinding.invalidateAll();
        avatarBinding.invalidateAll();
        checkboxBinding.invalidateAll();
        statusBinding.invalidateAll();
        productCardBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock, then each child in the order timestamp, avatar,
     * checkbox, status, product card, revoke. It returns at the first true; false means neither
     * this binding nor any child has work.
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
        if (avatarBinding.hasPendingBindings()) {
            return true;
        }
        if (checkboxBinding.hasPendingBindings()) {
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
     * Forwards the owner so all nested layouts observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timestampBinding.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        checkboxBinding.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        productCardBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids keep registration order, not slot order: 0 product card, 1 checkbox, 2 timestamp,
     * 3 avatar, 4 status, 5 revoke. Any other id returns false and asks for no rebind.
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
     * Acts only on fieldId 0, setting 0x1 and returning true; any other field id returns false.
     * For example, a clean binding with a product card change goes from 0x0 to 0x1 and becomes
     * pending.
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
    /**
     * Sets 0x20. Combined with a timestamp change (0x4), the word becomes 0x24, and both are
     * handled in one pass.
     */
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
     * Reads and clears the flags in one locked step, so a change that arrives during the child
     * pass sets a new bit rather than being lost. The children run in the same order invalidateAll
     * uses.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(timestampBinding);
        executeBindingsOn(avatarBinding);
        executeBindingsOn(checkboxBinding);
        executeBindingsOn(statusBinding);
        executeBindingsOn(productCardBinding);
        executeBindingsOn(revokeBinding);
    }

    /**
     * The layout declares no variables. Nothing is stored, and every id gets true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        return variableSet;
    }
}
