/*
 * Binds one row of a friends list to a MineFriendsItemViewModel. The constructor finds the row's
 * views through mapBindings, and setViewModel or setVariable stores the model, registers for its
 * change notifications and requests a rebind. executeBindings then copies the model's strings,
 * visibility choices, avatar source and click commands onto the views. mDirtyFlags, changed only
 * under the object lock, carries pending work from the setters and the change callback into
 * executeBindings, which reads and clears it before writing any view.
 */
package com.cyroza.friend.databinding;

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

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.R;
import com.cyroza.friend.LongClickBindingAdapter;
import com.cyroza.friend.LongClickCommand;
import com.cyroza.friend.viewmodel.MineFriendsItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemMineFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView letterText;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView statusText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    public final RelativeLayout titleLayout;
    @Nullable
    private MineFriendsItemViewModel mViewModel;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views found by resource id rather than by binding tag take the last slots, so the avatar
        // container's id maps to slot 7, the last of the 8 slots given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        ItemMineFriendsBinding.sViewsWithIds.put(R.id.ry_user_avator, 7);
    }

    public ItemMineFriendsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // The casts below rely on slot order: slots 0 to 6 hold views that carry binding tags, and
        // slot 7 holds the view found by id.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 8, ItemMineFriendsBinding.sIncludes, ItemMineFriendsBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view, which leaves the
        // tag free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) mapBindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) mapBindings[2];
        this.mboundView2.setTag(null);
        this.statusText = (TextView) mapBindings[4];
        this.statusText.setTag(null);
        // titleLayout is found by id and carries no binding tag, so there is nothing to clear.
        this.titleLayout = (RelativeLayout) mapBindings[7];
        this.letterText = (TextView) mapBindings[6];
        this.letterText.setTag(null);
        this.nickText = (TextView) mapBindings[5];
        this.nickText.setTag(null);
        this.avatarView = (SimpleDraweeView) mapBindings[3];
        this.avatarView.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view, even before any model is
        // set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces the initial -1 with only the full-rebind bit.
            // executeBindings treats bit 0 and bit 1 alike, so either one causes a complete write.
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
        // Only variable id 5 is handled, and any other id returns false. A non-matching object for
        // id 5 fails the cast with a ClassCastException.
        if (5 != variableId) {
            b = false;
        } else {
            this.setViewModel((MineFriendsItemViewModel) variable);
        }
        return b;
    }

    public void setViewModel(@Nullable final MineFriendsItemViewModel viewModel) {
        // Slot 0 routes the model's change callbacks to onFieldChange with localFieldId 0 and
        // drops the listener on any earlier model. Passing null only unregisters.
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
                return this.onViewModelChange((MineFriendsItemViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onViewModelChange(final MineFriendsItemViewModel mineFriendsItemViewModel, final int fieldId) {
        // Only fieldId 0 marks the model dirty. Any other field id returns false and schedules no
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
            // The flags are copied and cleared under the lock, so a change that arrives while
            // views are being written sets fresh bits and triggers another pass.
            this.mDirtyFlags = 0L;
        }
        final MineFriendsItemViewModel mViewModel = this.mViewModel;
        final long n = dirtyFlags & 0x3L;
        LongClickCommand onItemLongClick = null;
        OnClickCommand onItemClick = null;
        String status = null;
        String nick = null;
        String letter = null;
        GomeDrawee icon = null;
        String serviceLevelDsc = null;
        int textVisibility = 0;
        int serviceLevelVisibility = 0;
        boolean isShowTitle = false;
        // With a null model every value keeps its default. The texts become null and both
        // visibilities end up 8 (View.GONE), because isShowTitle stays false and serviceLevelDsc
        // stays null.
        if (n != 0L) {
            if (mViewModel != null) {
                onItemLongClick = mViewModel.getOnItemLongClick();
                onItemClick = mViewModel.getOnItemClick();
                status = mViewModel.status;
                nick = mViewModel.nick;
                letter = mViewModel.letter;
                icon = mViewModel.icon;
                serviceLevelDsc = mViewModel.serviceLevelDsc;
                isShowTitle = mViewModel.isShowTitle;
            }
            if (n != 0L) {
                if (isShowTitle) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            final boolean b = serviceLevelDsc == null;
            // For example, isShowTitle true gives 0 (View.VISIBLE) for the letter header, and
            // false gives 8 (View.GONE).
            textVisibility = (isShowTitle ? 0 : 8);
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (b) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // For example, serviceLevelDsc "Gold" shows letterText with that text, while null
            // hides it with 8 and also sets its text to null.
            serviceLevelVisibility = b ? 8 : 0;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // mboundView1 shows the model's letter, while letterText below shows serviceLevelDsc.
            TextViewBindingAdapter.setText(this.mboundView1, letter);
            this.mboundView1.setVisibility(textVisibility);
            // The listeners are rebuilt on every pass, so a reused row drops the commands of its
            // previous model. With no model, both commands are null.
            this.mboundView2.setOnClickListener(ViewDataBindingAdapters.click(onItemClick));
            LongClickBindingAdapter.setOnLongClickCommand(this.mboundView2, onItemLongClick);
            TextViewBindingAdapter.setText(this.statusText, status);
            this.letterText.setVisibility(serviceLevelVisibility);
            TextViewBindingAdapter.setText(this.letterText, serviceLevelDsc);
            TextViewBindingAdapter.setText(this.nickText, nick);
            GomeDrawee.adaptSrcToDrawee(this.avatarView, icon);
        }
    }
}
