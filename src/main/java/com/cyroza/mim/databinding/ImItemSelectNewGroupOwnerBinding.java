/*
 * Binds one row of a member-selection list, filling a check image, first-letter label, avatar
 * drawee and name text from a SelectFriendsItemViewModel. The model arrives through setViewModel
 * or setVariable with id 2 and is observed as local field 0. A new model or a whole-object change
 * sets bit 1 and requests a rebind. executeBindings snapshots and clears the flags under the lock,
 * reads seven values from the model in one pass, then pushes them all to the views together. The
 * row's root layout also gets a click listener built from the model's command.
 */
package com.cyroza.mim.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import org.cyroza.widget.CheckableImageView;

public class ImItemSelectNewGroupOwnerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView avatarDraweeView;
    @NonNull
    public final CheckableImageView checkImg;
    @NonNull
    public final TextView firstLetterTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private SelectFriendsItemViewModel viewModel;
    /**
     * Bit 1 marks the view model and bit 2 a full invalidate. The -1 start lasts only until
     * invalidateAll in the constructor sets 2.
     */
    private long dirtyFlags = -1L;

    public ImItemSelectNewGroupOwnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots: 0 root layout, 1 first-letter text, 2 check image, 3 avatar, 4 name. No id
        // table is used.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkImg = (CheckableImageView) bindings[2];
        this.checkImg.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLetterTv = (TextView) bindings[1];
        this.firstLetterTv.setTag(null);
        this.avatarDraweeView = (SimpleDraweeView) bindings[3];
        this.avatarDraweeView.setTag(null);
        this.nameTv = (TextView) bindings[4];
        this.nameTv.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model, and other ids return false.
        if (2 == variableId) {
            setViewModel((SelectFriendsItemViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable SelectFriendsItemViewModel ViewModel) {
        // Moves observation from any previous model to this one under local field 0, so a null
        // model simply stops being observed.
        this.updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onViewModelChanged((SelectFriendsItemViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(SelectFriendsItemViewModel viewModel, int fieldId) {
        // Only a whole-object change, field id 0, marks bit 1. Other property ids are ignored here
        // and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under one lock means a change that arrives during the view
        // updates sets a fresh bit and leads to another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A local copy keeps the same model for the whole pass. The defaults below are what the
        // views receive when it is null.
        SelectFriendsItemViewModel locViewModelAvataDrawee = this.viewModel;
        Drawable ViewModelCheckDrawable = null;
        String ViewModelFirstLetter = null;
        GomeDrawee ViewModelAvataDrawee = null;
        boolean ViewModelChecked = false;
        OnClickCommand ViewModelClickCommand = null;
        String ViewModelName = null;
        boolean ViewModelIsShowLetter = false;
        // Mask 3 joins the model bit and the full-invalidate bit. For example, flags of 1 after
        // setViewModel give 1, so every view is refreshed.
        long dirtyFlagsOr3 = dirtyFlags & 3L;

        // With a null model the defaults stand: null texts, drawable, avatar and command, and
        // false for both the checked state and the letter flag.
        if (dirtyFlagsOr3 != 0L && locViewModelAvataDrawee != null) {
            ViewModelAvataDrawee = locViewModelAvataDrawee.getAvataDrawee();
            ViewModelFirstLetter = locViewModelAvataDrawee.getFirstLetter();
            ViewModelIsShowLetter = locViewModelAvataDrawee.isShowLetter();
            ViewModelClickCommand = locViewModelAvataDrawee.getClickCommand();
            ViewModelCheckDrawable = locViewModelAvataDrawee.getCheckDrawable();
            ViewModelChecked = locViewModelAvataDrawee.isChecked();
            ViewModelName = locViewModelAvataDrawee.getName();
        }

        if (dirtyFlagsOr3 != 0L) {
            // The background drawable is applied before the checked state, and both go to the same
            // check image.
            ViewBindingAdapter.setBackground(checkImg,ViewModelCheckDrawable);
            CheckableImageView.setChecked(checkImg,ViewModelChecked);
            // The click command is bound to the whole row's root layout, not to the check image.
            rootLayout.setOnClickListener(ViewDataBindingAdapters.click(ViewModelClickCommand));
            TextViewBindingAdapter.setText(firstLetterTv,ViewModelFirstLetter);
            ViewDataBindingAdapters.adaptVisibility(firstLetterTv,ViewModelIsShowLetter);
            // The avatar is pushed through GomeDrawee.adaptSrcToDrawee rather than set directly on
            // the drawee view.
            GomeDrawee.adaptSrcToDrawee(avatarDraweeView,ViewModelAvataDrawee);
            TextViewBindingAdapter.setText(nameTv, ViewModelName);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
