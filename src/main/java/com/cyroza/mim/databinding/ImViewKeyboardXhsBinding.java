/*
 * Binds a chat input bar laid out in a LinearLayout. The bar holds a voice/text toggle, a voice
 * button, an emoticon edit text, face, multimedia and send buttons, a disabled-keyboard notice, a
 * function layout and a ViewStub, and it nests a second binding for an included tag layout. The
 * constructor maps 15 slots and registers the included binding as contained. It also wraps the
 * ViewStub so that any binding created when the stub inflates belongs to this one. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the included binding,
 * so both refresh together.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

public class ImViewKeyboardXhsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to the 15 binding slots. setIncludes at index 0 places the include under the root
        // view and maps it to slot 1, using the given layout name and resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new java.lang.String[]{"im_chat_msg_keyboard_tag_layout_include"}, new int[]{1}, new int[]{R.layout.im_chat_msg_keyboard_tag_layout_include});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 14 are plain views matched by id. Slot 0 is kept for the root and slot 1 for
        // the included layout, which is why the ids start at 2.
        sViewsWithIds.put(cn.cyroza.staff.R.id.key_board_disable, 2);
        sViewsWithIds.put(cn.cyroza.staff.R.id.key_board_disable_msg, 3);
        sViewsWithIds.put(cn.cyroza.staff.R.id.normal_bottom_layout, 4);
        sViewsWithIds.put(cn.cyroza.staff.R.id.btn_voice_or_text, 5);
        sViewsWithIds.put(cn.cyroza.staff.R.id.btn_voice, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.rl_input, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.et_chat, 8);
        sViewsWithIds.put(R.id.rl_multi_and_send, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.btn_face, 10);
        sViewsWithIds.put(cn.cyroza.staff.R.id.btn_multimedia, 11);
        sViewsWithIds.put(cn.cyroza.staff.R.id.btn_send, 12);
        sViewsWithIds.put(cn.cyroza.staff.R.id.multi_view_stub, 13);
        sViewsWithIds.put(cn.cyroza.staff.R.id.ly_kvml, 14);
    }

    @NonNull
    public final android.widget.ImageView btnFace;
    @NonNull
    public final android.widget.ImageView btnMultimedia;
    @NonNull
    public final android.widget.Button btnSend;
    @NonNull
    public final android.widget.Button btnVoice;
    @NonNull
    public final android.widget.ImageView btnVoiceOrText;
    @NonNull
    public final sj.keyboard.widget.EmoticonsEditText etChat;
    @NonNull
    public final android.widget.RelativeLayout keyBoardDisable;
    @NonNull
    public final android.widget.TextView keyBoardDisableMsg;
    @NonNull
    public final sj.keyboard.widget.FuncLayout funcLayout;
    @NonNull
    public final ViewStubProxy multiViewStub;
    @NonNull
    public final android.widget.RelativeLayout normalBottomLayout;
    @NonNull
    public final android.widget.RelativeLayout rlInput;
    @NonNull
    public final android.widget.RelativeLayout rlMultiAndSend;
    /**
     * Taken from slot 1, where mapBindings places the include's binding. Every override below
     * passes its work on to this binding.
     */
    @Nullable
    private final ImChatMsgKeyboardTagLayoutIncludeBinding tagLayoutInclude;
    private long dirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ImViewKeyboardXhsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnFace = (android.widget.ImageView) bindings[10];
        this.btnMultimedia = (android.widget.ImageView) bindings[11];
        this.btnSend = (android.widget.Button) bindings[12];
        this.btnVoice = (android.widget.Button) bindings[6];
        this.btnVoiceOrText = (android.widget.ImageView) bindings[5];
        this.etChat = (sj.keyboard.widget.EmoticonsEditText) bindings[8];
        this.keyBoardDisable = (android.widget.RelativeLayout) bindings[2];
        this.keyBoardDisableMsg = (android.widget.TextView) bindings[3];
        this.funcLayout = (sj.keyboard.widget.FuncLayout) bindings[14];
        this.tagLayoutInclude = (com.cyroza.mim.databinding.ImChatMsgKeyboardTagLayoutIncludeBinding) bindings[1];
        // Links the child to this binding, so that a rebind requested by the included layout is
        // routed through this parent.
        setContainedBinding(this.tagLayoutInclude);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The stub in slot 13 may not be inflated yet. The proxy holds it and creates a binding
        // for the inflated layout when there is one, and setContainingBinding ties that binding to
        // this one.
        this.multiViewStub = new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13]);
        this.multiViewStub.setContainingBinding(this);
        this.normalBottomLayout = (android.widget.RelativeLayout) bindings[4];
        this.rlInput = (android.widget.RelativeLayout) bindings[7];
        this.rlMultiAndSend = (android.widget.RelativeLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The child is invalidated as well, so a full refresh also rewrites the nested views.
        tagLayoutInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either this binding's flags or the included binding's flags counts as
        // pending.
        if (tagLayoutInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed down so that any lifecycle-aware data in the included layout is
        // observed under the same lifecycle.
        tagLayoutInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass. The stub's binding exists
        // only after the stub inflates, which is why that call is guarded by the null check.
        executeBindingsOn(tagLayoutInclude);
        if (multiViewStub.getBinding() != null) {
            executeBindingsOn(multiViewStub.getBinding());
        }
    }
}
