/*
 * Serializable record of one chat background image with small and large URLs and a checked flag.
 */
package com.cyroza.im.business.group.bean;

import java.io.Serializable;

public class ChatBackgroundPicture implements Serializable {
    public String id;
    public String imgSmallUrl;
    public String imgLargeUrl;
    public boolean isChecked;
}
