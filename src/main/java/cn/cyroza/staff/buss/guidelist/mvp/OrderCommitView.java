/*
 * View for order submission: shows or resets data, toggles a loading dialog, shows or hides the
 * bottom amount, and closes.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface OrderCommitView<M> extends MvpView {

	//加载数据
	void showData(M m);

	void resetData(String s);

	//加载对话框
	void showloadDialog();

	//隐藏对话框
	void hideDialog();

	//控制底部金额的显示与隐藏
    void hideOrShowBottomAmount(boolean ishide, boolean isAnimation);

	void finsh();
}
