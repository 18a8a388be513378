/*
 * Binds the received-voice chat row to typed view fields. The constructor maps the inflated tree
 * into a 12-slot array, casts each slot into a field, and adopts four included sub-layouts (time,
 * avatar, name, revoke) as child bindings. One long of dirty bits records which child changed.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all fan out to those
 * same four children. The static block fills the include and id tables that mapBindings reads, so
 * it runs before any constructor can.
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

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgVoiceReceiveBinding extends ViewDataBinding {
    /**
     * Says which slots hold included layouts and under which parent slot each one sits. It is
     * built once in the static block.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    /**
     * Maps plain view ids to their slot in the bindings array, for views that are located by id.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final ImageView ivNewMessage;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final LinearLayout llContent;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @Nullable
    public final ImChatMsgItemNameBinding nameBinding;
    @NonNull
    public final TextView tvCountDown;
    @NonNull
    public final TextView tvLength;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final RelativeLayout rlContainer;
    /**
     * Guarded by this. Bits 1, 2, 4 and 8 mark the name, time, avatar and revoke children as
     * changed, and 16 is the bit invalidateAll sets.
     */
    private long dirtyFlags;

    public ImChatMsgVoiceReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of locally observed fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Starts with every bit set. The invalidateAll call at the end of the constructor replaces
        // this with 16.
        this.dirtyFlags = -1L;
        // Slot 0 is the root and 1 the container. Slots 2 to 5 are the included bindings and 6 to
        // 11 the id-mapped views from the static block. The 12 matches the IncludedLayouts size.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIds);
        this.checkImgView = (CheckableImageView)bindings[6];
        this.ivNewMessage = (ImageView)bindings[10];
        this.ivVoice = (ImageView)bindings[8];
        this.llContent = (LinearLayout)bindings[7];
        this.root = (LinearLayout)bindings[0];
        // Clears the tag mapping used to find this view, now that the field holds it.
        this.root.setTag(null);
        this.rlContainer = (RelativeLayout)bindings[1];
        this.rlContainer.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding)bindings[3];
        // Makes this binding the child's container, so rebind requests from the child are routed
        // here.
        this.setContainedBinding(this.avatorBinding);
        this.nameBinding = (ImChatMsgItemNameBinding)bindings[4];
        this.setContainedBinding(this.nameBinding);
        this.tvCountDown = (TextView)bindings[11];
        this.tvLength = (TextView)bindings[9];
        this.revokeBinding = (ImChatMsgItemRevokeBinding)bindings[5];
        this.setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding)bindings[2];
        this.setContainedBinding(this.timeBinding);
        // Associates this binding with its root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 16 lies outside the four child bits, so it marks a full rebind without claiming that
            // any child changed.
            this.dirtyFlags =               16L;
        }

        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.nameBinding.invalidateAll();
        this.revokeBinding.invalidateAll();
        // Comes after the flags are set, so the scheduled pass sees this binding as dirty.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Own flags are checked first. The children are then asked in order, stopping at the first
        // that has work pending.
        return (this.timeBinding.hasPendingBindings()) || (this.avatorBinding.hasPendingBindings()) || (this.nameBinding.hasPendingBindings()) || (this.revokeBinding.hasPendingBindings());
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.avatorBinding.setLifecycleOwner(lifecycleOwner);
        this.nameBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids here (0 name, 1 time, 2 avatar, 3 revoke) follow their own order, not the
        // field order. Each one must keep its matching dirty bit below.
        switch(localFieldId) {
            case 0:
                return this.onNameBindingChanged((ImChatMsgItemNameBinding)object, fieldId);
            case 1:
                return this.onTimeBindingChanged((ImChatMsgItemTimeBinding)object, fieldId);
            case 2:
                return this.onAvatorBindingChanged((ImChatMsgItemAvatorBinding)object, fieldId);
            case 3:
                return this.onRevokeBindingChanged((ImChatMsgItemRevokeBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onNameBindingChanged(ImChatMsgItemNameBinding object, int fieldId) {
        // Only fieldId 0, a change to the child as a whole, counts. Any other id leaves the flags
        // alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change that arrives during this pass
            // sets fresh bits for the next one.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Flushes each included layout's pending work in the order time, avatar, name, revoke.
        this.executeBindingsOn(this.timeBinding);
        this.executeBindingsOn(this.avatorBinding);
        this.executeBindingsOn(this.nameBinding);
        this.executeBindingsOn(this.revokeBinding);
    }

    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Returns true for every id and stores nothing, since this class has no variable fields.
        return true;
    }

    static {
        includedLayouts = new IncludedLayouts(12);
        // Slot 1, the container, includes the avatar and name layouts at slots 3 and 4. Slot 0,
        // the root, includes time and revoke at slots 2 and 5.
        includedLayouts.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"}, new int[]{3, 4}, new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
        includedLayouts.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 5}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        viewIds = new SparseIntArray();
        // For example, the view with id check_img_view lands in slot 6 and becomes checkImgView.
        // This id and tv_count_down come from the cn.cyroza.staff R class rather than this
        // module's.
        viewIds.put(cn.cyroza.staff.R.id.check_img_view, 6);
        viewIds.put(R.id.ll_content, 7);
        viewIds.put(R.id.iv_voice, 8);
        viewIds.put(R.id.tv_length, 9);
        viewIds.put(R.id.iv_newmessage, 10);
        viewIds.put(cn.cyroza.staff.R.id.tv_count_down, 11);
    }
}
