package com.cyroza.im.customerservice.chat.bean.extra.message;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

import java.io.Serializable;

/**
 * <p/>
 * grapRowChat
 */
public class CommendItemMessage extends BaseTabModel implements Serializable {

    public String simg;//图片URL
    public String name;//名称
    public String price;//价格
    public String pid;// 唯一标示  防止重复
    public String skuid;// 唯一标示  防止重复
    public String shopid;// 唯一标示  防止重复
    public String url;// URL
    public int opertype;//  1表示自定跳转
    /**
     * Every instance built through this constructor starts with type 0, set through the
     * BaseTabModel setter.
     */
    public CommendItemMessage() {
        setType(0);
    }
}
