/*
 * Response body whose nested dataInfo reports the collect result; @Keep protects both classes from
 * shrinking.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.response;

import androidx.annotation.Keep;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

@Keep
public class CollectModelResponse extends MResponse {

    /**
     * dataInfo : {"result":"Y"}
     */

    public DataInfoBean dataInfo;

    @Keep
    public static class DataInfoBean {
        /**
         * result : Y
         */
        public String result;

        /**
         * Only the exact string "Y" succeeds; null, "y" or "N" all give false.
         */
        public boolean isSuccess() {
            return "Y".equals(result);
        }
    }
}
