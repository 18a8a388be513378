/*
 * RecyclerView holder that keeps the inflated row as rootView and stores each findViewById result
 * by id in a SparseArray, so repeated binds skip the search through the view tree.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    SparseArray<View> viewCache;

    public ItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        viewCache=new SparseArray<>();
    }

    public static <T extends ItemViewHolder> T create(Context context, ViewGroup parent, int layoutId) {
        return (T)new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public <T extends View> T findView(int id){
        View view=viewCache.get(id);
        // An id that is not found stores null, which reads back as null, so the search runs again
        // on later calls.
        if(view==null){
            view=rootView.findViewById(id);
            viewCache.put(id,view);
        }
        return (T)view;
    }
}
