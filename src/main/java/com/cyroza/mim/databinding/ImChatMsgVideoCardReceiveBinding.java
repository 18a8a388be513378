/*
 * Binds the received video-card chat row. It finds each view of the inflated layout once, keeps
 * them in final fields, and nests one included name-row binding inside the content container. A
 * single dirty-flag word records what is stale: bit 0x2 means everything and bit 0x1 means the
 * included name binding reported a change. invalidateAll marks the row and the child stale and
 * asks for a rebind. The later executeBindings pass clears the flags and runs the child's pending
 * work, since this row sets no values on its own views.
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

import org.cyroza.widget.EllipsizingTextView;

public class ImChatMsgVideoCardReceiveBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view in slot 1, the content container, holds the name include, and that include's
        // binding is placed in slot 2 of the bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_name"},
            new int[] {2},
            new int[] {R.layout.im_chat_msg_item_name});
        // Views found by id fill slots 3 to 12, and slots 0 to 2 come from the root, the container
        // and the include, which gives 13 slots. Keys come from two resource classes, and each
        // must match an id in the inflated layout or mapBindings leaves that slot null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_timestamp, 3);
        sViewsWithIds.put(R.id.rl_iv_avatar, 4);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.ll_share_container, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_share_logo, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_subtitle, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_content, 10);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_title, 11);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_revoke, 12);
    }

    /**
     * Starts with all bits set, so the row reports pending bindings even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final ImageView sellerTagImage;
    @NonNull
    public final SimpleDraweeView shareLogoImage;
    @NonNull
    public final LinearLayout shareContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout avatarContainer;
    @NonNull
    public final RelativeLayout contentContainer;
    @Nullable
    public final ImChatMsgItemNameBinding nameItem;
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

    /**
     * Passes 1 as the count of observed local fields, matching the single case in onFieldChange,
     * then lets mapBindings fill a 13-slot array whose slot numbers match the static block.
     */
    public ImChatMsgVideoCardReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatarImage = (SimpleDraweeView) bindings[5];
        this.sellerTagImage = (ImageView) bindings[6];
        this.shareLogoImage = (SimpleDraweeView) bindings[8];
        this.shareContainer = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root and the content container are located by binding tags, and those tags are
        // cleared here once mapping is done.
        this.rootLayout.setTag(null);
        this.avatarContainer = (RelativeLayout) bindings[4];
        this.contentContainer = (RelativeLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.nameItem = (ImChatMsgItemNameBinding) bindings[2];
        // Registers the included binding as a child so that its rebind requests are routed through
        // this row.
        setContainedBinding(this.nameItem);
        this.contentText = (EllipsizingTextView) bindings[10];
        this.revokeText = (TextView) bindings[12];
        this.subtitleText = (EllipsizingTextView) bindings[9];
        this.timestampText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[11];
        // Links this binding to the root view so it can be looked up from the view later, and
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing it in, because a full invalidation covers
     * any partial bit. The child is invalidated before requestRebind so the scheduled pass finds
     * it dirty too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        nameItem.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any own flag is set, and otherwise asks the name child. The child is
     * consulted only when the row's own flags are clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Hands the same owner to the name child after the parent call, so observers inside the
     * included layout follow the row's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nameItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts any variable id, stores nothing, and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Local field 0 is the included name binding. Any other id returns false, so no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markNameChanged((ImChatMsgItemNameBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true. For example, after invalidateAll the flags
     * are 0x2, a name change makes them 0x3, and executeBindings later resets them to 0.
     */
    private boolean markNameChanged(ImChatMsgItemNameBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock, so a change arriving during the pass sets its
     * bit again and causes another pass. The only work done afterwards is running the name child's
     * pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(nameItem);
    }
}
