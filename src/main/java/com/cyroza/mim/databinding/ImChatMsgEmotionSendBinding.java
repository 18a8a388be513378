/*
 * Binds a sent emotion chat row, with no variables of its own. The constructor maps the inflated
 * views once into final fields: the picture container, the image, the ack and delivered labels,
 * and four included bindings for time, avatar, status and revoke. Each of the four includes is
 * linked as a child, so invalidation, pending checks, lifecycle owner and binding passes all go
 * through this object and then to them. A change reported by a child sets one bit of mDirtyFlags
 * through onFieldChange, and executeBindings clears the bits under a lock before running each
 * child's bindings.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImChatMsgEmotionSendBinding extends ViewDataBinding      {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root, 1 is messageLayout, 2 to 5 hold included rows, and 6 to 10
        // hold views found by id alone.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The avatar and status rows sit inside messageLayout (slot 1) and go to slots 3 and 4.
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_avator", "im_chat_msg_item_status"},
            new int[] {3, 4},
            new int[] {R.layout.im_chat_msg_item_avator,
                R.layout.im_chat_msg_item_status});
        // The time and revoke rows are direct children of the root and take slots 2 and 5.
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
            new int[] {2, 5},
            new int[] {R.layout.im_chat_msg_item_time,
                R.layout.im_chat_msg_item_revoke});
        // Id-only views go to slots 6–10. Ids from cn.cyroza.staff.R and from this module's R are
        // mixed, so each must match the id used in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_picture, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_sendPicture, 7);
        sViewsWithIds.put(R.id.tv_ack, 8);
        sViewsWithIds.put(R.id.tv_delivered, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 10);
    }
    // views
    @NonNull
    public final org.cyroza.widget.CheckableImageView checkImgView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sendPictureView;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemStatusBinding statusItem;
    @NonNull
    public final android.widget.RelativeLayout messageLayout;
    @NonNull
    public final android.widget.TextView ackText;
    @NonNull
    public final android.widget.RelativeLayout pictureLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding avatorItem;
    @NonNull
    public final android.widget.TextView deliveredText;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding revokeItem;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemTimeBinding timeItem;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ImChatMsgEmotionSendBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local fields are observed, one per include, matching the ids 0 to 3 that
        // onFieldChange handles.
        super(bindingComponent, root, 4);
        // Every slot index cast below must agree with the numbers given in the static block, or
        // the cast fails at runtime.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkImgView = (org.cyroza.widget.CheckableImageView) bindings[10];
        this.messageLayout = (android.widget.RelativeLayout) bindings[1];
        // Only tagged views are cleared here; the id-only views in slots 6 to 10 carry no binding
        // tag.
        this.messageLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pictureLayout = (android.widget.RelativeLayout) bindings[6];
        this.sendPictureView = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.statusItem = (com.cyroza.mim.databinding.ImChatMsgItemStatusBinding) bindings[4];
        // After this link, a rebind request from the status row goes through this parent rather
        // than being scheduled on its own.
        setContainedBinding(this.statusItem);
        this.timeItem = (com.cyroza.mim.databinding.ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeItem);
        this.avatorItem = (com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatorItem);
        this.ackText = (android.widget.TextView) bindings[8];
        this.deliveredText = (android.widget.TextView) bindings[9];
        this.revokeItem = (com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding) bindings[5];
        setContainedBinding(this.revokeItem);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Overwrites the all-ones starting value with the single refresh bit and asks for the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The four child bits run from 0x1 (time) to 0x8 (revoke), so 0x10 is kept for a
                // full refresh of this row.
                mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        // A full refresh must reach the status row as well, since each include tracks its own
        // dirty state.
        statusItem.invalidateAll();
        revokeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns at the first source of work: this object's flags, then time, avatar, status
            // and revoke in that order.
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
        if (statusItem.hasPendingBindings()) {
            return true;
        }
        if (revokeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes do not take the owner from the parent on their own, so it is set on each of
        // them after the base class stores it.
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        statusItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here the ids match the order the includes were observed in: 0 is time, 1 avatar, 2
        // status and 3 revoke.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeItem((ImChatMsgItemTimeBinding) object, fieldId);
            case 1 :
                return onChangeAvatorItem((ImChatMsgItemAvatorBinding) object, fieldId);
            case 2 :
                return onChangeStatusItem((ImChatMsgItemStatusBinding) object, fieldId);
            case 3 :
                return onChangeRevokeItem((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeItem(ImChatMsgItemTimeBinding timeItem, int fieldId) {
        // Only fieldId 0, the library's id for a change to the whole object, counts. Any other id
        // returns false and leaves the flags as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatorItem(ImChatMsgItemAvatorBinding avatorItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusItem(ImChatMsgItemStatusBinding statusItem, int fieldId) {
        // For example, if the time and status rows both report, the flags become 0x1 | 0x4 = 0x5,
        // and a pending check returns true.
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
            // The snapshot and reset happen together under the lock, so a bit set by a child
            // during this pass survives into the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Child passes run in the same order as in invalidateAll; this row writes nothing to its
        // own views.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(statusItem);
        executeBindingsOn(revokeItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
