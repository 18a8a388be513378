/*
 * Binds one guide-friend row to a MineGuideFriendsItemViewModel. setViewModel or setVariable
 * stores the model, registers for its change notifications and requests a rebind. executeBindings
 * then writes the nickname, service level, brand names, icon source and click command onto the
 * views. mDirtyFlags, guarded by the object lock, carries pending work from the setters and the
 * change callback into executeBindings, which reads and clears it. Each model value goes straight
 * to one view, with no derived state.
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
import com.cyroza.friend.viewmodel.MineGuideFriendsItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemMineGuideFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView brandNamesText;
    @NonNull
    public final SimpleDraweeView iconView;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView serviceLevelText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final RelativeLayout rightContainer;
    @Nullable
    private MineGuideFriendsItemViewModel mViewModel;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rightContainer is reached through its id and fills slot 6, the last of the 7 slots given
        // to mapBindings. Slots 0 to 5 hold views that carry binding tags.
        ItemMineGuideFriendsBinding.sViewsWithIds.put(R.id.rv_icon, 6);
    }

    public ItemMineGuideFriendsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] mapBindings = mapBindings(bindingComponent, root, 7, ItemMineGuideFriendsBinding.sIncludes, ItemMineGuideFriendsBinding.sViewsWithIds);
        this.brandNamesText = (TextView) mapBindings[5];
        this.brandNamesText.setTag(null);
        this.iconView = (SimpleDraweeView) mapBindings[2];
        this.iconView.setTag(null);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) mapBindings[1];
        this.mboundView1.setTag(null);
        // There is no setTag(null) here, because this view is found by id and carries no binding
        // tag.
        this.rightContainer = (RelativeLayout) mapBindings[6];
        this.serviceLevelText = (TextView) mapBindings[4];
        this.serviceLevelText.setTag(null);
        this.nickText = (TextView) mapBindings[3];
        this.nickText.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view, even with no model.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true until executeBindings has run once, because the flags start at -1
            // and the constructor then sets them to 2.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Only variable id 5 binds the model. Other ids return false and change nothing, and a
        // wrong object type for id 5 throws a ClassCastException at the cast.
        if (5 != variableId) {
            b = false;
        } else {
            this.setViewModel((MineGuideFriendsItemViewModel) variable);
        }
        return b;
    }

    public void setViewModel(@Nullable final MineGuideFriendsItemViewModel viewModel) {
        // Registering in slot 0 routes the model's change callbacks to onFieldChange with
        // localFieldId 0, and it replaces any listener on a previous model. Passing null only
        // removes the registration.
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
                return this.onViewModelChange((MineGuideFriendsItemViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onViewModelChange(final MineGuideFriendsItemViewModel mineGuideFriendsItemViewModel, final int fieldId) {
        // Only fieldId 0 schedules a rebind. A notification with any other field id returns false
        // and leaves the row as it is.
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
            // The flags are taken and cleared under the lock, so bits set while views are being
            // written cause another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MineGuideFriendsItemViewModel mViewModel = this.mViewModel;
        final long n = dirtyFlags & 0x3L;
        OnClickCommand onItemClick = null;
        String brandNames = null;
        GomeDrawee icon = null;
        String serviceLevelDsc = null;
        String nick = null;
        // A null model leaves every value null. The texts, icon and click listener are then all
        // cleared on this pass.
        if (n != 0L && mViewModel != null) {
            onItemClick = mViewModel.getOnItemClick();
            brandNames = mViewModel.brandNames;
            icon = mViewModel.icon;
            serviceLevelDsc = mViewModel.serviceLevelDsc;
            nick = mViewModel.nick;
        }
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.brandNamesText, brandNames);
            GomeDrawee.adaptSrcToDrawee(this.iconView, icon);
            // The click listener is rebuilt on each pass from the current command, which replaces
            // the one from an earlier model on a reused row.
            this.mboundView1.setOnClickListener(ViewDataBindingAdapters.click(onItemClick));
            TextViewBindingAdapter.setText(this.serviceLevelText, serviceLevelDsc);
            TextViewBindingAdapter.setText(this.nickText, nick);
        }
    }
}
