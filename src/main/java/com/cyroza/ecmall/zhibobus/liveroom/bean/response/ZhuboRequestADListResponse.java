/*
 * Holds one page of advertising beans plus the paging figures that tell the caller whether more
 * pages exist.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

public class ZhuboRequestADListResponse {

    public List<ZhuBoAdvertisingBean> advertisingList;
    public PageInfo pageinfo;

   class PageInfo{
        public int pageNumber; // 页码
        public int pageSize;// 每页显示数据
        public int total;// 总记录数
        public int totalPage; // 总页数
    }
}
