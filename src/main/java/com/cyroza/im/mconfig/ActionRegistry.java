/*
 * Holds a single eagerly built registry of action handlers. Its constructor registers a
 * ConfigAction handler whose callback looks up the listener from GIMConfigManager when it runs, so
 * a GIMConfigManager.Builder must already exist or getInstance throws.
 */
package com.cyroza.im.mconfig;

import com.cyroza.im.mconfig.action.actiondata.ConfigAction;
import com.cyroza.im.mconfig.callback.ActionHandler;
import com.cyroza.im.mconfig.callback.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 把要用到的配置信息都先注册起来。
 */
public class ActionRegistry {
    private static final ActionRegistry instance = new ActionRegistry();
    private final List<ActionHandler> actions = new ArrayList<>();

    private ActionRegistry() {
        register(new ActionHandler<ConfigAction>(ConfigAction.class) {
            @Override
            public ConfigAction onRegsiterAction() {
                return new ConfigAction();
            }

            @Override
            public void callBack(ConfigAction action) {
                ActionListener listener = GIMConfigManager.getInstance().getListener();
                // With no listener set, the action is silently dropped.
                if (listener != null) {
                    listener.callBack(action);
                }
            }
        });
    }


    /**
     * Null handlers are ignored, and the list does not check for duplicates.
     */
    public void register(ActionHandler handler) {
        if (handler == null) {
            return;
        }
        actions.add(handler);
    }
}
