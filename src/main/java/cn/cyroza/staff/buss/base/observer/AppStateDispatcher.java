/*
 * Lazily created singleton that relays foreground and background events to every registered
 * listener, in registration order.
 */
package cn.cyroza.staff.buss.base.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * App状态调度器
 */

public class AppStateDispatcher {

	private static volatile AppStateDispatcher instance;
	/**
	 * Plain list with no duplicate check, so a listener added twice is called twice per event.
	 */
	private List<AppStateListener> listeners = new ArrayList<>();

	protected AppStateDispatcher() {

	}


	public static AppStateDispatcher getInstance() {
		if (instance == null) {
			synchronized (AppStateDispatcher.class) {
				if (instance == null) instance = new AppStateDispatcher();
			}
		}
		return instance;
	}

	public void addListener(AppStateListener listener) {
		listeners.add(listener);
	}

	public void dispatchForeground() {
		for (AppStateListener listener : listeners) {
			listener.onForeground();
		}
	}

	public void dispatchBackground() {
		for (AppStateListener listener : listeners) {
			listener.onBackground();
		}
	}

	/**
	 * Also drops the singleton, so the next getInstance builds a fresh empty dispatcher while old
	 * references keep the cleared list.
	 */
	public void clearListeners() {
		listeners.clear();
		instance = null;
	}

}
