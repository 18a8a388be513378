/*
 * Gives direct access to the views in the right-hand part of the search title bar: a send text
 * view, a search icon and their RelativeLayout root. No bindable variables or expressions exist,
 * so the dirty flag only records that a pass is pending and executeBindings just clears it.
 * Callers work with the public view fields. Instances come from the static inflate and bind
 * helpers, and bind rejects any view whose tag does not match this layout.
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

import com.cyroza.im.plugin.location.R;

public class ImLocationSearchTitleRightBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final RelativeLayout rlProductDetailTitleRight;
    @NonNull
    public final TextView tvSend;
    /**
     * Starts with all bits set; bit 1, written by invalidateAll, is the only value the code ever
     * sets afterwards.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_send, 1);
        sViewsWithIds.put(R.id.iv_search, 2);
    }

    public ImLocationSearchTitleRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root RelativeLayout, 1 is tvSend and 2 is ivSearch, matching the
        // casts below; only the root's tag is cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivSearch = (ImageView) bindings[2];
        this.rlProductDetailTitleRight = (RelativeLayout) bindings[0];
        this.rlProductDetailTitleRight.setTag(null);
        this.tvSend = (TextView) bindings[1];
        setRootTag(root);
        // Marks a pass as pending; that pass changes no views and only resets the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // Returns true for every id even though no variable exists, so a caller is told the value
        // was set while nothing changes.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // With nothing to bind, the pass only resets the flag so hasPendingBindings reports false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ImLocationSearchTitleRightBinding) DataBindingUtil.inflate(inflater, R.layout.im_location_search_title_right, root, attachToRoot, component);
    }

    @NonNull
    public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchTitleRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.im_location_search_title_right, null, false), component);
    }

    @NonNull
    public static ImLocationSearchTitleRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchTitleRightBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a root tagged for this layout; any other tag, or none, throws with the
        // actual tag in the message.
        if ("layout/im_location_search_title_right_0".equals(view.getTag())) {
            return new ImLocationSearchTitleRightBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
