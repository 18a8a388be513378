/*
 * Wires a text chat row to its views: nine slots are taken from the inflated tree, including four
 * included parts (time, avatar, name, revoke) that become contained bindings. A dirty bitmask is
 * the only state of its own. Child change handlers OR in one bit each, invalidateAll sets 0x10,
 * and executeBindings clears the mask before running each child's bindings. Lifecycle owner and
 * pending-binding queries are passed on to the same four children.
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

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgTextReceiveBinding extends ViewDataBinding {
    /**
     * Lists the included layouts and their slots; read by mapBindings during construction.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slot indices the constructor casts from.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final TextView chatContentText;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorItem;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final RelativeLayout contentLayout;
    @Nullable
    public final ImChatMsgItemNameBinding nameItem;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeItem;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final ImChatMsgItemTimeBinding timeItem;
    /**
     * Every bit is set initially, until invalidateAll in the constructor sets the mask to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ImChatMsgTextReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local field slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4);
        // Fills a 9-slot array: 0 root layout, 1 content layout, 2 to 5 included bindings, 6 to 8
        // the check image, content text and countdown text found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        checkImgView = ((CheckableImageView) (bindings[6]));
        chatContentText = ((TextView) (bindings[7]));
        rootLayout = ((LinearLayout) (bindings[0]));
        // Clears the tag used by mapBindings to find the view.
        rootLayout.setTag(null);
        contentLayout = ((RelativeLayout) (bindings[1]));
        contentLayout.setTag(null);
        avatorItem = ((ImChatMsgItemAvatorBinding) (bindings[3]));
        // Links the avatar binding to this one so that its rebind requests are forwarded here.
        setContainedBinding(avatorItem);
        nameItem = ((ImChatMsgItemNameBinding) (bindings[4]));
        setContainedBinding(nameItem);
        countDownText = ((TextView) (bindings[8]));
        revokeItem = ((ImChatMsgItemRevokeBinding) (bindings[5]));
        setContainedBinding(revokeItem);
        timeItem = ((ImChatMsgItemTimeBinding) (bindings[2]));
        setContainedBinding(timeItem);
        // Attaches this binding to the root view so it can be retrieved from it.
        setRootTag(root);
        // Placed last because invalidateAll calls each included binding, which must already be
        // assigned.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask, so bits such as 0x3 from child changes become 0x10.
            mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        nameItem.invalidateAll();
        revokeItem.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own mask first, then each child in order; the first one with pending work ends
            // the check.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        nameItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map as 0 name, 1 time, 2 avatar, 3 revoke; other ids return false.
        switch (localFieldId) {
            case 0:
                return onNameBindingChanged((ImChatMsgItemNameBinding) object, fieldId);
            case 1:
                return onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
            case 2:
                return onAvatorBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            case 3:
                return onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNameBindingChanged(ImChatMsgItemNameBinding nameBinding, int fieldId) {
        // Only fieldId 0 marks a change, here bit 0x1 for the name part; other values return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        // Bit 0x2 belongs to the time part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        // Bit 0x4 belongs to the avatar part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        // Bit 0x8 belongs to the revoke part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask under one lock, so concurrent changes land in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of time, avatar, name and revoke, in that order.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(nameItem);
        executeBindingsOn(revokeItem);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The content layout in slot 1 holds the avatar layout in slot 3 and the name layout in
        // slot 4.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"}, new int[]{3, 4}, new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
        // The root in slot 0 holds the time layout in slot 2 and the revoke layout in slot 5.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 5}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 8 all come from ids in a different R class from the layout ids above.
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_chatcontent, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 8);
    }
}
