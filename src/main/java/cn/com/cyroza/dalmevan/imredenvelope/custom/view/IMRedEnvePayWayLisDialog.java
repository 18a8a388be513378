/*
 * Shows a centred, fixed-width dialog listing payment cards and hands the chosen one back through
 * PayListener. The constructor stores the listener, the card list and the currently selected item,
 * then initView builds the list, an optional add-card footer, the click handling and the window
 * size. Tapping a usable card either opens a bank-signing prompt or returns the card through
 * showPayforDialog and closes; the back arrow returns the original selection instead. The back key
 * opens an abandon prompt whose confirm calls callFinish, and both the add-card and signing paths
 * post PayDialogCloseEvent(false) on the default EventBus.
 */
package cn.com.cyroza.dalmevan.imredenvelope.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.adapter.ImredenvePaywayItemAdapter;
import cn.com.cyroza.dalmevan.imredenvelope.bean.IMRedEnvePaywayItem;
import cn.com.cyroza.dalmevan.imredenvelope.bean.PayDialogCloseEvent;
import cn.com.cyroza.dalmevan.imredenvelope.listener.PayListener;

import com.cyroza.ecmall.business.bridge.currency.CurrencyFormBridge;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.mx.zalrefen.GCommonDialog;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMRedEnvePayWayLisDialog extends Dialog {
    /**
     * Receives results; the sign and abandon paths check it for null, but the list and back-arrow
     * paths call it directly, so pass a non-null listener.
     */
    private PayListener payListener;
    private List<IMRedEnvePaywayItem> mListPayWay;
    /**
     * Must be non-null, because initView reads its souceType; the back arrow hands it back
     * unchanged.
     */
    private IMRedEnvePaywayItem defaultPayway;//默认的支付方式

    /**
     * Set in showCancelTranslateDialog once the prompt is shown, and cleared by either of its
     * buttons.
     */
    private boolean isShowingExitDialog;
    /**
     * Applied to both setCancelable and setCanceledOnTouchOutside in initView.
     */
    private boolean mIsCanCanable;
    /**
     * Latest prompt of each kind, kept in fields so that its own button callbacks can dismiss it.
     */
    private GCommonDialog mCancelDialog;
    private GCommonDialog mBankSignDialog;

    /**
     * The whole view is built inside the constructor, so listData and itemSelectedByForm must be
     * ready before construction.
     */
    public IMRedEnvePayWayLisDialog(Context context, PayListener payListener, List<IMRedEnvePaywayItem> listData,
                                    IMRedEnvePaywayItem itemSelectedByForm, boolean canCancalable) {
        super(context, R.style.bottomDialogWithAnim);
        this.payListener = payListener;
        defaultPayway = itemSelectedByForm;
        mListPayWay = listData;
        this.mIsCanCanable = canCancalable;
        this.isShowingExitDialog = false;

        initView(context);
    }

    private void initView(final Context context) {

        View view = getLayoutInflater().inflate(R.layout.imredenve_dialog_showpayway, null);
        view.setBackgroundResource(R.drawable.imenve_pass_popwindow_shape);
        setContentView(view);
        ImageView ivGobac = (ImageView)view.findViewById(R.id.iv_imredenve_paywaydialog_goback);
        final ListView listView = (ListView) view.findViewById(R.id.lv_imredenve_payway);
        ivGobac.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss first, then ask the listener to show the pay dialog again with the
                // original default item, so going back never changes the selection.
                IMRedEnvePayWayLisDialog.this.dismiss();
                payListener.showPayforDialog(mListPayWay, defaultPayway);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView gives the footer the position after the last card: with three cards,
                // positions 0 to 2 are cards and position 3 is the add-card row.
                if (position == mListPayWay.size()) {  // 添加新卡
                    IMRedEnvePayWayLisDialog.this.dismiss();
                         // Opens the card form, passing this class's simple name, then posts a
                         // close event with isSuccess false.
                         CurrencyFormBridge.openForm(context, null, IMRedEnvePayWayLisDialog.class.getSimpleName(), 1, 102);
                         EventBus.getDefault().post(new PayDialogCloseEvent(false));
                } else {
                    IMRedEnvePaywayItem paywayItem = mListPayWay.get(position);
                    // Taps on unavailable cards do nothing beyond the analytics call below.
                    if(TextConverter.isAffirmative(paywayItem.available)) {
                        // A reason of "1" opens the signing prompt and leaves this list open until
                        // the user picks a button.
                        if ("1".equals(paywayItem.reason)) {
                            showBankSignDialog(paywayItem.reasonMes, paywayItem);
                        }else {
                            // Return the full list together with the tapped card, then close.
                            payListener.showPayforDialog(mListPayWay, mListPayWay.get(position));
                            dismiss();
                        }
                    }
                }
                // Reports every tap to the Sensors analytics helper, including ignored taps and
                // the footer.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // No footer is added when the default item's souceType is "101", and then every position
        // maps to a card. The footer is added before setAdapter, which older Android versions
        // require.
        if(!"101".equals(defaultPayway.souceType)) {
            listView.addFooterView(getLayoutInflater().inflate(R.layout.imredenve_addnewbankcard_footer, null));//添加新卡条
        }

        ImredenvePaywayItemAdapter adapter = new ImredenvePaywayItemAdapter(context);
        listView.setAdapter(adapter);

        // An empty or null list leaves the adapter unrefreshed.
        if (!ListUtils.isEmpty(mListPayWay)) adapter.refresh(mListPayWay);

        // Outside taps cancel only when the constructor flag is true. Back presses never reach
        // default cancel handling, because the key listener below consumes every key.
        setCancelable(mIsCanCanable);
        setCanceledOnTouchOutside(mIsCanCanable);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event shows the abandon prompt. isShowingExitDialog stops
                // prompts stacking. The back event is consumed so the dialog stays open behind the
                // prompt, and every other key is consumed by returning true.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if(!isShowingExitDialog) {
                        showCancelTranslateDialog("是否要放弃本次交易");
                    }
                    return true;
                }
                return true;
            }
        });

        // Centre the window, lift it by the padding-bottom dimension through a negative y offset,
        // and fix its width at 270 dp converted to pixels, with height wrapping the content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0; // 新位置X坐标
        lp.y = -(int)context.getResources().getDimension(R.dimen.IM_RedEnve_payway_paddingbottom); // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialogWindow.setLayout(DensityUtils2.dip2px(context, 270), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * show user Bank sign dialog
     */
    private void showBankSignDialog(String message , final IMRedEnvePaywayItem paywayItemData) {
        // Builds a fresh two-button prompt on each call, using the card's reasonMes as its
        // content.
        mBankSignDialog = new GCommonDialog.Builder(getContext())
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Cancel closes only the prompt, so the list stays open for another
                        // choice.
                        if (mBankSignDialog != null && mBankSignDialog.isShowing()) {
                            mBankSignDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setPositiveName("签约")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mBankSignDialog != null && mBankSignDialog.isShowing()) {
                            mBankSignDialog.dismiss();
                        }
                        // Sign closes the prompt, passes the card to signBank, closes this list
                        // and posts a close event with isSuccess false.
                        if(null != payListener)payListener.signBank(paywayItemData);
                        dismissSelf();
                        EventBus.getDefault().post(new PayDialogCloseEvent(false));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setContent(message)
                .build();
        mBankSignDialog.show();
    }
    /**
     * 取消
     *
     * @param message
     */
    private void showCancelTranslateDialog(String message) {
        // Builds a fresh yes/no prompt each time it is called.
        mCancelDialog = new GCommonDialog.Builder(getContext())
                .setNegativeName("否")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mCancelDialog != null && mCancelDialog.isShowing()) {
                            mCancelDialog.dismiss();
                        }
                        // Declining clears the flag, so a later back press can prompt again.
                        isShowingExitDialog = false;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setPositiveName("是")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mCancelDialog != null && mCancelDialog.isShowing()) {
                            mCancelDialog.dismiss();
                        }
                        isShowingExitDialog = false;

                        // Confirming clears the flag and calls callFinish; this list dialog is not
                        // dismissed here.
                        if (null != payListener)payListener.callFinish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setContent(message)
                .build();
        mCancelDialog.show();
        // The flag is set only after show(), and each button resets it.
        isShowingExitDialog = true;
    }

    /**
     * Used by the signing prompt's confirm callback to dismiss this dialog.
     */
    private void dismissSelf(){
        this.dismiss();
    }
}
