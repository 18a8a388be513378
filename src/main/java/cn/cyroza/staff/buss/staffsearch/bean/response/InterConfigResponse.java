/*
 * Reply whose intervalList entries each hold three strings (code, desc and value), which
 * IntervalConfigCallback passes to initTopData.
 */
package cn.cyroza.staff.buss.staffsearch.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class InterConfigResponse extends MResponse {

    public List<IntervalListEntity> intervalList;

    public static class IntervalListEntity {
        public String code;
        public String desc;
        public String value;
    }
}
