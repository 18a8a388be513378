/*
 * header starts as "#" and changes only through setName. setName sets it to
 * PinYinUtils.getFirstLetter of the name.
 */
package com.cyroza.im.chat.goodnum.data;

import cn.com.cyroza.dalmevan.utils.PinYinUtils;

/**
 * 美号列表的一行：美号与其名称的首字母（索引），按首字母排序，"#" 在最后
 */
public class GomeNumberWithIndex implements Comparable<GomeNumberWithIndex> {
    public long meihaoId;
    public String name;
    public String imageUrl;
    public String scheme;
    public long createTime;
    private String header = "#";

    public long getMeihaoId() {
        return meihaoId;
    }

    public void setMeihaoId(long meihaoId) {
        this.meihaoId = meihaoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Assigning the public name field directly leaves header unchanged. Only this setter keeps
        // the two in step.
        this.header = PinYinUtils.getFirstLetter(name);
    }

    public String getHeader() {
        return header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int compareTo(GomeNumberWithIndex other) {
        if (!header.equals(other.header)) {
            // "#" sorts after every other header. For example, headers A, #, B sort as A, B, #.
            if ("#".equals(header)) {
                return 1;
            }
            if ("#".equals(other.header)) {
                return -1;
            }
            return header.compareTo(other.header);
        }
        // Within one header, rows are ordered by createTime, oldest first.
        return Long.compare(createTime, other.createTime);
    }
}
