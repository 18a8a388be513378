/*
 * Connects AddFriendVerifyViewModel to the add-friend verify layout. The constructor uses
 * mapBindings to find the views by the ids in sViewsWithIds, then requests a first pass.
 * setViewModel and changes observed on the view model set bits in mDirtyFlags. executeBindings
 * takes and clears those bits under the lock, then copies the view model's icon and nick into the
 * head image and name. Only those two views are filled from the view model. The two EditTexts and
 * the title bar are exposed for the page to use directly.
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
import com.cyroza.friend.viewmodel.AddFriendVerifyViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binds AddFriendVerifyViewModel to the friend request page: the head and name of the user, the verify note and the remark boxes.
 */
public class ActivityAddFriendVerifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.icon_view, 2);
        sViewsWithIds.put(R.id.nick_text, 3);
        sViewsWithIds.put(R.id.et_add_friend_verify, 4);
        sViewsWithIds.put(R.id.et_friend_remark_name, 5);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    private final SimpleDraweeView iconView;
    @NonNull
    private final TextView nickText;
    @NonNull
    public final EditText etAddFriendVerify;
    @NonNull
    public final EditText etFriendRemarkName;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private AddFriendVerifyViewModel mViewModel;
    /**
     * Bit 1 means the view model changed, and bit 2 means a full rebind was requested. It starts
     * with all bits set, but the constructor's invalidateAll replaces that with 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddFriendVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields. The view model is local field 0.
        super(bindingComponent, root, 1);
        // Six slots: the root plus the five id'd views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout's tag on the root so it is not read as a binding tag.
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.iconView = (SimpleDraweeView) bindings[2];
        this.nickText = (TextView) bindings[3];
        this.etAddFriendVerify = (EditText) bindings[4];
        this.etFriendRemarkName = (EditText) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit is set until setViewModel adds
            // bit 1.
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
        // 5 is the binding variable id this class treats as its view model, the same id
        // notifyPropertyChanged reports. Any other id is refused with false.
        if (5 == variableId) {
            setViewModel((AddFriendVerifyViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AddFriendVerifyViewModel viewModel) {
        // Registers the view model as observed local field 0, so its change notifications arrive
        // in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public AddFriendVerifyViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means all properties changed, and only that marks the view model dirty. A
        // change to one named property returns false and triggers no rebind.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddFriendVerifyViewModel viewModel = this.mViewModel;
        // The 0x3 mask runs this on either bit. With a null view model the head and name keep
        // whatever they showed before.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            GomeDrawee.adaptSrcToDrawee(iconView, viewModel.icon);
            TextViewBindingAdapter.setText(nickText, viewModel.nick);
        }
    }
}
