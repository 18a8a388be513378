/*
 * Binds the group info screen to a GroupInfoViewModel. The model supplies the group picture, name
 * and member count, the visibility of three sections, and an add button whose clicks call the
 * model's addGroup. The model arrives through setViewModel (variable id 6), is observed as local
 * field 0 and sets dirty bit 0x1, while invalidateAll sets 0x2. When either bit is set,
 * executeBindings reads all model values in one pass and applies them to the views. The add
 * button's listener is a single OnClickListenerImpl kept in a field and pointed at the current
 * model on each rebind.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.im.business.group.viewmodel.GroupInfoViewModel;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

public class ImActivityGroupInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the title bar is looked up by id, in slot 8. The other slots of the nine-slot array
        // are filled by mapBindings from the root and the tagged views.
        sViewsWithIds.put(R.id.groupInfoTitle, 8);
    }
    // views
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    private final LinearLayout descLayout;
    @NonNull
    private final LinearLayout inviteLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final SimpleDraweeView groupPicture;
    @NonNull
    private final TextView groupNameText;
    @NonNull
    private final TextView membersCountText;
    @NonNull
    private final LinearLayout adminLayout;
    @NonNull
    private final Button addButton;
    @Nullable
    private GroupInfoViewModel mViewModel;
    /**
     * Created on the first rebind that has a model and reused afterwards, so the button keeps one
     * listener object across rebinds.
     */
    private OnClickListenerImpl mViewModelOnClickListener;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1;

    public ImActivityGroupInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, local id 0, which holds the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.groupPicture = (SimpleDraweeView) bindings[4];
        this.groupPicture.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[8];
        this.infoLayout = (LinearLayout) bindings[2];
        this.infoLayout.setTag(null);
        // Slot 0 is the root view, held here as descLayout.
        this.descLayout = (LinearLayout) bindings[0];
        this.descLayout.setTag(null);
        this.inviteLayout = (LinearLayout) bindings[1];
        this.inviteLayout.setTag(null);
        this.adminLayout = (LinearLayout) bindings[3];
        this.adminLayout.setTag(null);
        this.groupNameText = (TextView) bindings[5];
        this.groupNameText.setTag(null);
        this.membersCountText = (TextView) bindings[6];
        this.membersCountText.setTag(null);
        this.addButton = (Button) bindings[7];
        this.addButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full pass. executeBindings applies model values when bit 0x1 or 0x2
            // is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 maps to the view model, and any other id returns false.
        if (6 == variableId) {
            setViewModel((GroupInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GroupInfoViewModel ViewModel) {
        // Registering the model in slot 0 lets its notifications reach onFieldChange. Passing null
        // unregisters the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GroupInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GroupInfoViewModel ViewModel, int fieldId) {
        // Only BR._all marks the binding dirty. Notifications for a single property return false
        // and are ignored.
        if (fieldId == com.cyroza.mim.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupInfoViewModel viewModel = mViewModel;
        boolean viewModelInvalid = false;
        OnClickListenerImpl viewModelAddGroupListener = null;
        Object viewModelGroupInfoBody = null;
        String viewModelPicUrl = null;
        String viewModelGroupMembersCount = null;
        String viewModelGroupName = null;
        int viewModelValidate = 0;
        int infoLayoutVisibility = 0;
        int inviteLayoutVisibility = 0;
        int adminLayoutVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves every value at its default: invalid false, body null and
            // validate 0. All three sections are then GONE, the texts and picture URL are null,
            // and the button gets a null listener.
            if (viewModel != null) {
                // read viewModel.groupInfoBody
                viewModelGroupInfoBody = viewModel.getGroupInfoBody();
                // Creates the listener on first use and points it at the current model. setValue
                // returns the listener itself here because the model is non-null.
                viewModelAddGroupListener = ((mViewModelOnClickListener == null) ? (mViewModelOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickListener).setValue(viewModel);
                // read viewModel.invalid
                viewModelInvalid = viewModel.isInvalid();
                viewModelGroupMembersCount = viewModel.getGroupMembersCount();
                viewModelPicUrl = viewModel.getPicUrl();
                viewModelGroupName = viewModel.getGroupName();
                // read viewModel.validate
                viewModelValidate = viewModel.getValidate();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelInvalid) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelGroupInfoBody != null) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelValidate == 2) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // read viewModel.invalid ? View.VISIBLE : View.GONE
                inviteLayoutVisibility = viewModelInvalid ? View.VISIBLE : View.GONE;
                // read viewModel.groupInfoBody != null ? View.VISIBLE : View.GONE
                infoLayoutVisibility = viewModelGroupInfoBody != null ? View.VISIBLE : View.GONE;
                // read viewModel.validate == 2 ? View.VISIBLE : View.GONE
                adminLayoutVisibility = viewModelValidate == 2 ? View.VISIBLE : View.GONE;
        }
        // Example: validate 2 shows the admin section and any other value hides it. invalid true
        // shows the invite section, and a non-null groupInfoBody shows the info section.
        if ((dirtyFlags & 0x3L) != 0) {
            // Image loading goes through the model's static loadImage, which is still called with
            // a null URL when no model is set.
            GroupInfoViewModel.loadImage(this.groupPicture, viewModelPicUrl);
            this.infoLayout.setVisibility(infoLayoutVisibility);
            this.inviteLayout.setVisibility(inviteLayoutVisibility);
            this.adminLayout.setVisibility(adminLayoutVisibility);
            TextViewBindingAdapter.setText(this.groupNameText, viewModelGroupName);
            TextViewBindingAdapter.setText(this.membersCountText, viewModelGroupMembersCount);
            // A null listener, from a null model, clears the button's click handler.
            this.addButton.setOnClickListener(viewModelAddGroupListener);
        }
    }
    /**
     * Forwards a click to the model's addGroup, then reports the click to the analytics auto-track
     * helper. value must be set through setValue before any click reaches onClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private GroupInfoViewModel value;
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            value.addGroup(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the handler.
         */
        public OnClickListenerImpl setValue(GroupInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

    }

}
