/*
 * Plain data holder for a scheme id, a table id and a numeric scheme type.
 */
package com.cyroza.ecmall.shelveswidget.analysis;

public class GHomeAnalysisBean {
    public String schemeId;
    public String tableId;
    public int scheme_type_id;
}
