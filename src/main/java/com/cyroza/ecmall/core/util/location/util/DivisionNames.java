/*
 * Derives a district code and a "city>district" display path from an InventoryDivision by walking
 * up its parent chain. The results are kept in shared static fields. getDistrictCode and
 * updateDistrictCode call each other to climb from a town to its district. getDivisionPath fills
 * levelNames through collectLevelNames and then joins levels 2 and 3.
 */
package com.cyroza.ecmall.core.util.location.util;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;

import java.util.HashMap;

public class DivisionNames {
    /**
     * Keyed by division level 1 to 4. collectLevelNames only puts entries here, overwriting by
     * level, and getDivisionPath reads only keys 2 and 3.
     */
    public static HashMap<Integer, String> levelNames = new HashMap<Integer, String>();

    /**
     * Set only when a level-3 division is reached. Calls with other levels, with null or with
     * level 0 leave the value from earlier calls.
     */
    public static String districtCode = null;

    public static String getDistrictCode(InventoryDivision division) {
        updateDistrictCode(division);
        return districtCode;
    }

    public static void updateDistrictCode(InventoryDivision division) {
        if (null == division || 0 == division.divisionLevel) {
            return;
        }
        // Example: a level-4 town whose parent is a level-3 district with code "X" recurses once
        // and sets districtCode to "X". A level-4 town without a parent leaves the value
        // unchanged.
        if (3 == division.divisionLevel) {
            districtCode = division.divisionCode;
        } else if (4 == division.divisionLevel && division.parentDivision != null) {
            getDistrictCode(division.parentDivision);
        }
    }

    public static String getDivisionPath(InventoryDivision division) {
        collectLevelNames(division);
        String str = null;
        // Returns null while the map is empty.
        if (levelNames.size() > 0) {
            str = "";
            str += TextUtils.isEmpty(levelNames.get(2)) ? "" : levelNames.get(2);
            // The separator is added only when a district name exists. City "A" and district "B"
            // give "A>B", a district alone gives ">B", and a city alone gives "A".
            str += (TextUtils.isEmpty(levelNames.get(3)) ? "" : ">") + (TextUtils.isEmpty(levelNames.get(3)) ? "" : levelNames.get(3));
        }
        return str;
    }

    /**
     * Levels 1 to 4 each record their name under their level, and levels 2 to 4 also recurse into
     * the parent, so a complete town chain fills all four keys.
     */
    private static void collectLevelNames(InventoryDivision division) {

        if (null == division) {
            return;
        }

        int levelId = division.divisionLevel;
        String levelName = division.divisionName;

        if (0 == levelId) {
            return;
        }
        if (1 == division.divisionLevel) {
            levelNames.put(levelId, levelName);
        } else if (2 == division.divisionLevel) {
            levelNames.put(levelId, levelName);
            if (division.parentDivision != null) {
                collectLevelNames(division.parentDivision);
            }
        } else if (3 == division.divisionLevel) {
            levelNames.put(levelId, levelName);
            if (division.parentDivision != null) {
                collectLevelNames(division.parentDivision);
            }
        } else if (4 == division.divisionLevel) {
            levelNames.put(levelId, levelName);
            if (division.parentDivision != null) {
                collectLevelNames(division.parentDivision);
            }
        }

    }


}
