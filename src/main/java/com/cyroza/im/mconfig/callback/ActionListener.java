/*
 * Callback the app supplies through GIMConfigManager.Builder to receive ConfigAction instances.
 */
package com.cyroza.im.mconfig.callback;

import com.cyroza.im.mconfig.action.actiondata.ConfigAction;

/**
 * @Description: 全局配置项监听器
 *
 */
public interface ActionListener {

    void callBack(ConfigAction action);

}
