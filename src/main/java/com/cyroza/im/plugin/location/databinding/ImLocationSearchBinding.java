/*
 * Binds the location search layout to a LocationSearchViewModel so that tapping the location text
 * calls the view model's onLocationClick. The constructor maps the inflated views into fields and
 * marks the binding dirty. setHandlers stores the view model and sets a dirty bit. The next
 * executeBindings reads and clears those bits, then attaches or removes a shared click listener.
 * The static inflate and bind helpers create instances, and bind checks the root's tag before
 * constructing.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.plugin.location.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.ptr.view.PtrRecyclerView;

import org.cyroza.widget.GCommonTitleBar;

public class ImLocationSearchBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView locationTv;
    @NonNull
    public final PtrRecyclerView prlLocation;
    /**
     * Cached click listener, created on the first pass that has a non-null view model and reused
     * afterwards, so later rebinds only swap the view model it points at.
     */
    private OnClickListenerImpl mHandlersOnLocationClickAndroidViewViewOnClickListener;
    @Nullable
    private LocationSearchViewModel mHandlers;
    @NonNull
    public final GCommonTitleBar titlebar;
    /**
     * Bit 1 means the handlers variable changed and bit 2 means a full invalidation; it starts
     * with all bits set and invalidateAll in the constructor overwrites it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.prl_location, 3);
    }

    public ImLocationSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root LinearLayout, 1 is locationTv, and 2 and 3 are titlebar and
        // prlLocation as listed in sViewsWithIds; the casts below depend on this order.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.locationTv = (TextView) bindings[1];
        this.locationTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prlLocation = (PtrRecyclerView) bindings[3];
        this.titlebar = (GCommonTitleBar) bindings[2];
        setRootTag(root);
        // Schedules the first executeBindings, which sets locationTv's click listener to null
        // until a view model is supplied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation bit is set; executeBindings tests the mask 3, so both
            // this value and setHandlers' bit 1 cause the listener update.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the only variable this binding accepts; any other id returns false so the caller
        // knows nothing was applied.
        if (4 == variableId) {
            setHandlers((LocationSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setHandlers(@Nullable LocationSearchViewModel Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // concurrent pass cannot drop this change.
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 4 changed, then schedules a rebind that
        // applies the new view model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public LocationSearchViewModel getHandlers() {
        return this.mHandlers;
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl handlerOnLocationClickAndroidViewViewOnClickListener = null;
        // Copying and clearing in one locked step means changes made while this pass runs stay
        // flagged for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocationSearchViewModel handlers = this.mHandlers;
        // Example: after setHandlers(vm) the flags are 1, and 1 & 3 is nonzero, so the listener is
        // pointed at vm; after setHandlers(null) the listener variable stays null.
        if (!((dirtyFlags & 3) == 0 || handlers == null)) {
            if (this.mHandlersOnLocationClickAndroidViewViewOnClickListener == null) {
                handlerOnLocationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mHandlersOnLocationClickAndroidViewViewOnClickListener = handlerOnLocationClickAndroidViewViewOnClickListener;
            } else {
                handlerOnLocationClickAndroidViewViewOnClickListener = this.mHandlersOnLocationClickAndroidViewViewOnClickListener;
            }
            // setValue returns the listener itself for a non-null view model and null otherwise.
            handlerOnLocationClickAndroidViewViewOnClickListener = handlerOnLocationClickAndroidViewViewOnClickListener.setValue(handlers);
        }
        // Runs on any dirty pass even when handlers is null, so removing the view model also
        // removes the click handler.
        if ((dirtyFlags & 3) != 0) {
            this.locationTv.setOnClickListener(handlerOnLocationClickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ImLocationSearchBinding) DataBindingUtil.inflate(inflater, cn.cyroza.staff.R.layout.im_location_search, root, attachToRoot, component);
    }

    @NonNull
    public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then goes through bind's tag check.
        return bind(inflater.inflate(cn.cyroza.staff.R.layout.im_location_search, null, false), component);
    }

    @NonNull
    public static ImLocationSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root carrying this layout's tag is accepted; any other view, including an
        // untagged one, causes the exception below.
        if ("layout/im_location_search_0".equals(view.getTag())) {
            return new ImLocationSearchBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private LocationSearchViewModel value;

        public OnClickListenerImpl setValue(LocationSearchViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller install no listener instead of
            // one without a target.
            return value == null ? null : this;
        }

        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // The view model handles the click first, then the click is reported to the
            // SensorsData auto-track helper.
            this.value.onLocationClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
