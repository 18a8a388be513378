/*
 * A Switch whose track width can be capped. A max width from the zb_switchMaxWidth attribute is
 * applied after each measure by reading and rewriting the framework's private mSwitchWidth field
 * through reflection. The field is found by climbing the class chain from this class upward.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.cyroza.ecmall.zhibobus.R;

import java.lang.reflect.Field;

public class CustomSwitch extends Switch {

    /**
     * Max width in pixels from getDimension; 0 means no cap.
     */
    private float maxSwitchWidth;

    public CustomSwitch(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * @description 初始化属性值
     */
    void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.zb_CustomSwitch);
        maxSwitchWidth = typedArray.getDimension(R.styleable.zb_CustomSwitch_zb_switchMaxWidth, 0);
        typedArray.recycle();
    }

    /**
     * @description 代码强制修改switch宽度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            Field field = getField(super.getClass(), "mSwitchWidth");
            field.setAccessible(true);
            float mSwitchWidth = (int) field.get(this);

            // 只有最大宽满足一定条件才修改值 0代表未设置最大宽度
            if (maxSwitchWidth != 0) {
                // For example, a measured width of 120px with a 90px cap becomes 90px; a width of
                // 60px stays 60px.
                field.set(this, (int) Math.min(mSwitchWidth, maxSwitchWidth));
            }
        } catch (Exception e) {
            // Any reflection failure is only printed, leaving the width that super measured.
            e.printStackTrace();
        }

    }

    /**
     * @description 沿类继承链查找指定字段
     */
    private static Field getField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        try {
            return cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            // super.getClass() is the runtime class, so the search starts at this subclass and
            // recurses up to Switch; once the superclass is null past Object, the original
            // exception is rethrown.
            Class<?> superClass = cls.getSuperclass();
            if (superClass != null) {
                return getField(superClass, fieldName);
            }
            throw e;
        }
    }
}
