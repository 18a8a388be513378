/*
 * Example ActionListener that ignores every ConfigAction it receives; it can be passed to
 * nomalListener.
 */
package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.actiondata.ConfigAction;
import com.cyroza.im.mconfig.callback.ActionListener;

class DemoConfigsListener implements ActionListener {

    @Override
    public void callBack(ConfigAction action) {

    }
}
