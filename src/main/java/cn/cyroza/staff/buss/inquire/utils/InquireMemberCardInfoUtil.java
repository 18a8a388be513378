/*
 * Routes a member-card lookup. With no card id it opens the address page for the user directly.
 * Otherwise it asks the presenter for card info and picks the next page in the callbacks the
 * presenter invokes on this object. getMemberCardInfo stores the request, listener and activity in
 * fields, so those callbacks rely on it having run first, and each call replaces what the last one
 * stored. Every page is opened for result on the stored activity with request code 1001.
 */
package cn.cyroza.staff.buss.inquire.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo;
import cn.cyroza.staff.buss.areaddress.listener.OnAreaActionListener;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.presenter.GetMemberCardInfoPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IGetMemberCardInfoPresenter;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetCardInfoCallBack;

import com.cyroza.mobile.frame.router.GRouter;

@Keep
public class InquireMemberCardInfoUtil implements GetCardInfoCallBack {

    private IGetMemberCardInfoPresenter mGetMemberCardInfoPresenter;
    private InquireMemberCardInfo mInquireMemberCardInfo;
    private OnAreaActionListener mIInquireMemberCardCallBack;
    private Activity mActivity;


    public InquireMemberCardInfoUtil() {
        // Passes itself as the callback, so the presenter's results come back to the two overrides
        // below.
        mGetMemberCardInfoPresenter = new GetMemberCardInfoPresenter(this);
    }

    public void getMemberCardInfo(Activity activity, final InquireMemberCardInfo inquireMemberCardInfo, OnAreaActionListener onAreaActionListener) {
        mInquireMemberCardInfo = inquireMemberCardInfo;
        mIInquireMemberCardCallBack = onAreaActionListener;
        mActivity = activity;
        // A null or empty card id leaves nothing to look up, so the stored userId and source go
        // straight to the address page.
        if(TextUtils.isEmpty(mInquireMemberCardInfo.cardId)){
            GRouter.getInstance()
                    .build("/SAccount/AddressActivity")
                    .withString("get_new_address_key", mInquireMemberCardInfo.userId)
                    .withString("page_source_from_key", mInquireMemberCardInfo.fromStoreDistribution)
                    .navigation(mActivity, 1001);
        }else{
            if (mGetMemberCardInfoPresenter != null) {
                // The response arrives later through getCardInfoCallBackSuccess or
                // getCardInfoCallBackFail, which read the fields set above.
                mGetMemberCardInfoPresenter.getMemberCardInfo(mInquireMemberCardInfo.cardId, 0, mInquireMemberCardInfo.isPreSell, 0);
            }
        }
    }


    @Override
    public void getCardInfoCallBackSuccess(InquireMemberCardInfoBean bean) {
        // The listener is reset first, even when the bean holds neither list and no page is
        // opened.
        if (mIInquireMemberCardCallBack != null) {
            mIInquireMemberCardCallBack.reset();
        }
        // Address info takes precedence: a non-empty addressinfo list opens the card info page
        // with the original request object. Otherwise the userid of the first cardInfo entry opens
        // the address page.
        if (bean != null && bean.addressinfo != null && bean.addressinfo.size() > 0) {
            GRouter.getInstance()
                    .build("/SAccount/InquireCardInfoActivity")
                    .withParcelable("inquire_member_info_key", mInquireMemberCardInfo)
                    .withString("from_create_record_type_key", "create_record_type")
                    .navigation(mActivity, 1001);
        }else if(bean != null &&  bean.cardInfo!= null && bean.cardInfo.size() > 0){
            GRouter.getInstance()
                    .build("/SAccount/AddressActivity")
                    .withString("get_new_address_key", bean.cardInfo.get(0).userid)
                    .withString("page_source_from_key", mInquireMemberCardInfo.fromStoreDistribution)
                    .navigation(mActivity, 1001);
        }
    }

    @Override
    public void getCardInfoCallBackFail(InquireMemberCardInfoBean bean, String errId, String errMsg) {
        if (mIInquireMemberCardCallBack != null) {
            // Only the error message reaches the listener; bean and errId are not passed on.
            mIInquireMemberCardCallBack.select( errMsg);
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public String getMemberNum() {
        return null;
    }



    public void cancelRequest() {
        if (mGetMemberCardInfoPresenter != null) {
            mGetMemberCardInfoPresenter.cancelRequest();
        }
    }
}
