/*
 * Holds the data part of a custom-expression list response: a page of expressions plus paging and
 * sync fields, bound by Gson with plain getters and setters. ManageCustomExpressionPresenter reads
 * the expression list after a move-to-front, matching its entries by md5 to copy server update
 * times onto the local entries.
 */
package com.cyroza.im.chat.customexpression.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @desc GetCustomExpressionResultBean 的 Data
 */

public class GetCustomExpressionResultEntity  {

    private boolean hasNextPage;       //有下一页
    private int expressionCount;
    private long lastPullTime;
    /**
     * The JSON key is collectExpressionInfo rather than the field name, so the field can be
     * renamed freely but the annotation value must match the server.
     */
    @SerializedName(value = "collectExpressionInfo")
    private List<CustomExpressionEntity> expressionEntityList;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public int getExpressionCount() {
        return expressionCount;
    }

    public void setExpressionCount(int expressionCount) {
        this.expressionCount = expressionCount;
    }

    public List<CustomExpressionEntity> getExpressionEntityList() {
        return expressionEntityList;
    }

    public void setExpressionEntityList(List<CustomExpressionEntity> expressionEntityList) {
        this.expressionEntityList = expressionEntityList;
    }
}
