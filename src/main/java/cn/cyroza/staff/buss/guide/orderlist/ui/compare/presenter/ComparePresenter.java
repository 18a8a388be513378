/*
 * Presenter bound to CompareView that adds nothing to BasePresenter.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.compare.presenter;

import com.cyroza.mobile.frame.mvp.BasePresenter;

import cn.cyroza.staff.buss.guide.orderlist.ui.compare.view.CompareView;

public class ComparePresenter extends BasePresenter<CompareView> {

}
