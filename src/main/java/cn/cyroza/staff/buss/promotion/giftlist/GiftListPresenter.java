/*
 * Loads a promotion's gift list from the server and turns the response into one flat list of typed
 * rows for the attached view. loadGifts enqueues the request, and its success callback passes a
 * non-null result to handleGiftList. That method puts a header row first and adds the gift rows
 * from buildGiftItems only when an address or delivery type is already selected. addressList and
 * selectedGifts persist across responses and are cleared only by reloadGifts. refreshGifts later
 * reapplies a selection to rows the view already holds.
 */
package cn.cyroza.staff.buss.promotion.giftlist;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.promotion.api.GiftApi;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.promotion.delivery.DeliveryHelper;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftDivder;
import cn.cyroza.staff.buss.promotion.model.GiftHeader;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;
import cn.cyroza.staff.buss.promotion.model.GiftTitle;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GiftListPresenter extends BasePresenter<GiftListView<GiftBaseBean>> {
    //收货地址
    public ArrayList<DeliveryAddress> addressList = new ArrayList<>();
    /**
     * Gets each built GiftInfo whose entity is marked "Y", in build order; only reloadGifts
     * empties it, so building twice without a reload repeats entries.
     */
    public ArrayList<GiftInfo> selectedGifts = new ArrayList<>();

    public void loadGifts(PromParamsBean requestBean) {
        // The call is asynchronous, so handleGiftList runs later on the callback and not before
        // loadGifts returns.
        HttpApi.getInstance().createService(GiftApi.class).queryGiftList(requestBean).enqueue(new ApiCallback<GiftListBean>() {
            @Override
            protected void onSuccess(GiftListBean result) {
                dispatchResult(result);
            }

            protected void dispatchResult(GiftListBean result) {
                if (result != null) {
                    // A null body is dropped silently, so the view is not updated for that
                    // response.
                    GiftListPresenter.this.handleGiftList(result);
                }
            }
        });
    }

    public void handleGiftList(GiftListBean result) {
        ArrayList<GiftBaseBean> data = new ArrayList<>();
        // The header is always row zero, even when no gift rows follow.
        data.addAll(buildHeaders(result));
        //地址
        if (!ListUtils.isEmpty(result.deliveryAddressList)) {
            // The response's addresses are appended rather than replaced, so the list grows with
            // each response until reloadGifts clears it.
            addressList.addAll(result.deliveryAddressList);
        }
        // With neither an address nor a delivery type selected, data holds only the header and the
        // view's address is left unchanged.
        if (DeliveryHelper.hasSelectedAddress(result.deliveryAddressList) || DeliveryHelper.hasSelectedDeliveryType(result.deliveryTypeList)) {
            data.addAll(buildGiftItems(result));
            if (isViewAttached()) {
                getView().setAddrees(DeliveryHelper.getSelectedAddress(result.deliveryAddressList));
            }
        }

        if (isViewAttached()) {
            // The selected delivery code is sent even when the gift rows were skipped.
            String selectDeliveryCode = DeliveryHelper.getSelectedDeliveryCode(result.deliveryTypeList);
            getView().showData(data, selectDeliveryCode);
        }
    }

    //构建免费赠品列表数据的结构
    public ArrayList<GiftBaseBean> buildGiftItems(GiftListBean result) {
        // For each promotion the rows are a title of type 1, then one GiftInfo of type 2 per
        // entity across all groups in order, then a divider of type 3. A null or empty promotion
        // list gives a single GiftInfo of type 4 instead.
        ArrayList<GiftBaseBean> gifts = new ArrayList<>();
        List<GiftListBean.GiftPromInfoEntity> giftPromInfo = result.giftPromInfo;

        if (!ListUtils.isEmpty(giftPromInfo)) {

            for (GiftListBean.GiftPromInfoEntity giftProm : giftPromInfo) {
                GiftInfo giftInfo;
                //促销标题 同一个促销单 促销标题展示一次
                GiftTitle promTitle = new GiftTitle(1);
                promTitle.setName(giftProm.promDesc);
                promTitle.setPromId(giftProm.promId);
                gifts.add(promTitle);

                // The cast needs the runtime list to be an ArrayList.
                ArrayList<GiftListBean.GiftPromInfoEntity.GroupEntity> listGroupBean = (ArrayList<GiftListBean.GiftPromInfoEntity.GroupEntity>) giftProm.group;
                if (!ListUtils.isEmpty(listGroupBean)) {
                    // This scans back past null or empty groups to find the one that closes the
                    // promotion. For groups [A with 2 entities, B empty, null], lastGroup ends at
                    // 0, so the divider follows A's second entity. If every group is empty it
                    // reaches -1, and no row is marked bottom and no divider is added.
                    int lastGroup = listGroupBean.size() - 1;
                    while (lastGroup >= 0 && (listGroupBean.get(lastGroup) == null || ListUtils.isEmpty(listGroupBean.get(lastGroup).promEntity))) {
                        lastGroup--;
                    }
                        //类团
                    for (int x = 0; x < listGroupBean.size(); x++) {

                        if (listGroupBean.get(x) != null && !ListUtils.isEmpty(listGroupBean.get(x).promEntity)) {
                            for (int y = 0; y < listGroupBean.get(x).promEntity.size(); y++) {
                                giftInfo = new GiftInfo(2);
                                giftInfo.setPromId(giftProm.promId);
                                giftInfo.setGroupId(listGroupBean.get(x).groupId);
                                giftInfo.setPromType(giftProm.promType);

                                giftInfo.setPromEntity(listGroupBean.get(x).promEntity.get(y));

                                gifts.add(giftInfo);
                                //添加逻辑 默认选中 需要放在setcheckpos之前
                                if (listGroupBean.get(x).promEntity.get(y) != null
                                        && "Y".equals(listGroupBean.get(x).promEntity.get(y).getSelected())) {
                                    selectedGifts.add(giftInfo);
                                }

                                //记录选中项
                                giftInfo.setCheckPos(selectedGifts);
                                // The view's selection list is overwritten with selectedGifts
                                // after every row, so after the loop it matches the full list.
                                if (isViewAttached() && getView().getselectGiftInfos() != null) {
                                    getView().getselectGiftInfos().clear();
                                    getView().getselectGiftInfos().addAll(selectedGifts);
                                }

                                // Only the last entity of the last non-empty group ends the promotion.
                                if (x == lastGroup && y == listGroupBean.get(x).promEntity.size() - 1) {
                                    giftInfo.setBottom(true);

                                    // A promotion gets at most one divider, placed straight after
                                    // its bottom row.
                                    GiftDivder giftDivder = new GiftDivder(3);
                                    gifts.add(giftDivder);
                                } else {
                                    giftInfo.setBottom(false);
                                }
                            }
                        }
                    }
                }
            }
        } else {//空视图
            // This placeholder row lets the view show an empty state.
            GiftInfo giftInfoEmpty = new GiftInfo(4);
            gifts.add(giftInfoEmpty);
        }

        return gifts;
    }

    public ArrayList<GiftHeader> buildHeaders(GiftListBean rsBeans) {
        ArrayList<GiftHeader> headerList = new ArrayList<>();
        GiftHeader giftHeader = new GiftHeader();

        // The header gets new lists, so a null or empty source gives an empty list instead of
        // null.
        ArrayList<GiftListBean.DeliveryTypeListEntity> listDType = new ArrayList<>();
        if (!ListUtils.isEmpty(rsBeans.deliveryTypeList)) {
            listDType.addAll(rsBeans.deliveryTypeList);
        }
        giftHeader.setDeliveryTypes(listDType);

        ArrayList<DeliveryAddress> listAddress = new ArrayList<>();
        if (!ListUtils.isEmpty(rsBeans.deliveryAddressList)) {
            listAddress.addAll(rsBeans.deliveryAddressList);
        }
        giftHeader.setAddressBeans(listAddress);
        // Type 0 marks the header, set apart from the title (1), gift (2), divider (3) and empty
        // (4) rows.
        giftHeader.setType(0);
        headerList.add(giftHeader);
        return headerList;
    }

    public void reloadGifts(PromParamsBean laodGiftBean) {
        // Clearing first stops the next response from adding to the old addresses and selections.
        addressList.clear();
        selectedGifts.clear();
        loadGifts(laodGiftBean);

    }

    public ArrayList<DeliveryAddress> getAddressList() {
        return addressList;
    }

    //刷新页面
    public void refreshGifts(List<GiftBaseBean> data, ArrayList<GiftInfo> selectedGifts) {
        List<GiftBaseBean> list = new ArrayList<GiftBaseBean>();
        // The copy holds the same row objects, so setCheckPos changes made through it are seen in
        // data.
        list.addAll(data);

        if (data != null && data.size() > 0) {
            for (GiftBaseBean giftbaseBean : list) {
                if (giftbaseBean instanceof GiftInfo) {
                    ((GiftInfo) giftbaseBean).setCheckPos(selectedGifts);
                }
            }
        }
        if (isViewAttached()) {
            // The original data, not the copy, is passed on, and it must be an ArrayList for this
            // cast to work.
            getView().notifyData((ArrayList<GiftBaseBean>) data);
        }
    }
}
