/*
 * Payment activity with two roles. openSdk runs on an instance from newInstance: it validates the
 * JSON parameters into the static paramMap, keeps the static listener, and asks the server to
 * verify the signature; only a "true" answer starts this class as a real activity. That launched
 * activity reads the same static fields, requests a QR code, checks the response signature, shows
 * the code and polls the order status on a countdown timer. A sub_code of 000000 stops polling,
 * reports status 1 to the listener and closes the page; leaving through the close dialog reports
 * status 0. Pause, resume and destroy pause, resume and stop the polling timer.
 */
package com.dornezo.gomepaybsdk.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornezo.gomepaybsdk.PayListener;
import com.dornezo.gomepaybsdk.R;
import com.dornezo.gomepaybsdk.entity.OrderInfo;
import com.dornezo.gomepaybsdk.util.CommonUtils2;
import com.dornezo.gomepaybsdk.util.DensityUtil;
import com.dornezo.gomepaybsdk.util.DialogUtils;
import com.dornezo.gomepaybsdk.util.JsonUtils2;
import com.dornezo.gomepaybsdk.util.QrCodeBitmaps;
import com.dornezo.gomepaybsdk.util.ToastUtil2;
import com.dornezo.gomepaybsdk.util.network2.api.ApiUrls;
import com.dornezo.gomepaybsdk.util.network2.api.PayApi;
import com.dornezo.gomepaybsdk.util.network2.callback.DialogCallback;
import com.dornezo.gomepaybsdk.util.network2.callback.TypedCallback;
import com.dornezo.gomepaybsdk.util.network2.util.SignUtils;
import com.dornezo.gomepaybsdk.view.CommonDialog;
import com.dornezo.gomepaybsdk.view.LoadingDialog;
import com.dornezo.gomepaybsdk.view.timer.MyCountDownTimer;
import com.dornezo.gomepaybsdk.view.timer.OnCountDownTimerListener;

import java.io.Serializable;
import java.util.Map;

public class GomePayBSDK extends BaseActivity implements View.OnClickListener {

	private RelativeLayout connErrorLayout;
	private TextView errorMsgText;
	private Button backButton;

	/**
	 * True while the QR page is usable; it is cleared once an error is shown, so back then
	 * finishes at once instead of asking to confirm.
	 */
	private boolean isClosable = true;
	private LinearLayout qrCodeLayout;
	private TextView moneyText;
	private TextView shopText;
	private TextView payOrderNoText;
	private TextView orderNoText;
	private TextView payWayText;
	private ImageView qrCodeImage;
	private ImageView maskImage;

	/**
	 * Static so the activity started from verifySign sees the map parsed by the instance that ran
	 * openSdk; it is also saved in and restored from instance state.
	 */
	private static Map<String, String> paramMap;

	/**
	 * Static for the same reason as paramMap: it is set on the openSdk instance and read by the
	 * launched activity.
	 */
	private static PayListener payListener;
	/**
	 * Set just before polling starts and cleared in the timer's onFinish; it gates every pause,
	 * resume and stop of queryTimer.
	 */
	private boolean isQueryTimerRunning;
	MyCountDownTimer queryTimer;
	/**
	 * Holds the response of the successful status query. It stays null until finishPay, so leaving
	 * through the dialog before success passes null with status 0.
	 */
	private String payResultData;
	/**
	 * Stops success from being reported twice when a timer tick and a manual refresh both return
	 * 000000.
	 */
	private boolean isPaySuccessHandled;
	private LoadingDialog loadingDialog;
	MyCountDownTimer loadingTimer;
	private CommonDialog closeDialog;

	public static String getVersionName() {
		return "1.0";
	}

	public static GomePayBSDK newInstance() {
		return new GomePayBSDK();
	}

	public void openSdk(final Application application, final String param,
			final PayListener listener) {
		// verifyParams returns true when a check fails, so flag means the parameters are invalid.
		boolean flag = verifyParams(application, param);
		if(flag){
			return;
		}
		// The listener is checked only after verifyParams, so a bad parameter toasts first and
		// paramMap is already overwritten.
		if (listener == null) {
			return;
		}

		// Written through the instance but the field is static, so the value carries over into the
		// activity that verifySign starts.
		this.payListener = listener;

		verifySign(application,paramMap);
	}

