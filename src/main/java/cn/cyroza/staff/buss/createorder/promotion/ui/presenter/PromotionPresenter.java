/*
 * Connects the promotion selection screen to PromotionModel. The constructor builds the model from
 * the request carried by the launching intent and registers this presenter as its observer, so
 * model results come back through onPromInfoNext, onClearPromNext, onSelectPromNext, onFinish and
 * onError2. Taps reach onClick, which opens the coupon or bean bottom dialogs, launches the gift
 * list, clears selections or submits them. Dialog and gift-page results return through
 * onDialogDataChanged and onGiftResult, which save the choice in the model and rewrite the
 * matching description. Every view call is guarded by isViewAttached; while detached, the dialog
 * and gift handlers skip both the UI and the model save.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.coupon.DialogBeanItemAdapter;
import cn.cyroza.staff.buss.coupon.DialogCouponItemAdapter;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser;
import cn.cyroza.staff.buss.createorder.promotion.bean.request.PromotionRequest;
import cn.cyroza.staff.buss.createorder.promotion.bean.response.PromotionData;
import cn.cyroza.staff.buss.createorder.promotion.model.IPromObserver;
import cn.cyroza.staff.buss.createorder.promotion.model.PeItemDes;
import cn.cyroza.staff.buss.createorder.promotion.model.PromItemInfo;
import cn.cyroza.staff.buss.createorder.promotion.model.PromotionGift;
import cn.cyroza.staff.buss.createorder.promotion.model.PromotionModel;
import cn.cyroza.staff.buss.createorder.promotion.ui.activity.PromotionActivity;
import cn.cyroza.staff.buss.createorder.promotion.ui.view.PromotionGiftView;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.router.GRouter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PromotionPresenter extends BasePresenter<PromotionGiftView> implements IPromObserver,PromotionContract {

    private PromotionActivity activity;
    private PromotionModel model;
    /**是否显示错误页*/
    private boolean errorEnabled = true;
    /**
     * Result handed to the activity on successful submit; it starts at 0 and is set to -1
     * (Android's Activity.RESULT_OK) by the load, clear, dialog and gift handlers.
     */
    private int resultCode = 0;
    /**
     * Pieces used to assemble coupon lines; a coupon with a type is shown as the type in
     * full-width brackets followed directly by its name.
     */
    private String separator = " ", leftBracket = "【", rightBracket = "】";

    /**
     * Reads the PromotionRequest stored under "prom_intent_data"; the model receives null when
     * there is no intent or no such extra.
     */
    public PromotionPresenter(PromotionActivity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        PromotionRequest promotionRequest = null;
        if (intent != null) {
            promotionRequest = intent.getParcelableExtra("prom_intent_data");
        }
        model = new PromotionModel(promotionRequest);
        // Registering here is what routes every model callback in this class back to this
        // presenter, so it must happen before any model request is made.
        model.setPromObserver(this);
    }

    @Override
    public void addDisposable(Disposable disposable,String str) {

    }

    @Override
    public void attachView(PromotionGiftView Imvpview) {
        super.attachView(Imvpview);
    }

    /**
     * The progress shown here is hidden again by showMessage (reached through onFinish) or by
     * onError2.
     */
    public void loadPromotionInfo(){
        if (isViewAttached()) {
            getView().showProgress();
        }

        model.getPromotionInfo();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    /**
     * Dispatches on the tapped view id; ids not listed are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.creord_coupon_tips_tv) {//点击优惠券布局
            DialogCouponItemAdapter adapter = new DialogCouponItemAdapter(model.getCouponList(), activity);
            if (isViewAttached()) {
                getView().showBottomDialog(adapter);
            }
        } else if (id == R.id.creord_beans_tips_tv) {//点击积分兑换布局
            DialogBeanItemAdapter dialogBeanItemAdapter = new DialogBeanItemAdapter(model.getBeansList());
            if (isViewAttached()) {
                getView().showBottomDialog(dialogBeanItemAdapter);
            }
        } else if (id == R.id.gift_layout) {//点击赠品布局
            openGiftList();
        } else if (id == R.id.title_right_view) {//清空已选项目
            model.clearPromotion();
        } else if (id == R.id.promotion_confirm_btn) {
            // If no view is attached, the flag stays false and the model is told the top three
            // sections are not all empty.
            boolean isTopThreeNone = false;
            if (isViewAttached()) {
                isTopThreeNone = getView().isTopThreeNone();
            }
            model.selectPromotion(isTopThreeNone);
        }

    }

    /**
     * Receives the selection from a bottom dialog: a non-empty list is saved and described, while
     * an empty one clears that kind of selection and restores its default text. The tag decides
     * which kind, and the type of the first element decides how the list is read.
     */
    public void onDialogDataChanged(String tag,List data) {
        if (!ListUtils.isEmpty(data)) {//DIALOG拿到数据
            PromEntity bean = null;
            ArrayList<PromInfo> promInfos = null;
            // A PromEntity first element means a bean selection; only that first entity is used.
            if (data.get(0) instanceof PromEntity) {
                bean = (PromEntity) data.get(0);
            }
            // A PromInfo first element means a coupon selection; the whole list is cast, so the
            // caller must pass an ArrayList.
            if (data.get(0) instanceof PromInfo) {
                promInfos = (ArrayList<PromInfo>) data;
            }
            if (isViewAttached()) {
                // Only the first PromInfo and its first group are described and saved, even if the
                // dialog returns more.
                if ("coupon_bottom_dialog_tag".equals(tag)) {
                    StringBuilder couponBuilder = new StringBuilder();
                    if (!ListUtils.isEmpty(promInfos)) {
                        if (!ListUtils.isEmpty(promInfos.get(0).getGroup())) {
                            List<PromEntity> promEntity = promInfos.get(0).getGroup().get(0).getPromEntity();
                            if (!ListUtils.isEmpty(promEntity)) {
                                for (int i = 0; i < promEntity.size(); i++) {
                                    PromEntity couponInfo = promEntity.get(i);
                                    if (couponInfo != null) {
                                        String couponName = "";
                                        if (!TextUtils.isEmpty(couponInfo.getCouponName())) {
                                            couponName = couponInfo.getCouponName();
                                        }
                                        // The last entity gets no trailing newline and is skipped
                                        // entirely when it has no description. When it also lacks
                                        // a type and a quantity, only its description is appended,
                                        // without the name.
                                        if (i == promEntity.size() - 1) {
                                            if (TextUtils.isEmpty(couponInfo.getCouponType())) {
                                                if (!TextUtils.isEmpty(couponInfo.getCouponDesc())) {
                                                    if (!TextUtils.isEmpty(couponInfo.getQuality())) {
                                                        if (!TextUtils.isEmpty(couponInfo.getCouponName())) {
                                                            couponBuilder.append(couponName+couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality());
                                                        }else{
                                                            couponBuilder.append(couponName+couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality());
                                                        }
                                                    } else {
                                                        couponBuilder.append(couponInfo.getCouponDesc());
                                                    }
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(couponInfo.getCouponDesc())) {
                                                    if (!TextUtils.isEmpty(couponInfo.getQuality())) {
                                                        couponBuilder.append(leftBracket + couponInfo.getCouponType() + rightBracket + couponName + separator + couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality());
                                                    } else {
                                                        couponBuilder.append(leftBracket + couponInfo.getCouponType() + rightBracket + couponName + separator + couponInfo.getCouponDesc());
                                                    }
                                                }
                                            }
                                        } else {
                                            // Non-last entities are always appended with a
                                            // quantity and a newline, whatever their fields hold.
                                            if (TextUtils.isEmpty(couponInfo.getCouponType())) {
                                                couponBuilder.append(couponName+couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality() + "\n");
                                            } else {
                                                couponBuilder.append(leftBracket + couponInfo.getCouponType() + rightBracket + couponName + separator + couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality() + "\n");
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        getView().updateCouponDes(couponBuilder.toString());
                        // Saved after updating the text, so the model keeps the same first
                        // PromInfo that was described.
                        model.saveCouponData(promInfos.get(0));
                    }

                } else if ("bean__bottom_dialog_tag".equals(tag)) {
                    // A bean-tagged list whose first element is not a PromEntity leaves bean null,
                    // so nothing is shown or saved.
                    if (bean != null) {
                        getView().updateBeanDes(bean.getBeanDesc());
                        model.saveBeanData(bean);
                    }

                }
            }
        } else {//对话框没拿到数据

            // Clearing the model selection before showing the default keeps the stored state and
            // the displayed text in step.
            if (isViewAttached()) {
                if ("bean__bottom_dialog_tag".equals(tag)) {//如果对话框BEAN为空，显示BEAN的默认描述
                    model.clearHasSelectedBean();//清除所有选中积分
                    getView().showBeanDes(model.getBeanDefaultDes());
                } else if ("coupon_bottom_dialog_tag".equals(tag)) {//如果对话框COUPON为空，显示COUPON的默认描述
                    model.clearHasSelectedCoupon();//清除所有选中COUPON
                    getView().showCouponDes(model.getCouponDefaultDes());
                }
            }

        }
        // The cancel-selection bar is shown only while at least one of the top three sections has
        // a selection.
        if (isViewAttached()) {
            if (!getView().isTopThreeNone()) {
                getView().showCancelTheSelectedLayout();
            } else {
                getView().hideCancelTheSelectedLayout();
            }
        }
        // Set on every path, including an empty dialog result, so a later successful submit
        // reports -1.
        resultCode = -1;
    }

    /**
     * 接收赠品页面的数据
     */
    public void onGiftResult(PromParamsBean promParamsBean) {
        // Set before anything else, so even a null gift result counts toward the submitted result
        // code.
        resultCode = -1;
        if (promParamsBean != null) {
            model.saveCallBackGiftData(promParamsBean);
            if (isViewAttached()) {
                // Wraps the returned PromInfo in a fresh PromItemInfo so getItemDes can build the
                // gift description with the same kind code (1) used in onPromInfoNext.
                PromItemInfo promItemInfo = new PromItemInfo();
                promItemInfo.setPromInfo(promParamsBean.getPromInfo());
                PeItemDes peItemDes = model.getItemDes(promItemInfo, 1);
                getView().updateGiftDes(peItemDes.getPromDes());

            }
        } else {
            // A null bean means the gift page came back with nothing chosen; the gift selection is
            // cleared and the default text is shown.
            if (isViewAttached()) {
                model.clearHasSelectedGift();//清除所有选中赠品
                List<String> strings = new ArrayList<String>();
                strings.add(model.getGiftDefaultDes());
                getView().showGiftDes(strings);

            }

        }
        if (isViewAttached()) {
            if (getView().isTopThreeNone()) {
                getView().hideCancelTheSelectedLayout();
            } else {
                getView().showCancelTheSelectedLayout();
            }
        }

    }

    private void openGiftList() {
        PromParamsBean promParamsBean = model.buildPromParamsBean();
        // Launches the gift list for a result with request code 8, passing the model's current
        // gift parameters under "promotion_gift".
        GRouter.getInstance().build("/sshopList/GiftActivity").withParcelable("promotion_gift", promParamsBean).navigation(activity, 8);

    }

    /** The model reports the end of a request as onFinish(tag), which this presenter takes as showMessage(tag). */
    @Override
    public void onFinish(String tag) {
        showMessage(tag);
    }

    @Override
    public void showMessage(String tag) {
        // Any finished request turns off the error page, so a later getPromotionInfo failure
        // reported to onError2 keeps the content already on screen.
        errorEnabled = false;
        if (isViewAttached()) {
            getView().hideProgress();
        }


        // Both recognised tags set -1; other tags only hide the progress.
        if ("getPromotionInfo".equals(tag)) {//获取优惠信息错误
            resultCode = -1;
        } else if ("selectPromotion".equals(tag)) {//选中优惠错误
            resultCode = -1;
        }
    }

    /**
     * Builds the screen from a loaded PromotionData. Each of coupon, gift and beans is shown or
     * hidden by whether it is present, using its selected or default description. The
     * buy-and-get-gift block is handled separately.
     */
    @Override
    public void onPromInfoNext(PromotionData promotionData) {
        errorEnabled = false;
        PromItemInfo coupon = promotionData.getCouponProm();
        PromItemInfo gift = promotionData.getGiftProm();
        PromItemInfo beans = promotionData.getBeanProm();
        PromotionGift buyAfertProm = promotionData.getBuyAfertProm();
        boolean isNoProm = false;
        // isNoProm covers only the three selectable sections; the buy-and-get-gift part is checked
        // on its own.
        if(coupon == null && gift == null && beans == null){
            isNoProm = true;
        }
        if (isViewAttached()) {
            // The empty view appears only when all four parts are absent. With only buyAfertProm
            // present, the choice title and gray view are hidden.
            if (isNoProm && buyAfertProm == null) {//没有数据

                getView().showEmptyView();
            } else {//有数据
                getView().hideEmptyView();
                if(isNoProm){
                    getView().hideChoiceGiftTitle();
                    getView().hideGrayView();
                }else{
                    getView().showChoiceGiftTitle();
                    getView().showGrayView();
                }
                getView().showWaringText(promotionData.getGiftTips(),promotionData.getGiftURL());
                if (coupon == null) {
                    getView().hideCouponLayout();
                } else {//显示COUPON
                    getView().showCouponLayout();
                    // Kind codes passed to getItemDes are 3 for coupons, 1 for gifts and 2 for
                    // beans. For coupons and beans only the first description line is used; it is
                    // empty when the list is empty.
                    PeItemDes peItemDes = model.getItemDes(coupon, 3);
                    String couponDes = "";
                    if(!ListUtils.isEmpty(peItemDes.getPromDes())){
                        couponDes = peItemDes.getPromDes().get(0);
                    }
                    // A selected coupon is described from the selected PromInfo entries through
                    // buildCouponDesc, not from getItemDes.
                    if(peItemDes.isSelected()){
                        getView().updateCouponDes(buildCouponDesc(promotionData));
                    }else{
                        getView().showCouponDes(couponDes);
                    }
                }
                if (gift == null) {
                    getView().hideGiftLayout();
                } else {//显示赠品
                    getView().showGiftLayout();
                    PeItemDes peItemDes = model.getItemDes(gift, 1);
                    if (peItemDes.isSelected()) {
                        getView().updateGiftDes(peItemDes.getPromDes());
                    } else {
                        getView().showGiftDes(peItemDes.getPromDes());
                    }
                }
                if (beans == null) {
                    getView().hideBeanLayout();
                } else {//显示积分
                    getView().showBeanLayout();
                    PeItemDes peItemDes = model.getItemDes(beans, 2);
                    String beanDes = "";
                    if(!ListUtils.isEmpty(peItemDes.getPromDes())){
                        beanDes = peItemDes.getPromDes().get(0);
                    }
                    if (peItemDes.isSelected()) {
                        getView().updateBeanDes(beanDes);
                    } else {
                        getView().showBeanDes(beanDes);
                    }
                }
                // Evaluated after the three sections are updated, so the bar reflects the state
                // just drawn.
                if (getView().isTopThreeNone()) {
                    getView().hideCancelTheSelectedLayout();
                } else {
                    getView().showCancelTheSelectedLayout();
                }
                if (buyAfertProm == null) {
                    getView().hideBuyGiveGiftLayout();
                } else {//显示买就送
                    getView().showBuyAfterGiveGift(buyAfertProm);
                }
            }
        }

    }

    /**
     * Joins the entity lines of every PromInfo whose selected flag StringFlagParser.isTrue
     * accepts, using only each one's first group. Example: entities (type "T", name "N1", desc
     * "D1", quality "2") then (no type, name "", desc "D2", no quality) give "【T】N1 D1 x2\nD2".
     */
    private String buildCouponDesc(PromotionData promotionData){
        // Requires a non-null coupon section whose PromInfo list is an ArrayList; onPromInfoNext
        // calls this only when coupon is not null.
        ArrayList<PromInfo> promInfos = (ArrayList<PromInfo>) promotionData.getCouponProm().getPromInfo();
        StringBuilder couponBuilder = new StringBuilder();
        if (!ListUtils.isEmpty(promInfos)) {
            for (PromInfo promInfo : promInfos){
                if(StringFlagParser.isTrue(promInfo.getSelected())){
                    if (!ListUtils.isEmpty(promInfo.getGroup())) {
                        List<PromEntity> promEntity = promInfo.getGroup().get(0).getPromEntity();
                        if (!ListUtils.isEmpty(promEntity)) {
                            for (int i = 0; i < promEntity.size(); i++) {
                                PromEntity couponInfo = promEntity.get(i);
                                if (couponInfo != null) {
                                    String couponName = "";
                                    if (!TextUtils.isEmpty(couponInfo.getCouponName())) {
                                        couponName = couponInfo.getCouponName();
                                    }
                                    // The last-entity rules mirror onDialogDataChanged, except
                                    // that without type and quantity the name is still prefixed
                                    // here.
                                    if (i == promEntity.size() - 1) {
                                        if (TextUtils.isEmpty(couponInfo.getCouponType())) {
                                            if (!TextUtils.isEmpty(couponInfo.getCouponDesc())) {
                                                if (!TextUtils.isEmpty(couponInfo.getQuality())) {
                                                    couponBuilder.append(couponName+couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality());
                                                } else {
                                                    couponBuilder.append(couponName+couponInfo.getCouponDesc());
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(couponInfo.getCouponDesc())) {
                                                if (!TextUtils.isEmpty(couponInfo.getQuality())) {
                                                    couponBuilder.append(leftBracket + couponInfo.getCouponType() + rightBracket + couponName + separator + couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality());
                                                } else {
                                                    couponBuilder.append(leftBracket + couponInfo.getCouponType() + rightBracket + couponName + separator + couponInfo.getCouponDesc());
                                                }
                                            }
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(couponInfo.getCouponType())) {
                                            couponBuilder.append(couponName+couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality() + "\n");
                                        } else {
                                            couponBuilder.append(leftBracket + couponInfo.getCouponType() + rightBracket + couponName + separator + couponInfo.getCouponDesc() + separator + "x" + couponInfo.getQuality() + "\n");
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }

        }
        return couponBuilder.toString();
    }


    /**
     * After a clear succeeds, the data is reloaded without showing progress, and the result is
     * marked -1.
     */
    @Override
    public void onClearPromNext(MResponse mResponse) {
        model.getPromotionInfo();
        resultCode = -1;
    }

    /**
     * Returns whatever resultCode has reached at this point and closes the screen.
     */
    @Override
    public void onSelectPromNext(MResponse mResponse) {
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Hides progress for any failed request. The error pages appear only for a getPromotionInfo
     * failure that happens before any request has finished or any data has loaded: a no-network
     * page for NetException and a generic one otherwise.
     */
    @Override
    public void onError2(Throwable error, String tag) {
        if (isViewAttached()) {
            getView().hideProgress();
            if ("getPromotionInfo".equals(tag) && errorEnabled) {
                if (error instanceof NetException) {
                    getView().showNoNetworkLayout();
                } else {
                    getView().showErrorLayout();
                }
            }
        }
    }

}
