/*
 * Preferences scoped to the current user: the file name is the self id followed by fileName, so id
 * 42 with "chat" gives "42chat".
 */
package com.cyroza.im.common.sp;

import com.cyroza.im.manager.ImManager;

public class UserSp extends BaseSp {

    public UserSp(String fileName){
        super(fileName);
    }

    @Override
    protected String getSpName() {
        return ""+ ImManager.getInstance().getSelfId();
    }
}
