/*
 * Shows one member card and the member's saved addresses, lets the user pick or add an address,
 * and hands the chosen member and address back to the host activity as a result before finishing
 * it. Card data arrives through setData, which stores the bean and calls bindViewData; the inquiry
 * type read from the arguments decides whether an address must be selected. Confirming, and
 * receiving a newly added address (as an EventBus ParamsHolder event or as an activity result),
 * both first check that the card has a name. If it has none, a verification dialog collects one
 * and the presenter binds it, and the success callback resumes the interrupted path according to
 * mBindNameType. When the bean's isH5 flag is set, results go out as JSON under result code 6180;
 * otherwise they go out as an AddressUserInfo extra under result code 100.
 */
package cn.cyroza.staff.buss.inquire.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo;
import cn.cyroza.staff.buss.areaddress.bean.response.AddressUserInfoH5;
import cn.cyroza.staff.buss.base.userinfo.ParamsHolder;
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.adapter.InquireAlreadyBindCardAdapter;
import cn.cyroza.staff.buss.inquire.ui.presenter.BindCardNamePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IBindCardNamePresenter;
import cn.cyroza.staff.buss.inquire.ui.view.callback.BindCardNameCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.activity.InquireCardInfoActivity;
import cn.cyroza.staff.buss.inquire.utils.CardNumberFormatter;
import cn.cyroza.staff.buss.inquire.utils.ShowVerificationDialog;

import com.alibaba.fastjson.JSON;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Has three kinds of entry point: view clicks, presenter callbacks for binding a card name, and
 * verification-dialog callbacks. All of them end in onConfirmClick or onResult, which set the host
 * activity's result and finish it.
 */
public class InquireAlreadyBindCardFragment extends BaseFragment implements View.OnClickListener, BindCardNameCallBack, ShowVerificationDialog.OnDialogCallBack {
    /**
     * Compared with the adapter's item count in onClick. At 20 or more items, the add-address
     * actions show a toast instead of opening the add page.
     */
    private static final int ADDRESS_SIZE = 20;//绑定地址最大数量
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached. The dialog-close and bind-failure callbacks check it before use.
     */
    protected android.app.Activity activity;

    private Button mBtnAddress;
    private RelativeLayout mRlCardParent;
    private RelativeLayout mRlAddressParent;
    private RecyclerView mRecyclerView;
    private ImageView mImageViewIcon;
    private ImageView mImageViewSelect;
    private ImageView mIvAdd;

    private TextView mTvUserName;
    private TextView mTvAddress;
    private TextView mTvAddAddress;
    private TextView mTvMeiDouName;
    private TextView mTvMeiDouNum;
    private TextView mTvSubscriptionNum;
    private TextView mTvSubscriptionAllNum;
    private TextView mTvCardNum;
    private TextView cardMoneyMore;
    private TextView mTvCreateTime;
    private TextView mTvCardStatus;
    private Button mBtnConfirm;

    private InquireAlreadyBindCardAdapter mInquireAlreadyBindCardAdapter;
    /**
     * Stays null until setData runs. While it is null, bindViewData sets only the confirm button
     * state and returns.
     */
    private InquireMemberCardInfoBean mInquireMemberCardInfoBean;
    /**
     * First entry of the bean's cardInfo list, set by bindViewData. Result building reads identity
     * and balance fields from it, and the name-bind success callback writes the new name into it.
     */
    private InquireMemberCardInfoBean.CardInfo mCardInfo;
    private ImageView mVipICon;

    /**
     * Becomes true once onViewCreated has found the views. A setData call before that only stores
     * the bean; the bindViewData call at the end of onViewCreated then renders it.
     */
    private boolean mIsInitView;
    private LinearLayout mLlEmptyView;
    /**
     * True only after a bind saw cardStatusFreeze "1". While it is true, onConfirmClick shows the
     * frozen toast and returns nothing.
     */
    private boolean mIsFreezeCard;
    private String mCardNum;
    private String mUserId;
    /**
     * Read from the "inquire_type_key" argument. Types 100 and 101 need a selected address before
     * confirming. Type 102 and any other value may confirm without one and return member info
     * only.
     */
    private int mInquireType;
    /**
     * Page source from the arguments. It is forwarded to the adapter and the add-address page, and
     * the value "type_subscription_charge" hides the whole address section in bindViewData.
     */
    private String mFromStoreDistribution;

    /**
     * Request code used to open the add-address page; onActivityResult acts only on this code.
     */
    private static final int ADD_ADDRESS_REQUEST_CODE = 200;
    private IBindCardNamePresenter mBindCardNamePresenter;
    /**
     * Address just added on the add-address page, filled from an event or from an activity result.
     * It is kept as a field so that, after the name dialog and bind request,
     * bindCardNameCallBackSuccess can still pass it to onResult.
     */
    private AddressUserInfo addressUserInfo;

    private ShowVerificationDialog mShowVerificationDialog;

    /**
     * Records which path opened the name dialog: 0 for the confirm button, 1 for a newly added
     * address. On success, 0 resumes onConfirmClick and 1 resumes onResult. On close or failure,
     * only 1 reloads the card info.
     */
    private int mBindNameType = 0;

    /**
     * When non-empty, bindViewData preselects the address whose id matches this value, instead of
     * using the default-first rule.
     */
    private String mDefaultAddressId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the context is an Activity. Other methods
        // further cast this reference to InquireCardInfoActivity, so that is the host they expect.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Sets no arguments. onViewCreated reads several keys from getArguments() and unboxes
     * "inquire_type_key", so the caller must call setArguments with those keys before the view is
     * created.
     */
    public static InquireAlreadyBindCardFragment getInstance() {
        InquireAlreadyBindCardFragment bindFragment = new InquireAlreadyBindCardFragment();
        return bindFragment;
    }

