/*
 * Binds the right-side share-card message row: a share card view, a relative container, a body
 * layout and five included sub-layouts for checkbox, timestamp, avatar, status and revoke. The
 * constructor maps the inflated tree into nine slots, registers each included binding as a child
 * and marks everything dirty. A child change arrives in onFieldChange under local ids 0–4 and sets
 * one bit of dirtyFlags, while invalidateAll sets bit 32 and cascades to every child.
 * executeBindings takes and clears the flags under the object's lock, then runs each child's
 * pending bindings, and hasPendingBindings is true while this binding or any child still has work.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.im.chat.chat.itemviewmodel.view.IMChatMsgItemShareCardView;
import com.cyroza.mim.R;

public class ImMsgItemShareCardRightBinding extends ViewDataBinding {
    @Nullable
    public final ImMsgItemIncludeCheckboxBinding includeCheckbox;
    @Nullable
    public final ImMsgItemIncludeTimestampBinding includeTimestamp;
    @Nullable
    public final ImMsgItemIncludeStatusBinding includeStatus;
    @Nullable
    public final ImMsgItemIncludeAvatorBinding includeAvatar;
    @Nullable
    public final ImMsgItemIncludeRevokeBinding includeRevoke;
    @NonNull
    public final IMChatMsgItemShareCardView shareCardView;
    @NonNull
    public final RelativeLayout containerLayout;
    /**
     * Tells mapBindings which parent slot holds which included layouts and which slots those
     * children occupy; filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps a view id to its slot for views found by id rather than by binding tag; here only the
     * share card, slot 8.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * One bit per child: 1 checkbox, 2 timestamp, 4 avatar, 8 status, 16 revoke, plus 32 for a
     * full invalidate. Guarded by this object's lock.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout bodyLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled and stores nothing; no member of this class reads a
        // variable.
        return true;
    }

    /**
     * The local ids follow the order in which the five children were registered, which matches the
     * count of 5 passed to the superclass constructor. Any other id returns false and schedules
     * nothing.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onCheckboxChanged((ImMsgItemIncludeCheckboxBinding)object, fieldId);
            case 1:
                return this.onTimestampChanged((ImMsgItemIncludeTimestampBinding)object, fieldId);
            case 2:
                return this.onAvatarChanged((ImMsgItemIncludeAvatorBinding)object, fieldId);
            case 3:
                return this.onStatusChanged((ImMsgItemIncludeStatusBinding)object, fieldId);
            case 4:
                return this.onRevokeChanged((ImMsgItemIncludeRevokeBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCheckboxChanged(ImMsgItemIncludeCheckboxBinding o, int fieldId) {
        // Only field id 0, the whole-object change, dirties this binding; any other field id
        // returns false, so the change causes no rebind here.
        if (fieldId != 0) {
            return false;
        } else {
            // Shares the lock with executeBindings, so a bit set here is either seen by the
            // current pass or left for the next one, never cleared unseen.
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onTimestampChanged(ImMsgItemIncludeTimestampBinding o, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onAvatarChanged(ImMsgItemIncludeAvatorBinding o, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onStatusChanged(ImMsgItemIncludeStatusBinding o, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onRevokeChanged(ImMsgItemIncludeRevokeBinding o, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 32 replaces any per-child bits, because a full rebind
            // already covers them.
            this.dirtyFlags = 32L;
        }

        // Each child gets its own invalidate so its pending state is set too; the parent alone
        // would not refresh the children.
        this.includeTimestamp.invalidateAll();
        this.includeCheckbox.invalidateAll();
        this.includeAvatar.invalidateAll();
        this.includeStatus.invalidateAll();
        this.includeRevoke.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // The parent's flags are checked under the lock first; the children are asked
            // afterwards, outside it.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Stops at the first child reporting work, so later children are not queried.
        return this.includeTimestamp.hasPendingBindings() || this.includeCheckbox.hasPendingBindings() || this.includeAvatar.hasPendingBindings() || this.includeStatus.hasPendingBindings() || this.includeRevoke.hasPendingBindings();
    }

    /**
     * Passes the same owner to each child so observers inside the sub-layouts follow the same
     * lifecycle as this row.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeTimestamp.setLifecycleOwner(lifecycleOwner);
        this.includeCheckbox.setLifecycleOwner(lifecycleOwner);
        this.includeAvatar.setLifecycleOwner(lifecycleOwner);
        this.includeStatus.setLifecycleOwner(lifecycleOwner);
        this.includeRevoke.setLifecycleOwner(lifecycleOwner);
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot-and-clear under the lock: flags raised while the children run set
            // dirtyFlags again and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // executeBindingsOn runs a child's bindings only when it has pending work.
        executeBindingsOn(this.includeTimestamp);
        executeBindingsOn(this.includeCheckbox);
        executeBindingsOn(this.includeAvatar);
        executeBindingsOn(this.includeStatus);
        executeBindingsOn(this.includeRevoke);
    }

    public ImMsgItemShareCardRightBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Five observable local fields, one per included child, matching cases 0–4 in
        // onFieldChange.
        super(dataBindingComponent, root, 5);
        // All bits set until invalidateAll replaces them with 32 a few lines below.
        this.dirtyFlags = -1L;
        // Nine slots: 0 root, 1 container, 2 body, 3–7 the included layouts, 8 the share card.
        Object[] bindings = mapBindings(dataBindingComponent, root, 9, includes, viewIds);
        this.includeCheckbox = (ImMsgItemIncludeCheckboxBinding)bindings[4];
        // Linking the child lets its changes be relayed to this binding through onFieldChange.
        this.setContainedBinding(this.includeCheckbox);
        this.shareCardView = (IMChatMsgItemShareCardView)bindings[8];
        this.rootLayout = (LinearLayout)bindings[0];
        // Removes the tag that mapBindings used to locate this view, so the view's tag is free
        // again.
        this.rootLayout.setTag((Object)null);
        this.bodyLayout = (LinearLayout)bindings[2];
        this.bodyLayout.setTag((Object)null);
        this.includeStatus = (ImMsgItemIncludeStatusBinding)bindings[6];
        this.setContainedBinding(this.includeStatus);
        this.containerLayout = (RelativeLayout)bindings[1];
        this.containerLayout.setTag((Object)null);
        this.includeAvatar = (ImMsgItemIncludeAvatorBinding)bindings[5];
        this.setContainedBinding(this.includeAvatar);
        this.includeRevoke = (ImMsgItemIncludeRevokeBinding)bindings[7];
        this.setContainedBinding(this.includeRevoke);
        this.includeTimestamp = (ImMsgItemIncludeTimestampBinding)bindings[3];
        this.setContainedBinding(this.includeTimestamp);
        // Attaches this binding to the root view so it can later be retrieved from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // The size of 9 must match the slot count given to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(9);
        // Container slot 1 holds the checkbox include in slot 4 and the avatar include in slot 5.
        includes.setIncludes(1, new String[]{"im_msg_item_include_checkbox", "im_msg_item_include_avator"}, new int[]{4, 5}, new int[]{R.layout.im_msg_item_include_checkbox, R.layout.im_msg_item_include_avator});
        // Root slot 0 holds the timestamp include in slot 3 and the revoke include in slot 7.
        includes.setIncludes(0, new String[]{"im_msg_item_include_timestamp", "im_msg_item_include_revoke"}, new int[]{3, 7}, new int[]{R.layout.im_msg_item_include_timestamp, R.layout.im_msg_item_include_revoke});
        // Body slot 2 holds the status include in slot 6.
        includes.setIncludes(2, new String[]{"im_msg_item_include_status"}, new int[]{6}, new int[]{R.layout.im_msg_item_include_status});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.im_share_card, 8);
    }
}
