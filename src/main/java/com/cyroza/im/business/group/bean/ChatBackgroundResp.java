/*
 * Response holding the ChatBackgroundPicture list; it also inherits the appId and userType
 * defaults.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class ChatBackgroundResp extends IMBaseParams {
    public List<ChatBackgroundPicture> groupBackgroudPics;
}
