package com.cyroza.im.business.search.support.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A searchable name (baseData) with the pinyin of each of its characters (PinyinUnitInitializer)
 * and, after PinyinMatcher.match, where the keyword matched: the matched text, its start and length,
 * and whether it matched through pinyin (match_ch). uid, type and ori_name say whose name it is.
 */
public class PinyinSearchUnit implements Serializable {
    private String baseData;
    private String uid;
    private int type;
    private String ori_name;
    private final List<String> pinyins = new ArrayList<>();
    private StringBuffer matchKeyword = new StringBuffer();
    private boolean match_ch;
    private int start_index;
    private int len;

    public PinyinSearchUnit() {
    }

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }

    public String getBaseData() {
        return baseData;
    }

    public void setBaseData(String baseData) {
        this.baseData = baseData;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOri_name() {
        return ori_name;
    }

    public void setOri_name(String ori_name) {
        this.ori_name = ori_name;
    }

    /** The lower-case pinyin of each character of baseData (the character itself where it has none). */
    public List<String> getPinyins() {
        return pinyins;
    }

    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }

    public boolean isMatch_ch() {
        return match_ch;
    }

    public void setMatch_ch(boolean match_ch) {
        this.match_ch = match_ch;
    }

    public int getStart_index() {
        return start_index;
    }

    public void setStart_index(int start_index) {
        this.start_index = start_index;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /** The text of baseData that the last match found, null for none. */
    public String getMathString() {
        return matchKeyword.length() == 0 ? null : matchKeyword.toString();
    }
}
