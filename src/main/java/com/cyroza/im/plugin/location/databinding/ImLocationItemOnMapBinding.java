/*
 * Binds one row of a place list to its views: a bean supplying the name, address and a first-row
 * flag, and a handler object that receives row clicks. Setters store the variable, set a dirty bit
 * and request a rebind; executeBindings later takes and clears the bits under the lock and updates
 * only the views those bits affect. Bit 0x1 marks the item, 0x2 the handler and 0x4 a full
 * refresh, and the item is also observed, so its change notifications set bit 0x1 again.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.BR;
import com.cyroza.im.plugin.location.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLocationItemOnMapBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivItemCheck;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvName;
    @Nullable
    private LocationSelectItemViewBean mItem;
    @Nullable
    private LocationSelectItemViewModel mHanlders;
    /**
     * Reused across rebinds, so a new handler only swaps the target instead of creating a new
     * listener.
     */
    private OnClickListenerImpl mHanldersOnItemClickAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, which
     * both the 0x5 item mask and the 0x6 handler mask include.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // Only the check icon is found by its id, at slot 3; the root and both text views take
        // slots 0 to 2 from their binding tags.
        sViewsWithIds.put(R.id.iv_item_check, 3);
    }

    public ImLocationItemOnMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields; slot 0 is used for the item by setItem and
        // onFieldChange.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.ivItemCheck = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Binding tags are cleared once each bound view is captured in a field.
        this.mboundView0.setTag(null);
        this.tvAddress = (TextView) bindings[2];
        this.tvAddress.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces the bits; 0x4 alone makes every item and
            // handler section run.
            mDirtyFlags = 0x4L;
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
        if (BR.item == variableId) {
            setItem((LocationSelectItemViewBean) variable);
        } else if (BR.hanlders == variableId) {
            setHanlders((LocationSelectItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable LocationSelectItemViewBean Item) {
        // Registers the new item as observed field 0, replacing any earlier registration, so its
        // property changes reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public LocationSelectItemViewBean getItem() {
        return mItem;
    }

    public void setHanlders(@Nullable LocationSelectItemViewModel Hanlders) {
        // Unlike the item, the handler is not observed; only replacing it triggers a rebind of the
        // click listener.
        this.mHanlders = Hanlders;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hanlders);
        super.requestRebind();
    }

    @Nullable
    public LocationSelectItemViewModel getHanlders() {
        return mHanlders;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((LocationSelectItemViewBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(LocationSelectItemViewBean Item, int fieldId) {
        // Only a notification for all properties marks the item dirty; a notification naming a
        // single property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsFirst = false;
        String itemName = null;
        LocationSelectItemViewModel hanlders = mHanlders;
        String itemAddress = null;
        LocationSelectItemViewBean item = mItem;
        OnClickListenerImpl hanldersOnItemClick = null;
        String addressText = null;
        String nameText = null;

        // Example: after setItem on a non-first row, dirtyFlags is 0x1; isFirst is false, so 0x8
        // and 0x20 are added, giving 0x29, which reads the address (0x8) and the name (0x30)
        // below. A first row adds 0x10 and 0x40 instead, so the address is never read. A null item
        // leaves the flag false and both texts null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.isFirst
                    itemIsFirst = item.isFirst;
                }
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemIsFirst) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no handler, hanldersOnItemClick stays null and the root's click listener is
            // cleared below.
            if (hanlders != null) {
                // read hanlders::onItemClick
                mHanldersOnItemClickAndroidViewViewOnClickListener = (mHanldersOnItemClickAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl() : mHanldersOnItemClickAndroidViewViewOnClickListener;
                hanldersOnItemClick = mHanldersOnItemClickAndroidViewViewOnClickListener.setValue(hanlders);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (item != null) {
                    // read item.address
                    itemAddress = item.address;
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.name;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // the first item shows the "location" label as its name and its name as the address
                addressText = itemIsFirst ? itemName : itemAddress;
                // Example: a first row named Home shows the location string in tvName and Home in
                // tvAddress; any other row shows its own name and address.
                nameText = itemIsFirst ? this.tvName.getResources().getString(R.string.location) : itemName;
        }
        if ((dirtyFlags & 0x5L) != 0) {

                TextViewBindingAdapter.setText(this.tvAddress, addressText);
                TextViewBindingAdapter.setText(this.tvName, nameText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Runs for handler or full-refresh changes only, so an item change leaves the
                // click listener as it was.
                this.mboundView0.setOnClickListener(hanldersOnItemClick);
        }
    }

    @NonNull
    public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // The layout id is read from cn.cyroza.staff.R, while view ids use this package's R.
        return DataBindingUtil.<ImLocationItemOnMapBinding>inflate(inflater, cn.cyroza.staff.R.layout.im_location_item_on_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.cyroza.staff.R.layout.im_location_item_on_map, null, false), bindingComponent);
    }

    @NonNull
    public static ImLocationItemOnMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationItemOnMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views whose root tag does not name this layout, which stops binding a view
        // inflated from another layout.
        if (!"layout/im_location_item_on_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImLocationItemOnMapBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private LocationSelectItemViewModel value;
        /**
         * Returns null when no handler is given, so setOnClickListener receives null and the row
         * has no click action.
         */
        public OnClickListenerImpl setValue(LocationSelectItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Forwards to the handler, then hands the view to SensorsDataAutoTrackHelper to record
            // the click.
            value.onItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
