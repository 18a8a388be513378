/*
 * Request body for ScanApi.searchBarcode, carrying only the code's text.
 */
package com.cyroza.photo.scan.data.bean;

/**
 * 按条码查商品
 */
public class BarcodeSearchRequest {
    public String barcode;

    public BarcodeSearchRequest(String barcode) {
        this.barcode = barcode;
    }
}
