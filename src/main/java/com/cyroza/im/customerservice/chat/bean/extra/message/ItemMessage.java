package com.cyroza.im.customerservice.chat.bean.extra.message;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

/**
 * <p/>
 * multiMenu
 */
public class ItemMessage extends BaseTabModel {

    public String img;//图片URL
    public String value;//名称
    /**
     * id keeps menu items apart so none is shown twice.
     */
    public String id;// 唯一标示  防止重复
}
