/*
 * Binds the received burn-after-read image message layout into fifteen slots: the root, content
 * and bottom containers, four included child bindings (time, avatar, name, revoke), and the
 * picture, burn placeholder, countdown and loading views. The static block tells mapBindings which
 * layouts are included under which parent slot and which views are found by resource id. The
 * constructor registers every child as a contained binding and then invalidates. After that,
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all fan out to the same
 * four children. onFieldChange routes change notifications by slot to handlers that each OR one
 * dirty bit into pendingFlags.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class ImChatMsgBurnAfterReadImageReceiveBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    public final CheckableImageView checkImageView;

    @NonNull
    public final ImageView defaultBurnIcon;

    @NonNull
    public final SimpleDraweeView sendPictureView;

    @NonNull
    public final LinearLayout defaultBurnLayout;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    public final ImChatMsgItemAvatorBinding avatarBinding;

    @NonNull
    public final TextView percentageText;

    @NonNull
    public final RelativeLayout contentLayout;

    @Nullable
    public final ImChatMsgItemNameBinding nameBinding;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView countDownText;

    @NonNull
    public final TextView defaultBurnText;

    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;

    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;

    /**
     * Bits 0x1 to 0x8 belong to name, time, avatar and revoke, in onFieldChange slot order, and
     * 0x10 stands for everything; the initial -1 sets every bit.
     */
    private long pendingFlags = -1L;

    // Construction
    public ImChatMsgBurnAfterReadImageReceiveBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root
    ) {
        // The third argument, 4, is the number of local field slots, matching the four cases
        // handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Slots run from 0 to 14. Tagged views fill 0 to 6, with the includes at 3 to 6, and
        // viewIdMap fills 7 to 14 from plain view ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap);
        this.checkImageView = (CheckableImageView) bindings[7];
        this.defaultBurnIcon = (ImageView) bindings[10];
        this.sendPictureView = (SimpleDraweeView) bindings[8];
        this.defaultBurnLayout = (LinearLayout) bindings[9];
        this.loadingLayout = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only views located by a binding tag (slots 0, 1 and 2) have that tag cleared; the
        // id-mapped views keep their tags.
        this.rootLayout.setTag(null);
        this.percentageText = (TextView) bindings[14];
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarBinding = (ImChatMsgItemAvatorBinding) bindings[4];
        // Registering the include as contained routes its rebind requests through this binding, so
        // parent and child execute together.
        setContainedBinding(this.avatarBinding);
        this.nameBinding = (ImChatMsgItemNameBinding) bindings[5];
        setContainedBinding(this.nameBinding);
        this.bottomLayout = (RelativeLayout) bindings[2];
        this.bottomLayout.setTag(null);
        this.countDownText = (TextView) bindings[12];
        this.defaultBurnText = (TextView) bindings[11];
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[6];
        setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[3];
        setContainedBinding(this.timeBinding);
        // Tags the root with this binding so it can later be recovered from the view.
        this.setRootTag(root);
        // Must come after all assignments, because invalidateAll dereferences all four child
        // fields.
        invalidateAll();
    }

    // Invalidate
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the bit above the four per-child bits, meaning a full rebind.
            pendingFlags = 16;
        }
        // The children are invalidated before requestRebind, so their pending state is already set
        // when the scheduled pass reaches them.
        timeBinding.invalidateAll();
        avatarBinding.invalidateAll();
        nameBinding.invalidateAll();
        revokeBinding.invalidateAll();
        requestRebind();
    }

    // Pending Invalidation
    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of this object's own flags, so the child checks run
        // without holding this monitor; the first child that reports pending ends the search.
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
        // Giving each include the same owner ties LiveData observation in the child layouts to
        // this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        nameBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    // Each included binding sets its own dirty bit when it changes as a whole
    private boolean onNameBindingChanged(final ImChatMsgItemNameBinding OldValue, final int fieldId) {
        // Only field id 0 sets the bit and returns true, which tells the base class a rebind is
        // needed; any other id returns false and leaves the flags untouched.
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
     * Sets 0x2; this handler is slot 1 in onFieldChange.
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
            // Reading and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits and schedules another pass instead of being wiped.
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // executeBindingsOn runs each include's pending bindings in turn, after the parent's flags
        // are cleared.
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatarBinding);
        executeBindingsOn(nameBinding);
        executeBindingsOn(revokeBinding);
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId
    ) {
        // Local field ids are 0 name, 1 time, 2 avatar, 3 revoke; any other id returns false. Each
        // cast assumes the object in that slot is that child's binding type.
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
        // Sized to the same 15 slots passed to mapBindings.
        includedLayouts = new IncludedLayouts(15);
        // For example, the name layout is included inside slot 2 (bottomLayout), and its binding
        // lands at slot 5.
        includedLayouts.setIncludes(
                2, new String[] {"im_chat_msg_item_name"}, new int[] {5}, new int[] {R.layout.im_chat_msg_item_name}
        );
        includedLayouts.setIncludes(
                1, new String[] {"im_chat_msg_item_avator"}, new int[] {4},
                new int[] {R.layout.im_chat_msg_item_avator}
        );
        // The root at slot 0 holds two includes, time at 3 and revoke at 6. The three arrays are
        // parallel and must keep the same length and order.
        includedLayouts.setIncludes(
                0, new String[] {"im_chat_msg_item_time","im_chat_msg_item_revoke"}, new int[] {3,6},
                new int[] {R.layout.im_chat_msg_item_time,R.layout.im_chat_msg_item_revoke}
        );
        viewIdMap = new SparseIntArray();
        // Some ids come from a different R class. Each id pins its view to the slot that the
        // constructor casts, for example check_img_view to 7 as a CheckableImageView.
        viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 7);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_sendPicture, 8);
        viewIdMap.put(R.id.ll_default_burn_after_read, 9);
        viewIdMap.put(R.id.iv_default_burn_after_read, 10);
        viewIdMap.put(R.id.tv_default_burn_after_read, 11);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_count_down, 12);
        viewIdMap.put(R.id.ll_loading, 13);
        viewIdMap.put(R.id.percentage, 14);
    }
}
