/*
 * Binds a form to one LocationAddViewModel: a title bar, editable name, address and phone fields,
 * and category and district text views. Bit 0x1 of mDirtyFlags marks a new or fully changed view
 * model and 0x2 the initial bind. Every step here tests the combined mask 0x3, so either bit
 * rereads all five strings and rewrites all five views. The binding is one-way: it only writes
 * view model values into the views, and nothing here copies user edits back.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationAddViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class ActivityFriendCircleLocationAddBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // No expression binds the title bar, so it is looked up by id into slot 6.
        sViewsWithIds.put(R.id.tb_location_add_title_bar, 6);
    }

    @NonNull
    public final EditText addressEdit;
    @NonNull
    public final EditText nameEdit;
    @NonNull
    public final EditText telEdit;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView districtText;
    // variables
    @Nullable
    private LocationAddViewModel mViewModel;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityFriendCircleLocationAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        // Seven slots: 0 root, 1 name, 2 district, 3 address, 4 category, 5 phone, 6 title bar.
        // The casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.addressEdit = (EditText) bindings[3];
        this.addressEdit.setTag(null);
        this.nameEdit = (EditText) bindings[1];
        this.nameEdit.setTag(null);
        this.telEdit = (EditText) bindings[5];
        this.telEdit.setTag(null);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[6];
        this.categoryText = (TextView) bindings[4];
        this.categoryText.setTag(null);
        this.districtText = (TextView) bindings[2];
        this.districtText.setTag(null);
        setRootTag(root);

        // Schedules the first pass, which fills the fields from whatever view model is set by
        // then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set. This layout has no separate setup step, so the bit just makes
                // the 0x3 checks pass on the first bind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17, the view model, belongs to this layout; every other id returns
        // false.
        if (17 == variableId) {
            setViewModel((LocationAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LocationAddViewModel ViewModel) {
        // Slot 0 listens to the view model. Passing null stops listening, and the next pass then
        // gives every field null text.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LocationAddViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LocationAddViewModel viewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) dirties the form; a notice about one property
        // alone refreshes no field.
        if (fieldId == 0) {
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
            // Snapshot and reset under the lock, so notices that come in during the pass stay
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLocationName5 = null;
        java.lang.String viewModelLocationTel2 = null;
        java.lang.String viewModelLocationAddress6 = null;
        java.lang.String viewModelLocationCategory3 = null;
        java.lang.String viewModelLocationDistrict4 = null;
        LocationAddViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves all five strings null, so all five views receive null
                // text.
                if (viewModel != null) {
                    // read viewModel.locationName
                    viewModelLocationName5 = viewModel.getLocationName();
                    // read viewModel.locationTel
                    viewModelLocationTel2 = viewModel.getLocationTel();
                    // read viewModel.locationAddress
                    viewModelLocationAddress6 = viewModel.getLocationAddress();
                    // read viewModel.locationCategory
                    viewModelLocationCategory3 = viewModel.getLocationCategory();
                    // read viewModel.locationDistrict
                    viewModelLocationDistrict4 = viewModel.getLocationDistrict();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText leaves a view untouched when its current text already equals the new value,
            // so a rebind does not reset a field whose text is unchanged.
            TextViewBindingAdapter.setText(this.addressEdit, viewModelLocationAddress6);
            TextViewBindingAdapter.setText(this.nameEdit, viewModelLocationName5);
            TextViewBindingAdapter.setText(this.telEdit, viewModelLocationTel2);
            TextViewBindingAdapter.setText(this.categoryText, viewModelLocationCategory3);
            TextViewBindingAdapter.setText(this.districtText, viewModelLocationDistrict4);
        }
    }
}
