/*
 * MVP view contract whose one added operation asks the view to refresh.
 */
package cn.cyroza.staff.buss.base.holder.ui;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface HolderView extends MvpView {
    void refresh();
}
