/*
 * Binds one SelectFriendsItemViewModel to a row view. setItemViewModel registers the model in
 * observed slot 0 and sets bit 0x1, change notifications from that model set it again, and
 * invalidateAll sets 0x2. When either bit is set and a model is present, executeBindings clears
 * the bits, copies every displayed value from the model and installs the row's click listener.
 */
package org.cyroza.common.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;

import org.cyroza.common.R;
import org.cyroza.widget.CheckableImageView;

/**
 * A row of the friend picker: index letter, check mark, avatar and name, all from
 * SelectFriendsItemViewModel; a tap runs its click command. Dirty bit 0x1 marks a view model
 * change, 0x2 a full refresh.
 */
public class ImItemSelectFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.first_letter_tv, 1);
        viewIndexMap.put(R.id.check_img, 2);
        viewIndexMap.put(R.id.avatar_drawee_view, 3);
        viewIndexMap.put(R.id.name_tv, 4);
    }

    @NonNull
    public final TextView firstLetterTv;
    @NonNull
    public final CheckableImageView checkImg;
    @NonNull
    public final SimpleDraweeView avatarDraweeView;
    @NonNull
    public final TextView nameTv;
    @NonNull
    private final View rootLayout;

    @Nullable
    private SelectFriendsItemViewModel mItemViewModel;
    private long mDirtyFlags = -1L;

    public ImItemSelectFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, viewIndexMap);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLetterTv = (TextView) bindings[1];
        this.checkImg = (CheckableImageView) bindings[2];
        this.avatarDraweeView = (SimpleDraweeView) bindings[3];
        this.nameTv = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, which executeBindings treats like a model change, since there is no
            // separate full-refresh block.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SelectFriendsItemViewModel) {
            setItemViewModel((SelectFriendsItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItemViewModel(@Nullable SelectFriendsItemViewModel itemViewModel) {
        // Registering first moves the change listener from the previous row model to this one.
        updateRegistration(0, itemViewModel);
        this.mItemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectFriendsItemViewModel model = mItemViewModel;
        // Returns before touching any view when no bit is set or the model is null, so a row whose
        // model becomes null keeps the values of its last model. The 0x3 mask makes 0x1 and 0x2
        // take the same path.
        if ((dirtyFlags & 0x3L) == 0 || model == null) {
            return;
        }
        Drawable checkDrawable = model.getCheckDrawable();
        // Each value is read from the model once per pass with no comparison to the old one, so
        // every view is reset on each rebind.
        checkImg.setBackground(checkDrawable);
        CheckableImageView.setChecked(checkImg, model.isChecked());
        // A new click listener built from the model's click command replaces the old one on the
        // whole row each pass, so a recycled row runs the command of its current model.
        rootLayout.setOnClickListener(ViewDataBindingAdapters.click(model.getClickCommand()));
        firstLetterTv.setText(model.getFirstLetter());
        // The text is set whatever isShowLetter says; adaptVisibility then sets the view's
        // visibility from that flag.
        ViewDataBindingAdapters.adaptVisibility(firstLetterTv, model.isShowLetter());
        GomeDrawee.adaptSrcToDrawee(avatarDraweeView, model.getAvataDrawee());
        nameTv.setText(model.getName());
    }
}
