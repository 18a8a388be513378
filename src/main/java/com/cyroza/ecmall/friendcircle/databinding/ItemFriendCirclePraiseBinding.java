/*
 * Shows the users who praised a post: executeBindings reads the praise user list from a
 * FriendCirclePraiseViewModel and hands it to the FriendSimplifySpanTextView, which renders it.
 * Setting the view model or receiving a whole-object change from it sets a dirty bit and requests
 * a rebind, and the shown list is only refreshed on that later pass.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCirclePraiseViewModel;
import com.cyroza.ecmall.friendcircle.widget.FriendSimplifySpanTextView;

import java.util.List;

public class ItemFriendCirclePraiseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The view with R.id.ll_praise has no binding tag, so it is found by id and stored in slot
        // 2; praiseLayout is exposed to callers, but nothing here writes to it.
        viewIdMap.put(R.id.ll_praise, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    public final LinearLayout praiseLayout;
    @NonNull
    private final FriendSimplifySpanTextView praiseText;
    @Nullable
    private FriendCirclePraiseViewModel viewModel;


    public ItemFriendCirclePraiseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.praiseLayout = (LinearLayout) bindings[2];
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.praiseText = (FriendSimplifySpanTextView) bindings[1];
        this.praiseText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so the next pass rereads the list even with no new
            // view model.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 5 reaches setViewModel; anything else is rejected with false.
        if (5 == variableId) {
            setViewModel((FriendCirclePraiseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendCirclePraiseViewModel viewModel) {
        // Listener registration at local id 0 is what routes later notifications to
        // onViewModelChanged.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((FriendCirclePraiseViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(FriendCirclePraiseViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change; notifications for a single property are
            // ignored here.
            case 0:
                {
                    synchronized (this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy then clear under the lock, so bits set during the pass are kept for the next
            // one.
            this.dirtyFlags = 0;
        }
        List<UserEntity> viewModelPraiseUsers = null;
        FriendCirclePraiseViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.praiseUsers
                    viewModelPraiseUsers = viewModel.getPraiseUsers();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null view model the text view receives a null list.
            this.praiseText.setPraiseUser(viewModelPraiseUsers);
        }
    }
}
