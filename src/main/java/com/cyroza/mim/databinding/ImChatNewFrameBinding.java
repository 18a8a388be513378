/*
 * Binds the chat screen frame: a title bar, background image, keyboard widget, new-message text
 * and a notice strip. It also holds four included sub-layouts: an employee header, the
 * pull-to-refresh message list, a common remind bar and a voice-recording overlay. The constructor
 * maps a 13-slot array and adopts the four includes as children. A dirty-bit long gets one bit per
 * child from onFieldChange, and all of invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings fan out to the same children. The include and id tables in the static block
 * decide which slot each view occupies.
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
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImChatNewFrameBinding extends ViewDataBinding {
    /**
     * Records three include groups, one each under slots 0, 1 and 2.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final ChatKeyBoard chatKeyBoard;
    @Nullable
    public final ImChatCommRemindLayoutBinding commRemindBinding;
    @Nullable
    public final ImChatEmployeHeaderLayoutBinding employeHeaderBinding;
    @NonNull
    public final TextView noticeContent;
    @NonNull
    public final LinearLayout noticeView;
    @NonNull
    public final SimpleDraweeView ivBackground;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final LinearLayout llContainer;
    @Nullable
    public final ImChatPtrRecycleBinding ptrRecycleBinding;
    @Nullable
    public final ImChatVoiceRecordingBinding voiceRecordingBinding;
    @NonNull
    public final RelativeLayout rlOuter;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView tvNewMessage;
    /**
     * Guarded by this. Bit 1 is the employee header, 2 the message list, 4 voice recording, 8 the
     * remind bar, and 16 a full invalidation.
     */
    private long dirtyFlags;

    public ImChatNewFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed local fields, one per included binding, with ids 0 to 3 as handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Slots: 0 outer layout, 1 inner root, 2 container, 3 to 6 the includes, and 7 to 12 from
        // viewIds. The 13 matches the IncludedLayouts size.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIds);
        this.chatKeyBoard = (ChatKeyBoard)bindings[9];
        this.commRemindBinding = (ImChatCommRemindLayoutBinding)bindings[5];
        // Routes rebind requests from the remind bar's binding through this frame.
        this.setContainedBinding(this.commRemindBinding);
        this.employeHeaderBinding = (ImChatEmployeHeaderLayoutBinding)bindings[3];
        this.setContainedBinding(this.employeHeaderBinding);
        this.noticeContent = (TextView)bindings[12];
        this.noticeView = (LinearLayout)bindings[11];
        this.ivBackground = (SimpleDraweeView)bindings[7];
        this.rlRoot = (RelativeLayout)bindings[1];
        // Clears the tag that mapBindings used to locate this view.
        this.rlRoot.setTag(null);
        this.llContainer = (LinearLayout)bindings[2];
        this.llContainer.setTag(null);
        this.ptrRecycleBinding = (ImChatPtrRecycleBinding)bindings[4];
        this.setContainedBinding(this.ptrRecycleBinding);
        this.voiceRecordingBinding = (ImChatVoiceRecordingBinding)bindings[6];
        this.setContainedBinding(this.voiceRecordingBinding);
        this.rlOuter = (RelativeLayout)bindings[0];
        // The outermost layout is slot 0, the view passed in as root.
        this.rlOuter.setTag(null);
        this.titleBar = (GCommonTitleBar)bindings[8];
        this.tvNewMessage = (TextView)bindings[10];
        // Lets this binding be retrieved from the root view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit; each child is then invalidated on its own.
            this.dirtyFlags = 16L;
        }

        // The order here (header, list, remind, recording) is the same order executeBindings uses.
        this.employeHeaderBinding.invalidateAll();
        this.ptrRecycleBinding.invalidateAll();
        this.commRemindBinding.invalidateAll();
        this.voiceRecordingBinding.invalidateAll();
        // Requested last, so the pass sees every flag and child invalidation already in place.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this frame's flags are nonzero or any child reports pending work. It stops at
        // the first child that does.
        return (this.employeHeaderBinding.hasPendingBindings()) || (this.ptrRecycleBinding.hasPendingBindings()) || (this.commRemindBinding.hasPendingBindings()) || (this.voiceRecordingBinding.hasPendingBindings());
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included layout gets the same lifecycle owner.
        this.employeHeaderBinding.setLifecycleOwner(lifecycleOwner);
        this.ptrRecycleBinding.setLifecycleOwner(lifecycleOwner);
        this.commRemindBinding.setLifecycleOwner(lifecycleOwner);
        this.voiceRecordingBinding.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids run 0 header, 1 list, 2 voice recording, 3 remind bar. This differs from the
        // invalidate and execute order, so ids and bits must be matched by name, not by position.
        switch(localFieldId) {
            case 0:
                return this.onEmployeHeaderChanged((ImChatEmployeHeaderLayoutBinding)object, fieldId);
            case 1:
                return this.onPtrRecycleChanged((ImChatPtrRecycleBinding)object, fieldId);
            case 2:
                return this.onVoiceRecordingChanged((ImChatVoiceRecordingBinding)object, fieldId);
            case 3:
                return this.onCommRemindChanged((ImChatCommRemindLayoutBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onEmployeHeaderChanged(ImChatEmployeHeaderLayoutBinding object, int fieldId) {
        // Only fieldId 0, a change to the whole child, sets a bit. Other ids return false so
        // nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onPtrRecycleChanged(ImChatPtrRecycleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onVoiceRecordingChanged(ImChatVoiceRecordingBinding object, int fieldId) {
        // Voice recording is local id 2 and sets bit 4.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onCommRemindChanged(ImChatCommRemindLayoutBinding object, int fieldId) {
        // The remind bar is local id 3 and sets bit 8.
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
            // Snapshot and reset happen under one lock, so concurrent flagging lands in the next
            // pass.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Runs each child's pending bindings in the order header, list, remind, recording.
        this.executeBindingsOn(this.employeHeaderBinding);
        this.executeBindingsOn(this.ptrRecycleBinding);
        this.executeBindingsOn(this.commRemindBinding);
        this.executeBindingsOn(this.voiceRecordingBinding);
    }

    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Reports every id as handled and keeps nothing; this class has no variable fields.
        return true;
    }

    static {
        includedLayouts = new IncludedLayouts(13);
        // Inner root slot 1 includes the remind bar at slot 5, and outer slot 0 includes voice
        // recording at slot 6.
        includedLayouts.setIncludes(1, new String[]{"im_chat_comm_remind_layout"}, new int[]{5}, new int[]{R.layout.im_chat_comm_remind_layout});
        includedLayouts.setIncludes(0, new String[]{"im_chat_voice_recording"}, new int[]{6}, new int[]{R.layout.im_chat_voice_recording});
        // Container slot 2 holds the employee header and message list at slots 3 and 4, so both
        // sit inside the container.
        includedLayouts.setIncludes(2, new String[]{"im_chat_employe_header_layout", "im_chat_ptr_recycle"}, new int[]{3, 4}, new int[]{R.layout.im_chat_employe_header_layout, R.layout.im_chat_ptr_recycle});
        viewIds = new SparseIntArray();
        // Most of these ids come from the cn.cyroza.staff R class. For example, ckb_keyboard maps
        // to slot 9, which the constructor casts to ChatKeyBoard.
        viewIds.put(cn.cyroza.staff.R.id.iv_background, 7);
        viewIds.put(cn.cyroza.staff.R.id.titleBar, 8);
        viewIds.put(cn.cyroza.staff.R.id.ckb_keyboard, 9);
        viewIds.put(cn.cyroza.staff.R.id.tv_new_message, 10);
        viewIds.put(R.id.im_chat_notice_view, 11);
        viewIds.put(cn.cyroza.staff.R.id.im_chat_notice_content, 12);
    }
}
