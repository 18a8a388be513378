/*
 * Lets the user compose and pay a red envelope for one person, a group or a circle, depending on
 * the intent extras read in initParams. Each edit of the amount or count field goes through
 * inputFinishMoney or inputFinishMoneyCount. These check the limits, recolour the fields, write
 * the single shared error tip and finally call enableCommitButton, which treats that tip's
 * visibility as the error flag. Submitting runs a create task, then a pay-way query, then a pay
 * dialog whose callbacks start the pay task. The amount, count, group envelope type and the
 * server's red packet id live in fields shared by these steps, so paying depends on a successful
 * create.
 */
package cn.com.cyroza.dalmevan.imredenvelope.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.bean.IMRedEnvePaywayItem;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveCreateRespond;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayMentRespond;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayRespone;
import cn.com.cyroza.dalmevan.imredenvelope.custom.view.IMRedEnvePayWayLisDialog;
import cn.com.cyroza.dalmevan.imredenvelope.custom.view.IMRedEnvePayforDialog;
import cn.com.cyroza.dalmevan.imredenvelope.interfaces.IPasswordInputState;
import cn.com.cyroza.dalmevan.imredenvelope.listener.PayListener;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnveCreateTask;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnvePayTask;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnvePaywayTask;
import cn.com.cyroza.dalmevan.imredenvelope.util.FormatUtils;

import com.cyroza.ecmall.business.bridge.currency.BankListBridge;
import com.cyroza.ecmall.business.bridge.currency.CurrencyFormBridge;
import com.cyroza.ecmall.business.bridge.currency.CurrencyPasswordBridge;
import com.cyroza.ecmall.business.bridge.currency.CurrencySignBridge;
import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleRightTemplateImage;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The overridden inputFinish, callFinish, signBank and showPayforDialog are the hooks through
 * which the pay dialogs, which receive this activity as their listener, hand control back here.
 */
