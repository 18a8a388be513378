/*
 * Connects the guide-list view to ShoplistModel and GuideListBuilder for add-on purchase and item
 * deletion. The caller sets the public customer and business fields before making requests,
 * because each request copies them. queryJjhgProms saves its request, and buildAddBuyList later
 * passes that saved request to the builder, so the query must run first. Every model error goes to
 * one shared callback, which only hides the loading indicator.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import android.content.Context;

import cn.cyroza.staff.buss.guidelist.bean.AddBuyBaseBean;
import cn.cyroza.staff.buss.guidelist.bean.ServerGuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.request.JjhgRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryJJHGPromsInfo;
import cn.cyroza.staff.buss.guidelist.callback.RequestCallback;
import cn.cyroza.staff.buss.guidelist.callback.ResultCallback;
import cn.cyroza.staff.buss.guidelist.model.ShoplistModel;
import cn.cyroza.staff.buss.guidelist.util.GuideListBuilder;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GuideListPresenter  extends BasePresenter<LoadingView<QueryJJHGPromsInfo>> {

    private ShoplistModel model;
    public String customerId;
    public String customerType;
    public String businessType;
    public String sourceType;
    public String storeId;
    private GuideListBuilder promHelper;
    private JjhgRequest request;
    /**
     * Every model error path ends here and, whatever the type tag, only hides the loading
     * indicator. The error code and data are ignored.
     */
    RequestCallback errorCallback = new RequestCallback() {

        @Override
        public void onFailure(Throwable e, int type) {
            if(isViewAttached()){
                getView().hideLoading();
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object data, int type) {
            if(isViewAttached()){
                getView().hideLoading();
            }
        }

        @Override
        public void onNetError() {
            // This path checks getView() != null, while the other two check isViewAttached().
            if(getView()!=null){
                getView().hideLoading();
            }
        }
    };

    public GuideListPresenter(Context context){
        this.model = new ShoplistModel();
        // The shared error callback is registered right after the model is built, because the
        // model reports errors only through it.
        model.setmErrorResultData(errorCallback);
        promHelper = new GuideListBuilder();
    }

    public void queryJjhgProms(List prominfo, String skuids){
        // The new request is kept in a field and replaces any earlier one. buildAddBuyList passes
        // it to the builder, so the items are built against the most recent query.
        request = new JjhgRequest();
        request.customerId = this.customerId;
        request.businessType = this.businessType;
        request.customerType = this.customerType;
        request.promInfo = prominfo;
        request.skuIds = skuids;
        // The result goes to showData only when a view is attached. Errors go to errorCallback,
        // which hides loading.
        model.queryJJHGProms(request,new ResultCallback<QueryJJHGPromsInfo>(){
            @Override
            public void onSuccess(QueryJJHGPromsInfo dataBean) {
                if(isViewAttached()){
                    getView().showData(dataBean);
                }
            }
        });
    }

    public ArrayList<AddBuyBaseBean> buildAddBuyList(QueryJJHGPromsInfo dataBean,String disSelectedTip){
        if (promHelper != null && dataBean != null){
            // This returns null when dataBean is null. The cast assumes the builder returns an
            // ArrayList.
            return (ArrayList<AddBuyBaseBean>)promHelper.buildJjhgItems(dataBean,request,disSelectedTip);
        }
        return null;
    }

    public int getPromCount(){
        if (promHelper != null){
            // The count is the number of selected SKU numbers held by the builder, and it is 0
            // only if the builder is missing.
            return promHelper.selectedSkuNos.size();
        }
        return 0;
    }

    public void deleteGuideList(List<String> list){
            if(getView()!=null) {
                // The loading indicator is hidden either on success or by errorCallback when the
                // delete fails.
                getView().showLoading();
            }
        model.deleteGuideList(list, customerId, businessType, customerType, new ResultCallback<MResponse>() {
            @Override
            public void onSuccess(MResponse response) {
                if(getView()!=null){
                    getView().hideLoading();
                    // After a successful delete, the cart is reloaded only if a view is still
                    // present. Its result is used only to refresh add-on purchase data, and the
                    // view is not given the cart.
                    model.getGuideCartData(customerId, businessType, customerType, new ResultCallback<ServerGuideListBean>() {
                        @Override
                        public void onSuccess(ServerGuideListBean serverGuideListBean) {
                            // 刷新加价换购数据
                            if (serverGuideListBean!=null && serverGuideListBean.getJjhgPromInfo() != null){
                                // The refresh sends the available promotions with no SKU ids and
                                // replaces the saved request used by buildAddBuyList.
                                queryJjhgProms(serverGuideListBean.getJjhgPromInfo().availableProms,null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * This only calls the base class, and no presenter state is released here.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
