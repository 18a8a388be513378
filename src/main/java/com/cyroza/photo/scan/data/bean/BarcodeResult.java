package com.cyroza.photo.scan.data.bean;

import java.io.Serializable;

/**
 * 一次扫码的结果
 */
public class BarcodeResult implements Serializable {
    public String text;
    public String format;
    /** 1 a link, 2 a product barcode, 0 plain text. */
    public int type;
    public long timestamp;
    public String display;
    /** The product found for a barcode; null for other types. */
    public BarcodeSearchResult barcodeSearchResult;

    public BarcodeResult() {
    }

    public BarcodeResult(String text, String format, String display, long timestamp, int type,
                         BarcodeSearchResult barcodeSearchResult) {
        this.text = text;
        this.format = format;
        this.display = display;
        this.timestamp = timestamp;
        this.type = type;
        this.barcodeSearchResult = barcodeSearchResult;
    }
}
