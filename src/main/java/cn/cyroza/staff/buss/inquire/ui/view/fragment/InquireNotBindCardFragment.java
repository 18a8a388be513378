/*
 * Shows a member's unbound cards and walks the staff user through binding one, then optionally
 * filling in the card holder's name. The card info bean arrives through setData and is shown by an
 * InquireNotBindCardAdapter, which is given the confirm button and this fragment. Confirm opens a
 * ShowVerificationDialog in "upgrade" mode, whose callbacks request SMS and picture codes and
 * finally trigger the bind request. If the bound card has no name, the dialog reopens in
 * "completeName" mode to submit one. After the name is saved, or that dialog is closed, the host
 * InquireCardInfoActivity reloads card info for the selected card number.
 */
package cn.cyroza.staff.buss.inquire.ui.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.inquire.bean.response.BindMemberCardBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.adapter.InquireNotBindCardAdapter;
import cn.cyroza.staff.buss.inquire.ui.presenter.BindCardNamePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.BindMemberCardPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.GetVerificationCodePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IBindCardNamePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IBindMemberCardPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IGetVerificationCodePresenter;
import cn.cyroza.staff.buss.inquire.ui.view.activity.InquireCardInfoActivity;
import cn.cyroza.staff.buss.inquire.ui.view.callback.BindCardNameCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.callback.BindMemberCardCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetVerificationCodeCallBack;
import cn.cyroza.staff.buss.inquire.utils.ShowVerificationDialog;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;

/**
 * desc   ：查询会员卡-未绑定会员卡
 */

