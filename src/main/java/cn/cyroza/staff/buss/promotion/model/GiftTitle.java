package cn.cyroza.staff.buss.promotion.model;

/**
 * The title row of one promotion's gifts: the promotion's description and id.
 */
public class GiftTitle extends GiftBaseBean {
    private String name;
    private String promId;

    public GiftTitle(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromId() {
        return promId;
    }

    public void setPromId(String promId) {
        this.promId = promId;
    }
}
