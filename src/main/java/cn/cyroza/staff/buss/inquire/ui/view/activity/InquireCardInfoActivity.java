/*
 * Lets staff look up a member card by card number or phone number, or switch to a temporary card,
 * and shows the result in one of three fragments that share a single container. onCreate restores
 * saved state and reads the intent. That decides the inquire type and whether the temporary-card
 * row is visible. It then either queries the card number passed in or asks for the temporary-card
 * state. The presenters answer through this activity's callback methods, which cache the response
 * beans, hand them to the fragments through setData and save them in onSaveInstanceState. A
 * verification dialog handles the code-2003 lookup failure, the SMS and picture code requests and
 * card activation, whose success runs the lookup again.
 */
package cn.cyroza.staff.buss.inquire.ui.view.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardParams;
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams;
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetTmepCardStateBean;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.presenter.CreateCardPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.GetMemberCardInfoPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.GetTemporaryCardInfoPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.GetTemporaryCardStatePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.GetVerificationCodePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.ICreateCardPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IGetMemberCardInfoPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IGetTemporaryCardInfoPresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IGetTemporaryCardStatePresenter;
import cn.cyroza.staff.buss.inquire.ui.presenter.IGetVerificationCodePresenter;
import cn.cyroza.staff.buss.inquire.ui.view.callback.CreateCardCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetCardInfoCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetTemporaryCardInfoCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetTmepCardStateCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetVerificationCodeCallBack;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireAlreadyBindCardFragment;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireNotBindCardFragment;
import cn.cyroza.staff.buss.inquire.ui.view.fragment.InquireTemporaryCardFragment;
import cn.cyroza.staff.buss.inquire.utils.MaxLengthInputFilter;
import cn.cyroza.staff.buss.inquire.utils.ShowVerificationDialog;

import com.alibaba.fastjson.JSON;
import com.cyroza.mobile.frame.gutils.encrypt.EncryptUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 查询会员卡信息页
 */
