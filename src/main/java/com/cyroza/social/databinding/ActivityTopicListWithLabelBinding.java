/*
 * Casts the three named views of the label topic list layout out of the array that mapBindings
 * fills, and keeps no dirty state at all. invalidateAll only asks for a rebind, that rebind runs
 * an empty executeBindings, and nothing is ever reported as pending.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binds the topics of a label (activity_topic_list_with_label): the title bar, the list and its
 * error view; no variables.
 */
public class ActivityTopicListWithLabelBinding extends ViewDataBinding {
    /**
     * The ids map to slots 1 to 3. Slot 0 is the root, which gets no field and only has its tag
     * cleared.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.tbar_group_label_list, 1);
        viewIndexMap.put(R.id.lv_group_circle_label_list, 2);
        viewIndexMap.put(R.id.view_default_label, 3);
    }

    @NonNull
    public final GCommonTitleBar tbarGroupLabelList;
    @NonNull
    public final XListView lvGroupCircleLabelList;
    @NonNull
    public final GCommonDefaultView viewDefaultLabel;

    public ActivityTopicListWithLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three ids. The null means there are no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewIndexMap);
        this.tbarGroupLabelList = (GCommonTitleBar) bindings[1];
        this.lvGroupCircleLabelList = (XListView) bindings[2];
        this.viewDefaultLabel = (GCommonDefaultView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no flag to set, this only schedules a rebind that changes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No flag is kept, so no work is ever pending, even right after invalidateAll.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