public class InquireNotBindCardFragment extends BaseFragment implements View.OnClickListener, BindCardNameCallBack, BindMemberCardCallBack, GetVerificationCodeCallBack
        , ShowVerificationDialog.OnDialogCallBack {

    /**
     * Rebuilt on every bindData; its selectedCard is the source for the phone, card number and
     * name getters below.
     */
    private InquireNotBindCardAdapter mInquireNotBindCardAdapter;
    private InquireMemberCardInfoBean mInquireMemberCardInfoBean;
    private Button mBtnConfirm;
    private RecyclerView mRecyclerView;
    private IGetVerificationCodePresenter mGetVerificationCodePresenter;
    private IBindMemberCardPresenter mBindMemberCardPresenter; //绑定会员卡支持器
    private IBindCardNamePresenter mBindCardNamePresenter;//完善会员卡姓名支持器
    private ShowVerificationDialog mShowVerificationDialog; //确认信息弹框
    /**
     * Set in onViewCreated before the first bindData, so bindData never touches the views before
     * they exist.
     */
    private boolean mIsInitView; //是否创建成功
    /**
     * Takes no arguments; card data is supplied later through setData.
     */
    public static InquireNotBindCardFragment getInstance() {
        return new InquireNotBindCardFragment();
    }

    @Override
    public int getResource() {
        return R.layout.ac_fragment_not_bind_card;
    }

    /**
     * Left empty; views and presenters are set up in onViewCreated instead.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsInitView = true;
        mBtnConfirm = (Button) view.findViewById(R.id.btn_ac_confirm);
        // Starts disabled; it can be enabled through setBtnConfirmStatus or by the adapter, which
        // is handed this button.
        mBtnConfirm.setEnabled(false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ac_card_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each presenter reports back to this fragment through the callback interfaces it
        // implements.
        mGetVerificationCodePresenter = new GetVerificationCodePresenter(this);
        mBindMemberCardPresenter = new BindMemberCardPresenter(this);
        mBindCardNamePresenter = new BindCardNamePresenter(this);
        // Binds any bean that setData stored before the view existed.
        bindData();
        setViewListener();
    }

    /**
     * Stores the bean and rebinds in both branches; before onViewCreated, bindData returns early
     * and the stored bean is shown once the view is created.
     */
    public void setData(InquireMemberCardInfoBean inquireMemberCardInfoBean) {
        if (mInquireMemberCardInfoBean == null) {
            mInquireMemberCardInfoBean = inquireMemberCardInfoBean;
            bindData();
        }else {
            mInquireMemberCardInfoBean = inquireMemberCardInfoBean;
            bindData();
        }
    }

    public void bindData() {
        if (!mIsInitView){
            return;
        }
        // A fresh adapter replaces the old one, so any earlier selection is dropped and the button
        // is disabled again.
        mBtnConfirm.setEnabled(false);
        mInquireNotBindCardAdapter = new InquireNotBindCardAdapter(mBtnConfirm, getContext(), mInquireMemberCardInfoBean,this);
        mRecyclerView.setAdapter(mInquireNotBindCardAdapter);
        //是否是全部被冻结的会员卡提示
        isShowFreezeToast();
    }

    /**
     * Toasts when no card is marked "0" (not frozen) and hides confirm when exactly one card is
     * marked "1". For example, ["1"] shows the toast and hides the button; ["1","1"] shows the
     * toast but keeps it visible; and ["1","0"] stops at "0" and shows no toast. Null cards and
     * other values neither clear the all-frozen flag nor count. A null or empty list leaves
     * visibility unchanged.
     */
    private void isShowFreezeToast() {
        if (mInquireMemberCardInfoBean != null &&mInquireMemberCardInfoBean.cardInfo != null &&mInquireMemberCardInfoBean.cardInfo.size() >0){
            boolean isAllFreeze = true;
            int freezeCardSize = 0;
            for (InquireMemberCardInfoBean.CardInfo cardInfo : mInquireMemberCardInfoBean.cardInfo) {
                if (cardInfo !=null&& "0".equals(cardInfo.cardStatusFreeze)){
                    isAllFreeze = false;
                    break;
                }
                if (cardInfo !=null &&"1".equals(cardInfo.cardStatusFreeze)){
                    freezeCardSize++;
                }
            }
            if (isAllFreeze){
                ToastUtils.showText(mContext.getResources().getString(R.string.ac_inquire_card_freeze));
            }
            if (isAllFreeze&&freezeCardSize == 1){
                mBtnConfirm.setVisibility(View.GONE);
            }else {
                mBtnConfirm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置确认按钮是否可点击
     * @param isEnabled true 允许点击有效 false 置灰点击无效
     */
    public void setBtnConfirmStatus(boolean isEnabled){
        // Requires onViewCreated to have run, since mBtnConfirm is assigned there.
        mBtnConfirm.setEnabled(isEnabled);
    }

    /**
     * 设置点击事件监听
     */
    private void setViewListener() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.btn_ac_confirm == view.getId()){
            // Guards the selection that the getters below dereference; without a selected card,
            // only a prompt toast is shown.
            if (mInquireNotBindCardAdapter == null || mInquireNotBindCardAdapter.selectedCard ==null){
                ToastUtils.showText(mContext.getResources().getString(R.string.ac_inquire_select_bind_card_msg));
            } else {
                // The dialog is created lazily and reused across clicks until a bind or name
                // success clears it.
                if (mShowVerificationDialog == null){
                    mShowVerificationDialog = new ShowVerificationDialog();
                }
                // The "upgrade" type makes the dialog's later confirm route to the bind request in
                // onConfirmListener.
                mShowVerificationDialog.show(mContext, this, getBindPhoneNum(), getBindCardNum(), "upgrade");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The type chosen when the dialog was shown selects the request. "upgrade" binds using the
     * selected card's phone and number with the shop code and card id from the dialog, while
     * "completeName" sends the logged-in user id, the card number and imgCode as the name. Any
     * other type does nothing. The loading dialog is hidden in the matching callback.
     */
    @Override
    public void onConfirmListener(String shopCode, String userCardId, String verifyCode, String imgCode, String type) {
        //绑定会员卡
        if (!TextUtils.isEmpty(type) && "upgrade".equals(type)) {
           if (mBindMemberCardPresenter!=null){
               showLoading();
               mBindMemberCardPresenter.bindMemberCard(getBindPhoneNum(), getBindCardNum(), shopCode, userCardId);
           }
            //完善会员卡姓名
        }else if (!TextUtils.isEmpty(type) && "completeName".equals(type)){
            if (mBindCardNamePresenter!=null){
                showLoading();
                mBindCardNamePresenter.bindCardName(UserSessionManager.getInstance().getUser().userId,getBindCardNum(),imgCode);
            }
        }
    }

    /**
     * 绑定会员卡成功回调
     * 返回下会员卡信息
     */
    @Override
    public void bindMemberCardCallBackSuccess(BindMemberCardBean bindMemberCardBean) {
        ToastUtils.showText(mContext.getResources().getString(R.string.ac_inquire_card_update_success_msg));
        // Dismissing and clearing the dialog forces a fresh instance for the name step that may
        // follow.
        if (mShowVerificationDialog !=null){
            mShowVerificationDialog.dismiss();
            mShowVerificationDialog = null;
        }
        hideLoading();
        // An empty name on the selected card opens the "completeName" dialog with blank phone and
        // card fields. Otherwise, the host activity, which must be an InquireCardInfoActivity for
        // this cast, reloads card info.
        if (TextUtils.isEmpty(getBindCardName())){
            if (mShowVerificationDialog == null){
                mShowVerificationDialog = new ShowVerificationDialog();
            }
            mShowVerificationDialog.show(getContext(),this,"","","completeName");
        } else {
            ((InquireCardInfoActivity)getActivity()).getMemberCardInfoRequest(getBindCardNum());
        }
    }

    /**
     * 绑定会员卡失败回调
     *
     */
    @Override
    public void bindMemberCardCallBackFail(String code, String msg) {
        // Only code "2001" with a non-empty message is shown to the user; other failures just hide
        // loading.
        hideLoading();
       if ("2001".equals(code)){
           if (!TextUtils.isEmpty(msg)){
               ToastUtils.showText(msg);
           }
       }
    }

    /**
     * 获取手机号码
     */
    public String getBindPhoneNum() {
        // The three getters require a selected card in the current adapter; callbacks after
        // onClick rely on that selection still being set.
        return mInquireNotBindCardAdapter.selectedCard.phoneNumber;
    }

    /**
     * 获取绑定的卡号
     */
    public String getBindCardNum() {
        return mInquireNotBindCardAdapter.selectedCard.cardNumber;
    }

    /**
     * 获取卡姓名
     */
    public String getBindCardName(){
        return mInquireNotBindCardAdapter.selectedCard.name;
    }


    /**
     * Uses the selected card's phone and number rather than the dialog's cardNumber and
     * phoneNumber arguments, and passes only imgCode through.
     */
    @Override
    public void onGetMsgCodeListener(String cardNumber, String phoneNumber, String imgCode) {
        //获取短信验证码
        if (mGetVerificationCodePresenter != null){
            showLoading();
            mGetVerificationCodePresenter.getMsgCode(getBindPhoneNum(), "0", getBindCardNum(), imgCode);
        }

    }

    /**
     * Unlike the SMS request, this uses the phone number supplied by the dialog.
     */
    @Override
    public void onGetPicCodeListener(String phone) {
        //获取图片验证码
        if (mGetVerificationCodePresenter!=null){
            showLoading();
            mGetVerificationCodePresenter.getPicCode(phone);
        }

    }

    /**
     * 获取短信验证码成功回调
     *
     */
    @Override
    public void getMsgCodeCallBackSuccess(GetMsgCodeBean getMsgCodeBean) {
        hideLoading();
        ToastUtils.showText(getMsgCodeBean.toast);
        // Assumes the dialog is still open, which holds while the request came from it.
        mShowVerificationDialog.startCountDown();
    }

    /**
     * 获取短信验证码失败回调
     */
    @Override
    public void getMsgCodeCallBackFail(String code, String msg) {
        hideLoading();
        // Code "2003" reveals the picture-code input. Code "2001" with a message shows it and
        // fetches a new picture code, and any other code only hides loading.
        if ("2003".equals(code)){//需要展示图形验证码
            mShowVerificationDialog.showPicCodeLayout();
        }else  if ("2001".equals(code)){
            if (!TextUtils.isEmpty(msg)){
                ToastUtils.showText(msg);
                mShowVerificationDialog.requestPicCode();
            }
        }

    }

    /**
     * 获取图形验证码成功回调
     *
     */
    @Override
    public void getPicCodeCallBackSuccess(GetPicCodeBean getPicCodeBean) {
        hideLoading();
        // An empty photoUrl is treated as failure and shown as a toast instead of loading an
        // image.
        if (!TextUtils.isEmpty(getPicCodeBean.photoUrl)){
            mShowVerificationDialog.loadPicCode(getPicCodeBean.photoUrl);
        }else {
            ToastUtils.showText(getContext().getResources().getString(R.string.ac_inquire_get_pic_code_fail));
        }
    }

    /**
     * 获取图形验证码失败回调
     */
    @Override
    public void getPicCodeCallBackFail(String code, String msg) {
        hideLoading();
        // As with binding, only code "2001" with a non-empty message produces a toast.
        if ("2001".equals(code)){
            if (!TextUtils.isEmpty(msg)){
                ToastUtils.showText(msg);
            }
        }

    }

    /**
     * Closing the "completeName" dialog still refreshes, so a skipped name step shows the newly
     * bound card; closing the "upgrade" dialog does nothing.
     */
    @Override
    public void onCloseListener(String type) {
        //刷新当前页面数据
        if (!TextUtils.isEmpty(type) && "completeName".equals(type)){
            ((InquireCardInfoActivity)getActivity()).getMemberCardInfoRequest(getBindCardNum());
        }

    }

    /**
     * Thin wrappers over the base fragment's loading dialog, called around every presenter
     * request.
     */
    public void showLoading() {
      showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending bind, name and verification-code requests when the fragment is destroyed.
        if (mBindMemberCardPresenter!=null){
            mBindMemberCardPresenter.cancelRequest();
        }

        if (mBindCardNamePresenter!=null){
            mBindCardNamePresenter.cancelRequest();
        }

        if (mGetVerificationCodePresenter !=null){
            mGetVerificationCodePresenter.cancelGetMsgCode();
            mGetVerificationCodePresenter.cancelGetPicCode();
        }

    }

    /**
     * 完善会员卡姓名成功回调
     */
    @Override
    public void bindCardNameCallBackSuccess(MResponse response) {
        // The dialog is cleared before refreshing, so the next confirm click builds a new one in
        // "upgrade" mode.
        if (mShowVerificationDialog !=null){
            mShowVerificationDialog.dismiss();
            mShowVerificationDialog = null;
        }
        hideLoading();
        ((InquireCardInfoActivity)getActivity()).getMemberCardInfoRequest(getBindCardNum());
    }

    /**
     * 完善会员卡卡姓名失败回调
     */
    @Override
    public void bindCardNameCallBackFail(String code, String msg) {
        // Unlike the bind failure, any code with a non-empty message is shown.
        hideLoading();
        if (!TextUtils.isEmpty(msg)){
            ToastUtils.showText(msg);
        }
    }
}
