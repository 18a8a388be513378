/*
 * Binds a received-location chat row: a LinearLayout root around a content RelativeLayout,
 * location views found by id, and four included sub-layouts (time, avatar, name, revoke), each
 * with its own binding. The constructor fills all eleven slots in one mapBindings pass, registers
 * each child as contained, then invalidates everything. Invalidation, pending checks, the
 * lifecycle owner and execution are all passed down to the four children. Changes reported for a
 * child set that child's bit in the shared dirtyFlags.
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

public class ImChatMsgLocationReceiveBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Eleven slots: slot 0 is the root, slot 1 the content layout, slots 2 to 5 the included
        // bindings and slots 6 to 10 the id-mapped views.
        includedLayouts = new IncludedLayouts(11);
        // These includes sit inside slot 1, the content layout: avatar goes to slot 3 and name to
        // slot 4, each paired with the layout resource its binding is inflated from.
        includedLayouts.setIncludes(1,
                new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"},
                new int[]{3, 4},
                new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
        // These includes sit directly under the root in slot 0: time goes to slot 2 and revoke to
        // slot 5.
        includedLayouts.setIncludes(0,
                new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
                new int[]{2, 5},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // Views with ids but no binding tag. Each slot number here must match the cast on that
        // slot in the constructor.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 6);
        viewIdMap.put(cn.cyroza.staff.R.id.ll_location, 7);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_sendPicture, 8);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_location, 9);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_location_detail, 10);
    }
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final ChatLocationImageView locationImageView;
    @NonNull
    public final RelativeLayout locationLayout;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @Nullable
    public final ImChatMsgItemNameBinding nameBinding;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView locationDetailText;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    private long dirtyFlags = -1;

    public ImChatMsgLocationReceiveBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.checkImageView = (CheckableImageView) bindings[6];
        this.locationImageView = (ChatLocationImageView) bindings[8];
        this.locationLayout = (RelativeLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
        // Registering the child as contained ties its rebind requests to this binding; each
        // included binding gets this call right after it is read from the array.
        setContainedBinding(this.avatorBinding);
        this.nameBinding = (ImChatMsgItemNameBinding) bindings[4];
        setContainedBinding(this.nameBinding);
        this.locationText = (TextView) bindings[9];
        this.locationDetailText = (TextView) bindings[10];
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
            // 0x10 is the full-invalidation bit, and assigning it replaces any partial bits. The
            // children are invalidated next, so each one reports pending until it is executed.
            dirtyFlags = 0x10L;
        }
        timeBinding.invalidateAll();
        avatorBinding.invalidateAll();
        nameBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first, then each child in the order time, avatar, name,
        // revoke, returning at the first one with pending work. It returns false only if all five
        // are clean.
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
        if (nameBinding.hasPendingBindings()) {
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
        // Each included binding receives the same owner that this binding was given.
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatorBinding.setLifecycleOwner(lifecycleOwner);
        nameBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are 0 for name, 1 for time, 2 for avatar and 3 for revoke; any other id
        // is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((ImChatMsgItemNameBinding) object, fieldId);
            case 1 :
                return onTimeChanged((ImChatMsgItemTimeBinding) object, fieldId);
            case 2 :
                return onAvatorChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            case 3 :
                return onRevokeChanged((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNameChanged(ImChatMsgItemNameBinding nameBinding, int fieldId) {
        // Only field id 0 counts as a change, and any other id leaves the flags alone. For
        // example, starting from 0x10, a name change gives 0x10 | 0x1 = 0x11.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onTimeChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onAvatorChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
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
        // The flags are swapped to zero under the lock, then each child runs its pending bindings
        // in the order time, avatar, name, revoke.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatorBinding);
        executeBindingsOn(nameBinding);
        executeBindingsOn(revokeBinding);
    }
}
