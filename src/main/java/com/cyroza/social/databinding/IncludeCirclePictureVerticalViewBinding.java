/*
 * Binds nine images in a linear root layout, held as imageOne through imageNine. mapBindings fills
 * a ten-slot array from the table, and the constructor casts each image slot into its field. It
 * then clears the root's tag, attaches the binding to the root and calls invalidateAll, and the
 * resulting rebind clears the dirty flag and writes no image.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class IncludeCirclePictureVerticalViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Images one to three use cn.cyroza.staff.R ids and four to nine use this module's ids. Each
        // slot number equals the image's ordinal, so image_seven maps to 7.
        viewIdMap.put(R.id.iv_circle_item_image_one, 1);
        viewIdMap.put(R.id.iv_circle_item_image_two, 2);
        viewIdMap.put(R.id.iv_circle_item_image_three, 3);
        viewIdMap.put(com.cyroza.social.R.id.iv_circle_item_image_four, 4);
        viewIdMap.put(com.cyroza.social.R.id.iv_circle_item_image_five, 5);
        viewIdMap.put(com.cyroza.social.R.id.iv_circle_item_image_six, 6);
        viewIdMap.put(com.cyroza.social.R.id.iv_circle_item_image_seven, 7);
        viewIdMap.put(com.cyroza.social.R.id.iv_circle_item_image_eight, 8);
        viewIdMap.put(com.cyroza.social.R.id.iv_circle_item_image_nine, 9);
    }

    /**
     * The fields are declared alphabetically, not in slot order, and the slot for each is set by
     * its cast in the constructor.
     */
    @NonNull
    public final SimpleDraweeView imageEight;
    @NonNull
    public final SimpleDraweeView imageFive;
    @NonNull
    public final SimpleDraweeView imageFour;
    @NonNull
    public final SimpleDraweeView imageNine;
    @NonNull
    public final SimpleDraweeView imageOne;
    @NonNull
    public final SimpleDraweeView imageSeven;
    @NonNull
    public final SimpleDraweeView imageSix;
    @NonNull
    public final SimpleDraweeView imageThree;
    @NonNull
    public final SimpleDraweeView imageTwo;
    @NonNull
    private final LinearLayout rootLayout;


    private long pendingBindingFlags = -1L;

    public IncludeCirclePictureVerticalViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 10 is one past slot 9, with the nine images in slots 1 to 9 and the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        // Pairing imageEight with any index other than 8 would swap pictures with no error, since
        // all nine views share one type.
        this.imageEight = (SimpleDraweeView) bindings[8];
        this.imageFive = (SimpleDraweeView) bindings[5];
        this.imageFour = (SimpleDraweeView) bindings[4];
        this.imageNine = (SimpleDraweeView) bindings[9];
        this.imageOne = (SimpleDraweeView) bindings[1];
        this.imageSeven = (SimpleDraweeView) bindings[7];
        this.imageSix = (SimpleDraweeView) bindings[6];
        this.imageThree = (SimpleDraweeView) bindings[3];
        this.imageTwo = (SimpleDraweeView) bindings[2];
        // The root is cast last, after the images, and its tag is cleared before setRootTag stores
        // this binding on the root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is 1 after the constructor, and any nonzero value keeps hasPendingBindings
            // true.
            pendingBindingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reset to 0 under the same lock that invalidateAll and hasPendingBindings use.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingBindingFlags;
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Returns true for any id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
