/*
 * Starts log collection: a null context is reported as a failure through the result callback, and
 * otherwise the background collect-and-upload work begins.
 */
package cn.cyroza.staff.liteavsdk;

import android.content.Context;

import com.cyroza.ecmall.collectlog.ICollectLogResult;
import com.cyroza.ecmall.collectlog.ILogCollector;

public class LogCollector implements ILogCollector {
    @Override
    public void collectLog(Context context, ICollectLogResult iCollectLogResult) {
        if (context == null) {
            if (iCollectLogResult != null) {
                // The callback may be null, so the failure is reported only when a callback was
                // given.
                iCollectLogResult.collectFailed("context 不能为空");
            }
            return;
        }
        TxSdkLogCollectUtils txSdkLogCollectUtils = new TxSdkLogCollectUtils();
        txSdkLogCollectUtils.collectAndUpload(context, iCollectLogResult);
    }
}
