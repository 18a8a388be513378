/*
 * Holds the parsed reply of a recommendation request. FindSimilarTask names this class in
 * getTClass, so the reply's paging counters and identifiers fill these fields, and lst carries the
 * groups of products as FindSimilarItemInfo entries.
 */
package com.cyroza.ecmall.business.recommend;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class FindSimilarInfo extends BaseResponse {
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

    public List<FindSimilarItemInfo> lst;

    /**
     * Leaves out boxid and pagingid, so they do not appear in printed output even when they are
     * set.
     */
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
