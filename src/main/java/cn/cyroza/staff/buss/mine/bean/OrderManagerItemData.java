package cn.cyroza.staff.buss.mine.bean;

/**
 * One entry of the order manager's grids: an order type with its count, image, page and code.
 */
public class OrderManagerItemData {
    private final String name;
    private final String orderNum;
    private final String img;
    private final String url;
    private final String code;

    public OrderManagerItemData(String name, String orderNum, String img, String url, String code) {
        this.name = name;
        this.orderNum = orderNum;
        this.img = img;
        this.url = url;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
