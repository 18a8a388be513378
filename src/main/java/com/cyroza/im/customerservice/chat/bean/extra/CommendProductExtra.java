/*
 * Recommended-product payload: a product list with an optional "change" entry, plus an exact
 * message. ChangeProducts is a BaseTabModel so it can sit among tab models.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.CommendItemMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ExactMessage;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

import java.io.Serializable;
import java.util.List;

public class CommendProductExtra implements Serializable {

    public ProductList prodlist;
    public ExactMessage exact;

    public static class ProductList {
        public List<CommendItemMessage> list;
        public ChangeProducts change;
    }

    public static class ChangeProducts extends BaseTabModel {
        /**
         * Every new ChangeProducts is tagged as tab type 1 at construction, before any fields are
         * filled.
         */
        public ChangeProducts(){
            setType(1);
        }
        public String desc;
        public String img;
        public String name;
        public int prodtype;
    }
}
