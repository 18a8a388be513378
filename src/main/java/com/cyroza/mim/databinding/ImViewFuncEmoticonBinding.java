/*
 * Binds a RelativeLayout root containing the view_spit view, an emoticon function view, its
 * indicator and a chat emotions toolbar, looking each one up once by id and keeping it in a final
 * field. The layout declares no variables, so the dirty flag only records whether a rebind was
 * requested. setVariable accepts any id, and executeBindings just clears that flag.
 */
package com.cyroza.mim.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImViewFuncEmoticonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The number after each id is the slot that mapBindings fills in the bindings array. Slot
        // 0 is the root, so ids use slots 1 to 4 and the constructor passes a size of 5.
        sViewsWithIds.put(R.id.view_spit, 1);
        sViewsWithIds.put(cn.cyroza.staff.R.id.view_epv, 2);
        sViewsWithIds.put(cn.cyroza.staff.R.id.view_eiv, 3);
        sViewsWithIds.put(cn.cyroza.staff.R.id.view_etv, 4);
    }

    @NonNull
    public final sj.keyboard.widget.EmoticonsIndicatorView indicatorView;
    @NonNull
    public final sj.keyboard.widget.EmoticonsFuncView funcView;
    @NonNull
    public final com.cyroza.im.chat.widget.ChatEmotionsToolBarView toolBarView;
    @Nullable
    public final View spitView;
    /**
     * Starts at -1, with every bit set, so the binding reports pending work until invalidateAll
     * narrows the flag to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public ImViewFuncEmoticonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag now that mapping has used it; setRootTag below then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.indicatorView = (sj.keyboard.widget.EmoticonsIndicatorView) bindings[3];
        this.funcView = (sj.keyboard.widget.EmoticonsFuncView) bindings[2];
        this.toolBarView = (com.cyroza.im.chat.widget.ChatEmotionsToolBarView) bindings[4];
        this.spitView = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every id even though nothing is stored, because this layout has no
        // variables to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the flags under the lock so that a concurrent invalidateAll is not
        // lost. No views are updated, so this only makes hasPendingBindings return false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
