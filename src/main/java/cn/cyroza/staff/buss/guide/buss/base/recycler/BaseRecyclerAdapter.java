/*
 * RecyclerView adapter that keeps its own copy of the data list and creates holders reflectively
 * from its second generic argument. Subclasses supply only the item view through onCreateView.
 * onCreateViewHolder calls the holder class's View constructor, and onBindViewHolder passes the
 * item and position to the holder's setData. setDataList replaces the items, addDataList appends
 * them, and each then calls notifyDataSetChanged.
 */
package cn.cyroza.staff.buss.guide.buss.base.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Keep
public abstract class BaseRecyclerAdapter<D, VH extends BaseRecyclerHolder<D>> extends RecyclerView.Adapter<VH> {
    /**
     * Null until the first setDataList or addDataList; meanwhile getItemCount reports 0 and
     * getDataList returns null.
     */
    private List<D> mDataList;

    @Keep
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder class is looked up again on every call.
        Class<VH> mHolderClass = (Class<VH>) getHolderClass();
        if (mHolderClass == null) {
            throw new NullPointerException("请设置holder的泛型");
        }
        View view = onCreateView(parent);
        try {
            // The holder needs a constructor taking exactly a View; a non-static inner class has
            // an extra outer-instance parameter and is not found here.
            Constructor constructor = mHolderClass.getDeclaredConstructor(View.class);
            return (VH) constructor.newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position indexes the data list directly, which is non-null whenever getItemCount is
        // above 0.
        holder.setData(getDataList().get(position), position);
    }

    protected abstract View onCreateView(ViewGroup parent);

    public List<D> getDataList() {
        return mDataList;
    }

    public void setDataList(List<D> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen until the next set or add.
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<D> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    private Class<?> getHolderClass() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass == null) {
            return null;
        }

        String requestStr = genericSuperclass.toString();
        if (!requestStr.contains("<") || !requestStr.contains(">")) {
            return null;
        }
        Type[] types = ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments();

        // The second type argument is the holder; the check passes when its text contains "class",
        // as a plain class prints as "class" followed by its name.
        if (types == null || types.length < 2 || !types[1].toString().contains("class")) {
            return null;
        }
        return (Class<?>) types[1];
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
