/*
 * A list item holder that also acts as an event subscriber. Construction needs a SubscriberManager
 * with a context holder and adds the holder to that manager. An incoming event whose type matches
 * the subclass's data class is passed to setData, which lets the base class store it and then
 * calls onData.
 */
package cn.cyroza.staff.buss.guide.ui.subscribe.holder;

import android.content.Context;
import android.view.View;

import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.exception.EventException;
import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;
import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;

public abstract class SubscriberHolder<T> extends ItemHolder<T> implements Subscriber {

    private Class<?> managerClass;

    public SubscriberHolder(View convertView, SubscriberManager manager) {
        super(convertView);
        // This runs before managerClass is set, so a null manager or one with no context holder
        // throws here and the holder is never added.
        attachManager(manager);
        managerClass = manager.getClass();
    }

    public SubscriberHolder(Context context, View convertView, SubscriberManager manager) {
        super(context, convertView);
        attachManager(manager);
        managerClass = manager.getClass();
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        onData(data);
    }

    public abstract void onData(T data);

    @Override
    public void onMessageEvent(Object obj) {
        Class<T> actualClass = getDataClass();
        // getDataClass must not return null, or the first event of any value throws.
        if(actualClass ==null) {
            throw new NullPointerException(" class : "+String.valueOf(getClass())+" : the data class is null");
        }
        // Null events and events of other types are ignored, while subtypes pass: an Integer event
        // reaches a holder whose data class is Number.
        if (obj != null && actualClass.isAssignableFrom(obj.getClass())) {
            setData((T)obj);
        }
    }
    public abstract Class<T> getDataClass();

    private void attachManager(SubscriberManager manager) {
        if (manager == null) {
            throw new EventException("SubscriberHolder: manager is null");
        }
        if (manager.getContextHolder() == null) {
            throw new NullPointerException("SubscriberHolder:  contextHolder is null");
        }
        manager.addSubscriberHolder(this);
    }
    public Class<?> getManagerClass(){
        return managerClass;
    }
}
