/*
 * Binds one "add friends" list row to an AddFriendsItemViewModel. The row has an avatar, a
 * nickname, an extra info line and an add button whose text, color, background and clickability
 * come from the view model. The view model's public fields are read directly, while the two click
 * commands come from getters. As in the other bindings, bit 1 marks the view model, bit 2 is a
 * full invalidate, and executeBindings applies changes when mask 3 hits.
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
import com.cyroza.friend.viewmodel.AddFriendsItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemAddFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private AddFriendsItemViewModel mViewModel;
    @NonNull
    public final SimpleDraweeView iconView;
    @NonNull
    public final RelativeLayout addFriendsLayout;
    @NonNull
    public final RelativeLayout iconLayout;
    @NonNull
    public final TextView addButton;
    @NonNull
    public final TextView nickView;
    @NonNull
    private final LinearLayout outerLayout;
    @NonNull
    private final LinearLayout itemLayout;
    @NonNull
    private final TextView extraInfoView;
    private long mDirtyFlags = -1;

    static {
        // These two views carry no binding expressions, so they are looked up by resource id into
        // slots 6 and 7 instead of by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_icon, 6);
        sViewsWithIds.put(R.id.rl_add_friends, 7);
    }

    public ItemAddFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field id, the view model under id 0.
        super(bindingComponent, root, 1);
        // Eight slots: six tagged views (0 to 5) plus the two id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.iconView = (SimpleDraweeView) bindings[2];
        this.iconView.setTag(null);
        this.outerLayout = (LinearLayout) bindings[0];
        this.outerLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.extraInfoView = (TextView) bindings[5];
        this.extraInfoView.setTag(null);
        // No setTag(null) here or on the next line, because these views were found by id and carry
        // no binding tag to clear.
        this.addFriendsLayout = (RelativeLayout) bindings[7];
        this.iconLayout = (RelativeLayout) bindings[6];
        this.addButton = (TextView) bindings[4];
        this.addButton.setTag(null);
        this.nickView = (TextView) bindings[3];
        this.nickView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind on the first pass, through mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted, as the row's view model; any other id returns false.
        if (5 == variableId) {
            setViewModel((AddFriendsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AddFriendsItemViewModel ViewModel) {
        // Observing the view model under id 0 routes its change notifications to
        // onViewModelChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((AddFriendsItemViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(AddFriendsItemViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the row dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so concurrent changes trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AddFriendsItemViewModel viewModel = this.mViewModel;
        // textColor starts at 0, so with a null view model the button receives color int 0, which
        // is fully transparent.
        int textColor = 0;
        String nick;
        OnClickCommand onAddClick;
        String extraInfo;
        GomeDrawee icon;
        boolean btnClickable;
        String btnText;
        Drawable buttonBackground;
        OnClickCommand onItemClick;
        if ((3 & dirtyFlags) != 0) {
            boolean isBgRed;
            // Fields are read straight from the view model without getters; a null view model
            // leaves the button non-clickable and every text, icon and command null.
            if (viewModel != null) {
                onItemClick = viewModel.getOnItemClick();
                textColor = viewModel.textColor;
                nick = viewModel.nick;
                onAddClick = viewModel.getOnAddClick();
                extraInfo = viewModel.extraInfo;
                icon = viewModel.icon;
                btnText = viewModel.btnText;
                btnClickable = viewModel.btnClickable;
                isBgRed = viewModel.isBgRed;
            } else {
                isBgRed = false;
                btnClickable = false;
                btnText = null;
                onItemClick = null;
                nick = null;
                onAddClick = null;
                extraInfo = null;
                icon = null;
            }
            if ((3 & dirtyFlags) != 0) {
                if (isBgRed) {
                    // Bits 4 and 8 only record the background branch; nothing later reads them.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // red button background only when requested; otherwise none
            buttonBackground = isBgRed ? getDrawableFromResource(this.addButton, cn.cyroza.staff.R.drawable.add_friends_btn_bg) : null;
        } else {
            // Placeholders only: nothing is applied when mask 3 misses.
            buttonBackground = null;
            btnClickable = false;
            btnText = null;
            nick = null;
            onAddClick = null;
            extraInfo = null;
            icon = null;
            onItemClick = null;
        }
        if ((3 & dirtyFlags) != 0) {
            GomeDrawee.adaptSrcToDrawee(this.iconView, icon);
            this.itemLayout.setOnClickListener(ViewDataBindingAdapters.click(onItemClick));
            TextViewBindingAdapter.setText(this.extraInfoView, extraInfo);
            // A null background removes any previous one, so a recycled row that was red loses it
            // when isBgRed is false.
            ViewBindingAdapter.setBackground(this.addButton, buttonBackground);
            TextViewBindingAdapter.setText(this.addButton, btnText);
            this.addButton.setTextColor(textColor);
            // Sets the listener and the clickable state together, so with btnClickable false the
            // button does not respond even if onAddClick is non-null.
            ViewBindingAdapter.setOnClick(this.addButton, ViewDataBindingAdapters.click(onAddClick), btnClickable);
            TextViewBindingAdapter.setText(this.nickView, nick);
        }
    }
}
