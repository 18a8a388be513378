/*
 * Drives the guide list screen: it builds requests for tabs, sort titles, product pages and video
 * pushes, sends them through GuideService, and turns each outcome into the matching GuideListView
 * call. Each request kind keeps its own Call field, and starting a new request of that kind
 * cancels the previous one. Product paging is stateful: refreshProducts or refreshProductsQuietly
 * stores the search request and advances its currentPage after each non-final page, and
 * loadNextProductPage reuses that same object, so a refresh must come first. Every asynchronous
 * callback checks isViewAttached before touching the view, because responses can arrive after the
 * view is gone.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.presenter;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.api.GuideService;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideTabItemRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideTopTitleItemRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideVideoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.view.callback.LoadCallback;
import cn.cyroza.staff.buss.guide.orderlist.view.model.GuideProductModel;
import cn.cyroza.staff.buss.guide.orderlist.view.model.GuideTabModel;
import cn.cyroza.staff.buss.guide.orderlist.view.model.GuideTopTitleModel;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideListView;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;

public class GuideListPresenter extends BasePresenter<GuideListView> {

    /**
     * In-flight calls, one per request kind, kept so that a newer request or cancelRequests can
     * cancel them.
     */
    private Call<GuideTabBean> tabCall;
    private Call<GuideTopTitleBean> topTitleCall;
    private Call<GuideProductBean> productCall;
    private Call<GuideVideoBean> videoCall;

    /**
     * Search request of the last refresh; loadNextProductPage sends it again, and both paths
     * advance its currentPage string in place.
     */
    private GuideSearchRequest searchRequest;

    /**
     * 获取导购列表tab页面
     * @param useLocal 是否使用本地数据
     * @param orgId  门店ID
     * @param tabType  tab类型
     */
    public void loadTabs(boolean useLocal,String orgId,String tabType){
        // The local branch parses an embedded two-category JSON and hands it to the view
        // synchronously, with no loading dialog, network call or isViewAttached check.
        if(useLocal) {
            String tabStr = "{\n" +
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
            // The anonymous TypeToken subclass captures GuideTabBean as the target type for Gson.
            GuideTabBean bean = new Gson().fromJson(tabStr, new TypeToken<GuideTabBean>() {
            }.getType());
            getView().onGuideTabSuccess(bean);
        }else{
            getView().showLoadingDialog();
            // The older tab call is cancelled before the field is replaced, so it is not left
            // running alongside the new one.
            if(tabCall!=null){
                tabCall.cancel();
                tabCall = null;
            }

            // A service proxy is created from HttpApi on each request rather than kept in a field.
            GuideService service = HttpApi.getInstance().create(GuideService.class);

            GuideTabItemRequest request = new GuideTabItemRequest();
            request.orgId = orgId;//门店ID
            // tabType is sent only when non-empty; otherwise the field keeps whatever the request
            // object was initialised with.
            if(!TextUtils.isEmpty(tabType))
            request.tabType = tabType;

            tabCall = service.queryCategory(request);
            GuideTabModel.requestGuideTabList(tabCall, new LoadCallback<GuideTabBean>() {
                @Override
                public void onResponse(GuideTabBean bean) {

                    if(!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().onGuideTabSuccess(bean);

                }

                @Override
                public void onFailure(Throwable e) {
                    if(!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().onGuideTabFail(e);

                }

                @Override
                public void onEmpty(GuideTabBean bean) {
                    if(!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().onGuideTabEmpty(bean);

                }

                @Override
                public void onNetError() {
                    if(!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    // Network errors from the tab, title and both refresh paths report code 11 to
                    // onNetError, while loadNextProductPage uses 5.
                    getView().onNetError(11);

                }
            });
        }

    }

    /**
     * 导购商品列表顶部title栏接口
     */
    public  void loadTopTitle(String reqType){
        // The dialog is shown before the previous call is cancelled, and each of the four
        // callbacks hides it again if the view is still attached.
        getView().showLoadingDialog();
        if(topTitleCall!=null){
            topTitleCall.cancel();
            topTitleCall = null;
        }
        GuideService service = HttpApi.getInstance().create(GuideService.class);

        GuideTopTitleItemRequest request = new GuideTopTitleItemRequest();

        if (!TextUtils.isEmpty(reqType)) {
            request.reqType = reqType;
        }
        // topTitleCall is assigned before enqueueing, so a later loadTopTitle or cancelRequests
        // can reach it.
        topTitleCall = service.getConfigSort(request);
        GuideTopTitleModel.requestGuideTopTitle(topTitleCall,new LoadCallback<GuideTopTitleBean>(){
            @Override
            public void onResponse(GuideTopTitleBean bean) {

                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // The bean's sortList already ends with the filter entry appended by
                // GuideTopTitleModel.
                getView().onGuideTopTitleSuccess(bean);
            }

            @Override
            public void onFailure(Throwable e) {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideTopTitleFail(e);
            }

            @Override
            public void onEmpty(GuideTopTitleBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideTopTitleEmpty(bean);

            }

            @Override
            public void onNetError() {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onNetError(11);
            }
        });


    }

    /**
     *
     * 刷新产品列表
     * @param request 搜索条件
     */
    public void refreshProducts(GuideSearchRequest request){
        // Stored so loadNextProductPage can resend the same object; the field holds the caller's
        // reference, so the caller's request sees its currentPage change as pages load.
        searchRequest = request;
        getView().showLoadingDialog();
        if(productCall!=null){
            productCall.cancel();
            productCall = null;
        }
        GuideService service = HttpApi.getInstance().create(GuideService.class);
        productCall = service.queryProduct(searchRequest);
        GuideProductModel.requestGuideProduct(productCall,new LoadCallback<GuideProductBean>() {
            @Override
            public void onResponse(GuideProductBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                try{
                    // Both page numbers are strings; a non-numeric value throws
                    // NumberFormatException into the catch below, which reports a refresh failure
                    // with a null throwable.
                    int currentPage = Integer.parseInt(request.currentPage);
                    int totalPage = Integer.parseInt(bean.pageBar.totalPage);
                    // Only the filter value "3" is copied onto each returned item; other values
                    // leave the items untouched.
                    if ("3".equals(request.alameinFilter)) {
                        applyAlameinFilter(bean.goodsList, request.alameinFilter);
                    }
                    // Example: currentPage "1" with totalPage 3 moves the request to "2" and
                    // reports success; once currentPage is 3, onGuideProductRefreshFinish fires
                    // and the page is not advanced. The check is exact equality.
                    if(currentPage==totalPage){//最后一页
                        getView().onGuideProductRefreshFinish(bean);
                    }else{//不是最后一页
                        // The advanced page is written into the shared request, which is the same
                        // object as searchRequest.
                        request.currentPage = (currentPage+1)+"";
                        getView().onGuideProductRefreshSuccess(bean);
                    }
                }catch (Exception e){
                    // The catch also covers exceptions thrown by the view callbacks inside the
                    // try, which then end up as a refresh failure too.
                    getView().onGuideProductRefreshFail(null);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideProductRefreshFail(e);
            }

            @Override
            public void onEmpty(GuideProductBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onGuideProductRefreshEmpty(bean);
            }

            @Override
            public void onNetError() {
                if(!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().onNetError(11);
            }
        });
    }

    /**
     * Writes the same filter value into every item of the list in place; nothing happens when
     * ListUtils reports the list empty.
     */
    private void applyAlameinFilter(final List<GuideProductItemBean> goodsList, String alameinFilter) {
        if (!ListUtils.isEmpty(goodsList)) {
            for (GuideProductItemBean bean : goodsList) {
                bean.alameinFilter = alameinFilter;
            }
        }
    }

    /**
     *
     * 刷新产品列表
     * @param request 搜索条件
     */
    public void refreshProductsQuietly(GuideSearchRequest request){
        // Same paging flow and shared searchRequest as refreshProducts, but no loading dialog is
        // shown or hidden in any outcome.
        searchRequest = request;

        if(productCall!=null){
            productCall.cancel();
            productCall = null;
        }
        GuideService service = HttpApi.getInstance().create(GuideService.class);
        productCall = service.queryProduct(searchRequest);
        GuideProductModel.requestGuideProduct(productCall,new LoadCallback<GuideProductBean>() {
            @Override
            public void onResponse(GuideProductBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                try{
                    int currentPage = Integer.parseInt(request.currentPage);
                    int totalPage = Integer.parseInt(bean.pageBar.totalPage);
                    if ("3".equals(request.alameinFilter)) {
                        applyAlameinFilter(bean.goodsList, request.alameinFilter);
                    }
                    if(currentPage==totalPage){//最后一页
                        getView().onGuideProductRefreshFinish(bean);
                    }else{//不是最后一页
                        request.currentPage = (currentPage+1)+"";
                        getView().onGuideProductRefreshSuccess(bean);
                    }
                }catch (Exception e){
                    getView().onGuideProductRefreshFail(null);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                if(!isViewAttached()) {
                    return;
                }
                getView().onGuideProductRefreshFail(e);
            }

            @Override
            public void onEmpty(GuideProductBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                getView().onGuideProductRefreshEmpty(bean);
            }

            @Override
            public void onNetError() {
                if(!isViewAttached()) {
                    return;
                }
                getView().onNetError(11);
            }

        });
    }

    /**
     * 加载更多产品
     */
    public void loadNextProductPage(){
        // There is nothing to page from until a refresh has stored a request.
        if(searchRequest==null){
            return;
        }
        // Captured as final so the anonymous callback can use it; it holds the page number that is
        // actually requested.
        final int currentPage;
        try {
            // A non-numeric currentPage throws here, before any call is made, and lands in the
            // outer catch.
            currentPage = Integer.parseInt(searchRequest.currentPage);
            // Cancelling productCall also stops any refresh still in flight, since refresh and
            // next-page share this field.
            if(productCall!=null){
                productCall.cancel();
                productCall = null;
            }
            GuideService service = HttpApi.getInstance().create(GuideService.class);
            productCall = service.queryProduct(searchRequest);
            GuideProductModel.requestGuideProduct(productCall, new LoadCallback<GuideProductBean> () {
                @Override
                public void onResponse(GuideProductBean bean) {
                    if(!isViewAttached()) {
                        return;
                    }
                    // This parse runs later in the callback, so it has its own try.
                    final int totalPage;
                    try {
                        totalPage = Integer.parseInt(bean.pageBar.totalPage);
                    } catch (Exception e) {
                        // A bad totalPage is reported through the load-more failure callback, not
                        // the refresh one.
                        getView().onGuideProductLoadFail(null);
                        return;
                    }
                    // The filter check reads the shared searchRequest field at response time, not
                    // a copy taken when the call was sent.
                    if ("3".equals(searchRequest.alameinFilter)) {
                        applyAlameinFilter(bean.goodsList, searchRequest.alameinFilter);
                    }
                    // Example: requesting page "2" of 2 ends paging with onGuideProductLoadFinish;
                    // page "2" of 5 sets currentPage to "3" for the next call.
                    if(currentPage==totalPage){//最后一页
                        getView().onGuideProductLoadFinish(bean);
                    }else{//不是最后一页

                        searchRequest.currentPage = (currentPage+1)+"";
                        getView().onGuideProductLoadSuccess(bean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {

                    if(!isViewAttached()) {
                        return;
                    }
                    getView().onGuideProductLoadFail(e);
                }

                @Override
                public void onEmpty(GuideProductBean bean) {
                    if(!isViewAttached()) {
                        return;
                    }
                    // An empty result here, from a missing pageBar, total or goods list, goes to
                    // the load-more empty callback.
                    getView().onGuideProductLoadEmpty(bean);
                }

                @Override
                public void onNetError() {

                    if(!isViewAttached()) {
                        return;
                    }
                    // Unlike the other load-more outcomes, this one hides the loading dialog and
                    // reports network-error code 5.
                    getView().hideLoadingDialog();
                    getView().onNetError(5);

                }
            });
        }catch (Exception e){
            if(!isViewAttached()) {
                return;
            }
            // A currentPage parse failure before sending is reported through
            // onGuideProductRefreshFail, not the load-more failure callback.
            getView().onGuideProductRefreshFail(null);
        }

    }

    /**
     * Sends a video push and reports through the onGuideVideoPush callbacks. isShowDialog decides
     * whether a loading dialog is shown and later hidden, and it is captured final for the
     * callback.
     */
    public void loadVideoPush(GuideVideoRequest request,final boolean isShowDialog){

        // A null request sends nothing and calls no view method.
        if(request==null) {
            return;
        }

        // The previous video call is cancelled even when the view is already detached, since this
        // comes before the attach check below.
        if(videoCall!=null){
            videoCall.cancel();
            videoCall = null;
        }
        if(!isViewAttached()) {
            return;
        }
        if(isShowDialog) {
            getView().showLoadingDialog();
        }
        GuideService service = HttpApi.getInstance().create(GuideService.class);
        videoCall =  service.pushGuideVideo(request);
        videoCall.enqueue(new ApiCallback<GuideVideoBean>() {
            @Override
            protected void onSuccess(GuideVideoBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                if(isShowDialog) {
                    getView().hideLoadingDialog();
                }
                // A success with a null body is reported as empty rather than as success.
                if(bean!=null){
                    getView().onGuideVideoPushSuccess(bean);
                }else{
                    getView().onGuideVideoPushEmpty();
                }
            }

            @Override
            protected void onError(String code, String msg, GuideVideoBean bean) {
                if(!isViewAttached()) {
                    return;
                }
                if(isShowDialog) {
                    getView().hideLoadingDialog();
                }
                // Server errors, thrown failures and network errors all end in
                // onGuideVideoPushFail; only onFailure passes its throwable.
                getView().onGuideVideoPushFail(null);
            }

            @Override
            protected void onFailure(Throwable e) {
                if(!isViewAttached()) {
                    return;
                }
                if(isShowDialog) {
                    getView().hideLoadingDialog();
                }
                getView().onGuideVideoPushFail(e);
            }

            @Override
            protected void onNetError() {
                if(!isViewAttached()) {
                    return;
                }
                if(isShowDialog) {
                    getView().hideLoadingDialog();
                }
                getView().onGuideVideoPushFail(null);
            }
        });

    }


    /**
     * 取消当前的请求
     */
    public void cancelRequests(){
        // Cancels the product, tab and top-title calls and clears their fields; videoCall is left
        // running.
        if(productCall!=null){
            productCall.cancel();
            productCall = null;
        }
        if(tabCall!=null){
            tabCall.cancel();
            tabCall = null;
        }
        if(topTitleCall!=null){
            topTitleCall.cancel();
            topTitleCall = null;
        }
    }



}
