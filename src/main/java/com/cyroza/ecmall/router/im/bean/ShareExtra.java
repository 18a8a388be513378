/*
 * Public-field holder for a share's title, link, content, tag, image and source fields; being
 * Serializable, it can be put into Intent extras.
 */
package com.cyroza.ecmall.router.im.bean;

import java.io.Serializable;

public class ShareExtra implements Serializable{
    //分享标题
    public String title;
    //分享链接
    public String shareUrl;
    //内容名称
    public String shareContent;
    //标签标题
    public String imgTag;
    //分享图片
    public String shareImg;
    //商品来源标识【taobao|tmall】
	public String sourceIcon;
	//商品来源文案【来自淘宝|来自天猫】
	public String sourceContent;
}
