/*
 * Callback for an agent status change in a group; CustomerStatusNotifier never passes status 0.
 */
package com.cyroza.im.customerservice.list.status;

public interface CustomerStatusListener {
    void onCustomerStatusChanged(String groupId, int status);
}
