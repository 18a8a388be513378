package com.cyroza.mobile.widget.view.flowlayout;

import java.util.List;

/**
 * The app's base for tag adapters over a list.
 */
public abstract class BaseTagAdapter<T> extends TagAdapter<T> {

    public BaseTagAdapter(List<T> datas) {
        super(datas);
    }
}
