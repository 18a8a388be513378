/*
 * Drives the guide list screen's data loading: it fetches category tabs, top titles and paged
 * product lists, and pushes guide video requests, reporting each outcome to the attached
 * GuideListView. Each load builds a GuideApi service from HttpApi, cancels and replaces the
 * previous call of the same kind, and hands the new Call to a model helper with a ResultCallback
 * whose four branches map onto matching view methods. Product paging shares state: loadProducts or
 * refreshProducts stores the request in searchRequest and advances its currentPage after a
 * successful page, and loadMoreProducts later resends that same request. cancelRequests cancels
 * the held tab, top-title and product calls.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.presenter;

import retrofit2.Call;

import android.text.TextUtils;

import java.lang.reflect.Type;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.api.GuideApi;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideTabItemRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideTopTitleItemRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideVideoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.view.callback.ResultCallback;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;
import cn.cyroza.staff.buss.guide.orderlist.view.model.GuideProductModel;
import cn.cyroza.staff.buss.guide.orderlist.view.model.GuideTabModel;
import cn.cyroza.staff.buss.guide.orderlist.view.model.GuideTopTitleModel;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GuideSearchPresenter extends BasePresenter<GuideListView> {
    /**
     * Last request given to loadProducts or refreshProducts; loadMoreProducts reads and advances
     * its currentPage. It stays null until one of those runs, and until then loadMoreProducts does
     * nothing.
     */
    private GuideSearchRequest searchRequest;

    /**
     * Shared by all three product methods, so starting any product load cancels one still in
     * flight from another; each of these four fields holds at most the latest call of its kind.
     */
    private Call<GuideProductBean> productCall;
    private Call<GuideTabBean> tabCall;
    private Call<GuideTopTitleBean> topTitleCall;
    private Call<GuideVideoBean> videoCall;

    /**
     * With isLocal true, parses a fixed two-category list (codes "0" and "1") and delivers it
     * synchronously, without a loading dialog, a request or touching tabCall; otherwise queries
     * categories for orgId through GuideTabModel.
     */
    public void loadTabs(boolean isLocal, String orgId, String tabType) {
        if (isLocal) {
            // fixed tab list built locally instead of requesting it
            String json = "{\n" +
                    "        \"categoryList\": [\n" +
                    "        {\n" +
                    "            \"cateCode\": \"0\",\n" +
                    "                \"cateName\": \"全部商品\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"cateCode\": \"1\",\n" +
                    "                \"cateName\": \"店长推荐\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "    }";

            // Gson maps the JSON keys onto GuideTabBean fields with matching names, so the bean's
            // field names must match categoryList, cateCode and cateName for the tabs to appear.
            Gson gson = new Gson();
            Type type = new TypeToken<GuideTabBean>() {
            }.getType();
            GuideTabBean guideTabBean = gson.fromJson(json, type);
            getView().onGuideTabSuccess(guideTabBean);
        } else {
            getView().showLoadingDialog();
            // Cancel the earlier tab call before replacing the field, otherwise it would keep
            // running with no reference left to cancel it later.
            if (tabCall != null) {
                tabCall.cancel();
                tabCall = null;
            }
            GuideApi guideApi = HttpApi.getInstance().createService(GuideApi.class);
            GuideTabItemRequest request = new GuideTabItemRequest();
            request.orgId = orgId;
            // An empty or null tabType leaves request.tabType at whatever the request class
            // defaults to instead of sending an empty string.
            if (!TextUtils.isEmpty(tabType)) {
                request.tabType = tabType;
            }
            tabCall = guideApi.queryCategory(request);
            GuideTabModel.requestGuideTabList(tabCall, new ResultCallback<GuideTabBean>() {
                @Override
                public void onSuccess(GuideTabBean result) {
                    // Responses arrive asynchronously; each branch returns early when
                    // isViewAttached() is false, so getView() is only used while a view is
                    // attached, and the loading dialog is hidden before the result is passed on.
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().onGuideTabSuccess(result);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().onGuideTabFail(t);
                }

                @Override
                public void onEmpty(GuideTabBean result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().onGuideTabEmpty(result);
                }

                @Override
                public void onNetError() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    // Code 11 is passed for network errors from the tab, top-title and product
                    // load paths; load-more passes 5.
                    getView().onNetError(11);
                }
            });
        }
    }

    /**
     * Mirrors the remote tab path: shows the loading dialog, cancels any pending top-title call,
     * then sends reuqestType as the request's reqType through GuideApi.getConfigSort.
     */
    public void loadTopTitle(String reuqestType) {
        getView().showLoadingDialog();
        if (topTitleCall != null) {
            topTitleCall.cancel();
            topTitleCall = null;
        }
        GuideApi guideApi = HttpApi.getInstance().createService(GuideApi.class);
        GuideTopTitleItemRequest request = new GuideTopTitleItemRequest();
        request.reqType = reuqestType;
        topTitleCall = guideApi.getConfigSort(request);
        GuideTopTitleModel.requestGuideTopTitle(topTitleCall, new ResultCallback<GuideTopTitleBean>() {
            @Override
            public void onSuccess(GuideTopTitleBean result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideTopTitleSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideTopTitleFail(t);
            }

            @Override
            public void onEmpty(GuideTopTitleBean result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideTopTitleEmpty(result);
            }

            @Override
            public void onNetError() {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onNetError(11);
            }
        });
    }

    /**
     * Starts a product search from the page in request.currentPage with the loading dialog shown,
     * and stores request in searchRequest so later loadMoreProducts calls continue from it.
     */
    public void loadProducts(GuideSearchRequest request) {
        searchRequest = request;
        getView().showLoadingDialog();
        if (productCall != null) {
            productCall.cancel();
            productCall = null;
        }
        // The request object is sent as is, so its currentPage decides which page comes back.
        productCall = HttpApi.getInstance().createService(
                GuideApi.class).queryProducts(searchRequest);
        GuideProductModel.requestGuideProduct(productCall, new ResultCallback<GuideProductBean>() {
            @Override
            public void onSuccess(GuideProductBean result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                try {
                    // Paging rule: if the page just requested equals totalPage, the view is told
                    // the list is finished; otherwise currentPage is advanced for the next load.
                    // Example: currentPage "1" with totalPage "3" leaves currentPage "2" and calls
                    // onGuideProductRefreshSuccess; with totalPage "1" it stays "1" and
                    // onGuideProductRefreshFinish is called.
                    int page = Integer.parseInt(request.currentPage);
                    if (page == Integer.parseInt(result.pageBar.totalPage)) {
                        getView().onGuideProductRefreshFinish(result);
                    } else {
                        // This changes the same object held in searchRequest and by the caller,
                        // which is how loadMoreProducts knows the next page.
                        request.currentPage = "" + (page + 1);
                        getView().onGuideProductRefreshSuccess(result);
                    }
                } catch (Exception e) {
                    // A non-numeric page string or a missing pageBar throws above and is reported
                    // as a refresh failure with a null throwable, even though a response arrived.
                    getView().onGuideProductRefreshFail(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideProductRefreshFail(t);
            }

            @Override
            public void onEmpty(GuideProductBean result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideProductRefreshEmpty(result);
            }

            @Override
            public void onNetError() {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onNetError(11);
            }
        });
    }

    /**
     * Same request, paging and callback mapping as loadProducts, but no loading dialog is shown or
     * hidden in any branch.
     */
    public void refreshProducts(GuideSearchRequest request) {
        searchRequest = request;
        if (productCall != null) {
            productCall.cancel();
            productCall = null;
        }
        productCall = HttpApi.getInstance().createService(GuideApi.class).queryProducts(searchRequest);
        GuideProductModel.requestGuideProduct(productCall, new ResultCallback<GuideProductBean>() {
            @Override
            public void onSuccess(GuideProductBean result) {
                if (!isViewAttached()) {
                    return;
                }
                try {
                    int page = Integer.parseInt(request.currentPage);
                    if (page == Integer.parseInt(result.pageBar.totalPage)) {
                        getView().onGuideProductRefreshFinish(result);
                    } else {
                        request.currentPage = "" + (page + 1);
                        getView().onGuideProductRefreshSuccess(result);
                    }
                } catch (Exception e) {
                    getView().onGuideProductRefreshFail(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onGuideProductRefreshFail(t);
            }

            @Override
            public void onEmpty(GuideProductBean result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onGuideProductRefreshEmpty(result);
            }

            @Override
            public void onNetError() {
                if (!isViewAttached()) {
                    return;
                }
                getView().onNetError(11);
            }
        });
    }

    /**
     * Requests the page stored in searchRequest.currentPage, which an earlier successful product
     * load already advanced, and reports through the Load view methods instead of the Refresh
     * ones.
     */
    public void loadMoreProducts() {
        if (searchRequest == null) {
            return;
        }
        int page;
        try {
            // page is read before sending and captured by the callback, so the finish check
            // compares the page actually requested. Example: currentPage "3" with totalPage "3"
            // calls onGuideProductLoadFinish and leaves currentPage at "3"; with totalPage "5" it
            // becomes "4".
            page = Integer.parseInt(searchRequest.currentPage);
            if (productCall != null) {
                productCall.cancel();
                productCall = null;
            }
            productCall = HttpApi.getInstance().createService(GuideApi.class).queryProducts(searchRequest);
            GuideProductModel.requestGuideProduct(productCall, new ResultCallback<GuideProductBean>() {
                @Override
                public void onSuccess(GuideProductBean result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    try {
                        if (page == Integer.parseInt(result.pageBar.totalPage)) {
                            getView().onGuideProductLoadFinish(result);
                        } else {
                            // Advancing only after success means a failed or empty load-more
                            // requests the same page again next time.
                            searchRequest.currentPage = "" + (page + 1);
                            getView().onGuideProductLoadSuccess(result);
                        }
                    } catch (Exception e) {
                        getView().onGuideProductLoadFail(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().onGuideProductLoadFail(t);
                }

                @Override
                public void onEmpty(GuideProductBean result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().onGuideProductLoadEmpty(result);
                }

                @Override
                public void onNetError() {
                    if (!isViewAttached()) {
                        return;
                    }
                    // This branch hides the loading dialog and reports code 5, while the other
                    // load-more branches leave the dialog alone.
                    getView().hideLoadingDialog();
                    getView().onNetError(5);
                }
            });
        } catch (Exception e) {
            // Reached when currentPage is not a number: no request is sent and the view gets
            // onGuideProductRefreshFail(null) rather than a load failure.
            if (!isViewAttached()) {
                return;
            }
            getView().onGuideProductRefreshFail(null);
        }
    }

    /**
     * Sends a guide video push through ApiCallback directly rather than through a model helper;
     * isShowLoading controls both showing the dialog and hiding it in every outcome. A null
     * request returns before anything is cancelled.
     */
    public void pushVideo(GuideVideoRequest request, final boolean isShowLoading) {
        if (request == null) {
            return;
        }
        // The previous video call is cancelled even when the view has since detached and nothing
        // new is sent.
        if (videoCall != null) {
            videoCall.cancel();
            videoCall = null;
        }
        if (!isViewAttached()) {
            return;
        }
        if (isShowLoading) {
            getView().showLoadingDialog();
        }
        videoCall = HttpApi.getInstance().createService(GuideApi.class).pushGuideVideo(request);

        // ApiCallback splits results into onSuccess, onError with a code and message, onFailure
        // and onNetError; each is routed to one of the push outcomes below.
        videoCall.enqueue(new ApiCallback(){

            @Override
            protected void onError(String code, String msg, Object responseObject) {
                // The response object is cast to GuideVideoBean before being handed to the failure
                // handler.
                handleVideoFailure(code,msg, (GuideVideoBean) responseObject);
            }

            @Override
            protected void onSuccess(Object response) {
                handleVideoSuccess((GuideVideoBean)response);
            }

            protected   void handleVideoSuccess(GuideVideoBean result) {
                if (!isViewAttached())
                    return;
                if (isShowLoading)
                    getView().hideLoadingDialog();
                // A successful response with a null body counts as empty rather than success.
                if (result != null) {
                    getView().onGuideVideoPushSuccess(result);
                } else {
                    getView().onGuideVideoPushEmpty();
                }
            }
            protected void handleVideoFailure(String code,String msg , GuideVideoBean result){
                if (!isViewAttached())
                    return;
                if (isShowLoading)
                    getView().hideLoadingDialog();
                // code and msg are not passed on, so the view only learns that the push failed,
                // with no throwable.
                getView().onGuideVideoPushFail(null);
            }

            @Override
            protected  void onFailure(Throwable t) {
                if (!isViewAttached())
                    return;
                if (isShowLoading)
                    getView().hideLoadingDialog();
                getView().onGuideVideoPushFail(t);
            }

            @Override
            protected void onNetError() {
                if (!isViewAttached())
                    return;
                if (isShowLoading)
                    getView().hideLoadingDialog();
                getView().onGuideVideoPushFail(null);
            }
        });
    }

    /**
     * Cancels and clears the tab, top-title and product calls so none keeps running after this; it
     * can be called repeatedly since each field is null-checked first.
     */
    public void cancelRequests() {
        if (productCall != null) {
            productCall.cancel();
            productCall = null;
        }
        if (tabCall != null) {
            tabCall.cancel();
            tabCall = null;
        }
        if (topTitleCall != null) {
            topTitleCall.cancel();
            topTitleCall = null;
        }
    }
}
