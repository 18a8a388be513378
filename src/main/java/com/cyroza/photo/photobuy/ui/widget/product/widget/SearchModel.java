/*
 * Holds one hot search string in mText, filled by HotItemAdapter and shown by HotItemHolder.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import androidx.annotation.Keep;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

@Keep
public class SearchModel extends BaseTabModel {
    public String  mText;
}
