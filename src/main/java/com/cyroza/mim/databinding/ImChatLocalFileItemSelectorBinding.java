/*
 * Binds one row of a local file list to a LocalFileSelectorItemViewModel: name, size and time
 * text, an icon set as the icon view's background, the check box state, and a click command on the
 * whole row. Setting the model, or a whole-model notice, marks dirty bit 1 and schedules
 * executeBindings, which copies the model's fields into the views in one pass. Rows whose
 * directory flag is set hide the check box, the info block and the date. The expire text is only
 * looked up and exposed for callers.
 */
package com.cyroza.mim.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cyroza.im.chat.function.itemviewmodel.LocalFileSelectorItemViewModel;
import com.cyroza.mim.R;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ImChatLocalFileItemSelectorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private LocalFileSelectorItemViewModel mViewModel;
    private long mDirtyFlags;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView iconView;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    public final TextView expireText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView dateText;

    static {
        sViewsWithIds = new SparseIntArray();
        // The expire text fills slot 7 by id. Slots 0 to 6 come from binding tags.
        sViewsWithIds.put(R.id.tv_file_expire, 7);
    }

    public ImChatLocalFileItemSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The array has 8 slots: 0 row layout, 1 check box, 2 icon, 3 name, 4 info layout, 5 size,
        // 6 date, 7 expire text.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.expireText = (TextView) bindings[7];
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.sizeText = (TextView) bindings[5];
        this.sizeText.setTag(null);
        this.dateText = (TextView) bindings[6];
        this.dateText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bind step tests mask 3, so this full invalidation and a model change (bit 1)
            // follow the same path.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bindingIsOk = true;
        switch (variableId) {
            // Id 5 is the model variable, the same id reported in setViewModel. Other ids return
            // false.
            case 5: {
                this.setViewModel((LocalFileSelectorItemViewModel) variable);
                break;
            }
            default: {
                bindingIsOk = false;
                break;
            }
        }
        return bindingIsOk;
    }

    public void setViewModel(@Nullable LocalFileSelectorItemViewModel viewModel) {
        // With a null model the next bind writes defaults: unchecked, visible, with null texts and
        // no background icon.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((LocalFileSelectorItemViewModel) object, fieldId);

        }
        return false;
    }

    private boolean onViewModelChanged(final LocalFileSelectorItemViewModel object, final int fieldId) {
        switch (fieldId) {
            // Only a whole-model notice (field id 0) triggers a rebind. Single-property notices
            // leave the row showing its old values.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set by a change during binding survive for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LocalFileSelectorItemViewModel viewModel = this.mViewModel;
        int visibility = 0;
        String fileName = null;
        Drawable icon = null;
        OnClickCommand onClick = null;
        boolean selected = false;
        String fileSize = null;
        String fileDate = null;
        long n = dirtyFlags & 3L;
        if (n != 0L) {
            boolean hidden = false;
            if (viewModel != null) {
                fileName = viewModel.fileName;
                fileSize = viewModel.fileSizeText;
                fileDate = viewModel.timeText;
                icon = viewModel.icon;
                onClick = viewModel.getClickCommand();
                // The model's directory flag is what drives visibility. Example: directory true
                // gives visibility 8 (View.GONE) and adds bit 8; false leaves 0 (View.VISIBLE) and
                // adds bit 4.
                hidden = viewModel.directory;
                selected = viewModel.selected;
            }
            if (n != 0L) {
                if (hidden) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // hidden items show neither the check box nor the file details
            if (hidden) {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            // Every bound view is rewritten whenever bit 1 or 2 is set. A hidden check box is
            // still given the model's selected value.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, selected);
            this.checkBox.setVisibility(visibility);
            ViewBindingAdapter.setBackground(this.iconView, icon);
            this.itemLayout.setOnClickListener(ViewDataBindingAdapters.click(onClick));
            this.infoLayout.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.nameText, fileName);
            TextViewBindingAdapter.setText(this.sizeText, fileSize);
            this.dateText.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.dateText, fileDate);
        }
    }
}
