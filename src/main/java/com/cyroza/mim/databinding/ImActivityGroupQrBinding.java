/*
 * Binds the group QR code screen to a GroupQRCodeViewModel. The model supplies the group icon,
 * shown in two image views, the nick text, the tips text, the QR background drawable and whether
 * the title bar is visible. setViewModel (variable id 7) stores the model and sets dirty bit 0x1
 * but does not register it as observable. Changes inside the model therefore reach the views only
 * after another setViewModel or invalidateAll. Whenever bit 0x1 or 0x2 is set, executeBindings
 * reads every value in one pass and applies it.
 */
package com.cyroza.mim.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel;
import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImActivityGroupQrBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The info and QR background layouts are found by id in slots 7 and 8. Slots 1 to 6 come
        // from the layout's tagged views, and slot 0 is the root.
        sViewsWithIds.put(R.id.rl_info, 7);
        sViewsWithIds.put(R.id.qrBgRl, 8);
    }
    // views
    @NonNull
    public final SimpleDraweeView groupIconView;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final SimpleDraweeView qrBackgroundView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nickText;
    @NonNull
    private final SimpleDraweeView groupIconBackupView;
    @NonNull
    public final RelativeLayout qrBgLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final TextView qrTipsText;
    @Nullable
    private GroupQRCodeViewModel mViewModel;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1;

    public ImActivityGroupQrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields, which matches setViewModel not calling updateRegistration.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.groupIconView = (SimpleDraweeView) bindings[2];
        this.groupIconView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.qrBackgroundView = (SimpleDraweeView) bindings[4];
        this.qrBackgroundView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.groupIconBackupView = (SimpleDraweeView) bindings[5];
        this.groupIconBackupView.setTag(null);
        this.qrBgLayout = (RelativeLayout) bindings[8];
        this.infoLayout = (RelativeLayout) bindings[7];
        this.qrTipsText = (TextView) bindings[6];
        this.qrTipsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full pass. With no model yet, the first pass hides the title bar
            // and gives every image and text null.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the only one accepted, and other ids return false.
        if (7 == variableId) {
            setViewModel((GroupQRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GroupQRCodeViewModel ViewModel) {
        // The model is not registered with updateRegistration, so onFieldChange always returns
        // false and changes inside the model are not observed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the binding that variable 7 changed before scheduling the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelQrCodeBg = null;
        int titleBarAndroidVisibilityViewModelShowTitleBarViewVISIBLEViewGONE = 0;
        GroupQRCodeViewModel viewModel = mViewModel;
        String viewModelGroupQRTips = null;
        String viewModelNick = null;
        String viewModelGroupIcon = null;
        boolean viewModelShowTitleBar = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, showTitleBar stays false, so the title bar becomes GONE and every
            // text and image receives null.
            if (viewModel != null) {
                // read viewModel.showTitleBar
                viewModelShowTitleBar = viewModel.isShowTitleBar();
                // read viewModel.qrCodeBg
                viewModelQrCodeBg = viewModel.getQrCodeBg();
                // read viewModel.groupQRTips
                viewModelGroupQRTips = viewModel.getGroupQRTips();
                // read viewModel.nick
                viewModelNick = viewModel.getNick();
                // read viewModel.groupIcon
                viewModelGroupIcon = viewModel.getGroupIcon();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelShowTitleBar) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // read viewModel.showTitleBar ? View.VISIBLE : View.GONE
                titleBarAndroidVisibilityViewModelShowTitleBarViewVISIBLEViewGONE = viewModelShowTitleBar ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both icon views receive the same URI string, so groupIconBackupView always mirrors
            // groupIconView.
            ImageViewBindingAdapter.setImageUri(this.groupIconView, viewModelGroupIcon);
            // Example: isShowTitleBar true gives VISIBLE, and false gives GONE.
            this.titleBar.setVisibility(titleBarAndroidVisibilityViewModelShowTitleBarViewVISIBLEViewGONE);
            // The background comes from the model as a Drawable rather than a URI, so it is set
            // directly.
            ImageViewBindingAdapter.setImageDrawable(this.qrBackgroundView, viewModelQrCodeBg);
            TextViewBindingAdapter.setText(this.nickText, viewModelNick);
            ImageViewBindingAdapter.setImageUri(this.groupIconBackupView, viewModelGroupIcon);
            TextViewBindingAdapter.setText(this.qrTipsText, viewModelGroupQRTips);
        }
    }

}
