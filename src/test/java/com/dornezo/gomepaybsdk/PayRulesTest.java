/*
 * Exercises three parts of the pay SDK under Robolectric with a plain Application: the toasts that
 * openSdk shows when it refuses a request string, how CommonUtils2.fillTemplate fills a verify URL
 * template, and how JsonUtils2 and CommonUtils2 read codes and messages out of gateway JSON.
 */
package com.dornezo.gomepaybsdk;

import android.app.Application;

import com.dornezo.gomepaybsdk.activity.GomePayBSDK;
import com.dornezo.gomepaybsdk.util.CommonUtils2;
import com.dornezo.gomepaybsdk.util.JsonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The pay SDK's checks of the cashier's request, its verify url and the gateway's result codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayRulesTest {

    @Test
    public void requestWithoutARequiredFieldOrAmountIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        PayListener listener = (status, data) -> { };
        // Each check reads only the latest toast, so each assertion must follow its own openSdk
        // call; an empty request string gives the message that the parameters must not be empty.
        GomePayBSDK.newInstance().openSdk(app, "", listener);
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
        // The signature is present but empty and every other field is absent, yet the refusal
        // names the signature, so that check is reported ahead of the missing fields.
        GomePayBSDK.newInstance().openSdk(app, "{\"signature_type\":\"MD5\",\"signature\":\"\"}", listener);
        assertEquals("signature不能为空", ShadowToast.getTextOfLatestToast());
        // Every other field is filled here so that only the amount of "0" can fail; the message
        // asks for an amount that is present and greater than zero.
        GomePayBSDK.newInstance().openSdk(app, "{\"signature_type\":\"MD5\",\"signature\":\"s\",\"timestamp\":\"1\","
                + "\"cashier_id\":\"C1\",\"order_id\":\"P1\",\"merchant_no\":\"M1\",\"aid\":\"A1\",\"amount\":\"0\"}", listener);
        assertEquals("交易金额不能为空并且需要大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyUrlCarriesTheSignatureBeforeItsBar() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", "A1");
        params.put("signature", "abc|tail");
        // With no third argument, AID takes params' aid A1, BIZTYPE takes the last argument, and
        // SIGN takes "abc|tail" cut at its bar, giving "abc".
        assertEquals("v?aid=A1&t=verify_sign&s=abc", CommonUtils2.fillTemplate("v?aid=AID&t=BIZTYPE&s=SIGN", params, null, "verify_sign"));
        // A non-null third argument "X" replaces the aid, and in this case SIGN is left empty
        // although the signature is the same.
        assertEquals("v?aid=X&t=data_sign&s=", CommonUtils2.fillTemplate("v?aid=AID&t=BIZTYPE&s=SIGN", params, "X", "data_sign"));
    }

    @Test
    public void gatewayAnswersCountAsSuccessByCodeOrVerifyField() {
        // With no code field, a data_verify of "true" reads as "00"; a code that is present wins
        // over it, and text that is not JSON gives the empty string rather than an exception.
        assertEquals("00", JsonUtils2.parseResultCode("{\"data_verify\":\"true\"}"));
        assertEquals("40004", JsonUtils2.parseResultCode("{\"code\":\"40004\",\"data_verify\":\"true\"}"));
        assertEquals("", JsonUtils2.parseResultCode("not json"));
        assertEquals("100001", CommonUtils2.getSubCode("{\"sub_code\":\"100001\",\"op_ret_code\":\"9\"}"));
        assertEquals("等待用户支付", CommonUtils2.getSubMsg("{\"sub_msg\":\"等待用户支付\"}"));
    }
}
