/*
 * Base for handlers of one action type: the stored Class identifies that type, onRegsiterAction
 * supplies a default instance of it, and callBack receives actions of that type.
 */
package com.cyroza.im.mconfig.callback;

import com.cyroza.im.mconfig.action.Action;

public abstract class ActionHandler<T extends Action> {

    public ActionHandler(Class<T> classType) {
        this.classType = classType;
    }

    public Class<T> classType;

    public Class<T> getClassType() {
        return classType;
    }

    /**
     * 注册的时候调用的初始化一个default的
     * @return
     */
    public abstract T onRegsiterAction();


    /**
     * 当action分发的时候就回调
     * @param action
     */
    public abstract void callBack(T action);
}