@IActivity(value = "/SAccount/InquireCardInfoActivity", html = "/member_search.html")
public class InquireCardInfoActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CreateCardCallBack, GetCardInfoCallBack, GetTemporaryCardInfoCallBack,
        GetTmepCardStateCallBack, GetVerificationCodeCallBack, ShowVerificationDialog.OnDialogCallBack {

    /**
     * Bundle keys for the arguments given to the card fragments: inquire type, user id, card
     * number, the raise-price-buy params and the default address id.
     */
    public static final String INQUIRE_TYPE_KEY = "inquire_type_key";//查询类型
    public static final String CARD_USER_ID = "card_user_id";//卡用户ID
    public static final String CARD_CARD_ID = "card_card_id";//卡号
    public static final String RAISE_PRICE_BUY_KEY = "raise_price_buy_key";//加价购标识
    public static final String DEFAULT_ADDRESS_KEY = "default_address_key";//默认地址key
    /**
     * Request code for opening the card-creation page; onActivityResult acts only on this code.
     */
    private static final int CREATE_CARD_REQUEST_CODE = 100;//新建会员卡请求码
    /**
     * Fragment tags; they are the only way the show and hide methods find existing fragment
     * instances after a recreation.
     */
    private static final String ALREADY_BIND_CARD_FRAGMENT = "already_bind_card_fragment";
    private static final String NOT_BIND_CARD_FRAGMENT = "not_bind_card_fragment";
    private static final String TEMPORARY_CARD_FRAGMENT = "temporary_card_fragment";
    /**
     * Saved-state key for mIsTemporaryCard; initCacheData reads it to choose between restoring
     * temporary-card data and member-card data.
     */
    private static final String TEMPORARY_CARD_KEY = "isTemporaryCard";
    private TextView mTvCreateCard;
    private EditText mEtMemberNum;
    private Button mBtnConfirm;
    private ImageView mIvBack;
    private Button mBtnSearch;
    private ImageView mIvClear;
    private RelativeLayout mRlTemporaryCardParent;
    private CheckBox mCbCheck;
    private RelativeLayout mRlRootView;
    private LinearLayout mLlSearchParent;
    private TextView mTvNotify;
    private FragmentManager mFragmentManager;
    private InquireAlreadyBindCardFragment mInquireAlreadyBindCardFragment;
    private InquireNotBindCardFragment mInquireNotBindCardFragment;
    private InquireTemporaryCardFragment mInquireTemporaryCardFragment;
    /**
     * Inquire type passed to every fragment under INQUIRE_TYPE_KEY; it starts at 0 and initData
     * sets it to 100, 101 or 102 or copies deliveryType from the intent params.
     */
    private int mInquireType = 0;
    private boolean isOperatorProduct = false;
    private boolean isServiceProduct = false;
    private boolean isMemberScore = false;
    private boolean isHideAddress = false;
    private boolean isFullHandSel = false;
    private boolean isYanbao = false;
    /**
     * When true, getMemberCardInfoRequest sends 0 as the pre-sell argument, otherwise 1; initData
     * sets it from the params' isPreSell, where 0 means true.
     */
    private boolean mIsPreSell = false;

    private String mAddressId = "";
    private String mCardNum = "";
    private String mFromType = "";
    private String mFromStoreDistribution = "";

    /*********************
     * 所有的网络请求封装
     ********************/
    private IGetMemberCardInfoPresenter mGetMemberCardInfoPresenter;//根据会员号或手机号获取会员卡信息
    private IGetTemporaryCardStatePresenter mGetTmepCardStatePresenter;
    private ICreateCardPresenter mICreateCardPresenter;//新建会员卡
    private IGetVerificationCodePresenter mGetMsgCodePresenter;//获取短信验证码
    private IGetTemporaryCardInfoPresenter mGetTemporaryCardInfoPresenter;//临时卡会员信息

    /*************
     * 数据缓存
     **********************/
    private InquireMemberCardInfoBean mInquireMemberCardInfoBean;//数据缓存
    private GetTemporaryCardInfoBean mGetTemporaryCardInfoBean;//数据缓存
    private InquireMemberCardInfo mInquireMemberCardInfoParams;//intent传过来的实体类

    /********************
     * 弹窗
     ****************/
    private ShowVerificationDialog mShowVerificationDialog;

    /**
     * True while the temporary-card fragment is the one shown; showTemporaryCardFragment sets it,
     * unchecking the check box clears it, and it is saved across recreation.
     */
    private boolean mIsTemporaryCard = false;
    /**
     * isH5, card and address are set only when the intent carries a non-empty UrlMessage extra;
     * card and address then decide row visibility and whether the address is hidden.
     */
    private boolean isH5 = false;
    private boolean card = false;
    private boolean address = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is required: views must exist before initData toggles them, restored fragments
        // must be hidden and assigned before initCacheData calls setData on them, and the lookup
        // runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_inquire);
        getCacheIntentData(savedInstanceState);
        initView();
        initData();
        initFragmentStatus(savedInstanceState);
        setViewListener();
        initCacheData(savedInstanceState);
        showAlreadyInquireCardInfo();
    }

    /**
     * Restores either temporary-card data or member-card data, depending on the saved flag, so the
     * matching fragment shows again after recreation.
     */
    private void initCacheData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(TEMPORARY_CARD_KEY)) {
                mIsTemporaryCard = savedInstanceState.getBoolean(TEMPORARY_CARD_KEY);
                mGetTemporaryCardInfoBean = (GetTemporaryCardInfoBean) savedInstanceState.getSerializable("temporaryCardInfo");
                // Relies on initFragmentStatus having already assigned
                // mInquireTemporaryCardFragment from the restored fragment manager.
                mInquireTemporaryCardFragment.setData(mGetTemporaryCardInfoBean);
            } else {
                // Member-card data is restored only if it has at least one card entry, the same
                // condition onSaveInstanceState uses before writing it.
                mInquireMemberCardInfoBean = (InquireMemberCardInfoBean) savedInstanceState.getSerializable("carInfo");
                if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.cardInfo != null && mInquireMemberCardInfoBean.cardInfo.size() > 0) {
                    mEtMemberNum.setText(mInquireMemberCardInfoBean.cardInfo.get(0).cardNumber);
                    // Replays the success callback so the bound or unbound fragment and the
                    // temporary-row visibility are rebuilt from the cached bean without a network
                    // call.
                    getCardInfoCallBackSuccess(mInquireMemberCardInfoBean);
                }
            }
        }
    }

    /**
     * Reads the saved origin type and intent params; initData runs next and reassigns the params
     * and mFromType from the intent whenever an intent is present.
     */
    private void getCacheIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mFromType = savedInstanceState.getString("fromType");
            mInquireMemberCardInfoParams = savedInstanceState.get("intentParams") == null ? null: (InquireMemberCardInfo) savedInstanceState.get("intentParams");
            if (mInquireMemberCardInfoParams != null) {
                mFromStoreDistribution = mInquireMemberCardInfoParams.fromStoreDistribution;
            }
        }
    }

    /*******************
     * 初始化所有视图
     *********************/
    private void initView() {
        mTvNotify= (TextView) findViewById(R.id.tv_ac_notify);
        mIvClear= (ImageView) findViewById(R.id.ac_inquire_clear);
        mEtMemberNum = (EditText) findViewById(R.id.et_inquire_search);
        mBtnConfirm = (Button) findViewById(R.id.btn_ac_confirm);
        mIvBack = (ImageView) findViewById(R.id.iv_ac_back);
        mTvCreateCard = (TextView) findViewById(R.id.tv_ac_create_card);
        mRlRootView = (RelativeLayout) findViewById(R.id.rl_ac_inquire_root);
        mRlTemporaryCardParent = (RelativeLayout) findViewById(R.id.rl_ac_temporary_card_parent);
        mBtnSearch = (Button) findViewById(R.id.iv_inquire_search);
        mCbCheck = (CheckBox) findViewById(R.id.cb_ac_check);
        mLlSearchParent = (LinearLayout) findViewById(R.id.rl_ac_search_parent);

        // The confirm button starts hidden, and every fragment-showing method hides it again.
        mBtnConfirm.setVisibility(View.GONE);
        mFragmentManager = getSupportFragmentManager();
    }

    /**************
     * 初始化所有要调用的类
     *************************/
    private void initData() {
        // Each presenter gets this activity as its callback, so responses arrive in the callback
        // methods of this class.
        mGetMsgCodePresenter = new GetVerificationCodePresenter(this);
        mGetMemberCardInfoPresenter = new GetMemberCardInfoPresenter(this);
        mICreateCardPresenter = new CreateCardPresenter(this);
        mGetTmepCardStatePresenter = new GetTemporaryCardStatePresenter(this);
        mGetTemporaryCardInfoPresenter = new GetTemporaryCardInfoPresenter(this);

        if (getIntent() != null) {
            // The parcelable params drive almost every later flag; if the extra is missing this is
            // null and only the H5 branch below can create params.
            mInquireMemberCardInfoParams = getIntent().getParcelableExtra("inquire_member_info_key");
            mFromType = getIntent().getStringExtra("from_create_record_type_key");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String p1 = bundle.getString("p1");
                String p2 = bundle.getString("p2");
                String message = bundle.getString("UrlMessage");
                // A non-empty UrlMessage switches to H5 mode and replaces the params with a fresh
                // object whose only set field is deliveryType.
                if (!TextUtils.isEmpty(message)) {
                    isH5 = true;
                    mInquireMemberCardInfoParams = new InquireMemberCardInfo();
                    // p1 and p2 are checked in either order; for example p1 "address" with p2
                    // "card" sets both flags and type 100, while a p1 that is neither value gives
                    // type 102.
                    if ("card".equals(p1)) {
                        card = true;
                        if ("address".equals(p2)) {
                            address = true;
                        }
                        mInquireType = 100;
                    } else if ("address".equals(p1)) {
                        address = true;
                        if ("card".equals(p2)) {
                            card = true;
                        }
                        mInquireType = 100;
                    } else {
                        mInquireType = 102;
                    }

                    // Stored in the params because the block below copies deliveryType back into
                    // mInquireType.
                    mInquireMemberCardInfoParams.deliveryType = mInquireType;
                }
            }
            if (mInquireMemberCardInfoParams != null) {
                mFromStoreDistribution = mInquireMemberCardInfoParams.fromStoreDistribution;
                mAddressId = mInquireMemberCardInfoParams.addressId;
                mCardNum = mInquireMemberCardInfoParams.cardId;
                // Later assignments override this: operator products and member score force 102
                // and Yanbao forces 101, so with both member score and Yanbao set the result is
                // 101.
                mInquireType = mInquireMemberCardInfoParams.deliveryType;
                isOperatorProduct = mInquireMemberCardInfoParams.isOperatorsProduct;
                if (isOperatorProduct) {
                    mInquireType = 102;
                }
                isFullHandSel = mInquireMemberCardInfoParams.isFullHandSel;
                isMemberScore = mInquireMemberCardInfoParams.isMemberScore;
                isServiceProduct = mInquireMemberCardInfoParams.isServiceProduct;
                // Without common settings the pre-sell value decides the row: 0 hides it and marks
                // pre-sell, while 1 or any other value shows it. With common settings the row
                // starts hidden.
                if (!UserSessionManager.getInstance().hasCommonSettings()) {
                    switch (mInquireMemberCardInfoParams.isPreSell) {
                        case 0:
                            mIsPreSell = true;
                            temporaryCardViewIsShow(false);
                            break;
                        case 1:
                            mIsPreSell = false;
                            temporaryCardViewIsShow(true);
                            break;
                        default:
                            mIsPreSell = false;
                            temporaryCardViewIsShow(true);
                            break;
                    }
                } else {
                    temporaryCardViewIsShow(false);
                }
                // Each of these flags can only hide the row again; the H5 block further down is
                // the only place here that can show it after this.
                if (isFullHandSel) {
                    temporaryCardViewIsShow(false);
                }
                if (isServiceProduct) {
                    temporaryCardViewIsShow(false);
                }
                isMemberScore = mInquireMemberCardInfoParams.isMemberScore;
                if (isMemberScore) {
                    temporaryCardViewIsShow(false);
                    isHideAddress = true;
                    mInquireType = 102;
                }
                isYanbao = mInquireMemberCardInfoParams.isYanbao;
                if (isYanbao) {
                    mInquireType = 101;
                    mRlTemporaryCardParent.setVisibility(View.GONE);
                }
                // Opened from the create-record flow, the page is read-only: searching, editing,
                // clearing and card creation are all disabled.
                if (isFromCreateRecord()) {
                    mTvCreateCard.setTextColor(getResources().getColor(R.color.ac_7A7F85));
                    mTvCreateCard.setEnabled(false);
                    mBtnSearch.setBackgroundResource(R.drawable.ac_search_card_bg_gray);
                    mBtnSearch.setEnabled(false);
                    mEtMemberNum.setEnabled(false);
                    mIvClear.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                }
                //设置加价购UI
                if (mInquireMemberCardInfoParams.createOrderType == 101) {
                    changeTopMargin();
                    if (!mInquireMemberCardInfoParams.isTemporaryCard) {
                        showRaisePriceNormalCard();
                    } else {
                        showRaisePriceTemporaryCard();
                    }
                }
                // The H5 rule runs after the flag checks above, so an H5 card request shows the
                // row even if an earlier check hid it.
                if (isH5) {
                    if (card) {
                        temporaryCardViewIsShow(true);
                    } else {
                        temporaryCardViewIsShow(false);
                    }
                    if (!address) {
                        isHideAddress = true;
                    }
                }
                // Checked last, so an operator product hides the row even in H5 mode.
                if (isOperatorProduct) {
                    temporaryCardViewIsShow(false);
                }
            }
        }
    }

    private void changeTopMargin() {
        // Converts 10 dp to pixels with rounding, for example 10 * 3.0 + 0.5 = 30.5, which
        // truncates to 30 px.
        float DENSITY = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlSearchParent.getLayoutParams();
        layoutParams.topMargin = (int) (10 * DENSITY + 0.5f);
    }

    /**
     * 加价购普通卡界面UI处理
     */
    private void showRaisePriceNormalCard() {
        // The search and create controls are disabled because the card number came with the intent
        // and showAlreadyInquireCardInfo queries it directly.
        mTvNotify.setVisibility(View.VISIBLE);
        mBtnSearch.setBackgroundResource(R.drawable.ac_search_card_bg_gray_raise);
        mBtnSearch.setEnabled(false);
        mEtMemberNum.setEnabled(false);
        mIvClear.setEnabled(false);
        mIvClear.setVisibility(View.GONE);
        mTvCreateCard.setTextColor(getResources().getColor(R.color.ac_7A7F85));
        mTvCreateCard.setEnabled(false);
        mCbCheck.setEnabled(false);
    }

    /**
     * 加价购临时卡UI表现处理
     */
    private void showRaisePriceTemporaryCard() {
        // The temporary-card bean is built from the intent's userId and tempCardId instead of
        // being fetched, and the fragment is shown immediately with it.
        temporaryCardViewIsShow(false);
        mTvNotify.setVisibility(View.VISIBLE);
        mTvCreateCard.setTextColor(getResources().getColor(R.color.ac_7A7F85));
        mTvCreateCard.setEnabled(false);
        mCbCheck.setVisibility(View.VISIBLE);
        mCbCheck.setEnabled(false);
        mLlSearchParent.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.GONE);
        mGetTemporaryCardInfoBean = new GetTemporaryCardInfoBean();
        mGetTemporaryCardInfoBean.userId = mInquireMemberCardInfoParams.userId;
        mGetTemporaryCardInfoBean.tempCardId = mInquireMemberCardInfoParams.tempCardId;
        showTemporaryCardFragment();
    }

    public boolean isFromCreateRecord() {
        // True only for the exact value "create_record_type"; a null or empty origin gives false.
        if (!TextUtils.isEmpty(mFromType) && "create_record_type".equals(mFromType)) {
            return true;
        }
        return false;
    }

    public boolean isFromRaiseBuy() {
        if (mInquireMemberCardInfoParams != null) {
            if (mInquireMemberCardInfoParams.createOrderType == 101) {
                return true;
            }
            return false;
        } else {
            return false;
        }

    }

    private void showAlreadyInquireCardInfo() {
        // A non-temporary card number from the intent is queried directly and shown in the search
        // box; every other case, including restored state, asks for the temporary-card state.
        if (isNeedInquireCard()) {
            getMemberCardInfoRequest(mCardNum);
            mEtMemberNum.setText(mCardNum);
        } else {
            getTmepCardState();
        }
    }

    private void getTmepCardState() {
        showLoading();
        if (mGetTmepCardStatePresenter != null) {
            mGetTmepCardStatePresenter.loadTemporaryCardState();
        }
    }

    private boolean isNeedInquireCard() {
        if (mInquireMemberCardInfoParams != null && !mInquireMemberCardInfoParams.isTemporaryCard && !TextUtils.isEmpty(mCardNum)) {
            return true;
        } else {
            return false;
        }
    }

    /************
     * 根据会员卡号或手机号查询会员信息
     *******************/
    public void getMemberCardInfoRequest(String searchContent) {
        showLoading();

        if (mGetMemberCardInfoPresenter != null) {
            boolean isStoreDelivery = true;

            // Store delivery is sent as 1 unless the page came from the
            // "type_build_and_distribution" origin, which sends 0; for example that origin with
            // pre-sell true sends (number, 0, 0, 0).
            if ("type_build_and_distribution".equals(mFromStoreDistribution)) {
                isStoreDelivery = false;
            }
            // An empty argument falls back to the text currently in the search box.
            mGetMemberCardInfoPresenter.getMemberCardInfo(TextUtils.isEmpty(searchContent) ? getMemberNum() : searchContent,
                    0, mIsPreSell ? 0 : 1, isStoreDelivery ? 1 : 0);
        }
    }

    @Override
    public void getCardInfoCallBackSuccess(InquireMemberCardInfoBean data) {
        hideLoading();
        mInquireMemberCardInfoBean = data;
        if (data.cardStatusBinding == 1) {
            showAlreadyBindCardFragment();
        } else if (data.cardStatusBinding == 0) {
            showNotBindCardFragment();
        }
        // Without common settings the row is hidden only when temporaryCrad is 0; with common
        // settings it is always hidden.
        if (!UserSessionManager.getInstance().hasCommonSettings()) {
            //根据temporaryCrad是否在卡面激活来确定是否要显示
            if (mInquireMemberCardInfoBean.temporaryCrad == 0) {
                hideTemporaryCardView();
            }
        } else {
            hideTemporaryCardView();
        }
    }

    @Override
    public void getCardInfoCallBackFail(InquireMemberCardInfoBean data,
                                        String errorCode, String msg) {
        hideLoading();

        if ("2001".equals(errorCode)) {
            hideFragment();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showText(msg);
            }
        } else if ("2003".equals(errorCode)) {
            // Code 2003 opens the verification dialog for the number in the search box in "open"
            // mode; the same dialog instance is reused for later code requests and activation.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showText(msg);
            }
            hideFragment();
            if (mShowVerificationDialog == null) {
                mShowVerificationDialog = new ShowVerificationDialog();
            }
            mShowVerificationDialog.show(this, this, mEtMemberNum.getText().toString(), "", "open");
        }
        if (UserSessionManager.getInstance().hasCommonSettings()) {
            hideTemporaryCardView();
        }
    }

    /**
     * In H5 mode the row follows only the card flag; otherwise it appears only when none of the
     * member-score, full-hand-sel, Yanbao or service-product flags is set.
     */
    private void showTemporaryCardView() {
        if (isH5) {
            if (card && !mRlTemporaryCardParent.isShown()) {
                mRlTemporaryCardParent.setVisibility(View.VISIBLE);
            }
        } else {
            if (!(mRlTemporaryCardParent.isShown()) && !isMemberScore && !isFullHandSel && !isYanbao && !isServiceProduct) {
                mRlTemporaryCardParent.setVisibility(View.VISIBLE);
            }
        }
    }


    private void hideTemporaryCardView() {
        // isShown also needs every ancestor to be visible, so a row inside a hidden parent is left
        // as it is.
        if (mRlTemporaryCardParent.isShown()) {
            mRlTemporaryCardParent.setVisibility(View.GONE);
        }
    }

    private void temporaryCardViewIsShow(boolean isShow) {
        // Unlike the two methods above, this sets visibility without checking the current state.
        mRlTemporaryCardParent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showAlreadyBindCardFragment() {
        // Guards against fragment transactions while the activity is closing.
        if (isFinishing()) {
            return;
        }
        mBtnConfirm.setVisibility(View.GONE);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putInt(INQUIRE_TYPE_KEY, mInquireType);
        args.putString(DEFAULT_ADDRESS_KEY, mAddressId);
        args.putString("page_source_from_key", mFromStoreDistribution);
        // The first card entry supplies the user id and card number arguments for the fragment.
        if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.cardInfo != null && mInquireMemberCardInfoBean.cardInfo.get(0) != null) {
            String userId = mInquireMemberCardInfoBean.cardInfo.get(0).userid;
            String cardId = mInquireMemberCardInfoBean.cardInfo.get(0).cardNumber;
            args.putString(CARD_USER_ID, userId);
            args.putString(CARD_CARD_ID, cardId);
        }
        // Arguments are attached only when a new instance is created; an existing tagged fragment
        // is shown again and gets new data only through setData.
        if (mFragmentManager.findFragmentByTag(ALREADY_BIND_CARD_FRAGMENT) == null) {
            mInquireAlreadyBindCardFragment = InquireAlreadyBindCardFragment.getInstance();

            mInquireAlreadyBindCardFragment.setArguments(args);

            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // for example when a response arrives while the page is in the background.
            transaction.replace(R.id.fl_ac_fragment_container, mInquireAlreadyBindCardFragment, ALREADY_BIND_CARD_FRAGMENT).commitAllowingStateLoss();
        } else {
            mInquireAlreadyBindCardFragment = (InquireAlreadyBindCardFragment) mFragmentManager.findFragmentByTag(ALREADY_BIND_CARD_FRAGMENT);
            transaction.show(mInquireAlreadyBindCardFragment).commitAllowingStateLoss();
        }
        // The hide-address and H5 flags travel to the fragment inside the cached bean, so they are
        // written onto it before setData.
        if (isHideAddress) {
            mInquireMemberCardInfoBean.isHideAddress = true;
        }
        mInquireMemberCardInfoBean.isH5 = isH5;
        mInquireAlreadyBindCardFragment.setData(mInquireMemberCardInfoBean);
    }

    private void showNotBindCardFragment() {
        if (isFinishing()) {
            return;
        }
        mBtnConfirm.setVisibility(View.GONE);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.findFragmentByTag(NOT_BIND_CARD_FRAGMENT) == null) {
            mInquireNotBindCardFragment = InquireNotBindCardFragment.getInstance();
            transaction.replace(R.id.fl_ac_fragment_container, mInquireNotBindCardFragment, NOT_BIND_CARD_FRAGMENT).commitAllowingStateLoss();
        } else {
            mInquireNotBindCardFragment = (InquireNotBindCardFragment) mFragmentManager.findFragmentByTag(NOT_BIND_CARD_FRAGMENT);
            transaction.show(mInquireNotBindCardFragment).commitAllowingStateLoss();
        }
        // The unbound fragment takes no arguments; everything it needs arrives in the cached bean.
        mInquireMemberCardInfoBean.isH5 = isH5;
        mInquireNotBindCardFragment.setData(mInquireMemberCardInfoBean);
    }

    private void showTemporaryCardFragment() {
        if (isFinishing()) {
            return;
        }
        // Set first so that onSaveInstanceState records the temporary-card mode even if the
        // transaction is committed later.
        mIsTemporaryCard = true;
        mBtnConfirm.setVisibility(View.GONE);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        Bundle args = new Bundle();
        // Only the raise-price temporary-card case passes the intent params to the fragment under
        // RAISE_PRICE_BUY_KEY.
        if (mInquireMemberCardInfoParams != null && mInquireMemberCardInfoParams.createOrderType == 101 && mInquireMemberCardInfoParams.isTemporaryCard) {
            //加价购临时卡
            if (isHideAddress && mInquireMemberCardInfoBean != null) {
                mInquireMemberCardInfoBean.isHideAddress = true;
            }
            args.putParcelable(RAISE_PRICE_BUY_KEY, mInquireMemberCardInfoParams);
        }
        args.putInt(INQUIRE_TYPE_KEY, mInquireType);
        if (mFragmentManager.findFragmentByTag(TEMPORARY_CARD_FRAGMENT) == null) {
            mInquireTemporaryCardFragment = InquireTemporaryCardFragment.getInstance();
            mInquireTemporaryCardFragment.setArguments(args);
            transaction.replace(R.id.fl_ac_fragment_container, mInquireTemporaryCardFragment, TEMPORARY_CARD_FRAGMENT).commitAllowingStateLoss();
        } else {
            mInquireTemporaryCardFragment = (InquireTemporaryCardFragment) mFragmentManager.findFragmentByTag(TEMPORARY_CARD_FRAGMENT);
            transaction.show(mInquireTemporaryCardFragment).commitAllowingStateLoss();
        }
        // mGetTemporaryCardInfoBean must already be set, either by getTemporaryCardInfoSuccess or
        // by showRaisePriceTemporaryCard.
        mGetTemporaryCardInfoBean.isH5 = isH5;
        mInquireTemporaryCardFragment.setData(mGetTemporaryCardInfoBean);
    }

    private void initFragmentStatus(Bundle savedInstanceState) {
        // After a recreation the fragment manager brings back every tagged fragment; all are
        // hidden and their fields reassigned so that only the one chosen by later callbacks is
        // shown.
        if (savedInstanceState != null) {
            if (mFragmentManager.findFragmentByTag(ALREADY_BIND_CARD_FRAGMENT) != null) {
                FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
                mInquireAlreadyBindCardFragment = (InquireAlreadyBindCardFragment) mFragmentManager.findFragmentByTag(ALREADY_BIND_CARD_FRAGMENT);
                mTransaction.hide(mInquireAlreadyBindCardFragment).commitAllowingStateLoss();
            }
            if (mFragmentManager.findFragmentByTag(NOT_BIND_CARD_FRAGMENT) != null) {
                FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
                mInquireNotBindCardFragment = (InquireNotBindCardFragment) mFragmentManager.findFragmentByTag(NOT_BIND_CARD_FRAGMENT);
                mTransaction.hide(mInquireNotBindCardFragment).commitAllowingStateLoss();
            }
            if (mFragmentManager.findFragmentByTag(TEMPORARY_CARD_FRAGMENT) != null) {
                FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
                mInquireTemporaryCardFragment = (InquireTemporaryCardFragment) mFragmentManager.findFragmentByTag(TEMPORARY_CARD_FRAGMENT);
                mTransaction.hide(mInquireTemporaryCardFragment).commitAllowingStateLoss();
            }
        }
    }

    private void hideFragment() {
        // Same hiding as initFragmentStatus, used before switching between fragments or when a
        // lookup fails, so no stale result stays visible.
        if (mFragmentManager.findFragmentByTag(ALREADY_BIND_CARD_FRAGMENT) != null) {
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            mInquireAlreadyBindCardFragment = (InquireAlreadyBindCardFragment) mFragmentManager.findFragmentByTag(ALREADY_BIND_CARD_FRAGMENT);
            mTransaction.hide(mInquireAlreadyBindCardFragment).commitAllowingStateLoss();
        }
        if (mFragmentManager.findFragmentByTag(NOT_BIND_CARD_FRAGMENT) != null) {
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            mInquireNotBindCardFragment = (InquireNotBindCardFragment) mFragmentManager.findFragmentByTag(NOT_BIND_CARD_FRAGMENT);
            mTransaction.hide(mInquireNotBindCardFragment).commitAllowingStateLoss();
        }
        if (mFragmentManager.findFragmentByTag(TEMPORARY_CARD_FRAGMENT) != null) {
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            mInquireTemporaryCardFragment = (InquireTemporaryCardFragment) mFragmentManager.findFragmentByTag(TEMPORARY_CARD_FRAGMENT);
            mTransaction.hide(mInquireTemporaryCardFragment).commitAllowingStateLoss();
        }
    }

    /***************
     * 设置视图监听: 清除按钮、确定按钮、创建会员卡按钮
     ****************/
    private void setViewListener() {
        mIvClear.setOnClickListener(this);
        mCbCheck.setOnCheckedChangeListener(this);
        mBtnSearch.setOnClickListener(this);
        mTvCreateCard.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Limits the search text to 18 characters through MaxLengthInputFilter.
        mEtMemberNum.setFilters(new InputFilter[]{new MaxLengthInputFilter(18)});
        mEtMemberNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count > 0 means characters were inserted; deleting text does not hide the clear
                // icon, only the clear click does.
                if (count > 0) {
                    if (!mIvClear.isShown()) {
                        // Keeps the clear icon hidden on the read-only create-record and
                        // raise-price pages even when text is set programmatically.
                        if (!isFromCreateRecord() && !isFromRaiseBuy()) {
                            mIvClear.setVisibility(View.VISIBLE);
                        } else {
                            mIvClear.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box only starts the request; the fragment switch happens in
        // getTemporaryCardInfoSuccess, and a failure unchecks the box, which calls this method
        // again with false.
        if (isChecked) {
            getTemporaryCardInfoRequest();
        } else {
            mIsTemporaryCard = false;
            //未选中 隐藏
            hideFragment();
            // A fresh LayoutTransition animates the search bar coming back; the search click
            // removes it again.
            LayoutTransition transition = new LayoutTransition();
            mRlRootView.setLayoutTransition(transition);
            mLlSearchParent.setVisibility(View.VISIBLE);
        }
        // Reports the change to the analytics helper after handling it, as onClick does.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.iv_inquire_search == v.getId()) {
            //根据卡号或者手机号搜索
            if (TextUtils.isEmpty(mEtMemberNum.getText().toString())) {
                ToastUtils.showText(getResources().getString(R.string.ac_inquire_phone_msg));
            } else {
                getMemberCardInfoRequest(mEtMemberNum.getText().toString());
                //隐藏软键盘
                mRlRootView.setLayoutTransition(null);
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else if (R.id.tv_ac_create_card == v.getId()) {
            // Opens card creation for a result; onActivityResult fills in and searches the new
            // number when result code 101 comes back.
            GRouter.getInstance().build("/SAccount/OpenCardActivity")
                    .withString("create_card_key", "inquire_card_from_type")
                    .navigation(this, CREATE_CARD_REQUEST_CODE);
        } else if (R.id.iv_ac_back == v.getId()) {
            finish();
        } else if (R.id.ac_inquire_clear == v.getId()) {
            // Clearing the text does not hide the current fragment; only a new search or the check
            // box changes it.
            mEtMemberNum.setText("");
            mIvClear.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getMemberNum() {
        return mEtMemberNum.getText().toString();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * 隐藏等待加载框
     */
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * Called by the verification dialog; the dialog field already exists here because only the
     * code-2003 failure path creates and shows it.
     */
    @Override
    public void onGetMsgCodeListener(String phoneNum, String cardId,
                                     String userId) {
        if (mGetMsgCodePresenter != null) {
            showLoading();
            mGetMsgCodePresenter.getMsgCode(cardId, "1", "", userId);
        }
    }

    @Override
    public void getMsgCodeCallBackSuccess(GetMsgCodeBean data) {
        // Starts the dialog's resend countdown only after the server accepted the SMS request.
        hideLoading();
        ToastUtils.showText(data.toast);
        mShowVerificationDialog.startCountDown();
    }

    @Override
    public void getMsgCodeCallBackFail(String errorCode, String msg) {
        hideLoading();
        // Code 2003 switches the dialog to its picture-code layout, and code 2001 with a message
        // shows the message and asks the dialog for a picture code; other codes only remove the
        // loading dialog.
        if ("2003".equals(errorCode)) {
            mShowVerificationDialog.showPicCodeLayout();
        } else if ("2001".equals(errorCode) && !TextUtils.isEmpty(msg)) {
            ToastUtils.showText(msg);
            mShowVerificationDialog.requestPicCode();
        }
    }

    @Override
    public void onGetPicCodeListener(String cardId) {
        if (mGetMsgCodePresenter != null) {
            showLoading();
            mGetMsgCodePresenter.getPicCode(cardId);
        }
    }

    @Override
    public void getPicCodeCallBackSuccess(GetPicCodeBean data) {
        hideLoading();
        // An empty picture URL is treated as a failure and shows the fixed error string instead of
        // loading an image.
        if (!TextUtils.isEmpty(data.photoUrl)) {
            mShowVerificationDialog.loadPicCode(data.photoUrl);
        } else {
            ToastUtils.showText(getResources().getString(R.string.ac_inquire_get_pic_code_fail));
        }
    }

    @Override
    public void getPicCodeCallBackFail(String errorCode, String msg) {
        hideLoading();
        if ("2001".equals(errorCode) && !TextUtils.isEmpty(msg)) {
            ToastUtils.showText(msg);
        }
    }

    /**
     * Builds the activation request from the dialog fields; imgCode is stored as dxCode and
     * identifyingCode as twCode, and staff id and shop come from the current user session.
     */
    @Override
    public void onConfirmListener(String imgCode, String identifyingCode, String phoneNum, String name, String cardId) {
        //激活会员卡相关操作
        if (mICreateCardPresenter != null) {
            showLoading();
            CreateCardPostBodyParams params = new CreateCardPostBodyParams();
            params.name = name;
            params.phone = phoneNum;
            params.dxCode = imgCode;
            params.twCode = identifyingCode;
            params.people = UserSessionManager.getInstance().user.staffId;
            params.shop = UserSessionManager.getInstance().user.shop;
            // reqTime is the current epoch milliseconds; the same string is sent and used as the
            // prefix of sign.
            params.reqTime = String.valueOf(System.currentTimeMillis());
            // reqInfo is the JSON of the six plain fields from getReqInfo, AES-encrypted with the
            // key string and Base64-encoded.
            params.reqInfo = aesEncrypt(getReqInfo(params), "YOUR_AES_KEY_16B");
            // sign joins reqTime, reqInfo and the digest of the key string, in that order, with no
            // separator.
            params.sign = params.reqTime + params.reqInfo + EncryptUtils.digest("YOUR_AES_KEY_16B", "UTF8");
            mICreateCardPresenter.createCard(params);
        }
    }

    /**
     * Encrypts with AES in ECB mode and PKCS5 padding, so output length is the input rounded up to
     * a full 16-byte block, plus a whole block when it is already a multiple of 16; for example 20
     * bytes become 32 bytes, which Base64 turns into 44 characters.
     */
    public static String aesEncrypt(String content, String key) {
        byte[] enCodeFormat;
        try {
            // getBytes uses the platform default charset, and AES accepts only 16-, 24- or 32-byte
            // keys; init throws for any other length.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] byteContent = content.getBytes();
            enCodeFormat = cipher.doFinal(byteContent);
        } catch (Exception e) {
            System.out.println(e.toString());
            enCodeFormat = null;
        }
        // Base64.DEFAULT adds line breaks to long output, so the returned string can contain
        // newline characters.
        return new String(Base64.encode(enCodeFormat, Base64.DEFAULT));
    }

    /**
     * Copies only the six business fields, leaving out reqTime, reqInfo and sign, so the encrypted
     * payload does not contain itself.
     */
    private String getReqInfo(CreateCardPostBodyParams params) {
        CreateCardParams createCardParams = new CreateCardParams();
        createCardParams.people = params.people;
        createCardParams.shop = params.shop;
        createCardParams.dxCode = params.dxCode;
        createCardParams.twCode = params.twCode;
        createCardParams.phone = params.phone;
        createCardParams.name = params.name;
        return JSON.toJSONString(createCardParams);
    }

    @Override
    public void createCardCallBackSuccess(CreateCardBean data) {
        if (mShowVerificationDialog != null) {
            mShowVerificationDialog.dismiss();
        }
        hideLoading();
        getMemberCardInfoRequest(getMemberNum());
    }

    @Override
    public void createCardCallBackFail(String errorCode, String msg) {
        hideLoading();
        if ("2001".equals(errorCode) && !TextUtils.isEmpty(msg)) {
            ToastUtils.showText(msg);
        }
    }

    /**
     * The result arrives in getTemporaryCardInfoSuccess or getTemporaryCardInfoFail.
     */
    private void getTemporaryCardInfoRequest() {
        showLoading();
        mGetTemporaryCardInfoPresenter.loadTemporaryCardInfo();
    }

    @Override
    public void getTemporaryCardInfoSuccess(GetTemporaryCardInfoBean data) {
        hideLoading();
        // Cached before showTemporaryCardFragment, which reads it, and saved by
        // onSaveInstanceState.
        mGetTemporaryCardInfoBean = data;
        hideFragment();
        showTemporaryCardFragment();
        mLlSearchParent.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.GONE);
    }

    @Override
    public void getTemporaryCardInfoFail(String errorCode, String msg) {
        hideLoading();
        // Unchecking fires onCheckedChanged with false, which clears the temporary mode and shows
        // the search bar again.
        mCbCheck.setChecked(false);
        if ("2001".equals(errorCode) && !TextUtils.isEmpty(msg)) {
            ToastUtils.showText(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 100 with result code 101 and a non-empty create_card_key
        // extra, which holds the new card number.
        if (CREATE_CARD_REQUEST_CODE == requestCode && 101 == resultCode) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("create_card_key"))) {
                mEtMemberNum.setText(data.getStringExtra("create_card_key"));
                getMemberCardInfoRequest(data.getStringExtra("create_card_key"));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only ACTION_DOWN, so a drag that starts inside the box and ends outside does not
        // hide the keyboard; the event is passed on in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The keyboard is hidden only when an EditText has focus and the touch falls outside its
        // window rectangle.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside; for example
            // with left 40 and width 600 a touch at x 40 hides the keyboard, while x 41 through
            // 639 keeps it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written every time, so a restore reads false when no temporary card was shown.
        outState.putBoolean(TEMPORARY_CARD_KEY, mIsTemporaryCard);
        if (mGetTemporaryCardInfoBean != null) {
            outState.putSerializable("temporaryCardInfo", mGetTemporaryCardInfoBean);
        }
        // Card data is saved only with at least one card entry, because initCacheData reads entry
        // 0 to refill the search box.
        if (mInquireMemberCardInfoBean != null && mInquireMemberCardInfoBean.cardInfo != null && mInquireMemberCardInfoBean.cardInfo.size() > 0) {
            outState.putSerializable("carInfo", mInquireMemberCardInfoBean);
        }
        if (mInquireMemberCardInfoParams != null) {
            outState.putParcelable("intentParams", mInquireMemberCardInfoParams);
        }
        if (!TextUtils.isEmpty(mFromType)) {
            outState.putString("fromType", mFromType);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks each presenter to cancel its outstanding requests, including both the SMS and
        // picture code requests.
        if (mGetMemberCardInfoPresenter != null) {
            mGetMemberCardInfoPresenter.cancelRequest();
        }
        if (mGetTmepCardStatePresenter != null) {
            mGetTmepCardStatePresenter.cancelTemporaryCardState();
        }
        if (mICreateCardPresenter != null) {
            mICreateCardPresenter.cancelCreateCard();
        }
        if (mGetMsgCodePresenter != null) {
            mGetMsgCodePresenter.cancelGetMsgCode();
            mGetMsgCodePresenter.cancelGetPicCode();
        }
        if (mGetTemporaryCardInfoPresenter != null) {
            mGetTemporaryCardInfoPresenter.cancelTemporaryCardInfo();
        }
    }

    @Override
    public void getTmepCardStateCallBackSuccess(GetTmepCardStateBean data) {
        hideLoading();
        // 临时卡查询页面查询临时卡接口返回结果字段，共通处理，只有返回明确为N的时候，才做处理
        if (!UserSessionManager.getInstance().hasCommonSettings()) {
            // Without common settings the row is hidden only for an explicit "N"; a null bean or
            // any other value leaves it as initData set it.
            if (data != null && "N".equals(data.tempCard)) {
                hideTemporaryCardView();
            }
        } else {
            hideTemporaryCardView();
        }
    }

    @Override
    public void getTmepCardStateCallBackFail(GetTmepCardStateBean data, String errorCode, String msg) {
        hideLoading();
        // A failed state request changes the row only under common settings, where it is hidden
        // just as on success.
        if (UserSessionManager.getInstance().hasCommonSettings()) {
            hideTemporaryCardView();
        }

    }

    @Override
    public void onCloseListener(String cardId) {
    }
}
