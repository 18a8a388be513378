/*
 * Holds the views and nested bindings for one layout: a content container, a row, a body and six
 * included layouts (timestamp, checkbox, avatar, name, left product card, revoke). The constructor
 * fills nine slots from the inflated views, attaches each nested binding to this one, and requests
 * a full refresh. Nested change reports set bits in a lock-guarded flag word. executeBindings
 * clears that word and runs the six children in a fixed order. Invalidation, pending checks and
 * the lifecycle owner are all passed on to the children.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ImMsgItemProductCardLeftBinding extends ViewDataBinding  {

    /**
     * Include table for nine slots. Slot 1 (row) hosts checkbox 4, avatar 5 and name 6. Slot 0
     * (content) hosts timestamp 3 and revoke 8. Slot 2 (body) hosts only the left product card at
     * 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so every slot comes from tagged views or the include table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"im_msg_item_include_checkbox", "im_msg_item_include_avator", "im_chat_msg_item_name"},
            new int[] {4, 5, 6},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_checkbox,
                com.cyroza.mim.R.layout.im_msg_item_include_avator,
                com.cyroza.mim.R.layout.im_chat_msg_item_name});
        sIncludes.setIncludes(0, 
            new String[] {"im_msg_item_include_timestamp", "im_msg_item_include_revoke"},
            new int[] {3, 8},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_timestamp,
                com.cyroza.mim.R.layout.im_msg_item_include_revoke});
        sIncludes.setIncludes(2, 
            new String[] {"im_msg_item_include_product_card_left"},
            new int[] {7},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_product_card_left});
        sViewsWithIds = null;
    }
    /**
     * Bits 0x1 to 0x20 stand for the six nested bindings by local field id, and 0x40 marks a full
     * refresh. The initial -1 has every bit set, so the binding is pending from construction.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding checkboxBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding productCardLeftBinding;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.LinearLayout bodyLayout;
    @NonNull
    public final android.widget.RelativeLayout rowLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding avatarBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemNameBinding nameBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding revokeBinding;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding timestampBinding;

    public ImMsgItemProductCardLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six local field ids, 0 to 5, are reserved for observing the nested bindings;
        // onFieldChange decodes them.
        super(bindingComponent, root, 6);
        // Slot layout: 0 content, 1 row, 2 body, 3 timestamp, 4 checkbox, 5 avatar, 6 name, 7 left
        // product card, 8 revoke. The casts below depend on this numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkboxBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[4];
        // Registers this binding as the child's container, so rebind requests from the child are
        // routed here.
        setContainedBinding(this.checkboxBinding);
        this.productCardLeftBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding) bindings[7];
        setContainedBinding(this.productCardLeftBinding);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the lookup tag that mapBindings relied on, so the view's tag can hold other
        // data.
        this.contentLayout.setTag(null);
        this.bodyLayout = (android.widget.LinearLayout) bindings[2];
        this.bodyLayout.setTag(null);
        this.rowLayout = (android.widget.RelativeLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.avatarBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[5];
        setContainedBinding(this.avatarBinding);
        this.nameBinding = (com.cyroza.mim.databinding.ImChatMsgItemNameBinding) bindings[6];
        setContainedBinding(this.nameBinding);
        this.revokeBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revokeBinding);
        this.timestampBinding = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestampBinding);
        // Attaches this binding to the root view for later lookup from the view.
        setRootTag(root);
        // Forces the first pass to bind every nested layout.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 instead of adding to them. It invalidates all six children,
     * then schedules one rebind rather than executing bindings right away.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        timestampBinding.invalidateAll();
        checkboxBinding.invalidateAll();
        avatarBinding.invalidateAll();
        nameBinding.invalidateAll();
        productCardLeftBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are nonzero, checked under the lock, or if any
     * child has pending work. It stops at the first true, in the order timestamp, checkbox,
     * avatar, name, product card, revoke.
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
        if (nameBinding.hasPendingBindings()) {
            return true;
        }
        if (productCardLeftBinding.hasPendingBindings()) {
            return true;
        }
        if (revokeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner so observers in every nested layout share this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timestampBinding.setLifecycleOwner(lifecycleOwner);
        checkboxBinding.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        nameBinding.setLifecycleOwner(lifecycleOwner);
        productCardLeftBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids differ from slot numbers: 0 name, 1 left product card, 2 checkbox, 3 timestamp, 4
     * avatar, 5 revoke. Any other id returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNameBinding((com.cyroza.mim.databinding.ImChatMsgItemNameBinding) object, fieldId);
            case 1 :
                return onChangeProductCardLeftBinding((com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding) object, fieldId);
            case 2 :
                return onChangeCheckboxBinding((com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) object, fieldId);
            case 3 :
                return onChangeTimestampBinding((com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) object, fieldId);
            case 4 :
                return onChangeAvatorBinding((com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) object, fieldId);
            case 5 :
                return onChangeRevokeBinding((com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, setting 0x1; other field ids return false. For example, a name
     * change on a clean binding turns 0x0 into 0x1, and hasPendingBindings then reports true.
     */
    private boolean onChangeNameBinding(com.cyroza.mim.databinding.ImChatMsgItemNameBinding NameBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeProductCardLeftBinding(com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding ProductCardLeftBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCheckboxBinding(com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding CheckboxBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTimestampBinding(com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding TimestampBinding, int fieldId) {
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
     * Sets 0x10. If the name bit is already set, the word becomes 0x11, and one pass handles both
     * changes.
     */
    private boolean onChangeAvatorBinding(com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding AvatorBinding, int fieldId) {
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
     * Takes the flags and resets them to zero inside the same lock. Changes raised while the
     * children bind then land in the next pass. The children run in the same order as
     * invalidateAll.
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
        executeBindingsOn(nameBinding);
        executeBindingsOn(productCardLeftBinding);
        executeBindingsOn(revokeBinding);
    }

    /**
     * The layout has no variables: nothing is kept, and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        return variableSet;
    }
}
