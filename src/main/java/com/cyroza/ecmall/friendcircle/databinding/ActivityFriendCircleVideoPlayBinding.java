/*
 * Gives the full-screen video page typed access to its player and progress bar, found once in the
 * constructor. Nothing is bound, so the page works on the two views itself.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.liteav.play.SuperPlayerView;

/**
 * The video of a dynamic played full screen: the player and the download's progress. The layout
 * has no variables.
 */
public class ActivityFriendCircleVideoPlayBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final SuperPlayerView playerView;
    @NonNull
    public final ProgressBar progressBar;

    static {
        // Slot 0 is the root, so the player and the progress bar take slots 1 and 2 of the 3-slot
        // array.
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }

    public ActivityFriendCircleVideoPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.playerView = (SuperPlayerView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        // Tags the root with this binding so the library can look it up from the view.
        setRootTag(root);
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
        // No variables: every id is refused.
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
