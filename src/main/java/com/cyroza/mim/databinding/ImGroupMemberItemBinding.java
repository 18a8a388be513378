/*
 * Binds one SelectFriendsItemViewModel to a list row made of a check icon, a first-letter header,
 * an avatar drawee, a name and a service-level text, and routes clicks on the row to the model's
 * click command. setViewModel and change events with id 0 set bit 0x1, invalidateAll sets 0x2, and
 * executeBindings treats either bit the same way. In one pass it reads every value from the model
 * and writes all the views. The service-level text's visibility is derived from whether its
 * description is null rather than read from the model.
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

public class ImGroupMemberItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are looked up by id; the root and all five bound views are found by their tags
        // and fill slots 0 to 5.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final CheckableImageView checkIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView serviceLevelText;
    @NonNull
    public final TextView firstLetterText;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final TextView nameText;
    @Nullable
    private SelectFriendsItemViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ImGroupMemberItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The six slots are root 0, first letter 1, check icon 2, avatar 3, name 4 and service
        // level 5, and each cast below must match that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        checkIcon = ((CheckableImageView) bindings[2]);
        checkIcon.setTag(null);
        rootLayout = ((LinearLayout) bindings[0]);
        rootLayout.setTag(null);
        serviceLevelText = ((TextView) bindings[5]);
        serviceLevelText.setTag(null);
        firstLetterText = ((TextView) bindings[1]);
        firstLetterText.setTag(null);
        avatarView = ((SimpleDraweeView) bindings[3]);
        avatarView.setTag(null);
        nameText = ((TextView) bindings[4]);
        nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Either bit triggers the same full rebind here, since executeBindings only tests the
            // mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the generated id of the view model variable
        if (2 == variableId) {
            setViewModel((SelectFriendsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SelectFriendsItemViewModel viewModel) {
        // Moves the listener from the previous model to this one, so events from a model that the
        // row no longer shows cannot mark it dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onViewModelChanged((SelectFriendsItemViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onViewModelChanged(SelectFriendsItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // 0: any property of the view model changed
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Only id 0 is acted on; a per-property notification returns false and does not redraw the
        // row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsChecked = false;
        boolean viewModelIsShowLetter = false;
        String viewModelFirstLetter = null;
        Drawable viewModelCheckDrawable = null;
        boolean serviceLevelDscIsNull = false;
        String viewModelName = null;
        OnClickCommand viewModelClickCommand = null;
        int serviceLevelVisibility = 0;
        SelectFriendsItemViewModel viewModel = this.viewModel;
        GomeDrawee viewModelAvataDrawee = null;
        String viewModelServiceLevelDsc = null;

        // When the model is null every local keeps its default: false for the two booleans, and
        // null for the strings, the drawable, the command and the drawee.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avataDrawee
                    viewModelAvataDrawee = viewModel.getAvataDrawee();
                    // read viewModel.firstLetter
                    viewModelFirstLetter = viewModel.getFirstLetter();
                    // read viewModel.isShowLetter
                    viewModelIsShowLetter = viewModel.isShowLetter();
                    // read viewModel.serviceLevelDsc
                    viewModelServiceLevelDsc = viewModel.serviceLevelDsc;
                    // read viewModel.getClickCommand()
                    viewModelClickCommand = viewModel.getClickCommand();
                    // read viewModel.checkDrawable
                    viewModelCheckDrawable = viewModel.getCheckDrawable();
                    // read viewModel.isChecked
                    viewModelIsChecked = viewModel.isChecked();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }

                // Example: a null model, or a model with a null serviceLevelDsc, makes this true,
                // so the text becomes GONE and receives null; any non-null description makes it
                // VISIBLE with that text.
                serviceLevelDscIsNull = viewModelServiceLevelDsc == null;
            // The extra bits 0x8 and 0x4 go only into the local copy and record which branch of
            // the null test applied; mDirtyFlags is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(serviceLevelDscIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // hide the service level text when there is no description
                serviceLevelVisibility = serviceLevelDscIsNull ? View.GONE : View.VISIBLE;
        }
        // Every bound view is written on each pass, so a rebind still resets all of their values
        // from the model.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.checkIcon, viewModelCheckDrawable);
            CheckableImageView.setChecked(this.checkIcon, viewModelIsChecked);
            // The row's click listener is rebuilt from the model's command on each pass, so a new
            // model brings its own command.
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelClickCommand));
            this.serviceLevelText.setVisibility(serviceLevelVisibility);
            TextViewBindingAdapter.setText(this.serviceLevelText, viewModelServiceLevelDsc);
            TextViewBindingAdapter.setText(this.firstLetterText, viewModelFirstLetter);
            ViewDataBindingAdapters.adaptVisibility(this.firstLetterText, viewModelIsShowLetter);
            GomeDrawee.adaptSrcToDrawee(this.avatarView, viewModelAvataDrawee);
            TextViewBindingAdapter.setText(this.nameText, viewModelName);
        }
    }
}