    @Override
    public int getResource() {
        return R.layout.ac_fragment_already_bind_card;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsInitView = true;
        mImageViewSelect = view.findViewById(R.id.iv_ac_member_card_select);
        mBtnAddress = view.findViewById(R.id.ac_inquire_no_address);
        mLlEmptyView = view.findViewById(R.id.ac_inquire_no_address_parent);
        mTvAddAddress = view.findViewById(R.id.tv_ac_add_address);
        mTvAddress = view.findViewById(R.id.tv_ac_address);
        mTvMeiDouName = view.findViewById(R.id.tv_ac_member_meidou);
        mRlCardParent = view.findViewById(R.id.rl_ac_member_card_parent);
        mIvAdd = view.findViewById(R.id.iv_ac_add_icon);

        mImageViewIcon = view.findViewById(R.id.iv_ac_icon);
        mTvUserName = view.findViewById(R.id.tv_ac_member_name);
        mTvMeiDouNum = view.findViewById(R.id.tv_ac_member_meidou_num);
        mTvSubscriptionNum = view.findViewById(R.id.tv_ac_member_sub_num);
        mTvSubscriptionAllNum = view.findViewById(R.id.tv_ac_member_sub);
        mTvCardNum = view.findViewById(R.id.tv_ac_member_card_num);
        mVipICon = view.findViewById(R.id.iv_icon_vip);
        mTvCardStatus = view.findViewById(R.id.tv_ac_card_status);
        mTvCreateTime = view.findViewById(R.id.tv_ac_card_create_time);
        cardMoneyMore = view.findViewById(R.id.tv_ac_member_money);
        mBtnConfirm = view.findViewById(R.id.btn_ac_confirm);
        // Starts disabled; bindViewData and setBtnConfirmStatus decide the real state.
        mBtnConfirm.setEnabled(false);

        mRlAddressParent = view.findViewById(R.id.rl_ac_add_address_parent);
        mRecyclerView = view.findViewById(R.id.rv_ac_address_list);
        //网点默认地址
        mDefaultAddressId = (String) getArguments().get("default_address_key");
        mCardNum = (String) getArguments().get("card_card_id");
        mUserId = (String) getArguments().get("card_user_id");
        // The cast unboxes an Integer, so a missing "inquire_type_key" throws NullPointerException
        // here.
        mInquireType = (int) getArguments().get("inquire_type_key");
        //来源
        mFromStoreDistribution = (String) getArguments().get("page_source_from_key");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The bean may still be null at this point; bindViewData later pushes the data through the
        // adapter's setData. The adapter also receives this fragment and the page source.
        mInquireAlreadyBindCardAdapter = new InquireAlreadyBindCardAdapter(getContext(), mInquireMemberCardInfoBean, this, mFromStoreDistribution);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mInquireAlreadyBindCardAdapter);


        // Every branch makes the address header and list visible. bindViewData then hides parts of
        // them depending on the data, the isHideAddress flag and the page source.
        switch (mInquireType) {
            case 100:
                mRlAddressParent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 101:
                mRlAddressParent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 102:
                mRlAddressParent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                mRlAddressParent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
        // The presenter reports back through bindCardNameCallBackSuccess and
        // bindCardNameCallBackFail on this fragment; onDestroy cancels its request.
        mBindCardNamePresenter = new BindCardNamePresenter(this);
        setViewListener();
        // Renders the bean here if setData was called before the views existed.
        bindViewData();
    }

    /**
     * For type 102 outside the create-record flow, confirm stays enabled whatever isClick is,
     * because that type may return without an address. Every other case follows isClick; for
     * example, type 100 with isClick false disables it. The host must be an
     * InquireCardInfoActivity.
     */
    public void setBtnConfirmStatus(boolean isClick) {
        if (mInquireType != 102 || ((InquireCardInfoActivity) activity).isFromCreateRecord()) {
            if (isClick) {
                mBtnConfirm.setEnabled(true);
            } else {
                mBtnConfirm.setEnabled(false);
            }
        } else {
            mBtnConfirm.setEnabled(true);
        }
    }

