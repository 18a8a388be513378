/*
 * Binds the sent video-card chat row. The constructor looks up fourteen identified views plus the
 * root in one mapping pass and exposes them as final fields for the caller to fill in. No layout
 * is included and no field is observed, so the dirty-flag word only tracks whether a full
 * invalidation is pending. invalidateAll sets that flag and asks for a rebind, and executeBindings
 * just clears it, since the row sets nothing on its views itself.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.cyroza.widget.EllipsizingTextView;

public class ImChatMsgVideoCardSendBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null here and uses only the id
        // map below.
        sIncludes = null;
        // Assigns slots 1 to 14 by view id, and slot 0 is the root, which gives the 15 slots
        // passed to mapBindings. Keys come from both the staff and the mim resource classes, and
        // each must match the id used in the inflated layout or that slot stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(com.cyroza.mim.R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(com.cyroza.mim.R.id.iv_seller_tag, 5);
        sViewsWithIds.put(com.cyroza.mim.R.id.ll_share_container, 6);
        sViewsWithIds.put(R.id.iv_share_logo, 7);
        sViewsWithIds.put(R.id.tv_subtitle, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_msg_status, 11);
        sViewsWithIds.put(com.cyroza.mim.R.id.ll_loading, 12);
        sViewsWithIds.put(R.id.pb_sending, 13);
        sViewsWithIds.put(R.id.tv_revoke, 14);
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true from the start, and the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final ImageView sellerTagImage;
    @NonNull
    public final SimpleDraweeView shareLogoImage;
    @NonNull
    public final LinearLayout loadingContainer;
    @NonNull
    public final LinearLayout shareContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar sendingProgress;
    @NonNull
    public final RelativeLayout messageContainer;
    @NonNull
    public final RelativeLayout userHeadContainer;
    @NonNull
    public final EllipsizingTextView contentText;
    @NonNull
    public final TextView revokeText;
    @NonNull
    public final EllipsizingTextView subtitleText;
    @NonNull
    public final TextView timestampText;
    @NonNull
    public final TextView titleText;

    public ImChatMsgVideoCardSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatarImage = (SimpleDraweeView) bindings[4];
        this.statusImage = (ImageView) bindings[11];
        this.sellerTagImage = (ImageView) bindings[5];
        this.shareLogoImage = (SimpleDraweeView) bindings[7];
        this.loadingContainer = (LinearLayout) bindings[12];
        this.shareContainer = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag once mapping is done. setRootTag then links this binding
        // to the root view, and invalidateAll schedules the first pass.
        this.rootLayout.setTag(null);
        this.sendingProgress = (ProgressBar) bindings[13];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.userHeadContainer = (RelativeLayout) bindings[3];
        this.contentText = (EllipsizingTextView) bindings[9];
        this.revokeText = (TextView) bindings[14];
        this.subtitleText = (EllipsizingTextView) bindings[8];
        this.timestampText = (TextView) bindings[1];
        this.titleText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single full-invalidation bit 0x1 and requests a rebind. With no child bindings
     * there is nothing else to reset.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any flag bit is set, which after construction stays so until
     * executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing for any variable id and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * There are no observed fields, so every call returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Resets the flags under the lock so that hasPendingBindings turns false. The row has no
     * expressions or child bindings to run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
