/*
 * Binds a message row whose content is made of included layouts: the timestamp, checkbox, avatar,
 * name, product list card and revoke children. The constructor maps a 9-slot array from the root,
 * keeps the three plain layouts, registers each include as a contained binding, and then
 * invalidates the whole tree. The row holds no bound variables of its own, so rebinding only
 * forwards to the children. A child that reports a change through onFieldChange sets one bit in
 * mDirtyFlags. hasPendingBindings reads that bit or any child's state, and executeBindings clears
 * the bits under the lock before running every child.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ImMsgItemProductListCardLeftBinding extends ViewDataBinding  {

    /**
     * Records which parent slot hosts which include. Slot 0 hosts the timestamp at index 3 and the
     * revoke at index 8. Slot 2 hosts the product list card at index 7. Slot 1 hosts the checkbox,
     * avatar and name at indices 4, 5 and 6. The size 9 must equal the count passed to
     * mapBindings, because every index here is where that child binding lands in the mapped array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view in this row is looked up by resource id, so there is no id-to-index
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"im_msg_item_include_timestamp", "im_msg_item_include_revoke"},
            new int[] {3, 8},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_timestamp,
                com.cyroza.mim.R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(2, 
            new String[] {"im_msg_item_include_product_list_card_left"},
            new int[] {7},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_product_list_card_left});
        sIncludes.setIncludes(1, 
            new String[] {"im_msg_item_include_checkbox", "im_msg_item_include_avator", "im_chat_msg_item_name"},
            new int[] {4, 5, 6},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_checkbox,
                com.cyroza.mim.R.layout.im_msg_item_include_avator,
                com.cyroza.mim.R.layout.im_chat_msg_item_name});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout outerLayout;
    /**
     * Index 2 of the mapped array, the parent that hosts the product list card include.
     */
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    /**
     * Index 1 of the mapped array, the parent that hosts the checkbox, avatar and name includes.
     */
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    /**
     * Each include field is read from its mapped index in the constructor. Its local field id for
     * change callbacks is fixed by the switch in onFieldChange, not by the order of these
     * declarations.
     */
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding avatar;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding checkbox;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding productListCardLeft;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding revoke;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemNameBinding name;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding timestamp;

    /**
     * The 6 given to super is the number of local field ids, one per include, matching cases 0 to
     * 5 in onFieldChange.
     */
    public ImMsgItemProductListCardLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkbox = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[4];
        // Registering the child as contained means a rebind it requests is scheduled through this
        // binding instead of on its own.
        setContainedBinding(this.checkbox);
        this.productListCardLeft = (com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding) bindings[7];
        setContainedBinding(this.productListCardLeft);
        this.outerLayout = (android.widget.LinearLayout) bindings[0];
        // The view has been located and stored in the field, so the tag that marked it for mapping
        // is no longer needed and is cleared.
        this.outerLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatar = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[5];
        setContainedBinding(this.avatar);
        this.name = (com.cyroza.mim.databinding.ImChatMsgItemNameBinding) bindings[6];
        setContainedBinding(this.name);
        this.revoke = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revoke);
        this.timestamp = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestamp);
        // Stores this binding on the root view so that it can later be recovered from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x40 and schedules the first bind. It must run
        // after every include field is assigned, because invalidateAll calls into each child.
        invalidateAll();
    }

    /**
     * Assigns flag 6 (0x40), the whole-row bit, rather than OR-ing it, so any per-child bits are
     * dropped. For example, flags of 0x5 become 0x40. It then invalidates each child and asks for
     * one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        timestamp.invalidateAll();
        checkbox.invalidateAll();
        avatar.invalidateAll();
        name.invalidateAll();
        productListCardLeft.invalidateAll();
        revoke.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock first, then the children in the order below, returning
     * at the first one with pending work. It returns false only when the flags are 0 and no child
     * is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timestamp.hasPendingBindings()) {
            return true;
        }
        if (checkbox.hasPendingBindings()) {
            return true;
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (productListCardLeft.hasPendingBindings()) {
            return true;
        }
        if (revoke.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Handing the same owner to every child keeps their lifecycle-aware observation tied to the
     * owner this row uses.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timestamp.setLifecycleOwner(lifecycleOwner);
        checkbox.setLifecycleOwner(lifecycleOwner);
        avatar.setLifecycleOwner(lifecycleOwner);
        name.setLifecycleOwner(lifecycleOwner);
        productListCardLeft.setLifecycleOwner(lifecycleOwner);
        revoke.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids 0 to 5 map to name, product list card, checkbox, timestamp, avatar and revoke. Any
     * other id marks nothing and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChildChanged((com.cyroza.mim.databinding.ImChatMsgItemNameBinding) object, fieldId);
            case 1 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding) object, fieldId);
            case 2 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) object, fieldId);
            case 3 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) object, fieldId);
            case 4 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) object, fieldId);
            case 5 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChildChanged(com.cyroza.mim.databinding.ImChatMsgItemNameBinding ImMsgItemRight, int fieldId) {
        // Only field id 0 dirties the row, and it sets bit 0x1 (flag 0, name). For example, flags
        // of 0x0 become 0x1, so hasPendingBindings then returns true. Any other field id returns
        // false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding productLeft, int fieldId) {
        // Same rule, setting 0x2 for the product list card.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding CheckboxLeft, int fieldId) {
        // Same rule, setting 0x4 for the checkbox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding ImTimestamp, int fieldId) {
        // Same rule, setting 0x8 for the timestamp.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding ImMsgItemAvatarLeft, int fieldId) {
        // Same rule, setting 0x10 for the avatar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding ImMsgItemRevoke, int fieldId) {
        // Same rule, setting 0x20 for the revoke.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step. A child change that arrives while the
     * children are being bound therefore sets a fresh bit for the next pass instead of being
     * erased. Each child is then brought up to date in the fixed order below.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(timestamp);
        executeBindingsOn(checkbox);
        executeBindingsOn(avatar);
        executeBindingsOn(name);
        executeBindingsOn(productListCardLeft);
        executeBindingsOn(revoke);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): productListCardLeft
        flag 2 (0x4L): checkbox
        flag 3 (0x8L): timestamp
        flag 4 (0x10L): avatar
        flag 5 (0x20L): revoke
        flag 6 (0x40L): null
    flag mapping end*/
}
