/*
 * Keeps a singleton list of LoginListener objects and calls each one, in the order added, when
 * login or logout is announced.
 */
package cn.cyroza.staff.buss.base.listener;

import java.util.ArrayList;
import java.util.List;

public class LoginManager2 {

  private static LoginManager2 instance;
  private List<LoginListener> listeners = new ArrayList<LoginListener>();

  private LoginManager2() {

  }

  public static LoginManager2 getInstance() {
    if (instance == null) {
      synchronized (LoginManager2.class) {
        instance = new LoginManager2();
        instance.init();
      }
    }
    return instance;
  }

  /**
   * Runs once, right after getInstance builds the instance.
   */
  public void init() {

  }

  public void notifyLogin() {
    // Listeners must not add or remove listeners from inside these callbacks, since the ArrayList
    // iterator then throws ConcurrentModificationException.
    for (LoginListener listener : listeners) {
      listener.login();
    }
  }

  public void notifyLogout() {
    for (LoginListener listener : listeners) {
      listener.logout();
    }
  }


  public void addListener(LoginListener listener) {
    // contains compares with equals, so an equal listener is registered only once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /**
   * Returns true only if the listener was registered.
   */
  public boolean removeListener(LoginListener listener) {
    return listeners.remove(listener);
  }

}
