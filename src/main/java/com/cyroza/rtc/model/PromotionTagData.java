package com.cyroza.rtc.model;

import java.io.Serializable;

/**
 * A promotion label of a goods card, with the colour it is drawn in.
 */
public class PromotionTagData implements Serializable {
    private String labelCode;
    private String labelName;
    private String labelColor;

    public String getLabelName() {
        return labelName;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }
}
