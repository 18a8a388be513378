package cn.cyroza.staff.buss.category.ui.view;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

/**
 * 分类页面的视图接口
 */
public interface CategoryListView extends MvpView {

    /**
     * 加载错误
     */
    void showDataError(String errorCode, String msg);

    /**
     * 网络错误
     */
    void showNoNetError();

    /**
     * 刷新数据
     */
    void refreshData(List<SecondCategoryList.FirstCategory> data);

    /**
     * 显示加载框
     */
    void showLoadingDialog();

    /**
     * 隐藏加载框
     */
    void hideLoadingDialog();

    /**
     * 取消框
     */
    void cancel();

}