    private void setViewListener() {
        cardMoneyMore.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mTvAddAddress.setOnClickListener(this);
        mBtnAddress.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Both branches store the new bean and rebind, so a second call replaces the shown data and
     * re-runs every binding step, including its toasts.
     */
    public void setData(InquireMemberCardInfoBean inquireMemberCardInfoBean) {
        if (mInquireMemberCardInfoBean == null) {
            mInquireMemberCardInfoBean = inquireMemberCardInfoBean;
            bindViewData();
        } else {
            mInquireMemberCardInfoBean = inquireMemberCardInfoBean;
            bindViewData();
        }
    }

    /**
     * Runs in this order: confirm state by type, address preselection and adapter update,
     * address-section visibility, the card header, and finally the two hide rules. Because the
     * hide rules run last, they override the earlier visibility choices.
     */
    private void bindViewData() {
        if (!mIsInitView) {
            return;
        }
        switch (mInquireType) {
            case 100:
                //默认按钮不可点击，有选中的地址才可以点击
                mBtnConfirm.setEnabled(false);
                break;
            case 101:
                //默认按钮不可点击，有选中的地址才可以点击
                mBtnConfirm.setEnabled(false);
                break;
            // Types other than 100 and 101 start with confirm enabled, since they can return
            // member info without an address.
            case 102:
                mBtnConfirm.setEnabled(true);
                break;
            default:
                mBtnConfirm.setEnabled(true);
                break;
        }
        // With no bean, views keep the layout set in onViewCreated and only the confirm state
        // above applies.
        if (mInquireMemberCardInfoBean == null) {
            return;
        }
        if (mInquireType == 101 ||
                mInquireType == 100 ||
                mInquireType == 102) {
            if (mInquireAlreadyBindCardAdapter != null) {
                // A default address id passed in takes priority. Otherwise only the first list
                // entry is considered, and only if it carries isDefault.
                if (!TextUtils.isEmpty(mDefaultAddressId)) {
                    //网点跳转回来，默认选中网点取到的默认地址
                    setAddressChecked(mInquireMemberCardInfoBean);
                } else {
                    // Outside the create-record flow, types 100 and 101 check only index 0. If
                    // that entry is not flagged default, nothing is preselected and confirm stays
                    // disabled.
                    if (mInquireType != 102
                            && !((InquireCardInfoActivity) activity).isFromCreateRecord()
                            && null != mInquireMemberCardInfoBean.addressinfo && mInquireMemberCardInfoBean.addressinfo.size() > 0) {
                        if (mInquireMemberCardInfoBean.addressinfo.get(0).isDefault) {
                            mInquireMemberCardInfoBean.addressinfo.get(0).isChecked = true;
                        }
                    }
                    //加单下单修改地址，优先选中默认地址 (默认地址排在第一个)
                    if (((InquireCardInfoActivity) activity).isFromCreateRecord()
                            && null != mInquireMemberCardInfoBean.addressinfo && mInquireMemberCardInfoBean.addressinfo.size() > 0) {
                        if (mInquireMemberCardInfoBean.addressinfo.get(0).isDefault) {
                            mInquireMemberCardInfoBean.addressinfo.get(0).isChecked = true;
                        } else {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                }

                // The adapter receives the bean after the isChecked flags have been set, so it
                // shows the preselection.
                mInquireAlreadyBindCardAdapter.setData(mInquireMemberCardInfoBean);
            }
            // A non-empty list shows the list and confirm. An empty list shows the empty view with
            // its add button, and hides confirm except for type 102, which can still return member
            // info alone.
            if (mInquireMemberCardInfoBean.addressinfo != null && mInquireMemberCardInfoBean.addressinfo.size() > 0) {
                mTvAddress.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlEmptyView.setVisibility(View.GONE);
                mRlAddressParent.setVisibility(View.VISIBLE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mTvAddress.setVisibility(View.GONE);
                mRlAddressParent.setVisibility(View.GONE);
                if (mInquireType == 102) {
                    mBtnConfirm.setVisibility(View.VISIBLE);
                } else {
                    mBtnConfirm.setVisibility(View.GONE);
                }
                mRecyclerView.setVisibility(View.GONE);
                mLlEmptyView.setVisibility(View.VISIBLE);
            }
        }
        // Only the first card in the list is shown and used in results; an empty or null list
        // takes the no-card path.
        List<InquireMemberCardInfoBean.CardInfo> cardInfo = mInquireMemberCardInfoBean.cardInfo;
        if (cardInfo != null && cardInfo.size() > 0) {
            mCardInfo = cardInfo.get(0);
            if (mCardInfo != null) {
                // Despite its name, this shows the card container, the address list and confirm.
                showEmptyCardInfoView();
                //卡种
                switch (mCardInfo.cardType) {
                    case 0:
                        mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                        mImageViewIcon.setImageResource(R.drawable.ac_icon_guomei);
                        break;
                    case 1:
                        mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                        mImageViewIcon.setImageResource(R.drawable.ac_icon_dazhong);
                        break;
                    case 2:
                        mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                        mImageViewIcon.setImageResource(R.drawable.ac_icon_yongle);
                        break;
                    case 3:
                        mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_normal);
                        mImageViewIcon.setImageResource(R.drawable.ac_icon_guomei);
                    default:
                        break;
                }
                // Resets text colour to normal on every bind; the frozen branch below overrides it
                // with the greyed colour.
                setTextColor(R.color.ac_00050A);

                //卡号
                String cardNumberTxt = null;
                if (!TextUtils.isEmpty(mCardInfo.cardNumber)) {
                    // Numbers longer than 13 characters keep only their first 11 characters,
                    // formatted, plus "...". A 16-character number therefore shows 11 formatted
                    // characters then "...". Numbers of 13 or fewer are formatted whole, and an
                    // empty number leaves the text null.
                    if (mCardInfo.cardNumber.length() > 13) {
                        cardNumberTxt = CardNumberFormatter.formatCardNumber(mCardInfo.cardNumber.substring(0, 11)) + "...";
                    } else {
                        cardNumberTxt = CardNumberFormatter.formatCardNumber(mCardInfo.cardNumber);
                    }
                }

                String userNameTxt = null;
                if (!TextUtils.isEmpty(mCardInfo.name)) {
                    // Names longer than 8 characters are cut to 8 plus "..."; for example, a
                    // 10-character name shows its first 8 characters followed by "...". An empty
                    // name hides the name view below.
                    if (mCardInfo.name.length() > 8) {
                        userNameTxt = mCardInfo.name.substring(0, 8) + "...";
                    } else {
                        userNameTxt = mCardInfo.name;
                    }
                }

                //设置名称
                if (TextUtils.isEmpty(userNameTxt)) {
                    mTvUserName.setVisibility(View.GONE);
                } else {
                    mTvUserName.setVisibility(View.VISIBLE);
                    mTvUserName.setText(userNameTxt);
                }
                mTvMeiDouNum.setText(mCardInfo.meiBean);
                // Hides the more-amount link when the full amount is empty or exactly "0", "0.0"
                // or "0.00"; any other spelling of zero still shows it. INVISIBLE keeps the link's
                // space in the layout.
                if (TextUtils.isEmpty(mCardInfo.fullSurplusAmount)
                        || "0.00".equals(mCardInfo.fullSurplusAmount)
                        || "0".equals(mCardInfo.fullSurplusAmount)
                        || "0.0".equals(mCardInfo.fullSurplusAmount)) {
                    cardMoneyMore.setVisibility(View.INVISIBLE);
                } else {
                    cardMoneyMore.setVisibility(View.VISIBLE);
                }
                // Both amounts fall back to the text "0" when empty.
                if (!TextUtils.isEmpty(mCardInfo.surplusAmount)) {
                    mTvSubscriptionNum.setText(mCardInfo.surplusAmount);
                } else {
                    mTvSubscriptionNum.setText("0");

                }
                Log.d("devuser", "mCardInfo.fullSurplusAmount" + mCardInfo.fullSurplusAmount);
                Log.d("devuser", "mCardInfo.surplusAmount" + mCardInfo.surplusAmount);
                if (!TextUtils.isEmpty(mCardInfo.fullSurplusAmount)) {
                    mTvSubscriptionAllNum.setText(mCardInfo.fullSurplusAmount);
                } else {
                    mTvSubscriptionAllNum.setText("0");
                }
                //卡号
                mTvCardNum.setText(cardNumberTxt);
                //VIP状态
                mVipICon.setVisibility(mCardInfo.isPay ? View.VISIBLE : View.GONE);

                /*
                 * 冻结卡状态 0未冻结；1冻结
                 */
                if ("0".equals(mCardInfo.cardStatusFreeze)) {
                    // Statuses other than "0" and "1" match neither branch, so mIsFreezeCard and
                    // the select icon keep their previous state.
                    mImageViewSelect.setVisibility(View.VISIBLE);
                    mIsFreezeCard = false;
                    mTvCardStatus.setText("");
                } else if ("1".equals(mCardInfo.cardStatusFreeze)) {
                    // Frozen cards hide the select icon, set the flag that blocks confirm, grey
                    // the texts, and swap in the freeze background for types 0 to 3. The toast
                    // shows on every bind of a frozen card.
                    mImageViewSelect.setVisibility(View.GONE);
                    mIsFreezeCard = true;
                    mTvCardStatus.setText(getContext().getResources().getString(R.string.ac_inquire_card_status_not_bind_not_normal));
                    setTextColor(R.color.ac_DCDDDE);
                    switch (mCardInfo.cardType) {
                        case 0:
                            mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                            break;
                        case 1:
                            mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                            break;
                        case 2:
                            mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                            break;
                        case 3:
                            mRlCardParent.setBackgroundResource(R.drawable.ac_bg_member_card_freeze);
                        default:
                            break;
                    }
                    ToastUtils.showText("该会员卡已冻结，需要到服务台解冻！");
                }

                /*
                 * 创建卡时间
                 */
                if (!TextUtils.isEmpty(mCardInfo.cardOpenTime)) {
                    // The open time is inserted into a format string resource; an empty value
                    // hides the line.
                    mTvCreateTime.setVisibility(View.VISIBLE);
                    mTvCreateTime.setText(String.format(getContext().getResources().getString(R.string.ac_inquire_time_format), mCardInfo.cardOpenTime));
                } else {
                    mTvCreateTime.setVisibility(View.GONE);
                }
            } else {
                hideEmptyCardInfoView();
            }

        } else {
            hideEmptyCardInfoView();
        }
        // Runs after all the earlier visibility steps, so an isHideAddress bean never shows the
        // address section, whatever the list holds.
        if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.isHideAddress) {
            mLlEmptyView.setVisibility(View.GONE);
            mRlAddressParent.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

        }

        // The subscription-charge source hides the address section as well, again overriding the
        // earlier steps.
        if ("type_subscription_charge".equals(mFromStoreDistribution)) {
            mLlEmptyView.setVisibility(View.GONE);
            mRlAddressParent.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    //没有显示卡
    private void hideEmptyCardInfoView() {
        // Despite its name, this hides the card, the list, confirm and the empty view, and toasts
        // that no card was found, so nothing can be confirmed.
        ToastUtils.showResource(R.string.ac_inquire_no_card_info);
        mRlCardParent.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.GONE);
        mRlAddressParent.setVisibility(View.GONE);
    }

    //展示卡
    private void showEmptyCardInfoView() {
        mRlCardParent.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mBtnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the first address whose id equals mDefaultAddressId and stops there; with no match,
     * nothing is checked. It is only called when mDefaultAddressId is non-empty, so the equals
     * receiver is never null.
     */
    private void setAddressChecked(final InquireMemberCardInfoBean inquireMemberCardInfoBean) {
        if (inquireMemberCardInfoBean != null && inquireMemberCardInfoBean.addressinfo != null && inquireMemberCardInfoBean.addressinfo.size() > 0) {
            for (InquireMemberCardInfoBean.AddressInfo addressInfo : inquireMemberCardInfoBean.addressinfo) {
                if (mDefaultAddressId.equals(addressInfo.id)) {
                    addressInfo.isChecked = true;
                    break;
                }
            }
        }
    }

    //字体颜色
    private void setTextColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through mContext from
        // the base fragment for each of the six texts.
        mTvCardStatus.setTextColor(mContext.getResources().getColor(color));
        mTvCreateTime.setTextColor(mContext.getResources().getColor(color));
        mTvCardNum.setTextColor(mContext.getResources().getColor(color));
        mTvUserName.setTextColor(mContext.getResources().getColor(color));
        mTvMeiDouNum.setTextColor(mContext.getResources().getColor(color));
        mTvMeiDouName.setTextColor(mContext.getResources().getColor(color));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A card with an empty name opens the name dialog with mBindNameType 0, and a successful
        // bind then calls onConfirmClick. Each early return calls trackViewOnClick itself, because
        // the call at the end of the method is skipped.
        if (R.id.btn_ac_confirm == v.getId()) {
            if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.cardInfo != null
                    && mInquireMemberCardInfoBean.cardInfo.get(0) != null && TextUtils.isEmpty(mInquireMemberCardInfoBean.cardInfo.get(0).name)) {
                mBindNameType = 0;
                if (mShowVerificationDialog == null) {
                    mShowVerificationDialog = new ShowVerificationDialog();
                }
                mShowVerificationDialog.show(getContext(), this, "", "", "completeName");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            onConfirmClick();
        } else if (R.id.iv_ac_add_icon == v.getId() || R.id.tv_ac_add_address == v.getId() || R.id.ac_inquire_no_address == v.getId()) {
            // At 20 or more adapter items the add page is not opened.
            if (mInquireAlreadyBindCardAdapter.getItemCount() >= ADDRESS_SIZE) {
                ToastUtils.showText(getContext().getResources().getString(R.string.ac_inquire_address_can_not_add));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // HashMap is Serializable, which lets it go through withSerializable. It carries the
            // card's userid and the page source, so a card must already be bound.
            Map<String, Serializable> paramsMap = new HashMap<>();
            paramsMap.put("get_new_address_key", mCardInfo.userid);
            paramsMap.put("page_source_from_key", mFromStoreDistribution);
            // Opened for a result with request code 200. The new address can come back as that
            // activity result or as a ParamsHolder event, and both paths lead to the same name
            // check and onResult.
            GRouter.getInstance().build("/dynamic/flutter")
                    .withString("url", "flutter://addAddressPage")
                    .withSerializable("params", (Serializable) paramsMap)
                    .navigation(getActivity(), ADD_ADDRESS_REQUEST_CODE);
        } else if (R.id.tv_ac_member_money == v.getId()) {
            // Opens the card's amount URL in the web page activity.
            GRouter.getInstance()
                    .build("/wap/BaseWapActivity")
                    .withString("wap_url", mCardInfo.cardAmountUrl)
                    .navigation(this);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Frozen cards return nothing. For types other than 100 and 101, no selection returns member
     * info alone, and a selection returns member info plus that address. Types 100 and 101 require
     * a selection and otherwise toast. H5 beans return JSON under "resultData" with code 6180;
     * others return AddressUserInfo under "select_member_info_key" with code 100. Every returning
     * branch finishes the host.
     */
    private void onConfirmClick() {
        if (mIsFreezeCard) {
            ToastUtils.showText("该会员卡已冻结，需要到服务台解冻！");
            return;
        }
        if (mInquireType != 100 && mInquireType != 101) {
            if (mInquireAlreadyBindCardAdapter.getSelectedAddress() == null) {
                if (mInquireMemberCardInfoBean.isH5) {
                    AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                    addressUserInfoH5.name = mCardInfo.name;
                    addressUserInfoH5.cardNumber = mCardInfo.cardNumber;
                    addressUserInfoH5.phoneNumber = mCardInfo.phoneNumber;
                    addressUserInfoH5.userid = mCardInfo.userid;

                    // fastjson turns the H5 object into a string, because this path returns JSON
                    // text rather than a Parcelable.
                    String result = JSON.toJSONString(addressUserInfoH5);
                    activity.setResult(6180, new Intent().putExtra("resultData", result));
                    activity.finish();
                } else {
                    // With no address selected, this return is built only from card fields,
                    // including the three balances and meiBean, and isHaveAddress false tells the
                    // receiver there is no address.
                    AddressUserInfo addressUserInfo = new AddressUserInfo();
                    addressUserInfo.isTemporaryCard = false;
                    //被替换为没有地址信息，内容统一取自会员信息
                    addressUserInfo.isHaveAddress = false;
                    addressUserInfo.name = mCardInfo.name;
                    addressUserInfo.mobile = mCardInfo.phoneNumber;
                    addressUserInfo.mobileShow = mCardInfo.phoneNumber;
                    addressUserInfo.userId = mCardInfo.userid;
                    addressUserInfo.cardName = mCardInfo.name;
                    addressUserInfo.cardPhone = mCardInfo.phoneNumber;
                    addressUserInfo.cardId = mCardInfo.cardNumber;
                    addressUserInfo.deskSurplusAmount = mCardInfo.deskSurplusAmount;
                    addressUserInfo.scanSurplusAmount = mCardInfo.scanSurplusAmount;
                    addressUserInfo.surplusAmount = mCardInfo.surplusAmount;
                    addressUserInfo.meiBean = mCardInfo.meiBean;
                    activity.setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                    activity.finish();
                }
            } else if (mInquireMemberCardInfoBean.isH5) {
                AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
                addressUserInfoH5.name = mCardInfo.name;
                addressUserInfoH5.cardNumber = mCardInfo.cardNumber;
                addressUserInfoH5.phoneNumber = mCardInfo.phoneNumber;

                // Each field calls getSelectedAddress() again; all of them read the same selected
                // entry as long as the selection does not change during this method.
                addressUserInfoH5.firstName = mInquireAlreadyBindCardAdapter.getSelectedAddress().firstName;
                addressUserInfoH5.mobile = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobile;
                addressUserInfoH5.address = mInquireAlreadyBindCardAdapter.getSelectedAddress().address;
                addressUserInfoH5.mobileShow = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobileShow;
                addressUserInfoH5.state = mInquireAlreadyBindCardAdapter.getSelectedAddress().state;
                addressUserInfoH5.city = mInquireAlreadyBindCardAdapter.getSelectedAddress().city;
                addressUserInfoH5.county = mInquireAlreadyBindCardAdapter.getSelectedAddress().county;
                addressUserInfoH5.town = mInquireAlreadyBindCardAdapter.getSelectedAddress().town;
                addressUserInfoH5.stateName = mInquireAlreadyBindCardAdapter.getSelectedAddress().stateName;
                addressUserInfoH5.cityName = mInquireAlreadyBindCardAdapter.getSelectedAddress().cityName;
                addressUserInfoH5.countyName = mInquireAlreadyBindCardAdapter.getSelectedAddress().countyName;
                addressUserInfoH5.townName = mInquireAlreadyBindCardAdapter.getSelectedAddress().townName;
                addressUserInfoH5.userid = mCardInfo.userid;

                String result = JSON.toJSONString(addressUserInfoH5);
                activity.setResult(6180, new Intent().putExtra("resultData", result));
                activity.finish();
            } else {
                //有地址
                AddressUserInfo addressUserInfo = new AddressUserInfo();
                addressUserInfo.name = mInquireAlreadyBindCardAdapter.getSelectedAddress().firstName;
                addressUserInfo.address = mInquireAlreadyBindCardAdapter.getSelectedAddress().address;
                addressUserInfo.id = mInquireAlreadyBindCardAdapter.getSelectedAddress().id;
                addressUserInfo.mobile = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobile;
                addressUserInfo.mobileShow = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobileShow;
                // The adapter's state, county and their names map to province and district on
                // AddressUserInfo; city and town keep their names.
                addressUserInfo.provinceId = mInquireAlreadyBindCardAdapter.getSelectedAddress().state;
                addressUserInfo.provinceName = mInquireAlreadyBindCardAdapter.getSelectedAddress().stateName;
                addressUserInfo.cityId = mInquireAlreadyBindCardAdapter.getSelectedAddress().city;
                addressUserInfo.cityName = mInquireAlreadyBindCardAdapter.getSelectedAddress().cityName;
                addressUserInfo.districtId = mInquireAlreadyBindCardAdapter.getSelectedAddress().county;
                addressUserInfo.districtName = mInquireAlreadyBindCardAdapter.getSelectedAddress().countyName;
                addressUserInfo.townId = mInquireAlreadyBindCardAdapter.getSelectedAddress().town;
                addressUserInfo.townName = mInquireAlreadyBindCardAdapter.getSelectedAddress().townName;
                addressUserInfo.isTemporaryCard = false;//有卡
                addressUserInfo.isHaveAddress = true;
                addressUserInfo.userId = mCardInfo.userid;
                addressUserInfo.cardId = mCardInfo.cardNumber;
                addressUserInfo.cardName = mCardInfo.name;
                addressUserInfo.cardPhone = mCardInfo.phoneNumber;
                addressUserInfo.deskSurplusAmount = mCardInfo.deskSurplusAmount;
                addressUserInfo.scanSurplusAmount = mCardInfo.scanSurplusAmount;
                addressUserInfo.surplusAmount = mCardInfo.surplusAmount;
                addressUserInfo.meiBean = mCardInfo.meiBean;
                activity.setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                activity.finish();
            }
        } else if (mInquireAlreadyBindCardAdapter.getSelectedAddress() == null) {
            ToastUtils.showText("请选择地址");
        } else if (mInquireMemberCardInfoBean.isH5) {
            //有地址、回传H5地址
            AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();
            addressUserInfoH5.name = mCardInfo.name;
            addressUserInfoH5.cardNumber = mCardInfo.cardNumber;
            addressUserInfoH5.phoneNumber = mCardInfo.phoneNumber;

            addressUserInfoH5.firstName = mInquireAlreadyBindCardAdapter.getSelectedAddress().firstName;
            addressUserInfoH5.mobile = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobile;
            addressUserInfoH5.address = mInquireAlreadyBindCardAdapter.getSelectedAddress().address;
            addressUserInfoH5.mobileShow = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobileShow;
            addressUserInfoH5.state = mInquireAlreadyBindCardAdapter.getSelectedAddress().state;
            addressUserInfoH5.city = mInquireAlreadyBindCardAdapter.getSelectedAddress().city;
            addressUserInfoH5.county = mInquireAlreadyBindCardAdapter.getSelectedAddress().county;
            addressUserInfoH5.town = mInquireAlreadyBindCardAdapter.getSelectedAddress().town;
            addressUserInfoH5.stateName = mInquireAlreadyBindCardAdapter.getSelectedAddress().stateName;
            addressUserInfoH5.cityName = mInquireAlreadyBindCardAdapter.getSelectedAddress().cityName;
            addressUserInfoH5.countyName = mInquireAlreadyBindCardAdapter.getSelectedAddress().countyName;
            addressUserInfoH5.townName = mInquireAlreadyBindCardAdapter.getSelectedAddress().townName;
            addressUserInfoH5.userid = mCardInfo.userid;

            String result = JSON.toJSONString(addressUserInfoH5);
            activity.setResult(6180, new Intent().putExtra("resultData", result));
            activity.finish();
        } else {
            //有地址
            AddressUserInfo addressUserInfo = new AddressUserInfo();
            addressUserInfo.name = mInquireAlreadyBindCardAdapter.getSelectedAddress().firstName;
            addressUserInfo.address = mInquireAlreadyBindCardAdapter.getSelectedAddress().address;
            addressUserInfo.id = mInquireAlreadyBindCardAdapter.getSelectedAddress().id;
            addressUserInfo.mobile = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobile;
            addressUserInfo.mobileShow = mInquireAlreadyBindCardAdapter.getSelectedAddress().mobileShow;
            addressUserInfo.provinceId = mInquireAlreadyBindCardAdapter.getSelectedAddress().state;
            addressUserInfo.provinceName = mInquireAlreadyBindCardAdapter.getSelectedAddress().stateName;
            addressUserInfo.cityId = mInquireAlreadyBindCardAdapter.getSelectedAddress().city;
            addressUserInfo.cityName = mInquireAlreadyBindCardAdapter.getSelectedAddress().cityName;
            addressUserInfo.districtId = mInquireAlreadyBindCardAdapter.getSelectedAddress().county;
            addressUserInfo.districtName = mInquireAlreadyBindCardAdapter.getSelectedAddress().countyName;
            addressUserInfo.townId = mInquireAlreadyBindCardAdapter.getSelectedAddress().town;
            addressUserInfo.townName = mInquireAlreadyBindCardAdapter.getSelectedAddress().townName;
            addressUserInfo.isTemporaryCard = false;//有卡
            addressUserInfo.isHaveAddress = true;
            addressUserInfo.userId = mCardInfo.userid;
            addressUserInfo.cardId = mCardInfo.cardNumber;
            addressUserInfo.cardName = mCardInfo.name;
            addressUserInfo.cardPhone = mCardInfo.phoneNumber;
            addressUserInfo.deskSurplusAmount = mCardInfo.deskSurplusAmount;
            addressUserInfo.scanSurplusAmount = mCardInfo.scanSurplusAmount;
            addressUserInfo.surplusAmount = mCardInfo.surplusAmount;
            addressUserInfo.meiBean = mCardInfo.meiBean;
            // Unlike the type-102 branch above, this return also carries the selected address's
            // longitude and latitude.
            addressUserInfo.longitude = mInquireAlreadyBindCardAdapter.getSelectedAddress().longitude;
            addressUserInfo.latitude = mInquireAlreadyBindCardAdapter.getSelectedAddress().latitude;
            activity.setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
            activity.finish();
        }
    }

    /**
     * Saves nothing beyond the superclass state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Delivered on the main thread while the view exists, since registration happens in
     * onViewCreated. Only params whose uri equals "/address/add", ignoring case, are handled; any
     * other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlutterEvent(ParamsHolder holder) {
        Map<String, String> params = holder.getParams();
        if (params == null) {
            return;
        }
        String uri = params.get("uri");
        if (StringUtils.isNotEmpty(uri) && "/address/add".equalsIgnoreCase(uri)) {
            addressUserInfo = getAddressUserInfoFromMap(params);
            if (addressUserInfo != null) {
                if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.cardInfo != null
                        && mInquireMemberCardInfoBean.cardInfo.get(0) != null && TextUtils.isEmpty(mInquireMemberCardInfoBean.cardInfo.get(0).name)) {
                    // Records that the dialog came from the add-address path, so a successful bind
                    // calls onResult with the stored address.
                    mBindNameType = 1;
                    if (mShowVerificationDialog == null) {
                        mShowVerificationDialog = new ShowVerificationDialog();
                    }
                    mShowVerificationDialog.show(getContext(), this, "", "", "completeName");
                    return;
                }

                onResult();
            } else {
                ToastUtils.showText("新增地址失败");
            }
        }
    }

    /**
     * Copies the event's string values into a new AddressUserInfo; a missing key leaves that field
     * null. onResult adds the card fields afterwards.
     */
    private AddressUserInfo getAddressUserInfoFromMap(Map<String, String> addressMap) {
        AddressUserInfo addressUserInfo = new AddressUserInfo();
        addressUserInfo.id = addressMap.get("id");
        addressUserInfo.name = addressMap.get("name");
        addressUserInfo.mobile = addressMap.get("mobile");
        addressUserInfo.mobileShow = addressMap.get("mobileShow");
        addressUserInfo.address = addressMap.get("address");
        addressUserInfo.cityId = addressMap.get("cityId");
        addressUserInfo.cityName = addressMap.get("cityName");
        addressUserInfo.districtId = addressMap.get("districtId");
        addressUserInfo.districtName = addressMap.get("districtName");
        addressUserInfo.provinceId = addressMap.get("provinceId");
        addressUserInfo.provinceName = addressMap.get("provinceName");
        addressUserInfo.townId = addressMap.get("townId");
        addressUserInfo.townName = addressMap.get("townName");
        return addressUserInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_ADDRESS_REQUEST_CODE:
                // Only result code 100 with data is handled; other codes, or a null intent, leave
                // the fragment unchanged.
                if (resultCode == 100 && data != null) {
                    // Reads the same extra key that this fragment uses for its own results.
                    addressUserInfo = data.getParcelableExtra("select_member_info_key");
                    if (addressUserInfo != null) {

                        if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.cardInfo != null
                                && mInquireMemberCardInfoBean.cardInfo.get(0) != null && TextUtils.isEmpty(mInquireMemberCardInfoBean.cardInfo.get(0).name)) {
                            mBindNameType = 1;
                            if (mShowVerificationDialog == null) {
                                mShowVerificationDialog = new ShowVerificationDialog();
                            }
                            mShowVerificationDialog.show(getContext(), this, "", "", "completeName");
                            return;
                        }

                        onResult();
                    } else {
                        ToastUtils.showText("新增地址失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回地址
     */
    private void onResult() {
        // Returns the newly added address together with the card. Type 102 and types 100/101 build
        // the same result, and any other type returns nothing. A null mCardInfo also returns
        // nothing and leaves the host open.
        if (mInquireType == 102) {
            if (mCardInfo == null) {
                return;
            }
            //有地址、回传H5地址
            if (mInquireMemberCardInfoBean.isH5) {
                AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();

                addressUserInfoH5.name = mCardInfo.name;
                addressUserInfoH5.cardNumber = mCardInfo.cardNumber;
                addressUserInfoH5.phoneNumber = mCardInfo.phoneNumber;

                // The address page's name becomes firstName, and its province, district and their
                // names map back to the H5 state and county fields.
                addressUserInfoH5.firstName = addressUserInfo.name;
                addressUserInfoH5.mobile = addressUserInfo.mobile;
                addressUserInfoH5.address = addressUserInfo.address;
                addressUserInfoH5.mobileShow = addressUserInfo.mobileShow;
                addressUserInfoH5.state = addressUserInfo.provinceId;
                addressUserInfoH5.city = addressUserInfo.cityId;
                addressUserInfoH5.county = addressUserInfo.districtId;
                addressUserInfoH5.town = addressUserInfo.townId;
                addressUserInfoH5.stateName = addressUserInfo.provinceName;
                addressUserInfoH5.cityName = addressUserInfo.cityName;
                addressUserInfoH5.countyName = addressUserInfo.districtName;
                addressUserInfoH5.townName = addressUserInfo.townName;
                addressUserInfoH5.userid = mCardInfo.userid;

                String result = JSON.toJSONString(addressUserInfoH5);
                activity.setResult(6180, new Intent().putExtra("resultData", result));
                activity.finish();
            } else {
                // Mutates the stored addressUserInfo in place. Unlike onConfirmClick, it adds only
                // the card identity fields and no balances.
                addressUserInfo.isTemporaryCard = false;
                addressUserInfo.isHaveAddress = true;
                addressUserInfo.userId = mCardInfo.userid;
                addressUserInfo.cardName = mCardInfo.name;
                addressUserInfo.cardPhone = mCardInfo.phoneNumber;
                addressUserInfo.cardId = mCardInfo.cardNumber;
                activity.setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                activity.finish();
            }
        } else if (mInquireType == 100 || mInquireType == 101) {
            if (mCardInfo == null) {
                return;
            }
            if (mInquireMemberCardInfoBean.isH5) {
                AddressUserInfoH5 addressUserInfoH5 = new AddressUserInfoH5();

                addressUserInfoH5.name = mCardInfo.name;
                addressUserInfoH5.cardNumber = mCardInfo.cardNumber;
                addressUserInfoH5.phoneNumber = mCardInfo.phoneNumber;

                addressUserInfoH5.firstName = addressUserInfo.name;
                addressUserInfoH5.mobile = addressUserInfo.mobile;
                addressUserInfoH5.address = addressUserInfo.address;
                addressUserInfoH5.mobileShow = addressUserInfo.mobileShow;
                addressUserInfoH5.state = addressUserInfo.provinceId;
                addressUserInfoH5.city = addressUserInfo.cityId;
                addressUserInfoH5.county = addressUserInfo.districtId;
                addressUserInfoH5.town = addressUserInfo.townId;
                addressUserInfoH5.stateName = addressUserInfo.provinceName;
                addressUserInfoH5.cityName = addressUserInfo.cityName;
                addressUserInfoH5.countyName = addressUserInfo.districtName;
                addressUserInfoH5.townName = addressUserInfo.townName;
                addressUserInfoH5.userid = mCardInfo.userid;

                String result = JSON.toJSONString(addressUserInfoH5);
                activity.setResult(6180, new Intent().putExtra("resultData", result));
                activity.finish();
            } else {
                addressUserInfo.isTemporaryCard = false;
                addressUserInfo.isHaveAddress = true;
                addressUserInfo.userId = mCardInfo.userid;
                addressUserInfo.cardId = mCardInfo.cardNumber;
                addressUserInfo.cardName = mCardInfo.name;
                addressUserInfo.cardPhone = mCardInfo.phoneNumber;
                activity.setResult(100, new Intent().putExtra("select_member_info_key", addressUserInfo));
                activity.finish();
            }
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Dialog dismissed without binding a name. For the add-address path, this reloads the member
     * card info through the host activity using its member number; for the confirm path, nothing
     * happens.
     */
    @Override
    public void onCloseListener(String showType) {
        if (mBindNameType == 1) {
            if (this.activity != null && !this.activity.isFinishing()) {
                InquireCardInfoActivity activity = (InquireCardInfoActivity) this.activity;
                activity.getMemberCardInfoRequest(activity.getMemberNum());
            }
        }
    }

    /**
     * Only addCardName is used. It is kept so the success callback can write it into the card. The
     * bind uses the user id and card number from the arguments, and the loading dialog stays up
     * until a presenter callback hides it.
     */
    @Override
    public void onConfirmListener(String number, String code, String type, String addCardName, String sendType) {
        if (mBindCardNamePresenter != null) {
            showLoading();
            this.addCardName = addCardName;
            mBindCardNamePresenter.bindCardName(mUserId, mCardNum, addCardName);
        }
    }

    @Override
    public void onGetMsgCodeListener(String number, String code, String sendType) {

    }

    @Override
    public void onGetPicCodeListener(String sendType) {

    }

    /**
     * Name last submitted through the dialog; bindCardNameCallBackSuccess copies it into
     * mCardInfo.
     */
    private String addCardName;

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void bindCardNameCallBackSuccess(MResponse mResponse) {
        hideLoading();
        // mCardInfo is the same object as cardInfo.get(0), so after this a later confirm passes
        // the empty-name check and does not reopen the dialog.
        mCardInfo.name = addCardName;
        // Resumes the path that opened the dialog. The add-address path also needs a stored
        // address; without one it does nothing.
        if (mBindNameType == 1 && addressUserInfo != null) {
            onResult();
        } else if (mBindNameType == 0) {
            onConfirmClick();
        }
    }

    @Override
    public void bindCardNameCallBackFail(String errCode, String errMsg) {
        hideLoading();
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showText(errMsg);
        }
        // For the add-address path, a failed bind reloads the member card info instead of
        // returning a result; the confirm path only shows the message.
        if (mBindNameType == 1) {
            if (this.activity != null && !this.activity.isFinishing()) {
                InquireCardInfoActivity activity = (InquireCardInfoActivity) this.activity;
                activity.getMemberCardInfoRequest(activity.getMemberNum());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in setViewListener on each view creation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending name-binding request through the presenter when the fragment is
        // destroyed.
        if (mBindCardNamePresenter != null) {
            mBindCardNamePresenter.cancelRequest();
        }
    }

}
