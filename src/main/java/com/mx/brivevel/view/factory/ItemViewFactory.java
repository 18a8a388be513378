package com.mx.brivevel.view.factory;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.brivevel.viewmodel.AbsItemViewModel;

/**
 * Makes the rows of a data-bound list: which view model type a value gets, and the binding that
 * shows that view model, for values of type T. A list names its factory by class name (setItemViewFactory).
 */
public abstract class ItemViewFactory<T> {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    protected abstract Class<? extends AbsItemViewModel> getViewModelType(T bindValue);

    protected abstract ViewDataBinding createViewDataBinding(AbsItemViewModel<T> viewModel);

    protected ViewDataBinding inflate(int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    /** The type of row view model that shows this value. */
    @SuppressWarnings("unchecked")
    public Class<? extends AbsItemViewModel> viewModelTypeOf(Object bindValue) {
        return getViewModelType((T) bindValue);
    }

    @SuppressWarnings("unchecked")
    public ViewDataBinding createBinding(AbsItemViewModel viewModel) {
        return createViewDataBinding(viewModel);
    }

    /** The factory registered under this key (its class name). */
    public static ItemViewFactory forKey(String key, Context context) {
        try {
            ItemViewFactory factory = (ItemViewFactory) Class.forName(key).getDeclaredConstructor().newInstance();
            factory.setContext(context);
            return factory;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No item view factory " + key, e);
        }
    }
}
