/*
 * General ViewHolder that caches child views by id, so later binds of a recycled row don't repeat
 * findViewById. create inflates a layout into a new holder without attaching it to the parent,
 * which is left to RecyclerView.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 基类BaseHolder,
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public View rootView;
    SparseArray<View> views;

    public BaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.views = new SparseArray<View>();
    }

    /**
     * The instance is a plain BaseHolder, so a caller that assigns the result to a subclass type
     * gets a ClassCastException.
     */
    public static <T extends BaseHolder> T create(Context context, ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutId, parent, false);
        return (T) new BaseHolder(itemView);
    }

    public <T extends View> T findView(int resId) {
        View v = this.views.get(resId);
        // A missing id is stored as null, which SparseArray returns the same as an absent key, so
        // that id is searched again on every call.
        if (v == null) {
            v = this.rootView.findViewById(resId);
            views.put(resId, v);
        }
        return (T) v;
    }
}
