/*
 * Wires an AddFriendsViewModel to the add-friends header: six text rows get click listeners taken
 * from the view model, and an included search layout keeps a binding of its own. setViewModel, or
 * a change that the observed view model reports, sets a dirty bit and asks for a rebind.
 * executeBindings later reads and clears the bits, sets the listeners, and then runs the search
 * layout's pending bindings. mDirtyFlags is the state these callers share, and it is only read or
 * written while holding the binding's monitor.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.friend.R;
import com.cyroza.friend.viewmodel.AddFriendsViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;

/**
 * Header of the add-friends page: the search box and the ways to add a friend (scan, phone contacts, nearby, shake, number, my QR code).
 */
public class IncludeHeaderAddFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The included search layout sits under view index 0, the root. Its binding goes into slot
        // 7 of the array that mapBindings fills, which the constructor casts to
        // CommonSearchTvLayoutBinding.
        sIncludes.setIncludes(0, new String[]{"common_search_tv_layout"}, new int[]{7}, new int[]{R.layout.common_search_tv_layout});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, so slots 1 to 6 are the six
        // rows in this order.
        sViewsWithIds.put(R.id.scan_layout, 1);
        sViewsWithIds.put(R.id.contact_layout, 2);
        sViewsWithIds.put(R.id.nearby_layout, 3);
        sViewsWithIds.put(R.id.shake_layout, 4);
        sViewsWithIds.put(R.id.gome_number_layout, 5);
        sViewsWithIds.put(R.id.qr_code_layout, 6);
    }

    @NonNull
    public final TextView scanLayout;
    @NonNull
    public final TextView contactLayout;
    @NonNull
    public final TextView nearbyLayout;
    @NonNull
    public final TextView shakeLayout;
    @NonNull
    public final TextView gomeNumberLayout;
    @NonNull
    public final TextView qrCodeLayout;
    @Nullable
    public final CommonSearchTvLayoutBinding commonSearchTv;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private AddFriendsViewModel mViewModel;
    /**
     * Bit value 1 means the view model was set or changed, and bit value 2 means everything must
     * be rebound. The starting -1 sets all bits until the constructor's invalidateAll replaces it
     * with 2.
     */
    private long mDirtyFlags = -1L;

    public IncludeHeaderAddFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding keeps; the view model uses slot 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.scanLayout = (TextView) bindings[1];
        this.contactLayout = (TextView) bindings[2];
        this.nearbyLayout = (TextView) bindings[3];
        this.shakeLayout = (TextView) bindings[4];
        this.gomeNumberLayout = (TextView) bindings[5];
        this.qrCodeLayout = (TextView) bindings[6];
        this.commonSearchTv = (CommonSearchTvLayoutBinding) bindings[7];
        // Registers the search layout as a child binding; invalidateAll, hasPendingBindings and
        // executeBindings below also pass through to it.
        setContainedBinding(this.commonSearchTv);
        // Stores this binding on the root view, so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The search layout is invalidated too, so the next pass rebinds it in full as well.
        commonSearchTv.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the search layout counts as pending here, because executeBindings runs
        // it.
        if (commonSearchTv.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 5 is accepted, and it is taken as the view model; any other id returns
        // false, so the caller knows this layout has no such variable.
        if (5 == variableId) {
            setViewModel((AddFriendsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AddFriendsViewModel viewModel) {
        // Moves the observation in slot 0 to the new view model, so changes from a previous one no
        // longer reach onFieldChange; passing null just drops the observation.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public AddFriendsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change in slot 0 that is reported with field id 0 dirties the binding; any other
        // field id returns false and causes no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that lands while the
            // listeners are being set leaves a fresh bit and a new pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddFriendsViewModel viewModel = this.mViewModel;
        // Example: after setViewModel, dirtyFlags is 1, and 1 & 0x3 is nonzero, so the listeners
        // are set; after invalidateAll it is 2, which is also nonzero. With a null view model no
        // listener is touched.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            scanLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel.getOnScanClick()));
            contactLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel.getContactClick()));
            nearbyLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel.getNearByClick()));
            shakeLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel.getSharkClick()));
            gomeNumberLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel.getGomeNumberClick()));
            qrCodeLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModel.getQrCodeClick()));
        }
        // The search layout is bound last, on every pass, whether or not this binding had dirty
        // bits.
        executeBindingsOn(commonSearchTv);
    }
}
