/*
 * Binds a list of data items to flow-layout views by view type, building holders by reflection.
 * createViewHolder looks up the layout registered for the type with bindLayout and inflates it
 * with a LayoutInflater taken lazily from the first parent. It then wraps the view in the holder
 * class named as a type argument in the adapter's generic superclass. bindViewHolder passes the
 * holder, the position and the matching data element to bindItem.
 */
package com.cyroza.mobile.widget.flow.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * data aware adapter
 */
@SuppressWarnings("unused")
public abstract class DataFlowAdapter<T, VH extends FlowViewHolder> extends BaseFlowAdapter<VH> {

    /**
     * May stay null, in which case getItemCount reports 0. Binding reads elements from this list
     * by position.
     */
    protected List<T> data;

    private LayoutInflater inflater;

    private SparseIntArray layoutIds;

    /**
     * 直接调用该方法, 重用了data并且不做移除
     * 建议先通过{@link #getData()}获取data先移除, 再调用该方法
     *
     * @param data 数据源
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Registers layoutId for viewType and replaces any earlier layout for the same type. Types
     * that were never bound map to -404 in getLayoutId.
     */
    public void bindLayout(int viewType, @LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(viewType, layoutId);
    }

    public abstract int getViewType(int position);

    public abstract void bindItem(VH holder, int position, T base);

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public VH createViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later inflation;
        // inflateView relies on this having run first.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return wrapViewHolder(inflateView(getLayoutId(viewType), parent));
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        bindItem(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    protected View inflateView(int layoutId, ViewGroup parent) {
        // -404 marks a view type with no bound layout; in that case nothing is inflated and null
        // is returned.
        if (layoutId != -404) {
            return inflater.inflate(layoutId, parent, false);
        }
        return null;
    }

    private int getLayoutId(int viewType) {
        return layoutIds.get(viewType, -404);
    }

    @SuppressWarnings("unchecked")
    protected VH wrapViewHolder(View itemView) {
        // Walks from the runtime class up through its superclasses and stops at the first one
        // whose generic superclass names a FlowViewHolder type. For example, for class A extends
        // DataFlowAdapter<String, MyHolder>, the first step finds MyHolder.
        Class clz = getClass();
        Class holderClz = null;
        while (holderClz == null && clz != null) {
            holderClz = findHolderClass(clz);
            clz = clz.getSuperclass();
        }
        FlowViewHolder holder;
        if (holderClz == null) {
            // No holder type argument was found anywhere in the chain, so a plain FlowViewHolder
            // wraps the view.
            holder = new FlowViewHolder(itemView);
        } else {
            holder = instantiateHolder(holderClz, itemView);
        }

        // A failed reflective construction throws, so a found holder class is never replaced by a
        // plain FlowViewHolder.
        return (VH) ((holder == null) ? new FlowViewHolder(itemView) : holder);
    }

    @SuppressWarnings("unchecked")
    private VH instantiateHolder(Class clz, View itemView) {
        Object holder = null;
        // Reflection failures are rethrown as a RuntimeException that carries the cause.
        try {
            // An inner holder class takes the enclosing instance as its first constructor
            // parameter. The lookup uses the class that declares the holder, so a subclass of that
            // adapter also finds the constructor.
            if (clz.isMemberClass() && !Modifier.isStatic(clz.getModifiers())) {
                Constructor con = clz.getDeclaredConstructor(clz.getEnclosingClass(), View.class);
                con.setAccessible(true);
                holder = con.newInstance(this, itemView);
            } else {
                Constructor con = clz.getDeclaredConstructor(View.class);
                con.setAccessible(true);
                holder = con.newInstance(itemView);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create holder " + clz.getName(), e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create holder " + clz.getName(), e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create holder " + clz.getName(), e);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is unwrapped, so the cause points at the holder's
            // code rather than at the reflection layer.
            throw new RuntimeException("Cannot create holder " + clz.getName(), e.getCause());
        }
        return (VH) holder;
    }

    private Class findHolderClass(Class clz) {
        Type type = clz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType t = (ParameterizedType) type;
            // Type arguments are checked in order, and the first that is FlowViewHolder or a
            // subtype wins. A parameterized holder is matched through its raw class. A type
            // variable such as an unresolved VH matches neither branch, so the caller moves on to
            // the next superclass.
            for (Type type0 : t.getActualTypeArguments()) {
                if (type0 instanceof Class) {
                    if (FlowViewHolder.class.isAssignableFrom((Class<?>) type0)) {
                        return (Class<?>) type0;
                    }
                } else if (type0 instanceof ParameterizedType) {
                    Type type00 = ((ParameterizedType) type0).getRawType();
                    if (type00 instanceof Class) {
                        if (FlowViewHolder.class.isAssignableFrom((Class<?>) type00)) {
                            return (Class<?>) type00;
                        }
                    }
                }
            }
        }
        return null;
    }
}
