/*
 * Pairs a promotion item's selected flag with its display text lines, and both can be changed
 * through setters.
 */
package cn.cyroza.staff.buss.createorder.promotion.model;

import java.util.List;

/**
 * @Package cn.cyroza.staff.buss.createorder.promotion.model
 * @Description: 促销项目的描述信息，以及选择状态信息
 */
public class PeItemDes {
    private boolean isSelected;//促销项的选中状态
    private List<String> promDes;//促销项的显示描述
    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up here; null is accepted.
     */
    public PeItemDes(boolean isSelected,List<String> promDes) {
        this.isSelected=isSelected;
        this.promDes=promDes;
    }
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public List<String> getPromDes() {
        return promDes;
    }
    public void setPromDes(List<String> promDes) {
        this.promDes = promDes;
    }

}
