/*
 * Turns a gift-list response into the flat row list the gift screen shows, and keeps selection and
 * address state on the presenter side. loadGifts fetches the list and passes a non-null body to
 * renderGifts. renderGifts puts one header row first. When an address or delivery type is already
 * selected, it then adds a title row for each promotion, followed by that promotion's gift rows
 * and a closing divider. The selectedGifts and deliveryAddresses lists keep their contents across
 * renders and are emptied only by reloadGifts, so a fresh request should go through it. Later
 * selection changes come back through updateGifts, which re-marks the rows and asks the view to
 * redraw.
 */
package cn.cyroza.staff.buss.promotion.mvp;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.promotion.api.PromotionApi;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftDivder;
import cn.cyroza.staff.buss.promotion.model.GiftHeader;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;
import cn.cyroza.staff.buss.promotion.model.GiftTitle;
import cn.cyroza.staff.buss.promotion.util.DeliveryUtils;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GiftPresenter extends BasePresenter<GiftView<GiftBaseBean>> {

    /**
     * Addresses from every rendered response are appended here. The screen reads them back to find
     * the selected address when the delivery type changes.
     */
    public ArrayList<DeliveryAddress> deliveryAddresses = new ArrayList<>();
    /**
     * Gifts whose entity came back with selected "Y", in row order across all promotions. They are
     * mirrored into the view's selection list while rows are built.
     */
    public ArrayList<GiftInfo> selectedGifts = new ArrayList<>();

    public void loadGifts(PromParamsBean data) {
        HttpApi.getInstance().create(PromotionApi.class).queryGiftList(data)
                .enqueue(new ApiCallback<GiftListBean>() {
                    @Override
                    protected void onSuccess(GiftListBean data) {
                        // Only a non-null response body is rendered.
                        if (data != null) {
                            renderGifts(data);
                        }
                    }
                });
    }

    public void renderGifts(GiftListBean data) {
        ArrayList<GiftBaseBean> allList = new ArrayList<>();
        ArrayList<GiftHeader> giftHeaders = buildHeaders(data);
        allList.addAll(giftHeaders);
        if (!ListUtils.isEmpty(data.deliveryAddressList)) {
            deliveryAddresses.addAll(data.deliveryAddressList);
        }
        // Gift rows and the address hand-off happen only when the response already marks an
        // address or a delivery type as selected; otherwise the screen gets just the header row.
        if (DeliveryUtils.hasSelectedAddress(data.deliveryAddressList)
                || DeliveryUtils.hasSelectedDeliveryType(data.deliveryTypeList)) {
            allList.addAll(buildGiftItems(data));
            if (isViewAttached()) {
                DeliveryAddress address = DeliveryUtils.getSelectedAddress(data.deliveryAddressList);
                getView().setAddrees(address);
            }
        }
        // The view gets the selected delivery code along with the rows, and keeps it for later
        // reloads.
        if (isViewAttached()) {
            String code = DeliveryUtils.getSelectedDeliveryCode(data.deliveryTypeList);
            getView().showData(allList, code);
        }
    }

    public ArrayList<GiftBaseBean> buildGiftItems(GiftListBean giftListBean) {
        ArrayList<GiftBaseBean> allList = new ArrayList<>();
        List<GiftListBean.GiftPromInfoEntity> giftPromInfo = giftListBean.giftPromInfo;

        if (!ListUtils.isEmpty(giftPromInfo)) {
            for (GiftListBean.GiftPromInfoEntity giftPromInfoEntity : giftPromInfo) {
                GiftTitle giftTitle = new GiftTitle(1);
                giftTitle.setName(giftPromInfoEntity.promDesc);
                giftTitle.setPromId(giftPromInfoEntity.promId);
                allList.add(giftTitle);


                // The cast requires the bean's group list to be an ArrayList.
                ArrayList<GiftListBean.GiftPromInfoEntity.GroupEntity> group = (ArrayList<GiftListBean.GiftPromInfoEntity.GroupEntity>) giftPromInfoEntity.group;
                if (!ListUtils.isEmpty(group)) {
                    // Walks back past trailing null or empty groups, so the closing row falls on
                    // the last group that has entities. For example, groups [A with 2 entities, B
                    // empty, null] give lastGroup 0, so A's second entity (i 0, j 1) is marked
                    // bottom and followed by a divider.
                    int lastGroup = group.size() - 1;
                    while (lastGroup >= 0 && (group.get(lastGroup) == null || ListUtils.isEmpty(group.get(lastGroup).promEntity))) {
                        lastGroup--;
                    }
                    for (int i = 0; i < group.size(); i++) {
                        if (group.get(i) == null) {
                            continue;
                        }
                        if (ListUtils.isEmpty(group.get(i).promEntity)) {
                            continue;
                        }
                        for (int j = 0; j < group.get(i).promEntity.size(); j++) {
                            GiftInfo giftInfo = new GiftInfo(2);
                            giftInfo.setPromId(giftPromInfoEntity.promId);
                            giftInfo.setGroupId(group.get(i).groupId);
                            giftInfo.setPromType(giftPromInfoEntity.promType);
                            giftInfo.setPromEntity(group.get(i).promEntity.get(j));
                            allList.add(giftInfo);
                            // A null entity still gets a row but is never counted as selected.
                            if (group.get(i).promEntity.get(j) != null && "Y".equals(group.get(i).promEntity.get(j).getSelected())) {
                                selectedGifts.add(giftInfo);
                            }
                            // Each row receives the presenter's selection list as it stands at
                            // this point.
                            giftInfo.setCheckPos(selectedGifts);
                            // The view's selection list is overwritten with the presenter's after
                            // every row, so it ends up holding every gift marked "Y". This is
                            // skipped while there is no view or no adapter.
                            if (isViewAttached() && getView().getselectGiftInfos() != null) {
                                getView().getselectGiftInfos().clear();
                                getView().getselectGiftInfos().addAll(selectedGifts);
                            }
                            // Only the last entity of the last non-empty group ends the promotion.
                            if (i == lastGroup && j == group.get(i).promEntity.size() - 1) {
                                giftInfo.setBottom(true);
                                allList.add(new GiftDivder(3));
                            } else {
                                giftInfo.setBottom(false);
                            }
                        }
                    }
                }


            }
        } else {
            // With no promotions, the list holds only one empty-state row after the header.
            allList.add(new GiftInfo(4));
        }
        return allList;
    }

    /**
     * Builds exactly one header row carrying new lists of the delivery types and addresses; each
     * list is empty when the response has none.
     */
    public ArrayList<GiftHeader> buildHeaders(GiftListBean data) {
        ArrayList<GiftHeader> headers = new ArrayList<>();

        GiftHeader header = new GiftHeader();
        ArrayList<GiftListBean.DeliveryTypeListEntity> deliveryTypeListEntities = new ArrayList<>();
        if (!ListUtils.isEmpty(data.deliveryTypeList)) {
            deliveryTypeListEntities.addAll(data.deliveryTypeList);
        }
        header.setDeliveryTypes(deliveryTypeListEntities);

        // This local list is separate from the deliveryAddresses field, so building a header
        // leaves presenter state untouched.
        ArrayList<DeliveryAddress> deliveryAddresses = new ArrayList<>();
        if (!ListUtils.isEmpty(data.deliveryAddressList)) {
            deliveryAddresses.addAll(data.deliveryAddressList);
        }
        header.setAddressBeans(deliveryAddresses);
        header.setType(0);

        headers.add(header);
        return headers;
    }


    /**
     * Clears both kept lists before loading. Without this, a second response would append
     * duplicate addresses and carry over old selections.
     */
    public void reloadGifts(PromParamsBean paramsBean) {
        deliveryAddresses.clear();
        selectedGifts.clear();
        loadGifts(paramsBean);
    }

    public ArrayList<DeliveryAddress> getDeliveryAddresses() {
        return deliveryAddresses;
    }

    /**
     * Applies giftInfos as the check state of every gift row, then asks the view to redraw. Rows
     * that are not gifts are left alone.
     */
    public void updateGifts(List<GiftBaseBean> allList, ArrayList<GiftInfo> giftInfos) {
        ArrayList<GiftBaseBean> giftBaseBeans = new ArrayList<>();
        giftBaseBeans.addAll(allList);
        if (allList != null && allList.size() > 0) {
            //更新选中状态
            for (GiftBaseBean gift : giftBaseBeans) {
                if (gift instanceof GiftInfo) {
                    ((GiftInfo) gift).setCheckPos(giftInfos);
                }
            }
        }

        if (isViewAttached()) {
            // The cast requires the caller's list to be an ArrayList.
            getView().notifyData((ArrayList<GiftBaseBean>) allList);
        }
    }


}
