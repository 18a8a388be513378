/*
 * Input for MineBridgeNavigator.openSelectFriend, which copies mode, maxCount, existsIds and a
 * non-null shieldList into intent extras.
 */
package com.cyroza.ecmall.business.bridge.mine.param;

import java.util.ArrayList;

public class MineSelectFriendParam {
    /**模式**/
    public int mode;
    /**最大数量**/
    public int maxCount;
    /**屏蔽userId**/
    public ArrayList<String> shieldList;
    public ArrayList<String> existsIds;
    /**requestCode**/
    public int requestCode;
}
