/*
 * Lazily created singleton that holds the single OnPhotoPickListener PickerHelper reads when
 * delivering results. release drops the instance, so the next getInstance starts with no listener.
 */
package com.cyroza.mediaPicker.utils;

import com.cyroza.mediaPicker.listener.OnPhotoPickListener;

/**
 * 图片回调全局监听器
 */

public class PickListenerHolder {
    private OnPhotoPickListener listener;
    private static PickListenerHolder  instance;
    private PickListenerHolder(){

    }
    public void setListener(OnPhotoPickListener listener) {
        this.listener = listener;
    }

    public static PickListenerHolder getInstance(){
        if(instance==null){
            instance = new PickListenerHolder();
        }
        return instance;
    }

    public OnPhotoPickListener getListener() {
        return listener;
    }

    public static void release(){
        if(instance!=null){
            instance = null;
        }
    }

}
