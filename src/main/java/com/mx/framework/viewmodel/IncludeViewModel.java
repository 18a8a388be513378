package com.mx.framework.viewmodel;

import androidx.databinding.ViewDataBinding;

/** A view model that drives part of a layout through the layout's data binding. */
public abstract class IncludeViewModel<B extends ViewDataBinding> extends ViewModel {
    private B dataBinding;

    public void setDataBinding(B dataBinding) {
        this.dataBinding = dataBinding;
    }

    public B getDataBinding() {
        return dataBinding;
    }
}
