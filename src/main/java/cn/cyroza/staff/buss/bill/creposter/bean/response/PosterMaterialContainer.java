/*
 * Wraps one PosterMaterialTemplet under templetList; the field holds a single object, not a list.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

public class PosterMaterialContainer {

    private PosterMaterialTemplet templetList;

    public PosterMaterialTemplet getTempletList() {
        return templetList;
    }

    public void setTempletList(PosterMaterialTemplet templetList) {
        this.templetList = templetList;
    }
}
