/*
 * Plain data holder for the strings that describe a mini-program share. Every field is public and
 * also has a getter/setter pair, so callers may use either way. Nothing is validated or defaulted,
 * so each field stays null until it is set.
 */
package cn.cyroza.staff.share.bean;

public class WeChatMiniprogramBean {
    public String miniProgram_userName;
    public String miniProgram_path;
    public String miniProgram_hdImageUrl;
    public String miniProgram_webpageUrl;

    public String getMiniProgram_userName() {
        return miniProgram_userName;
    }

    public void setMiniProgram_userName(String miniProgram_userName) {
        this.miniProgram_userName = miniProgram_userName;
    }

    public String getMiniProgram_path() {
        return miniProgram_path;
    }

    public void setMiniProgram_path(String miniProgram_path) {
        this.miniProgram_path = miniProgram_path;
    }

    public String getMiniProgram_hdImageUrl() {
        return miniProgram_hdImageUrl;
    }

    public void setMiniProgram_hdImageUrl(String miniProgram_hdImageUrl) {
        this.miniProgram_hdImageUrl = miniProgram_hdImageUrl;
    }

    public String getMiniProgram_webpageUrl() {
        return miniProgram_webpageUrl;
    }

    public void setMiniProgram_webpageUrl(String miniProgram_webpageUrl) {
        this.miniProgram_webpageUrl = miniProgram_webpageUrl;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes; a null field prints as 'null'.
        return "WeChatMiniprogramBean{" +
                "miniProgram_userName='" + miniProgram_userName + '\'' +
                ", miniProgram_path='" + miniProgram_path + '\'' +
                ", miniProgram_hdImageUrl='" + miniProgram_hdImageUrl + '\'' +
                ", miniProgram_webpageUrl='" + miniProgram_webpageUrl + '\'' +
                '}';
    }
}
