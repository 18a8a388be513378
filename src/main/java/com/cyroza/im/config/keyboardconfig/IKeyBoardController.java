/*
 * Callback that returns keyboard settings for a group chat type; build() hands it to
 * KeyBoardManager.
 */
package com.cyroza.im.config.keyboardconfig;

import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;

public interface IKeyBoardController {
    //获取键盘配置信息
    KeyBoardSettingInfo onGetKeyBardoConfig(GroupChatType type);
}
