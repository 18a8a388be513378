/*
 * Sends a keyword search and gets back one page of goods as KeyWordSearchResult. The overrides
 * give the ProgressTask base the search address, the request body, the intcmp tag and the class
 * the answer is parsed into.
 */
package com.cyroza.ecmall.business.product.searchlist.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.business.product.searchlist.bean.KeyWordSearchResult;
import com.cyroza.ecmall.business.product.searchlist.bean.SearchRequestParam;
import com.cyroza.ecmall.business.product.url.ProductUrls;
import com.cyroza.ecmall.core.task.ProgressTask;

/**
 * Searches the goods by the request's keyword, one page a request (the path is named here: no file
 * names the keyword search's).
 */
public class KeyWordSearchListTask extends ProgressTask<KeyWordSearchResult> {
    private final SearchRequestParam param;
    private final String intcmp;

    /**
     * The two display flags go to the base unchanged, while param and intcmp are kept for builder
     * and getIntcmp.
     */
    public KeyWordSearchListTask(Context context, boolean isShowProgress, boolean isShowErrMsg, SearchRequestParam param, String intcmp) {
        super(context, isShowProgress, isShowErrMsg);
        this.param = param;
        this.intcmp = intcmp;
    }

    @Override
    public String getServerUrl() {
        return ProductUrls.SERVER_URL + "/product/search/keywordSearch.jsp";
    }

    @Override
    public String builder() {
        // fastjson serializes the whole parameter object as the body, so the field names of
        // SearchRequestParam become the JSON keys.
        return JSON.toJSONString(param);
    }

    @Override
    protected String getIntcmp() {
        return intcmp;
    }

    @Override
    public Class<KeyWordSearchResult> getTClass() {
        return KeyWordSearchResult.class;
    }
}
