/*
 * Maps the topic publisher's layout onto typed view fields and wires in the one included face
 * panel. It has no variables and binds no data of its own. The static tables tell mapBindings
 * which slot each view and the include fill, and the constructor casts those slots into the
 * fields. The dirty-flag methods pass every invalidate, pending check and execution on to the face
 * panel's binding, so the two stay in step.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

import org.cyroza.widget.CustomLoginLinearLayout;
import org.cyroza.widget.GCommonTitleBar;

/**
 * The topic publisher (activity_start_topic_new): the title and text, the elements' list, the
 * labels, the circle and shop rows, the add buttons and the face panel (layout_topic_face).
 */
public class ActivityStartTopicNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 17 slots: slot 0 is the root, slots 1 to 15 are the views with ids below, and
        // slot 16 is the included face layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The include sits in the root (index 0), is named layout_topic_face and lands in slot 16.
        // The three arrays must keep the same length and order.
        sIncludes.setIncludes(0,
                new String[] {"layout_topic_face"},
                new int[] {16},
                new int[] {R.layout.layout_topic_face});
        // Each id's number is its slot in the bindings array. Changing one here means changing the
        // matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.sv_content, 2);
        sViewsWithIds.put(R.id.et_input_topic_theme, 3);
        sViewsWithIds.put(R.id.tv_topic_theme_num, 4);
        sViewsWithIds.put(R.id.et_input_topic_content, 5);
        sViewsWithIds.put(R.id.lv_topic_elements, 6);
        sViewsWithIds.put(R.id.ll_topic_labels, 7);
        sViewsWithIds.put(R.id.rl_select_group, 8);
        sViewsWithIds.put(R.id.tv_group_name, 9);
        sViewsWithIds.put(R.id.rl_select_mshop, 10);
        sViewsWithIds.put(R.id.iv_select_mshop, 11);
        sViewsWithIds.put(R.id.rl_add_pic, 12);
        sViewsWithIds.put(R.id.rl_add_product, 13);
        sViewsWithIds.put(R.id.rl_add_shop, 14);
        sViewsWithIds.put(R.id.rl_add_label, 15);
    }

    @NonNull
    public final CustomLoginLinearLayout layoutRoot;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final ScrollView svContent;
    @NonNull
    public final EditText etInputTopicTheme;
    @NonNull
    public final TextView tvTopicThemeNum;
    @NonNull
    public final EditText etInputTopicContent;
    @NonNull
    public final ListView topicElementsView;
    @NonNull
    public final LinearLayout llTopicLabels;
    @NonNull
    public final RelativeLayout rlSelectGroup;
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final RelativeLayout rlSelectMshop;
    @NonNull
    public final ImageView ivSelectMshop;
    @NonNull
    public final RelativeLayout rlAddPic;
    @NonNull
    public final RelativeLayout rlAddProduct;
    @NonNull
    public final RelativeLayout rlAddShop;
    @NonNull
    public final RelativeLayout rlAddLabel;
    @Nullable
    public final LayoutTopicFaceBinding layoutFace;
    /**
     * Starts at -1 so that every bit is set and the binding counts as pending until the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityStartTopicNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 17 must match the one the include table was built with, because mapBindings
        // sizes the returned array from it.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.layoutRoot = (CustomLoginLinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag records this binding on the view.
        this.layoutRoot.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.svContent = (ScrollView) bindings[2];
        this.etInputTopicTheme = (EditText) bindings[3];
        this.tvTopicThemeNum = (TextView) bindings[4];
        this.etInputTopicContent = (EditText) bindings[5];
        this.topicElementsView = (ListView) bindings[6];
        this.llTopicLabels = (LinearLayout) bindings[7];
        this.rlSelectGroup = (RelativeLayout) bindings[8];
        this.tvGroupName = (TextView) bindings[9];
        this.rlSelectMshop = (RelativeLayout) bindings[10];
        this.ivSelectMshop = (ImageView) bindings[11];
        this.rlAddPic = (RelativeLayout) bindings[12];
        this.rlAddProduct = (RelativeLayout) bindings[13];
        this.rlAddShop = (RelativeLayout) bindings[14];
        this.rlAddLabel = (RelativeLayout) bindings[15];
        this.layoutFace = (LayoutTopicFaceBinding) bindings[16];
        // Registering the face binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.layoutFace);
        setRootTag(root);
        // This call must come last, after every field is assigned, because invalidateAll reaches
        // into layoutFace.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The face panel is invalidated too, so one full rebind here also refreshes the included
        // layout.
        layoutFace.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding's own flag is clear, pending work can still come from the face panel.
        return layoutFace.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is handled here, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Only the face panel has work to run; this binding just clears its own flag before the
        // face panel runs.
        executeBindingsOn(layoutFace);
    }
}
