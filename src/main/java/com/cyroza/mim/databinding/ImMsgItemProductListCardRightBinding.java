/*
 * Binds a message row built from included layouts: the timestamp, avatar, checkbox, status,
 * product list card and revoke children. The constructor maps 9 slots from the root, keeps the
 * three plain layouts, registers every include as a contained binding, and then invalidates the
 * whole tree. The row has no bound variables, so all binding work is delegated to those children.
 * A child's whole-binding change arrives through onFieldChange and sets one bit in mDirtyFlags.
 * hasPendingBindings reports that bit or any child's pending state, and executeBindings clears the
 * bits under the lock before running each child.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ImMsgItemProductListCardRightBinding extends ViewDataBinding  {

    /**
     * Slot 2 hosts the checkbox, status and product list card at indices 5, 6 and 7. Slot 0 hosts
     * the timestamp at 3 and the revoke at 8. Slot 1 hosts only the avatar at 4. The size 9 has to
     * match the count given to mapBindings, since these indices address that array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because nothing in this row is found by resource id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, 
            new String[] {"im_msg_item_include_checkbox", "im_msg_item_include_status", "im_msg_item_include_product_list_card_left"},
            new int[] {5, 6, 7},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_checkbox,
                com.cyroza.mim.R.layout.im_msg_item_include_status,
                com.cyroza.mim.R.layout.im_msg_item_include_product_list_card_left});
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
    // views
    @NonNull
    private final android.widget.LinearLayout outerLayout;
    /**
     * Index 2, the parent of the checkbox, status and product list card includes.
     */
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    /**
     * Include fields are read from their mapped indices in the constructor. Their change-callback
     * ids come from the switch in onFieldChange, not from this declaration order.
     */
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding checkbox;
    /**
     * Index 1, the parent of the avatar include only.
     */
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding avatar;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding productListCardLeft;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding status;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding revoke;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding timestamp;

    /**
     * The 6 given to super is the count of local field ids, one per include, matching cases 0 to 5
     * in onFieldChange.
     */
    public ImMsgItemProductListCardRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkbox = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[5];
        // Linking the child as contained makes a rebind it requests be scheduled through this
        // binding.
        setContainedBinding(this.checkbox);
        this.productListCardLeft = (com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding) bindings[7];
        setContainedBinding(this.productListCardLeft);
        this.outerLayout = (android.widget.LinearLayout) bindings[0];
        // The tag that marked this view for mapping is cleared once the field holds the view.
        this.outerLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.status = (com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding) bindings[6];
        setContainedBinding(this.status);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatar = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[4];
        setContainedBinding(this.avatar);
        this.revoke = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revoke);
        this.timestamp = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestamp);
        // Stores this binding on the root view so it can be recovered from that view.
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x40 and schedules the first bind. It has to
        // come last, because invalidateAll dereferences every include field.
        invalidateAll();
    }

    /**
     * Assigns 0x40 (flag 6, the whole-row bit) instead of adding it, so earlier per-child bits
     * vanish. For example, flags of 0x12 become 0x40. It then invalidates each child and requests
     * a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        timestamp.invalidateAll();
        avatar.invalidateAll();
        checkbox.invalidateAll();
        status.invalidateAll();
        productListCardLeft.invalidateAll();
        revoke.invalidateAll();
        requestRebind();
    }

    /**
     * Reads its own flags under the lock, then checks the children in order and stops at the first
     * pending one. It answers false only when the flags are 0 and all six children are idle.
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
        if (avatar.hasPendingBindings()) {
            return true;
        }
        if (checkbox.hasPendingBindings()) {
            return true;
        }
        if (status.hasPendingBindings()) {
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
     * Every child gets the same owner, so their lifecycle-aware observation follows this row's
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timestamp.setLifecycleOwner(lifecycleOwner);
        avatar.setLifecycleOwner(lifecycleOwner);
        checkbox.setLifecycleOwner(lifecycleOwner);
        status.setLifecycleOwner(lifecycleOwner);
        productListCardLeft.setLifecycleOwner(lifecycleOwner);
        revoke.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0 to 5 map to product list card, checkbox, timestamp, avatar, status and revoke. An id
     * outside that range marks nothing and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding) object, fieldId);
            case 1 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) object, fieldId);
            case 2 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) object, fieldId);
            case 3 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) object, fieldId);
            case 4 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding) object, fieldId);
            case 5 :
                return onChildChanged((com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding ImMsgItemRight, int fieldId) {
        // Field id 0 sets 0x1 (flag 0, product list card). For example, flags of 0x0 become 0x1
        // and hasPendingBindings turns true. Other field ids return false without touching the
        // flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding CheckboxLeft, int fieldId) {
        // Same rule, setting 0x2 for the checkbox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding ImTimestamp, int fieldId) {
        // Same rule, setting 0x4 for the timestamp.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding ImMsgItemAvatarLeft, int fieldId) {
        // Same rule, setting 0x8 for the avatar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChildChanged(com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding ImMsgItemStatusRight, int fieldId) {
        // Same rule, setting 0x10 for the status.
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
     * Snapshots and resets the flags together under the lock. A change reported during the child
     * runs below therefore leaves a new bit for the following pass rather than being lost. Each
     * child is then executed in the fixed order listed.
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
        executeBindingsOn(avatar);
        executeBindingsOn(checkbox);
        executeBindingsOn(status);
        executeBindingsOn(productListCardLeft);
        executeBindingsOn(revoke);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productListCardLeft
        flag 1 (0x2L): checkbox
        flag 2 (0x4L): timestamp
        flag 3 (0x8L): avatar
        flag 4 (0x10L): status
        flag 5 (0x20L): revoke
        flag 6 (0x40L): null
    flag mapping end*/
}
