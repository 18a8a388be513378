/*
 * Identifies a subscriber by its exact runtime class plus its hashCode, and can be compared either
 * with another key or directly with a subscriber object.
 */
package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.key;

import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;

/**
 * <p>Description : 订阅者标识，按类与 hashCode 匹配
 */

public class SubscriberKey {
    public Class<? extends Subscriber> subscriberClass;
    /**
     * Stores the int from hashCode widened to long, so the int taken from a compared object's
     * hashCode is widened the same way.
     */
    public long subscriberHash;

    public SubscriberKey(final Subscriber targetSub) {
        if (targetSub == null) {
            throw new NullPointerException("targetSub class is null");
        }
        subscriberClass = targetSub.getClass();
        subscriberHash = targetSub.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        if (obj instanceof SubscriberKey) {
            SubscriberKey key = (SubscriberKey) obj;
            return subscriberClass == key.subscriberClass && subscriberHash == key.subscriberHash;
        } else {
            // Lets a key equal the subscriber itself: the object must be of exactly the stored
            // class, so a subclass instance fails, and must have the same hashCode.
            return obj.getClass() == subscriberClass && subscriberHash == obj.hashCode();
        }
    }

    /**
     * Applies the same test as equals.
     */
    public boolean matches(Object subKey) {
        if (subKey == null) return false;

        if (subKey instanceof SubscriberKey) {
            SubscriberKey key = (SubscriberKey) subKey;

            return subscriberClass == key.subscriberClass && subscriberHash == key.subscriberHash;
        } else {
            return subKey.getClass() == subscriberClass && subscriberHash == subKey.hashCode();
        }
    }

    @Override
    public int hashCode() {
        // Uses only the class, so keys for different instances of one class share a bucket and
        // equals tells them apart by the stored hash.
        return subscriberClass.hashCode();
    }
}
