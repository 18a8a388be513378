/*
 * Gives callers the emoticon toggle and the face picker views of a LinearLayout-rooted layout.
 * These include two emoticon ImageViews in a FrameLayout, a face container, a ViewPager, and a
 * RadioGroup with two tab buttons. It binds no data variables. The static block maps nine ids,
 * drawn from three R classes, to slots 1 to 9, and mapBindings fills a ten-slot array with the
 * root in slot 0. The constructor casts each slot into its field and schedules one pass, which
 * only clears the dirty flag.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.social.R;

public class LayoutTopicFaceBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        // The keys must be the ids the inflated views actually carry. A key from the wrong R class
        // leaves its slot empty, and the field cast from that slot is then null.
        idViewMap.put(R.id.fl_emoticons, 1);
        idViewMap.put(cn.cyroza.staff.R.id.iv_emoticons_normal, 2);
        idViewMap.put(cn.cyroza.staff.R.id.iv_emoticons_checked, 3);
        idViewMap.put(cn.cyroza.staff.R.id.ly_more_chat_option, 4);
        idViewMap.put(cn.cyroza.staff.R.id.fl_face_container, 5);
        idViewMap.put(cn.cyroza.staff.R.id.vPager, 6);
        idViewMap.put(cn.cyroza.staff.R.id.rg_face_tab_group, 7);
        idViewMap.put(com.cyroza.mim.R.id.rb_face_tab_system, 8);
        idViewMap.put(cn.cyroza.staff.R.id.rb_face_tab_add, 9);
    }

    @NonNull
    public final FrameLayout flEmoticons;
    @NonNull
    public final FrameLayout llFaceContainer;
    @NonNull
    public final ImageView ivEmoticonsChecked;
    @NonNull
    public final ImageView ivEmoticonsNormal;
    @NonNull
    public final LinearLayout faceLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RadioButton rbFaceTabAdd;
    @NonNull
    public final RadioButton rbFaceTabSystem;
    @NonNull
    public final RadioGroup rgFaceTabs;
    @NonNull
    public final ViewPager vpFace;
    private long dirtyFlags = -1;

    public LayoutTopicFaceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 10, includedLayouts, idViewMap);
        this.flEmoticons = (FrameLayout) bindings[1];
        // The field names do not follow the ids. llFaceContainer is the FrameLayout with id
        // fl_face_container (slot 5), and faceLayout below is the LinearLayout with id
        // ly_more_chat_option (slot 4).
        this.llFaceContainer = (FrameLayout) bindings[5];
        this.ivEmoticonsChecked = (ImageView) bindings[3];
        this.ivEmoticonsNormal = (ImageView) bindings[2];
        this.faceLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbFaceTabAdd = (RadioButton) bindings[9];
        this.rbFaceTabSystem = (RadioButton) bindings[8];
        // rgFaceTabs comes from rg_face_tab_group (slot 7), and vpFace comes from vPager (slot 6).
        // Each cast must match the widget type in the layout, or construction throws.
        this.rgFaceTabs = (RadioGroup) bindings[7];
        this.vpFace = (ViewPager) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clears the flags under the lock. No view is updated, because this binding has no
            // variables to apply.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while keeping nothing, since this class holds no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }
}
