/*
 * Request holder pairing caller-supplied string parameters with the fixed
 * "/saleCart/qrcodeScanInfo" path.
 */
package cn.cyroza.staff.buss.base.scan;

import java.util.Map;

public class QrCodeScanRequest {

    public final String path = "/saleCart/qrcodeScanInfo";
    public Map<String, String> params;

    public QrCodeScanRequest(Map<String, String> _params) {
        this.params = _params;
    }
}
