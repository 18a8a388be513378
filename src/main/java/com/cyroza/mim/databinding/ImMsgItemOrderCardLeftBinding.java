/*
 * Composes a left-side order card message row from six nested bindings: timestamp, revoke,
 * checkbox, avator, name and a product card. The static include table tells mapBindings which
 * included layouts sit inside which parent slot, so the nine-slot array yields three container
 * views and the six child bindings, which the constructor registers with setContainedBinding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to all six
 * children. onFieldChange maps a change in child n to one bit of mDirtyFlags.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

public class ImMsgItemOrderCardLeftBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Nine slots: containers at 0, 1 and 2, and included bindings at 3 to 8. Each setIncludes
        // call names the parent slot first; for example parent 2 holds
        // im_msg_item_include_product_card_left at slot 7, which becomes productCardBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2,
                new String[]{"im_msg_item_include_product_card_left"},
                new int[]{7},
                new int[]{R.layout.im_msg_item_include_product_card_left});
        // Parent slot 1, the RelativeLayout read into rootLayout, holds the checkbox, avator and
        // name includes at slots 4, 5 and 6.
        sIncludes.setIncludes(1,
                new String[]{"im_msg_item_include_checkbox", "im_msg_item_include_avator", "im_chat_msg_item_name"},
                new int[]{4, 5, 6},
                new int[]{R.layout.im_msg_item_include_checkbox,
                        R.layout.im_msg_item_include_avator,
                        R.layout.im_chat_msg_item_name});
        // Parent slot 0, read into mboundView0, holds the timestamp include at slot 3 and the
        // revoke include at slot 8.
        sIncludes.setIncludes(0,
                new String[]{"im_msg_item_include_timestamp", "im_msg_item_include_revoke"},
                new int[]{3, 8},
                new int[]{R.layout.im_msg_item_include_timestamp,
                        R.layout.im_msg_item_include_revoke});
        // No plain views are looked up by id; every field comes from a container slot or an
        // include.
        sViewsWithIds = null;
    }

    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding checkboxBinding;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 holds slot 2, the parent of the product card include, while rootLayout holds
     * slot 1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding productCardBinding;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding avatorBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemNameBinding nameBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding revokeBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding timestampBinding;

    /**
     * Bits 0x1 to 0x20 mark the name, product card, checkbox, timestamp, avator and revoke
     * children as changed, and 0x40 is set by invalidateAll; starting at -1 sets them all.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ImMsgItemOrderCardLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 reserves local observable ids 0 to 5, the same ids onFieldChange switches on.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkboxBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[4];
        // setContainedBinding links each child to this binding, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.checkboxBinding);
        this.productCardBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding) bindings[7];
        setContainedBinding(this.productCardBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.avatorBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[5];
        setContainedBinding(this.avatorBinding);
        this.nameBinding = (com.cyroza.mim.databinding.ImChatMsgItemNameBinding) bindings[6];
        setContainedBinding(this.nameBinding);
        this.revokeBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revokeBinding);
        this.timestampBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestampBinding);
        setRootTag(root);
        // Must stay last: invalidateAll calls into all six children, so any child field still
        // unassigned would throw.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits left by the mark methods are replaced by 0x40;
            // executeBindings runs every child whichever bits are set.
            mDirtyFlags = 0x40L;
        }
        // Each child is invalidated before this binding requests its own rebind.
        timestampBinding.invalidateAll();
        checkboxBinding.invalidateAll();
        avatorBinding.invalidateAll();
        nameBinding.invalidateAll();
        productCardBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's flags first, then each child in the same order as executeBindings,
        // stopping at the first child that is pending.
        if (timestampBinding.hasPendingBindings()) {
            return true;
        }
        if (checkboxBinding.hasPendingBindings()) {
            return true;
        }
        if (avatorBinding.hasPendingBindings()) {
            return true;
        }
        if (nameBinding.hasPendingBindings()) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to all six children so they share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        timestampBinding.setLifecycleOwner(lifecycleOwner);
        checkboxBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
        nameBinding.setLifecycleOwner(lifecycleOwner);
        productCardBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the child: 0 name, 1 product card, 2 checkbox, 3 timestamp, 4
        // avator, 5 revoke; any other id returns false.
        switch (localFieldId) {
            case 0:
                return markNameChanged((com.cyroza.mim.databinding.ImChatMsgItemNameBinding) object, fieldId);
            case 1:
                return markProductCardChanged((com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding) object, fieldId);
            case 2:
                return markCheckboxChanged((com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) object, fieldId);
            case 3:
                return markTimestampChanged((com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) object, fieldId);
            case 4:
                return markAvatorChanged((com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) object, fieldId);
            case 5:
                return markRevokeChanged((com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) object, fieldId);
        }
        return false;
    }

    private boolean markNameChanged(com.cyroza.mim.databinding.ImChatMsgItemNameBinding object, int fieldId) {
        // Only fieldId 0 marks the child; for example, with flags at 0x8, a name change yields 0x9
        // and hasPendingBindings returns true. Other field ids return false and leave the flags
        // alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markProductCardChanged(com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean markCheckboxChanged(com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean markTimestampChanged(com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule with bit 0x10: from 0x20, an avator change gives 0x30.
     */
    private boolean markAvatorChanged(com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean markRevokeChanged(com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change marked during the pass stays
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every child is executed on each pass whatever bits were set, in the order timestamp,
        // checkbox, avator, name, product card, revoke.
        executeBindingsOn(timestampBinding);
        executeBindingsOn(checkboxBinding);
        executeBindingsOn(avatorBinding);
        executeBindingsOn(nameBinding);
        executeBindingsOn(productCardBinding);
        executeBindingsOn(revokeBinding);
    }
}
