/*
 * Order invoice view: shows data, a data error, save completion.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface OrderBillView<M> extends MvpView{

    void showOrderData(M m);

    void showDataError();

    void saveBtn();


}
