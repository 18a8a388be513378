/*
 * Adapts a List of items to views by mapping each position's item type to a layout registered
 * through putLayoutRes, inflating that layout and binding the item through convert. The holder
 * class is found by reflection from the generic type arguments of the concrete adapter class. It
 * is built through its (View) constructor, or its (outer, View) constructor for a non-static inner
 * class, and a plain ItemHolder is used when nothing is found or construction fails. Layouts must
 * be registered before the first view is created, and setData keeps the given list reference.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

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

public abstract class LayoutAdapter<T, VH extends ItemHolder> extends BaseHolderAdapter<VH> {

    protected List<T> data;
    /**
     * Maps item type to layout resource id; it is created on the first putLayoutRes call.
     */
    private SparseIntArray layoutResMap;

    public abstract int getItemType(int position);

    /** Fills the holder with the item at the position. */
    public abstract void convert(VH holder, int position, T item);

    /**
     * Created from the first parent's context and reused for every later inflation.
     */
    private LayoutInflater inflater;

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Registering the same itemType again replaces its earlier layout.
     */
    public void putLayoutRes(int itemType, @LayoutRes int layoutRes) {
        if (layoutResMap == null) {
            layoutResMap = new SparseIntArray();
        }
        layoutResMap.put(itemType, layoutRes);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public VH onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflateView(getLayoutRes(viewType), parent);
        return createHolder(itemView);
    }

    @Override
    public void bindHolder(VH holder, int position) {
        // Needs data to be non-null and position within 0 to size minus 1, which holds when
        // positions come from getCount.
        convert(holder, position, data.get(position));
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    protected View inflateView(@LayoutRes int resId, ViewGroup parent) {
        // For NULL_RES no inflation happens and null is returned, so the holder is then built
        // around a null view.
        return resId != NULL_RES ? inflater.inflate(resId, parent, false) : null;
    }

    // 未登记布局的类型返回此值
    private static final int NULL_RES = -404;

    private int getLayoutRes(int itemType) {
        int layoutId = layoutResMap.get(itemType, NULL_RES);
        return layoutId;
    }

    /**
     * Walks from the runtime class up through its superclasses until one names a holder type
     * argument. For an anonymous new SimpleFlowAdapter<String, ItemHolder>(list){}, the first step
     * finds ItemHolder. For a plain new SimpleFlowAdapter<String, ItemHolder>(list), every
     * superclass carries only type variables, the loop runs past Object, and a plain ItemHolder is
     * used.
     */
    protected VH createHolder(final View itemView) {
        // 获取泛型的真正类型
        Class adapterClass = this.getClass();
        Class holderClass = null;
        while (holderClass == null && adapterClass != null) {
            // 1.获取Holder的真正类型
            holderClass = findHolderClass(adapterClass);
            adapterClass = adapterClass.getSuperclass();
        }
        // 2.通过反射构造
        ItemHolder itemHolder;
        if (holderClass == null) {
            itemHolder = new ItemHolder(itemView);
        } else {
            itemHolder = instantiateHolder(holderClass, itemView);
        }
        // instantiateHolder returns null after any of its caught reflection failures, which is
        // handled here.
        if (itemHolder == null) itemHolder = new ItemHolder(itemView);
        return (VH) itemHolder;
    }

    private VH instantiateHolder(Class holderClass, View itemView) {
        // A non-static inner holder's constructor takes the enclosing instance first. It is looked
        // up with the holder's declaring class as that outer type.
        if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
            try {
                Constructor constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                constructor.setAccessible(true);
                // 构造非static类的，需要外部this
                return (VH) constructor.newInstance(this, itemView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // 在外部的Holder
            try {
                Constructor constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(itemView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Type variables such as VH are neither a Class nor a ParameterizedType, so they match no
     * branch and are skipped; the first matching argument wins.
     */
    private Class findHolderClass(Class adapterClass) {
        Type type = adapterClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {// 如果是具体的泛型参数类型例如 LayoutAdapter<Product, ProductItemHolder>
            for (Type actualTypeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (actualTypeArgument instanceof Class && ItemHolder.class.isAssignableFrom((Class) actualTypeArgument)) {
                    return (Class) actualTypeArgument;
                } else if (actualTypeArgument instanceof ParameterizedType) {// 如果是具体的泛型参数类型例如 LayoutAdapter<Product, Holder<Product>>
                    Type rawType = ((ParameterizedType) actualTypeArgument).getRawType();
                    if (rawType instanceof Class && ItemHolder.class.isAssignableFrom((Class) rawType)) {
                        return (Class) rawType;
                    }
                }
            }
        }
        return null;
    }
}
