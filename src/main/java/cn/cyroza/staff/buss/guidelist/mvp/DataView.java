/*
 * View contract that receives loaded data of type M or an error signal.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface DataView<M> extends MvpView{
	
	void setData(M m);
	
	void showError();

	
}
