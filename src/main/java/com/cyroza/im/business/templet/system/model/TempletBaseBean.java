/*
 * Holds the text, colour, time, scheme and bottom-title fields shared by every message template
 * subclass. formatTime is the display form of the time. It is set from outside through
 * setFormatTime, or computed lazily from the raw time string the first time it is read.
 */
package com.cyroza.im.business.templet.system.model;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import java.io.Serializable;

public class TempletBaseBean implements Serializable{
    public String title;
    public String titleColor;
    public String time;
    private String formatTime;
    public String content;
    public String contentColor;
    public String scheme;
    public String bottomTitle;

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    /**
     * The value is computed only when formatTime is empty and time is non-empty, and it is then
     * cached. If time does not parse as a long, the exception is swallowed and the old empty or
     * null value is returned.
     */
    public String getFormatTime() {
        if (TextUtils.isEmpty(formatTime) && !TextUtils.isEmpty(time)) {
            try {
                formatTime = DateFormat.getInstance().getTimeString(Long.parseLong(time));
            } catch (Exception ignore) {
            }
        }
        return formatTime;
    }

}
