/*
 * A page action preset for app start, with id and firstVc both "0" and no column.
 */
package com.networkbench.agent.impl.data.page;

/**
 * NBSAppStartAction
 */
public class AppStartData extends PageAction {

    public AppStartData() {
        super("app_start", "0", "firstPage", -1);
        this.firstVc = "0";
    }
}
