/*
 * Plain holder for one scan-history row, moved in and out through getters and setters or built
 * whole by the all-fields constructor. Every field is a boxed number or a String, so any column
 * can come back null and readers must allow for that. The product fields from goodsNo to storeCode
 * are kept as text; nothing here parses or checks them.
 */
package cn.cyroza.staff.buss.scan.dao.entity;

/**
 * One scanned code in the history table SCAN_HISTORY_INFO (ScanHistoryInfoDao): the scan's fields,
 * and for a goods code (type 1) what the product search found. Fields follow the DAO's ordinals.
 */
public class ScanHistoryInfo {
    /**
     * Boxed Long, so an object made by the no-argument constructor has a null id until one is set.
     */
    private Long id;
    private Long timestamp;
    /**
     * Nullable Integer: compare it with equals, or unbox it only after a null check, since
     * unboxing a stored null throws NullPointerException.
     */
    private Integer barcodeType;
    private String text;
    private String display;
    private String format;
    private String details;
    /**
     * Kept as a String rather than a boolean, so callers compare its text.
     */
    private String searchSuccess;
    private String goodsNo;
    private String skuId;
    private String goodsName;
    private String img;
    private String price;
    /**
     * Serialized JSON held as plain text; parsing it, and handling a null or malformed value, is
     * up to the reader.
     */
    private String objectJson;
    private String onlyPre;
    private String preSellId;
    private String storeCode;

    /**
     * Leaves every field null; the caller fills it through the setters.
     */
    public ScanHistoryInfo() {
    }

    /**
     * Arguments follow the field order. Swapping two of the many String parameters still compiles
     * and silently stores values in the wrong columns, so keep this order in step with the DAO's
     * column order.
     */
    public ScanHistoryInfo(Long id, Long timestamp, Integer barcodeType, String text, String display, String format,
            String details, String searchSuccess, String goodsNo, String skuId, String goodsName,
            String img, String price, String objectJson, String onlyPre, String preSellId, String storeCode) {
        this.id = id;
        this.timestamp = timestamp;
        this.barcodeType = barcodeType;
        this.text = text;
        this.display = display;
        this.format = format;
        this.details = details;
        this.searchSuccess = searchSuccess;
        this.goodsNo = goodsNo;
        this.skuId = skuId;
        this.goodsName = goodsName;
        this.img = img;
        // Price is kept as display text; convert it before any arithmetic.
        this.price = price;
        this.objectJson = objectJson;
        this.onlyPre = onlyPre;
        this.preSellId = preSellId;
        this.storeCode = storeCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(Integer barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getSearchSuccess() {
        return searchSuccess;
    }

    public void setSearchSuccess(String searchSuccess) {
        this.searchSuccess = searchSuccess;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getObjectJson() {
        return objectJson;
    }

    public void setObjectJson(String objectJson) {
        this.objectJson = objectJson;
    }

    public String getOnlyPre() {
        return onlyPre;
    }

    public void setOnlyPre(String onlyPre) {
        this.onlyPre = onlyPre;
    }

    public String getPreSellId() {
        return preSellId;
    }

    public void setPreSellId(String preSellId) {
        this.preSellId = preSellId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
