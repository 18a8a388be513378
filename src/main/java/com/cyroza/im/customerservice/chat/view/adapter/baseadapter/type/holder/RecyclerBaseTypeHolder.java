/*
 * View holder base for typed rows. bindData accepts any RecyclerBaseType and stores it only when
 * it matches the holder's data class. getDataClass finds that class by reflection on the generic
 * superclass, so it resolves only for a subclass that names a concrete type argument, as in
 * extends RecyclerBaseTypeHolder<Foo>. bindText shows text, or applies a given visibility when the
 * text is empty.
 */
package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class RecyclerBaseTypeHolder<D extends RecyclerBaseType> extends RecyclerView.ViewHolder {

    private View view;
    private D data;

    public RecyclerBaseTypeHolder(View view) {
        super(view);
        this.view = view;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void bindData(RecyclerBaseType data) {
        Class<D> c_class = getDataClass();
        // Null data, or a data class that cannot be resolved, leaves the previously stored data
        // untouched.
        if (null == data || c_class == null) return;
        if (c_class.isAssignableFrom(data.getClass())) {
            setData((D) data);
        }
    }

    public Class<D> getDataClass() {
        Type type = getClass().getGenericSuperclass();
        if (null == type) return null;
        // The superclass's string form is checked for angle brackets to tell a parameterized
        // supertype from a raw one before casting.
        if (true == type.toString().contains("<") && true == type.toString().contains(">")) {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            Type types[] = pt.getActualTypeArguments();
            if (types == null || types.length < 1) return null;
            // Class.toString starts with "class" only for classes, so an interface, a type
            // variable or a parameterized argument yields null here.
            if (types[0].toString().contains("class")) {
                Type i_type = types[0];
                return (Class<D>) i_type;
            }
        }

        return null;
    }


    public void bindText(String str, TextView view) {
        bindText(str, view, View.INVISIBLE);
    }

    /**
     * @param r_int 传递 View.GONE 或者是 View.INVISIBLE 或者 View.VISIBLE
     */
    public void bindText(String str, TextView view, int r_int) {
        if (TextUtils.isEmpty(str)) {
            view.setVisibility(r_int);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(str);
        }
    }

}
