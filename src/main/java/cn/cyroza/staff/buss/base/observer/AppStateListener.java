/*
 * Callbacks that AppStateDispatcher invokes when the app moves to the foreground or background.
 */
package cn.cyroza.staff.buss.base.observer;

/**
 * listener
 */

public interface AppStateListener {

	void onForeground();

	void onBackground();
}
