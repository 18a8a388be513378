/*
 * Paged commodity list for a video: pageCount, pageNo and commoditys, whose non-static inner
 * Commodity entries hold four String fields.
 */
package cn.cyroza.staff.buss.videoguide.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class VideoProductResponse extends MResponse{

    public int pageCount;
    public int pageNo;
    public List<Commodity> commoditys;

    public class Commodity{

        public String commodityPic;
        public String commodityNo;
        public String commodityPrice;
        public String commodityName;

    }

}
