/*
 * Serializable holder for one scan: raw text, format name, numeric type, capture time in
 * milliseconds, display text and an optional product lookup result.
 */
package cn.cyroza.staff.buss.scan.bean;

import cn.cyroza.staff.buss.scan.bean.response.BarcodeSearchResult;

import java.io.Serializable;

public class BarcodeResult implements Serializable {
    public String text;

    public String format;

    public int type;

    public long timestamp;

    public String display;

    public BarcodeSearchResult barcodeSearchResult;

}
