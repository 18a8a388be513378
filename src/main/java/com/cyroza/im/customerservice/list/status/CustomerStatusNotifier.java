/*
 * A single shared instance wraps each incoming XMessage in a GuideStatusMsg and forwards its
 * staffStatus to every registered CustomerStatusListener, in registration order. Listeners are
 * held in a plain ArrayList. A listener that adds or removes listeners inside its callback makes
 * the loop throw ConcurrentModificationException.
 */
package com.cyroza.im.customerservice.list.status;

import com.cyroza.im.customerservice.chat.bean.msg.GuideStatusMsg;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatusNotifier {

    private static volatile CustomerStatusNotifier instance;
    private List<CustomerStatusListener> listeners = new ArrayList<>();

    private CustomerStatusNotifier() {

    }

    /**
     * Double-checked locking; the volatile field ensures other threads see the instance only once
     * it is fully built.
     */
    public static CustomerStatusNotifier getInstance() {
        if (instance == null) {
            synchronized (CustomerStatusNotifier.class) {
                if (instance == null) {
                    instance = new CustomerStatusNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyStatusChanged(XMessage mes) {
        //群消息状态变化
        GuideStatusMsg guideStatusMsg = new GuideStatusMsg(mes);
        // A staffStatus of 0 is dropped, so listeners only ever receive nonzero statuses.
        if (guideStatusMsg.mExtra.staffStatus == 0) {
            return;
        }
        for (CustomerStatusListener listener : listeners) {
            listener.onCustomerStatusChanged(mes.getGroupId(), guideStatusMsg.mExtra.staffStatus);
        }
    }

    /**
     * A listener that is already registered, judged by equals, is not added again, so it is called
     * at most once per message.
     */
    public void addListener(CustomerStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean removeListener(CustomerStatusListener listener) {
        return listeners.remove(listener);
    }
}
