package com.cyroza.ecmall.business.album.bean;

import android.content.Intent;

/**
 * The preview's deletions as an event: the same data as its result (KEY_DELETE_POSITIONS), for
 * the upload list that listens on the event bus.
 */
public class ReturnEventDataBean {
    private Intent mData;

    public Intent getmData() {
        return mData;
    }

    public void setmData(Intent mData) {
        this.mData = mData;
    }
}
