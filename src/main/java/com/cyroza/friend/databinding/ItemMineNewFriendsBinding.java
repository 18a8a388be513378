/*
 * Binds one new-friend request row to a MineNewFriendsItemViewModel. It writes the avatar,
 * nickname and extra text, plus an action button whose text, color, background and clickability
 * come from the model. setViewModel or setVariable stores the model, registers for its change
 * notifications and requests a rebind, and executeBindings later reads the model and updates the
 * views. mDirtyFlags, changed only under the object lock, links the two: the setters and the
 * change callback set bits, and executeBindings takes and clears them before writing views.
 */
package com.cyroza.friend.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.R;
import com.cyroza.friend.viewmodel.MineNewFriendsItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemMineNewFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout actionContainer;
    @NonNull
    public final TextView btnText;
    @NonNull
    public final SimpleDraweeView iconView;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final RelativeLayout leftContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private MineNewFriendsItemViewModel mViewModel;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag take the last slots. The action container's id maps
        // to 6 and the left container's id maps to 7, out of the 8 slots given to mapBindings.
        ItemMineNewFriendsBinding.sViewsWithIds.put(R.id.rv_icon, 6);
        ItemMineNewFriendsBinding.sViewsWithIds.put(R.id.rl_textView7, 7);
    }

    public ItemMineNewFriendsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] mapBindings = mapBindings(bindingComponent, root, 8, ItemMineNewFriendsBinding.sIncludes, ItemMineNewFriendsBinding.sViewsWithIds);
        this.iconView = (SimpleDraweeView) mapBindings[2];
        this.iconView.setTag(null);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) mapBindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) mapBindings[4];
        this.mboundView4.setTag(null);
        // Both containers come from the id lookup, so they have no binding tag to clear.
        this.leftContainer = (RelativeLayout) mapBindings[7];
        this.actionContainer = (RelativeLayout) mapBindings[6];
        this.btnText = (TextView) mapBindings[5];
        this.btnText.setTag(null);
        this.nickText = (TextView) mapBindings[3];
        this.nickText.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view, even before a model is
        // set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1 with the full-rebind bit. Either bit 0 or bit 1 makes
            // executeBindings write all views.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Only variable id 5 is accepted. Another id returns false, and a non-matching object for
        // id 5 throws a ClassCastException at the cast.
        if (5 != variableId) {
            b = false;
        } else {
            this.setViewModel((MineNewFriendsItemViewModel) variable);
        }
        return b;
    }

    public void setViewModel(@Nullable final MineNewFriendsItemViewModel viewModel) {
        // Slot 0 links the model's callbacks to onFieldChange with localFieldId 0. A new model
        // replaces the old registration, and null only removes it.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onViewModelChange((MineNewFriendsItemViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onViewModelChange(final MineNewFriendsItemViewModel mineNewFriendsItemViewModel, final int fieldId) {
        // Only fieldId 0 marks the model dirty. Other field ids return false and trigger no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a change that arrives while
            // views are being written schedules another pass.
            this.mDirtyFlags = 0L;
        }
        final MineNewFriendsItemViewModel mViewModel = this.mViewModel;
        final long n = dirtyFlags & 0x3L;
        OnClickCommand onItemClick = null;
        // With no model, textColor stays 0, an ARGB value with zero alpha, so the button text is
        // drawn fully transparent.
        int textColor = 0;
        String nick = null;
        String extraInfo = null;
        OnClickCommand onAcceptClick = null;
        GomeDrawee icon = null;
        String btnText = null;
        boolean btnClickable = false;
        boolean isBgRed = false;
        Drawable drawableFromResource = null;
        if (n != 0L) {
            if (mViewModel != null) {
                onItemClick = mViewModel.getOnItemClick();
                textColor = mViewModel.textColor;
                nick = mViewModel.nick;
                extraInfo = mViewModel.extraInfo;
                onAcceptClick = mViewModel.getOnAcceptClick();
                icon = mViewModel.icon;
                btnText = mViewModel.btnText;
                btnClickable = mViewModel.btnClickable;
                isBgRed = mViewModel.isBgRed;
            }
            if (n != 0L) {
                if (isBgRed) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // When isBgRed is true, the red solid button selector is loaded from the staff
            // resource package. When it is false, the result is null, which removes any background
            // a previous model left on the button.
            drawableFromResource = isBgRed
                    ? this.getDrawableFromResource(this.btnText, cn.cyroza.staff.R.drawable.selector_common_red_solid_btn)
                    : null;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            GomeDrawee.adaptSrcToDrawee(this.iconView, icon);
            // The whole row uses onItemClick, while the button below uses the separate
            // onAcceptClick command.
            this.mboundView1.setOnClickListener(ViewDataBindingAdapters.click(onItemClick));
            TextViewBindingAdapter.setText(this.mboundView4, extraInfo);
            ViewBindingAdapter.setBackground(this.btnText, drawableFromResource);
            TextViewBindingAdapter.setText(this.btnText, btnText);
            // setTextColor takes this int as an ARGB color value, not as a resource id.
            this.btnText.setTextColor(textColor);
            // setOnClick sets the listener and then applies btnClickable as the clickable state.
            // With false, the button does not respond to taps even though a listener is attached.
            ViewBindingAdapter.setOnClick(this.btnText, ViewDataBindingAdapters.click(onAcceptClick), btnClickable);
            TextViewBindingAdapter.setText(this.nickText, nick);
        }
    }
}
