/*
 * Callback that receives the id of the tapped app entry.
 */
package com.cyroza.im.chat.widget.listener;

public interface AppClickListener {

    void onAppClick(int modelId);

}
