/*
 * Binds a card item: a text, a background image, and click and long-click commands on the card's
 * inner LinearLayout, all read from one view model. Four views are mapped by tag and kept in
 * private fields. Setting the view model or a field-0 notification from it sets dirty bit 1,
 * invalidateAll sets bit 2, and executeBindings reads and clears both under a lock before applying
 * every value in one pass. The view model is observed through local slot 0.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.view.adapter.LongCommandBindingAdapter;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleCardViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout cardContent;
    @NonNull
    private final SimpleDraweeView cardImage;
    @NonNull
    private final TextView cardText;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private FriendCircleCardViewModel viewModel;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind; the mask 3 test in
     * executeBindings covers both.
     */
    private long mDirtyFlags;

    public ItemFriendCircleCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Four slots in layout order: root, content container, image, text; each is found by tag,
        // so each tag is cleared after the cast.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.cardContent = (LinearLayout) bindings[1];
        this.cardContent.setTag((Object) null);
        this.cardImage = (SimpleDraweeView) bindings[2];
        this.cardImage.setTag((Object) null);
        this.cardText = (TextView) bindings[3];
        this.cardText.setTag((Object) null);
        // Attaches this binding to the root so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; bit 2 alone still refreshes all four bindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only id 5 sets the view model; other ids return false.
            case 5:
                setViewModel((FriendCircleCardViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendCircleCardViewModel viewModel) {
        // Switches observation to the new model before storing it, so the old model's
        // notifications no longer mark this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((FriendCircleCardViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(FriendCircleCardViewModel viewModel, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true; other ids cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OnClickCommand linkClick = null;
        String content = null;
        GomeDrawee background = null;
        OnLongCommandWithView longClickCommand = null;
        // Taking and clearing the flags in one locked step keeps a concurrent change from being
        // lost; it schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FriendCircleCardViewModel viewModel = this.viewModel;
        // The four getters run only when a bit is set and the model is non-null; otherwise the
        // setters below receive null.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            linkClick = viewModel.linkClick();
            content = viewModel.getContent();
            background = viewModel.getBackground();
            longClickCommand = viewModel.longClickCommand();
        }
        if ((dirtyFlags & 3) != 0) {
            // Both the click and long-click commands attach to the content container, and the root
            // layout itself gets no listener.
            this.cardContent.setOnClickListener(ViewDataBindingAdapters.click(linkClick));
            LongCommandBindingAdapter.bindLongCommand(this.cardContent, longClickCommand);
            GomeDrawee.adaptSrcToDrawee(this.cardImage, background);
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so an unchanged string does not reset the view.
            TextViewBindingAdapter.setText(this.cardText, content);
        }
    }
}
