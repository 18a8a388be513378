/*
 * Paged response holding page counters, several string fields and the item list lst, with a
 * toString for debug output.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.shelveswidget.cms.bean.GuessLikeMoreBean;

import java.util.List;

public class GuessLikeMoreResps extends BaseResponse {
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
    public String pagingid;
    public String boxid;

    public List<GuessLikeMoreBean> lst;

    /**
     * Prints under the label FindSimilarInfo and leaves out pagingid and boxid. Strings are
     * single-quoted and a null prints as null, while lst uses List.toString, which calls each
     * element's toString. With size=2 the text starts FindSimilarInfo{size=2, pageSize=.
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
