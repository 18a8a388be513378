package com.cyroza.ecmall.zhibobus.zhubo.bean.response;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;

import java.util.List;

/**
 * A page of matches: each match's id, title and type, and the page it is.
 */
public class ChooseMatchResponse extends ZhiboBaseResponse {
    public DataDTO data;

    public static class DataDTO {
        public List<DataListDTO> dataList;
        public PageInfoDTO pageInfo;

        public static class DataListDTO {
            public String matchId;
            public String title;
            public String typeString;
        }

        public static class PageInfoDTO {
            public long pageNum;
            public long pageTotal;
        }
    }
}
