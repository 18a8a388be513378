/*
 * Holds one entry of the about section, its text and its link, and compares entries by content
 * over both fields.
 */
package cn.cyroza.staff.buss.mine.bean;

import cn.cyroza.staff.buss.mine.util.CompareUtils;

/**
 *  关于信息
 */
public class AboutInfo {
    /**文字部分**/
    private String ourLetters;
    /**链接*/
    private String ourEntranceUrl;

    public String getOurEntranceUrl() {
        return ourEntranceUrl;
    }

    public void setOurEntranceUrl(String ourEntranceUrl) {
        this.ourEntranceUrl = ourEntranceUrl;
    }

    public String getOurLetters() {
        return ourLetters;
    }

    public void setOurLetters(String ourLetters) {
        this.ourLetters = ourLetters;
    }


    /**
     * Uses instanceof, so subclasses are accepted. Two entries are equal only when
     * CompareUtils.isSameString holds for the URL and then for the text.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutInfo)) {
            return false;
        }

        AboutInfo aboutInfo = (AboutInfo) obj;

        return CompareUtils.isSameString(this.getOurEntranceUrl(), aboutInfo.getOurEntranceUrl())
                &&CompareUtils.isSameString(this.getOurLetters(), aboutInfo.getOurLetters());
    }
}
