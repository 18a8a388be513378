/*
 * Gives the video preview page typed access to its title bar and player. setViewModel keeps the
 * model in a field, but setVariable refuses every id and executeBindings writes nothing. The model
 * therefore reaches this class only through setViewModel, and no view is changed by it.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.DynamicVideoPreviewViewModel;
import com.cyroza.liteav.play.SuperPlayerView;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The picked video of a new dynamic, before it is published: the title bar (back, delete) and the
 * player. Its view model takes the title bar's clicks; nothing of it is bound to views.
 */
public class ActivityFriendCircleVideoPreviewBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final SuperPlayerView previewPlayer;
    @Nullable
    private DynamicVideoPreviewViewModel mViewModel;

    static {
        // The title bar and the player take slots 1 and 2; slot 0 is the root, hence the 3 slots
        // in mapBindings.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.preview_player, 2);
    }

    public ActivityFriendCircleVideoPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.previewPlayer = (SuperPlayerView) bindings[2];
        setRootTag(root);
    }

    /**
     * Only stores the model; no dirty flag is set and no rebind is requested, as nothing is bound.
     */
    public void setViewModel(@Nullable DynamicVideoPreviewViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for all ids, even the view model's, so the model can only be set through
        // setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
