/*
 * Fills the remark page from a NewFriendReMarkModel: the head picture, nickname and extra info are
 * copied from the model's fields into views. The remark box is exposed for the page to read and
 * edit. The binding observes the model as local field 0 and rebinds those three views when the
 * model is replaced, when it reports a whole-object change, or on a full invalidation. The icon,
 * nick and extra info views are private and only reachable through the binding pass.
 */
package com.cyroza.friend.databinding;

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
import cn.com.cyroza.dalmevan.utils.GomeDrawee;
import com.cyroza.friend.R;
import com.cyroza.friend.viewmodel.NewFriendReMarkModel;
import com.facebook.drawee.view.SimpleDraweeView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binds NewFriendReMarkModel to the remark page: the head of the new friend, name and note, and the remark box.
 */
public class ActivityNewFriendReMarkBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views take slots 1 to 5 after the root, so mapBindings is asked for 6 entries.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.icon_view, 2);
        sViewsWithIds.put(R.id.nick_text, 3);
        sViewsWithIds.put(R.id.extra_info_text, 4);
        sViewsWithIds.put(R.id.remark_edit_text, 5);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    /**
     * Private because only executeBindings writes to it. Page code works with the title bar and
     * remark box instead.
     */
    @NonNull
    private final SimpleDraweeView iconView;
    @NonNull
    private final TextView nickText;
    @NonNull
    private final TextView extraInfoText;
    /**
     * Public and never written by the binding, so any text the user types is not overwritten by a
     * rebind.
     */
    @NonNull
    public final EditText remarkEditText;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private NewFriendReMarkModel mViewModel;
    private long mDirtyFlags = -1L;

    public ActivityNewFriendReMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, for the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.iconView = (SimpleDraweeView) bindings[2];
        this.nickText = (TextView) bindings[3];
        this.extraInfoText = (TextView) bindings[4];
        this.remarkEditText = (EditText) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 on its own still passes the 0x3 test, so the three model views are refreshed
            // too when a model is set.
            mDirtyFlags = 2L;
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
        // Id 5 goes to setViewModel. Other ids are refused with false.
        if (5 == variableId) {
            setViewModel((NewFriendReMarkModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable NewFriendReMarkModel viewModel) {
        // Moves the change listener to the new model so its notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public NewFriendReMarkModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model's fields are read directly and not observed one by one. Only a whole-object
        // change, field id 0, causes them to be read again.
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
            // Flags are read and cleared atomically with respect to setViewModel and
            // onFieldChange.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewFriendReMarkModel viewModel = this.mViewModel;
        // A single branch covers both a new model (bit 1) and a full invalidation (bit 2). A null
        // model leaves the three views unchanged.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // Hands the model's icon value to the drawee view to load the picture.
            GomeDrawee.adaptSrcToDrawee(iconView, viewModel.icon);
            // Goes through the binding adapter rather than calling setText directly.
            TextViewBindingAdapter.setText(nickText, viewModel.nick);
            TextViewBindingAdapter.setText(extraInfoText, viewModel.extraInfo);
        }
    }
}
