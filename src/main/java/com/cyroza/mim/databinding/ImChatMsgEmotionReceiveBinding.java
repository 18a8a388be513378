/*
 * Binds a received emotion chat row and has no variables of its own. The constructor walks the
 * inflated views once and caches them, along with four included sub-row bindings (time, revoke,
 * avatar, name), in final fields. Those children are linked to this binding, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass on to all four in turn. A
 * change report from a child arrives through onFieldChange, which sets that child's bit in
 * mDirtyFlags. executeBindings then clears the flags under the same lock and runs each child's
 * pending bindings.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImChatMsgEmotionReceiveBinding extends ViewDataBinding      {

    /**
     * Include table shared by every instance and built once in the static block below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: 0 is the root, 1 and 2 are tagged containers, 3 to 6 hold included
        // layouts, and 7 and 8 hold views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Includes sitting directly under the root (slot 0) are matched by layout name: the time
        // row goes to slot 3 and the revoke row to slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
            new int[] {3, 6},
            new int[] {R.layout.im_chat_msg_item_time,
                R.layout.im_chat_msg_item_revoke});
        // The name row is nested in the view at slot 2, which is messageLayout, and its binding
        // lands in slot 5.
        sIncludes.setIncludes(2, 
            new String[] {"im_chat_msg_item_name"},
            new int[] {5},
            new int[] {R.layout.im_chat_msg_item_name});
        // The avatar row is nested in slot 1, which is containerLayout, and is bound into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_avator"},
            new int[] {4},
            new int[] {R.layout.im_chat_msg_item_avator});
        // Views that have an id but no binding tag go to slots 7 and 8. Their ids come from
        // cn.cyroza.staff.R, so the layout must use those same ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_sendPicture, 8);
    }
    // views
    @NonNull
    public final org.cyroza.widget.CheckableImageView checkImgView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sendPictureView;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @NonNull
    public final android.widget.RelativeLayout messageLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding avatorItem;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemNameBinding nameItem;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding revokeItem;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemTimeBinding timeItem;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ImChatMsgEmotionReceiveBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the table of observed local fields, one per included binding, matching the
        // ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4);
        // The returned array is indexed by the slot numbers set up in the static block, so every
        // cast below depends on that numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkImgView = (org.cyroza.widget.CheckableImageView) bindings[7];
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        // Clears the tag that mapBindings used to find this view; views found by id alone, such as
        // slots 7 and 8, are left untouched.
        this.containerLayout.setTag(null);
        this.messageLayout = (android.widget.RelativeLayout) bindings[2];
        this.messageLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendPictureView = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.timeItem = (com.cyroza.mim.databinding.ImChatMsgItemTimeBinding) bindings[3];
        // Linking a child to this parent makes the child's rebind requests go through this binding
        // rather than being scheduled on their own.
        setContainedBinding(this.timeItem);
        this.avatorItem = (com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding) bindings[4];
        setContainedBinding(this.avatorItem);
        this.nameItem = (com.cyroza.mim.databinding.ImChatMsgItemNameBinding) bindings[5];
        setContainedBinding(this.nameItem);
        this.revokeItem = (com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding) bindings[6];
        setContainedBinding(this.revokeItem);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-refresh bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit above the four per-child bits 0x1 to 0x8, so it marks a refresh
                // of the whole row rather than one child's change.
                mDirtyFlags = 0x10L;
        }
        // Each child keeps its own flags, so each must be invalidated as well for a full refresh
        // to reach it.
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        nameItem.invalidateAll();
        revokeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, then each child in turn; the first one
            // with work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeItem.hasPendingBindings()) {
            return true;
        }
        if (avatorItem.hasPendingBindings()) {
            return true;
        }
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        if (revokeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The base class records the owner first, then the owner is passed to each include, which
        // keeps an owner of its own.
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        nameItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow their own order rather than field order: 0 is name, 1 time, 2 avatar and
        // 3 revoke, each with its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeNameItem((ImChatMsgItemNameBinding) object, fieldId);
            case 1 :
                return onChangeTimeItem((ImChatMsgItemTimeBinding) object, fieldId);
            case 2 :
                return onChangeAvatorItem((ImChatMsgItemAvatorBinding) object, fieldId);
            case 3 :
                return onChangeRevokeItem((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNameItem(ImChatMsgItemNameBinding nameItem, int fieldId) {
        // fieldId 0 is the id the library uses for a change to the whole object. Only that case
        // sets a bit and returns true, which lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeItem(ImChatMsgItemTimeBinding timeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatorItem(ImChatMsgItemAvatorBinding avatorItem, int fieldId) {
        // For example, with the flags at 0, an avatar report sets them to 0x4, and
        // hasPendingBindings then returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRevokeItem(ImChatMsgItemRevokeBinding revokeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a child that reports during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, in the same order used by invalidateAll.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(nameItem);
        executeBindingsOn(revokeItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
