/*
 * Binds the received custom-expression message layout into ten slots: root, content and bottom
 * containers, four included bindings for time, avatar, name and revoke, plus the check mark,
 * expression container and picture. The static tables drive mapBindings: includes are placed by
 * parent slot and the last three views are found by id. Once the constructor has registered each
 * include as contained and invalidated, every lifecycle, invalidation and execution call is
 * forwarded to those four children. Change notifications for the children reach onFieldChange by
 * slot and raise one bit each in pendingFlags.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgCustomExpressionReceiveBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    public final CheckableImageView checkImageView;

    @NonNull
    public final ImageView sendPictureView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout customExpressionLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @Nullable
    public final ImChatMsgItemAvatorBinding avatarBinding;

    @Nullable
    public final ImChatMsgItemNameBinding nameBinding;

    @NonNull
    public final RelativeLayout bottomLayout;

    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;

    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;

    /**
     * Bits 0x1 name, 0x2 time, 0x4 avatar, 0x8 revoke, and 0x10 for a full rebind; -1 marks
     * everything pending at construction.
     */
    private long pendingFlags = -1L;

    // Construction
    public ImChatMsgCustomExpressionReceiveBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root
    ) {
        // Four local field slots, one per include, matching onFieldChange's cases 0 to 3.
        super(bindingComponent, root, 4);
        // Ten slots, 0 to 9: tagged views and includes take 0 to 6, and id-mapped views take 7 to
        // 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        this.checkImageView = (CheckableImageView) bindings[7];
        // The picture here is a plain ImageView cast from slot 9, as viewIdMap assigns.
        this.sendPictureView = (ImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the tag-located containers at slots 0, 1 and 2 have their mapping tag cleared.
        this.rootLayout.setTag(null);
        this.customExpressionLayout = (RelativeLayout) bindings[8];
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarBinding = (ImChatMsgItemAvatorBinding) bindings[4];
        // Contained registration routes the child's rebind requests through this binding, so both
        // run in the same pass.
        setContainedBinding(this.avatarBinding);
        this.nameBinding = (ImChatMsgItemNameBinding) bindings[5];
        setContainedBinding(this.nameBinding);
        this.bottomLayout = (RelativeLayout) bindings[2];
        this.bottomLayout.setTag(null);
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[6];
        setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[3];
        setContainedBinding(this.timeBinding);
        // Lets the binding be recovered later from its root view.
        this.setRootTag(root);
        // Kept last because invalidateAll calls into all four child fields, which are set only
        // above.
        invalidateAll();
    }

    // Invalidate
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, one position above the per-child bits.
            pendingFlags = 16;
        }
        timeBinding.invalidateAll();
        avatarBinding.invalidateAll();
        nameBinding.invalidateAll();
        revokeBinding.invalidateAll();
        // Children are invalidated first, so the scheduled parent pass finds them pending when it
        // executes them.
        requestRebind();
    }

    // Pending Invalidation
    @Override
    public boolean hasPendingBindings() {
        // Only the own-flag read is locked; the child queries run outside this monitor and stop at
        // the first true.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        if (avatarBinding.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // The same owner is pushed into every include so their LiveData observation follows this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        nameBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    // Each included binding sets its own dirty bit when it changes as a whole
    private boolean onNameBindingChanged(final ImChatMsgItemNameBinding OldValue, final int fieldId) {
        // Only field id 0 raises the bit and returns true, requesting a rebind; other ids return
        // false with no effect.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x2 for slot 1.
     */
    private boolean onTimeBindingChanged(final ImChatMsgItemTimeBinding OldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4 for slot 2.
     */
    private boolean onAvatarBindingChanged(final ImChatMsgItemAvatorBinding OldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x8 for slot 3.
     */
    private boolean onRevokeBindingChanged(final ImChatMsgItemRevokeBinding OldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are swapped to zero under the lock, so bits set while the pass runs survive
            // for the next one.
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // Runs each include's pending bindings once the parent's flags are reset.
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatarBinding);
        executeBindingsOn(nameBinding);
        executeBindingsOn(revokeBinding);
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId
    ) {
        // Slot order is 0 name, 1 time, 2 avatar, 3 revoke, as in the burn-after-read receive
        // binding; any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onNameBindingChanged((ImChatMsgItemNameBinding) object, fieldId);
            }
            case 1: {
                return onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
            }
            case 2: {
                return onAvatarBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            }
            case 3: {
                return onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
            }
        }
        return false;
    }

    // Dynamic Variable Setters
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        // Matches the 10 slots given to mapBindings.
        includedLayouts = new IncludedLayouts(10);
        // Root slot 0 includes time at 3 and revoke at 6; the name, index and layout arrays line
        // up entry for entry.
        includedLayouts.setIncludes(
                0, new String[] {"im_chat_msg_item_time","im_chat_msg_item_revoke"}, new int[] {3,6},
                new int[] {R.layout.im_chat_msg_item_time,R.layout.im_chat_msg_item_revoke}
        );
        // The avatar include sits under the content layout (slot 1) and is stored at slot 4.
        includedLayouts.setIncludes(
                1, new String[] {"im_chat_msg_item_avator"}, new int[] {4},
                new int[] {R.layout.im_chat_msg_item_avator}
        );
        // The name include sits under the bottom layout (slot 2) and is stored at slot 5.
        includedLayouts.setIncludes(
                2, new String[] {"im_chat_msg_item_name"}, new int[] {5}, new int[] {R.layout.im_chat_msg_item_name}
        );
        viewIdMap = new SparseIntArray();
        // Views without binding tags are located by id: check_img_view goes to 7, the expression
        // container to 8 and the picture to 9.
        viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 7);
        viewIdMap.put(cn.cyroza.staff.R.id.rl_custom_expression, 8);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_sendPicture, 9);
    }
}
