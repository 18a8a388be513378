/*
 * Holds a points account's checkout state: whether points can be used, the total, available and
 * used amounts, a description, a selected flag for echoing back a choice, and the step size. All
 * values are strings behind plain getters and setters, so any numeric work needs parsing by the
 * caller.
 */
package cn.cyroza.staff.buss.guidelist.bean;

public class GomeDoInfo {

    private String canUse;//是否可使用积分    0不可用   1可用
    private String totalGomeDo;//账户积分
    private String availableGomeDo;//可用积分
    private String gomeDoAmout;//已用积分
    private String gomeDoDesc;//积分描述
    private String isSelected;//是否已经使用 回显
    /**
     * This is the only field with a default: a new instance reports "100" until it is set, and
     * setting null replaces that default.
     */
    private String gomeDoIncrement = "100";//积分增幅 默认100
    /**
     * usedGomeDo is kept apart from gomeDoAmout; each is set and read separately, and neither
     * updates the other.
     */
    private String usedGomeDo;
    public String getUsedGomeDo() {
        return usedGomeDo;
    }

    public void setUsedGomeDo(String usedGomeDo) {
        this.usedGomeDo = usedGomeDo;
    }

    public String getGomeDoIncrement() {
        return gomeDoIncrement;
    }

    public void setGomeDoIncrement(String gomeDoIncrement) {
        this.gomeDoIncrement = gomeDoIncrement;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public String getCanUse() {
        return canUse;
    }

    public void setTotalGomeDo(String totalGomeDo) {
        this.totalGomeDo = totalGomeDo;
    }

    public String getTotalGomeDo() {
        return totalGomeDo;
    }

    public void setAvailableGomeDo(String availableGomeDo) {
        this.availableGomeDo = availableGomeDo;
    }

    public String getAvailableGomeDo() {
        return availableGomeDo;
    }

    public void setGomeDoAmout(String gomeDoAmout) {
        this.gomeDoAmout = gomeDoAmout;
    }

    public String getGomeDoAmout() {
        return gomeDoAmout;
    }

    public void setGomeDoDesc(String gomeDoDesc) {
        this.gomeDoDesc = gomeDoDesc;
    }

    public String getGomeDoDesc() {
        return gomeDoDesc;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
