/*
 * Binds the compose layout's title bar and keyboard to the ids mapped in the static block. The
 * view model is only stored: every binding hook does nothing, and nothing in the layout is
 * observed.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.SendDynamicViewModel;
import com.cyroza.ecmall.friendcircle.widget.SendDynamicKeyboard;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The compose screen: its title bar (back, 发布) and the keyboard that holds the text, the media
 * grid and the place, permission and remind rows. The keyboard is given its model by the screen.
 */
public class ActivityFriendCircleSendDynamicLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final SendDynamicKeyboard keyboard;
    @Nullable
    private SendDynamicViewModel viewModel;

    static {
        // The values are indexes into the array that mapBindings returns, which is why that array
        // has three slots; index 0 is not read here.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.keyboard, 2);
    }

    public ActivityFriendCircleSendDynamicLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field observers, in line with onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.keyboard = (SendDynamicKeyboard) bindings[2];
        // Tags the root with this binding so that it can be found again from the view.
        setRootTag(root);
    }

    /**
     * Only stored: no bindings run and no change is notified.
     */
    public void setViewModel(@Nullable SendDynamicViewModel viewModel) {
        this.viewModel = viewModel;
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
        // Returning false reports every variable id as unknown, so a generic setVariable call
        // leaves the model unset.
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
