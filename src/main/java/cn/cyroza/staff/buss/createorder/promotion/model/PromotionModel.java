/*
 * Fetches the promotions available for an order, lets the caller record which coupon, bean and
 * gift offers were picked, and submits or clears those picks through PromotionApi. Each of the
 * three network calls runs on the io scheduler and reports back to the IPromObserver on the
 * Android main thread. Every callback carries a TAG_ constant, so one observer can tell the calls
 * apart. getPromotionInfo stores the response in mPromotionData, which the list builders,
 * getItemDes and setSellBillIds then read. getItemDes and the save methods fill the coupon, bean
 * and gift slots that getCommitPromotionInfo later merges into the submit request, so calls must
 * follow that order to send meaningful data.
 */
package cn.cyroza.staff.buss.createorder.promotion.model;

import cn.cyroza.staff.buss.base.callback.ApiObserver;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser;
import cn.cyroza.staff.buss.createorder.promotion.api.PromotionApi;
import cn.cyroza.staff.buss.createorder.promotion.bean.request.CommitPromotionRequest;
import cn.cyroza.staff.buss.createorder.promotion.bean.request.PromotionRequest;
import cn.cyroza.staff.buss.createorder.promotion.bean.response.PromotionData;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.GroupBean;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 促销模型类
 */

public class PromotionModel {

    /**
     * 促销类型
     */
    public static final int BEAN_DES = 2;
    /**
     * These values are the type argument that getItemDes switches on; any other type yields an
     * unselected result with an empty description list.
     */
    public static final int COUPON_DES = 3;
    public static final int GIFT_DES = 1;

    /**
     * 接口标识
     */
    public static final String TAG_GET_PROM_INFO = "getPromotionInfo";
    /**
     * Each tag names one request, so the observer's addDisposable, onError and onFinish calls can
     * be matched to the request that caused them.
     */
    public static final String TAG_CLEAR_PROMOTION = "clearPromotion";
    public static final String TAG_SELECT_PROMOTION = "selectPromotion";

    /**
     * api
     */
    private PromotionApi mPromotionApi;
    /**
     * 请求参数
     */
    private PromotionRequest promotionRequest;

    /**
     * 观察者
     */
    private IPromObserver mPromObserver;

    /**
     * 促销信息
     */
    private PromotionData mPromotionData;



    /**
     * 回调的物流信息
     */
    private DeliveryAddress mCallBackDeliveryAddress;

    /**
     * 赠品 券商品 bean，id数组
     */
    private List<String> mGiftSellBillIds;
    /**
     * Filled only by setSellBillIds from the current mPromotionData. saveBeanData reuses the bean
     * list, so it sees whatever the last clear or bill-list submit gathered, or null before either
     * has run.
     */
    private List<String> mBeanSellBillIds;
    private List<String> mCouponSellBillIds;

    /**
     * 用来存储，优惠券、消费赠豆、赠品选择后，点击确定时处理后的数据，
     */
    private PromInfo mCouponPromInfo;
    /**
     * One coupon choice and one bean choice are kept, while gifts can hold several selected
     * promotions.
     */
    private PromInfo mBeanPromInfo;
    private List<PromInfo> mGiftPromInfo;

    /**
     * 配送方式
     */
    private String mDeliveryType;
    /**
     * Copied from the promotion response in getPromotionInfo's success path and passed on through
     * buildPromParamsBean.
     */
    private String mMainDeliveryType;

    /**
     * 消费赠豆默认
     */
    private String mBeanDefaultDes;
    /**
     * 优惠券默认
     */
    private String mCouponDefaultDes;


    /**
     * The request object is kept and reused by every call, and setSellBillIds writes the gathered
     * ids back into it.
     */
    public PromotionModel(PromotionRequest promotionRequest) {
        this.promotionRequest = promotionRequest;
        mPromotionApi = HttpApi.getInstance().create(PromotionApi.class);
    }

