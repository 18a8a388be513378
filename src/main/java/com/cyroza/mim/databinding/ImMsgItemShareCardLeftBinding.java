/*
 * Binds a message row that combines a share card view with included layouts: the timestamp,
 * checkbox, avatar, name, status and revoke children. The constructor maps 10 slots from the root.
 * Nine of them come from tags and includes; the share card comes from its resource id through
 * sViewsWithIds. Each include is registered as a contained binding and the tree is invalidated. A
 * child's whole-binding change reaches onFieldChange and sets one bit in mDirtyFlags.
 * hasPendingBindings and executeBindings both read those bits together with the children's state.
 * The share card view takes no part in the flag or rebind path.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ImMsgItemShareCardLeftBinding extends ViewDataBinding  {

    /**
     * Slot 2 hosts the status at index 7. Slot 1 hosts the checkbox, avatar and name at 4, 5 and
     * 6. Slot 0 hosts the timestamp at 3 and the revoke at 8. The size 10 leaves room for index 9,
     * which is filled by id lookup rather than by an include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the share card's resource id to index 9, so mapBindings stores that view in slot 9 by
     * id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(2, 
            new String[] {"im_msg_item_include_status"},
            new int[] {7},
            new int[] {com.cyroza.mim.R.layout.im_msg_item_include_status});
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
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.im_share_card, 9);
    }
    // views
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding checkbox;
    /**
     * Read from slot 9 through the id table. Because it is a plain view, it is not registered as a
     * contained binding and is absent from invalidateAll, hasPendingBindings and executeBindings.
     */
    @NonNull
    public final com.cyroza.im.chat.chat.itemviewmodel.view.IMChatMsgItemShareCardView shareCard;
    @NonNull
    private final android.widget.LinearLayout outerLayout;
    /**
     * Index 2, the parent of the status include.
     */
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    /**
     * Include fields come from their mapped indices. Their callback ids are fixed by the switch in
     * onFieldChange, not by this declaration order.
     */
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding status;
    /**
     * Index 1, the parent of the checkbox, avatar and name includes.
     */
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding avatar;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding revoke;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemNameBinding name;
    @Nullable
    public final com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding timestamp;

    /**
     * The 6 given to super counts the local field ids, one per include, matching cases 0 to 5 in
     * onFieldChange. The share card has no field id.
     */
    public ImMsgItemShareCardLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        // Passes 10 slots so that index 9 from sViewsWithIds fits alongside the nine included and
        // tagged positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.checkbox = (com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding) bindings[4];
        setContainedBinding(this.checkbox);
        // No tag is cleared here, unlike the three layouts, because this view was found by id.
        this.shareCard = (com.cyroza.im.chat.chat.itemviewmodel.view.IMChatMsgItemShareCardView) bindings[9];
        this.outerLayout = (android.widget.LinearLayout) bindings[0];
        // The tag that marked this layout for mapping is cleared after the field captures it.
        this.outerLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.status = (com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding) bindings[7];
        setContainedBinding(this.status);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatar = (com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding) bindings[5];
        setContainedBinding(this.avatar);
        this.revoke = (com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding) bindings[8];
        setContainedBinding(this.revoke);
        this.name = (com.cyroza.mim.databinding.ImChatMsgItemNameBinding) bindings[6];
        setContainedBinding(this.name);
        this.timestamp = (com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding) bindings[3];
        setContainedBinding(this.timestamp);
        // Stores this binding on the root view so it can be recovered from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x40 and schedules the first bind. This must
        // follow every include assignment, because invalidateAll calls each child.
        invalidateAll();
    }

    /**
     * Assigns 0x40 (flag 6, the whole-row bit), which discards any per-child bits. For example,
     * flags of 0x21 become 0x40. It then invalidates the six children and requests a rebind.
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
        status.invalidateAll();
        revoke.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock, then each child in the order below, returning at the
     * first one with work. It returns false only when the flags are 0 and no child is pending.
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
        if (status.hasPendingBindings()) {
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
     * The same owner is handed to each include, so their lifecycle-aware observation follows this
     * row.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timestamp.setLifecycleOwner(lifecycleOwner);
        checkbox.setLifecycleOwner(lifecycleOwner);
        avatar.setLifecycleOwner(lifecycleOwner);
        name.setLifecycleOwner(lifecycleOwner);
        status.setLifecycleOwner(lifecycleOwner);
        revoke.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0 to 5 map to name, checkbox, timestamp, avatar, status and revoke. Any other id marks
     * nothing and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChildChanged((com.cyroza.mim.databinding.ImChatMsgItemNameBinding) object, fieldId);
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
    private boolean onChildChanged(com.cyroza.mim.databinding.ImChatMsgItemNameBinding ImMsgItemRight, int fieldId) {
        // Field id 0 sets 0x1 (flag 0, name). For example, flags of 0x0 become 0x1, making
        // hasPendingBindings true. Other field ids return false and leave the flags alone.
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
     * Reads and zeroes the flags in a single locked step. A child change that lands while the
     * children below are being bound therefore sets a fresh bit for the next pass. Each include is
     * then executed in the fixed order shown; the share card is not touched here.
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
        executeBindingsOn(status);
        executeBindingsOn(revoke);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): checkbox
        flag 2 (0x4L): timestamp
        flag 3 (0x8L): avatar
        flag 4 (0x10L): status
        flag 5 (0x20L): revoke
        flag 6 (0x40L): null
    flag mapping end*/
}
