/*
 * Receives the result of a four-level location lookup together with the built town division, or
 * null when the lookup or the following save failed.
 */
package com.cyroza.ecmall.core.util.location.util;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;

public interface InventoryDivisionListener {
    public void onInventoryDivision(LevelFourLocation result, InventoryDivision inventoryDivision);
}
