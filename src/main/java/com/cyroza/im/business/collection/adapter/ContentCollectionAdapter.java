/*
 * A list adapter for collected content that shows one row per ContentCollectionBean. Each
 * registered delegate claims the beans whose item type equals its own code: text 1, image 2, file
 * 5, location 6, merged forward 7, card 8, unsupported 9. The selectMode flag is read by each row
 * as it binds, to show or hide its selection checkbox.
 */
package com.cyroza.im.business.collection.adapter;

import android.content.Context;

import com.cyroza.im.base.view.adapter.BaseListAdapter;
import com.cyroza.im.business.collection.adapter.item.CardImageItem;
import com.cyroza.im.business.collection.adapter.item.FileItem;
import com.cyroza.im.business.collection.adapter.item.ImageItem2;
import com.cyroza.im.business.collection.adapter.item.LocationItem;
import com.cyroza.im.business.collection.adapter.item.MergerForwardItem;
import com.cyroza.im.business.collection.adapter.item.NotSupportItem;
import com.cyroza.im.business.collection.adapter.item.TextItem;
import com.cyroza.im.business.collection.adapter.item.VideoImageItem;
import com.cyroza.im.business.collection.adapter.item.VoiceImageItem;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;

public class ContentCollectionAdapter extends BaseListAdapter<ContentCollectionBean> {

    private boolean selectMode;

    public ContentCollectionAdapter(Context context) {
        super(context);
        //内容层级
        addItemDelegate(new TextItem(this));
        addItemDelegate(new ImageItem2(this));
        addItemDelegate(new VoiceImageItem(this));
        addItemDelegate(new VideoImageItem(this));
        addItemDelegate(new LocationItem(this));
        addItemDelegate(new CardImageItem(this));
        addItemDelegate(new MergerForwardItem(this));
        addItemDelegate(new FileItem(this));
        addItemDelegate(new NotSupportItem(this));
    }

    /**
     * CollectionItem.bindView reads this for every row it binds.
     */
    public boolean getSelectMode() {
        return selectMode;
    }

    /**
     * This only stores the flag. Rows already on screen change only when they are bound again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
