/*
 * Describes one template by id, code, type and display name, with a price flag and a date range
 * kept as strings, and a list of nested data entries.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import java.io.Serializable;
import java.util.List;

public class GFloatFlagBean implements Serializable {

    public String templetId;
    public String templetCode;
    public String templetType;
    public String displayName;
    public String isPrice;
    public String startDate;
    public String endDate;
    public List<DataListBean> dataList;

    /**
     * One entry of dataList, holding ids, types, a link scheme, a remark, a sort order kept as a
     * string and image URLs; it is static and Serializable, so the list is serialized with the
     * outer bean.
     */
    public static class DataListBean implements Serializable {

        public String dataId;
        public String dataType;
        public String schemeType;
        public String scheme;
        public String remark;
        public String sortNum;
        public String keyProms;
        public List<String> imgUrlList;
    }
}
