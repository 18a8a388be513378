/*
 * Callback pair invoked by LoginManager2 on each login and logout.
 */
package cn.cyroza.staff.buss.base.listener;

public interface LoginListener {

    public void login();

    public void logout();

}
