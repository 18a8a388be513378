/*
 * Holds direct references to the views of the shake page, looked up once when the binding is built
 * from the inflated root. The constructor walks the view tree with mapBindings, keeps each view in
 * its final field, then calls invalidateAll to queue a first binding pass. No variable is bound
 * and no field is observed, so a binding pass only reads and resets the dirty flags. The page code
 * fills the views itself through the public fields.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.friend.R;
import com.facebook.drawee.view.SimpleDraweeView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * The shake page: the shake pictures, the tip, and the user that a shake found.
 */
public class ActivityImaddShakeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids take slots 1 to 7 and the array passed below needs 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.static_image, 2);
        sViewsWithIds.put(R.id.gif_image, 3);
        sViewsWithIds.put(R.id.tip_text, 4);
        sViewsWithIds.put(R.id.shake_user_layout, 5);
        sViewsWithIds.put(R.id.shake_user_icon, 6);
        sViewsWithIds.put(R.id.shake_user_name, 7);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final SimpleDraweeView staticImage;
    @NonNull
    public final SimpleDraweeView gifImage;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final LinearLayout shakeUserLayout;
    @NonNull
    public final SimpleDraweeView shakeUserIcon;
    @NonNull
    public final TextView shakeUserName;
    @NonNull
    private final LinearLayout rootView;
    /**
     * Starts with every bit set, so the binding already counts as pending before the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityImaddShakeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields, and this layout observes none.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root. setRootTag below then
        // links the root view back to this binding.
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.staticImage = (SimpleDraweeView) bindings[2];
        this.gifImage = (SimpleDraweeView) bindings[3];
        this.tipText = (TextView) bindings[4];
        this.shakeUserLayout = (LinearLayout) bindings[5];
        this.shakeUserIcon = (SimpleDraweeView) bindings[6];
        this.shakeUserName = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the only flag this class ever sets. It keeps hasPendingBindings true
            // until the queued pass runs.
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
        // No variables exist in this layout, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. Nothing is bound, so no view is touched
        // afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