	/**
	 * Checks run in a fixed order and stop at the first problem, toasting its key. For example, a
	 * map missing both signature and timestamp reports only signature. amount must parse to a
	 * value above 0: "0.01" passes, "0" and "-5" fail.
	 */
	private boolean verifyParams(Application application, String param) {
		if (CommonUtils2.isEmpty(param)) {
			ToastUtil2.showToast(application, "参数不能为空");
			return true;
		}
		// The static map is replaced here even if a later check fails.
		paramMap = JsonUtils2.fromJsonToMap(param);

		if (!paramMap.containsKey("signature_type") || CommonUtils2.isEmpty(paramMap.get("signature_type"))) {
			ToastUtil2.showToast(application, "signature_type不能为空");
			return true;
		}
		if (!paramMap.containsKey("signature") || CommonUtils2.isEmpty(paramMap.get("signature"))) {
			ToastUtil2.showToast(application, "signature不能为空");
			return true;
		}
		if (!paramMap.containsKey("timestamp") || CommonUtils2.isEmpty(paramMap.get("timestamp"))) {
			ToastUtil2.showToast(application, "timestamp不能为空");
			return true;
		}
		if (!paramMap.containsKey("cashier_id") || CommonUtils2.isEmpty(paramMap.get("cashier_id"))) {
			ToastUtil2.showToast(application, "cashier_id不能为空");
			return true;
		}
		if (!paramMap.containsKey("order_id") || CommonUtils2.isEmpty(paramMap.get("order_id"))) {
			ToastUtil2.showToast(application, "order_id不能为空");
			return true;
		}
		if (!paramMap.containsKey("merchant_no") || CommonUtils2.isEmpty(paramMap.get("merchant_no"))) {
			ToastUtil2.showToast(application, "merchant_no不能为空");
			return true;
		}
		if (!paramMap.containsKey("aid") || CommonUtils2.isEmpty(paramMap.get("aid"))) {
			ToastUtil2.showToast(application, "aid不能为空");
			return true;
		}
		if (!paramMap.containsKey("amount") || CommonUtils2.isEmpty(paramMap.get("amount")) || 0 >= Double.parseDouble(paramMap.get("amount"))) {
			ToastUtil2.showToast(application, "交易金额不能为空并且需要大于0");
			return true;
		}
		return false;
	}

	private void verifySign(final Application application, Map<String, String> paramMap) {
		String url = ApiUrls.verifySignUrl;
		CommonUtils2.logDebug("url==" + url);
		url = CommonUtils2.fillTemplate(url, paramMap, null, "verify_sign");
		PayApi.verifySignData(application, url, paramMap, new TypedCallback<String>() {
			@Override
			public void onSuccess(String tag, String response) {
				CommonUtils2.logDebug("--成功");
				String dataVerify = JsonUtils2.getStringField(response, "data_verify");
				// Only the literal strings "false" and "true" lead to an action; any other or
				// missing data_verify value leaves nothing visible.
				if ("false".equals(dataVerify)) {
					ToastUtil2.showToast(application.getApplicationContext(), "签名错误");
				} else if ("true".equals(dataVerify)) {
					Intent intent = new Intent(application, GomePayBSDK.class);
					// The start comes from an Application context, not an Activity, so
					// FLAG_ACTIVITY_NEW_TASK is needed.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					application.startActivity(intent);
				}
			}

			@Override
			public void onFailure(String tag, String body, String errorMsg, Exception e) {

				ToastUtil2.showToast(application, errorMsg);

			}
		});
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.gomepay_b_sdk_activity_qrcode;
	}

	@Override
	protected void initView() {
		connErrorLayout = findViewById(R.id.rl_conn_error);
		errorMsgText = findViewById(R.id.tv_error_msg);
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		qrCodeLayout = findViewById(R.id.ll_qr_code);
		moneyText = findViewById(R.id.tv_money);
		shopText = findViewById(R.id.tv_shop);
		payOrderNoText = findViewById(R.id.tv_pay_order_no);
		orderNoText = findViewById(R.id.tv_order_no);
		payWayText = findViewById(R.id.tv_pay_way);
		qrCodeImage = findViewById(R.id.iv_qr_code);
		maskImage = findViewById(R.id.iv_mask);
	}

	@Override
	protected void initTitleBar() {
		mTitleBar.setTitleMain(getString(R.string.gomepay_b_sdk_title_gome_cashier))
				.setTitleIconLeft(R.mipmap.gomepay_b_sdk_icon_title_close)
				.setTitleRight(getString(R.string.gomepay_b_sdk_btn_refresh))
				.setTitleRightFontColor(R.color.gomepay_b_sdk_btn_refresh_bg_start)
				.setOnClickTitleLeftListener(this)
				.setOnClickTitleRightListener(this);

	}

