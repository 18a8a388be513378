/*
 * Holds a cascading-area response whose lists carry the divisions of levels one to four, and turns
 * them into Division objects keyed by level. getAreasMap walks the comma-separated levels string
 * and passes each listed level's list, if present, to fillUpMapByAreas. Level four entries are
 * store locations and become StoreDivision objects that also keep the address and phone;
 * hotAreaLv2 is not put into the map.
 */
package cn.cyroza.staff.buss.areaddress.bean.response;

import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.StoreDivision;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaResponse extends MResponse {
    /** 返回数据包含的区域级别，以逗号分隔 **/
    public String levels;

    public List<Area> areaLv1;
    public List<Area> areaLv2;
    public List<Area> areaLv3;
    public List<StoreLocation> areaLv4;
    /** The hot cities (level 2) that the division selector shows above its list. */
    public List<Area> hotAreaLv2;


    public HashMap<String, List<? extends Division>> getAreasMap() {
        HashMap<String, List<? extends Division>> map = new HashMap<>(4);

        // Example: levels "1,3" with both lists set gives keys "1" and "3"; a null or empty levels
        // string, a token with spaces such as " 3", or a listed level whose list is null adds
        // nothing, so the map can be empty but is never null.
        if (!TextUtils.isEmpty(levels)) {
            String[] split = levels.split(",");
            for (String level : split) {
                if ("1".equals(level) && areaLv1 != null) {
                    fillUpMapByAreas(map, level, areaLv1);
                } else if ("2".equals(level) && areaLv2 != null) {
                    fillUpMapByAreas(map, level, areaLv2);
                } else if ("3".equals(level) && areaLv3 != null) {
                    fillUpMapByAreas(map, level, areaLv3);
                } else if ("4".equals(level) && areaLv4 != null) {
                    fillUpMapByAreas(map, level, areaLv4);
                }
            }
        }

        return map;
    }

    /**
     * A level listed twice is rebuilt from the same list and replaces the earlier entry.
     */
    private <T extends Area> void fillUpMapByAreas(HashMap<String, List<? extends Division>> map, String level, List<T> areas) {
        List<Division> divisions = new ArrayList<>();
        for (T area : areas) {
            Division division;
            if (area instanceof StoreLocation) {
                StoreLocation sl = (StoreLocation) area;
                StoreDivision sDivision = new StoreDivision();
                sDivision.divisionName = sl.name;
                sDivision.address = sl.address;
                sDivision.phone = sl.phone;
                division = sDivision;
            } else {
                division = new Division();
                division.divisionName = area.name;
            }
            division.divisionCode = area.code;
            // The current flag becomes isSelected, which applyAreas in the selector reads to find
            // the chosen entry.
            division.isSelected = area.current;
            divisions.add(division);
        }
        map.put(level, divisions);
    }

    public static class Area {
        public String code;
        public String name;
        public boolean current;
        /** A hot city's province. */
        public String parentCode;
        public String parentName;
    }

    static final class StoreLocation extends Area {
        public String title;
        public String address;
        public String phone;
    }
}
