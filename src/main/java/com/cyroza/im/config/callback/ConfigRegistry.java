/*
 * Process-wide holder for three navigation callbacks that the host app registers: login, URL
 * jumping and user profiles. Each getter returns null until its setter runs, and a later set
 * replaces the earlier value.
 */
package com.cyroza.im.config.callback;

/**
 * Holds the navigation callbacks that the host app registers for the IM module.
 */
public class ConfigRegistry {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    private LoginJumper loginJumper;
    private Jumper jumper;
    private UserCenterNavigator userCenter;

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    public LoginJumper getLoginJumper() {
        return loginJumper;
    }

    public void setLoginJumper(LoginJumper loginJumper) {
        this.loginJumper = loginJumper;
    }

    public Jumper getJumper() {
        return jumper;
    }

    public void setJumper(Jumper jumper) {
        this.jumper = jumper;
    }

    public UserCenterNavigator getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(UserCenterNavigator userCenter) {
        this.userCenter = userCenter;
    }
}
