/*
 * Common reply of the BaiTiao gateway: a result code, a failure text and extra key-value data.
 */
package com.megvii.gomelivenesslib.gome.bean;

import java.util.Map;

/**
 * 白条接口的应答：resCode 为 "0000" 时成功
 */
public class BaiTiaoResponse {
    public String resCode;
    public String failReason;
    public Map<String, String> responseBody;

    public boolean isSuccess() {
        // Comparing in this order makes a null resCode give false instead of throwing.
        return "0000".equals(resCode);
    }
}
