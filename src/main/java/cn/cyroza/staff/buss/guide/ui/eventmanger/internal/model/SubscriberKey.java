/*
 * Identifies an event subscriber by a snapshot of its runtime class and hash code taken at
 * construction, so a key can stand in for the subscriber in comparisons and hash-based
 * collections. matches and equals apply one rule: another key is compared field by field, while
 * any other object is compared by its own getClass() and hashCode(). hashCode uses the class
 * alone, so keys that are equal always share a hash.
 */
package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.model;

import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.api.EventSubscriber;

/**
 * key类，表示事件的订阅者
 */
public class SubscriberKey {
    /**
     * 订阅者的class
     */
    public Class<? extends EventSubscriber> subscriberClass;
    /**
     * 订阅者hashcode
     */
    public long subscriberHash;

    /**
     * The hash is read once here, so if the subscriber's hashCode later changes, the key no longer
     * matches it.
     */
    public SubscriberKey(EventSubscriber target) {
        // 传入的参数为null,抛出异常
        if (target == null) {
            throw new NullPointerException("targetSub class is null");
        }
        // 记录target的class
        this.subscriberClass = target.getClass();
        // 记录subscriberHash
        this.subscriberHash = target.hashCode();
    }

    /**
     * 根据传入的对象参数相应的进行类型和hash的判断和结果返回
     * @param key SubscriberKey或其他对象
     * @return 类型和hash值都相等时返回true，否则返回false
     */
    public boolean matches(Object key) {
        //空的参数直接返回false
        if (key == null) {
            return false;
        }
        //建立一个默认的返回值
        boolean result = false;
        if (key instanceof SubscriberKey) {
            SubscriberKey subscriberKey = (SubscriberKey) key;
            // 对订阅者的类型和hash值进行匹配判断
            // 如果类型和hash值都相等结果返回true
            //否则返回false
            result = subscriberClass == subscriberKey.subscriberClass
                    && subscriberHash == subscriberKey.subscriberHash;
        } else {
            // 不是SubscriberKey类型的统一使用getClass()/hashCode()进行匹配
            result = key.getClass() == subscriberClass
                    && subscriberHash == key.hashCode();
        }
        //返回判断的结果result
        return result;
    }

    /**
     * 与matches()使用相同的判断规则
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        //当传入的参数为null,直接返回false
        if(o == null) {
            return false;
        }
        //建立一个默认的返回值
        boolean res = false;
        if(o instanceof SubscriberKey) {
            SubscriberKey subscriberKey = (SubscriberKey) o;
            res = subscriberClass == subscriberKey.subscriberClass
                    && subscriberHash == subscriberKey.subscriberHash;
        } else {
            res = o.getClass() == subscriberClass
                    && subscriberHash == o.hashCode();
        }
        //返回判断的结果res
        return res;
    }

    /**
     * Two subscribers of one class with hash codes 7 and 9 give unequal keys that still return the
     * same hashCode.
     */
    @Override
    public int hashCode() {
        return subscriberClass.hashCode();
    }
}
