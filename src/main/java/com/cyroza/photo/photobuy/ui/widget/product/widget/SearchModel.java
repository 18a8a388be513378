package com.cyroza.photo.photobuy.ui.widget.product.widget;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.product.searchlist.base.BaseTabModel;

@Keep
public class SearchModel extends BaseTabModel {
    /**
     * Entry text. HotItemAdapter sets it and gives every entry type 0.
     */
    public String  mText;
}
