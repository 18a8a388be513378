package com.cyroza.ecmall.business.login;

import java.util.ListIterator;

/**
 * A login listener that also hears when the login page closes without a login; the iterator lets
 * it remove itself from the listeners while they are being notified.
 */
public interface ExtendedLoginStateListener extends LoginStateListener {

    void onLoginClose(ListIterator<LoginStateListener> iterator);
}
