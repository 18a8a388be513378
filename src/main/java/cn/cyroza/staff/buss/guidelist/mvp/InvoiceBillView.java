/*
 * Invoice form view: data display, network and data errors, save confirmation.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface InvoiceBillView<M> extends MvpView{

	void showInvoiceData(M m);

	void showNetError();

	void showDataError();

	void saveBtn();



}
