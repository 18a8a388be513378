// Stand-in for the mapper that the data binding compiler generates into androidx.databinding for the
// app (AndroidX data binding runtime, which no Maven Central package serves). It merges the app's
// module mappers, as the generated one does. Where no module mapper binds a layout (the app's mapper
// maps none), the layout is bound by the class the data binding compiler names for it: layout
// "item_foo_bar" is bound by ItemFooBarBinding, with its (DataBindingComponent, View) constructor,
// in one of the app's databinding packages.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataBinderMapperImpl extends DataBinderMapper {
    /** The app's R class, which holds every layout id. */
    private static final String APP_R = "cn.cyroza.staff.R";
    /** The packages that hold the app's binding classes. */
    private static final String[] BINDING_PACKAGES = {
            "cn.cyroza.staff.databinding",
            "org.cyroza.common.databinding",
            "com.cyroza.mim.databinding",
            "com.cyroza.social.databinding",
            "com.cyroza.friend.databinding",
            "com.cyroza.ecmall.friendcircle.databinding",
            "com.cyroza.im.plugin.location.databinding",
    };

    private final List<DataBinderMapper> mMappers = new ArrayList<>();
    private final Set<Class<?>> mMapperClasses = new HashSet<>();
    private Map<String, Integer> mLayoutIds;
    private Map<Integer, String> mLayoutNames;

    public DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("cn.cyroza.staff.DataBinderMapperImpl").newInstance());
        } catch (ReflectiveOperationException e) {
            // the app's mapper isn't built: layouts are bound by name alone
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (mMapperClasses.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        Constructor<?> constructor = bindingConstructor(layoutId, View.class);
        return constructor == null ? null : newBinding(constructor, component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        Constructor<?> constructor = bindingConstructor(layoutId, View[].class);
        return constructor == null ? null : newBinding(constructor, component, views);
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        // "layout/name_0" or "layout-land/name_0"
        if (tag == null || !tag.startsWith("layout")) {
            return 0;
        }
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (slash < 0 || underscore <= slash) {
            return 0;
        }
        Integer layoutId = layoutIds().get(tag.substring(slash + 1, underscore));
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private synchronized Map<String, Integer> layoutIds() {
        if (mLayoutIds == null) {
            mLayoutIds = new HashMap<>();
            mLayoutNames = new HashMap<>();
            try {
                for (Field field : Class.forName(APP_R + "$layout").getFields()) {
                    if (field.getType() == int.class) {
                        int id = field.getInt(null);
                        mLayoutIds.put(field.getName(), id);
                        mLayoutNames.put(id, field.getName());
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no layouts in " + APP_R, e);
            }
        }
        return mLayoutIds;
    }

    /** The binding class's constructor for the layout, or null when no binding package has one. */
    private Constructor<?> bindingConstructor(int layoutId, Class<?> rootType) {
        layoutIds();
        String layoutName = mLayoutNames.get(layoutId);
        if (layoutName == null) {
            return null;
        }
        StringBuilder className = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        for (String bindingPackage : BINDING_PACKAGES) {
            try {
                Class<?> type = Class.forName(bindingPackage + "." + className);
                Constructor<?> constructor = type.getDeclaredConstructor(DataBindingComponent.class, rootType);
                constructor.setAccessible(true);
                return constructor;
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // not in this package
            }
        }
        return null;
    }

    private static ViewDataBinding newBinding(Constructor<?> constructor, DataBindingComponent component, Object root) {
        try {
            return (ViewDataBinding) constructor.newInstance(component, root);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
