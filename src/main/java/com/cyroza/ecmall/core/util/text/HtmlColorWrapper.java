/*
 * Wraps text in an HTML font tag and adds the "#" prefix itself. For example, "ff0000" gives <font
 * color="#ff0000">text</font>. Neither argument is escaped.
 */
package com.cyroza.ecmall.core.util.text;

public class HtmlColorWrapper {

    public static String wrapWithColor(String text, String colorHex) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color=\"#").append(colorHex).append("\">")
                .append(text).append("</font>");
        return sb.toString();
    }

}
