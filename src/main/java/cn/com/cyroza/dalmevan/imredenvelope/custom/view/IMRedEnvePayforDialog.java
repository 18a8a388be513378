/*
 * Shows a centered, non-cancelable payment-password dialog for a red-envelope amount, with the
 * default payment card and an entry point for switching cards. The constructor copies the default
 * payway's display fields, then initView inflates the layout, binds the views and keys the secure
 * password keyboard with a timestamp. When the keyboard reports completion, inputPasswordFinish
 * encodes the ciphertext and passes it, the same timestamp and the payway's identifiers to the
 * IPasswordInputState. Closing through the X, the abandon prompt or the bank-signing prompt
 * dismisses the dialog and posts PayDialogCloseEvent(false) on the default EventBus. Switching
 * payway opens the list dialog and dismisses this one without posting.
 */
package cn.com.cyroza.dalmevan.imredenvelope.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.bean.IMRedEnvePaywayItem;
import cn.com.cyroza.dalmevan.imredenvelope.bean.PayDialogCloseEvent;
import cn.com.cyroza.dalmevan.imredenvelope.interfaces.IPasswordInputState;
import cn.com.cyroza.dalmevan.imredenvelope.listener.PayListener;
import cn.com.cyroza.dalmevan.imredenvelope.util.FormatUtils;

