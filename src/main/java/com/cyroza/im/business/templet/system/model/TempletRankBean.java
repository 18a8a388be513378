/*
 * A ranking template that adds two content and label pairs, left and right, each with a colour. It
 * also adds a colour for the inherited bottomTitle and a picture URL. MessageModel fills it for
 * msgType 105.
 */
package com.cyroza.im.business.templet.system.model;

/**
 * 口碑排名模板
 */

public class TempletRankBean extends TempletBaseBean {
    public String leftContent;
    public String leftContentColor;
    public String leftLabel;
    public String leftLabelColor;
    public String rightContent;
    public String rightContentColor;
    public String rightLabel;
    public String rightLabelColor;
    public String bottomTitleColor;
    public String pictureUrl;

    /**
     * Only the fields declared here are printed; inherited title, content, time and scheme are
     * not.
     */
    @Override
    public String toString() {
        return "TempletRankBean{" +
                "leftContent='" + leftContent + '\'' +
                ", leftContentColor='" + leftContentColor + '\'' +
                ", leftLabel='" + leftLabel + '\'' +
                ", leftLabelColor='" + leftLabelColor + '\'' +
                ", rightContent='" + rightContent + '\'' +
                ", rightContentColor='" + rightContentColor + '\'' +
                ", rightLabel='" + rightLabel + '\'' +
                ", rightLabelColor='" + rightLabelColor + '\'' +
                ", bottomTitleColor='" + bottomTitleColor + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                '}';
    }
}
