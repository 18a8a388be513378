/*
 * View showing data of type M with loading show and hide.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface LoadingView<M> extends MvpView{

	void showLoading();
	
	void showData(M m);
	
	void hideLoading();
	
}
