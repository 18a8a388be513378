/*
 * Pairs the fixed QR-code scan info path with a caller's parameter map, kept by reference, not
 * copied.
 */
package cn.cyroza.staff.buss.base.request;

import java.util.Map;

public class QrcodeScanRequest {

    public final String path; // 调用路径

    public Map<String, String> params; // 参数列表

    public QrcodeScanRequest(Map<String, String> params) {
        this.path = "/saleCart/qrcodeScanInfo";
        this.params = params;
    }

}
