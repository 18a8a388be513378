/*
 * Answers two page actions, encrypt and sign, by passing the first argument to CryptoUtils and
 * returning the outcome as a JSON string. Both outcomes go through the success callback: success
 * carries a result key, and any failure carries an errorMsg key with a fixed message. The page
 * must therefore check which key is present rather than rely on the error callback.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.text.TextUtils;

import cn.cyroza.staff.buss.wap.crypto.CryptoUtils;

import com.alibaba.fastjson.JSONObject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * Crypto plugin
 *
 */
public class CryptoPlugin extends CordovaPlugin {
    private static final String ACTION_ENCRYPT = "encrypt";
    private static final String ACTION_SIGN = "sign";
    private static final String RESULT = "result";
    private static final String ERRORMSG = "errorMsg";
    private static final String ERRORMSGSTR = "未知错误";

    /**
     * Overwritten on every execute call, so the result helpers always answer the callback that was
     * stored last.
     */
    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {

        this.mCallbackContext = callbackContext;

        // A null argument, an exception from CryptoUtils, or an empty or null result each produce
        // the errorMsg reply. The action still returns true because a reply was sent.
        if (ACTION_ENCRYPT.equals(action)) {
            final String data = args.getString(0);
            if (null != data) {
                try {
                    String encryptResult = CryptoUtils.encrypt(data);
                    if(!TextUtils.isEmpty(encryptResult)){
                        crypoSuccess(encryptResult);
                    }else{
                        crypoFail();
                    }
                } catch (Exception e) {
                    crypoFail();
                }
            } else {
                crypoFail();
            }

            return true;
        }else if(ACTION_SIGN.equals(action)){
            final String data = args.getString(0);
            if (null != data) {
                try {
                    String signResult = CryptoUtils.sign(data);
                    if(!TextUtils.isEmpty(signResult)){
                        crypoSuccess(signResult);
                    }else{
                        crypoFail();
                    }
                } catch (Exception e) {
                    crypoFail();
                }
            } else {
                crypoFail();
            }

            return true;
        }

        // Unknown actions return false so Cordova treats them as not handled.
        return false;
    }

    private void crypoSuccess(String encryptResult) {
        JSONObject resultJson = new JSONObject();
        resultJson.put(RESULT, encryptResult);
        mCallbackContext.successJsonString(resultJson.toJSONString());
    }

    /**
     * Failure is reported through successJsonString, not the error callback, as an object whose
     * only key is errorMsg.
     */
    private void crypoFail() {
        JSONObject resultJson = new JSONObject();
        resultJson.put(ERRORMSG, ERRORMSGSTR);
        mCallbackContext.successJsonString(resultJson.toJSONString());
    }

}
