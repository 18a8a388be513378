/*
 * Exposes the eleven views of a ticket card layout: a RelativeLayout root with left and right
 * RelativeLayouts, title texts, a price RelativeLayout holding price texts, and a line View.
 * mapBindings fills an eleven-slot array, root at 0 and children at 1 to 10 per the id table, and
 * the constructor casts each slot into its field. No data is bound, so invalidateAll and
 * executeBindings only set and clear a single dirty bit.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImMsgItemIncludeTicketCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Ids come from two resource classes, but each maps to a distinct slot; for example
        // im_ticket_price maps to slot 8, which is read back as priceText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.im_ticket_left, 1);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_title, 2);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_title_des, 3);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_title_time, 4);
        sViewsWithIds.put(R.id.im_ticket_right, 5);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_price_layout, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_price_tag, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_price, 8);
        sViewsWithIds.put(R.id.im_ticket_price_line, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.im_ticket_price_des, 10);
    }

    @NonNull
    public final android.widget.RelativeLayout leftLayout;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView priceDesText;
    @NonNull
    public final android.widget.RelativeLayout priceLayout;
    @NonNull
    public final android.view.View priceLineView;
    @NonNull
    public final android.widget.TextView priceTagText;
    @NonNull
    public final android.widget.RelativeLayout rightLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView titleDesText;
    @NonNull
    public final android.widget.TextView titleTimeText;

    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets exactly 0x1.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ImMsgItemIncludeTicketCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots hold the root plus slots 1 to 10; the count must stay above the highest
        // slot in sViewsWithIds if entries are added.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftLayout = (android.widget.RelativeLayout) bindings[1];
        this.priceText = (android.widget.TextView) bindings[8];
        this.priceDesText = (android.widget.TextView) bindings[10];
        // Slots are read out of order, and each field's slot must match the number given to its id
        // in sViewsWithIds, for example slot 9 for im_ticket_price_line.
        this.priceLayout = (android.widget.RelativeLayout) bindings[6];
        this.priceLineView = (android.view.View) bindings[9];
        this.priceTagText = (android.widget.TextView) bindings[7];
        this.rightLayout = (android.widget.RelativeLayout) bindings[5];
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleDesText = (android.widget.TextView) bindings[3];
        this.titleTimeText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Called after every field is set, so the first rebind request comes only once the binding
        // is complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Every variable id is reported as accepted, and none is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
