/*
 * Declares the calls a forward selection component accepts: set selected status from a boolean,
 * clear all selections, attach a SelectionListener and replace its MultiFwdBean list.
 */
package com.cyroza.im.chat.forward.b;

import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.listener.SelectionListener;

import java.util.ArrayList;

public interface ForwardSelectionCallback {

    void selectedStatus(boolean toRight);

    void clearAllSelected();

    void setSelectedListener(SelectionListener selectedListener);

    void updateData(ArrayList<MultiFwdBean> multiFwdBeans);
}
