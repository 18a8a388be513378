/*
 * Holds a paged response of more recommended products. It has total and page counts, the current
 * page, several string identifiers and a list of product groups. boxid and pagingid are stored but
 * left out of toString, which prints under the label FindSimilarInfo.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

import com.cyroza.ecmall.business.cashierdesk.cms.bean.GuessLikeMoreBean;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class GuessLikeMoreResps extends BaseResponse{
    public int size;
    public int pageSize;
    public int totalPage;
    public int totalcount;
    public int currentPage;
    public String bn;
    public String abv;
    public String bid;
    public String abid;
    public String maima_param;
    public String boxid;
    public String pagingid;

    /**
     * Each element is a GuessLikeMoreBean group with its own product list, so single products sit
     * two levels down.
     */
    public List<GuessLikeMoreBean> lst;

    @Override
    public String toString() {
        return "FindSimilarInfo{" +
                "size=" + size +
                ", pageSize=" + pageSize +
                ", totalPage=" + totalPage +
                ", totalcount=" + totalcount +
                ", currentPage=" + currentPage +
                ", bn='" + bn + '\'' +
                ", abv='" + abv + '\'' +
                ", bid='" + bid + '\'' +
                ", abid='" + abid + '\'' +
                ", maima_param='" + maima_param + '\'' +
                ", lst=" + lst +
                '}';
    }
}