import com.cyroza.ecmall.business.yinyingtong.YYTPasswordEditText;
import com.cyroza.ecmall.business.yinyingtong.PassGuardUtils;
import com.mx.zalrefen.GCommonDialog;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMRedEnvePayforDialog extends Dialog{


    private boolean isGame =false;
    private Context context ;
    /**
     * Returns the current epoch milliseconds as a decimal string; used as the keyboard timestamp
     * when isGame is set.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    private String money ;
    private TextView tv_imredenve_money;

    private RelativeLayout rl_default_payway;
    private FrescoDraweeView iv_imredenve_bankcard_icon;
    private TextView tv_imredenve_bank_name,tv_imredenve_bank_tipmsg;


    private String bankName,bankURL,bankTip;
    private IMRedEnvePaywayItem defaultPayway;
    private List<IMRedEnvePaywayItem> mListPayway;

    private YYTPasswordEditText et_currency_password;

    /**
     * True while the abandon prompt is up; both of its buttons reset it, and the back-key handler
     * checks it so a second prompt is not stacked on the first.
     */
    private boolean isShowingExitDialog = false;

    private ImageView close;

    /**
     * Set once in initView; the keyboard is keyed with its double MD5, and the same value is sent
     * with the ciphertext so both sides can match.
     */
    private String mTimeStamp;
    private IPasswordInputState mIPasswordInputState;
    private PayListener payListener;
    private void initView(final Context context) {

        View layout = getLayoutInflater().inflate(R.layout.imredenve_payfor_dialog, null);

        layout.setBackgroundResource(R.drawable.imenve_pass_popwindow_shape);
        setContentView(layout);

        close = (ImageView) layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new PayDialogCloseEvent(false));
            }
        });

        tv_imredenve_money = (TextView) layout.findViewById(R.id.tv_imredenve_money);
        // stringToDouble turns null, empty or unparsable text into 0.0, so a bad amount shows as a
        // zero amount instead of throwing.
        tv_imredenve_money.setText("\u00a5" + FormatUtils.format(stringToDouble(money), "0.00"));

        rl_default_payway = (RelativeLayout) layout.findViewById(R.id.rl_default_payway);
        rl_default_payway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list dialog gets the same listener, payway list and current default, and the
                // payment continues there after this dialog is dismissed.
                IMRedEnvePayWayLisDialog mIMRedEnvePayWayLisDialog = new IMRedEnvePayWayLisDialog(context,payListener,mListPayway,defaultPayway,false);
                mIMRedEnvePayWayLisDialog.show();
                dismiss();
            }
        });
        iv_imredenve_bankcard_icon = (FrescoDraweeView) layout.findViewById(R.id.iv_imredenve_bankcard_icon);
        tv_imredenve_bank_name = (TextView) layout.findViewById(R.id.tv_imredenve_bank_name);
        tv_imredenve_bank_tipmsg = (TextView) layout.findViewById(R.id.tv_imredenve_bank_tipmsg);
        tv_imredenve_bank_name.setText(bankName);
        if(!TextUtils.isEmpty(bankTip)){
            tv_imredenve_bank_tipmsg.setVisibility(View.VISIBLE);
            tv_imredenve_bank_tipmsg.setText(bankTip);
        }else{
            tv_imredenve_bank_tipmsg.setVisibility(View.GONE);
        }
        ImageUtils.getInstance(context).loadImage(bankURL,iv_imredenve_bankcard_icon);
        et_currency_password = (YYTPasswordEditText) layout.findViewById(R.id.et_currency_password);
        // isGame picks a plain millisecond timestamp; otherwise PassGuardUtils supplies it.
        mTimeStamp = isGame? getTime() :PassGuardUtils.currentTimestamp();

        PassGuardUtils.setupKeyboard(et_currency_password, PassGuardUtils.doubleMd5(mTimeStamp));
        et_currency_password.setOnEditFinishListener(new YYTPasswordEditText.OnEditFinishListener() {
            @Override
            public void onFinish() {
                inputPasswordFinish();
            }

            @Override
            public void onBack() {
                // Only a bank-card payway (payType "1") whose reason is "1" opens the signing
                // prompt when the keyboard reports back.
                if(defaultPayway!=null&&"1".equals(defaultPayway.payType)&&"1".equals(defaultPayway.reason)){
                    //需要签约
                    showBankSignDialog(defaultPayway.reasonMes,defaultPayway);
                }


            }
        });


        // With cancelable false, neither the back key nor an outside touch dismisses the dialog,
        // so leaving goes through one of the explicit close paths.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press opens the abandon prompt; returning false then leaves
                // it to default handling, which does not close a non-cancelable dialog. Repeats
                // and every other key return true and are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if(!isShowingExitDialog)
                        showCancelTranslateDialog("是否要放弃本次交易");
                    return false;
                } else {
                    return true;
                }

            }
        });


        Window window = getWindow();
        WindowManager.LayoutParams atr = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        atr.x=0;
        // A negative y moves the centered window up by the padding dimension.
        atr.y= (-(int) context.getResources().getDimension(R.dimen.IM_RedEnve_payway_paddingbottom));
        window.setAttributes(atr);
        // Width is fixed at 270dp converted to pixels; height wraps the content.
        window.setLayout(DensityUtils2.dpToPx(context, 270), LinearLayout.LayoutParams.WRAP_CONTENT);

    }



    public IMRedEnvePayforDialog(PayListener payListener, String money, List<IMRedEnvePaywayItem> mListPayway, IMRedEnvePaywayItem defaultPayway,IPasswordInputState listener ){
        this(payListener,money,mListPayway,defaultPayway,listener,false);

    }
    /**
     *
     * @param context 支付回调，同时作为对话框的Context
     * @param money 红包金额，显示格式为0.00
     * @param mListPayway 支付方式列表
     */
    public IMRedEnvePayforDialog(PayListener context, String money, List<IMRedEnvePaywayItem> mListPayway, IMRedEnvePaywayItem defaultPayway,IPasswordInputState listener, boolean isGame) {
        super((Context) context, R.style.bottomDialogWithAnim);
        this.context = (Context) context;
        this.payListener = context;
        this.isGame = isGame;
        this.defaultPayway = defaultPayway;
        this.money = money;
        mIPasswordInputState = listener;
        bankURL = defaultPayway.bankIma;
        bankName = defaultPayway.bankName;
        bankTip = defaultPayway.remark;
        this.mListPayway = mListPayway;
        // Runs last because initView reads money, the bank fields, the payway list and the
        // listener assigned above.
        initView(this.context);
    }

    /**
     * Example: "12.5" gives 12.5, while null, "" or "abc" give 0.0.
     */
    private Double stringToDouble(String sourceMoney) {
        Double first = 0d;
        if (!TextUtils.isEmpty(sourceMoney)) {
            try {
                first = Double.parseDouble(sourceMoney);
            } catch (NumberFormatException e) {
                first = 0.0;
            }
        }
        return first;
    }

    /**
     * 清空密码输入
     */
    public void clearPassWord() {
        if (et_currency_password!=null){
            et_currency_password.clear();
        }
    }

    /**
     * Rebuilt on each showCancelTranslateDialog call; its button callbacks read this field, so
     * they act on the newest prompt.
     */
    private GCommonDialog mCancelDialog;
    public void showCancelTranslateDialog(String str) {
        mCancelDialog = new GCommonDialog.Builder(getContext())
                .setNegativeName("否")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mCancelDialog != null && mCancelDialog.isShowing()) {
                            mCancelDialog.dismiss();
                        }
                        isShowingExitDialog = false;
                    }
                }).setPositiveName("是").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mCancelDialog != null && mCancelDialog.isShowing()) {
                            mCancelDialog.dismiss();
                        }
                        isShowingExitDialog = false;
                        // Confirming the abandonment closes this dialog, and the event below tells
                        // subscribers that no payment was made.
                        dismissSelf();
                        EventBus.getDefault().post(new PayDialogCloseEvent(false));
                    }
                })
                .setContent(str)
                .build();
        mCancelDialog.show();
        isShowingExitDialog = true;

    }

    private void dismissSelf(){
        dismiss();
    }
    private GCommonDialog mBankSignDialog;
    /**
     * Both buttons close this dialog and post the close event. "签约" first calls
     * payListener.signBank with the payway so the signing flow can start.
     */
    private void showBankSignDialog(String msg,final IMRedEnvePaywayItem payway) {
        mBankSignDialog = new GCommonDialog.Builder(getContext())
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mBankSignDialog != null && mBankSignDialog.isShowing()) {
                            mBankSignDialog.dismiss();
                        }
                        dismissSelf();
                        EventBus.getDefault().post(new PayDialogCloseEvent(false));
                    }
                }).setPositiveName("签约").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mBankSignDialog != null && mBankSignDialog.isShowing()) {
                            mBankSignDialog.dismiss();
                        }
                        if(payListener!=null){
                            payListener.signBank(payway);
                        }
                        dismissSelf();
                        EventBus.getDefault().post(new PayDialogCloseEvent(false));
                    }
                })
                .setContent(msg)
                .build();
        mBankSignDialog.show();
    }


    private void inputPasswordFinish() {
        String encrypt = et_currency_password.getSM4Ciphertext();

        // A null ciphertext becomes "", which Base64-encodes to an empty string, so the listener
        // always receives a non-null value.
        if (encrypt == null) {
            encrypt = "";
        }
        // Base64.DEFAULT wraps lines and appends a newline, so the encoded value ends with a line
        // break.
        String safeTwo =  Base64.encodeToString(encrypt.getBytes(), Base64.DEFAULT);
        // The card ID, pay type and asset token come from defaultPayway, not from any payway
        // chosen later in the list dialog. Nothing is sent when no input listener was given.
        if (mIPasswordInputState != null) mIPasswordInputState.inputFinish(safeTwo, mTimeStamp,defaultPayway.bankCardID,defaultPayway.payType,defaultPayway.assetToken);
    }

}
