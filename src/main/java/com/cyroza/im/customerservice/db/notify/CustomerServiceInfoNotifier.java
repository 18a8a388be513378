package com.cyroza.im.customerservice.db.notify;

/**
 * Told when a customer service's info row is saved (CustomerServiceInfoModel). No screen of the
 * app listens for it, so the notice goes to nobody.
 */
public class CustomerServiceInfoNotifier {

    private static final CustomerServiceInfoNotifier instance = new CustomerServiceInfoNotifier();

    public static CustomerServiceInfoNotifier getInstance() {
        return instance;
    }

    public void notifyInfoChanged() {
    }
}
