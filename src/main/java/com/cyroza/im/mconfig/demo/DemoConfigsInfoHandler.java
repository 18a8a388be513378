/*
 * Example handler for ActionInfo: it supplies a new ActionInfo as the default and, on callback,
 * only reads its name, so a null action throws NullPointerException.
 */
package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.actiondata.ActionInfo;
import com.cyroza.im.mconfig.callback.ActionHandler;

class DemoConfigsInfoHandler extends ActionHandler<ActionInfo> {

    public DemoConfigsInfoHandler(Class<ActionInfo> classType) {
        super(classType);
    }

    @Override
    public ActionInfo onRegsiterAction() {
        return new ActionInfo();
    }

    @Override
    public void callBack(ActionInfo action) {
        //处理接收处理的回调
        String name = action.getName();
    }
}