	@Override
	protected void initData() {
		// The listener closes the page when the warning is clicked; the QR request below is sent
		// without waiting for the dialog.
		CommonUtils2.showNetworkWarning(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		requestQrCode();
	}

	private void requestQrCode() {
		CommonUtils2.logDebug("requestQrCode==" + paramMap);
		PayApi.requestQrCode(GomePayBSDK.this, paramMap, new DialogCallback<String>(this) {
			@Override
			public void onSuccess(String tag, String response) {
				handleQrCodeResponse(response);
			}

			@Override
			public void onFailure(String tag, String body, String errorMsg, Exception e) {
				showErrorMessage(errorMsg);
			}
		});
	}

	/**
	 * An empty response is ignored and the layouts stay as they were. The signature check runs on
	 * a map built from the re-serialized OrderInfo, not on the raw response text.
	 */
	private void handleQrCodeResponse(String response) {
		if (!CommonUtils2.isEmpty(response)) {
			OrderInfo orderInfo = JsonUtils2.fromJson(response, OrderInfo.class);
			String jsonString = JsonUtils2.toJson(orderInfo);
			CommonUtils2.logDebug("--获取二维码成功jsonString:" + jsonString);
			boolean verifySignature = SignUtils.verifySignature(this, JsonUtils2.fromJsonToStringMap(jsonString), "epos_api-pay@gome_trade_query");
			if (!verifySignature) {
				showErrorMessage(getString(R.string.gomepay_b_sdk_toast_sign_error));
				return;
			}
			connErrorLayout.setVisibility(View.GONE);
			qrCodeLayout.setVisibility(View.VISIBLE);
			bindOrderInfo(orderInfo);
			// Both values are strings counted in seconds. For example, query_interval "3" and
			// query_count "20" give a total of 20*3*1000 = 60000 ms with a 3000 ms step. If either
			// is empty, no polling happens and only manual refresh queries the status.
			if (!CommonUtils2.isEmpty(orderInfo.getQuery_interval()) && !CommonUtils2.isEmpty(orderInfo.getQuery_count())) {
				long timeInterval = Long.parseLong(orderInfo.getQuery_interval());
				long queryTime = Long.parseLong(orderInfo.getQuery_count());
				// The flag is set before start so that onPause, onResume and onBackClick can act
				// on the timer at once.
				isQueryTimerRunning = true;
				startQueryTimer(queryTime * timeInterval * 1000, timeInterval * 1000);
			}
		}
	}

	/**
	 * Puts the page into its error state. It clears isClosable so back finishes without the
	 * dialog, swaps the close icon for a back icon and removes the refresh text.
	 */
	private void showErrorMessage(String errMsg) {
		if (errorMsgText != null) {
			// Prefixing "" turns a null message into the text "null".
			errorMsgText.setText("" + errMsg);
		}
		isClosable = false;
		mTitleBar.setTitleIconLeft(R.mipmap.gomepay_b_sdk_icon_title_left);
		mTitleBar.setTitleRight(null);
		if (connErrorLayout != null) {
			connErrorLayout.setVisibility(View.VISIBLE);
		}
		if (qrCodeLayout != null) {
			qrCodeLayout.setVisibility(View.GONE);
		}
	}

	private void bindOrderInfo(OrderInfo orderInfo) {
		// An order without an amount or QR content shows sub_msg in the error view. Unlike
		// showErrorMessage, this path leaves the title bar unchanged.
		if (CommonUtils2.isEmpty(orderInfo.getTotal_amount()) || CommonUtils2.isEmpty(orderInfo.getQr_code())) {
			connErrorLayout.setVisibility(View.VISIBLE);
			qrCodeLayout.setVisibility(View.GONE);
			errorMsgText.setText(orderInfo.getSub_msg());
			isClosable = false;
			return;
		}

		moneyText.setText("￥" + orderInfo.getTotal_amount());
		shopText.setText(CommonUtils2.isEmpty(orderInfo.getShop_name()) ? orderInfo.getShop_no() : orderInfo.getShop_name());
		payOrderNoText.setText(orderInfo.getOrder_id());
		// The order number and QR image depend on paramMap. If it is null or empty, the QR image
		// stays blank while the other texts are still set.
		if (paramMap != null && !paramMap.isEmpty()) {
			orderNoText.setText(paramMap.get("old_req_no"));
			// 二维码链接追加cashier_id参数
			String url = orderInfo.getQr_code();
			// The QR content is the server's qr_code with the caller's cashier_id added as a query
			// parameter.
			url = CommonUtils2.appendQueryParam(url, "cashier_id", paramMap.get("cashier_id"));
			CommonUtils2.logDebug("--url:" + url);
			
			// 268 dp, converted to pixels, is used when the ImageView has not been measured yet
			// (width or height 0); once it is laid out, its real size is used instead.
			int width = 268;
			int height = 268;
			width = DensityUtil.dp2px(this, width);
			height = DensityUtil.dp2px(this, height);

			CommonUtils2.logDebug("--getWidth:" + qrCodeImage.getWidth() + "--getHeight:" + qrCodeImage.getHeight());
			if (qrCodeImage.getWidth() != 0 && qrCodeImage.getHeight() != 0) {
				width = qrCodeImage.getWidth();
				height = qrCodeImage.getHeight();
			}
			Bitmap qrCodeBitmap = QrCodeBitmaps.createQrCodeBitmap(url, width, height, null);
			qrCodeImage.setImageBitmap(qrCodeBitmap);
		}
		payWayText.setText(orderInfo.getProduct_desc());
	}

	/**
	 * Every tick and the final finish query without the loading dialog. onFinish clears
	 * isQueryTimerRunning before its last query so lifecycle hooks stop touching the timer.
	 */
	private void startQueryTimer(long time, long timeInterval) {
		queryTimer = new MyCountDownTimer(time, timeInterval);
		queryTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
			@Override
			public void onTick(long tickTime) {
				CommonUtils2.logDebug("--timer onTick--" + tickTime);
				queryOrderStatus(false);
			}

			@Override
			public void onFinish() {
				CommonUtils2.logDebug("--timer onFinish--");
				isQueryTimerRunning = false;
				queryOrderStatus(false);
			}
		});
		queryTimer.start();
	}

	/**
	 * showLoading is true only for the manual refresh; the dialog opens in onStart, before the
	 * request goes out.
	 */
	private void queryOrderStatus(final boolean showLoading) {
		PayApi.queryTradeStatus(GomePayBSDK.this, paramMap,
				new TypedCallback<String>() {
			@Override
			public void onStart() {
				super.onStart();
				if (showLoading) {
					showLoading();
				}
			}

			@Override
			public void onSuccess(String tag, String response) {
				handleQueryResponse(response);
			}

			@Override
			public void onFailure(String tag, String body, String errorMsg, Exception e) {
				showErrorMessage(errorMsg);
			}
		});
	}

	/**
	 * 为支付成功可以查询到status后的处理
	 * @param response
	 */
	private void handleQueryResponse(String response) {
		if (CommonUtils2.isEmpty(response)) {
			return;
		}
		OrderInfo orderInfo = JsonUtils2.fromJson(response, OrderInfo.class);
		String jsonString = JsonUtils2.toJson(orderInfo);
		CommonUtils2.logDebug("--jsonString:" + jsonString);
		// The signature label differs from the one used for the QR code response.
		boolean signatureValid = SignUtils.verifySignature(this, JsonUtils2.fromJsonToStringMap(jsonString), "epos_api-pay@gome_trade_query_status");

		if (!signatureValid) {
			showErrorMessage(getString(R.string.gomepay_b_sdk_toast_sign_error));
			return;
		}
		CommonUtils2.logDebug("orderInfo.getSub_code()==" + orderInfo.getSub_code());
		CommonUtils2.logDebug("isRunTimer==" + isQueryTimerRunning);
		// Only sub_code 000000 counts as paid. Other codes leave the page and the timer untouched,
		// so polling carries on.
		if ("000000".equals(orderInfo.getSub_code())) {
			if (!isPaySuccessHandled) {
				isPaySuccessHandled = true;
				// toastMsg stays empty for any order_type other than 01 or 02.
				String toastMsg = "";

				// order_type为01表示App方式，02表示PC方式，提示不同的信息
				if ("01".equals(orderInfo.getOrder_type())) {
					toastMsg = getString(R.string.gomepay_b_sdk_toast_order_status_app_success);
				} else if ("02".equals(orderInfo.getOrder_type())) {
					toastMsg = getString(R.string.gomepay_b_sdk_toast_order_status_pc_success);
				}

				int status = 1;
				finishPay(status,response,toastMsg);
			}
		} else {
			if (isQueryTimerRunning) {
				// 支付未结束
			}
		}
	}

	/**
	 * 停止查询并通知支付结果
	 */
	private void finishPay(int status,String resultData, String toastMsg) {
		// The mask covers the QR code. Polling then stops and any loading dialog closes before the
		// toast and the callback.
		maskImage.setVisibility(View.VISIBLE);
		if (queryTimer != null) {
			queryTimer.stop();
		}
		dismissLoading();
		ToastUtil2.showLongToast(getApplicationContext(), toastMsg);

		this.payResultData = resultData;
		notifyPayResult(status,resultData);
	}

	/**
	 * 通知商户支付结果并关闭页面
	 * @param status 支付结果状态 0:支付失败,1:支付成功
	 * @param payResult 支付结果
	 */
	private void notifyPayResult(int status, String payResult) {
		// Without a listener the page neither reports nor closes itself here.
		if (payListener != null) {
			payListener.onPayComplete(status, payResult);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Title left goes through the close logic, the error page's button finishes without
		// notifying, and title right refreshes.
		int id = v.getId();
		if (id == R.id.ll_title_left) {
			onBackClick();
		} else if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.ll_title_right) {
			onRefreshClick();
		}
	}

	/**
	 * 手动刷新
	 */
	private void onRefreshClick() {
		queryOrderStatus(true);
	}

	/**
	 * 处理关闭请求
	 */
	private void onBackClick() {
		// While closable, the timer is paused before the dialog opens so no query fires behind it;
		// the continue button resumes it.
		if (isClosable) {
			if (isQueryTimerRunning && queryTimer != null) {
				// 暂停计时器
				queryTimer.pause();
			}
			showCloseConfirmDialog();
		} else {
			finish();
		}
	}

	/**
	 * 显示关闭确认弹框
	 */
	private void showCloseConfirmDialog() {
		// The leave button reports status 0 with payResultData, which is null unless success was
		// already handled. Its own finish call closes the page even when no listener is set.
		closeDialog = DialogUtils.showDialog(GomePayBSDK.this, getString(R.string.gomepay_b_sdk_dialog_title_close),
				getString(R.string.gomepay_b_sdk_dialog_msg_close),
				getString(R.string.gomepay_b_sdk_dialog_btn_continue_pay),
				getString(R.string.gomepay_b_sdk_dialog_btn_confirm_leave),
				false, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isQueryTimerRunning && queryTimer != null) {
							queryTimer.resume();
						}
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int status = 0;
						notifyPayResult(status,payResultData);
						finish();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The hardware back key takes the same path as the title close icon.
		onBackClick();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (isQueryTimerRunning && queryTimer != null) {
			// 暂停计时器
			queryTimer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the close dialog is open, the timer stays paused through onResume; only the
		// dialog's continue button restarts it.
		if (closeDialog != null && closeDialog.isShowing()) {
			return;
		}
		if (isQueryTimerRunning && queryTimer != null) {
			// 恢复计时器
			queryTimer.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is stopped only while it is still marked running; after onFinish the flag is
		// already false.
		if (isQueryTimerRunning && queryTimer != null) {
			queryTimer.stop();
		}
	}

	/**
	 * Returns early if a dialog is already showing, so repeated refresh taps do not stack dialogs.
	 * A 1000 ms timer closes the dialog after about one second even if the query has not answered.
	 */
	private void showLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();

		loadingTimer = new MyCountDownTimer(1000, 1000);
		loadingTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				CommonUtils2.logDebug("--showLoading--onTick:" + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				dismissLoading();
			}
		});

		loadingTimer.start();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// loadingTimer is stopped only when this call actually dismissed a visible dialog.
			if (loadingTimer != null) {
				loadingTimer.stop();
			}
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		// Stores the static parameter map under the key mMap for onRestoreInstanceState to read
		// back.
		outState.putSerializable("mMap",(Serializable) paramMap);
		CommonUtils2.logDebug("--onSaveInstanceState--");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Writes the saved map back into the static field so later QR and status requests have
			// their parameters again.
			paramMap = (Map<String, String>) savedInstanceState.getSerializable("mMap");
		}
		CommonUtils2.logDebug("--onRestoreInstanceState--");
	}

	
}
