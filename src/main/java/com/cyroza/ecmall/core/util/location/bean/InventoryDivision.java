package com.cyroza.ecmall.core.util.location.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One level of a delivery area (1 province, 2 city, 3 district, 4 town), linked to the level above
 * it; a town also carries the coordinates and the address name that located it.
 */
public class InventoryDivision implements Serializable {
    private static final long serialVersionUID = 1L;

    public String divisionCode;
    public String divisionName;
    public int divisionLevel;
    public ArrayList<InventoryDivision> nextDivsions;
    public InventoryDivision parentDivision;
    public boolean isExpland;
    public String longitude;
    public String latitude;
    public String coordinateSource;
    public String addr_name;

    public InventoryDivision(int divisionLevel) {
        this.divisionLevel = divisionLevel;
        nextDivsions = new ArrayList<InventoryDivision>();
    }
}
