/*
 * Holds one second-level order category: its name, code, image, link and a count, stored as plain
 * string fields with getters and setters.
 */
package cn.cyroza.staff.buss.mine.bean.response.orderList;

public class OrderSecondClassify {
    private String secondClassifyName;
    private String secondClassifyCode;
    private String secondClassifyImg;
    private String secondClassifyUrl;
    /**
     * Held as text rather than a number, so code that compares or does arithmetic with the count
     * must parse it first; it stays null until setNum is called.
     */
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public void setSecondClassifyName(String secondClassifyName) {
        this.secondClassifyName = secondClassifyName;
    }

    public String getSecondClassifyCode() {
        return secondClassifyCode;
    }

    public void setSecondClassifyCode(String secondClassifyCode) {
        this.secondClassifyCode = secondClassifyCode;
    }

    public String getSecondClassifyImg() {
        return secondClassifyImg;
    }

    public void setSecondClassifyImg(String secondClassifyImg) {
        this.secondClassifyImg = secondClassifyImg;
    }

    public String getSecondClassifyUrl() {
        return secondClassifyUrl;
    }

    public void setSecondClassifyUrl(String secondClassifyUrl) {
        this.secondClassifyUrl = secondClassifyUrl;
    }
}
