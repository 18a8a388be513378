/*
 * Event object that carries a sender class, a list position, a free tag and an integer type code.
 * Each setter returns the concrete subclass, so calls chain on a subclass instance before
 * sendEvent. sendEvent passes the event, a context and a target class to the GuideEventManager
 * singleton. builder creates subclasses reflectively through their no-argument constructor.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;

public class GuideBaseEvent<E extends GuideBaseEvent> {
    public Class<?> mFromClass;

    /**
     * Starts at -1, so a receiver can tell an event that never had setPosition called.
     */
    private int mPosition = -1;

    private Object mTag;

    /**
     * Also -1 until setEventType is called; subclasses define their own codes from 0 upward.
     */
    public int mEventType = -1;

    public void sendEvent(Context context, Class<?> targetClass) {
        GuideEventManager.getInstance().sendEvent(context, this, targetClass);
    }

    public E setFromClass(Class<?> fromClass) {
        mFromClass = fromClass;
        // Unchecked cast, valid only when the subclass names itself as E, as in
        // ActivitySearchEvent extends GuideBaseEvent<ActivitySearchEvent>.
        return (E) this;
    }

    public Class<?> getFromClass() {
        return mFromClass;
    }

    public E setPosition(int position) {
        this.mPosition = position;
        return (E) this;
    }

    public int getPosition() {
        return mPosition;
    }

    public E setTag(Object tag) {
        this.mTag = tag;
        return (E) this;
    }

    public Object getTag() {
        return mTag;
    }

    public E setEventType(int type) {
        this.mEventType = type;
        return (E) this;
    }

    public int getEventType() {
        return mEventType;
    }

    /**
     * Any exception from reflective creation is rethrown as a NullPointerException with a fixed
     * message.
     */
    public static <E extends GuideBaseEvent<E>> E builder(Class<E> classs) {
        try {
            return classs.newInstance();
        } catch (Exception e) {
            throw new NullPointerException("创建实例失败");
        }
    }
}
