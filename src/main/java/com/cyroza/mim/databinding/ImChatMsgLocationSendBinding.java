/*
 * Binds a sent-location chat row: a LinearLayout root around a content RelativeLayout, location
 * views found by id, and four included sub-layouts (time, avatar, send status, revoke), each with
 * its own binding. The constructor maps all eleven slots at once, registers every child as
 * contained, then invalidates everything. The four children receive the same invalidation, pending
 * checks, lifecycle owner and execution as this binding. A change reported for a child sets that
 * child's bit in dirtyFlags.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.im.chat.widget.ChatLocationImageView;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgLocationSendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Eleven slots: root 0, content layout 1, included bindings 2 to 5 and id-mapped views 6
        // to 10.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // These includes sit directly under the root in slot 0: time goes to slot 2 and revoke to
        // slot 5.
        includedLayouts.setIncludes(0,
                new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
                new int[]{2, 5},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // These includes sit inside the content layout in slot 1: avatar goes to slot 3 and status
        // to slot 4. This pair differs from the received row, which has a name include here
        // instead of status.
        includedLayouts.setIncludes(1,
                new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_status"},
                new int[]{3, 4},
                new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_status});
        // The slot numbers here are not the ones the received binding uses for the same ids; for
        // example, check_img_view is slot 10 here but slot 6 there. Each must match the cast on
        // that slot in the constructor.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(cn.cyroza.staff.R.id.ll_location, 6);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_sendPicture, 7);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_location, 8);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_location_detail, 9);
        viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 10);
    }
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final ChatLocationImageView locationImageView;
    @Nullable
    public final ImChatMsgItemStatusBinding statusBinding;
    @NonNull
    public final RelativeLayout locationLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView locationDetailText;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    private long dirtyFlags = -1;

    public ImChatMsgLocationSendBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the count of local fields and matches ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.checkImageView = (CheckableImageView) bindings[10];
        this.locationImageView = (ChatLocationImageView) bindings[7];
        this.statusBinding = (ImChatMsgItemStatusBinding) bindings[4];
        // Marking the status binding as contained right after reading it ties its rebind requests
        // to this binding; the other three children follow the same pattern.
        setContainedBinding(this.statusBinding);
        this.locationLayout = (RelativeLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatorBinding);
        this.locationText = (TextView) bindings[8];
        this.locationDetailText = (TextView) bindings[9];
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[5];
        setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 replaces any partial bits. The four children are then invalidated, so
            // every one of them reports pending until it is executed.
            dirtyFlags = 0x10L;
        }
        timeBinding.invalidateAll();
        avatorBinding.invalidateAll();
        statusBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's own flags are set or, in order, the time, avatar, status or
        // revoke child has work. The first hit returns true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        if (avatorBinding.hasPendingBindings()) {
            return true;
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        if (revokeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is handed to each included binding after the base class stores it.
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id order here is 0 time, 1 avatar, 2 status, 3 revoke, unlike the received binding
        // where id 0 is name. Ids outside 0 to 3 return false.
        switch (localFieldId) {
            case 0 :
                return onTimeChanged((ImChatMsgItemTimeBinding) object, fieldId);
            case 1 :
                return onAvatorChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            case 2 :
                return onStatusChanged((ImChatMsgItemStatusBinding) object, fieldId);
            case 3 :
                return onRevokeChanged((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTimeChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        // Only field id 0 marks a change. For example, a status change while the value is 0x10
        // gives 0x10 | 0x4 = 0x14.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onAvatorChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onStatusChanged(ImChatMsgItemStatusBinding statusBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onRevokeChanged(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, then each child runs its pending work in
        // the order time, avatar, status, revoke.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatorBinding);
        executeBindingsOn(statusBinding);
        executeBindingsOn(revokeBinding);
    }
}
