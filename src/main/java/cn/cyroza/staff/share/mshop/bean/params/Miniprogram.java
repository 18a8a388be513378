/*
 * Serializable card data for a mini-program share: title and content text plus an image URL, web
 * page URL, user name and page path, all public strings that start as null.
 */
package cn.cyroza.staff.share.mshop.bean.params;

import java.io.Serializable;

public class Miniprogram implements Serializable {
    public String title;
    public String content;
    public String miniProgram_hdImageUrl;
    public String miniProgram_webpageUrl;
    public String miniProgram_userName;
    public String miniProgram_path;

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes, so a null field prints as 'null' inside
        // the quotes.
        return "Miniprogram{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", miniProgram_hdImageUrl='" + miniProgram_hdImageUrl + '\'' +
                ", miniProgram_webpageUrl='" + miniProgram_webpageUrl + '\'' +
                ", miniProgram_userName='" + miniProgram_userName + '\'' +
                ", miniProgram_path='" + miniProgram_path + '\'' +
                '}';
    }
}