    /**
     * Every callback checks for a null observer, so events fired before this is set are dropped
     * rather than failing.
     */
    public void setPromObserver(IPromObserver promObserver) {
        mPromObserver = promObserver;
    }

    /**
     * Queries promotions with the shared request; on success the result replaces mPromotionData,
     * which most other methods read.
     */
    public void getPromotionInfo() {
        mPromotionApi.queryPromotionInfo(promotionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PromotionData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mPromObserver != null) {
                            // Handing the disposable over lets the observer cancel the request
                            // later.
                            mPromObserver.addDisposable(disposable, TAG_GET_PROM_INFO);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (mPromObserver != null) {
                            mPromObserver.onError(e, TAG_GET_PROM_INFO);
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, PromotionData data) {
                        // Server-reported errors reach the observer as a NullPointerException with
                        // no message; the error code and text go only to the base class.
                        super.onError(errorCode, errorMsg, data);
                        if (mPromObserver != null) {
                            mPromObserver.onError(new NullPointerException(), TAG_GET_PROM_INFO);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (mPromObserver != null) {
                            // A missing network is reported as a NetException, so observers can
                            // tell it apart from other failures by its type.
                            mPromObserver.onError(new NetException("not net"), TAG_GET_PROM_INFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mPromObserver != null) {
                            mPromObserver.onFinish(TAG_GET_PROM_INFO);
                        }
                    }

                    @Override
                    protected void onSuccess(PromotionData promotionData) {
                        // The field is overwritten before the null check, so a null response also
                        // replaces any earlier data.
                        mPromotionData = promotionData;
                        if (mPromObserver != null) {
                            if (promotionData == null) {
                                mPromObserver.onError(new NullPointerException("promotionData == null"), TAG_GET_PROM_INFO);
                                return;
                            }
                            // The main delivery type is recorded only when an observer is attached
                            // and data is present; otherwise buildPromParamsBean keeps the earlier
                            // value.
                            mMainDeliveryType = promotionData.getMainDeliveryType();
                            mPromObserver.onPromInfoNext(promotionData);
                        }
                    }
                });
    }

    /**
     * 清除促销信息
     */
    public void clearPromotion() {
        // The saved choices are dropped first, then the bill ids are recomputed, so the clean
        // request carries ids gathered from the current response.
        mCouponPromInfo = null;
        mGiftPromInfo = null;
        mBeanPromInfo = null;
        setSellBillIds();
        mPromotionApi.cleanPromotion(promotionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mPromObserver != null) {
                            mPromObserver.addDisposable(disposable, TAG_CLEAR_PROMOTION);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);

                        if (mPromObserver != null) {
                            mPromObserver.onError(e, TAG_CLEAR_PROMOTION);
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, MResponse mResponse) {
                        super.onError(errorCode, errorMsg, mResponse);
                        if (mPromObserver != null) {
                            // Only the error code is passed on, wrapped as the exception message.
                            mPromObserver.onError(new Exception(errorCode), TAG_CLEAR_PROMOTION);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mPromObserver != null) {
                            mPromObserver.onFinish(TAG_CLEAR_PROMOTION);
                        }
                    }

                    @Override
                    protected void onSuccess(MResponse mResponse) {
                        if (mPromObserver != null) {
                            mPromObserver.onClearPromNext(mResponse);
                        }
                    }
                });
    }

    /**
     * 提交促销信息
     *
     * @param hasBillList 是否带上sellbillid数组
     */
    public void selectPromotion(boolean hasBillList) {
        //构建数据
        mPromotionApi.selectPromotion(getCommitPromotionInfo(hasBillList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mPromObserver != null) {
                            mPromObserver.addDisposable(disposable, TAG_SELECT_PROMOTION);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);

                        if (mPromObserver != null) {
                            mPromObserver.onError(e, TAG_SELECT_PROMOTION);
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, MResponse mResponse) {
                        super.onError(errorCode, errorMsg, mResponse);
                        if (mPromObserver != null) {
                            // As in clearPromotion, only the error code reaches the observer's
                            // exception.
                            mPromObserver.onError(new Exception(errorCode), TAG_SELECT_PROMOTION);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mPromObserver != null) {
                            mPromObserver.onFinish(TAG_SELECT_PROMOTION);
                        }
                    }

                    @Override
                    protected void onSuccess(MResponse mResponse) {
                        if (mPromObserver != null) {
                            mPromObserver.onSelectPromNext(mResponse);
                        }
                    }
                });
    }

    /**
     * 获取赠豆列表
     *
     * @return 平铺的列表
     */
    public List<PromEntity> getBeansList() {
        // Flattens promotion, group and entity into one list, stamping each entity with its parent
        // promotion id, type and group id so a single picked entity can rebuild its promotion in
        // saveBeanData. For example, promotion P with groups G1 (entities a, b) and G2 (entity c)
        // yields [a, b, c]. Each is tagged with P's id and type and its own group id. A missing
        // response or empty list gives an empty list.
        List<PromEntity> beanList = new ArrayList<>();
        if (mPromotionData == null || mPromotionData.getBeanProm() == null || ListUtils.isEmpty(mPromotionData.getBeanProm().getPromInfo())) {
            return beanList;
        }
        for (PromInfo promInfo : mPromotionData.getBeanProm().getPromInfo()) {
            if (promInfo != null && !ListUtils.isEmpty(promInfo.getGroup())) {
                String promId = promInfo.getPromId();
                String promType = promInfo.getPromType();
                for (GroupBean groupBean : promInfo.getGroup()) {
                    if (groupBean!=null && !ListUtils.isEmpty(groupBean.getPromEntity())){
                        String groupId = groupBean.getGroupId();
                        // The setters are applied to the entities read from the response, and
                        // those same objects are added to the result.
                        for (PromEntity entity : groupBean.getPromEntity()) {
                            entity.setPromId(promId);
                            entity.setPromType(promType);
                            entity.setGroupId(groupId);
                            beanList.add(entity);
                        }
                    }
                }
            }
        }
        return beanList;
    }

    /**
     * 优惠券里面的促销信息列表
     *
     * @return List<PromInfo>
     */
    public List<PromInfo> getCouponList() {
        // Falls back to a new empty list when the response, the coupon block or its list is
        // missing, so callers need no null check.
        List<PromInfo> list = new ArrayList<>();
        if (mPromotionData == null || mPromotionData.getCouponProm() == null
                || mPromotionData.getCouponProm().getPromInfo() == null) {
            return list;
        }

        return mPromotionData.getCouponProm().getPromInfo();
    }

    /**
     * 设置sellbillids
     */
    private void setSellBillIds() {
        // Gathers sell bill ids from the gift, bean and coupon blocks in that order and stores the
        // merged list in the request. A block that is null in the response leaves its field at the
        // value from an earlier call; with no response, all three fields keep their earlier
        // values. For example, gift ids [g1], no bean ids and coupon ids [c1, c2] give [g1, c1,
        // c2].
        List<String> sellBillIds = new ArrayList<>();
        if (mPromotionData != null) {
            if (mPromotionData.getGiftProm() != null) {
                mGiftSellBillIds = traversingData(mPromotionData.getGiftProm());
            }
            if (mPromotionData.getBeanProm() != null) {
                mBeanSellBillIds = traversingData(mPromotionData.getBeanProm());
            }
            if (mPromotionData.getCouponProm() != null) {
                mCouponSellBillIds = traversingData(mPromotionData.getCouponProm());
            }
        }
        if (!ListUtils.isEmpty(mGiftSellBillIds)) {
            sellBillIds.addAll(mGiftSellBillIds);
        }
        if (!ListUtils.isEmpty(mBeanSellBillIds)) {
            sellBillIds.addAll(mBeanSellBillIds);
        }
        if (!ListUtils.isEmpty(mCouponSellBillIds)) {
            sellBillIds.addAll(mCouponSellBillIds);
        }

        // With no request object, the per-type fields are still updated for later use.
        if (promotionRequest != null) {
            promotionRequest.setSellBillIds(sellBillIds);
        }
    }

    /**
     * Collects every sell bill id under a block, skipping null or empty promotions and groups. Ids
     * appear in visit order, and duplicates are kept.
     */
    private List<String> traversingData(PromItemInfo info) {
        List<String> list = new ArrayList<>();
        if (!ListUtils.isEmpty(info.getPromInfo())) {
            for (PromInfo promInfo : info.getPromInfo()) {
                if (promInfo == null || ListUtils.isEmpty(promInfo.getGroup())) {
                    continue;
                }
                for (GroupBean groupBean : promInfo.getGroup()) {
                    if (groupBean != null && !ListUtils.isEmpty(groupBean.getPromEntity())) {
                        for (PromEntity entity : groupBean.getPromEntity()) {
                            list.addAll(entity.getSellBillIds());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 通过网络请求数据，构建PromParamsBean
     *
     * @return PromParamsBean
     */
    public PromParamsBean buildPromParamsBean() {
        // Combines the request's customer fields with the delivery types and the gift promotions
        // into one parameter bean.
        PromParamsBean promParamsBean = new PromParamsBean();
        promParamsBean.setBusinessType(promotionRequest.getBusinessType());
        promParamsBean.setCustomerType(promotionRequest.getCustomerType());
        promParamsBean.setCustomerId(promotionRequest.getCustomerId());
        promParamsBean.setSource(promotionRequest.getSource());
        promParamsBean.setDeliveryType(mDeliveryType);
        promParamsBean.setMainDeliveryType(mMainDeliveryType);
        if (mPromotionData != null && mPromotionData.getGiftProm() != null) {
            promParamsBean.setPromInfo(mPromotionData.getGiftProm().getPromInfo());
            if (!ListUtils.isEmpty(mPromotionData.getGiftProm().getPromInfo())
                    && mPromotionData.getGiftProm().getPromInfo().get(0) != null) {
                // Only the first gift promotion's address is taken, as the address for the whole
                // bean.
                promParamsBean.setDeliveryAddress(mPromotionData.getGiftProm().getPromInfo().get(0).getDeliveryAddress());
            }
        }
        return promParamsBean;
    }

    /**
     * 构建提交促销信息的请求参数
     *
     * @param hasBillList 是否带上sellbillid数组
     * @return CommitPromotionRequest
     */
    private CommitPromotionRequest getCommitPromotionInfo(boolean hasBillList) {

        // Customer fields come from the shared request. The address is the one saved by the gift
        // callback or getItemDes, and may be null.
        CommitPromotionRequest commitPromotionRequest = new CommitPromotionRequest();
        commitPromotionRequest.setCustomerType(promotionRequest.getCustomerType());
        commitPromotionRequest.setBusinessType(promotionRequest.getBusinessType());
        commitPromotionRequest.setCustomerId(promotionRequest.getCustomerId());
        commitPromotionRequest.setDeliveryAddress(mCallBackDeliveryAddress);
        commitPromotionRequest.setSource(promotionRequest.getSource());

        //需要带上sellbillid数组时，重新收集各促销的sellbillid
        if (hasBillList) {
            // Refreshing first rebuilds the three id fields from the current response; this also
            // writes the merged list into the shared request.
            setSellBillIds();
            List<String> sellBillIds = new ArrayList<>();
            if (!ListUtils.isEmpty(mGiftSellBillIds)) {
                sellBillIds.addAll(mGiftSellBillIds);
            }
            if (!ListUtils.isEmpty(mBeanSellBillIds)) {
                sellBillIds.addAll(mBeanSellBillIds);
            }
            if (!ListUtils.isEmpty(mCouponSellBillIds)) {
                sellBillIds.addAll(mCouponSellBillIds);
            }

            commitPromotionRequest.setSellBillIds(sellBillIds);
        }
        // Saved choices are sent coupon first, then bean, then every gift promotion. Empty slots
        // are left out, so with nothing chosen an empty list is sent.
        List<PromInfo> promInfo = new ArrayList<>();
        if (mCouponPromInfo != null) {
            promInfo.add(mCouponPromInfo);
        }
        if (mBeanPromInfo != null) {
            promInfo.add(mBeanPromInfo);
        }
        if (!ListUtils.isEmpty(mGiftPromInfo)) {
            promInfo.addAll(mGiftPromInfo);
        }
        commitPromotionRequest.setPromList(promInfo);

        return commitPromotionRequest;
    }

    /**
     * 保存选中的优惠券促销信息，提交时使用
     */

    public void saveCouponData(PromInfo promInfo) {
        // A null argument leaves the earlier coupon choice in place.
        if (promInfo != null) {
            mCouponPromInfo = new PromInfo();
            mCouponPromInfo.setPromId(promInfo.getPromId());
            mCouponPromInfo.setPromType(promInfo.getPromType());
            List<GroupBean> groups = new ArrayList<>();
            List<PromEntity> promEntities = new ArrayList<>();
            List<String> promEntitiesIds = new ArrayList<>();
            GroupBean groupBean = new GroupBean();
            // Only the first group is read, and all its entities collapse into one entity that
            // takes the first entity's sku and every entity's bill ids. For example, e1 with ids
            // [x] and e2 with ids [y, z] become one entity with e1's sku and ids [x, y, z].
            if (!ListUtils.isEmpty(promInfo.getGroup())) {
                groupBean.setGroupId(promInfo.getGroup().get(0).getGroupId());
                List<PromEntity> entities = promInfo.getGroup().get(0).getPromEntity();
                if (!ListUtils.isEmpty(entities)) {
                    for (PromEntity promEntity : entities) {
                        promEntitiesIds.addAll(promEntity.getSellBillIds());
                    }
                    PromEntity promInfoEntity = new PromEntity();
                    promInfoEntity.setSkuNo(entities.get(0).getSkuNo());
                    promInfoEntity.setSellBillIds(promEntitiesIds);
                    promEntities.add(promInfoEntity);
                }
            }
            // With no groups or no entities, the saved promotion still has one group, with no
            // group id and an empty entity list.
            groupBean.setPromEntity(promEntities);
            groups.add(groupBean);
            mCouponPromInfo.setGroup(groups);
        }
    }

    /**
     * 将选中的赠豆信息封装进一条消费送豆的促销信息里
     */
    public void saveBeanData(PromEntity entity) {

        // Builds a one-group, one-entity promotion from the ids stamped on the entity by
        // getBeansList or getItemDes. The entity is read directly, so it must not be null.
        mBeanPromInfo = new PromInfo();
        mBeanPromInfo.setPromId(entity.getPromId());
        mBeanPromInfo.setPromType(entity.getPromType());
        List<GroupBean> groups = new ArrayList<>();
        GroupBean groupBean = new GroupBean();
        groupBean.setGroupId(entity.getGroupId());
        List<PromEntity> promEntities = new ArrayList<>();
        PromEntity promInfoEntity = new PromEntity();
        promInfoEntity.setSkuNo(entity.getSkuNo());
        // The bill ids are not the entity's own but the whole bean list gathered by
        // setSellBillIds. This depends on clearPromotion or selectPromotion(true) having run
        // before, and may be null otherwise.
        promInfoEntity.setSellBillIds(mBeanSellBillIds);
        promEntities.add(promInfoEntity);
        groupBean.setPromEntity(promEntities);
        groups.add(groupBean);
        mBeanPromInfo.setGroup(groups);
    }

    /**
     * 保存,带赠品信息的回调
     */
    public void saveCallBackGiftData(PromParamsBean giftData) {
        //设置地址信息
        mCallBackDeliveryAddress = giftData.getDeliveryAddress();
        //设置物流信息
        mDeliveryType = giftData.getDeliveryType();
        // The address and delivery type are always overwritten, even with null, but an empty gift
        // list keeps the earlier gift choice.
        if (!ListUtils.isEmpty(giftData.getPromInfo())) {
            mGiftPromInfo = giftData.getPromInfo();
        }
    }

    /**
     * @param promInfo promInfo
     * @param type     {@link #GIFT_DES},{@link #BEAN_DES},
     *                 {@link #COUPON_DES}
     * @return PeItemDes
     */
    public PeItemDes getItemDes(PromItemInfo promInfo, int type) {
        // Builds the text shown for one promotion block and, along the way, saves the selections
        // it finds, so calling it also prepares the commit data. When nothing is selected, the
        // block's own description is the only entry.
        List<PromInfo> promInfos = promInfo.getPromInfo();
        List<String> list = new ArrayList<>();
        boolean hasSelect = false;
        if (type == COUPON_DES) {
            // The default text is cached here, so getCouponDefaultDes returns null until this
            // branch has run.
            mCouponDefaultDes = promInfo.getDesc();
            if (!ListUtils.isEmpty(promInfos)) {
                for (PromInfo is : promInfos) {
                    String promId = is.getPromId();
                    String promType = is.getPromType();
                    // The coupon is saved as soon as its promotion is flagged selected, before its
                    // groups are checked, so a selected promotion with no selected entity is still
                    // saved.
                    if (StringFlagParser.isTrue(is.getSelected())) {
                        //保存选中的优惠券信息
                        saveCouponData(is);
                        if (!ListUtils.isEmpty(is.getGroup())) {
                            for (GroupBean groupBean : is.getGroup()) {
                                String groupId = groupBean.getGroupId();
                                if (StringFlagParser.isTrue(groupBean.getSelected())
                                        && !ListUtils.isEmpty(groupBean.getPromEntity())) {
                                    // Every selected entity in every selected group adds its
                                    // coupon text, so the list can hold several entries.
                                    for (PromEntity promEntity : groupBean.getPromEntity()) {
                                        if (StringFlagParser.isTrue(promEntity.getSelected())) {
                                            promEntity.setPromId(promId);
                                            promEntity.setPromType(promType);
                                            promEntity.setGroupId(groupId);
                                            list.add(promEntity.getCouponDesc());
                                            hasSelect = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!hasSelect) {
                list.add(promInfo.getDesc());
            }

        } else if (type == BEAN_DES) {
            mBeanDefaultDes = promInfo.getDesc();
            if (!ListUtils.isEmpty(promInfos)) {
                for (PromInfo is : promInfos) {
                    String promId = is.getPromId();
                    String promType = is.getPromType();
                    if (StringFlagParser.isTrue(is.getSelected()) && !ListUtils.isEmpty(is.getGroup())) {
                        for (GroupBean groupBean : is.getGroup()) {
                            String groupId = groupBean.getGroupId();
                            if (StringFlagParser.isTrue(groupBean.getSelected()) && !ListUtils.isEmpty(groupBean.getPromEntity())) {
                                for (PromEntity promEntity : groupBean.getPromEntity()) {
                                    if (StringFlagParser.isTrue(promEntity.getSelected())) {
                                        promEntity.setPromId(promId);
                                        promEntity.setPromType(promType);
                                        promEntity.setGroupId(groupId);
                                        // Each selected entity overwrites mBeanPromInfo, so the
                                        // last one found across promotions and groups is the one
                                        // kept; the break stops only the scan of the current
                                        // group.
                                        saveBeanData(promEntity);
                                        list.add(promEntity.getBeanDesc());
                                        hasSelect = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!hasSelect) {
                list.add(promInfo.getDesc());
            }
        } else if (type == GIFT_DES) {
            // The gift slot is reset on each call, so it ends up holding only the promotions
            // selected in this block.
            mGiftPromInfo = new ArrayList<>();
            if (!ListUtils.isEmpty(promInfos)) {
                for (PromInfo is : promInfos) {
                    String promId = is.getPromId();
                    String promType = is.getPromType();
                    if (StringFlagParser.isTrue(is.getSelected())) {
                        //选中后需要将数据copy一份给赠品
                        PromInfo promInfoC;
                        // The selected promotion is cloned. If clone throws, a field-by-field copy
                        // is used instead, and that copy shares the original group list.
                        try {
                            promInfoC = is.clone();
                        } catch (Exception e) {
                            Logger2.logError("Promotion->promInfo", e.getMessage());
                            promInfoC = new PromInfo();
                            promInfoC.setGroup(is.getGroup());
                            promInfoC.setPromId(is.getPromId());
                            promInfoC.setPromDesc(is.getPromDesc());
                            promInfoC.setPromType(is.getPromType());
                            promInfoC.setSelected(is.getSelected());
                            promInfoC.setDeliveryType(is.getDeliveryType());
                            promInfoC.setDeliveryAddress(is.getDeliveryAddress());
                        }
                        mGiftPromInfo.add(promInfoC);
                        if (!ListUtils.isEmpty(promInfoC.getGroup())) {
                            // Only selected groups are kept in the copy, and within each group
                            // only selected entities. For example, G1 (selected, with entity a
                            // selected and b not) and G2 (not selected) reduce to G1 holding a,
                            // and a's sku name is added to the text.
                            List<GroupBean> groupC = new ArrayList<>();
                            for (GroupBean groupBean : promInfoC.getGroup()) {
                                String promGroupId = groupBean.getGroupId();
                                if (StringFlagParser.isTrue(groupBean.getSelected())) {
                                    GroupBean groupBeanC;
                                    try {
                                        groupBeanC = groupBean.clone();
                                    } catch (Exception e) {
                                        Logger2.logError("Promotion->GroupBean", e.getMessage());
                                        groupBeanC = new GroupBean();
                                        groupBeanC.setGroupId(groupBean.getGroupId());
                                        groupBeanC.setSelected(groupBean.getSelected());
                                        groupBeanC.setPromEntity(groupBean.getPromEntity());
                                        groupBeanC.setDeliveryAddress(groupBean.getDeliveryAddress());
                                    }
                                    groupC.add(groupBeanC);
                                    if (!ListUtils.isEmpty(groupBeanC.getPromEntity())) {
                                        List<PromEntity> promEntitiesC = new ArrayList<>();
                                        for (PromEntity promEntity : groupBeanC.getPromEntity()) {
                                            if (StringFlagParser.isTrue(promEntity.getSelected())) {
                                                promEntitiesC.add(promEntity);
                                                promEntity.setPromId(promId);
                                                promEntity.setPromType(promType);
                                                promEntity.setGroupId(promGroupId);
                                                list.add(promEntity.getSkuName());
                                                hasSelect = true;
                                            }
                                        }
                                        groupBeanC.setPromEntity(promEntitiesC);
                                    }
                                }
                            }
                            promInfoC.setGroup(groupC);
                        }
                    }
                    // This runs for every promotion, selected or not, so the saved address ends up
                    // from the last promotion in the list.
                    mCallBackDeliveryAddress = is.getDeliveryAddress();
                }
            }
            if (!hasSelect) {
                list.add(promInfo.getDesc());
            }
        }
        // hasSelect is true only if at least one selected entity was found, not merely a selected
        // promotion.
        return new PeItemDes(hasSelect, list);
    }

    /**
     * Unlike the coupon and bean defaults, this reads the response directly and gives an empty
     * string when gift data is missing.
     */
    public String getGiftDefaultDes() {
        return mPromotionData != null && mPromotionData.getGiftProm() != null
                ? mPromotionData.getGiftProm().getDesc() : "";
    }

    public String getCouponDefaultDes() {
        return mCouponDefaultDes;
    }

    public String getBeanDefaultDes() {
        return mBeanDefaultDes;
    }

    /**
     * Clearing only the saved choice leaves the cached descriptions and bill ids in place, so the
     * next commit simply omits this slot.
     */
    public void clearHasSelectedBean() {
        mBeanPromInfo = null;
    }

    public void clearHasSelectedCoupon() {
        mCouponPromInfo = null;
    }

    public void clearHasSelectedGift() {
        mGiftPromInfo = null;
    }
}
