/*
 * Each object is a node of a region tree: it links to its parent and keeps its children in
 * nextDivsions. The constructor always starts that list empty, so children can be appended at
 * once.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 区域实体类
 */
public class InventoryDivision implements Serializable {

    private static final long serialVersionUID = 1L;
    public String divisionCode;
    public String divisionName;
    public int divisionLevel;
    public ArrayList<InventoryDivision> nextDivsions;
    public InventoryDivision parentDivision;
    public boolean isExpland;

    public InventoryDivision(int divisionLevel) {
        this.divisionLevel = divisionLevel;
        nextDivsions = new ArrayList<InventoryDivision>();
    }
}
