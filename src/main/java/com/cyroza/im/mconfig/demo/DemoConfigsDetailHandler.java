/*
 * Example handler for ActionDetail: it returns a fresh ActionDetail as the default and, on
 * callback, only reads the action's name, so a null action throws NullPointerException.
 */
package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.actiondata.ActionDetail;
import com.cyroza.im.mconfig.callback.ActionHandler;

class DemoConfigsDetailHandler extends ActionHandler<ActionDetail> {

    public DemoConfigsDetailHandler(Class<ActionDetail> classType) {
        super(classType);
    }

    @Override
    public ActionDetail onRegsiterAction() {
        return new ActionDetail();
    }

    @Override
    public void callBack(ActionDetail action) {
        //处理接收处理的回调
        String name = action.getName();
    }
}
