/*
 * Each method turns one wallet operation into a request. It starts from the common fields in
 * BaseParams, adds the operation's own fields under their server names, wraps the map in
 * RequestParams, and passes it to RequestSender with a service name in module@action form and the
 * caller's callback. Every method returns void, so any result has to come back through that
 * callback. loginUser and sendVerificationMessage start from buildVersionedParams and the other
 * methods start from buildBaseParams, so only those two send provider_app_version as 2.0.0.
 */
package com.galtazo.sdk.util.net2.api;

import android.content.Context;

import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.net2.callback.Callback2;
import com.galtazo.sdk.util.net2.core.RequestParams;
import com.galtazo.sdk.util.net2.core.RequestSender;

import java.util.Map;

/**
 * @ClassName: Requests
 * @Description: 请求参数集合
 * 
 */
final public class Requests {

	/**
	 * @Description:钱包登录
	 */
	public static void loginUser(Context mContext, String login_type,String login_name, String login_password,String timestamp,
			String password_type,String encrypt_type,
			Callback2 callback) {
		// login_password is put in exactly as given, with password_type and encrypt_type sent
		// beside it; nothing here transforms it, and timestamp comes from the caller, not the
		// clock.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildVersionedParams(mContext);
		
		p.put("login_type", login_type);
		p.put("login_name", login_name);
		p.put("login_password", login_password);
		p.put("password_type", password_type);
		p.put("encrypt_type", encrypt_type);
		p.put("timestamp", timestamp);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_security@user_login",
				params, callback);

	}
	/**
	 * @Description:获取钱包支持的卡列表
	 */
	public static void getAssetListByScene(Context mContext, String version, String operator_number,String scene,
			String order_type_code,String order_id,
			Callback2 callback) {
		// The parameters come in a different order from the puts, so when editing, match fields by
		// name and not by position; version and operator_number are supplied by the caller.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("scene", scene);
		p.put("order_type_code", order_type_code);
		p.put("order_id", order_id);
		p.put("version", version);
		p.put("operator_number", operator_number);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_asset@get_asset_list_by_scene",
				params, callback);

	}
	/**
	 * @Description:获取卡bin信息
	 */
	public static void getAccountInfo(Context mContext, String account_number,String asset_type_code, Callback2 callback) {
		// Adds only account_number and asset_type_code to the common fields.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("account_number", account_number);
		p.put("asset_type_code", asset_type_code);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_asset@get_account_info",
				params, callback);

	}
	/**
	 * @Description:获取支持的发卡行列表
	 */
	public static void getIssuingBankList(Context mContext,  String scene,
			String account_type_code,String merchant_number,String version,Callback2 callback) {
		// merchant_number and version come from the caller and are sent unchanged, together with
		// scene and account_type_code.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("scene", scene);
		p.put("account_type_code", account_type_code);
		p.put("merchant_number", merchant_number);
		p.put("version", version);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_asset@get_issuing_bank_list",
				params, callback);

	}
	/**
	 * @Description:获取找回密码token
	 */
	public static void getResetLoginPasswordToken(Context mContext, String verification_way,
			String login_name,String scene,String message,String contact_info,
			Callback2 callback) {
		// Uses the base field set, unlike sendVerificationMessage, so provider_app_version is sent
		// empty here.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("verification_way", verification_way);
		p.put("login_name", login_name);
		p.put("scene", scene);
		p.put("message", message);
		p.put("contact_info", contact_info);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_my@get_reset_login_password_token",
				params, callback);

	}
	/**
	 * @Description:发送验证码
	 */
	public static void sendVerificationMessage(Context mContext, String verification_way,
			String scene,String reference_number,String message,String contact_info,String memo,
			Callback2 callback) {
		// One of the two senders built on buildVersionedParams, so provider_app_version is 2.0.0;
		// reference_number and contact_info are sent as the caller gives them.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildVersionedParams(mContext);
		
		p.put("verification_way", verification_way);
		p.put("scene", scene);
		p.put("reference_number", reference_number);
		p.put("message", message);
		p.put("contact_info", contact_info);
		p.put("memo", memo);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_common@send_message",
				params, callback);

	}
	/**
	 * @Description:快捷绑卡签约
	 */
	public static void setAssetBankCard(Context mContext, String wallet_id,String customer_name,
			String cert_code,String account_number,String mobile,
			String reference_number,String sms_verification_code,
			String cert_type,String quick_sign_way,String expired_date,String cvv2,String encrypt_type
			,String timestamp,Callback2 callback) {
		// Thirteen caller fields go in beside the common ones; quick_sign_way is the ninth
		// parameter but is put last, so keep names and keys matched when editing.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("wallet_id", wallet_id);
		p.put("customer_name", customer_name);
		p.put("cert_code", cert_code);
		p.put("account_number", account_number);
		p.put("mobile", mobile);
		p.put("reference_number", reference_number);
		p.put("sms_verification_code", sms_verification_code);
		p.put("cert_type", cert_type);
		p.put("timestamp", timestamp);
		p.put("encrypt_type", encrypt_type);
		p.put("expired_date", expired_date);
		p.put("cvv2", cvv2);
		p.put("quick_sign_way",quick_sign_way);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_asset@set_asset_bank_card",
				params, callback);

	}
	/**
	 * @Description:快捷支付签约
	 */
	public static void quickPaySign(Context mContext, String wallet_id,String customer_name,
			String asset_id,String merchant_number,String sms_verification_code,
			String cvv2,String expired_date,String encrypt_type,
			String timestamp,String sms_order_id,Callback2 callback) {
		// Ten caller fields are added; as in setAssetBankCard, cvv2, expired_date and encrypt_type
		// are sent as given, with timestamp from the caller.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("wallet_id", wallet_id);
		p.put("customer_name", customer_name);
		p.put("asset_id", asset_id);
		p.put("merchant_number", merchant_number);
		p.put("sms_verification_code", sms_verification_code);
		p.put("cvv2", cvv2);
		p.put("expired_date", expired_date);
		p.put("encrypt_type", encrypt_type);
		p.put("timestamp", timestamp);
		p.put("sms_order_id", sms_order_id);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_asset@quick_pay_sign",
				params, callback);

	}
	/**
	 * @Description:设置支付密码
	 */
	public static void setPayPassword(Context mContext, String wallet_id,String timestamp,
			String pay_password,String encrypt_type,Callback2 callback) {
		// pay_password is sent as given, with encrypt_type and timestamp beside it; nothing here
		// transforms it.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("wallet_id", wallet_id);
		p.put("timestamp", timestamp);
		p.put("pay_password", pay_password);
		p.put("encrypt_type", encrypt_type);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_my@set_pay_password",
				params, callback);

	}
	/**
	 * @Description:支付
	 */
	public static void payByCard(Context mContext, String scene,
			TradeEntity tradeEntity,CardInfo cardInfo,
			String password_type,String phone,String sms_verification_code,
			String timestamp,String encrypt_type, String pay_password,
			String sms_order_id,String memo,String promotion_type,
			String promotion_number,String promotion_amount,Callback2 callback) {
		// tradeEntity and cardInfo must not be null, because their getters are called straight
		// away; the wallet id comes from getMediumno and not from a separate argument.
		String order_id=tradeEntity.getOrder_id();
		String wallet_id=tradeEntity.getMediumno();
		String asset_type_code = cardInfo.getAsset_type_code();
		String asset_id = cardInfo.getAsset_id();
		// amount and currency are read from tradeEntity as strings and sent unchanged, with no
		// formatting or conversion here.
		String amount = tradeEntity.getAmount();
		String currency = tradeEntity.getCurrency();

		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("scene", scene);
		p.put("order_id", order_id);
		p.put("wallet_id", wallet_id);
		p.put("asset_type_code", asset_type_code);
		p.put("asset_id", asset_id);
		p.put("amount", amount);
		p.put("currency", currency);
		p.put("password_type", password_type);
		// The phone argument is sent under the key reference_number.
		p.put("reference_number", phone);
		p.put("sms_verification_code", sms_verification_code);
		p.put("timestamp", timestamp);
		p.put("encrypt_type", encrypt_type);
		p.put("pay_password", pay_password);
		p.put("sms_order_id", sms_order_id);
		p.put("promotion_type", promotion_type);
		p.put("promotion_number", promotion_number);
		p.put("promotion_amount", promotion_amount);
		p.put("memo", memo);
		params.putParams(p);
		// Logs each field before sending; the SMS code and the pay password are printed as ***
		// instead of their values.
		MethodUtils.myLog("===============");
		MethodUtils.myLog("tradeEntity.getOrder_id()="+tradeEntity.getOrder_id());
		MethodUtils.myLog("tradeEntity.getMediumno()="+tradeEntity.getMediumno());
		MethodUtils.myLog("cardInfo.getAsset_type_code()="+cardInfo.getAsset_type_code());
		MethodUtils.myLog("cardInfo.getAsset_id()="+cardInfo.getAsset_id());
		MethodUtils.myLog("tradeEntity.getAmount()="+tradeEntity.getAmount());
		MethodUtils.myLog("tradeEntity.getCurrency()="+tradeEntity.getCurrency());
		MethodUtils.myLog("password_type="+password_type);
		MethodUtils.myLog("phone="+phone);
		MethodUtils.myLog("sms_verification_code=***");
		MethodUtils.myLog("timestamp="+timestamp);
		MethodUtils.myLog("encrypt_type="+encrypt_type);
		MethodUtils.myLog("pay_password=***");
		MethodUtils.myLog("sms_order_id="+sms_order_id);
		MethodUtils.myLog("memo="+memo);
		MethodUtils.myLog("promotion_type="+promotion_type);
		MethodUtils.myLog("promotion_number="+promotion_number);
		MethodUtils.myLog("promotion_amount="+promotion_amount);
		// Sent only after the log lines, so each logged value is the one already put into the map.
		RequestSender.sendRequest(mContext, "epay_api_deal@pay",
				params, callback);

	}
	/**
	 * @Description:支付校验
	 */
	public static void dealCheck(Context mContext, String merchant_number,
			String wallet_id,String order_id,String scene,Callback2 callback) {
		// Adds merchant_number, scene, wallet_id and order_id; scene is put second even though it
		// is the last data parameter.
		RequestParams params = new RequestParams();
		Map<String, String> p = BaseParams.buildBaseParams(mContext);
		
		p.put("merchant_number", merchant_number);
		p.put("scene", scene);
		p.put("wallet_id", wallet_id);
		p.put("order_id", order_id);
		params.putParams(p);
		RequestSender.sendRequest(mContext, "epay_api_deal@deal_check",
				params, callback);

	}
}
