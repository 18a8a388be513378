/*
 * Loads the category tree over HTTP, hands the top-level list to both the first-level adapter and
 * the attached view, and tracks the selected top-level entry through its isSelect flag. setAdapter
 * must run before a load succeeds or selectPosition is called, since the adapter is used without a
 * null check. selectPosition also needs a loaded list. Every callback checks the view first,
 * because it may have detached.
 */
package cn.cyroza.staff.buss.category.ui.presenter;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.category.ui.adapter.CategoryFirstAdapter;
import cn.cyroza.staff.buss.category.ui.api.HomeClassifyService;
import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.view.CategoryListView;
import cn.cyroza.staff.buss.guide.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.Presenter;

import java.util.List;

/**
 * 分类
 */
public class CategoryPresenter implements Presenter<CategoryListView> {

    private CategoryListView view;

    private List<SecondCategoryList.FirstCategory> firstCategories;

    /**
     * -1 means nothing is selected yet; selectPosition clears an old flag only when this is zero
     * or more.
     */
    private int selectedPosition = -1;

    private CategoryFirstAdapter  adapter;

    @Override
    public void attachView(CategoryListView view) {
        this.view = view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if(view!=null){
            // Lets the view run its cancel step before the reference is dropped; after that,
            // callbacks find null and skip the UI.
            view.cancel();
        }
        this.view = null;
    }

    /**
     * 加载分类
     */
    public void loadCategories(){
        if(view != null) view.showLoadingDialog();
        HttpApi.getInstance().create(HomeClassifyService.class).fetchHomeClassify().enqueue(new ApiCallback<SecondCategoryList>() {
            @Override
            protected void onSuccess(SecondCategoryList response) {
                if (view != null) {
                    view.hideLoadingDialog();
                }
                // A missing or empty list goes through onError with code "404", so the view shows
                // the data-error state.
                if (response.secondCategoryList == null || response.secondCategoryList.size() == 0) {
                    onError("404", AppBuss.mApplication.getString(R.string.bu_comm_request_server_error), null);
                } else {
                    CategoryPresenter.this.firstCategories = response.secondCategoryList;
                    adapter.setData(firstCategories);
                    if (CategoryPresenter.this.view != null) {
                        CategoryPresenter.this.view.refreshData(firstCategories);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                if (view != null) view.hideLoadingDialog();
                if (view != null) {
                    view.showDataError("401", AppBuss.mApplication.getString(R.string.bu_comm_request_server_error));
                }
                // After the UI is updated, the base callback's own failure handling still runs.
                super.onFailure(t);
            }

            @Override
            protected void onNetError() {
                if (view != null) view.hideLoadingDialog();
                if (view != null) {
                    view.showNoNetError();
                }
            }

            @Override
            protected void onError(String code, String msg, SecondCategoryList errorData) {
                if (view != null) view.hideLoadingDialog();
                if (view != null) {
                    view.showDataError(code, msg);
                }
            }
        });
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Example: with entry 2 selected, selectPosition(0) clears entry 2, sets entry 0, pushes the
     * list to the adapter and stores 0. Selecting the same index again clears and then sets it, so
     * it stays true. An index outside the list makes List.get throw.
     */
    public void selectPosition(int position) {
        if(selectedPosition >= 0 ){
            firstCategories.get(selectedPosition).isSelect = false;
        }
        firstCategories.get(position).isSelect = true;
        adapter.setData(firstCategories);
        selectedPosition = position;
    }

    public void setAdapter(CategoryFirstAdapter firstAdapter){
        this.adapter = firstAdapter;
    }
}
