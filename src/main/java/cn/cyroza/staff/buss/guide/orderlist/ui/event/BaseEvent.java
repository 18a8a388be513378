/*
 * Base for events sent through GuideEventManager: build one with create or a constructor, chain
 * setters for code, data, position and target class, then call start to post it. Each setter casts
 * this to the self-type E, so a subclass's chain keeps its own type.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;

public class BaseEvent<E extends BaseEvent> {

    private int code = -1;

    public Class<?> targetClass;

    public int position = -1;

    private Object data;

    /**
     * Posts using the targetClass argument, not the stored targetClass field.
     */
    public void start(Context context, Class<?> targetClass) {
        GuideEventManager.getInstance()
            .post(context, this, targetClass);
    }

    public E setTargetClass(Class<?> targetNeedUpdateClass) {
        this.targetClass = targetNeedUpdateClass;
        return (E) this;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public E setCode(int code) {
        this.code = code;
        return (E) this;
    }

    public E setData(Object data) {
        this.data = data;
        return (E) this;
    }

    public Object getData() {
        return data;
    }

    public E setPosition(int position) {
        this.position = position;
        return (E) this;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Needs an accessible no-arg constructor; any reflection failure is rethrown as
     * NullPointerException.
     */
    public static <E extends BaseEvent<E>> E create(Class<E> targetClazz) {
        try {
            return targetClazz.newInstance();
        } catch (Exception ex) {
            throw new NullPointerException("创建实例失败");
        }
    }
}
