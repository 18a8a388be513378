/*
 * Request payload holding a list of expression codes plus the inherited appId and traceId; the
 * caller's list is stored by reference, not copied.
 */
package com.cyroza.im.common.http.im.model.requestparam;

import java.util.List;

public class DeleteOrMoveExpressionParam extends BaseRequestParam {
    private List<String> expressionCodeList;

    public DeleteOrMoveExpressionParam(List<String> expressionCodeList) {
        this.expressionCodeList = expressionCodeList;
    }
}
