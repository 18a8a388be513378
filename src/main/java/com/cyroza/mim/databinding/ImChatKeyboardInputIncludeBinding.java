/*
 * Holds direct references to a chat input bar's views: the voice/text toggle, the voice button,
 * the input area, the emoticon edit text, the multimedia-and-send area, and the face, multimedia
 * and send buttons. No variables are bound, so all behaviour is wired by callers through these
 * public fields. invalidateAll and executeBindings only set and clear one dirty bit.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import sj.keyboard.widget.EmoticonsEditText;

public class ImChatKeyboardInputIncludeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ImageView faceButton;
    @NonNull
    public final ImageView multimediaButton;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final Button voiceButton;
    @NonNull
    public final ImageView voiceOrTextButton;
    @NonNull
    public final EmoticonsEditText chatEditText;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout inputLayout;
    @NonNull
    public final RelativeLayout multiAndSendLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_voice_or_text, 1);
        sViewsWithIds.put(R.id.btn_voice, 2);
        sViewsWithIds.put(R.id.rl_input, 3);
        sViewsWithIds.put(R.id.et_chat, 4);
        sViewsWithIds.put(com.cyroza.mim.R.id.rl_multi_and_send, 5);
        sViewsWithIds.put(R.id.btn_face, 6);
        sViewsWithIds.put(R.id.btn_multimedia, 7);
        sViewsWithIds.put(R.id.btn_send, 8);
    }

    public ImChatKeyboardInputIncludeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array has 9 slots. Slot 0 is the root, found by its binding tag, which is why only
        // its tag is cleared. Slots 1 to 8 come from the id table above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.faceButton = (ImageView) bindings[6];
        this.multimediaButton = (ImageView) bindings[7];
        this.sendButton = (Button) bindings[8];
        this.voiceButton = (Button) bindings[2];
        this.voiceOrTextButton = (ImageView) bindings[1];
        this.chatEditText = (EmoticonsEditText) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout = (RelativeLayout) bindings[3];
        this.multiAndSendLayout = (RelativeLayout) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, so setting any variable on this
        // layout succeeds and changes no view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // There is nothing to evaluate, so one pass only clears the bit and hasPendingBindings
            // returns false afterwards.
            this.mDirtyFlags = 0L;
        }
    }
}
