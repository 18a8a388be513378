/*
 * Display callbacks. They render either a full MessageModel or a plain template list, or switch
 * the screen to error, empty or no-more states. showNoMore carries a message to show.
 */
package com.cyroza.im.business.templet.system.view;

import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;

import java.util.List;

public interface MessageView {

    void refreshUI(MessageModel model);
    void refreshUI(List<TempletWithPicAndLogoBean> models);
    void showErrorView();
    void showEmptyView();
    void showNoMore(String msg);
}
