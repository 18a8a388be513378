package com.cyroza.im.chat.goodnum.data;

import java.io.Serializable;

/**
 * 我的国美号
 */
public class GomeNumber implements Serializable {
    /**
     * Serializable, so renaming, removing or retyping fields changes the serialized form.
     */
    public long meihaoId;//美号ID
    public String name;//美号名称
    public String imageUrl;//美号图片
    public String scheme;//美号跳转
    public long uid;//绑定国美号
    public int type;//美号类型
    public String introduction;//美号介绍
    public long createTime;//创建时间
    /**
     * The constants below mean 0 for subscribed and 1 for not subscribed.
     */
    public int subStatus;//订阅状态
    public long pid;//主体ID
    public int status;//美号状态
    public long auditTime;//审核时间

    //标记“未订阅”的常量
    public static final int GOME_NUMBER_NO_SUBSCRIBED = 1;

    //标记“订阅”的常量
    public static final int GOME_NUMBER_SUBSCRIBED = 0;

}
