package cn.cyroza.staff.buss.guidelist.bean;

import java.io.Serializable;

/**
 * An extended warranty chosen for a cart item: its group label, description and price.
 */
public class WarrantyBean implements Serializable {
    private String label;
    public String desc;
    public String price;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
