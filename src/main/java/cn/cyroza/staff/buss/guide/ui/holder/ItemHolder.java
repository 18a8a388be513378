/*
 * Keeps a row view, an optional Context and one data item together for list adapters. getContext
 * returns the explicit context when one was given and otherwise falls back to the view's own
 * context.
 */
package cn.cyroza.staff.buss.guide.ui.holder;

import android.content.Context;
import android.view.View;

public class ItemHolder<T> {
    private View view;
    private Context context;
    private T data;

    public ItemHolder(View view){
        this(null, view);
    }

    public ItemHolder(Context context, View view){
        this.view = view;
        this.context = context;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public View getView(){
        return view;
    }

    public Context getContext() {
        // Returns null only when both the view and the given context are null.
        if(view == null){
            return context;
        }else{
            if(context == null){
                return view.getContext();
            }else{
                return context;
            }
        }
    }
}
