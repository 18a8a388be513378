/*
 * Wires one chat message row to its views. The constructor pulls eleven slots out of the inflated
 * tree, keeps typed references to them, and registers the four included row parts (time, avatar,
 * name, revoke) as contained bindings. The only state of its own is a dirty bitmask: each
 * child-change handler sets one bit, invalidateAll sets a separate bit, and executeBindings clears
 * the mask and then runs each child's bindings in turn. Lifecycle owner and pending-binding checks
 * fan out to the same four children.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgRedEnvelopeReceiveBinding extends ViewDataBinding {
    /**
     * Describes which slots are filled by included layouts; it is built in the static block and
     * read by mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slot indices for views that mapBindings finds by id rather than by
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final SimpleDraweeView avatarView;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorItem;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final RelativeLayout contentLayout;
    @Nullable
    public final ImChatMsgItemNameBinding nameItem;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeItem;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ImChatMsgItemTimeBinding timeItem;
    @NonNull
    public final LinearLayout visitcardContainer;
    @NonNull
    public final TextView titleText;
    /**
     * Starts with every bit set, but the constructor's final call to invalidateAll replaces it
     * with 0x10 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ImChatMsgRedEnvelopeReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local field slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Fills an 11-slot array: slot 0 is the root layout, slot 1 the content layout, slots 2 to
        // 5 the included bindings placed by sIncludes, and slots 6 to 10 the views found through
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        checkImgView = ((CheckableImageView) (bindings[6]));
        avatarView = ((SimpleDraweeView) (bindings[8]));
        visitcardContainer = ((LinearLayout) (bindings[7]));
        rootLayout = ((LinearLayout) (bindings[0]));
        // Clears the tag that mapBindings used to locate this view, so the tag does not stay on
        // it.
        rootLayout.setTag(null);
        contentLayout = ((RelativeLayout) (bindings[1]));
        contentLayout.setTag(null);
        avatorItem = ((ImChatMsgItemAvatorBinding) (bindings[3]));
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding.
        setContainedBinding(avatorItem);
        nameItem = ((ImChatMsgItemNameBinding) (bindings[4]));
        setContainedBinding(nameItem);
        revokeItem = ((ImChatMsgItemRevokeBinding) (bindings[5]));
        setContainedBinding(revokeItem);
        timeItem = ((ImChatMsgItemTimeBinding) (bindings[2]));
        setContainedBinding(timeItem);
        contentText = ((TextView) (bindings[10]));
        titleText = ((TextView) (bindings[9]));
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Must run after every final field is assigned, because invalidateAll calls into all four
        // included bindings.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any child bits already set are replaced; a mask of 0x5
            // becomes 0x10.
            mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        nameItem.invalidateAll();
        revokeItem.invalidateAll();
        // Schedules a later executeBindings pass rather than running the bindings immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own mask is checked under the lock first; the children are then asked in order,
            // stopping at the first one that has pending work.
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
        // Passed on to each included binding so that all four observe with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        nameItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which included binding changed: 0 name, 1 time, 2 avatar, 3 revoke;
        // any other id returns false.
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
        // Only fieldId 0 counts as a change here; bit 0x1 marks the name part, and any other
        // fieldId returns false without touching the mask.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        // Bit 0x2 marks the time part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        // Bit 0x4 marks the avatar part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        // Bit 0x8 marks the revoke part.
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
        // Reading and zeroing happen together under the lock, so a change that arrives during this
        // pass sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's own pending work in the order time, avatar, name, revoke.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(nameItem);
        executeBindingsOn(revokeItem);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The view in slot 1, the content layout, holds the avatar layout in slot 3 and the name
        // layout in slot 4.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"}, new int[]{3, 4}, new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
        // The root in slot 0 holds the time layout in slot 2 and the revoke layout in slot 5.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 5}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sViewsWithIds = new SparseIntArray();
        // These id lookups fill slots 6 to 10, which are the indices the constructor casts;
        // check_img_view is taken from a different R class than the other ids.
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 6);
        sViewsWithIds.put(R.id.ll_visitcard_container, 7);
        sViewsWithIds.put(R.id.iv_visitcard_avater, 8);
        sViewsWithIds.put(R.id.txt_title, 9);
        sViewsWithIds.put(R.id.txt_content, 10);
    }
}
