package com.cyroza.ecmall.business.product.cmd;

import com.cyroza.im.config.message.listener.MessageManager;

/**
 * Takes the product commands that the product service account sends over IM (a settings change
 * and a recall) and hands each command's extra to the receiver registered for it with the IM
 * MessageManager.
 */
public class CmdExtraHandler {
    public static final String ACTION_SETTING = "product_setting";
    public static final String ACTION_RECALL = "product_recall";

    private static final CmdExtraHandler INSTANCE = new CmdExtraHandler();

    public static CmdExtraHandler getInstance() {
        return INSTANCE;
    }

    public void onSettingCommand(String extra) {
        MessageManager.getInstance().dispatch(ACTION_SETTING, extra);
    }

    public void onRecallCommand(String extra) {
        MessageManager.getInstance().dispatch(ACTION_RECALL, extra);
    }
}