public class SendRedEnvelopeActivity extends IMRedEnvelopeBaseActivity implements View.OnClickListener,
        IPasswordInputState, PayListener {

    /**
     * Request code for the real-name form. showRealNameDialog passes the literal 100, and
     * onActivityResult matches it through this field.
     */
    public final int REQUESTCODE_REALNAME = 100;

    /**
     * Request code for setting a pay password. showSetPayPasswordDialog passes the literal 101,
     * and a successful result makes onActivityResult resubmit through commitRedEnve.
     */
    public final int REQUESTCODE_SETPASSWORD = 101;

    /**
     * Request code for adding a bank card. onActivityResult only shows a toast when it comes back
     * with RESULT_OK.
     */
    public final static int REQUESTCODE_ADDNEWBANKCARD = 102;

    // 普通红包
    public final int ORDINARY_REDENV = 1;

    // 拼手气红包
    public final int LUCKY_REDENV = 2;

    /**
     * Absolute cap on the amount field for every envelope kind. When the value exceeds it,
     * inputFinishMoney drops the last typed character, so typing 100000 leaves 10000.
     */
    private final String MAX_INPUTMONEY = "99999.99";

    /**
     * Upper limit on the total of a lucky group envelope. It is compared as a double through
     * isGreaterThanMaxMoney.
     */
    private final String MAX_SINGLE_GROUP_REDENVE = "2000";

    /**
     * Upper limit on the amount of a person-to-person envelope. Exactly 200 passes, because the
     * check is a strict greater-than.
     */
    private final String MAX_SINGLE_REDENVE_MONEY = "200";

    /**
     * Limit per envelope in an ordinary group. examineSingleRedEnveMorethan also applies it to the
     * lucky average, where the total is divided by the count.
     */
    private final String MAX_GROUPSINGLE_REDENVE_MONEY = "100";

    /**
     * Lower bound on the lucky-group average. examineSingleRedEnveMorethan reports 0.05 split over
     * 10 (0.005 each) as too small.
     */
    private final String MIN_SINGLE_REDENVE_MONEY = "0.01";

    /**
     * Maximum envelope count for group and circle. The count checks in this class compare against
     * the same value written as the literal 20.
     */
    private final int MAX_GROPU_REDENVE_COUNT = 20;

    private final int MIN_GROPU_REDENVE_COUNT = 0;

    // 个人红包上限提示
    private final String ERROR_SIGNAL_REENVE_MSG = "！单个红包金额不能大于200";

    // 普通群红包上限提示
    private final String ERROR_GROUPSIGNAL_REENVE_MSG = "！单个红包金额不能大于100";

    // 拼手气群红包总金额上限提示
    private final String ERROR_TOTAL_GROUP_REENVE_MONEY_MSG = "！总金额不能大于2000";

    /**
     * Shown when the count exceeds 20.
     */
    private final String ERROR_GROUP_MAX_REDENVE_COUNT_MSG = "！红包个数不能超过20个";

    /**
     * Shown when the count field holds a value of zero or less. An empty count field does not
     * trigger it, because of the isInputRedEnveCount guard.
     */
    private final String ERROR_GROUP_MIN_REDENVE_COUNT_MSG = "！红包个数不能为0";

    /**
     * Shown when the lucky average falls below MIN_SINGLE_REDENVE_MONEY.
     */
    private final String ERROR_SIGNAL_REENVE_MONEY_UNDER_ERROR = "！单个红包最小金额为0.01";

    // 当前金额编辑框具有焦点
    private final int CURSOR_MONEY = 1;

    // 当前个数编辑框具有焦点
    private final int CURSOR_MONEYCOUNT = 2;

    /**
     * Set to this in initParams. Anonymous listeners and the span's updateDrawState use it where a
     * Context is needed.
     */
    private Context mContext;

    // 布局
    private LinearLayout activitySendRedEnvelope;

    // 错误提示消息
    private TextView tvSendELErrortip;

    // 输入金额提示
    private TextView tv_sendEL_moneyHint;

    // 红包金额(输入金额)
    private EditText editSendEL_money;

    // 红包留言
    private EditText editSendEL_remark;

    // 红包金额汉字(红包金额)
    private TextView tvSendELMoneyTitle;

    // 拼手气图标
    private ImageView ivSendELPiece;

    // 输入框单位元
    private TextView tvSendELMoneyUnit;

    // 群红包界面
    private ViewStub vsSendELGruop;

    // 金额自动换算
    private TextView tvSendELAutoMoney;

    // 塞入支付红包
    private Button btSendELCommit;

    // 普通/拼手气红包切换
    private TextView tvSendELChangeRedEnveType;

    // 红包个数标题
    private TextView tvSendELCountTitle;

    // 几个单位
    private TextView tvSendELCounUnit;

    // 群成员人数
    private TextView tvSendELCountofgroupmember;

    /**
     * Placeholder hint over the count field. The count watcher hides it while the field has text.
     */
    private TextView tv_sendEL_countHint;

    // 红包个数
    private EditText edittextSendELCount;

    // 组布局是否加载
    private boolean isInflateGroupView;

    // 红包标题
    private String mTitleName;

    // 群红包类型 1 普通 2 拼手气
    private int mGroupRedEnvType = 1;

    // 群成员人数
    private String mHeadCount;

    // 红包接收方ID
    private String mGiveUserID;

    // 红包接收方类型
    private String mGiveUserType = "";

    // 红包类型 0 个人 1 群 2 圈子
    private String mForUserType;

    // 输入的金额
    private String mInputMoney = "0";

    // 输入的红包个数
    private Double mInputMoneyCount = 0.0;

    // 提交总金额(单个*个数)
    private String mTotalAmount;

    // 当前光标位置
    private int mCurrentCursorPostion = -1;

    // 红包id
    private String mRedpacketId;

    // 提示对话框
    private GCommonDialog mRealNameDialog;

    /**
     * Kept in a field so that its own buttons can dismiss it after opening the password screen.
     */
    private GCommonDialog mPayPasswordeDialog;

    /**
     * Kept so that a payment success can dismiss it and so that the failure dialogs can close it
     * or clear its password for a retry.
     */
    private IMRedEnvePayforDialog mImRedEnvePayforDialog;

    // 支付方式集合
    private List<IMRedEnvePaywayItem> mListPayway;

    // 使用默认支付方式
    private IMRedEnvePaywayItem mDefaultpPywayItem;

    // 选中的支付方式
    private IMRedEnvePaywayItem mSginBankInfo;

    /**
     * payType given to the balance entry that combineAdapterData builds from the response's coin
     * section. payfor sends no card id for it.
     */
    public final static String GOMECOIN_PAY = "0";

    /**
     * payType given to each bank-card entry. payfor attaches the card id only when this is the
     * type.
     */
    public final static String BANKCARD_PAY = "1";

    /**
     * The order matters. initView needs mTitleName from initParams. initViewByType comes last
     * because the group path sets text on the amount field, which must already have its watcher
     * and the error tip view in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_envelope);
        initParams();
        initView();
        initListener();
        initViewByType();
    }

    /**
     * Without the receiver id, mTitleName stays null and the type stays at its default. Person
     * envelopes are forced to ORDINARY_REDENV, which later makes rpType "1". Group and circle
     * envelopes start as lucky envelopes.
     */
    private void initParams() {
        mContext = this;
        if (getIntent().getExtras() != null) {
            mGiveUserID = getStringExtra("params_giveuserid");
            mGiveUserType = getStringExtra("params_givenusertype");
            mHeadCount = getStringExtra("params_headcount");
        }
        if (!TextUtils.isEmpty(mGiveUserID)) {
            switch (mGiveUserType) {
                case "giveuser_persion":
                    mGroupRedEnvType = ORDINARY_REDENV;
                    mTitleName = "发红包";
                    break;
                case "giveuser_group":
                case "giveuser_circle":
                    mTitleName = "发群红包";
                    mGroupRedEnvType = LUCKY_REDENV;
                    break;
                default:
                    mTitleName = "发红包";
                    break;
            }
        }
    }

    /**
     * Builds the title bar (white back arrow, white title, and a help icon that opens a web page
     * through WapSalesBridge) and looks up the views shared by every envelope kind. The group-only
     * views come later from a ViewStub.
     */
    private void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.gtColorF20C59).statusBarDarkFont(false).init();
        TitleLeftTemplateBack titleLeftTemplateBack = new TitleLeftTemplateBack(this);
        titleLeftTemplateBack.setBackgroundResource(R.color.transparent);
        ((ImageView) titleLeftTemplateBack.mTitleView).setImageResource(R.drawable.title_bar_left_back_white);
        addTitleLeft(titleLeftTemplateBack);
        TitleMiddleTemplate titleMiddleTemplate = new TitleMiddleTemplate(this, mTitleName);
        titleMiddleTemplate.mTitleView.setTextColor(getResources().getColor(R.color.white));
        addTitleMiddle(titleMiddleTemplate);
        TitleRightTemplateImage titleRightTemplateImage = new TitleRightTemplateImage(this, R.drawable.im_redenv_topbar_ques, new TitleRightTemplateImage.OnClickListener() {
            @Override
            public void onClick(View view) {
                WapSalesBridge.openNewWapSales(mContext, "", "https://help.example/im_packet.html", "");
            }
        });
        titleRightTemplateImage.setBackgroundResource(R.color.transparent);
        addTitleRight(titleRightTemplateImage);
        // Runs after the three title parts are added, so the title bar container exists when it is
        // recoloured.
        setTitleRedBg();
        activitySendRedEnvelope = (LinearLayout) findViewById(R.id.activity_send_red_envelope);
        tvSendELErrortip = (TextView) findViewById(R.id.tv_sendEL_errortip);
        tv_sendEL_moneyHint = findViewByIdHelper(R.id.tv_sendEL_moneyHint);
        editSendEL_money = findViewByIdHelper(R.id.tv_sendEL_money);
        editSendEL_remark = findViewByIdHelper(R.id.tv_sendEL_remark);
        tvSendELMoneyTitle = (TextView) findViewById(R.id.tv_sendEL_moneyTitle);
        ivSendELPiece = (ImageView) findViewById(R.id.iv_sendEL_piece);
        tvSendELMoneyUnit = (TextView) findViewById(R.id.tv_sendEL_moneyUnit);
        // The stub is looked up here, but initGroupRedEnvView fetches it again by id before
        // inflating it.
        vsSendELGruop = (ViewStub) findViewById(R.id.vs_sendEL_gruop);
        tvSendELAutoMoney = (TextView) findViewById(R.id.tv_sendEL_autoMoney);
        btSendELCommit = findViewByIdHelper(R.id.bt_sendEL_commit);
        // INVISIBLE keeps the tip's layout space. enableCommitButton counts both INVISIBLE and
        // GONE as "no error".
        tvSendELErrortip.setVisibility(View.INVISIBLE);
        // Accepts digits and a decimal point but no sign, so negative amounts cannot be typed.
        editSendEL_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Paints the base title bar's container with the same red used for the status bar and error
     * colours, and shows its bottom line.
     */
    private void setTitleRedBg() {
        mTitleBar.findViewById(R.id.rl_title).setBackgroundResource(R.color.gtColorF20C59);
        setHideLine(false);
    }

    private void initListener() {
        btSendELCommit.setOnClickListener(this);
        // Records which field has focus so that switchGroupRedType knows which message to show
        // when both fields are invalid. Gaining focus also revalidates the current text, so the
        // tip describes this field.
        editSendEL_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mCurrentCursorPostion = CURSOR_MONEY;
                    inputFinishMoney(editSendEL_money.getText().toString());
                } else {
                    mCurrentCursorPostion = -1;
                }
            }
        });
        // Keeps at most two decimals in the field and toggles the amount hint. The real validation
        // happens in afterTextChanged.
        editSendEL_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                String input = charSequence.toString();
                // Example: for "12.345", indexOf(".") is 2, so len is 5, which is less than 6, and
                // the text becomes "12.34". setText re-enters this watcher with the shorter
                // string.
                if (input.contains(".")) {
                    int len = input.indexOf(".") + 3;
                    if (len < input.length()) {
                        input = input.substring(0, len);
                        editSendEL_money.setText(input);
                    }
                }
                // The hint sits over the field, so it is shown only while the field is empty.
                if (!TextUtils.isEmpty(input)) {
                    tv_sendEL_moneyHint.setVisibility(View.GONE);
                } else {
                    tv_sendEL_moneyHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same two-decimal cut to a local, trimmed copy before validating, so
                // that inputFinishMoney never sees a third decimal.
                String input = editable.toString().trim();
                if (input.contains(".")) {
                    int len = input.indexOf(".") + 3;
                    if (len < input.length()) {
                        input = input.substring(0, len);
                    }
                }
                inputFinishMoney(input);
            }
        });
    }

    /**
     * Stores the raw input in mInputMoney before any check, so the count path and
     * switchGroupRedType always work from the latest amount. It then normalises leading zeros,
     * validates against the limit for the receiver kind, updates the button, enforces
     * MAX_INPUTMONEY and refreshes the bottom total.
     */
    private void inputFinishMoney(String input) {
        String money = input;
        mInputMoney = input;
        //如果输入的数字首位不是0就是整数，如果首位是0，那么长度至少是1，第二位只能是字符.
        if (money.length() > 1 && "0".equals(money.substring(0, 1)) && (!".".equals(money.substring(1, 2)))) {
            String temp = money.substring(0, 1);
            editSendEL_money.setText(temp);
            return;
        }
        // Each receiver kind has its own limit. Person envelopes cap the amount at 200. Ordinary
        // groups cap each envelope at 100. Lucky groups cap the total at 2000 and then check the
        // average per envelope.
        switch (mGiveUserType) {
            case "giveuser_persion":
                if (isGreaterThanMaxMoney(money, MAX_SINGLE_REDENVE_MONEY)) {
                    changeMoneyGruopLayoutColor(true);
                    setErrorInputInfo(ERROR_SIGNAL_REENVE_MSG);
                } else {
                    changeMoneyGruopLayoutColor(false);
                    hideErrorInputInfoView(mGiveUserType, mInputMoney, -1, CURSOR_MONEY);
                }
                // A count of -1 is passed because the person branch of enableCommitButton never
                // reads the count.
                enableCommitButton(money, -1);
                break;
            case "giveuser_group":
            case "giveuser_circle":
                // 是否为普通群红包，1 普通红包(单个红包上限100) 2 拼手气红包(总红包上限2000)
                if (ORDINARY_REDENV == mGroupRedEnvType) {
                    if (isGreaterThanMaxMoney(money, MAX_GROUPSINGLE_REDENVE_MONEY)) {
                        changeMoneyGruopLayoutColor(true);
                        setErrorInputInfo(ERROR_GROUPSIGNAL_REENVE_MSG);
                    } else {
                        changeMoneyGruopLayoutColor(false);
                        // The amount is within limits here, but hideErrorInputInfoView may still
                        // leave a count error showing, and the lucky average check may add an
                        // error afterwards.
                        hideErrorInputInfoView(mGiveUserType, mInputMoney, mInputMoneyCount, CURSOR_MONEY);
                        examineSingleRedEnveMorethan(mInputMoney, mInputMoneyCount, mGroupRedEnvType);
                    }
                } else if (LUCKY_REDENV == mGroupRedEnvType) {
                    if (isGreaterThanMaxMoney(money, MAX_SINGLE_GROUP_REDENVE)) {
                        changeMoneyGruopLayoutColor(true);
                        setErrorInputInfo(ERROR_TOTAL_GROUP_REENVE_MONEY_MSG);
                    } else {
                        changeMoneyGruopLayoutColor(false);
                        hideErrorInputInfoView(mGiveUserType, mInputMoney, mInputMoneyCount, CURSOR_MONEY);
                        examineSingleRedEnveMorethan(mInputMoney, mInputMoneyCount, mGroupRedEnvType);
                    }
                }
                // Runs after the error tip has been updated, because enableCommitButton decides
                // from the tip's visibility.
                enableCommitButton(money, mInputMoneyCount);
                break;
        }
        // Checked after the kind-specific validation. Removing the last character with setText
        // runs this method again on the shorter value, so validation then repeats.
        if (isGreaterThanMaxMoney(money, MAX_INPUTMONEY)) {
            String temp = input.substring(0, input.length() - 1);
            editSendEL_money.setText(temp);
            return;
        }

        // Puts the cursor at the end of the text. setText calls elsewhere in this class would
        // otherwise leave it at the start.
        editSendEL_money.setSelection(input.length());
        // 普通群红包底部显示单个金额乘以个数
        switch (mGiveUserType) {
            case "giveuser_group":
            case "giveuser_circle":
                if (ORDINARY_REDENV == mGroupRedEnvType && mInputMoneyCount > 0) {
                    money = "" + stringToDouble(input) * mInputMoneyCount;
                }
                break;
        }
        setBottomMoneyView(money);
    }

    /**
     * With no receiver id, or with an unknown receiver kind, only a toast is shown. The group
     * views are then never inflated and the layout stays in its default form.
     */
    private void initViewByType() {
        if (TextUtils.isEmpty(mGiveUserID)) {
            ToastUtils.showText("请退出红包界面，再次进来试试");
            return;
        }
        switch (mGiveUserType) {
            case "giveuser_persion":
                initPersionRedEnvView();
                break;
            case "giveuser_group":
            case "giveuser_circle":
                initGroupRedEnvView();
                break;
            default:
                ToastUtils.showText("红包有点不对劲，请退出红包界面，再次进来试试");
                break;
        }
    }

    /**
     * Person envelopes have no count and no lucky option, so only the amount label changes and the
     * lucky icon is hidden.
     */
    private void initPersionRedEnvView() {
        tvSendELMoneyTitle.setText("金额");
        ivSendELPiece.setVisibility(View.GONE);
    }

    /**
     * The flag guards the inflation, because a ViewStub inflates only once and is replaced in the
     * hierarchy afterwards.
     */
    private void initGroupRedEnvView() {
        if (!isInflateGroupView) {
            ViewStub viewStub = findViewByIdHelper(R.id.vs_sendEL_gruop);
            viewStub.inflate();
            inflateGroupRedEnvView();
            isInflateGroupView = true;
        }
    }

    /**
     * Binds the inflated count views and gives the count field the same focus bookkeeping as the
     * amount field. It then calls switchGroupRedEnveType with the starting type so the labels and
     * the clickable type toggle are drawn.
     */
    private void inflateGroupRedEnvView() {
        tvSendELChangeRedEnveType = (TextView) findViewById(R.id.tv_sendEL_changeRedEnve_type);
        tvSendELCountTitle = (TextView) findViewById(R.id.tv_sendEL_countTitle);
        tvSendELCounUnit = (TextView) findViewById(R.id.tv_sendEL_counUnit);
        tvSendELCountofgroupmember = (TextView) findViewById(R.id.tv_sendEL_countofgroupmember);
        tv_sendEL_countHint = findViewByIdHelper(R.id.tv_sendEL_countHint);
        edittextSendELCount = findViewByIdHelper(R.id.tv_sendEL_count);
        edittextSendELCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mCurrentCursorPostion = CURSOR_MONEYCOUNT;
                    inputFinishMoneyCount(edittextSendELCount.getText().toString(), mGroupRedEnvType);
                } else {
                    mCurrentCursorPostion = -1;
                }
            }
        });
        edittextSendELCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString().trim();
                inputFinishMoneyCount(input, mGroupRedEnvType);
                if (!TextUtils.isEmpty(input)) {
                    tv_sendEL_countHint.setVisibility(View.GONE);
                } else {
                    tv_sendEL_countHint.setVisibility(View.VISIBLE);
                }
            }
        });
        switchGroupRedEnveType(mGroupRedEnvType);
        // An empty head count, or the literal text "null", is replaced with a space so that the
        // member line still forms a sentence.
        if (TextUtils.isEmpty(mHeadCount) || "null".equals(mHeadCount)) {
            mHeadCount = " ";
        }
        String text = "本群共" + mHeadCount + "人";
        tvSendELCountofgroupmember.setText(text);
    }

    private int getCurrentCursorPostion() {
        return mCurrentCursorPostion;
    }

    /**
     * Parses the count as a double, with empty or unparseable text giving 0. The minimum-count
     * error appears only when the field actually has text, so clearing it shows no error, yet the
     * button stays disabled because the count is 0. In the else branch the amount limits and the
     * lucky average are rechecked against the new count.
     */
    private void inputFinishMoneyCount(String input, int groupRedEnvType) {
        mInputMoneyCount = stringToDouble(input);
        if (stringToDouble(input) <= 0 && isInputRedEnveCount()) {
            changeMoneyCountGruopLayoutColor(true);
            setErrorInputInfo(ERROR_GROUP_MIN_REDENVE_COUNT_MSG);
        } else if (stringToDouble(input) > 20) {
            changeMoneyCountGruopLayoutColor(true);
            setErrorInputInfo(ERROR_GROUP_MAX_REDENVE_COUNT_MSG);
        } else {
            changeMoneyCountGruopLayoutColor(false);
            hideErrorInputInfoView(mGiveUserType, mInputMoney, mInputMoneyCount, CURSOR_MONEYCOUNT);
            examineSingleRedEnveMorethan(mInputMoney, mInputMoneyCount, groupRedEnvType);
        }
        // Recomputes the bottom total here as well, because in an ordinary group a new count
        // changes it while the amount stays the same.
        String money = mInputMoney;
        // 普通群红包底部显示单个金额乘以个数
        switch (mGiveUserType) {
            case "giveuser_group":
            case "giveuser_circle":
                if (ORDINARY_REDENV == mGroupRedEnvType && mInputMoneyCount > 0) {
                    money = "" + stringToDouble(mInputMoney) * mInputMoneyCount;
                }
                break;
        }
        setBottomMoneyView(money);
        enableCommitButton(mInputMoney, mInputMoneyCount);
    }

    /**
     * Assigns the type first because the setText calls below run the amount watcher, which must
     * validate against the new type. Switching to ordinary divides the total by the count (10 over
     * 3 gives "3.33"). Switching to lucky multiplies the amount by the count (2.5 times 4 gives
     * "10.00"). When the count is 0 the text is left alone.
     */
    private void switchGroupRedEnveType(int groupRedEnvType) {
        mGroupRedEnvType = groupRedEnvType;
        String typeTextLeft = "";
        String typeTextRight = "";
        if (ORDINARY_REDENV == groupRedEnvType) {
            tvSendELMoneyTitle.setText("单个金额");
            ivSendELPiece.setVisibility(View.GONE);
            if (mInputMoneyCount > 0) {
                String aveMoney = FormatUtils.format(stringToDouble("" + stringToDouble(mInputMoney) / Double.parseDouble("" + mInputMoneyCount)), "0.00");
                editSendEL_money.setText(aveMoney);
            }

            typeTextLeft = "当前为普通红包 ";
            typeTextRight = "改为拼手气红包";
        } else if (LUCKY_REDENV == groupRedEnvType) {
            tvSendELMoneyTitle.setText("总金额");
            ivSendELPiece.setVisibility(View.VISIBLE);
            if (mInputMoneyCount > 0) {
                String sumMoenyStr = FormatUtils.format(stringToDouble("" + stringToDouble(mInputMoney) * mInputMoneyCount), "0.00");
                editSendEL_money.setText(sumMoenyStr);
            }
            typeTextLeft = "当前为拼手气红包 ";
            typeTextRight = "改为普通红包";
        }
        // Revalidates both fields under the new type, using the converted amount that the watcher
        // has just stored in mInputMoney.
        switchGroupRedType(mGiveUserType, mInputMoney, mInputMoneyCount, getCurrentCursorPostion());
        String text = typeTextLeft + typeTextRight;
        // The grey span covers [0, lenght1), the current-type text. The clickable span covers
        // [lenght1, lenght2), the switch-to text.
        int lenght1 = typeTextLeft.length();
        int lenght2 = text.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan primaryColor = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
        // Each click flips the type and calls switchGroupRedEnveType again, which rebuilds the
        // whole text with a fresh span.
        ClickableSpan mClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                int changeGroupRedEnveType = mGroupRedEnvType == ORDINARY_REDENV ? LUCKY_REDENV : ORDINARY_REDENV;
                switchGroupRedEnveType(changeGroupRedEnveType);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mContext.getResources().getColor(R.color.im_redenv_shallowblue_color));
            }
        };

        spannableStringBuilder.setSpan(primaryColor, 0, lenght1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(mClickSpan, lenght1, lenght2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 removes the press background. LinkMovementMethod is what
        // delivers taps to the ClickableSpan.
        tvSendELChangeRedEnveType.setHighlightColor(0);
        tvSendELChangeRedEnveType.setMovementMethod(LinkMovementMethod.getInstance());
        tvSendELChangeRedEnveType.setText(spannableStringBuilder);
    }

    // 显示底部自动合计金额
    private void setBottomMoneyView(String money) {
        // Example: "15.0" is shown as "¥15.00". Empty text gives "¥0.00", and so does unparseable
        // text such as ".", because stringToDouble returns 0.
        if (!TextUtils.isEmpty(money)) {
            Double double1 = stringToDouble(money);
            money = "¥" + FormatUtils.format(double1, "0.00");
        } else {
            money = "¥0.00";
        }
        tvSendELAutoMoney.setText(money);
    }

    // 输入金额是否大于上限
    private boolean isGreaterThanMaxMoney(String input, String maxMoney) {
        // The comparison is strict, so a value equal to the limit passes. Unparseable input counts
        // as 0 and is never reported as too large.
        if (stringToDouble(input) > stringToDouble(maxMoney)) {
            return true;
        }
        return false;
    }

    /**
     * Parses money text without ever throwing. Null, empty or malformed text such as "." gives
     * 0.0, which every limit check and the button logic treat as "nothing entered".
     */
    private Double stringToDouble(String money) {
        Double secondMoney = 0.00;
        if (!TextUtils.isEmpty(money)) {
            try {
                secondMoney = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                secondMoney = 0.00;
            }
        }
        return secondMoney;
    }

    /**
     * Colours only, in red or the normal dark grey. The error text itself is set separately
     * through setErrorInputInfo.
     */
    private void changeMoneyGruopLayoutColor(boolean autoColor) {
        if (autoColor) {
            tvSendELMoneyTitle.setTextColor(getResources().getColor(R.color.gtColorF20C59));
            editSendEL_money.setTextColor(getResources().getColor(R.color.gtColorF20C59));
            tvSendELMoneyUnit.setTextColor(getResources().getColor(R.color.gtColorF20C59));
        } else {
            tvSendELMoneyTitle.setTextColor(getResources().getColor(R.color.color_333333));
            editSendEL_money.setTextColor(getResources().getColor(R.color.color_333333));
            tvSendELMoneyUnit.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Uses the count views, so it may only run after inflateGroupRedEnvView has bound them.
     */
    private void changeMoneyCountGruopLayoutColor(boolean autoColor) {
        if (autoColor) {
            tvSendELCountTitle.setTextColor(getResources().getColor(R.color.gtColorF20C59));
            edittextSendELCount.setTextColor(getResources().getColor(R.color.gtColorF20C59));
            tvSendELCounUnit.setTextColor(getResources().getColor(R.color.gtColorF20C59));
        } else {
            tvSendELCountTitle.setTextColor(getResources().getColor(R.color.color_333333));
            edittextSendELCount.setTextColor(getResources().getColor(R.color.color_333333));
            tvSendELCounUnit.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }


    /**
     * The button is enabled only when the amount is above 0 and the error tip is hidden. Person
     * envelopes need nothing more, while group and circle envelopes also need a count above 0. For
     * example, an amount of 5 with a count of 0 stays disabled, as does any unknown receiver kind.
     */
    private void enableCommitButton(String money, double moneyCount) {
        if (stringToDouble(money) > 0) {
            //如果没有错误提示，那么按钮可以使用
            if (tvSendELErrortip.getVisibility() == View.INVISIBLE || tvSendELErrortip.getVisibility() == View.GONE) {
                switch (mGiveUserType) {
                    case "giveuser_persion":
                        btSendELCommit.setEnabled(true);
                        return;
                    case "giveuser_group":
                    case "giveuser_circle":
                        if (moneyCount > 0) {
                            btSendELCommit.setEnabled(true);
                            return;
                        }
                        break;
                }

            }
        }
        btSendELCommit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sendEL_commit) {
            commitRedEnve();
        }
    }

    /**
     * Derives the total that is sent and shown in the pay dialog, and the receiver-kind code: "0"
     * for a person, "1" for a group, "2" for a circle. In an ordinary group the total is the
     * amount times the count, for example 2.5 times 4 gives "10.0", formatted as "10.00". A lucky
     * group sends the entered total.
     */
    private void commitRedEnve() {
        mForUserType = "0";
        switch (mGiveUserType) {
            case "giveuser_persion":
                mTotalAmount = mInputMoney;
                mForUserType = "0";
                break;
            case "giveuser_group":
                if (ORDINARY_REDENV == mGroupRedEnvType) {
                    mTotalAmount = "" + stringToDouble(mInputMoney) * mInputMoneyCount;
                    mTotalAmount = FormatUtils.format(stringToDouble(mTotalAmount), "0.00");
                } else if (LUCKY_REDENV == mGroupRedEnvType) {
                    mTotalAmount = mInputMoney;
                } else {
                    mTotalAmount = mInputMoney;
                }
                mForUserType = "1";
                break;
            case "giveuser_circle":
                if (ORDINARY_REDENV == mGroupRedEnvType) {
                    mTotalAmount = "" + stringToDouble(mInputMoney) * mInputMoneyCount;
                    mTotalAmount = FormatUtils.format(stringToDouble(mTotalAmount), "0.00");
                } else if (LUCKY_REDENV == mGroupRedEnvType) {
                    mTotalAmount = mInputMoney;
                } else {
                    mTotalAmount = mInputMoney;
                }
                mForUserType = "2";
                break;
            default:
                mTotalAmount = mInputMoney;
                break;
        }

        // An empty or whitespace-only remark is replaced with the default greeting text.
        String remark = editSendEL_remark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            remark = "恭喜发财，大吉大利";
        }

        // A success with a red packet id leads to the pay-way query. Failure codes with a reason
        // open the matching dialog. "frozen" and "16" open dialogs even without a reason. Anything
        // else shows errMsg as a toast.
        IMRedEnveCreateTask createTask = new IMRedEnveCreateTask(this) {
            @Override
            public void onPost(boolean isSuccess, IMRedEnveCreateRespond imRedEnveCreateRespond, String errMsg) {
                super.onPost(isSuccess, imRedEnveCreateRespond, errMsg);
                if (isSuccess && !TextUtils.isEmpty(imRedEnveCreateRespond.redpacketId)) {
                    mRedpacketId = imRedEnveCreateRespond.redpacketId;
                    //查询支付方式
                    queryPayway(mRedpacketId);
                } else if (imRedEnveCreateRespond != null && "unAuthorized".equals(imRedEnveCreateRespond.failCode) &&
                        !TextUtils.isEmpty(imRedEnveCreateRespond.failReason)) {
                    // Only this failure path keeps its dialog in mRealNameDialog through a
                    // dedicated builder. The other dialogs go through showCommonDialog.
                    showRealNameDialog(imRedEnveCreateRespond.failReason);
                } else if (imRedEnveCreateRespond != null && "needPassword".equals(imRedEnveCreateRespond.failCode) &&
                        !TextUtils.isEmpty(imRedEnveCreateRespond.failReason)) {
                    showSetPayPasswordDialog(imRedEnveCreateRespond.failReason);
                } else if (imRedEnveCreateRespond != null && "frozen".equals(imRedEnveCreateRespond.failCode)) {
                    showAccountFreezed(imRedEnveCreateRespond.failReason);
                } else if (imRedEnveCreateRespond != null && "15".equals(imRedEnveCreateRespond.failCode) &&
                        !TextUtils.isEmpty(imRedEnveCreateRespond.failReason)) {
                    showBalancelessthanRedEnve(imRedEnveCreateRespond.failReason);
                } else if (imRedEnveCreateRespond != null && "16".equals(imRedEnveCreateRespond.failCode)) {
                    showBalanceOverDialog(imRedEnveCreateRespond.failReason);
                } else {
                    ToastUtils.showText(errMsg);
                }
            }

            @Override
            public void noNetError() {
                ToastUtils.showText("亲，您的网络不太顺畅哦");
            }
        };
        createTask.forUserId = mGiveUserID;
        createTask.totalAmount = stringToDouble(mTotalAmount);
        // Person envelopes send a count of -1. Groups send the double count from the count field.
        createTask.count = mGiveUserType.equals("giveuser_persion") ? -1 : mInputMoneyCount;
        createTask.remark = remark;
        // The encoding is inverted relative to mGroupRedEnvType: a lucky envelope sends "0" and
        // everything else sends "1".
        createTask.rpType = LUCKY_REDENV == mGroupRedEnvType ? "0" : "1";  //是否拼手气红包--0 是 1 不是

        createTask.forUserType = mForUserType;// 红包类型 0 个人 1 群 2 圈子
        createTask.exec();
    }

    /**
     * Continues only when the response has at least one card or a coin section. combineAdapterData
     * has to run first, because it sets mDefaultpPywayItem, which showPayforDialog then receives.
     */
    private void queryPayway(String redpacketId) {
        IMRedEnvePaywayTask paywayTask = new IMRedEnvePaywayTask(this) {
            @Override
            public void onPost(boolean isSuccess, IMRedEnvePayMentRespond respond, String errMsg) {
                super.onPost(isSuccess, respond, errMsg);
                if (isSuccess && (!ListUtils.isEmpty(respond.payList) || respond.gomeCoin != null)) {
                    mListPayway = combineAdapterData(respond);
                    showPayforDialog(mListPayway, mDefaultpPywayItem);
                } else {
                    ToastUtils.showText(errMsg);
                }
            }

            @Override
            public void noNetError() {
                ToastUtils.showText("亲，您的网络不太顺畅哦");
            }
        };
        paywayTask.redpacketId = redpacketId;
        paywayTask.exec();
    }

    @Override
    public void showPayforDialog(List<IMRedEnvePaywayItem> list, IMRedEnvePaywayItem defaultItem) {
        mDefaultpPywayItem = defaultItem;
        mImRedEnvePayforDialog = new IMRedEnvePayforDialog(this, mTotalAmount, list, defaultItem, this);
        mImRedEnvePayforDialog.show();
    }

    /**
     * Builds the list for the pay dialog: the coin-balance entry first when present, then the
     * cards in server order. The default is the coin entry when examinDefalutPayWayIsGomeCoin says
     * so, and otherwise the first card. For example, an unavailable coin plus two cards makes the
     * default the card at list index 1.
     */
    private List<IMRedEnvePaywayItem> combineAdapterData(IMRedEnvePayMentRespond paywayBean) {
        boolean isGoemeCoin = examinDefalutPayWayIsGomeCoin(paywayBean);
        List<IMRedEnvePaywayItem> newList = new ArrayList<>();
        if (paywayBean.gomeCoin != null) {
            IMRedEnvePaywayItem paywayItem0 = new IMRedEnvePaywayItem();
            // The label is built from the balance in the response. Card-only fields such as the
            // card id and the reasons are set to empty strings for this entry.
            paywayItem0.bankName = "星点币 (余额" + paywayBean.gomeCoin.balance + "元)";
            paywayItem0.available = paywayBean.gomeCoin.available;
            paywayItem0.bankIma = paywayBean.gomeCoin.gomeCoinUrl;
            paywayItem0.remark = paywayBean.gomeCoin.remark;
            paywayItem0.payType = GOMECOIN_PAY;
            paywayItem0.bankCardID = "";
            paywayItem0.reason = "";
            paywayItem0.reasonMes = "";
            if (isGoemeCoin) {
                mDefaultpPywayItem = paywayItem0;
            }
            newList.add(paywayItem0);
        }
        if (!ListUtils.isEmpty(paywayBean.payList)) {
            for (int i = 0; i < paywayBean.payList.size(); i++) {
                IMRedEnvePayMentRespond.PayListEntity payListEntity = paywayBean.payList.get(i);
                IMRedEnvePaywayItem paywayItem1 = new IMRedEnvePaywayItem();
                paywayItem1.bankName = payListEntity.bankName;
                paywayItem1.cardNoShort = payListEntity.cardNoShort;
                paywayItem1.bankIma = payListEntity.bankIma;
                paywayItem1.available = payListEntity.available;
                paywayItem1.remark = payListEntity.bankRemark;
                paywayItem1.bankCardID = payListEntity.cardId;
                paywayItem1.reason = payListEntity.reason;
                paywayItem1.reasonMes = payListEntity.reasonMes;
                paywayItem1.payType = BANKCARD_PAY;
                if (i == 0 && !isGoemeCoin) {
                    mDefaultpPywayItem = paywayItem1;
                }
                newList.add(paywayItem1);
            }
        }
        return newList;
    }

    /**
     * Returns true when the coin entry is marked available. It also returns true whenever the card
     * list is empty, so the coin becomes the default even when it is unavailable if there are no
     * cards.
     */
    private boolean examinDefalutPayWayIsGomeCoin(IMRedEnvePayMentRespond paywayBean) {
        boolean defaultIsGomeCoin = false;
        if (paywayBean.gomeCoin != null) {
            defaultIsGomeCoin = TextConverter.isAffirmative(paywayBean.gomeCoin.available);
        }
        if (ListUtils.isEmpty(paywayBean.payList)) {
            defaultIsGomeCoin = true;
        }
        return defaultIsGomeCoin;
    }

    /**
     * Empty text is ignored, so the tip keeps its previous message. There is one shared tip, so
     * the last call wins.
     */
    private void setErrorInputInfo(String errorInfo) {
        if (!TextUtils.isEmpty(errorInfo)) {
            tvSendELErrortip.setText(errorInfo);
            tvSendELErrortip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, it may show an error. When the amount is being edited (CURSOR_MONEY), it
     * checks the count again, so a bad count keeps its message. When the count is being edited, it
     * checks the amount limit for the current group type. Only a clean result hides the tip, and
     * person envelopes always hide it.
     */
    private void hideErrorInputInfoView(String giveUserType, String input, double inputCount, int inputKind) {
        switch (giveUserType) {
            case "giveuser_persion":
                tvSendELErrortip.setVisibility(View.INVISIBLE);
                break;
            case "giveuser_group":
            case "giveuser_circle":
                if (CURSOR_MONEY == inputKind) {
                    if (inputCount <= 0 && isInputRedEnveCount()) {
                        setErrorInputInfo(ERROR_GROUP_MIN_REDENVE_COUNT_MSG);
                    } else if (inputCount > 20) {
                        setErrorInputInfo(ERROR_GROUP_MAX_REDENVE_COUNT_MSG);
                    } else {
                        changeMoneyCountGruopLayoutColor(false);
                        tvSendELErrortip.setVisibility(View.INVISIBLE);
                    }
                } else if (CURSOR_MONEYCOUNT == inputKind) {
                    if (ORDINARY_REDENV == mGroupRedEnvType) {
                        if (isGreaterThanMaxMoney(input, MAX_GROUPSINGLE_REDENVE_MONEY)) {
                            setErrorInputInfo(ERROR_GROUPSIGNAL_REENVE_MSG);
                        } else {
                            changeMoneyGruopLayoutColor(false);
                            tvSendELErrortip.setVisibility(View.INVISIBLE);
                        }
                    } else if (LUCKY_REDENV == mGroupRedEnvType) {
                        if (isGreaterThanMaxMoney(input, MAX_SINGLE_GROUP_REDENVE)) {
                            setErrorInputInfo(ERROR_TOTAL_GROUP_REENVE_MONEY_MSG);
                        } else {
                            changeMoneyGruopLayoutColor(false);
                            tvSendELErrortip.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Recomputes both fields' colours and errors from scratch. When both fields are invalid, the
     * message belongs to the focused field, and if neither is focused (-1) the tip is left as it
     * was. When only one field is invalid, its message is shown. The lucky average check runs
     * last, so its message can replace the others.
     */
    private void switchGroupRedType(String mGiveUserType, String inputMoney, double inputMoneyCount, int inputkind) {
        String errorMoneyInfo = "";
        String errorCountInfo = "";
        boolean moneyCorrect = true;
        boolean countCorrect = true;
        switch (mGiveUserType) {
            case "giveuser_persion":
                tvSendELErrortip.setVisibility(View.INVISIBLE);
                break;
            case "giveuser_group":
            case "giveuser_circle":
                //单个红包类型（1 普通红包 2 拼手气红包）
                if (ORDINARY_REDENV == mGroupRedEnvType) {
                    if (isGreaterThanMaxMoney(inputMoney, MAX_GROUPSINGLE_REDENVE_MONEY)) {
                        changeMoneyGruopLayoutColor(true);
                        moneyCorrect = false;
                        errorMoneyInfo = ERROR_GROUPSIGNAL_REENVE_MSG;
                    } else {
                        changeMoneyGruopLayoutColor(false);
                    }
                    if (inputMoneyCount <= 0 && isInputRedEnveCount()) {
                        changeMoneyCountGruopLayoutColor(true);
                        countCorrect = false;
                        errorCountInfo = ERROR_GROUP_MIN_REDENVE_COUNT_MSG;
                    } else if (inputMoneyCount > 20) {
                        changeMoneyCountGruopLayoutColor(true);
                        countCorrect = false;
                        errorCountInfo = ERROR_GROUP_MAX_REDENVE_COUNT_MSG;
                    } else {
                        changeMoneyCountGruopLayoutColor(false);
                    }

                } else if (LUCKY_REDENV == mGroupRedEnvType) {
                    if (isGreaterThanMaxMoney(inputMoney, MAX_SINGLE_GROUP_REDENVE)) {
                        changeMoneyGruopLayoutColor(true);
                        moneyCorrect = false;
                        errorMoneyInfo = ERROR_TOTAL_GROUP_REENVE_MONEY_MSG;
                    } else {
                        changeMoneyGruopLayoutColor(false);
                    }
                    if (inputMoneyCount <= 0 && isInputRedEnveCount()) {
                        changeMoneyCountGruopLayoutColor(true);
                        countCorrect = false;
                        errorCountInfo = ERROR_GROUP_MIN_REDENVE_COUNT_MSG;
                    } else if (inputMoneyCount > 20) {
                        changeMoneyCountGruopLayoutColor(true);
                        countCorrect = false;
                        errorCountInfo = ERROR_GROUP_MAX_REDENVE_COUNT_MSG;
                    } else {
                        changeMoneyCountGruopLayoutColor(false);
                    }
                }
                if (!moneyCorrect && !countCorrect) {
                    if (CURSOR_MONEY == inputkind) {
                        setErrorInputInfo(errorMoneyInfo);
                    } else if (CURSOR_MONEYCOUNT == inputkind) {
                        setErrorInputInfo(errorCountInfo);
                    }
                } else {
                    if (!moneyCorrect) {
                        setErrorInputInfo(errorMoneyInfo);
                    } else if (!countCorrect) {
                        setErrorInputInfo(errorCountInfo);
                    } else {
                        tvSendELErrortip.setVisibility(View.INVISIBLE);
                    }
                }
                examineSingleRedEnveMorethan(inputMoney, inputMoneyCount, mGroupRedEnvType);
                break;
        }
    }

    /**
     * Tells an empty count field from one holding 0, so that the minimum-count error appears only
     * after the user has typed something.
     */
    private boolean isInputRedEnveCount() {
        String redenveCount = edittextSendELCount.getText().toString().trim();
        if (!TextUtils.isEmpty(redenveCount)) {
            return true;
        }
        return false;
    }

    /**
     * Applies only to lucky envelopes with a non-empty amount and a positive count. The average is
     * total divided by count: 500 over 4 gives 125, which is above 100 and reported as too high,
     * and 0.05 over 10 gives 0.005, which is below 0.01 and reported as too low. A passing average
     * leaves the tip as it is.
     */
    private void examineSingleRedEnveMorethan(String mInputMoney, Double mInputMoneyCount, int mGroupRedEnvType) {
        if (TextUtils.isEmpty(mInputMoney) || mInputMoneyCount <= 0) {
            return;
        }
        if (LUCKY_REDENV == mGroupRedEnvType) {
            if (stringToDouble(mInputMoney) > 0) {
                if ((stringToDouble(mInputMoney) / mInputMoneyCount) > stringToDouble(MAX_GROUPSINGLE_REDENVE_MONEY)) {
                    changeMoneyGruopLayoutColor(true);
                    changeMoneyCountGruopLayoutColor(true);
                    setErrorInputInfo(ERROR_GROUPSIGNAL_REENVE_MSG);
                } else if ((stringToDouble(mInputMoney) / mInputMoneyCount) < stringToDouble(MIN_SINGLE_REDENVE_MONEY)) {
                    changeMoneyGruopLayoutColor(true);
                    changeMoneyCountGruopLayoutColor(true);
                    setErrorInputInfo(ERROR_SIGNAL_REENVE_MONEY_UNDER_ERROR);
                }
            }
        }
    }

    /**
     * A successful password setup resubmits at once through commitRedEnve. The real-name and
     * new-card results only show a toast, so the user has to press the button again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_REALNAME:
                if (RESULT_OK == resultCode) {
                    ToastUtils.showText("实名认证成功");
                }
                break;
            case REQUESTCODE_SETPASSWORD:
                if (RESULT_OK == resultCode) {
                    ToastUtils.showText("设置支付密码成功");
                    commitRedEnve();
                }
                break;
            case REQUESTCODE_ADDNEWBANKCARD:
                if (RESULT_OK == resultCode) {
                    ToastUtils.showText("添加新卡成功");
                }
                break;
        }
    }

    /**
     * The pay dialog calls this once the password is entered. Its values are passed unchanged to
     * payfor.
     */
    @Override
    public void inputFinish(String password, String timestamp, String cardID, String payType, String vaidateCode) {
        payfor(password, timestamp, cardID, payType, vaidateCode);
    }

    @Override
    public void callFinish() {
        finish();
    }

    /**
     * Opens the card-signing screen with request code 103. onActivityResult has no case for that
     * code.
     */
    @Override
    public void signBank(IMRedEnvePaywayItem bankDescInfo) {
        CurrencySignBridge.openSignActivity(this, bankDescInfo.bankCardID, bankDescInfo.cardNoShort, bankDescInfo.bankIma, bankDescInfo.cardNoShort, bankDescInfo.bankName, 103);
    }

    /**
     * Uses the mRedpacketId stored by the create step. The card id is attached only for bank-card
     * payments.
     */
    private void payfor(String password, String timestamp, String cardID, String paytype, String vaidateCode) {
        IMRedEnvePayTask paypayTask = new IMRedEnvePayTask(this) {
            @Override
            public void onPost(boolean isSuccess, IMRedEnvePayRespone payRespone, String errMsg) {
                super.onPost(isSuccess, payRespone, errMsg);
                // On success the result is returned on the activity's own launching intent. Here
                // the envelope type is encoded as "1" for lucky and "0" otherwise, the opposite of
                // rpType in commitRedEnve.
                if (isSuccess) {
                    if (mImRedEnvePayforDialog != null && mImRedEnvePayforDialog.isShowing()) {
                        mImRedEnvePayforDialog.dismiss();
                    }
                    Intent intent = getIntent();
                    intent.putExtra("params_redpacketid", payRespone.redpacketId);
                    intent.putExtra("params_redenveremark", payRespone.remark);
                    intent.putExtra("params_redenvetype", LUCKY_REDENV == mGroupRedEnvType ? "1" : "0");
                    intent.putExtra("params_redenveforusertype", mForUserType);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (payRespone == null || TextUtils.isEmpty(payRespone.failCode)) {
                    ToastUtils.showText(errMsg);
                } else {
                    dealPayforFail(payRespone);
                }
            }

            @Override
            public void noNetError() {
                ToastUtils.showText("亲，您的网络不太顺畅哦");
            }
        };
        paypayTask.password = password;
        paypayTask.timestamp = timestamp;
        paypayTask.redpacketId = mRedpacketId;
        paypayTask.payType = paytype;

        if (BANKCARD_PAY.equals(paytype)) {
            paypayTask.cardId = cardID;
        }
        paypayTask.exec();
    }

    /**
     * Maps each pay fail code to a dialog that shows the server's failReason. Unlisted codes show
     * that reason as a toast. The "change card" buttons reopen the pay-way list from mListPayway
     * and mDefaultpPywayItem, so the list from the earlier query is reused.
     */
    private void dealPayforFail(IMRedEnvePayRespone payRespone) {
        if (payRespone == null || payRespone.failCode == null || TextUtils.isEmpty(payRespone.failCode)) {
            return;
        }
        switch (payRespone.failCode) {
            // Codes 110, 706 and 707: cancel closes both dialogs and keeps the screen open, while
            // the positive button switches to the pay-way list.
            case "110":
            case "706":
            case "707":
                GCommonDialog.NegativeCallBack negativeCallBack1 = new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                    }
                };
                GCommonDialog.PositiveCallBack positiveCallBack1 = new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                        IMRedEnvePayWayLisDialog payWayLisDialog = new IMRedEnvePayWayLisDialog(SendRedEnvelopeActivity.this, SendRedEnvelopeActivity.this, mListPayway, mDefaultpPywayItem, false);
                        payWayLisDialog.show();
                    }
                };
                showCommonDialog(payRespone.failReason, "取消", negativeCallBack1, "换卡支付", positiveCallBack1);
                break;
            // Code 070 behaves like the previous group, except that cancel also finishes the
            // activity.
            case "070":
                negativeCallBack1 = new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                        callFinish();
                    }
                };
                positiveCallBack1 = new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                        IMRedEnvePayWayLisDialog payWayLisDialog = new IMRedEnvePayWayLisDialog(SendRedEnvelopeActivity.this, SendRedEnvelopeActivity.this, mListPayway, mDefaultpPywayItem, false);
                        payWayLisDialog.show();
                    }
                };
                showCommonDialog(payRespone.failReason, "取消", negativeCallBack1, "换卡支付", positiveCallBack1);
                break;
            // Code 702: the left button opens the bank list. Retry clears the password in the open
            // pay dialog, or rebuilds the pay dialog when none exists.
            case "702":
                negativeCallBack1 = new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                        BankListBridge.openBankList(mContext, "", -1);
                    }
                };
                positiveCallBack1 = new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.clearPassWord();
                        } else {
                            showPayforDialog(mListPayway, mDefaultpPywayItem);
                        }
                    }
                };
                showCommonDialog(payRespone.failReason, "忘记密码", negativeCallBack1, "重试", positiveCallBack1);
                break;
            // Code 060 has the same buttons and actions as the 110 group.
            case "060":
                negativeCallBack1 = new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                    }
                };
                positiveCallBack1 = new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        if (mImRedEnvePayforDialog != null) {
                            mImRedEnvePayforDialog.dismiss();
                        }
                        IMRedEnvePayWayLisDialog payWayLisDialog = new IMRedEnvePayWayLisDialog(SendRedEnvelopeActivity.this, SendRedEnvelopeActivity.this, mListPayway, mDefaultpPywayItem, false);
                        payWayLisDialog.show();
                    }
                };
                showCommonDialog(payRespone.failReason, "取消", negativeCallBack1, "换卡支付", positiveCallBack1);
                break;
            // Codes 080 and 708 show a single acknowledge button that closes the screen. Passing a
            // null negative name and callback produces a one-button dialog.
            case "080":
            case "708":
                positiveCallBack1 = new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                        callFinish();
                    }
                };
                showCommonDialog(payRespone.failReason, null, null, "知道了", positiveCallBack1);
                break;
            default:
                ToastUtils.showText(payRespone.failReason);
        }
    }

    /**
     * Used for the create failure "frozen". It has one button, and acknowledging it ends the
     * activity.
     */
    private void showAccountFreezed(String errMsg) {
        GCommonDialog.PositiveCallBack positiveCallBack1 = new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                    mRealNameDialog.dismiss();
                }
                callFinish();
            }
        };
        showCommonDialog(errMsg, null, null, "知道了", positiveCallBack1);
    }

    /**
     * Used for create fail code "16". Acknowledging ends the activity.
     */
    private void showBalanceOverDialog(String errMsg) {
        showCommonDialog(errMsg, null, null, "知道了", new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                    mRealNameDialog.dismiss();
                }
                callFinish();
            }
        });
    }

    //余额不足红包
    private void showBalancelessthanRedEnve(String errMsg) {
        // Used for create fail code "15". Cancel ends the activity, while continue clears the
        // input so that a new amount can be entered.
        showCommonDialog(errMsg, "取消", new GCommonDialog.NegativeCallBack() {
            @Override
            public void onClick(View view) {
                if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                    mRealNameDialog.dismiss();
                }
                callFinish();
            }
        }, "继续", new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                    mRealNameDialog.dismiss();
                }
                clearUserInput();
            }
        });
    }

    /**
     * Setting empty text runs the watchers. The hints reappear, the bottom total goes back to
     * ¥0.00 and the button is disabled. The count field is checked for null because it exists only
     * after the group stub is inflated.
     */
    private void clearUserInput() {
        switch (mGiveUserType) {
            case "giveuser_persion":
                editSendEL_money.setText("");
                break;
            case "giveuser_group":
            case "giveuser_circle":
                editSendEL_money.setText("");
                if (edittextSendELCount != null) {
                    edittextSendELCount.setText("");
                }
                break;
        }
        if (editSendEL_money != null) {
            editSendEL_money.requestFocus();
        }
    }

    /**
     * The form opens with request code 100 so that its result arrives as REQUESTCODE_REALNAME. The
     * dialog is stored in mRealNameDialog so that its buttons can dismiss it.
     */
    private void showRealNameDialog(String errMsg) {
        mRealNameDialog = new GCommonDialog.Builder(SendRedEnvelopeActivity.this).setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                    }
                }).setPositiveName("实名认证").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        CurrencyFormBridge.openForm(SendRedEnvelopeActivity.this, null, SendRedEnvelopeActivity.this.getClass().getSimpleName(), 0, 100);
                        if (mRealNameDialog != null && mRealNameDialog.isShowing()) {
                            mRealNameDialog.dismiss();
                        }
                    }
                }).setContent(errMsg).build();
        mRealNameDialog.show();
    }

    /**
     * The password screen opens with request code 101. When it comes back with RESULT_OK,
     * onActivityResult calls commitRedEnve again, so the user does not have to resubmit.
     */
    private void showSetPayPasswordDialog(String errMsg) {
        mPayPasswordeDialog = new GCommonDialog.Builder(SendRedEnvelopeActivity.this).setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mPayPasswordeDialog != null && mPayPasswordeDialog.isShowing()) {
                            mPayPasswordeDialog.dismiss();
                        }
                    }
                }).setPositiveName("立即设置").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        CurrencyPasswordBridge.openPasswordActivity(mContext, null, SendRedEnvelopeActivity.this.getClass().getSimpleName(), 2, 101, null);
                        if (mPayPasswordeDialog != null && mPayPasswordeDialog.isShowing()) {
                            mPayPasswordeDialog.dismiss();
                        }
                    }
                }).setContent(errMsg).build();
        mPayPasswordeDialog.show();
    }

    /**
     * Every common dialog is stored in mRealNameDialog, replacing the earlier one. The callbacks
     * that dismiss through that field therefore close the most recent dialog.
     */
    private void showCommonDialog(String errMsg, String negativeName, GCommonDialog.NegativeCallBack negativeCallBack, String positiveText, GCommonDialog.PositiveCallBack positiveCallBack1) {
        mRealNameDialog = new GCommonDialog.Builder(SendRedEnvelopeActivity.this).setNegativeName(negativeName)
                .setNegativeCallBack(negativeCallBack).setPositiveName(positiveText).setPositiveCallBack(positiveCallBack1)
                .setContent(errMsg).build();
        mRealNameDialog.show();
    }
}
