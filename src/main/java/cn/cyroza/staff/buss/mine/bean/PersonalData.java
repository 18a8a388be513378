/*
 * Describes one row of the personal information list: its title and content text, its view type
 * and item flag, whether it shows an arrow or a divider line, whether it is single line, its text
 * color, a jump URL and two extra strings. Every field is plain data with no validation here.
 * isShowLine is the only public field and has no accessors.
 */
package cn.cyroza.staff.buss.mine.bean;

public class PersonalData{

    /**  是否显示箭头    */
    private boolean isShowArrow;
    /**  信息itemtype  */
    private int viewType;
    /**  信息标题   */
    private String infoTitle;
    /**  信息内容   */
    private String personalInfo;
    /**  是否显示分割线   */
    public boolean isShowLine;
    /**  跳转的url   */
    private String jumpurl;
    /**  判断itemView类型   */
    private int itemFlag;
    /**  判断条目颜色   */
    private String textColor;
    /**  判断是否单行   */
    private boolean isSingleLine;
    private String extString;

    private String  gomeMobileTip;

    /**
     * For the boolean fields, the setter drops the "is" prefix, so setShowArrow writes
     * isShowArrow. isSingleLine and setSingleLine below follow the same pattern.
     */
    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(String personalInfo) {
        this.personalInfo = personalInfo;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getItemFlag() {
        return itemFlag;
    }

    public void setItemFlag(int itemFlag) {
        this.itemFlag = itemFlag;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * The color is stored as a string, with no parsing or format check here.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isSingleLine() {
        return isSingleLine;
    }

    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;
    }

    public String getExtString() {
        return extString;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    public String getGomeMobileTip() {
        return gomeMobileTip;
    }

    public void setGomeMobileTip(String gomeMobileTip) {
        this.gomeMobileTip = gomeMobileTip;
    }
}
