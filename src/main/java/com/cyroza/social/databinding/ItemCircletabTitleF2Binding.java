/*
 * Binds a two-text row to a CircleHomeTitleItemViewModel. The constructor maps the inflated views
 * into fields, setViewModel (or setVariable) stores and observes the model, and executeBindings
 * copies the model's title and content into the two TextViews. dirtyFlags records what is stale:
 * bit 0 means a new or changed model, and bit 1 means a full refresh from invalidateAll. Every
 * entry point sets its bits under the object's lock and asks for a rebind, and executeBindings
 * later takes and clears all bits in one step. The separator line and the title row are exposed as
 * fields but get no bound values.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.mim.R;
import com.cyroza.social.circle.viewmodel.CircleHomeTitleItemViewModel;

public class ItemCircletabTitleF2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps views that carry no binding tag to slots 3 and 4 of the bindings array. The two ids
     * come from two different R classes, and each must match the id in the inflated layout.
     */
    @Nullable
    private static final SparseIntArray viewIds= new SparseIntArray();@NonNull
    public final TextView contentText;@NonNull
    public final View viewLine;@NonNull
    public final LinearLayout llTitle;@NonNull
    public final TextView titleText;@Nullable
    private CircleHomeTitleItemViewModel viewModel;@NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's final invalidateAll replaces this with 2.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.view_line, 3);
        viewIds.put(com.cyroza.social.R.id.ll_title, 4);
    }
    public ItemCircletabTitleF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot 0 is the root, slots 1 and 2 are the tagged text views, and slots 3 and 4 come from
        // viewIds. Only the tagged views have their tag cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.llTitle = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.viewLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 stands for a full refresh. executeBindings tests the mask 0x3, so this bit
            // alone is enough to rebind both texts.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != (long)0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the only variable accepted here. Any other id returns false and changes nothing.
        if (5 == variableId) {
            setViewModel((CircleHomeTitleItemViewModel) variable);        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CircleHomeTitleItemViewModel viewModel) {
        // Slot 0 is the single observed field counted by the 1 in the constructor's super call.
        // Changes reported by this model later reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((CircleHomeTitleItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(CircleHomeTitleItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty. Any other property id returns false and
            // schedules no rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during binding
        // sets a fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelContent = null;
        CircleHomeTitleItemViewModel viewModel = this.viewModel;

        // Example: after a bare setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so both
        // getters are read. A null model leaves both values null, and those nulls are passed to
        // the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.contentText, viewModelContent);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
}
